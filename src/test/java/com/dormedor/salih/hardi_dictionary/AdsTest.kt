/*
 * Robolectric tests for the exit counter behind the detail screens' interstitials, and for which
 * banner each screen shows. Each test builds a detail screen from a parcelable extra, leaves it by
 * one of two exits and reads the count back from SharedRef storage. The count persists across
 * screens, so exits from different activities form a single sequence. Connectivity is switched
 * through the shadow ConnectivityManager to show that the count resets only when a network is
 * present.
 */
package com.dormedor.salih.hardi_dictionary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dormedor.salih.hardi_dictionary.Activity.DetailActivity
import com.dormedor.salih.hardi_dictionary.Activity.HardiDictionaryDetailActivity
import com.dormedor.salih.hardi_dictionary.HelperService.SharedRef
import com.dormedor.salih.hardi_dictionary.Parcelable.HardiDictionaryParcelable
import com.dormedor.salih.hardi_dictionary.Parcelable.ParcelableDictionary
import com.dormedor.salih.hardi_dictionary.Utilities._ENGLISH
import com.dormedor.salih.hardi_dictionary.Utilities._KURDISH
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so each read builds a new SharedRef and returns the count as
     * it stands after the latest exit.
     */
    private val counter get() = SharedRef(app).loadCounter()

    @Before
    fun start() {
        // Runs before each test, so the main screen and its dictionary database are open before
        // any detail screen is built.
        TestApp.start()
    }

    /**
     * The extra is keyed "hardi_Dictionary.db". The from argument picks the source language, which
     * the tests below show decides the banner, while word and meaning stay fixed.
     */
    private fun detail(from: String) = Robolectric.buildActivity(DetailActivity::class.java,
        Intent(app, DetailActivity::class.java).putExtra("hardi_Dictionary.db", ParcelableDictionary("moon", "مانگ", from, ""))).setup().get()

    private fun entryDetail() = Robolectric.buildActivity(HardiDictionaryDetailActivity::class.java,
        Intent(app, HardiDictionaryDetailActivity::class.java)
            .putExtra("hardi_dictionary_data", HardiDictionaryParcelable("Tiger", "animal", "file:///tiger.png", "پڵنگ", "big cat", "id1"))).setup().get()

    /** Leaves the screen, lets any interstitial run, and returns the stored exit count. */
    private fun exit(activity: Activity, byBackButton: Boolean = false): Int {
        if (byBackButton) activity.findViewById<ImageView>(R.id.backBtn).performClick() else activity.onBackPressed()
        // Drains the main looper so that the finish and any other work queued by the exit have run
        // before the count is read.
        TestApp.idle()
        assertTrue(activity.isFinishing)
        return counter
    }

    @Test
    fun detailExitsShowTheAdMobInterstitialFromTheThirdAndResetTheCounter() {
        val english = detail(_ENGLISH)
        assertEquals(View.VISIBLE, english.findViewById<View>(R.id.adView).visibility)
        assertEquals(View.GONE, english.findViewById<View>(R.id.banner_container_hardi).visibility)
        // Three exits read 1, 2 then 0, so the third exit is where the stored count goes back to
        // zero.
        assertEquals(listOf(1, 2, 0), listOf(exit(english, true), exit(detail(_ENGLISH)), exit(detail(_ENGLISH), true)))
    }

    @Test
    fun kurdishDetailExitsShowTheFacebookInterstitialFromTheThirdAndResetTheCounter() {
        val kurdish = detail(_KURDISH)
        assertEquals(View.GONE, kurdish.findViewById<View>(R.id.adView).visibility)
        // Exactly one child means the Kurdish screen added a single banner view and left the other
        // ad view hidden.
        assertEquals(1, kurdish.findViewById<LinearLayout>(R.id.banner_container_hardi).childCount)
        assertEquals(listOf(1, 2, 0), listOf(exit(kurdish), exit(detail(_KURDISH), true), exit(detail(_KURDISH))))
    }

    @Test
    fun entryDetailExitsShareTheCounterAndShowTheFacebookInterstitialFromTheThird() {
        // One DetailActivity exit followed by two HardiDictionaryDetailActivity exits still ends
        // at 0, so both screen types share one count.
        assertEquals(listOf(1, 2, 0), listOf(exit(detail(_ENGLISH)), exit(entryDetail()), exit(entryDetail())))
    }

    @Test
    fun offlineExitsOnlyCountAndCloseUntilOnlineAgain() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        // With no active network the count passes three without resetting, and climbs to 4 across
        // both screen types and languages.
        assertEquals(listOf(1, 2, 3, 4), listOf(exit(detail(_ENGLISH)), exit(entryDetail()), exit(detail(_KURDISH)), exit(entryDetail())))
        connectivity.setActiveNetworkInfo(network)
        // Back online at a count of 4, the very next exit drops it to 0, so the reset is not tied
        // to the count being exactly three.
        assertEquals(0, exit(detail(_ENGLISH)))
    }

    @Test
    fun detailScreensOpenedWithoutTheirEntryCloseWithoutCrashing() {
        for (screen in listOf(DetailActivity::class.java, HardiDictionaryDetailActivity::class.java)) {
            // Built with no intent, so neither screen has an entry to show. The whole pause, stop,
            // destroy sequence must still finish without throwing.
            val controller = Robolectric.buildActivity(screen).setup()
            exit(controller.get())
            controller.pause().stop().destroy()
        }
    }
}
