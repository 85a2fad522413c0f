/*
 * Resolves the launcher activity through the package manager instead of naming MainActivity,
 * starts it with the launch intent, and polls the shared databaseOpened flag before drawing
 * anything. With native graphics and the w411dp-h891dp-xxhdpi qualifiers, each picture is drawn
 * from the window's decor view into a bitmap. Its visible texts are printed beside the file path.
 */
package com.dormedor.salih.hardi_dictionary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the manifest's launcher
 * activity as Android would, lets the first-run database copy finish, and writes pictures of the
 * home screen and of its open drawer to target/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() throws unless exactly one activity in this package answers the launcher intent.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        println("Launcher activity: $launcher")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()
        // Fails with "timed out" if the copy has not opened the database within ten seconds.
        TestApp.waitFor { MainActivity.databaseOpened }
        println("Dictionary database opened: ${MainActivity.databaseOpened}")
        picture(activity, "home")
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        picture(activity, "drawer")
    }

    private fun picture(activity: Activity, name: String) {
        // Idling first lets pending layout and the drawer change settle before drawing.
        TestApp.idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so the file lands in target/ when run
        // from the project root.
        val file = File("target/start-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen '$name' (${file.path}) shows: " + texts(root).joinToString(" | "))
    }

    private fun texts(view: View): List<String> = when {
        // Hidden or gone views are skipped along with their children, and blank texts are dropped,
        // unlike the texts helper in TestApp.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text.toString().ifBlank { null })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
