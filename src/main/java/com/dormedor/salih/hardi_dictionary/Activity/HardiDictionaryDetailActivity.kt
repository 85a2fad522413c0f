/*
 * Shows one dictionary entry received as a parcelable intent extra, loads its image with Picasso,
 * and adds an Audience Network banner. Back presses are counted and persisted through SharedRef
 * across visits. onResume records whether a network is active. When the device is connected and
 * the count has reached three, an interstitial is loaded and shown, and dismissing it resets the
 * count and closes the screen. Without the extra, setUpView never runs, so sharedRef and
 * facebookAdView stay uninitialized and the guards in createAdCounter and onDestroy skip them.
 */
package com.dormedor.salih.hardi_dictionary.Activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.dormedor.salih.hardi_dictionary.HelperService.HelperService
import com.dormedor.salih.hardi_dictionary.HelperService.SharedRef
import com.dormedor.salih.hardi_dictionary.Parcelable.HardiDictionaryParcelable
import com.dormedor.salih.hardi_dictionary.R
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_hardi_dictionary_detail.*

class HardiDictionaryDetailActivity : AppCompatActivity() {
    lateinit var sharedRef: SharedRef
    lateinit var  interstitialAd: InterstitialAd
    lateinit var  facebookAdView: AdView
    lateinit var hardiDictionary : HardiDictionaryParcelable
    // Refreshed on every onResume and read by onBackPressed to decide whether an ad may be
    // attempted.
    var connected = false
    // Mirrors the persisted count after createAdCounter or updateCounterAds runs.
    var adCounter = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HelperService.hideStatusBar(window,this)
        setContentView(R.layout.activity_hardi_dictionary_detail)
        // hardiDictionary is assigned only when the extra is present; otherwise the views stay
        // empty and setUpView is skipped.
        val hardiDictionaryDetail = intent.getParcelableExtra<HardiDictionaryParcelable>("hardi_dictionary_data")
        if (hardiDictionaryDetail != null){
            hardiDictionary = hardiDictionaryDetail

            Picasso.with(this).load(hardiDictionary.imageUrl).into(hardiDetailImage)
            hardiDetailTitleTxt.text = hardiDictionary.title
            hardiDetailKurdishTxt.text = hardiDictionary.kurdish
            hardiDetailCatogaryTxt.text = hardiDictionary.catogary
            hardiDetailCaptionTxt.text = hardiDictionary.caption

            setUpView()
        }

    }

    fun setUpView(){
        sharedRef = SharedRef(this)
        AudienceNetworkAds.initialize(this)
        setUpBannerFacebookAds()

    }

    override fun onResume() {
        super.onResume()
        isNetworkAvailable()
    }

    private fun createAdCounter(){
        // Without the entry extra setUpView never ran, so there is no counter to add to.
        if (!::sharedRef.isInitialized) return
        // Adds one to the stored count. For example, a stored 2 becomes 3, which reaches the ad
        // threshold. The !! throws if loadCounter returns null.
        adCounter = sharedRef.loadCounter()!! + 1
        sharedRef.saveData(adCounter)
    }

    private fun updateCounterAds(){
        // Called only when an interstitial is dismissed. It resets both the persisted and the
        // in-memory count, so the next ad needs three more back presses.
        sharedRef.saveData(0)
        adCounter = 0
    }

    private fun isNetworkAvailable(): Boolean {
        val conMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = conMgr.activeNetworkInfo
        // Any non-null active network info counts as connected. onResume ignores the returned
        // Boolean and relies on the field instead.
        connected = netInfo != null
        return true
    }

    // Show an interstitial once the back counter reaches three
    private fun showFullscreenAds(){
        // The check also accepts counts above three, so a count that has grown past the threshold
        // still triggers an ad.
        if (adCounter == 3 || adCounter > 3){
            setUpFullScreenFacebook()
        }
    }

    override fun onBackPressed() {
        createAdCounter()
        // While offline the counter still grows, so the first connected back press afterwards can
        // qualify for an ad right away.
        if (connected){
            showFullscreenAds()
        }else{
            finish()
        }
        super.onBackPressed()
    }

    fun setUpBannerFacebookAds(){
        // Creates a banner 90dp high and places it in banner_container_hardi.
        facebookAdView = AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90)
        val adContainer = this.findViewById<LinearLayout>(R.id.banner_container_hardi)
        adContainer.addView(facebookAdView)
        facebookAdView.loadAd()
    }
    fun setUpFullScreenFacebook(){
        // A fresh InterstitialAd is built on every qualifying back press.
        interstitialAd = InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID")
        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(p0: Ad?) {
                Log.e("TAG", "Interstitial ad failed to load: ")
            }

            override fun onAdClicked(p0: Ad?) {
                Log.e("TAG", "Interstitial ad failed to load: ")
            }

            override fun onInterstitialDismissed(p0: Ad?) {
                // The count is reset before finishing, so it is already zero on the next visit.
                updateCounterAds()
                finish()
            }

            override fun onError(p0: Ad?, p1: AdError?) {
                Log.e("TAG", "Interstitial ad failed to load: ")
            }

            override fun onAdLoaded(p0: Ad?) {
                // The ad shows as soon as it loads. If loading fails, nothing is shown and the
                // persisted count is not reset, so a later back press tries again.
                interstitialAd.show()
            }

            override fun onLoggingImpression(p0: Ad?) {

                Log.e("TAG", "Interstitial ad failed to load: ")

            }
        })

        interstitialAd.loadAd()
    }

    override fun onDestroy() {
        // The banner exists only when setUpView ran.
        if (::facebookAdView.isInitialized) facebookAdView.destroy()
        super.onDestroy()
    }
}
