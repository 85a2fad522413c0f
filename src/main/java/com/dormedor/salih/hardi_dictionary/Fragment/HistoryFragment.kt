/*
 * Shows the saved history in a RecyclerView, with a search box that filters it. Each resume runs
 * setUpUI, which styles the views, loads history from SQLiteServices when
 * MainActivity.databaseOpened is true, and binds a new ExtraAdapter. Typing calls filterWords,
 * which fetches matches from SQLiteServices and rebinds the adapter. Tapping a row copies it into
 * the one shared parcelable and opens DetailActivity with it.
 */
package com.dormedor.salih.hardi_dictionary.Fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dormedor.salih.hardi_dictionary.Activity.DetailActivity
import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import com.dormedor.salih.hardi_dictionary.Adapter.ExtraAdapter
import com.dormedor.salih.hardi_dictionary.HelperService.SQLiteServices
import com.dormedor.salih.hardi_dictionary.Java_Class.DatabaseHelper
import com.dormedor.salih.hardi_dictionary.Model.ExtraModel
import com.dormedor.salih.hardi_dictionary.Parcelable.ParcelableDictionary
import com.dormedor.salih.hardi_dictionary.R
import kotlinx.android.synthetic.main.fragment_favorite.*

class HistoryFragment : Fragment() {
    lateinit var myDB: DatabaseHelper
    // Holds a reference to SQLiteServices.searchableHistory itself, not a copy, so changes here
    // also change the list SQLiteServices holds.
    var searchableArray = SQLiteServices.searchableHistory
    lateinit var adapter: ExtraAdapter
    var historyList = ArrayList<ExtraModel>()
    // One instance is reused for every row tap, and parcelExtraModelData overwrites its fields
    // each time.
    val parcelable = ParcelableDictionary("", "", "", "")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_favorite, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        myDB = DatabaseHelper(context)
        searchViewExtra.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable) {
                filterWords(s.toString(), context)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }
    override fun onResume() {
        super.onResume()
        setUpUI(requireActivity())
    }
    // filter searchableArray
    private fun filterWords(text: String, context: Context) {
        // Handle placeholder
        if (text == "") { placeholder.visibility = View.VISIBLE }
        else { placeholder.visibility = View.GONE }
        // Clearing this list also empties SQLiteServices.searchableHistory, so the results shown
        // come only from this query.
        searchableArray.clear()
        SQLiteServices.getSearchableHistoryDataBy(text, context){ isSuccessful ->
            if (isSuccessful) {
                searchableArray = SQLiteServices.searchableHistory
            }
            handlingAdapters(searchableArray, context)
        }
        // Uses the lateinit adapter, so setUpUI must have run first through onResume, or this line
        // throws.
        adapter.notifyDataSetChanged()
    }
    fun setUpUI(context: Context){
        // access views in fragment.
        placeholder.text = "Searching..."
        searchViewExtra.textAlignment = EditText.TEXT_ALIGNMENT_VIEW_END
        val font = ResourcesCompat.getFont(context, R.font.sf_pro_display_regular)
        placeholder.typeface = font
        searchViewExtra.typeface = font
        // scale down the size of srcDrawable to [w: h: 40x40]
        val srcDrawable = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
        // setBounds works in pixels, so the icon is 40x40 pixels whatever the screen density.
        srcDrawable?.setBounds(0, 0, 40, 40) // add searchIcon to edittext
        searchViewExtra.setCompoundDrawables(srcDrawable, null, null, null)
        searchViewExtra.compoundDrawablePadding = 15// set space from edittext
        // historyList is replaced only when the callback reports success. On failure, or when the
        // database is not open, the previous list stays, and on the first load it is empty.
        if (MainActivity.databaseOpened) { SQLiteServices.getHistoryData(context){ isSuccessful -> if(isSuccessful){ historyList = SQLiteServices.history } } }
        // Binds whatever historyList holds when this line runs.
        handlingAdapters(list = historyList, context)
        // A query still in the search box keeps filtering the reloaded list.
        searchViewExtra.text.toString().also { if (it != "") filterWords(it, context) }
    }
    private fun handlingAdapters(list: ArrayList<ExtraModel>, context: Context) {
        // Each call builds a new adapter over the given list. Every row tap fills the shared
        // parcelable and then starts DetailActivity.
        adapter = ExtraAdapter(list){ it ->
            // load it's detail activity, where you can [add/remove] fav.
            parcelExtraModelData(it)
            // DetailActivity must read the parcelable under this same key.
            val intent = Intent(context, DetailActivity::class.java); intent.putExtra("hardi_Dictionary.db", parcelable); startActivity(intent)
        }
        val manager = LinearLayoutManager(context)
        extraRecycler.layoutManager = manager
        extraRecycler.adapter = adapter
        extraRecycler.setHasFixedSize(true)
    }
    fun parcelExtraModelData(dictionaryModel: ExtraModel) {
        parcelable.from = dictionaryModel.dictionary
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
        // History rows carry no id here, so wordId is always reset to empty.
        parcelable.wordId = ""
    }
    companion object {
        /**
         * Lets Java callers use HistoryFragment.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance() = HistoryFragment()
    }
}
