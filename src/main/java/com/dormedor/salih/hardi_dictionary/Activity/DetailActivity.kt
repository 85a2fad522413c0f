/*
 * Shows one dictionary entry passed in the launching intent, records it in the local database's
 * history, and lets the user toggle it as a favorite, with ads placed around the exit. onCreate
 * reads the parcel, picks fonts from the entry's from value and fills the three text views.
 * setUpView then opens DatabaseHelper, moves the entry to the newest history position, wires the
 * favorite toggle and back button, and loads an Audience Network or AdMob banner based on the same
 * from test. Every exit through the back key or back button increases a counter saved through
 * SharedRef. If a network was seen at the last onResume and the count is three or more, an
 * interstitial is requested, and closing it resets the count to zero and finishes the screen.
 */
package com.dormedor.salih.hardi_dictionary.Activity

import android.database.Cursor
import android.database.SQLException
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.dormedor.salih.hardi_dictionary.HelperService.HelperService
import com.dormedor.salih.hardi_dictionary.HelperService.SharedRef
import com.dormedor.salih.hardi_dictionary.Java_Class.DatabaseHelper
import com.dormedor.salih.hardi_dictionary.Parcelable.ParcelableDictionary
import com.dormedor.salih.hardi_dictionary.R

class DetailActivity : AppCompatActivity() {
    lateinit var parcelableDictionary: ParcelableDictionary
    lateinit var myDB: DatabaseHelper
    /**
     * Holds the latest query result from checkFavorite or handlingHistory; each reader closes it
     * right after use, so it must not be read again later.
     */
    lateinit var cursor:Cursor
    /**
     * checkHistory and checkFavorites hold the selected key found in the database, or stay empty
     * when no row was found; empty means the entry is not stored.
     */
    var checkHistory=""
    var checkFavorites=""
    lateinit var sharedRef : SharedRef
    lateinit var facebookAdView: AdView
    lateinit var interstitialAd: com.facebook.ads.InterstitialAd
    private lateinit var fullscreen: InterstitialAd
    private lateinit var adRequest: AdRequest
    /**
     * Mirrors the exit count persisted through SharedRef; createAdCounter raises it and
     * updateCounterAds sets it back to zero.
     */
    var adCounter=0
    /**
     * Refreshed in every onResume; onBackPressed and the back button read it to decide whether a
     * fullscreen ad is tried.
     */
    var connected=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HelperService.hideStatusBar(this.window, this)
        setContentView(R.layout.activity_detail)
        // backBtn replaces this listener during setUpView, so this plain finish only remains when
        // the intent has no entry and onCreate returns early.
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }
        val rudawFont: Typeface? = ResourcesCompat.getFont(this, R.font.rudaw_regular)
        val abelFont: Typeface? = ResourcesCompat.getFont(this, R.font.abel)
        val dictionaryExtra = getIntent().getParcelableExtra<ParcelableDictionary>("hardi_Dictionary.db")
        // Without the parcel the screen stays blank and setUpView never runs, so myDB, sharedRef
        // and the ad objects stay uninitialized.
        if (dictionaryExtra == null) return
        this.parcelableDictionary = dictionaryExtra
        // Only this branch sets the header's font; otherwise the header keeps the layout's font
        // while word and meaning swap fonts.
        if (parcelableDictionary.from.equals("\u06a9\u0648\u0631\u062f\u06cc")) {
            findViewById<TextView>(R.id.headerWordTxt).typeface = rudawFont
            findViewById<TextView>(R.id.wordTxt).typeface = rudawFont
            findViewById<TextView>(R.id.meaningTxt).typeface = abelFont
        } else {
            findViewById<TextView>(R.id.wordTxt).typeface = abelFont
            findViewById<TextView>(R.id.meaningTxt).typeface = rudawFont
        }
        findViewById<TextView>(R.id.headerWordTxt).setText(parcelableDictionary.from)
        findViewById<TextView>(R.id.wordTxt).setText(parcelableDictionary.word)
        findViewById<TextView>(R.id.meaningTxt).setText(parcelableDictionary.meaning)
        setUpView()
    }

    override fun onResume() {
        super.onResume()
        isNetworkAvailable()
    }


    fun setUpView(){
        sharedRef= SharedRef(this)
        myDB= DatabaseHelper(this)
        // Audience Network is initialized on every setup, even when the AdMob branch is taken
        // below.
        AudienceNetworkAds.initialize(this)
        // handlingHistory opens the database first and handlingFavorites opens it again; both rely
        // on parcelableDictionary having been set in onCreate.
        handlingHistory()
        handlingFavorites()
        backBtn()
        // Kurdish entries use Facebook banners, the others AdMob
        if (parcelableDictionary.from.equals("\u06a9\u0648\u0631\u062f\u06cc")){
            findViewById<com.google.android.gms.ads.AdView>(R.id.adView).visibility=View.GONE
            findViewById<LinearLayout>(R.id.banner_container_hardi).visibility=View.VISIBLE
            setUpBannerFacebookAds()
        }else{
            findViewById<com.google.android.gms.ads.AdView>(R.id.adView).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.banner_container_hardi).visibility=View.GONE
            handlingGoogleAds()
        }
    }
    private fun handlingFavorites() {
        // The key joins meaning and from, so one meaning under two from values gives two separate
        // favorites; for example meaning "book" with from "X" gives the key "bookX".
        val selectedMeaning: String = this.parcelableDictionary.meaning + this.parcelableDictionary.from

        try {
            myDB.openDataBase()
        } catch (sQLException: SQLException) {
            Log.e("SQLException", sQLException.localizedMessage)
        }
        // Reading once at setup makes the icon match the stored state before any tap.
        checkFavorite()
        setFavoritesImage()
        findViewById<ImageView>(R.id.favoriteImageId).setOnClickListener {
            // Each tap queries again, so a found row sets checkFavorites to the key and sends the
            // tap to the delete branch.
            checkFavorite()
            setFavoritesImage()
            // An empty checkFavorites differs from any non-empty key, so this is true exactly when
            // no row was found, unless the key itself is empty.
            if (checkFavorites.equals("") && checkFavorites != selectedMeaning) {
                // checkFavorites stays empty after the insert; the next tap's checkFavorite finds
                // the new row before the branch is chosen.
                myDB.insertModelsFavorite(
                    parcelableDictionary.word,
                    parcelableDictionary.from,
                    parcelableDictionary.meaning,
                    selectedMeaning
                )
                findViewById<ImageView>(R.id.favoriteImageId).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_like))
                Toast.makeText(
                    this@DetailActivity,
                    "\u0626\u06d5\u0645 \u0648\u0648\u0634\u06d5\u06cc\u06d5\u062a \u0632\u06cc\u0627\u062f\u06a9\u0631\u062f \u0628\u06c6 \u0628\u06d5\u0634\u06cc \u062f\u06b5\u062e\u0648\u0627\u0632\u0627\u0646",
                    Toast.LENGTH_SHORT
                ).show()

            }
            else{
                myDB.deleteModelsFavoriteBy(selectedMeaning)
                // checkFavorite never clears checkFavorites when no row exists, so it is reset here or
                // the next tap would delete again instead of inserting.
                checkFavorites=""
                findViewById<ImageView>(R.id.favoriteImageId).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unlike))
                Toast.makeText(
                    this@DetailActivity,
                    "\u0626\u06d5\u0645 \u0648\u0648\u0634\u06d5\u06cc\u06d5\u062a \u0633\u0695\u06cc\u06cc\u06d5\u0648\u06d5 \u0644\u06d5 \u0628\u06d5\u0634\u06cc \u062f\u06b5\u062e\u0648\u0627\u0632\u0627\u0646",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

     private fun checkFavorite(){
         val selectedWord: String = this.parcelableDictionary.meaning + this.parcelableDictionary.from

         val rawQuery=myDB.checkModelFavoriteByenWord(selectedWord)
         this.cursor= rawQuery!!
         if (rawQuery.moveToFirst()) {
             // A null value in the selected column counts as not stored.
             val string = rawQuery.getString(rawQuery.getColumnIndex("selected"))
             checkFavorites = string ?: ""
         }
         rawQuery.close()
     }
    private fun setFavoritesImage(){
        val selectedMeaning: String = this.parcelableDictionary.meaning + this.parcelableDictionary.from
        // Same test as the click handler: no stored key shows the unlike icon, and any stored key
        // shows the like icon.
        if (checkFavorites.equals("")&&checkFavorites!=selectedMeaning){
            findViewById<ImageView>(R.id.favoriteImageId).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_unlike))
        }else{
            findViewById<ImageView>(R.id.favoriteImageId).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_like))
        }
    }

    private fun handlingHistory() {

         val selectedMeaning: String = parcelableDictionary.meaning + parcelableDictionary.from

         try {
             myDB.openDataBase()
         } catch (sqle: SQLException) {
             Log.e("SQLException", sqle.localizedMessage)
         }
         // The !! throws if the query returns null. The cursor is kept in the field, replacing any
         // earlier one, and closed once read.
         val rawQuery=myDB.checkModelHistoryByenWord(selectedMeaning)
         this.cursor= rawQuery!!
         if (rawQuery.moveToFirst()){
             val string = rawQuery.getString(rawQuery.getColumnIndex("selected"))
             checkHistory = string ?: ""
         }
         rawQuery.close()

         // The first view of an entry inserts it directly; a found key means it was seen before.
         if (checkHistory.equals("")&&checkHistory!=selectedMeaning){
             myDB.insertModelsHistory(
                 parcelableDictionary.word,
                 parcelableDictionary.from,
                 parcelableDictionary.meaning,
                 selectedMeaning
             )
         }
         else{
             // re-insert so the entry moves to the newest position
             myDB.deleteModelsHistoryBy(selectedMeaning)
             myDB.insertModelsHistory(
                 parcelableDictionary.word,
                 parcelableDictionary.from,
                 parcelableDictionary.meaning,
                 selectedMeaning
             )
         }

     }
    private fun handlingGoogleAds() {
        // One AdRequest serves both the banner and the interstitial; the interstitial loads now so
        // it can be ready when showFullscreenAds calls show.
        adRequest = AdRequest.Builder().build()
        findViewById<com.google.android.gms.ads.AdView>(R.id.adView).loadAd(this.adRequest)

        // fullscreen is only created in this non-Kurdish branch; showFullscreenAds uses the same
        // from test, so setUpFullscreenGoogle only runs when it exists.
        fullscreen = InterstitialAd(this)
        fullscreen.adUnitId = getString(R.string.hardi_dictionary_AdMod_interstitial_full_screen)
        fullscreen.loadAd(this.adRequest)

    }

    private fun createAdCounter(){
        // Without the entry extra setUpView never ran, so there is no counter to add to.
        if (!::sharedRef.isInitialized) return
        // Example: a stored count of 2 becomes 3 and is saved, which lets showFullscreenAds try an
        // ad on this exit.
        adCounter=sharedRef.loadCounter().plus(1)
        sharedRef.saveData(adCounter)
    }
    private fun updateCounterAds(){
        // Called only from the ad close callbacks, so the count restarts only after an
        // interstitial was dismissed.
        sharedRef.saveData(0)
        adCounter=0
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager:ConnectivityManager = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A non-null active NetworkInfo counts as connected; onResume ignores the returned value,
        // so only this field matters.
        connected = connectivityManager.getActiveNetworkInfo() != null
        return true
    }

    private fun showFullscreenAds() {
        // a fullscreen ad is shown once the exit counter reaches three
        if (adCounter==3||adCounter>3){
            // The same from test as in setUpView chooses the network, so the interstitial belongs
            // to the same ad family whose objects were set up.
            if (parcelableDictionary.from.equals("\u06a9\u0648\u0631\u062f\u06cc")){
                setUpFullScreenFacebook()
            }
            else{
                setUpFullscreenGoogle()
            }
        }
    }

    override fun onBackPressed() {
        // The counter rises before the connection check, so offline exits still count toward the
        // next ad.
        createAdCounter()
        if (connected){
            showFullscreenAds()
        }
        else{
            this.finish()
        }
        super.onBackPressed()
    }
    private fun backBtn(){
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            createAdCounter()
            if (connected){
                showFullscreenAds()
            }
            else{
                this.finish()
            }
            finish()
        }
    }


    fun setUpFullscreenGoogle(){
        fullscreen.show()
        // The listener is attached right after show; its onAdClosed zeroes the counter and closes
        // the screen.
        fullscreen.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                updateCounterAds()
                finish()
            }
        }
    }
    fun setUpBannerFacebookAds() {
        facebookAdView = AdView(
            this, "YOUR_BANNER_PLACEMENT_ID",
            AdSize.BANNER_HEIGHT_90
        )
        findViewById<LinearLayout>(R.id.banner_container_hardi).addView(facebookAdView)
        facebookAdView.loadAd()
    }
    fun setUpFullScreenFacebook() {
        // A new interstitial is built on every qualifying exit and shown from onAdLoaded once
        // loading finishes; a load error only writes a log line.
        interstitialAd = com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID")
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("TAG", "Interstitial ad failed to load: ")
            }

            override fun onAdLoaded(ad: Ad) {
                interstitialAd.show()
            }

            override fun onAdClicked(ad: Ad) {
                Log.e("TAG", "Interstitial ad failed to load: ")
            }

            override fun onLoggingImpression(ad: Ad) {

                Log.e("TAG", "Interstitial ad failed to load: ")
            }

            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("TAG", "Interstitial ad failed to load: ")
            }

            // Dismissal is the only callback here that resets the counter and finishes the screen.
            override fun onInterstitialDismissed(ad: Ad) {
                updateCounterAds()
                finish()
            }
        }
        interstitialAd.setAdListener(interstitialAdListener)
        interstitialAd.loadAd()
    }

    override fun onDestroy() {
        // facebookAdView is a lateinit set only for a Kurdish entry; destroying it otherwise would
        // throw UninitializedPropertyAccessException.
        if (::facebookAdView.isInitialized) {
            facebookAdView.destroy()
        }
        super.onDestroy()
    }
}
