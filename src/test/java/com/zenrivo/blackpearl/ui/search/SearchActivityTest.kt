/*
 * Robolectric tests for the search screen, run against the test server, with search history
 * emptied before each test. open() builds the activity with an optional keyword extra. submit sets
 * the field's text and fires the keyboard's search action. Typing is debounced, so waitUntil
 * advances the main looper's clock 50 ms per poll, and typed searches only settle through it. The
 * tests cover paged results (30, then 32), searching the keyword when the field is left empty,
 * history tags in the FlowLayout, the clear dialog's confirm and cancel, the empty state, and
 * keeping visitor history apart from the user's.
 */
package com.zenrivo.blackpearl.ui.search

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.customview.FlowLayout
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.ui.click
import com.zenrivo.blackpearl.ui.io
import com.zenrivo.blackpearl.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : ServerTest() {
    private lateinit var activity: SearchActivity

    /** The database outlives each test's app: start from an empty history. */
    @Before
    fun clearHistory() {
        io { BPDatabase.database.searchHistoryDao().clear() }
    }
    /**
     * These are getters, so each access looks the view up again in whatever activity the latest
     * open() built.
     */
    private val input get() = activity.findViewById<EditText>(R.id.ed_search)
    private val results get() = activity.findViewById<RecyclerView>(R.id.rcv_content)
    private val adapter get() = results.adapter as SearchAdapter
    private val tags get() = activity.findViewById<FlowLayout>(R.id.view_history)

    /** Waits with the main looper's clock running on, 50 ms a turn (the typing is debounced). */
    private fun waitUntil(cond: () -> Boolean) = waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); cond() }

    private fun open(keyword: String? = null) {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
        // No extra is put when the keyword is null.
        keyword?.let { intent.putExtra("keyword", it) }
        activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    private fun submit(text: String) {
        input.setText(text)
        // onEditorAction stands in for pressing the search key on the keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun typingListsTheMatchesThirtyAPage() {
        open("love")
        // Setting the text is what starts the debounced search; the extra alone is not relied on
        // here.
        input.setText("love")
        waitUntil { adapter.items.size == 30 }
        assertEquals(View.VISIBLE, results.visibility)

        results.scrollToPosition(adapter.itemCount - 1)
        // Scrolling to the end loads the second page, which adds two more matches.
        waitUntil { adapter.items.size == 32 }

        results.scrollToPosition(0)
        ShadowLooper.idleMainLooper()
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component!!.className)
        // The started intent carries the id of the row that was tapped.
        assertEquals(adapter.items[0].id, detail.getLongExtra("bookId", 0))
    }

    @Test
    fun anEmptyFieldSearchesTheHintAndTheSearchIsKept() {
        open("love")
        // The field is searched with nothing typed into it. The test expects the field to be
        // filled with the keyword extra and that word to be kept as a single history tag.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("love", input.text.toString())
        waitUntil { tags.childCount == 1 }
        assertEquals("love", (tags.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aHistoryTagSearchesAgain() {
        open()
        submit("love")
        waitUntil { tags.childCount == 1 }
        // The field is emptied first, so the tag tap itself has to fill it in again.
        input.setText("")

        tags.getChildAt(0).performClick()
        assertEquals("love", input.text.toString())
        waitUntil { adapter.items.size == 30 }
    }

    private fun chooseInClearDialog(label: Int) {
        // tv_clean opens a confirm dialog; idling shows it before getLatestDialog is read.
        activity.findViewById<View>(R.id.tv_clean).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog's button is picked by its label text; !! fails if the dialog has no window.
        ShadowDialog.getLatestDialog().window!!.decorView.click(activity.getString(label))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun cleanEmptiesTheHistoryAfterTheConfirmAndCancelKeepsIt() {
        open()
        submit("love")
        waitUntil { tags.childCount == 1 }
        chooseInClearDialog(R.string.cancel)
        // Cancel leaves the single tag in place.
        assertEquals(1, tags.childCount)
        chooseInClearDialog(R.string.clean)
        waitUntil { tags.childCount == 0 }
    }

    @Test
    fun anUnknownWordShowsTheEmptyState() {
        open()
        submit("zzzz")
        // The empty-state container is reached as the grandparent of the ad container, so this
        // lookup depends on that layout nesting.
        val empty = activity.findViewById<View>(R.id.native_ad_container).parent.parent as ViewGroup
        waitUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, results.visibility)
        // The empty state means the adapter holds no items and the list itself is hidden.
        assertEquals(0, adapter.items.size)
    }

    @Test
    fun aVisitorsHistoryIsNotTheUsers() {
        // A visitor's search is stored as a tag, but after switching back to the user only
        // "dragon" is shown, so the count stays at 1.
        SharedPrefs.setBooleanPref(RuntimeEnvironment.getApplication(), "isVisitor", true)
        open()
        submit("love")
        waitUntil { tags.childCount == 1 }

        SharedPrefs.setBooleanPref(RuntimeEnvironment.getApplication(), "isVisitor", false)
        open()
        submit("dragon")
        waitUntil { tags.childCount == 1 }
        assertEquals("dragon", (tags.getChildAt(0) as TextView).text.toString())
    }
}
