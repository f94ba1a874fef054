package com.zenrivo.blackpearl.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Lets network and database results reach the main looper until [done]; fails if that takes over five seconds. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The views of type [T] under this one, in layout order. */
inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

/** Runs [block] off the main thread (Room refuses it there) and returns its result. */
fun <T> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

/** Whether this view is on screen showing [text], as its text or its description. */
fun View.shows(text: String) = isShown && (contentDescription?.toString() == text || (this as? TextView)?.text?.toString() == text)

/**
 * Taps the one view under this one that shows [text] (as its text, else as its description), once
 * pending bindings ran: the control that a word is laid over in the word's frame, else the
 * clickable view around it.
 */
fun View.click(text: String) {
    shadowOf(Looper.getMainLooper()).idle()
    val shown = tree().filter { it.shows(text) }
    var view = shown.filter { (it as? TextView)?.text?.toString() == text }.ifEmpty { shown }.single()
    while (!view.hasOnClickListeners()) {
        val frame = view.parent as ViewGroup
        view = (0 until frame.childCount).map { frame.getChildAt(it) }.singleOrNull { it.hasOnClickListeners() } ?: frame
    }
    view.performClick()
}
