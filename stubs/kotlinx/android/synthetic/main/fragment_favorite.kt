// Stand-in for the view properties that the kotlin-android-extensions compiler plugin generates
// for res/layout/fragment_favorite.xml, read from the fragment's view.
package kotlinx.android.synthetic.main.fragment_favorite

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dormedor.salih.hardi_dictionary.R

val Fragment.searchViewExtra: EditText get() = requireView().findViewById(R.id.searchViewExtra)
val Fragment.placeholder: TextView get() = requireView().findViewById(R.id.placeholder)
val Fragment.extraRecycler: RecyclerView get() = requireView().findViewById(R.id.extraRecycler)
