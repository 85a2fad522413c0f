/*
 * Shows a searchable dictionary list in one of two directions, switched by a pair of toggle
 * buttons. onViewCreated wires the toggles, builds the first list through setUpUI, then attaches a
 * text watcher. setUpUI restyles the search field for the selected category, loads that category's
 * rows from SQLiteServices and hands them to handlingAdapters. Each edit of the search text goes
 * through filterWords, which asks SQLiteServices for matching rows and rebuilds the adapter in its
 * callback. selectedCategory is the state every method branches on, and tapping a row copies it
 * into the shared parcelable before DetailActivity is opened.
 */
package com.dormedor.salih.hardi_dictionary.Fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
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

import java.util.ArrayList

class TrToKuFragment : Fragment() {

    /**
     * Replaced, not updated, by every handlingAdapters call, so it always refers to the adapter
     * most recently attached to the RecyclerView.
     */
    lateinit var kurdishAdapter: DictionaryAdapter
    lateinit var myDB: DatabaseHelper
    /**
     * Holds whatever SQLiteServices.searchabledictionaryTrList gives at construction; filterWords
     * clears it before each search and may reassign it in the search callback.
     */
    var searchableArray = SQLiteServices.searchabledictionaryTrList
    var turkishToKurdish = ArrayList<DictionaryModel>()
    var kurdishToTurkish = ArrayList<DictionaryModel>()
    var searchableKurdishArray = SQLiteServices.searchabledictionaryKuToTrList
    /**
     * One instance is shared by all row taps, so each tap overwrites its fields before the Intent
     * is built.
     */
    val parcelable = ParcelableDictionary("", "", "", "")

    /**
     * Every branch compares against one of the two toggle label strings; the first label is the
     * starting category.
     */
    var selectedCategory: String = "\u062a\u0648\u0631\u06a9\u06cc"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dictionary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = requireActivity()
        myDB = DatabaseHelper(context)
        // Order matters: setUpUI creates kurdishAdapter, and the text watcher added afterwards
        // calls filterWords, which uses that lateinit field and would throw if it were still
        // unset.
        toggleBtnClicked(context)
        setUpUI(context)

        requireView().findViewById<EditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                filterWords(s.toString(), context)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })


    }


    private fun toggleBtnClicked(context: Context) {
        // textOn and textOff get the same string, so each button's label stays fixed whether it is
        // checked or not.
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOff = "\u062a\u0648\u0631\u06a9\u06cc"
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOn = "\u062a\u0648\u0631\u06a9\u06cc"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOn = "\u06a9\u0648\u0631\u062f\u06cc"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOff = "\u06a9\u0648\u0631\u062f\u06cc"


        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setOnClickListener {
            // A ToggleButton flips its own checked state before this listener runs, so tapping the
            // already selected button would uncheck it; it is rechecked instead and nothing is
            // reloaded.
            if(selectedCategory == "\u062a\u0648\u0631\u06a9\u06cc"){
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            } else{
                // Switching categories: the other button is unchecked and setUpUI rebuilds the
                // list for the new category.
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false
                selectedCategory = "\u062a\u0648\u0631\u06a9\u06cc"
                setUpUI(context)
            }
        }

        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setOnClickListener {
            if(selectedCategory == "\u06a9\u0648\u0631\u062f\u06cc"){
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true
            } else{
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
                selectedCategory = "\u06a9\u0648\u0631\u062f\u06cc"
                setUpUI(context)
            }
        }

    }

    /**
     * Both branches mirror each other: checked state and text colour of the toggles, placeholder
     * text and font, search alignment and icon side, then a data load and a new adapter.
     */
    fun setUpUI(context: Context) {

        if (selectedCategory == "\u062a\u0648\u0631\u06a9\u06cc") {
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.BLACK)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.placeholder).text = "Aramak..."
            // End alignment here and start alignment in the other branch, paired with the icon
            // moving from the left slot to the right slot.
            requireView().findViewById<EditText>(R.id.searchView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END)
            val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.sf_pro_display_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = typeface
            requireView().findViewById<EditText>(R.id.searchView).typeface = typeface

            val searchdrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            // setCompoundDrawables does not size the drawable itself, so the 40 by 40 pixel bounds
            // set here are what make the icon appear.
            searchdrawable?.setBounds(0,0,40,40)
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(searchdrawable, null, null, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            // When databaseOpened is false no load is attempted and the list left from earlier
            // calls, empty at first, is shown.
            if(MainActivity.databaseOpened){
                SQLiteServices.getTurkishToKurdishData(context){ status ->
                    if(status){

                        turkishToKurdish = SQLiteServices.dictionaryTrList
                    }
                }
            }
            // turkishToKurdish is read once getTurkishToKurdishData returns, so it holds the new
            // rows only if the callback has already run by then.
            handlingAdapters(turkishToKurdish, context, "\u062a\u0648\u0631\u06a9\u06cc")
        } else {
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.BLACK)

            requireView().findViewById<TextView>(R.id.placeholder).text = "\u06af\u06d5\u0695\u0627\u0646..."
            requireView().findViewById<EditText>(R.id.searchView).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
            val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.rudaw_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = typeface
            requireView().findViewById<EditText>(R.id.searchView).typeface = typeface

            val searchdrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            searchdrawable?.setBounds(0,0,40,40)
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(null, null, searchdrawable, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            if (MainActivity.databaseOpened) {
                SQLiteServices.getKurdishToTurkishData(context){ status ->
                    if(status){

                        kurdishToTurkish = SQLiteServices.dictionaryKuToTrList
                    }
                }
            }
            // Same timing as the other branch: kurdishToTurkish reflects the load only if its
            // callback ran before this line.
            handlingAdapters(kurdishToTurkish, context, "\u06a9\u0648\u0631\u062f\u06cc")
        }
        // A toggle keeps the search text, so the new direction is filtered by it as well.
        requireView().findViewById<EditText>(R.id.searchView).text.toString().also { if (it != "") filterWords(it, context) }
    }

    /**
     * The placeholder is visible only while the text is exactly empty; any character, even a
     * space, hides it and still triggers a search.
     */
    private fun filterWords(text: String, context: Context) {

        if(text == ""){
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE
        }

        if(selectedCategory == "\u062a\u0648\u0631\u06a9\u06cc"){
            // Emptied first so that a failed search leaves an empty list, not the previous
            // results.
            searchableArray.clear()

            // The adapter is rebuilt on every query; on failure it shows the emptied list.
            SQLiteServices.getSearchableTurkishToKurdishData(text, context){ status ->
                if(status){

                    searchableArray = SQLiteServices.searchabledictionaryTrList
                }
                handlingAdapters(searchableArray, context,"\u062a\u0648\u0631\u06a9\u06cc")
            }

            // Acts on whichever adapter kurdishAdapter refers to once the search call returns,
            // which is the rebuilt one only if the callback has already run.
            kurdishAdapter.notifyDataSetChanged()
        } else {
            searchableKurdishArray.clear()

            SQLiteServices.getSearchableKurdishToTurkishData(text, context){ status ->
                if(status){

                    searchableKurdishArray = SQLiteServices.searchabledictionaryKuToTrList
                }
                handlingAdapters(searchableKurdishArray, context,"\u06a9\u0648\u0631\u062f\u06cc")
            }

            kurdishAdapter.notifyDataSetChanged()
        }
    }

    /**
     * from is passed to the adapter and captured by the click handler, so rows and the detail
     * screen know which category they came from; a fresh LinearLayoutManager is set on each call.
     */
    private fun handlingAdapters(list: ArrayList<DictionaryModel>, context: Context, from: String) {
        kurdishAdapter = DictionaryAdapter(
            from,
            list,
            { dictionaryModel: DictionaryModel ->
                parcelDictionaryModelData(dictionaryModel, from)

                // The Intent is built inside the click handler, so the parcelable's state at tap
                // time is what gets sent, under the key given in putExtra.
                val intent = Intent(context, DetailActivity::class.java)
                intent.putExtra("hardi_Dictionary.db", parcelable)
                startActivity(intent)
            }
        )

        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = kurdishAdapter
        // setHasFixedSize tells the RecyclerView that adapter content changes do not alter its own
        // size, so it skips re-measuring itself on such changes.
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }


    /**
     * Only from, word and meaning are written; the fourth constructor argument is left as
     * constructed.
     */
    private fun parcelDictionaryModelData(dictionaryModel: DictionaryModel, from: String) {
        parcelable.from = from
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
    }


    companion object {
        @JvmStatic
        fun newInstance() = TrToKuFragment()
    }
}
