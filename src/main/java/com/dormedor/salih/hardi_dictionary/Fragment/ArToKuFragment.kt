/*
 * Shows dictionary entries in a RecyclerView for one of two directions, picked by a pair of toggle
 * buttons, and filters them by the text typed into the search field. onViewCreated wires the
 * toggles, runs setUpUI once and only then attaches the text watcher, so kurdishAdapter is set
 * before filterWords can read it. The selectedCategory field decides which branch both setUpUI and
 * filterWords take, and both branches end in handlingAdapters, which rebuilds the adapter. Tapping
 * a row fills the single shared parcelable and opens DetailActivity with it.
 */
package com.dormedor.salih.hardi_dictionary.Fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dormedor.salih.hardi_dictionary.Activity.DetailActivity
import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import com.dormedor.salih.hardi_dictionary.Adapter.DictionaryAdapter
import com.dormedor.salih.hardi_dictionary.HelperService.SQLiteServices
import com.dormedor.salih.hardi_dictionary.Java_Class.DatabaseHelper
import com.dormedor.salih.hardi_dictionary.Model.DictionaryModel
import com.dormedor.salih.hardi_dictionary.Parcelable.ParcelableDictionary
import com.dormedor.salih.hardi_dictionary.R

class ArToKuFragment : Fragment() {

    lateinit var myDB: DatabaseHelper
    lateinit var kurdishAdapter: DictionaryAdapter

    /**
     * Starts as the very list object held by SQLiteServices, so the clear() in filterWords empties
     * that shared list too, not a private copy.
     */
    var searchableArray: ArrayList<DictionaryModel> = SQLiteServices.searchabledictionaryArList
    var arabicToKurdish: ArrayList<DictionaryModel> = ArrayList()
    var kurdishToArabic: ArrayList<DictionaryModel> = ArrayList()
    var searchableKurdishArray: ArrayList<DictionaryModel> = SQLiteServices.searchabledictionaryKuToArList
    /**
     * One instance reused for every row tap; parcelDictionaryModelData overwrites three of its
     * fields just before it is put into the Intent, and the fourth constructor value is never
     * changed here.
     */
    val parcelable: ParcelableDictionary = ParcelableDictionary("","","","")

    /**
     * Holds one of the two toggle label strings and starts equal to the firstBtnToggle label, so
     * the first branch of setUpUI and filterWords runs until secondBtnToggle is tapped.
     */
    var selectedCategory = "\u0639\u06d5\u0631\u06d5\u0628\u06cc"

    companion object {
        @JvmStatic
        fun newInstance() = ArToKuFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dictionary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity serves as the Context for the database helper, font and drawable
        // lookups and every SQLiteServices call below.
        val context = requireActivity()

        myDB = DatabaseHelper(context)

        // Must come after the view exists, because it and setUpUI reach every widget through
        // requireView().
        toggleBtnClicked(context)

        setUpUI(context)

        view.findViewById<EditText>(R.id.searchView).addTextChangedListener( object  : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Every edit, including deleting the last character, runs a new search for the full
            // current text.
            override fun afterTextChanged(p0: Editable) {
                val value = p0.toString()
                filterWords(value, context)
            }

        })
    }

    /**
     * Gives each toggle the same text for both states, so its label never changes with checked
     * state.
     */
    private fun toggleBtnClicked(context: Context) {
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOff = "\u0639\u06d5\u0631\u06d5\u0628\u06cc"
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOn = "\u0639\u06d5\u0631\u06d5\u0628\u06cc"

        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOn = "\u06a9\u0648\u0631\u062f\u06cc"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOff = "\u06a9\u0648\u0631\u062f\u06cc"

        val firstBtn = requireView().findViewById<ToggleButton>(R.id.firstBtnToggle)

        val secondBtn = requireView().findViewById<ToggleButton>(R.id.secondBtnToggle)

        // A ToggleButton flips its own checked state when clicked, so tapping the already selected
        // button re-checks it to keep one side always on; tapping the other side unchecks the
        // partner, switches the category and rebuilds the list.
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setOnClickListener {
            if (selectedCategory == "\u0639\u06d5\u0631\u06d5\u0628\u06cc") {
                firstBtn.isChecked = true
            }else {
                secondBtn.isChecked = false
                selectedCategory = "\u0639\u06d5\u0631\u06d5\u0628\u06cc"
                setUpUI(context)
            }
        }

        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setOnClickListener {
            if (selectedCategory == "\u06a9\u0648\u0631\u062f\u06cc") {
                secondBtn.isChecked = true
            }else {
                firstBtn.isChecked = false
                selectedCategory = "\u06a9\u0648\u0631\u062f\u06cc"
                setUpUI(context)
            }
        }
    }

    /**
     * Styles the toggles and search field for the current category, loads that direction's full
     * word list and hands it to handlingAdapters, which replaces kurdishAdapter.
     */
    fun setUpUI(context: Context) {
        val myCustomFont = ResourcesCompat.getFont(context, R.font.rudaw_regular)

        if (selectedCategory == "\u0639\u06d5\u0631\u06d5\u0628\u06cc") {
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.BLACK)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.placeholder).text = "\u0627\u0644\u0628\u062d\u062b..."
            requireView().findViewById<TextView>(R.id.placeholder).typeface = myCustomFont
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            val img = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            // setCompoundDrawables draws using the drawable's own bounds, so without a 40 by 40
            // pixel rectangle the search icon would have empty bounds.
            img?.setBounds(0, 0, 40, 40)
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(null, null, img, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15
            if (MainActivity.databaseOpened) {
                SQLiteServices.getArabicToKurdishData(context) {
                    if (it) {
                        arabicToKurdish = SQLiteServices.dictionaryArList
                    }
                }
            }
            handlingAdapters(arabicToKurdish, context, "\u0639\u06d5\u0631\u06d5\u0628\u06cc")
        }else {
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.placeholder).text = "\u06af\u06d5\u0695\u0627\u0646..."
            requireView().findViewById<TextView>(R.id.placeholder).typeface = myCustomFont
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // Only this branch sets the search field's typeface, and the other branch never resets
            // it, so after the first switch the custom font stays.
            requireView().findViewById<EditText>(R.id.searchView).typeface = myCustomFont
            val img = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            img?.setBounds(0, 0, 40, 40)
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(null, null, img, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15
            if (MainActivity.databaseOpened) {
                SQLiteServices.getKurdishToArabicData(context) {
                    if (it) {
                        kurdishToArabic = SQLiteServices.dictionaryKuToArList
                    }
                }
            }
            handlingAdapters(kurdishToArabic, context, "\u06a9\u0648\u0631\u062f\u06cc")
        }
        // A toggle keeps the search text, so the new direction is filtered by it as well.
        requireView().findViewById<EditText>(R.id.searchView).text.toString().also { if (it != "") filterWords(it, context) }
    }

    /**
     * The placeholder is visible only while the query is empty. An empty query still goes through
     * the search call rather than restoring the full list.
     */
    private fun filterWords(value: String, context: Context) {

        if (value == "") {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
        }else {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE
        }

        if (selectedCategory == "\u0639\u06d5\u0631\u06d5\u0628\u06cc") {
            // Empties the current list before the search so that no old results remain in it while
            // the new ones load.
            searchableArray.clear()
            SQLiteServices.getSearchableArabicToKurdishData(value, context) {
                if (it) {
                    searchableArray = SQLiteServices.searchabledictionaryArList
                }
                handlingAdapters(searchableArray, context, "\u0639\u06d5\u0631\u06d5\u0628\u06cc")
            }
            // Notifies the adapter that exists when this line runs; the callback has already
            // replaced it through handlingAdapters with one bound to the search results.
            kurdishAdapter.notifyDataSetChanged()
        }else {
            searchableKurdishArray.clear()
            SQLiteServices.getSearchableKurdishToArabicData(value, context) {
                if (it) {
                    searchableKurdishArray = SQLiteServices.searchabledictionaryKuToArList
                }
                handlingAdapters(searchableKurdishArray, context, "\u06a9\u0648\u0631\u062f\u06cc")
            }
            kurdishAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds a fresh adapter and LinearLayoutManager on every call instead of updating the old
     * adapter; from is passed both to the adapter and into the parcel, so the detail screen knows
     * the direction.
     */
    private fun handlingAdapters(list: ArrayList<DictionaryModel>, context: Context, from: String) {

        kurdishAdapter = DictionaryAdapter(from, list) { it ->
            parcelDictionaryModelData(it, from)
            val intent = Intent(context, DetailActivity::class.java)
            // DetailActivity must read the extra under this exact key.
            intent.putExtra("hardi_Dictionary.db", parcelable)
            startActivity(intent)
        }

        val layManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = layManager
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = kurdishAdapter
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }

    /**
     * apply mutates the shared parcelable in place, so each tap overwrites the previous tap's
     * values instead of creating a new object.
     */
    private fun parcelDictionaryModelData(dictionaryModel: DictionaryModel, from: String) {
        parcelable.apply {
            this.from = from
            word = dictionaryModel.word
            meaning = dictionaryModel.meaning
        }
    }


}
