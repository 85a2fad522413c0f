/*
 * Shows a searchable dictionary list in one of two directions, English to Kurdish or Kurdish to
 * English, chosen with two toggle buttons. The direction lives in selectedCategory, and setUpUI
 * restyles the search box, loads the full word list from SQLiteServices and binds a new
 * DictionaryAdapter to the shared RecyclerView. Each edit of the search text goes to filterWords,
 * which asks SQLiteServices for matching rows and rebuilds the adapter for the current direction.
 * Tapping a row copies the word into the shared parcelable and opens DetailActivity. setUpUI must
 * run before any filtering, because filterWords notifies adapters that only setUpUI creates.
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

class EnToKuFragment() : Fragment() {

    lateinit var myDB: DatabaseHelper

    /**
     * Holds the English search results that are bound to the adapter. The search callback replaces
     * it with the service's list when a query succeeds.
     */
    var searchableArray: ArrayList<DictionaryModel> = SQLiteServices.searchabledictionaryEnToKuList
    lateinit var adapter: DictionaryAdapter
    /**
     * Starts empty and is filled only when the database is open and the loader reports success, so
     * setUpUI can bind an empty list.
     */
    var englishToKurdish: ArrayList<DictionaryModel> = ArrayList<DictionaryModel>()

    var kurdishToEnglish: ArrayList<DictionaryModel> = ArrayList<DictionaryModel>()

    /**
     * Kurdish counterpart of searchableArray. It is cleared and refilled the same way in the
     * Kurdish branch of filterWords.
     */
    var searchableKurdishArray: ArrayList<DictionaryModel> = SQLiteServices.searchabledictionaryKuToEnList
    lateinit var kurdishAdapter: DictionaryAdapter

    /**
     * One instance is reused for every tap. parcelDictionaryModelData overwrites only from, word
     * and meaning, so the fourth constructor value stays as built here.
     */
    val parcelable = ParcelableDictionary("","","","")

    /**
     * Direction flag that is compared by exact string in the click listeners, setUpUI and
     * filterWords. Only the English and Kurdish literals used there are ever assigned, and any
     * value other than the English one selects the Kurdish branch.
     */
    var selectedCategory: String = "ئینگلیزی"

    companion object {
        @JvmStatic
        fun newInstance() =
        EnToKuFragment()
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

        // This throws if the fragment is not attached. The same context is captured by the toggle
        // and text listeners for later reloads.
        val context: Context = requireActivity()
        myDB = DatabaseHelper(context)


        // The listeners are wired before the first setUpUI call, which creates the adapter that
        // the text watcher's filterWords later notifies.
        toggleBtnClicked(context)

        setUpUI(context)

        view.findViewById<EditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including deleting the last character. An empty string shows the
            // placeholder again and still queries the service.
            override fun afterTextChanged(s: Editable) {
                //when the text in the EditText get changed this
                //function will get called and will do the filtering work
                filterWords(s.toString(),context)
            }

        })

    }
    private fun toggleBtnClicked(context: Context) {

        // textOn and textOff are set to the same value so a button keeps its label whichever
        // checked state it is in.
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOff = "ئینگلیزی"
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOn = "ئینگلیزی"

        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOn = "کوردی"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOff = "کوردی"



        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // A ToggleButton flips its checked state on each click. Re-checking it here
                    // keeps the active direction from showing as off when its button is tapped
                    // again.
                    if (selectedCategory == "ئینگلیزی") {
                        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked =
                            true
                    } else {
                        // Switching direction unchecks the other button, changes the flag and
                        // rebuilds the whole UI, including a fresh adapter and a re-filter of the
                        // current text.
                        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked =
                            false
                        selectedCategory = "ئینگلیزی"
                        setUpUI(context)

                    }
                }
            })
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (selectedCategory == "کوردی") {
                        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked =
                            true
                    } else {
                        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked =
                            false
                        selectedCategory = "کوردی"
                        setUpUI(context)
                    }
                }
            })
    }

    fun setUpUI(context: Context) {


        // Example: the English branch right-aligns the text, sets the placeholder to
        // "Searching...", uses the SF Pro font and puts the icon on the left. The else branch
        // mirrors this for Kurdish.
        if (selectedCategory == "ئینگلیزی") {

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle)
                .setTextColor(Color.BLACK)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle)
                .setTextColor(Color.WHITE)

            requireView().findViewById<TextView>(R.id.placeholder).text = "Searching..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment =
                View.TEXT_ALIGNMENT_VIEW_END

            val font = ResourcesCompat.getFont(context, R.font.sf_pro_display_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = font
            requireView().findViewById<EditText>(R.id.searchView).typeface = font


            // setCompoundDrawables uses the drawable's own bounds. Without setBounds the icon
            // would keep zero size and not be drawn; here it is 40 by 40 pixels.
            val search = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            search?.setBounds( 0, 0, 40, 40)
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(
                search,
                null,
                null,
                null
            )
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            // The list is only reassigned when the database is open and the callback reports
            // success. handlingAdapters then binds whatever englishToKurdish holds at that moment.
            if (MainActivity.databaseOpened) {
                SQLiteServices.getEnglishToKurdishData(context) {
                    if (it) {
                        englishToKurdish = SQLiteServices.dictionaryEnToKuList
                    }
                }
            }
            handlingAdapters(englishToKurdish, context,"ئینگلیزی")

        } else {

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle)
                .setTextColor(Color.WHITE)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle)
                .setTextColor(Color.BLACK)

            requireView().findViewById<TextView>(R.id.placeholder).text = "گەڕان..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment =
                View.TEXT_ALIGNMENT_VIEW_START

            val font = ResourcesCompat.getFont(context, R.font.rudaw_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = font
            requireView().findViewById<EditText>(R.id.searchView).typeface = font


            val search = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            search?.setBounds( 0, 0, 40, 40)
            // For Kurdish the icon goes in the right slot, mirroring the English layout.
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(
                null,
                null,
                search,
                null
            )
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            if (MainActivity.databaseOpened) {
                // Same guarded load as the English branch, but it reads
                // SQLiteServices.dictionaryKuToEnList.
                SQLiteServices.getKurdishToEnglishData(context) {
                    if (it) {
                        kurdishToEnglish = SQLiteServices.dictionaryKuToEnList
                    }
                }
            }
            handlingKurdishAdapters(kurdishToEnglish, context,"کوردی")

        }
        // A toggle keeps the search text, so the new direction is filtered by it as well.
        requireView().findViewById<EditText>(R.id.searchView).text.toString().also { if (it != "") filterWords(it, context) }
    }

    /**
     * Queries the service for the current direction and rebuilds that direction's adapter inside
     * the callback. The caller must have run setUpUI for the current direction first, or the
     * lateinit adapter access below throws.
     */
    private fun filterWords(text: String, context: Context) {

        // The placeholder hint is visible only while the search text is empty.
        if (text == "") {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE
        }

        if (selectedCategory == "ئینگلیزی") {

            // This is the same list object as
            // SQLiteServices.searchabledictionaryEnToKuList, so clearing it also empties that
            // list.
            searchableArray.clear();
            // The callback rebuilds the adapter with the results. On failure searchableArray keeps
            // the list that was just cleared.
            SQLiteServices.getSearchableEnglishToKurdishData(text,context) {
                if (it) {
                    searchableArray = SQLiteServices.searchabledictionaryEnToKuList
                }
                handlingAdapters(searchableArray, context,"ئینگلیزی")
            }
            // This acts on whichever adapter is current when the line runs. If the callback has
            // already run, that is the newly built one.
            adapter.notifyDataSetChanged();
        } else {
            searchableKurdishArray.clear();

            SQLiteServices.getSearchableKurdishToEnglishData(text,context) {
                if (it) {
                    searchableKurdishArray = SQLiteServices.searchabledictionaryKuToEnList
                }
                handlingKurdishAdapters(searchableKurdishArray, context,"کوردی")
            }
            kurdishAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Each call creates a new adapter and layout manager and replaces the recycler's previous
     * ones. This is how both the initial load and each filter result reach the screen.
     */
    private fun handlingAdapters(list: ArrayList<DictionaryModel>, context: Context,from: String) {
        adapter = DictionaryAdapter(from, list,
            {
                // The detail screen is tagged English here whatever `from` holds; the Kurdish
                // builder tags it Kurdish.
                parcelDictionaryModelData(it,"ئینگلیزی")
                val intent = Intent(context, DetailActivity::class.java)
                // The shared parcelable is passed under this key, so DetailActivity must read the
                // same key.
                intent.putExtra("hardi_Dictionary.db",parcelable)
                startActivity(intent)
            }
        )

        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = adapter
        // This is set on every rebuild, and it tells the recycler that content changes do not
        // resize it.
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }

    /**
     * Kurdish twin of handlingAdapters. It stores its result in kurdishAdapter so filterWords can
     * notify it.
     */
    private fun handlingKurdishAdapters(list: ArrayList<DictionaryModel>, context: Context,from: String) {
        kurdishAdapter = DictionaryAdapter(from,list,
            {
                parcelDictionaryModelData(it,"کوردی")
                val intent = Intent(context, DetailActivity::class.java)
                intent.putExtra("hardi_Dictionary.db",parcelable)
                startActivity(intent)
            }
        )

        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = kurdishAdapter
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }

    /**
     * Mutates the one shared parcelable in place, so the intent that is sent carries the values of
     * the latest tap.
     */
    fun parcelDictionaryModelData(dictionaryModel: DictionaryModel,from: String){
        parcelable.from = from
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
    }



}
