package com.dormedor.salih.hardi_dictionary

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the app as a new process would and drives the main looper for the tests. */
object TestApp {
    fun start(): ActivityController<MainActivity> {
        MainActivity.databaseOpened = false
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { MainActivity.databaseOpened }
        return controller
    }

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            idleFor(10)
            Thread.sleep(5)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the drawer's slide to its end, one frame at a time, as drawing would. */
    fun settle(drawer: DrawerLayout) = repeat(60) {
        idleFor(16)
        drawer.computeScroll()
    }

    /** Lays the list out and returns the text of each row it shows. */
    fun rows(recycler: RecyclerView): List<String> {
        idle()
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        return (0 until recycler.childCount).map { texts(recycler.getChildAt(it)).first() }
    }

    fun row(recycler: RecyclerView, position: Int): View {
        rows(recycler)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
