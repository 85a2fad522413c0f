/*
 * Shows a two-way dictionary search screen that switches between a Spanish-to-Kurdish and a
 * Kurdish-to-Spanish list. Two toggle buttons set selectedCategory, and setUpUI then restyles the
 * search field, loads the full list for that direction from SQLiteServices and installs a fresh
 * adapter on the shared RecyclerView. Each edit of the search text runs filterWords, which queries
 * the matching searchable list and rebuilds the adapter for the current direction. Tapping a row
 * copies that entry into one shared parcelable and opens DetailActivity with it.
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
import kotlin.jvm.JvmStatic

class SeToKuFragment : Fragment() {

    lateinit var myDB: DatabaseHelper

    /**
     * Starts as the list SQLiteServices exposes; filterWords clears it before each Spanish search
     * and replaces it with the service's list only when the query succeeds.
     */
    var searchableArray: ArrayList<DictionaryModel> = SQLiteServices.searchabledictionarySeList
    lateinit var adapter: DictionaryAdapter

    /**
     * Full lists for each direction stay empty until a load reports success, so with the database
     * closed the recycler shows nothing.
     */
    var spanishToKurdish: ArrayList<DictionaryModel> = arrayListOf()
    var kurdishToSpanish: ArrayList<DictionaryModel> = arrayListOf()

    var searchableKurdishArray: ArrayList<DictionaryModel> = SQLiteServices.searchabledictionaryKuToSeList
    lateinit var kurdishAdapter: DictionaryAdapter

    /**
     * One object is reused for every row tap; each tap overwrites its fields before DetailActivity
     * is started.
     */
    val parcelable = ParcelableDictionary("", "", "", "")

    /**
     * Only the first button's label or the second button's label is ever stored here, and that
     * value picks the branch taken in setUpUI and filterWords and which adapter field is current.
     */
    var selectedCategory = "ئیسپانی"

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
        // The activity serves as the context for the database, fonts, drawables and intents;
        // requireActivity throws if the fragment is not attached.
        val context = requireActivity()
        myDB = DatabaseHelper(context)

        // Toggle Button Handeler when being clicked!
        toggleBtnClicked(context)

        // This must run before the text watcher is added, because filterWords calls
        // notifyDataSetChanged on the lateinit adapter that setUpUI creates.
        setUpUI(context)

        requireView().findViewById<EditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Every edit, including deleting back to empty, starts a new query.
                filterWords(s.toString(), context)
            }
        })
    }

    /**
     * Both toggles get the same text when on and off, so only their colours show the state, and
     * the click listeners keep exactly one of the two checked.
     */
    private fun toggleBtnClicked(context: Context) {
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOff = "ئیسپانی"
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOn = "ئیسپانی"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOn = "کوردی"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOff = "کوردی"

        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setOnClickListener {
            // A ToggleButton flips its own state before the listener runs, so clicking the active
            // direction would uncheck it; setting it back to true keeps it pressed and skips the
            // reload.
            if (selectedCategory == "ئیسپانی") requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked =true
            else {
                // Switching direction: uncheck the other button, store the new direction, then
                // restyle and reload through setUpUI.
                requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false
                selectedCategory = "ئیسپانی"
                setUpUI(context)
            }
        }
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setOnClickListener {
            if (selectedCategory == "کوردی") requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true
            else {
                requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
                selectedCategory = "کوردی"
                setUpUI(context)
            }
        }
    }

    /**
     * Styles the screen for the current direction and loads its full list; for example, with the
     * second label selected the icon moves to the end side, the text aligns to the start and the
     * Kurdish-to-Spanish list is loaded.
     */
    fun setUpUI(context: Context) {
        if (selectedCategory == "ئیسپانی"){
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = true
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = false

            // First select button text color in Black
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.BLACK)
            // Second select button text color in White
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.WHITE)

            // If text is Spanish (placeholder)
            requireView().findViewById<TextView>(R.id.placeholder).text = "Búsqueda..."
            // set search text alignment
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_END

            // Change FONT TYPE
            val myFont = ResourcesCompat.getFont(context, R.font.sf_pro_display_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = myFont
            requireView().findViewById<EditText>(R.id.searchView).typeface = myFont

            // add Drawable
            val searchDrawable = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            // Change Drawable SIZE
            searchDrawable?.setBounds(0, 0, 40, 40)
            // setCompoundDrawables draws using the drawable's own bounds, so the 40 by 40 pixel
            // bounds set above set its size; if getDrawable returns null, no icon is shown.
            requireView().findViewById<EditText>(R.id.searchView)
                .setCompoundDrawables(searchDrawable, null, null, null)
            // Position Drawable
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            // Handeling SQLite Database Data
            if (MainActivity.databaseOpened) {
                // The shown list changes only on success; on failure spanishToKurdish keeps
                // whatever it held before.
                SQLiteServices.getSpanishToKurdishData(context) { isSucceed ->
                    if (isSucceed) spanishToKurdish = SQLiteServices.dictionarySeList
                }
            }

            // Handeling Adapters
            handlingAdapters(spanishToKurdish, context, "ئیسپانی")
        }
        else {
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).isChecked = false
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).isChecked = true

            // First select button text color in White
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.WHITE)
            // Second select button text color in Black
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.BLACK)

            // If text is Kurdish (placeholder)
            requireView().findViewById<TextView>(R.id.placeholder).text = "گەڕان..."
            // set search text alignment
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START

            // Change FONT TYPE
            val myFont = ResourcesCompat.getFont(context, R.font.rudaw_regular)
            requireView().findViewById<TextView>(R.id.placeholder).typeface = myFont
            requireView().findViewById<EditText>(R.id.searchView).typeface = myFont

            // add Drawable
            val searchDrawable = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            // Change Drawable SIZE
            searchDrawable?.setBounds(0, 0, 40, 40)
            // Same icon as the Spanish branch, but placed on the end side of the field.
            requireView().findViewById<EditText>(R.id.searchView)
                .setCompoundDrawables(null, null, searchDrawable, null)
            // Position Drawable
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            // Handeling SQLite Database Data
            if (MainActivity.databaseOpened) {
                SQLiteServices.getKurdishToSpanishData(context) { isSucceed ->
                    if (isSucceed) kurdishToSpanish = SQLiteServices.dictionaryKuToSeList
                }
            }

            // Handeling Kurdish Adapters
            handlingKurdishAdapters(kurdishToSpanish, context, "کوردی")
        }
        // A toggle keeps the search text, so the new direction is filtered by it as well.
        requireView().findViewById<EditText>(R.id.searchView).text.toString().also { if (it != "") filterWords(it, context) }
    }
    
    /**
     * Shows the placeholder only for empty text, then runs the search for the current direction
     * and rebuilds that direction's adapter from the result.
     */
    private fun filterWords(text: String, context: Context) {

        if (text == "") {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
        }
        else {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE
        }
        if (selectedCategory == "ئیسپانی") {
            // If the query reports failure, this cleared list is the one passed to the adapter, so
            // the recycler is left empty.
            searchableArray.clear()

            SQLiteServices.getSearchableSpanishToKurdishData(text, context) { isSucceed ->
                if (isSucceed) {
                    searchableArray = SQLiteServices.searchabledictionarySeList
                }
                // A new adapter is built on every callback, whether the query succeeded or failed.
                handlingAdapters(searchableArray, context, "ئیسپانی")
            }
            // This notifies whichever adapter is current when the call returns: the one the
            // callback above built.
            adapter.notifyDataSetChanged()

        }
        else {
            // Kurdish mirror of the branch above: the list is cleared, the service's list is used
            // only on success, and a new Kurdish adapter is installed.
            searchableKurdishArray.clear()

            SQLiteServices.getSearchableKurdishToSpanishData(text, context) { isSucceed ->
                if (isSucceed) {
                    searchableKurdishArray = SQLiteServices.searchabledictionaryKuToSeList
                }
                handlingKurdishAdapters(searchableKurdishArray, context, "کوردی")
            }
            // kurdishAdapter is first set when the user switches to the Kurdish direction, and
            // that switch runs setUpUI, which creates the adapter before any Kurdish search can
            // reach this line.
            kurdishAdapter.notifyDataSetChanged()
        }
    }

    // Adapter Handler
    private fun handlingAdapters(list: ArrayList<DictionaryModel>, context: Context, from: String) {

        // Replaces the adapter and layout manager on the shared RecyclerView each time; the lambda
        // receives the tapped DictionaryModel.
        adapter = DictionaryAdapter(from, list) {
            // The entry is always tagged with the first button's label, whatever from value was
            // passed in.
            parcelDictionaryModelData(it, "ئیسپانی")

            val intent = Intent(context, DetailActivity::class.java)
            // DetailActivity gets the shared parcelable under this key.
            intent.putExtra("hardi_Dictionary.db", parcelable)
            startActivity(intent)
        }

        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = adapter
        // Tells the RecyclerView that changes to its contents do not change its own size.
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }

    /**
     * Kurdish counterpart of handlingAdapters: it stores the adapter in kurdishAdapter and tags
     * tapped entries with the second button's label.
     */
    private fun handlingKurdishAdapters(list: ArrayList<DictionaryModel>, context: Context, from: String) {

        kurdishAdapter = DictionaryAdapter(from, list) {
            parcelDictionaryModelData(it, "کوردی")

            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("hardi_Dictionary.db", parcelable)
            startActivity(intent)
        }

        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = kurdishAdapter
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }

    // set Model in Parcel Data !
    fun parcelDictionaryModelData(dictionaryModel: DictionaryModel, from: String) {
        // Only from, word and meaning are written here; the fourth constructor value stays as it
        // was set at creation.
        parcelable.from = from
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
    }


    /**
     * newInstance takes no arguments, so every instance starts in the Spanish direction with empty
     * lists.
     */
    companion object {
        /**
         * @return A new instance of fragment SeToKuFragment.
         */
        @JvmStatic
        fun newInstance() = SeToKuFragment()
    }
}
