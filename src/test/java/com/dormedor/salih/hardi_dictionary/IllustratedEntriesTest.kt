/*
 * Robolectric tests for illustrated entries kept in the hardi_dictionary_data Firestore
 * collection: the AddDataActivity form that writes them, the home list that listens to them and
 * the detail screen that shows one. Writes go through the form as a user would. Reads come from a
 * short-lived snapshot listener ordered newest first, so each check sees the store only after the
 * main looper has been drained. Images are real PNG files in the cache folder, so image loading
 * has something to decode.
 */
package com.dormedor.salih.hardi_dictionary

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormedor.salih.hardi_dictionary.Activity.AddDataActivity
import com.dormedor.salih.hardi_dictionary.Activity.HardiDictionaryDetailActivity
import com.dormedor.salih.hardi_dictionary.Fragment.HomeFragment
import com.dormedor.salih.hardi_dictionary.Parcelable.HardiDictionaryParcelable
import com.google.android.material.navigation.NavigationView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class IllustratedEntriesTest {

    private fun stored(): List<DocumentSnapshot> {
        var documents = emptyList<DocumentSnapshot>()
        // Newest timestamp first, so index 0 is the latest write.
        val registration = FirebaseFirestore.getInstance().collection("hardi_dictionary_data")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .addSnapshotListener { snapshot, _ -> documents = snapshot!!.documents }
        // Idling delivers the first snapshot; if none arrives by then, the empty list is returned.
        TestApp.idle()
        // Removed at once so the listener stops updating documents during later steps.
        registration.remove()
        return documents
    }

    /** Fills AddDataActivity's form as a user would and taps its button. */
    private fun add(vararg fields: String): AddDataActivity {
        val activity = Robolectric.buildActivity(AddDataActivity::class.java).setup().get()
        listOf(R.id.englishWordTxt, R.id.kurdishWordTxt, R.id.catogaryTct, R.id.imageUrlTxt, R.id.captionTxt)
            .zip(fields).forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        activity.findViewById<Button>(R.id.addDataToFirestore).performClick()
        TestApp.idle()
        return activity
    }

    private fun image(): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "entry.png")
        // A 4 by 4 ARGB bitmap compressed losslessly; each call overwrites the same entry.png.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file).toString()
    }

    @Test
    fun addingAnEntryNeedsTheEnglishWordThenStoresTheFormAndCloses() {
        val before = stored().size
        // An empty English word is refused with a toast, the form stays open and the store keeps
        // its earlier size.
        val empty = add("", "گوڵ", "plant", "file:///rose.png", "a flower")
        assertEquals("تکایە خەونەکەت زیادبکە", ShadowToast.getTextOfLatestToast())
        assertFalse(empty.isFinishing)
        assertEquals(before, stored().size)

        val filled = add("Rose", "گوڵ", "plant", "file:///rose.png", "a flower")
        assertTrue(filled.isFinishing)
        val newest = stored()
        assertEquals(before + 1, newest.size)
        // The newest document is the one just added, since stored() orders by timestamp,
        // descending.
        val data = newest[0].data!!
        assertEquals(listOf("Rose", "گوڵ", "plant", "file:///rose.png", "a flower"),
            listOf("en_word", "ku_word", "catogary", "image_url", "caption").map { data[it] })
        // The timestamp field comes back as a Date, not as text.
        assertTrue(data["timestamp"] is Date)
    }

    @Test
    fun homeListsEntriesNewestFirstLiveFiltersByTitleAndOpensOne() {
        val main = TestApp.start().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.frag_containar)!!.requireView()
        val list = home.findViewById<RecyclerView>(R.id.hardiDictionaryRecycler)
        add("Tulip", "گوڵاڵە", "plant", image(), "spring flower")
        add("Tiger", "پڵنگ", "animal", image(), "big cat")
        add("Lion", "شێر", "animal", image(), "king")
        // Tulip, Tiger and Lion were added in that order, so newest first reads Lion, Tiger,
        // Tulip. take(3) ignores any older entries below them.
        assertEquals(listOf("Lion", "Tiger", "Tulip"), TestApp.rows(list).take(3))

        home.findViewById<EditText>(R.id.hardiSearchBar).setText("T")
        assertEquals(listOf("Tiger", "Tulip"), TestApp.rows(list))
        // A lower-case "t" gives the same rows as "T", so the filter ignores case.
        home.findViewById<EditText>(R.id.hardiSearchBar).setText("t")
        assertEquals(View.GONE, home.findViewById<TextView>(R.id.hardiPlaceholder).visibility)
        assertEquals(listOf("Tiger", "Tulip"), TestApp.rows(list))
        // Row 0 of the filtered list is Tiger, which the started intent must carry.
        TestApp.row(list, 0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(HardiDictionaryDetailActivity::class.java.name, intent.component!!.className)
        val entry = intent.getParcelableExtra<HardiDictionaryParcelable>("hardi_dictionary_data")!!
        assertEquals(listOf("Tiger", "پڵنگ", "animal", "big cat"), listOf(entry.title, entry.kurdish, entry.catogary, entry.caption))
        home.findViewById<EditText>(R.id.hardiSearchBar).setText("")
        assertEquals(View.VISIBLE, home.findViewById<TextView>(R.id.hardiPlaceholder).visibility)

        // Once another screen replaces home, the old home no longer hears the store.
        val oldHome = main.supportFragmentManager.findFragmentById(R.id.frag_containar) as HomeFragment
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_history, 0)
        TestApp.idle()
        // Counted after the replacement; a live listener would have grown this list when Rose was
        // added.
        val shown = oldHome.hardiDictionaryList.size
        add("Rose", "گوڵ", "plant", image(), "a flower")
        assertEquals(shown, oldHome.hardiDictionaryList.size)
    }

    @Test
    fun entryDetailShowsTheEntryItsImageAndTheBanner() {
        val entry = HardiDictionaryParcelable("Tiger", "animal", image(), "پڵنگ", "big cat", "id1")
        val activity = Robolectric.buildActivity(HardiDictionaryDetailActivity::class.java,
            android.content.Intent().putExtra("hardi_dictionary_data", entry)).setup().get()
        assertEquals(listOf("Tiger", "پڵنگ", "animal", "big cat"),
            listOf(R.id.hardiDetailTitleTxt, R.id.hardiDetailKurdishTxt, R.id.hardiDetailCatogaryTxt, R.id.hardiDetailCaptionTxt)
                .map { activity.findViewById<TextView>(it).text.toString() })
        assertEquals(1, activity.findViewById<LinearLayout>(R.id.banner_container_hardi).childCount)
        val image = activity.findViewById<ImageView>(R.id.hardiDetailImage)
        // The image loads off the test thread, so the test polls until a drawable is set. waitFor
        // fails after ten seconds.
        TestApp.waitFor { image.drawable != null }
    }
}
