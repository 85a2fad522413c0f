// Stand-in for the AdMob ad SDK (com.google.android.gms.ads), which is not rebuilt here: no
// network and no ad content. The banner is a plain placeholder view that a layout can inflate;
// an interstitial reports itself loaded on the main thread after loadAd(), and show() posts its
// display and then its close to the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, appId: String) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
    }

    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(context: Context) {
    private val mainThread = Handler(Looper.getMainLooper())
    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var isLoaded = false

    fun loadAd(request: AdRequest) {
        mainThread.post { isLoaded = true }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        mainThread.post { adListener?.onAdClosed() }
    }
}
