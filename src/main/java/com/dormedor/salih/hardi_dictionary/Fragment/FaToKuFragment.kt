/*
 * Shows a searchable list of dictionary entries in one of two directions, chosen with a pair of
 * toggle buttons that act as a single choice. onViewCreated wires the toggles and then calls
 * setUpUI, which styles the views for selectedCategory and loads that direction's full list from
 * SQLiteServices. A text watcher then sends every edit to filterWords, which asks SQLiteServices
 * for matching entries. Both paths end in handlingAdapters, which builds a fresh DictionaryAdapter
 * for the RecyclerView, and tapping a row copies the entry into the shared parcelable and opens
 * DetailActivity.
 */
package com.dormedor.salih.hardi_dictionary.Fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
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

class FaToKuFragment: Fragment() {

    lateinit var myDB: DatabaseHelper
    /**
     * Replaced by a new adapter on every handlingAdapters call. filterWords calls
     * notifyDataSetChanged on it, so it must be assigned before the first text change.
     */
    lateinit var kurdishAdapter: DictionaryAdapter
    /**
     * Set from SQLiteServices.searchabledictionaryFaList at construction and again after each
     * successful first-category search. filterWords empties it before every search.
     */
    var searchableArray: ArrayList<DictionaryModel> = SQLiteServices.searchabledictionaryFaList
    /**
     * Empty until a successful load in setUpUI replaces it with SQLiteServices.dictionaryFaList.
     * While the database is not open it stays empty, and that direction shows no rows.
     */
    var farsiToKurdish: ArrayList<DictionaryModel> = ArrayList()
    var kurdishToFarsi: ArrayList<DictionaryModel> = ArrayList()
    var searchableKurdishArray: ArrayList<DictionaryModel> = SQLiteServices.searchabledictionaryKuToFaList
    /**
     * Holds one of exactly two strings; setUpUI and filterWords take any value other than the
     * first string as the second category.
     */
    var selectedCategory: String = "\u0641\u0627\u0631\u0633\u06cc"

    /**
     * One instance is reused for every row tap. parcelDictionaryModelData overwrites from, word
     * and meaning before each DetailActivity launch, and the fourth constructor value stays as
     * given here.
     */
    val parcelable = ParcelableDictionary("", "", "", "")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dictionary, container, false)
    }

    /**
     * The order matters: toggle listeners come first, then setUpUI, which assigns kurdishAdapter,
     * and only then the text watcher. filterWords touches that lateinit adapter and would throw if
     * an edit arrived before it was set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Use the hosting activity as the context
        val myContext = requireActivity()

        myDB = DatabaseHelper(myContext)

        // Toggle Button Clicked -> change the UI between Kurdish and Farsi
        toggleBtnClicked(myContext)

        // Set Up the UI for the Fragment
        setUpUI(myContext)

        // Whenever search view value change, filter the recycler view
        requireView().findViewById<EditText>(R.id.searchView).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Runs after every edit, including clearing the field. An empty string therefore
            // reaches filterWords and brings the placeholder back.
            override fun afterTextChanged(s: Editable) {
                filterWords(s.toString(), myContext)
            }
        })
    }

    /**
     * Each button gets the same label for both states, so only its checked state and text color
     * show which one is selected. A ToggleButton flips its own checked state before its click
     * listener runs, and the listeners below correct that.
     */
    private fun toggleBtnClicked (context: Context) {
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOff = "\u0641\u0627\u0631\u0633\u06cc"
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOn = "\u0641\u0627\u0631\u0633\u06cc"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOn = "\u06a9\u0648\u0631\u062f\u06cc"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOff = "\u06a9\u0648\u0631\u062f\u06cc"

        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setOnClickListener {
            // Tapping the button that is already selected has just unchecked it, so it is set back
            // to checked and nothing reloads. For example, with the first category active, a tap
            // on the first button turns checked false and then true again.
            if (selectedCategory == "\u0641\u0627\u0631\u0633\u06cc"){
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            } else {
                // When switching, the other button is unchecked and the category changes. setUpUI
                // then reloads the list and reapplies the checked states and colors of both
                // buttons.
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked =false
                selectedCategory = "\u0641\u0627\u0631\u0633\u06cc"
                setUpUI(context)
            }
        }

        // Same rule as the first button, with the roles of the two buttons swapped.
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setOnClickListener {
            if (selectedCategory == "\u06a9\u0648\u0631\u062f\u06cc"){
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true
            } else {
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
                selectedCategory = "\u06a9\u0648\u0631\u062f\u06cc"
                setUpUI(context)
            }
        }
    }

    // Provide proper UI according to selected category
    fun setUpUI(context: Context){

        // Customized font style
        val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.rudaw_regular)

        if (selectedCategory == "\u0641\u0627\u0631\u0633\u06cc") {
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked =false

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.BLACK)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.WHITE)

            requireView().findViewById<TextView>(R.id.placeholder).text = "\u062c\u0633\u062a\u062c\u0648\u06a9\u0631\u062f\u0646..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START

            requireView().findViewById<TextView>(R.id.placeholder).typeface = typeface
            requireView().findViewById<EditText>(R.id.searchView).typeface = typeface

            // setCompoundDrawables draws with the bounds already on the drawable, unlike the
            // WithIntrinsicBounds variant, so the icon is sized to 40 by 40 pixels by hand. It is
            // placed in the right-hand slot.
            val searchDrawable = ContextCompat.getDrawable(context, R.drawable.ic_search_btn);
            searchDrawable?.setBounds(0, 0, 40, 40);
            requireView().findViewById<EditText>(R.id.searchView)
                .setCompoundDrawables(null, null, searchDrawable, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            // handlingAdapters below receives whatever farsiToKurdish holds when this call
            // returns. The callback only replaces the field on success and does not redraw the
            // list itself.
            if (MainActivity.databaseOpened){
                SQLiteServices.getFarsiToKurdishData(context) { success ->
                    if (success) {
                        farsiToKurdish = SQLiteServices.dictionaryFaList
                    }
                }
            }

            // Show the Farsi to Kurdish list
            handlingAdapters(farsiToKurdish, context, "\u0641\u0627\u0631\u0633\u06cc")

        } else {
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.BLACK)

            requireView().findViewById<TextView>(R.id.placeholder).text = "\u06af\u06d5\u0695\u0627\u0646..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START

            requireView().findViewById<TextView>(R.id.placeholder).typeface = typeface
            requireView().findViewById<EditText>(R.id.searchView).typeface = typeface

            val searchDrawable = ContextCompat.getDrawable(context, R.drawable.ic_search_btn);
            searchDrawable?.setBounds(0, 0, 40, 40);
            requireView().findViewById<EditText>(R.id.searchView)
                .setCompoundDrawables(null, null, searchDrawable, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            // Same load as the first branch, for kurdishToFarsi. The list shown is the field's
            // value once getKurdishToFarsiData returns.
            if (MainActivity.databaseOpened){
                SQLiteServices.getKurdishToFarsiData(context) { success ->
                    if (success) {
                        kurdishToFarsi = SQLiteServices.dictionaryKuToFaList
                    }
                }
            }

            handlingAdapters(kurdishToFarsi, context, "\u06a9\u0648\u0631\u062f\u06cc")
        }
        // A toggle keeps the search text, so the new direction is filtered by it as well.
        requireView().findViewById<EditText>(R.id.searchView).text.toString().also { if (it != "") filterWords(it, context) }
    }

    // According to the selected category, filter the recycler view
    private fun filterWords(text: String, context: Context) {
        // The placeholder works as a hint over the field: "" shows it, and any text such as "a"
        // hides it.
        if (text == ""){
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE
        }

        // Any category other than the first string searches the second direction.
        if (selectedCategory == "\u0641\u0627\u0631\u0633\u06cc") {
            // Emptied before each query, so a failed search shows an empty list instead of the
            // previous results.
            searchableArray.clear()
            // Results reach the screen only through handlingAdapters in this callback; when success
            // is false it shows the emptied list.
            SQLiteServices.getSearchableFarsiToKurdishData(text, context){ success ->
                if (success) {
                    searchableArray = SQLiteServices.searchabledictionaryFaList
                }
                handlingAdapters(searchableArray, context, "\u0641\u0627\u0631\u0633\u06cc")
            }
            // Runs right after the query call returns, on whichever adapter kurdishAdapter holds
            // at that moment. That is either the one shown before the search or the one the
            // callback has just built.
            kurdishAdapter.notifyDataSetChanged()

        } else {
            searchableKurdishArray.clear()
            SQLiteServices.getSearchableKurdishToFarsiData(text, context) { success ->
                if (success) {
                    searchableKurdishArray = SQLiteServices.searchabledictionaryKuToFaList
                }
                handlingAdapters(searchableKurdishArray, context, "\u06a9\u0648\u0631\u062f\u06cc")
            }
            kurdishAdapter.notifyDataSetChanged()
        }
    }

    // Handling all adapter's process
    private fun handlingAdapters(
        list: ArrayList<DictionaryModel>,
        context: Context,
        from: String
    ) {
        // from goes to the adapter and is also copied into the parcel, so the tapped entry's
        // direction travels with it.
        kurdishAdapter = DictionaryAdapter(from, list) { dictionaryModel ->
            // Send this data to the next activity
            parcelDictionaryModelData(dictionaryModel, from)
            // The parcelable is filled before this Intent is built and is attached under the key
            // "hardi_Dictionary.db".
            val goToDetailScreen = Intent(context, DetailActivity::class.java).apply {
                putExtra("hardi_Dictionary.db", parcelable)
            }
            startActivity(goToDetailScreen)
        }
        // Each call replaces both the layout manager and the adapter. setHasFixedSize tells
        // RecyclerView that changes in its content do not change its own size.
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = kurdishAdapter
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }

    /**
     * Copies only three fields, and each tap overwrites the previous values in the same object.
     */
    private fun parcelDictionaryModelData(dictionaryModel: DictionaryModel, from: String) {
        parcelable.from = from
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
    }

    /**
     * newInstance takes no arguments and its apply block sets nothing, so it does the same as
     * calling the constructor.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment FaToKuFragment.
         */

        @JvmStatic
        fun newInstance() =
            FaToKuFragment().apply {
            }
    }
}
