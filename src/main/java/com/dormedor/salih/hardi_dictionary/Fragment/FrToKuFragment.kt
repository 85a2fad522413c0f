/*
 * Shows a two-way French–Kurdish dictionary list with a search box, where two toggle buttons
 * choose the direction held in selectedCategory. onViewCreated wires the toggles, runs setUpUI
 * once and then attaches a text watcher. setUpUI restyles the search field for the chosen
 * direction, loads that direction's full list through SQLiteServices when
 * MainActivity.databaseOpened is set, and rebuilds the RecyclerView adapter. Each search edit goes
 * to filterWords, which clears and refills the searchable list of the active direction and
 * rebuilds the adapter from it. Tapping a row copies the word into the shared parcelable and opens
 * DetailActivity.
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

/**
 * A simple [Fragment] subclass.
 * Use the [FrToKuFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FrToKuFragment : Fragment() {

    var searchableArray = SQLiteServices.searchabledictionaryFrList
    /**
     * Full word lists per direction. They stay empty until setUpUI assigns the service lists,
     * which happens only when MainActivity.databaseOpened is true and the service callback reports
     * success.
     */
    var franceToKurdish =  ArrayList<DictionaryModel>()
    var kurdishToFrance =  ArrayList<DictionaryModel>()

    var searchableKurdishArray = SQLiteServices.searchabledictionaryKuToFrList


    /**
     * Recreated by every handlingAdapters call, so it points at the adapter currently set on the
     * RecyclerView. filterWords uses it, so setUpUI must have run once before any search text
     * changes.
     */
    lateinit var kurdishAdapter: DictionaryAdapter
    lateinit var myDB: DatabaseHelper
    /**
     * One instance is reused for every row tap. parcelDictionaryModelData overwrites from, word
     * and meaning before each DetailActivity launch, and the fourth constructor value is never
     * written here.
     */
    val parcelable = ParcelableDictionary("", "", "", "")

    /**
     * The active direction is one of two literal labels, the same strings set on the toggles and
     * passed as from to the adapter. Every branch compares against these exact strings, so
     * changing one means changing all of them together.
     */
    var selectedCategory = "فەرەنسی"


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dictionary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myDB = DatabaseHelper(requireActivity())
        val mContext = requireActivity()


        // Labels and listeners are set first, then setUpUI checks the toggle for the starting
        // French direction and builds the first adapter. The watcher is attached last, so
        // kurdishAdapter is initialised before filterWords can touch it.
        toggleBtnClicked(mContext)
        setUpUI(mContext)

        // searching the table.search bar function.
        requireView().findViewById<EditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                //after the change calling the method and passing the search input
                filterWords(s.toString(), mContext)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })


    }

    /**
     * Tapping the toggle that is already active forces it back to checked, so a second tap cannot
     * leave both buttons off. Tapping the inactive one unchecks its partner, switches
     * selectedCategory and redraws through setUpUI.
     */
    private fun toggleBtnClicked(mContext: Context) {
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOff = "فەرەنسی"
        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).textOn = "فەرەنسی"

        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOn = "کوردی"
        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).textOff = "کوردی"


        requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {

                if (selectedCategory == "فەرەنسی") {
                    // A ToggleButton flips its own checked state on click, so without this the
                    // active button would turn unchecked while its direction stays selected.
                    requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setChecked(true)

                } else {
                    requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setChecked(false)
                    selectedCategory = "فەرەنسی"

                    setUpUI(mContext)

                }

            }
        })

        requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if(selectedCategory == "کوردی"){
                    requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setChecked(true)

                } else {
                    requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setChecked(false)
                    selectedCategory = "کوردی"

                    setUpUI(mContext)

                }
            }
        })


    }

    /**
     * Applies the look of the active direction. The selected toggle is checked with black text and
     * the other white. The placeholder text, typeface and alignment change, and the search icon
     * sits on the left for French and on the right for Kurdish. Finally the adapter is rebuilt
     * from that direction's list.
     */
    fun setUpUI(mContext: Context){

        if (selectedCategory == "فەرەنسی"){

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setChecked(true)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setChecked(false)

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.BLACK)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.WHITE)

            requireView().findViewById<TextView>(R.id.placeholder).text = "Recherche..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_END

            //setting up the font for the app.
            val font: Typeface? = ResourcesCompat.getFont(mContext, R.font.sf_pro_display_regular)

            requireView().findViewById<TextView>(R.id.placeholder).typeface = font
            requireView().findViewById<EditText>(R.id.searchView).typeface = font



            //setting icon for the search edit text.
            val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.ic_search_btn)
            // setCompoundDrawables uses the drawable's existing bounds, so without this 40x40 box
            // the icon would not get a size.
            drawable?.setBounds(0, 0, 40, 40)
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(drawable, null, null, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            if(MainActivity.databaseOpened){

            // The list is assigned inside the service callback. handlingAdapters below uses
            // whatever franceToKurdish holds at that moment, which is the earlier or empty list if
            // the callback has not run yet or reported false.
            SQLiteServices.getFranceToKurdishData(mContext){
                if(it){
                    franceToKurdish = SQLiteServices.dictionaryFrList
                }

            }
        }

            handlingAdapters(franceToKurdish, mContext, "فەرەنسی")
        } else {
            //کوردی
            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setChecked(false)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setChecked(true)

            requireView().findViewById<ToggleButton>(R.id.firstBtnToggle).setTextColor(Color.WHITE)
            requireView().findViewById<ToggleButton>(R.id.secondBtnToggle).setTextColor(Color.BLACK)

            requireView().findViewById<TextView>(R.id.placeholder).text = "گەڕان..."
            requireView().findViewById<EditText>(R.id.searchView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START

            //setting up the font for the app.
            val font: Typeface? = ResourcesCompat.getFont(mContext, R.font.rudaw_regular)

            requireView().findViewById<TextView>(R.id.placeholder).typeface = font
            requireView().findViewById<EditText>(R.id.searchView).typeface = font



            //setting icon for the search edit text.
            val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.ic_search_btn)
            drawable?.setBounds(0, 0, 40, 40)
            requireView().findViewById<EditText>(R.id.searchView).setCompoundDrawables(null, null, drawable, null)
            requireView().findViewById<EditText>(R.id.searchView).compoundDrawablePadding = 15

            if (MainActivity.databaseOpened) {
                SQLiteServices.getKurdishToFranceData(mContext) {
                    if (it) {
                        kurdishToFrance = SQLiteServices.dictionaryKuToFrList
                    }
                }
            }

            // Same pattern as the French branch: kurdishToFrance only changes when the service
            // callback reports success.
            handlingAdapters(kurdishToFrance, mContext, "کوردی")
        }



        // A toggle keeps the search text, so the new direction is filtered by it as well.
        requireView().findViewById<EditText>(R.id.searchView).text.toString().also { if (it != "") filterWords(it, mContext) }
    }

    /**
     * The placeholder is visible only while text is empty. Then the searchable list of the active
     * direction is cleared and the service is asked to fill it for text. In the callback a new
     * adapter is built from that list whether or not the query succeeded, so after a false result
     * the list is the one emptied here unless the service refilled it.
     */
    private fun filterWords(text: String, mContext: Context) {

        //Approach here is, we own a list and we will make another one, after
        // each search we clean the searchable array, then for each letter after searching we put it into the searchable array. and after the input show them again into shown ones.

        //the placeholder is only shown while the input is empty.
        if (text == "") {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.placeholder).visibility = View.GONE
        }


        if(selectedCategory == "فەرەنسی"){

            // searchableArray refers to the same list object as
            // SQLiteServices.searchabledictionaryFrList, so this clear() also empties that shared
            // list, not just a private copy.
            searchableArray.clear()
            SQLiteServices.getSearchableFranceToKurdishData(text, mContext){
                if(it){
                    searchableArray = SQLiteServices.searchabledictionaryFrList

                }
                handlingAdapters(searchableArray, mContext, "فەرەنسی")
            }
        // Notifies whichever adapter kurdishAdapter refers to when this line runs. If the callback
        // above has already run, that is the newly built adapter.
        kurdishAdapter.notifyDataSetChanged()

        } else{

            searchableKurdishArray.clear()
            SQLiteServices.getSearchableKurdishToFranceData(text, mContext){
                if(it){
                    searchableKurdishArray = SQLiteServices.searchabledictionaryKuToFrList


                }
                handlingAdapters(searchableKurdishArray, mContext, "کوردی")
            }

            kurdishAdapter.notifyDataSetChanged()



        }


    }

    /**
     * Builds a new DictionaryAdapter over list without copying it. from tells the adapter the
     * direction, and the click lambda fills parcelable and starts DetailActivity. The layout
     * manager and adapter are replaced on every call, including each search keystroke.
     */
    private fun handlingAdapters(list: ArrayList<DictionaryModel>, mContext: Context, from : String) {

        //setting up kurdish adapter. : //kurdishArray
        kurdishAdapter = DictionaryAdapter(from,list,{
            // passing a parcelable data;
            parcelDictionaryModelData(it,from)
            val intent = Intent(mContext, DetailActivity::class.java)
            // DetailActivity has to read the extra under this exact key.
            intent.putExtra("hardi_Dictionary.db", parcelable)
            startActivity(intent)
        })
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).adapter = kurdishAdapter
        requireView().findViewById<RecyclerView>(R.id.dictionaryRecycler).setHasFixedSize(true)
    }

    /**
     * Only from, word and meaning are written. Because the same parcelable object is reused for
     * every tap, any other field keeps whatever value it already had.
     */
    private fun parcelDictionaryModelData(dictionaryModel: DictionaryModel, from: String) {
        //we pass a parcelable data to detail activity which is the all data.
        parcelable.from = from
        parcelable.word = dictionaryModel.word
        parcelable.meaning = dictionaryModel.meaning
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment FrToKuFragment.
         */
        @JvmStatic
        fun newInstance(): FrToKuFragment {
            // No arguments bundle is attached, so every new instance starts in the French
            // direction set by selectedCategory's initializer.
            return FrToKuFragment()
        }


    }
}
