// Stand-in for the view properties that the kotlin-android-extensions compiler plugin generates
// for res/layout/activity_hardi_dictionary_detail.xml.
package kotlinx.android.synthetic.main.activity_hardi_dictionary_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.dormedor.salih.hardi_dictionary.R

/**
 * Each access here calls findViewById again, unlike the plugin's properties, which cache the view.
 */
val Activity.hardiDetailImage: ImageView get() = findViewById(R.id.hardiDetailImage)
val Activity.hardiDetailTitleTxt: TextView get() = findViewById(R.id.hardiDetailTitleTxt)
val Activity.hardiDetailKurdishTxt: TextView get() = findViewById(R.id.hardiDetailKurdishTxt)
val Activity.hardiDetailCatogaryTxt: TextView get() = findViewById(R.id.hardiDetailCatogaryTxt)
val Activity.hardiDetailCaptionTxt: TextView get() = findViewById(R.id.hardiDetailCaptionTxt)
