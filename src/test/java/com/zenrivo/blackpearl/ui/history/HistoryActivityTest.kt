/*
 * Robolectric tests of HistoryActivity over the app's local history table. setUp replaces all rows
 * with three: books 1 and 4 owned by 1 (times 1000 and 2000) and book 7 owned by 0. The
 * "isVisitor" pref picks which owner's rows the screen lists. Database work runs through io(), and
 * stored() gives the ids left, sorted so storage order doesn't matter. names() waits for rows,
 * then keeps only texts starting with "Book ", dropping each row's other labels.
 */
package com.zenrivo.blackpearl.ui.history

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.ui.all
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.click
import com.zenrivo.blackpearl.ui.io
import com.zenrivo.blackpearl.ui.waitFor
import com.zenrivo.blackpearl.util.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao = BPDatabase.database.historyDao()

    // The signed-in user read book 1, then book 4; a visitor read book 7 on this device.
    @Before
    fun setUp() {
        SharedPrefs.setBooleanPref(app, "isVisitor", false)
        // Clearing first means rows from a previous test can't remain.
        io { dao.clear(); dao.insertAll(listOf(read(1, 1000, 1), read(4, 2000, 1), read(7, 1500, 0))) }
    }

    /**
     * time is the seventh argument and owner the last; 1 stands for the signed-in user and 0 for
     * the visitor.
     */
    private fun read(id: Long, time: Long, owner: Long) = History(id, "Book $id", "Author", "Romance", "", "", time, null, 1000, owner)

    private fun open() = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()

    private fun HistoryActivity.list() = findViewById<RecyclerView>(R.id.rcv_content)

    // The book names the list shows, top to bottom.
    private fun HistoryActivity.names(): List<String> {
        // Waits for more than one child before reading, so the list has been filled.
        waitFor { list().childCount > 1 }
        return list().all<TextView>().map { it.text.toString() }.filter { it.startsWith("Book ") }
    }

    private fun stored() = io { dao.getAll().map { it.id } }.sorted()

    @Test
    fun listsTheUsersBooksNewestFirstAndOpensOne() {
        val activity = open()
        // Book 4 (time 2000) comes before book 1 (time 1000); book 7 belongs to owner 0 and is not
        // shown.
        assertEquals(listOf("Book 4", "Book 1"), activity.names())
        activity.list().getChildAt(0).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component?.className)
        // The top row is book 4.
        assertEquals(4L, detail.getLongExtra("bookId", 0))
    }

    @Test
    fun aVisitorSeesTheVisitorsBooks() {
        SharedPrefs.setBooleanPref(app, "isVisitor", true)
        assertEquals(listOf("Book 7"), open().names())
    }

    @Test
    fun aLongPressDeletesOneAfterTheDialog() {
        val activity = open()
        // Waits for the rows before the long press.
        activity.names()
        activity.list().getChildAt(0).performLongClick()
        // Runs the main looper so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // the dialog's frame takes the tap on its label
        (ShadowDialog.getLatestDialog().window!!.decorView.all<TextView>().single().parent as View).performClick()
        // Only book 4 goes, leaving book 1 and the visitor's book 7.
        waitFor { stored() == listOf(1L, 7L) }
        assertEquals(listOf(1L, 7L), stored())
        waitFor { activity.names() == listOf("Book 1") }
        assertEquals(listOf("Book 1"), activity.names())
    }

    @Test
    fun cleanClearsAllOnlyAfterTheConfirm() {
        val activity = open()
        activity.window.decorView.click(activity.getString(R.string.clean))
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel keeps all three rows.
        ShadowDialog.getLatestDialog().window!!.decorView.click(activity.getString(R.string.cancel))
        assertEquals(listOf(1L, 4L, 7L), stored())
        activity.window.decorView.click(activity.getString(R.string.clean))
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's confirm button carries the same clean label.
        ShadowDialog.getLatestDialog().window!!.decorView.click(activity.getString(R.string.clean))
        // After the confirm every row is gone, the visitor's book 7 as well.
        waitFor { stored().isEmpty() }
        assertEquals(emptyList<Long>(), stored())
    }
}
