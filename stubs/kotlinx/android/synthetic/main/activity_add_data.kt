// Stand-in for the view properties that the kotlin-android-extensions compiler plugin generates
// for res/layout/activity_add_data.xml (the plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.activity_add_data

import android.app.Activity
import android.widget.EditText
import com.dormedor.salih.hardi_dictionary.R

val Activity.englishWordTxt: EditText get() = findViewById(R.id.englishWordTxt)
val Activity.kurdishWordTxt: EditText get() = findViewById(R.id.kurdishWordTxt)
val Activity.catogaryTct: EditText get() = findViewById(R.id.catogaryTct)
val Activity.imageUrlTxt: EditText get() = findViewById(R.id.imageUrlTxt)
val Activity.captionTxt: EditText get() = findViewById(R.id.captionTxt)
