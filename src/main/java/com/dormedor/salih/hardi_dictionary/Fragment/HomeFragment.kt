/*
 * Shows a searchable list of dictionary entries loaded live from a Firestore collection, and opens
 * a detail screen for a tapped entry. When the view is created, the search bar and placeholder are
 * styled and the recycler is bound straight to the shared entry list. Each resume attaches a
 * snapshot listener that orders documents by timestamp, newest first. Every snapshot rebuilds the
 * shared list and re-runs the current search, and each pause removes the listener. Typing filters
 * the shared list by title prefix into a new list shown through a new adapter. A tap copies the
 * entry into one reusable parcelable and sends it as an intent extra.
 */
package com.dormedor.salih.hardi_dictionary.Fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.dormedor.salih.hardi_dictionary.Activity.HardiDictionaryDetailActivity
import com.dormedor.salih.hardi_dictionary.Adapter.HardiDictionaryAdapter
import com.dormedor.salih.hardi_dictionary.Model.HardiDictionaryModel
import com.dormedor.salih.hardi_dictionary.Parcelable.HardiDictionaryParcelable
import com.dormedor.salih.hardi_dictionary.R
import java.util.Locale

class HomeFragment : Fragment() {

    /**
     * Assigned in setListener from onResume, so onPause can only remove it after onResume has run.
     */
    lateinit var newHardiListener: ListenerRegistration
    val newHardiCollectionRef = FirebaseFirestore.getInstance().collection("hardi_dictionary_data")
    /**
     * Holds every entry from the latest snapshot in timestamp order; filtering reads it but never
     * changes it.
     */
    val hardiDictionaryList = ArrayList<HardiDictionaryModel>()
    lateinit var adapter: HardiDictionaryAdapter
    /**
     * One instance is reused for every tap, and setHardiData overwrites all six fields before each
     * launch.
     */
    var hardiParcelable = HardiDictionaryParcelable("", "", "", "", "", "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Initialize Function
        val context = requireActivity()
        setUpUI(context)
        requireView().findViewById<EditText>(R.id.hardiSearchBar).addTextChangedListener (object : TextWatcher{
            // This runs after each edit with the whole current text, so the filter always sees the
            // full query rather than the changed part.
            override fun afterTextChanged(s: Editable) {
                filterWords(s.toString() , context)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        setListener()
    }

    // The listener added by onResume is removed here, so only the shown home hears the store.
    override fun onPause() {
        super.onPause()
        newHardiListener.remove()
    }

    private fun filterWords(text: String, context: Context) {
        // The placeholder shows only while the query is empty.
        if (text == ""){
            requireView().findViewById<TextView>(R.id.hardiPlaceholder).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.hardiPlaceholder).visibility = View.GONE
        }
        val filteredList = ArrayList<HardiDictionaryModel>()
        // For example, the query "Ap" over the titles "apple", "Banana" and "April" keeps "apple"
        // and "April" in that order.
        for (model in hardiDictionaryList) {
            // Titles and the typed text are both lowercased with the default locale before the
            // prefix test.
            if (model.title.lowercase(Locale.getDefault()).startsWith(text.lowercase(Locale.getDefault()))) {
                filteredList.add(model)
            }
            handlingAdapter(context , filteredList)
        }
        adapter.notifyDataSetChanged()
    }

    fun setUpUI(context: Context) {
        val placeHolder = requireView().findViewById<TextView>(R.id.hardiPlaceholder).also { view ->
            view.text = "Searching..."
        }
        requireView().findViewById<EditText>(R.id.hardiSearchBar).also { searchBar ->
            searchBar.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            val customFont = ResourcesCompat.getFont(context, R.font.sf_pro_display_regular)
            placeHolder.typeface = customFont
            searchBar.typeface = customFont
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_search_btn)
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set
            // first; here they are 40 by 40 pixels.
            drawable?.setBounds(0,0,40,40)
            searchBar.setCompoundDrawables(drawable,null,null,null)
            searchBar.compoundDrawablePadding = 15
        }
        // The recycler first shows the shared list itself, so notifyDataSetChanged in setData
        // redraws it directly until a filter swaps in a copy.
        handlingAdapter(context, hardiDictionaryList)
        // hide fab button
        requireView().findViewById<FloatingActionButton>(R.id.fabDictionary).also { fab ->
            fab.visibility = View.GONE
        }
    }

    private fun handlingAdapter(context: Context, hardiDictionaryModels: ArrayList<HardiDictionaryModel>) {
        // The click callback receives the tapped model, loads it into the parcelable, then starts
        // the detail activity with it.
        adapter = HardiDictionaryAdapter(hardiDictionaryModels) { model ->
            setHardiData(model)
            val intent = Intent(context, HardiDictionaryDetailActivity::class.java)
            intent.putExtra("hardi_dictionary_data" , hardiParcelable)
            startActivity(intent)
        }
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.hardiDictionaryRecycler).also { recycler ->
            recycler.adapter = adapter
            recycler.layoutManager = layoutManager
        }
    }

    private fun setListener() {
        // Firestore calls this once with the current result and again after every change; an error
        // is only logged, and a snapshot is used whenever one is present.
        newHardiListener = newHardiCollectionRef
            .orderBy("timestamp", Query.Direction.DESCENDING).addSnapshotListener { snapshot, error ->
                if (error != null){
                    Log.e("FirebaseFirestoreERR", error.localizedMessage)
                }
                if (snapshot != null){
                    setData(snapshot)
                }
            }
    }

    private fun setData(snapshot: QuerySnapshot) {
        // Clearing first makes each snapshot replace the list wholesale instead of appending
        // duplicates.
        hardiDictionaryList.clear()
        for (document in snapshot.documents){
            val data = document.data
            // Each document must hold the string fields en_word, catogary, ku_word, image_url and
            // caption; the document id becomes the objectId.
            val title = data?.get("en_word") as String
            val catogary = data.get("catogary") as String
            val kurdish = data.get("ku_word") as String
            val imageURL = data.get("image_url") as String
            val caption = data.get("caption") as String
            val objectId = document.id
            // The arguments are positional, so the image URL goes third and the Kurdish word
            // fourth, unlike the order of the reads above.
            HardiDictionaryModel(title,catogary,imageURL,kurdish,caption,objectId).also { obj ->
                hardiDictionaryList.add(obj)
                adapter.notifyDataSetChanged()
            }
        }
        // After a search the adapter shows a filtered copy, so the new data is filtered again.
        filterWords(requireView().findViewById<EditText>(R.id.hardiSearchBar).text.toString(), requireContext())
    }

    fun setHardiData(hardi: HardiDictionaryModel) {
        // Every field is copied, so no value from an earlier tap survives into the next launch.
        hardiParcelable.title = hardi.title
        hardiParcelable.kurdish = hardi.kurdish
        hardiParcelable.catogary = hardi.catogary
        hardiParcelable.imageUrl = hardi.imageUrl
        hardiParcelable.caption = hardi.caption
        hardiParcelable.objectId = hardi.objectId
    }

    companion object {
        /**
         * Creates a new instance of this fragment.
         *
         * @return A new instance of fragment HomeFragment.
         */
        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
