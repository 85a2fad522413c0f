/*
 * Robolectric tests for MainActivity's start-up, drawer navigation, header icons and back
 * handling. The first test follows the database file across three runs: an asynchronous first
 * copy, a later start that opens the existing file at once, and a version change that makes
 * DatabaseHelper replace the stored file with the bundled one. The other tests open the drawer
 * without animation and act on it. TestApp.settle then steps the slide frame by frame before each
 * check that the drawer has closed.
 */
package com.dormedor.salih.hardi_dictionary

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.Toolbar
import android.net.Uri
import android.widget.ImageView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import com.dormedor.salih.hardi_dictionary.Fragment.*
import com.dormedor.salih.hardi_dictionary.Java_Class.DatabaseHelper
import com.google.android.material.navigation.NavigationView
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

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun firstRunCopiesTheDictionaryAndALaterRunOpensItWithoutCopying() {
        val dbFile = RuntimeEnvironment.getApplication().getDatabasePath("hardi_Dictionary.db")
        // Each Robolectric test starts with an empty data folder, so no database has been copied
        // yet.
        assertFalse(dbFile.exists())
        val first = TestApp.start().get()
        assertTrue(MainActivity.databaseOpened)
        assertTrue(dbFile.exists())
        // The bundled Turkish list holds five rows.
        assertEquals(5, MainActivity.myDbHelper.loadTrToKuLimited().count)
        assertTrue(first.supportFragmentManager.findFragmentById(R.id.frag_containar) is HomeFragment)
        assertEquals(Color.TRANSPARENT, first.window.statusBarColor)
        assertEquals(first.findViewById<Toolbar>(R.id.toolbar).title, first.supportActionBar!!.title)
        assertEquals(View.LAYOUT_DIRECTION_RTL, first.window.decorView.layoutDirection)
        // This row exists only in the copied file, so a later recopy would wipe it.
        MainActivity.myDbHelper.insertModelsHistory("moon", "x", "y", "yx")

        // The flag is cleared here and checked right after setup with no idling, so the second
        // start must open the existing file synchronously.
        MainActivity.databaseOpened = false
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Opened at once, with the row written after the first copy still there.
        assertTrue(MainActivity.databaseOpened)
        assertEquals(1, MainActivity.myDbHelper.allHistory.count)

        // A file stored under an older version is replaced by the bundled one.
        SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 1 }
        DatabaseHelper(first).use { it.readableDatabase }
        val replaced = DatabaseHelper(first).apply { openDataBase() }
        // Zero history rows show that the row written earlier is gone, and five Turkish rows show
        // that the bundled content is back.
        assertEquals(listOf(0, 5), listOf(replaced.allHistory.count, replaced.loadTrToKuLimited().count))
    }

    @Test
    fun eachDrawerItemShowsItsFragmentAndClosesTheDrawer() {
        val activity = TestApp.start().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        val expected = mapOf(
            R.id.nav_home to HomeFragment::class, R.id.nav_history to HistoryFragment::class,
            R.id.nav_favorite to FavoriteFragment::class, R.id.nav_arabic to ArToKuFragment::class,
            R.id.nav_english to EnToKuFragment::class, R.id.nav_france to FrToKuFragment::class,
            R.id.nav_germany to GrToKuFragment::class, R.id.nav_iran to FaToKuFragment::class,
            R.id.nav_turkey to TrToKuFragment::class, R.id.nav_sweden to SvToKuFragment::class,
            R.id.nav_spanish to SeToKuFragment::class, R.id.nav_russia to RuToKuFragment::class)
        // Twelve items, one per entry in the map, so every drawer item is checked.
        assertEquals(12, menu.size())
        for ((item, fragment) in expected) {
            // Opened without animation so the drawer starts fully open; settle then runs the
            // closing slide before the checks.
            drawer.openDrawer(GravityCompat.START, false)
            menu.performIdentifierAction(item, 0)
            TestApp.settle(drawer)
            assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.frag_containar)!!::class)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun headerIconsOpenTheirLinksAndCloseTheDrawer() {
        val activity = TestApp.start().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val header = activity.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        val links = mapOf(
            R.id.facebookBtn to "https://www.facebook.com/example.page",
            R.id.inastaBtn to "https://www.instagram.com/example_user/",
            R.id.youtubeBtn to "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID",
            R.id.playStoreBtn to "https://play.google.com/store/apps/developer?id=Example+Developer")
        for ((button, url) in links) {
            drawer.openDrawer(GravityCompat.START, false)
            header.findViewById<ImageView>(button).performClick()
            TestApp.settle(drawer)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            // Each icon starts a view intent for its own address.
            assertEquals(Uri.parse(url), intent.data)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun backClosesTheDrawerThenNeedsTwoPressesWithinTwoSecondsToExit() {
        val activity = TestApp.start().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        TestApp.settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // Closing the drawer uses up the press, so no exit toast appears.
        assertEquals(null, ShadowToast.getLatestToast())

        activity.onBackPressed()
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast())
        // 2100 ms passes the two-second window, so the next press counts as a new first press, not
        // an exit.
        TestApp.idleFor(2100)
        ShadowToast.reset()
        activity.onBackPressed()
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast())
        // This press only warns; the activity stays open until a second press inside the window.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
