// Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not rebuilt here: no
// network and no ad content. A banner is a plain placeholder view; an interstitial reports
// itself loaded on the main thread after loadAd(), and show() posts its display and then its
// dismissal to the main thread.
package com.facebook.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView

object AdSettings {
    enum class IntegrationErrorMode { INTEGRATION_ERROR_CALLBACK_MODE }

    @JvmStatic
    fun setIntegrationErrorMode(mode: IntegrationErrorMode) {}
}

object AudienceNetworkAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

class AdSize private constructor(val height: Int) {
    companion object {
        @JvmField
        val BANNER_HEIGHT_90 = AdSize(90)
    }
}

class AdView(context: Context, placementId: String, adSize: AdSize) : TextView(context), Ad {
    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
        height = (adSize.height * resources.displayMetrics.density).toInt()
    }

    fun loadAd() {}

    fun destroy() {}
}

class InterstitialAd(context: Context, placementId: String) : Ad {
    private val mainThread = Handler(Looper.getMainLooper())
    private var listener: InterstitialAdListener? = null
    private var isAdLoaded = false

    fun setAdListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        mainThread.post {
            isAdLoaded = true
            listener?.onAdLoaded(this)
        }
    }

    fun show(): Boolean {
        if (!isAdLoaded) return false
        isAdLoaded = false
        mainThread.post { listener?.onInterstitialDisplayed(this) }
        mainThread.post { listener?.onInterstitialDismissed(this) }
        return true
    }
}
