/*
 * Shows a dictionary word list with a search box, and two toggle buttons choose its direction
 * through selectedCategory. onViewCreated wires the toggles and calls setUpUI, which styles the
 * search field and loads the full list for the chosen direction. It then adds a text watcher that
 * passes each edit to filterWords. Both setUpUI and filterWords end in handlingAdapters, which
 * builds a fresh DictionaryAdapter for the recycler and replaces kurdishAdapter. Tapping a row
 * fills the shared parcelable and opens DetailActivity with it.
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

import com.dormedor.salih.hardi_dictionary.R
import com.dormedor.salih.hardi_dictionary.Activity.DetailActivity
import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import com.dormedor.salih.hardi_dictionary.Adapter.DictionaryAdapter
import com.dormedor.salih.hardi_dictionary.HelperService.SQLiteServices
import com.dormedor.salih.hardi_dictionary.Java_Class.DatabaseHelper
import com.dormedor.salih.hardi_dictionary.Model.DictionaryModel
import com.dormedor.salih.hardi_dictionary.Parcelable.ParcelableDictionary

class GrToKuFragment : Fragment() {

    lateinit var myDB: DatabaseHelper
    /**
     * Replaced on every handlingAdapters call; it is lateinit, so nothing may touch it before
     * setUpUI has run once.
     */
    lateinit var kurdishAdapter: DictionaryAdapter
    /**
     * Starts as SQLiteServices.searchabledictionaryGrList and is set to that property again after
     * each successful getSearchableGermanyToKurdishData callback.
     */
    var searchableArray = SQLiteServices.searchabledictionaryGrList
    /**
     * Full list for this direction; it stays empty until a getGermanyToKurdishData callback
     * reports success while MainActivity.databaseOpened is true.
     */
    var germanyToKurdish = ArrayList<DictionaryModel>()
    var kurdishToGermany = ArrayList<DictionaryModel>()
    var searchableKurdishArray = SQLiteServices.searchabledictionaryKuToGrList
    /**
     * One instance is reused for every row tap: from, word and meaning are overwritten before each
     * DetailActivity launch, and the fourth constructor value is never changed here.
     */
    val parcelable: ParcelableDictionary = ParcelableDictionary("","","","")
    /**
     * Starts on the escaped category string. That string and the literal "کوردی" are the only
     * values ever assigned, and every branch in the class tests equality against them, so all
     * copies must stay identical.
     */
    var selectedCategory = "\u0626\u06d5\u06b5\u0645\u0627\u0646\u06cc"

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dictionary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is captured once and reused as the Context for fonts, drawables, queries
        // and the DetailActivity intent.
        val context = requireActivity()
        myDB = DatabaseHelper(context)

        // Listeners are wired before setUpUI; both read requireView, which is valid from this
        // callback on.
        toggleBtnClicked(context)
        // setUpUI runs before the text watcher is added, so kurdishAdapter is already initialised
        // when filterWords calls notifyDataSetChanged.
        setUpUI(context)
        //=================================Search Btn Clicked========================//
        requireView().findViewById<EditText>(R.id.searchView).addTextChangedListener(object :
            TextWatcher {
            // Runs after every edit, including deletion back to empty, which makes the placeholder
            // visible again.
            override fun afterTextChanged(p0: Editable) {
                filterWords(p0.toString(), context)
            }

            override fun beforeTextChanged(
                p0: CharSequence,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

        })
    }

    //===================================Toggel Btn clicked=========================================//
    private fun toggleBtnClicked(context: Context) {

        // textOn and textOff get the same label, so the caption does not change when the checked
        // state flips.
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOff = "\u0626\u06d5\u06b5\u0645\u0627\u0646\u06cc"
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOn = "\u0626\u06d5\u06b5\u0645\u0627\u0646\u06cc"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOn = "کوردی"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOff = "کوردی"

        // A ToggleButton flips its own checked state before this listener runs.
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setOnClickListener {

            // Tapping the button that is already active has just unchecked it, so it is checked
            // again and nothing reloads.
            if (selectedCategory == "\u0626\u06d5\u06b5\u0645\u0627\u0646\u06cc") {
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            } else {
                // Switching direction: the other button is cleared here, and setUpUI then sets
                // both states again, restyles the field and reloads the list.
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false
                selectedCategory = "\u0626\u06d5\u06b5\u0645\u0627\u0646\u06cc"
                setUpUI(context)
            }
        }
        // Mirror of the first listener, with the two buttons and the two category strings swapped.
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setOnClickListener {

            if (selectedCategory == "کوردی") {
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true
            } else {
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
                selectedCategory = "کوردی"
                setUpUI(context)
            }
        }
    }

    //====================================setup UI============================================//
    fun setUpUI(context: Context) {
        // Each branch checks the active button and gives it black text, swaps the placeholder,
        // alignment, font and search icon side, then shows the full list for that direction.
        if (selectedCategory == "\u0626\u06d5\u06b5\u0645\u0627\u0646\u06cc") {
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.BLACK)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.placeholder).text = "Suchen..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            // getFont can return null, and a null typeface falls back to the default font.
            val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.sf_pro_display_regular)

            requireView().findViewById<TextView>(R.id.placeholder).typeface = customFont
            requireView().findViewById<EditText>(R.id.searchView).typeface = customFont

            val leftDrawable = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            // setCompoundDrawables uses the drawable's existing bounds, so without this 40 by 40
            // box the icon would have no size.
            leftDrawable?.setBounds(0, 0, 40, 40)

            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(leftDrawable, null, null, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            // When the flag is false, no query runs and the adapter below gets whatever
            // germanyToKurdish already holds, which is empty on first show.
            if (MainActivity.databaseOpened) {
                SQLiteServices.getGermanyToKurdishData(context) { isSuccess ->
                    if (isSuccess) {
                        germanyToKurdish = SQLiteServices.dictionaryGrList
                    }
                }
            }
            // handlingAdapters receives the list object that germanyToKurdish references at the
            // moment this line runs.
            handlingAdapters(germanyToKurdish, context, "\u0626\u06d5\u06b5\u0645\u0627\u0646\u06cc")
        } else {
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.BLACK)
            requireView().findViewById<TextView>(R.id.placeholder).text = "گەڕان..."
            // This direction aligns to the view start and puts the icon on the right, the reverse
            // of the branch above.
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START

            val customFont: Typeface? = ResourcesCompat.getFont(context, R.font.rudaw_regular)

            requireView().findViewById<TextView>(R.id.placeholder).typeface = customFont
            requireView().findViewById<EditText>(R.id.searchView).typeface = customFont

            val rightDrawable = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            rightDrawable?.setBounds(0, 0, 40, 40)

            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(null, null, rightDrawable, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15


            if (MainActivity.databaseOpened) {
                SQLiteServices.getKurdishToGermanyData(context) { isSuccess ->
                    if (isSuccess) {
                        kurdishToGermany = SQLiteServices.dictionaryKuToGrList
                    }
                }
            }
            handlingAdapters(kurdishToGermany, context, "کوردی")
        }
        // A toggle keeps the search text, so the new direction is filtered by it as well.
        requireView().findViewById<EditText>(R.id.searchView).text.toString().also { if (it != "") filterWords(it, context) }
    }
    //==============================Filter Data ====================================================//
    private fun filterWords(text: String, context: Context) {
        // The placeholder overlays the search field only while it is empty: typing "a" hides it,
        // and deleting back to "" shows it again.
        if (text == "") {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE
        }
        if (selectedCategory == "\u0626\u06d5\u06b5\u0645\u0627\u0646\u06cc") {
            // The previous results are cleared before the query; if the callback reports failure,
            // this same cleared list object is what reaches the adapter.
            searchableArray.clear()
            SQLiteServices.getSearchableGermanyToKurdishData(text, context) { isSuccess ->
                if (isSuccess) {
                    searchableArray = SQLiteServices.searchabledictionaryGrList
                }
                // Runs on success and failure alike, so each search installs a new adapter.
                handlingAdapters(searchableArray, context, "\u0626\u06d5\u06b5\u0645\u0627\u0646\u06cc")
            }
            // Notifies whichever adapter kurdishAdapter holds at this point, which is the
            // callback's new one if the callback has already run.
            kurdishAdapter.notifyDataSetChanged()
        } else {
            searchableKurdishArray.clear()
            SQLiteServices.getSearchableKurdishToGermanyData(text, context) { isSuccess ->
                if (isSuccess) {
                    searchableKurdishArray = SQLiteServices.searchabledictionaryKuToGrList
                }
                handlingAdapters(searchableKurdishArray, context, "کوردی")
            }
            kurdishAdapter.notifyDataSetChanged()
        }
    }
    //=====================================Handling Adapter ======================================//
    private fun handlingAdapters(list: ArrayList<DictionaryModel>, context: Context, from: String) {
        // A new adapter and layout manager are built on each call instead of updating the old
        // ones; from goes to the adapter and is also captured by the row-click lambda.
        kurdishAdapter = DictionaryAdapter(from,list) { it ->

            // setup the adapter detail for DetailActivity
            parcelDictionaryModelData(it,from)

            val intent = Intent(context, DetailActivity::class.java)
            // The filled parcelable travels under the extra key "hardi_Dictionary.db", and a
            // reader has to use this exact key.
            intent.putExtra("hardi_Dictionary.db", parcelable)
            startActivity(intent)

        }
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = kurdishAdapter

        // Tells the RecyclerView that adapter content changes do not alter its own size, so it can
        // skip laying itself out again.
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }
    //=======================parcel Data ======================================//
    private fun parcelDictionaryModelData(dictionaryModel: DictionaryModel, from: String) {

        // Records which direction the row came from, as one of the two category strings.
        parcelable.from = from
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
    }

    companion object {
        /**
         * Exposes newInstance to Java callers as a static method; it passes no arguments to the
         * fragment.
         */
        @JvmStatic
        fun newInstance() = GrToKuFragment()
    }

}
