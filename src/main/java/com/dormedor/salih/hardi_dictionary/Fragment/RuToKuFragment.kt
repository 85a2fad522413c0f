/*
 * Shows a searchable dictionary list that can be switched between two directions, using two toggle
 * buttons, a search field and a RecyclerView. The selectedCategory tag picks the direction.
 * setUpUI restyles the search field for that tag, loads the full word list through SQLiteServices
 * when MainActivity.databaseOpened is set, and binds a fresh DictionaryAdapter. Each text change
 * runs filterWords, which clears the search list, queries SQLiteServices again and rebinds the
 * adapter. Tapping a row copies it into the shared parcelable and opens DetailActivity. Every step
 * calls requireView(), so all of this must run between onViewCreated and view destruction.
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

import com.dormedor.salih.hardi_dictionary.R
import com.dormedor.salih.hardi_dictionary.Activity.DetailActivity
import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import com.dormedor.salih.hardi_dictionary.Adapter.DictionaryAdapter
import com.dormedor.salih.hardi_dictionary.HelperService.SQLiteServices
import com.dormedor.salih.hardi_dictionary.Java_Class.DatabaseHelper
import com.dormedor.salih.hardi_dictionary.Model.DictionaryModel
import com.dormedor.salih.hardi_dictionary.Parcelable.ParcelableDictionary

class RuToKuFragment : Fragment() {
    lateinit var myDB : DatabaseHelper
    /**
     * Starts as the very list object SQLiteServices holds, so the clear() in filterWords empties
     * that shared list as long as both names still refer to it.
     */
    var searchableArray : ArrayList<DictionaryModel> = SQLiteServices.searchabledictionaryRuList
    var russiaToKurdish : ArrayList<DictionaryModel> = ArrayList()
    var kurdishToRussia : ArrayList<DictionaryModel> = ArrayList()
    /**
     * Shares its list object with SQLiteServices.searchabledictionaryKuToRuList in the same way as
     * searchableArray, so clearing it affects both.
     */
    var searchableKurdishArray : ArrayList<DictionaryModel> = SQLiteServices.searchabledictionaryKuToRuList
    lateinit var kurdishAdapter: DictionaryAdapter
    /**
     * A single instance is reused for every tap: parcelDictionaryModelData overwrites from, word
     * and meaning each time, and the fourth constructor value is never set here.
     */
    val parcelable = ParcelableDictionary("","","","")
    /**
     * Holds one of the two toggle labels and is compared by string equality everywhere, so a new
     * direction tag must match these literals exactly.
     */
    var selectedCategory = "ڕووسی"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dictionary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().also { myDB = DatabaseHelper(it) }

        // setUpUI must run before the text watcher is attached, because filterWords calls
        // notifyDataSetChanged on the lateinit kurdishAdapter that only handlingAdapters assigns.
        requireActivity().also { toggleBtnClicked(it)
            setUpUI(it)

            requireView().findViewById<EditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    filterWords(s.toString(),it)
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}})
        }
    }

    /**
     * The click handlers keep exactly one toggle checked. A click on the already selected toggle
     * sets its checked state back to true, and a click on the other one unchecks its partner and
     * rebuilds the UI. textOn and textOff are set to the same label, so checking a toggle never
     * changes its caption.
     */
    private fun toggleBtnClicked(context: Context){
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOff = "ڕووسی"
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOn = "ڕووسی"

        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOn = "کوردی"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOff = "کوردی"

        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setOnClickListener{
            if (selectedCategory == "ڕووسی"){requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true}
            else{
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false
                selectedCategory = "ڕووسی"
                setUpUI(context)
            }
        }

        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setOnClickListener{
            if (selectedCategory == "کوردی"){requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true}
            else{
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
                selectedCategory = "کوردی"
                setUpUI(context)
            }
        }

    }


    /**
     * Picks the styling and data for the current selectedCategory: the first direction puts the
     * search icon on the left and aligns text to the view end, and the second puts it on the right
     * and aligns to the view start.
     */
    fun setUpUI(context: Context){
        if (selectedCategory == "ڕووسی"){
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.BLACK)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.WHITE)

            requireView().findViewById<TextView>(R.id.placeholder).text = "N\u043e\u0438\u0441\u043a..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = TextView.TEXT_ALIGNMENT_VIEW_END

            val customFont = ResourcesCompat.getFont(context, R.font.sf_pro_display_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = customFont
            requireView().findViewById<EditText>(R.id.searchView).typeface = customFont

            requireView().findViewById<EditText>(R.id.searchView).also {
                val image = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
                // Fixed 40 by 40 pixel bounds are needed because setCompoundDrawables, unlike the
                // WithIntrinsicBounds variant, draws nothing without bounds.
                image?.setBounds(0, 0, 40, 40)
                it.setCompoundDrawables(image, null, null, null)
                it.compoundDrawablePadding = 15
            }
            // When the database is not open, no query is made and the adapter is bound to whatever
            // russiaToKurdish already holds, which is an empty list on first use.
            if (MainActivity.databaseOpened){
                SQLiteServices.getRussiaToKurdishData(context) {dataNotEmpty ->
                    if (dataNotEmpty){russiaToKurdish = SQLiteServices.dictionaryRuList  }  }}
            // Binds the list that russiaToKurdish refers to at this moment, so the loaded data
            // appears only if the callback above has already run.
            handlingAdapters(russiaToKurdish,context,"ڕووسی")
        }  else{
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.BLACK)

            requireView().findViewById<TextView>(R.id.placeholder).text = "گەڕان..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = TextView.TEXT_ALIGNMENT_VIEW_START

            val customFont = ResourcesCompat.getFont(context, R.font.rudaw_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = customFont
            requireView().findViewById<EditText>(R.id.searchView).typeface = customFont

            requireView().findViewById<EditText>(R.id.searchView).also {
                val image = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
                image?.setBounds(0, 0, 40, 40)
                it.setCompoundDrawables(null, null, image, null)
                it.compoundDrawablePadding = 15
            }

            if (MainActivity.databaseOpened){
                SQLiteServices.getKurdishToRussiaData(context) {dataNotEmpty ->
                    if (dataNotEmpty){kurdishToRussia = SQLiteServices.dictionaryKuToRuList  }  }}
            // Like the first branch, this shows the new kurdishToRussia list only if the query
            // callback ran before this line.
            handlingAdapters(kurdishToRussia,context,"کوردی")
        }
        // A toggle keeps the search text, so the new direction is filtered by it as well.
        requireView().findViewById<EditText>(R.id.searchView).text.toString().also { if (it != "") filterWords(it, context) }
    }


    /**
     * The placeholder is shown only for empty text, and a query is still issued in that case, with
     * the empty string as the search text.
     */
    private fun filterWords(text: String, context: Context) {
        if (text == "") {requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE}
        else {requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE}

        if (selectedCategory == "ڕووسی"){
            searchableArray.clear()
            SQLiteServices.getSearchableRussiaToKurdishData(text, context) {dataNotEmpty ->
                if (dataNotEmpty){
                    searchableArray = SQLiteServices.searchabledictionaryRuList  }
                // Each result, empty or not, builds and attaches a new adapter over the result
                // list.
                handlingAdapters(searchableArray,context,"ڕووسی")   }
            // If the callback ran synchronously, this notifies the adapter it just built;
            // otherwise it notifies the previous adapter, which may be bound to the list that was
            // just cleared.
            kurdishAdapter.notifyDataSetChanged()
        }  else{
            searchableKurdishArray.clear()

            SQLiteServices.getSearchableKurdishToRussiaData(text, context) {dataNotEmpty ->
                if (dataNotEmpty){
                    searchableKurdishArray = SQLiteServices.searchabledictionaryKuToRuList  }
                handlingAdapters(searchableKurdishArray,context,"کوردی")   }
            kurdishAdapter.notifyDataSetChanged()
        }
    }



    /**
     * Each call replaces both the adapter and the layout manager, so scroll position is not kept
     * between rebinds. The click lambda captures from, so DetailActivity receives the direction
     * that was active when the list was bound.
     */
    private fun handlingAdapters (list : ArrayList<DictionaryModel>, context: Context , from: String){
        kurdishAdapter = DictionaryAdapter(from,list){
            parcelDictionaryModelData(it,from)
            val intent = Intent(context, DetailActivity::class.java)
            // DetailActivity must read the extra under this same key string.
            intent.putExtra("hardi_Dictionary.db",parcelable)
            startActivity(intent)
        }
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = kurdishAdapter
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }


    /**
     * Mutates the shared parcelable in place instead of creating a new one, so the extra sent with
     * each intent always reflects the row tapped last.
     */
    private fun parcelDictionaryModelData(dictionaryModel: DictionaryModel,from: String){
        parcelable.from = from
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
    }

    companion object {

        @JvmStatic
        fun newInstance(  ) =
            RuToKuFragment()
    }
}
