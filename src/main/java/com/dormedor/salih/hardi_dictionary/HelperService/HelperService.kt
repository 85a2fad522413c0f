/*
 * Makes the status bar see-through so a screen's content runs behind it. The single stateless
 * helper takes the caller's window and a context, which it uses to resolve the transparent colour
 * resource.
 */
package com.dormedor.salih.hardi_dictionary.HelperService

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import com.dormedor.salih.hardi_dictionary.R

/***
 * Hide StatusBar.
 * **/
object HelperService {
    fun hideStatusBar(window: Window, context: Context) {
        // Below API 21 the call does nothing, because Window.statusBarColor only exists from
        // Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Content draws under a transparent status bar.
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = ContextCompat.getColor(context, R.color.transparent_bg_color)

        }
    }
}
