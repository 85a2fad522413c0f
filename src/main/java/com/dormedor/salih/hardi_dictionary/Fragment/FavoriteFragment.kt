/*
 * Shows the favorite entries in a RecyclerView and narrows them with a live text search. Each time
 * the fragment resumes, setUpUI styles the search box, reloads favorites through SQLiteServices
 * when MainActivity reports the database open, and rebuilds the adapter. Every edit to the search
 * box then runs filterWords, which queries matching favorites and rebuilds the adapter again.
 * Tapping a row copies that ExtraModel into the shared parcelable and opens DetailActivity with
 * it.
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

class FavoriteFragment : Fragment() {

    lateinit var myDB: DatabaseHelper

    // Used While Searching
    var searchableArray: ArrayList<ExtraModel> = SQLiteServices.searchableFavorite

    lateinit var adapter : ExtraAdapter
    var favoriteList = ArrayList<ExtraModel>()

    // One instance is reused for every click; parcelExtraModelData overwrites its fields before
    // each launch.
    val parcelable = ParcelableDictionary("", "","", "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favorite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireActivity throws if the fragment is not attached, which cannot happen once the
        // view exists.
        val activity = requireActivity()
        myDB = DatabaseHelper(activity)
        // afterTextChanged fires on every edit, so each keystroke triggers a query and an adapter
        // rebuild.
        searchViewExtra.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable) {
                filterWords(p0.toString(), activity)
            }
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
        })
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        setUpUI(activity)
    }

    private fun filterWords(text: String, context: Context) {
        // An empty query shows the placeholder again; any other text hides it.
        if (!text.equals("")) {
            placeholder.visibility = View.GONE
        } else {
            placeholder.visibility = View.VISIBLE
        }

        searchableArray.clear()

        // The adapter is rebuilt whether or not the query succeeded. On failure it shows the
        // just-cleared list, so the results are empty.
        SQLiteServices.getSearchableFavoriteDataBy(text, context) {isDone ->
            when(isDone) {
                true -> {
                    searchableArray = SQLiteServices.searchableFavorite
                }
                false -> {}
            }
            handlingAdapters(searchableArray, context)
        }
        // This notifies whichever adapter the field holds at this point, which is the new one if
        // the callback has already run.
        adapter.notifyDataSetChanged()
    }

    fun setUpUI(context: Context) {
        placeholder.text = "Searching..."
        searchViewExtra.textAlignment = View.TEXT_ALIGNMENT_VIEW_END

        // Set Font For The Searching View and SearchView Text
        val myCustomFont = ResourcesCompat.getFont(context, R.font.sf_pro_display_regular)
        placeholder.setTypeface(myCustomFont)
        searchViewExtra.setTypeface(myCustomFont)

        val searchIcon = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
        // setCompoundDrawables uses the drawable's own bounds, so without these bounds the icon
        // would not be drawn at size. Here it is 40 by 40 pixels.
        searchIcon?.setBounds(0, 0, 40, 40)
        searchViewExtra.setCompoundDrawables(searchIcon, null, null, null)
        searchViewExtra.compoundDrawablePadding = 15

        // If databaseOpened is false or null, favoriteList keeps its previous contents, which
        // start empty.
        when(MainActivity.databaseOpened == true) {
            true -> {
                SQLiteServices.getFavoriteData(context) { isDone ->
                    when (isDone) {
                        true -> {
                            favoriteList = SQLiteServices.favorite
                        }
                        false -> {}
                    }
                }
            }
            else -> {
            }
        }
        // This uses favoriteList as it stands once the load call returns.
        handlingAdapters(favoriteList, context)
        // A query still in the search box keeps filtering the reloaded list.
        searchViewExtra.text.toString().also { if (it != "") filterWords(it, context) }
    }

    private fun handlingAdapters(list: ArrayList<ExtraModel>, context: Context){
        // A new adapter is built on each call, and the lambda is its row-click handler.
        adapter = ExtraAdapter(list) {
            parcelExtraModelData(it)
            val intent = Intent(context, DetailActivity::class.java)
            // The receiving activity must read the extra under this same key.
            intent.putExtra("hardi_Dictionary.db", parcelable)
            startActivity(intent)
        }
        val layoutManager = LinearLayoutManager(context)
        extraRecycler.layoutManager = layoutManager
        extraRecycler.adapter = adapter
        extraRecycler.setHasFixedSize(true)
    }

    // All four fields are overwritten on each click, so no value from an earlier click carries
    // over. wordId is never taken from the model.
    fun parcelExtraModelData(dictionaryModel: ExtraModel) {
        parcelable.from = dictionaryModel.dictionary
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
        parcelable.wordId = ""
    }

    companion object {
        @JvmStatic
        fun newInstance(): FavoriteFragment {
            return FavoriteFragment()
        }
    }
}
