package com.zenrivo.blackpearl.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf

/** Lets network and database results reach the main looper until [done], for at most five seconds. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The views of type [T] under this one, in layout order. */
inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

/** Runs [block] off the main thread (Room refuses it there) and returns its result. */
fun <T> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

/** Taps the one text view under this one that shows [text]. */
fun View.click(text: String) = all<android.widget.TextView>().single { it.text.toString() == text }.performClick()
