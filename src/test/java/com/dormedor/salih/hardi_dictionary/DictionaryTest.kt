/*
 * Robolectric tests for the translation lists, the detail screen, history and favourites, all
 * driven through MainActivity's navigation drawer against the bundled dictionary database. Each
 * language case opens its fragment from the menu, types into the search field and reads the
 * visible rows after a forced layout. It then taps a row and inspects the DetailActivity intent
 * that the tap starts. Detail screens are built directly from a ParcelableDictionary extra, and
 * their side effects are checked through MainActivity.myDbHelper's history and favourite cursors,
 * whose rows come back newest first.
 */
package com.dormedor.salih.hardi_dictionary

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dormedor.salih.hardi_dictionary.Activity.DetailActivity
import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import com.dormedor.salih.hardi_dictionary.HelperService.SQLiteServices
import com.dormedor.salih.hardi_dictionary.Parcelable.ParcelableDictionary
import com.dormedor.salih.hardi_dictionary.Utilities.*
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DictionaryTest {
    /**
     * One row of the table below: the drawer item that opens the language, its source-language
     * constant, its five words in list order, a search prefix and the words that prefix should
     * return.
     */
    private class Language(val item: Int, val from: String, val words: List<String>, val prefix: String, val matches: List<String>)

    /**
     * Kurdish meanings shared by the first four words of every language, index for index. The
     * first match of each language's prefix must lie among those four, because the first test
     * looks its meaning up here.
     */
    private val meanings = listOf("ئاو", "ئاگر", "ماڵ", "مانگ")
    private val languages = listOf(
        Language(R.id.nav_english, _ENGLISH, listOf("water", "fire", "house", "moon", "mother"), "mo", listOf("moon", "mother")),
        Language(R.id.nav_arabic, _ARABIC, listOf("ماء", "نار", "بيت", "قمر", "باب"), "ب", listOf("بيت", "باب")),
        Language(R.id.nav_iran, _PERSIAN, listOf("آب", "آتش", "خانه", "ماه", "مادر"), "آ", listOf("آب", "آتش")),
        Language(R.id.nav_france, _FRENCH, listOf("eau", "feu", "maison", "lune", "main"), "mai", listOf("maison", "main")),
        Language(R.id.nav_germany, _GERMAN, listOf("Wasser", "Feuer", "Haus", "Mond", "Mutter"), "M", listOf("Mond", "Mutter")),
        Language(R.id.nav_russia, _RUSSIAN, listOf("вода", "огонь", "дом", "луна", "дочь"), "до", listOf("дом", "дочь")),
        Language(R.id.nav_spanish, _SPANISH, listOf("agua", "fuego", "casa", "luna", "caballo"), "ca", listOf("casa", "caballo")),
        Language(R.id.nav_sweden, _SWEDISH, listOf("vatten", "eld", "hus", "måne", "hund"), "hu", listOf("hus", "hund")),
        Language(R.id.nav_turkey, _TURKISH, listOf("su", "ateş", "ev", "ay", "ekmek"), "e", listOf("ev", "ekmek")))

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = TestApp.start().get()
    }

    private fun open(item: Int): View {
        // Acts as a tap on the drawer item. Idling afterwards lets the fragment transaction commit
        // before the container is read, and requireView throws if the fragment has no view.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        TestApp.idle()
        return activity.supportFragmentManager.findFragmentById(R.id.frag_containar)!!.requireView()
    }

    private fun tap(list: RecyclerView, position: Int): ParcelableDictionary {
        TestApp.row(list, position).performClick()
        // Robolectric hands back the next intent the activity started and removes it from its
        // queue, so each tap is read once.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        return intent.getParcelableExtra("hardi_Dictionary.db")!!
    }

    private fun detail(word: String, meaning: String, from: String) = Robolectric.buildActivity(DetailActivity::class.java,
        Intent(activity, DetailActivity::class.java).putExtra("hardi_Dictionary.db", ParcelableDictionary(word, meaning, from, ""))).setup().get()

    private fun words(cursor: android.database.Cursor) = cursor.use { c ->
        generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex("word")) else null }.toList()
    }

    @Test
    fun eachLanguageListsItsOwnWordsAndSearchesByWordPrefix() {
        for (language in languages) {
            val view = open(language.item)
            val list = view.findViewById<RecyclerView>(R.id.dictionaryRecycler)
            val search = view.findViewById<EditText>(R.id.searchView)
            assertEquals(language.from, language.words, TestApp.rows(list))
            search.setText("zz")
            assertEquals(language.from, emptyList<String>(), TestApp.rows(list))
            // A search with no results leaves the shared SQLiteServices cursor closed, not open on
            // an empty result.
            assertTrue(SQLiteServices.cursor.isClosed)
            search.setText(language.prefix)
            assertEquals(language.from, language.matches, TestApp.rows(list))
            assertEquals(View.GONE, view.findViewById<TextView>(R.id.placeholder).visibility)
            val entry = tap(list, 0)
            // Example for English: the prefix "mo" returns moon first, and moon sits at index 3 of
            // words, so the expected meaning is meanings[3].
            assertEquals(listOf(language.from, language.matches[0], meanings[language.words.indexOf(language.matches[0])]),
                listOf(entry.from, entry.word, entry.meaning))
            search.setText("")
            // Clearing the search brings back the placeholder that the typed prefix had hidden.
            assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.placeholder).visibility)
        }
    }

    @Test
    fun eachLanguageTogglesToKurdishMeaningsAndSearchesByMeaningPrefix() {
        for (language in languages) {
            val view = open(language.item)
            val list = view.findViewById<RecyclerView>(R.id.dictionaryRecycler)
            view.findViewById<ToggleButton>(R.id.secondBtnToggle).performClick()
            // Only the first four rows are compared, since the list may hold more rows than the
            // four shared meanings.
            assertEquals(language.from, meanings, TestApp.rows(list).take(4))
            view.findViewById<EditText>(R.id.searchView).setText("zz")
            assertEquals(language.from, emptyList<String>(), TestApp.rows(list))
            view.findViewById<EditText>(R.id.searchView).setText("ما")
            // The prefix is shared by the third and fourth meanings, so every language returns
            // those two, in that order.
            assertEquals(language.from, listOf("ماڵ", "مانگ"), TestApp.rows(list))
            val entry = tap(list, 1)
            // A row tapped in Kurdish mode carries _KURDISH as its source, whatever language is
            // open. Row 1 is the fourth meaning, so its word is words[3].
            assertEquals(listOf(_KURDISH, language.words[3], "مانگ"), listOf(entry.from, entry.word, entry.meaning))
            view.findViewById<EditText>(R.id.searchView).setText("")
            view.findViewById<ToggleButton>(R.id.firstBtnToggle).performClick()
            // Pressing the first toggle after clearing the search restores the language's own five
            // words.
            assertEquals(language.from, language.words, TestApp.rows(list))
        }
    }

    @Test
    fun aSearchAfterReopeningALanguageShowsOnlyItsOwnMatches() {
        open(R.id.nav_english).findViewById<EditText>(R.id.searchView).setText("mo")
        open(R.id.nav_home)
        // The earlier "mo" search belonged to a fragment that has since been replaced. The new
        // fragment must list only water for "wa", with none of the old moon and mother rows mixed
        // in.
        val view = open(R.id.nav_english)
        view.findViewById<EditText>(R.id.searchView).setText("wa")
        assertEquals(listOf("water"), TestApp.rows(view.findViewById(R.id.dictionaryRecycler)))
    }

    @Test
    fun detailShowsTheEntryAndKeepsOneHistoryRowPerEntryNewestFirst() {
        val english = detail("moon", "مانگ", _ENGLISH)
        assertEquals(listOf(_ENGLISH, "moon", "مانگ"), listOf(R.id.headerWordTxt, R.id.wordTxt, R.id.meaningTxt)
            .map { english.findViewById<TextView>(it).text.toString() })
        // English entries show the word in abel and the meaning in rudaw_regular, and a Kurdish
        // entry swaps the two fonts.
        assertEquals(ResourcesCompat.getFont(english, R.font.abel), english.findViewById<TextView>(R.id.wordTxt).typeface)
        assertEquals(ResourcesCompat.getFont(english, R.font.rudaw_regular), english.findViewById<TextView>(R.id.meaningTxt).typeface)
        val kurdish = detail("moon", "مانگ", _KURDISH)
        assertEquals(ResourcesCompat.getFont(kurdish, R.font.rudaw_regular), kurdish.findViewById<TextView>(R.id.wordTxt).typeface)
        assertEquals(ResourcesCompat.getFont(kurdish, R.font.abel), kurdish.findViewById<TextView>(R.id.meaningTxt).typeface)

        detail("water", "ئاو", _ENGLISH)
        detail("moon", "مانگ", _ENGLISH)
        // The Kurdish visit has its own key; the English moon moved to newest instead of doubling.
        assertEquals(listOf("moon", "water", "moon"), words(MainActivity.myDbHelper.allHistory))
        MainActivity.myDbHelper.allHistory.use {
            it.moveToFirst()
            // The selected key is the meaning with the source constant appended, with no separator
            // between them.
            assertEquals("مانگ$_ENGLISH", it.getString(it.getColumnIndex("selected")))
        }
    }

    @Test
    fun heartAddsThenRemovesTheFavouriteKeyedByMeaningAndFrom() {
        val english = detail("moon", "مانگ", _ENGLISH)
        val kurdish = detail("moon", "مانگ", _KURDISH)
        val heart = english.findViewById<ImageView>(R.id.favoriteImageId)
        // createdFromResId tells which drawable resource the heart was last set from.
        assertEquals(R.drawable.ic_unlike, shadowOf(heart.drawable).createdFromResId)

        heart.performClick()
        val added = ShadowToast.getTextOfLatestToast()
        assertEquals(R.drawable.ic_like, shadowOf(heart.drawable).createdFromResId)
        kurdish.findViewById<ImageView>(R.id.favoriteImageId).performClick()
        // Both hearts add a row, because favourites are keyed by meaning and source, so the same
        // word from two sources counts twice.
        assertEquals(listOf("moon", "moon"), words(MainActivity.myDbHelper.allFavorite))
        // A fresh English screen reads its state from the database and starts with the filled
        // heart.
        assertEquals(R.drawable.ic_like, shadowOf(detail("moon", "مانگ", _ENGLISH)
            .findViewById<ImageView>(R.id.favoriteImageId).drawable).createdFromResId)

        heart.performClick()
        // Removing shows a different toast from adding; only the difference in text is checked.
        assertNotEquals(added, ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_unlike, shadowOf(heart.drawable).createdFromResId)
        MainActivity.myDbHelper.allFavorite.use {
            it.moveToFirst()
            assertEquals(1, it.count)
            // Only the Kurdish favourite remains, so the second tap removed just the English key.
            assertEquals("مانگ$_KURDISH", it.getString(it.getColumnIndex("selected")))
        }
    }

    /** History and favourites hold moon then water: a search narrows them by word prefix and a tap opens the match. */
    private fun listsNewestFirstSearchesAndOpens(item: Int, prefix: String, word: String, meaning: String) {
        val view = open(item)
        val list = view.findViewById<RecyclerView>(R.id.extraRecycler)
        // Rows come from extraRecycler, the list that both the history and favourites screens use.
        // Callers record water before moon, so moon is newest.
        assertEquals(listOf("moon", "water"), TestApp.rows(list))
        view.findViewById<EditText>(R.id.searchViewExtra).setText("zz")
        assertEquals(emptyList<String>(), TestApp.rows(list))
        view.findViewById<EditText>(R.id.searchViewExtra).setText(prefix)
        assertEquals(listOf(word), TestApp.rows(list))
        val entry = tap(list, 0)
        // History and favourite rows reopen with their stored source, English here, along with
        // their word and meaning.
        assertEquals(listOf(_ENGLISH, word, meaning), listOf(entry.from, entry.word, entry.meaning))
    }

    @Test
    fun historyListsNewestFirstSearchesAndOpensTheEntry() {
        detail("water", "ئاو", _ENGLISH)
        detail("moon", "مانگ", _ENGLISH)
        listsNewestFirstSearchesAndOpens(R.id.nav_history, "wa", "water", "ئاو")
    }

    @Test
    fun favouritesListNewestFirstSearchAndOpenTheEntry() {
        detail("water", "ئاو", _ENGLISH).findViewById<ImageView>(R.id.favoriteImageId).performClick()
        detail("moon", "مانگ", _ENGLISH).findViewById<ImageView>(R.id.favoriteImageId).performClick()
        listsNewestFirstSearchesAndOpens(R.id.nav_favorite, "mo", "moon", "مانگ")
    }

    @Test
    fun clearAllEmptiesHistoryAndFavourites() {
        detail("moon", "مانگ", _ENGLISH).findViewById<ImageView>(R.id.favoriteImageId).performClick()
        // The helper's deletes are called directly, and the reread cursors must each report a
        // count of 0.
        MainActivity.myDbHelper.deleteAllHistory()
        MainActivity.myDbHelper.deleteAllFavorite()
        assertEquals(0, MainActivity.myDbHelper.allHistory.count)
        assertEquals(0, MainActivity.myDbHelper.allFavorite.count)
    }
}
