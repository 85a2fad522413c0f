/*
 * Shows a dictionary list that can run Swedish-to-Kurdish or Kurdish-to-Swedish, with a search
 * field that narrows the list as the user types. onViewCreated wires the two toggle buttons, calls
 * setUpUI for the current direction, then attaches a text watcher that calls filterWords. Both
 * setUpUI and filterWords fetch rows through SQLiteServices callbacks and rebuild the list's
 * adapter with handlingAdapters. selectedCategory is the state that every branch reads, and
 * kurdishAdapter is replaced on each rebuild. Tapping a row copies its data into the one shared
 * parcelable and opens DetailActivity with it.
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

import com.dormedor.salih.hardi_dictionary.R
import com.dormedor.salih.hardi_dictionary.Activity.DetailActivity
import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import com.dormedor.salih.hardi_dictionary.Adapter.DictionaryAdapter
import com.dormedor.salih.hardi_dictionary.HelperService.SQLiteServices
import com.dormedor.salih.hardi_dictionary.Java_Class.DatabaseHelper
import com.dormedor.salih.hardi_dictionary.Model.DictionaryModel
import com.dormedor.salih.hardi_dictionary.Parcelable.ParcelableDictionary

class SvToKuFragment: Fragment() {

    /**
     * Starts as whatever SQLiteServices.searchabledictionarySvList holds; filterWords clears it
     * before each Swedish query and reassigns it when the query succeeds.
     */
    var searchableArray = SQLiteServices.searchabledictionarySvList
    /**
     * Empty until setUpUI's fetch callback reports success with the database open; until then the
     * Swedish list shows no rows.
     */
    var swedenToKurdish = ArrayList<DictionaryModel>()
    var kurdishToSweden = ArrayList<DictionaryModel>()
    var searchableKurdishArray = SQLiteServices.searchabledictionaryKuToSvList

    lateinit var myDB: DatabaseHelper
    /**
     * A single instance is reused for every row tap; parcelDictionaryModelData overwrites from,
     * word and meaning before each launch, and the fourth constructor value is never changed here.
     */
    val parcelable = ParcelableDictionary("","","","")

    /**
     * This must equal one of the two literals compared below; any value other than "سویدی" takes
     * the "کوردی" branch in setUpUI and filterWords.
     */
    var selectedCategory: String = "سویدی"
    /**
     * Holds the adapter for whichever direction is showing and is reassigned by every
     * handlingAdapters call; filterWords calls notifyDataSetChanged on it, so it must be set
     * before any text is typed.
     */
    lateinit var kurdishAdapter: DictionaryAdapter

    companion object {
        /**
         * Takes no arguments, so a new fragment always starts in the Swedish direction with empty
         * lists.
         */
        @JvmStatic fun newInstance() = SvToKuFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dictionary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireActivity throws if the fragment is detached; the activity serves as the context
        // for the database, fonts, drawables and the detail intent.
        val context = requireActivity()
        myDB = DatabaseHelper(context)


        // Order matters: setUpUI assigns kurdishAdapter, which filterWords reads, so it must run
        // before the text watcher is attached.
        toggleBtnClicked(context)
        setUpUI(context)

        // Filter the dictionary list as the user types in the search field
        requireView().findViewById<EditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                filterWords(s.toString(), context)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
        })
    }

    /**
     * Both on and off labels are set to the same text so a button's label stays fixed whatever its
     * checked state. Pressing the inactive button switches selectedCategory and reruns setUpUI;
     * pressing the active one changes nothing.
     */
    private fun toggleBtnClicked(context: Context){
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOff = "سویدی"
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOn = "سویدی"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOn = "کوردی"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOff = "کوردی"

        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setOnClickListener {
            // A click has already flipped the button's checked state by the time this runs, so
            // pressing the active button would uncheck it; this puts the check back.
            if (selectedCategory == "سویدی"){
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            }else {
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false
                selectedCategory = "سویدی"
                setUpUI(context)
            }
        }

        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setOnClickListener {
            if (selectedCategory == "کوردی") {
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true
            }else{
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
                selectedCategory = "کوردی"
                setUpUI( context)
            }
        }
    }

    /**
     * Restyles the controls for the direction in selectedCategory and reloads its full list. For
     * Swedish, the first button is checked with black text, the search icon sits on the left and
     * text aligns to the view end. Kurdish mirrors this with its own font, placeholder and a
     * right-hand icon.
     */
    fun setUpUI(context: Context){
        if (selectedCategory == "سویدی"){
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.BLACK)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.WHITE)

            requireView().findViewById<TextView>(R.id.placeholder).text = "Sökande..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            // Set the Font for edittext and textView
            // there is two font we set both on edit text and textview in order to make
            // user understand what is the selected category kurdish or sweden
            val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.sf_pro_display_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = typeface
            requireView().findViewById<EditText>(R.id.searchView).typeface = typeface

            // Add Drawable Left to edit text
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            // setCompoundDrawables uses the drawable's bounds as they are, so without these 40 by
            // 40 pixel bounds the icon would have no size.
            drawable?.setBounds(0, 0, 40, 40)
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(drawable, null, null, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            // fetch the data from database to dictionary adapter
            if (MainActivity.databaseOpened){
                SQLiteServices.getSwedenToKurdishData(context) { status ->
                    if (status) {
                        swedenToKurdish = SQLiteServices.dictionarySvList
                    }
                }
            }
            // Runs right after the fetch call returns and passes swedenToKurdish as it is at that
            // moment.
            handlingAdapters(swedenToKurdish, context, "سویدی")
        }else{
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.BLACK)

            requireView().findViewById<TextView>(R.id.placeholder).text = "گەڕان..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // Set the Font for edittext and textView
            // there is two font we set both on edit text and textview in order to make
            // user understand what is the selected category kurdish or sweden

            val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.rudaw_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = typeface
            requireView().findViewById<EditText>(R.id.searchView).typeface = typeface

            // Add Drawable Right to edit text
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            drawable?.setBounds(0, 0, 40, 40)
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(null, null, drawable, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            // fetch the data from database to dictionary adapter
            if (MainActivity.databaseOpened){
                SQLiteServices.getKurdishToSwedenData(context) { status ->
                    if (status) {
                        kurdishToSweden = SQLiteServices.dictionaryKuToSvList
                    }
                }
            }
            // Same pattern as the Swedish branch: the adapter gets kurdishToSweden as it stands
            // once the fetch call returns.
            handlingAdapters(kurdishToSweden, context, "کوردی")
        }
        // A toggle keeps the search text, so the new direction is filtered by it as well.
        requireView().findViewById<EditText>(R.id.searchView).text.toString().also { if (it != "") filterWords(it, context) }
    }

    private fun filterWords(text: String, context: Context){
        // Only an exactly empty string shows the placeholder; any other text, even a single space,
        // hides it and runs a query.
        if (text == "") {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE
        }

        if (selectedCategory == "سویدی"){
            searchableArray.clear()
            // The adapter is rebuilt on every query; on failure it shows the emptied list.
            SQLiteServices.getSearchableSwedenToKurdishData(text, context) { status ->
                if (status) {
                    searchableArray = SQLiteServices.searchabledictionarySvList
                }
                handlingAdapters(searchableArray, context, "سویدی")
            }
            // Acts on whatever adapter kurdishAdapter holds once the query call returns; the
            // callback may already have replaced it through handlingAdapters.
            kurdishAdapter.notifyDataSetChanged()
        }else{
            // Cleared before the query, so the Kurdish list is empty if the callback reports
            // failure.
            searchableKurdishArray.clear()
            SQLiteServices.getSearchableKurdishToSwedenData(text, context) { status ->
                if (status) {
                    searchableKurdishArray = SQLiteServices.searchabledictionaryKuToSvList
                }
                handlingAdapters(searchableKurdishArray , context, "کوردی")
            }
            kurdishAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Builds a new adapter, labelled with from, around the given list, and installs it with a
     * fresh layout manager. setHasFixedSize(true) tells the RecyclerView that changes to the
     * adapter's contents do not change the RecyclerView's own size.
     */
    private fun handlingAdapters(list: ArrayList<DictionaryModel>, context: Context, from: String) {
        kurdishAdapter = DictionaryAdapter(from, list) {
            parcelDictionaryModelData(it, from)
            // The parcelable is filled before the intent is built, so the extra carries the tapped
            // row. The receiving side has to read it with this same key.
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("hardi_Dictionary.db", parcelable)
            startActivity(intent)
        }
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = kurdishAdapter
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }

    /**
     * Mutates the shared parcelable rather than making a new one, so each tap replaces the
     * previous row's from, word and meaning.
     */
    private fun parcelDictionaryModelData(dictionaryModel: DictionaryModel, from: String){
        parcelable.from = from
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
    }

}
