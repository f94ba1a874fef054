/*
 * Robolectric tests of the home screen's shelf tab against the shared test server. Each test
 * starts as a signed-in user, builds IndexActivity, waits for the shelf list to fill, then taps
 * rows or buttons and checks both the screen and the server's shelf. alice() resets the server,
 * saves a fresh token and empties AppData.novelList, so no test sees another's shelf changes.
 * shelf() reads the "isVisitor" pref to decide whether to wait for the server, so a test must set
 * that pref before calling it. rows() only sees children the RecyclerView has laid out.
 */
package com.zenrivo.blackpearl.ui.bookshelf

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.ui.index.IndexActivity
import com.zenrivo.blackpearl.ui.login.LoginActivity
import com.zenrivo.blackpearl.ui.read.NewReadActivity
import com.zenrivo.blackpearl.ui.waitFor
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zenrivo.blackpearl.ui.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BookShelfFragmentTest : ServerTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TestServer.server
    private lateinit var token: String

    @Before
    fun alice() {
        // Earlier tests reorder or empty this user's shelf on the server; resetting restores it
        // before signing in.
        server.reset()
        token = server.signIn("facebook", "1001") // shelf [4, 1]
        TokenStore.saveToken(app, token)
        SharedPrefs.setBooleanPref(app, "isVisitor", false)
        // shelf() compares the list's child count with this list's size, so it must start empty
        // and be refilled by this launch.
        AppData.novelList = ArrayList()
    }

    /** Home on its first tab, the shelf, once the shelf has answered (a visitor's asks nothing). */
    private fun shelf(): Pair<IndexActivity, View> {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        // A dialog shown at launch, if any, is dismissed so later taps reach the shelf.
        ShadowDialog.getLatestDialog()?.dismiss()
        val view = activity.supportFragmentManager.fragments.first { it is BookShelfFragment }.view!!
        if (!SharedPrefs.getBooleanPref(app, "isVisitor"))
            // The list shows one row more than the books: the trailing tile without a title. With
            // two books this waits for three children. The isNotEmpty check stops an empty list,
            // which shows only the tile (1 > 0), from passing early.
            waitFor { view.findViewById<RecyclerView>(R.id.rcv_book).childCount > AppData.novelList.size && AppData.novelList.isNotEmpty() }
        return activity to view
    }

    /**
     * Children in on-screen order, top to bottom.
     */
    private fun rows(view: View) = view.findViewById<RecyclerView>(R.id.rcv_book).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    @Test
    fun showsTheUsersShelfWithTheUpdatedBadge() {
        val rows = rows(shelf().second)
        // The third row has no tv_title, hence the nullable lookup; it is the add-book tile.
        assertEquals(listOf("The Quiet Lighthouse", "The Dragon's Heir", null), rows.map { it.findViewById<TextView?>(R.id.tv_title)?.text?.toString() })
        // Only the two book rows have tv_update; only the second book shows the badge.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.take(2).map { it.findViewById<View>(R.id.tv_update).visibility })
    }

    @Test
    fun aTapOpensTheReaderAndMovesTheBookFirst() {
        val (activity, view) = shelf()
        // Row 1 is book id 1, the second entry of the shelf [4, 1].
        rows(view)[1].performClick()
        val started = ArrayList<Intent>()
        val isReader = { it: Intent -> it.component?.className == NewReadActivity::class.java.name }
        waitFor {
            // Drains every intent started so far into started, which keeps growing across polls,
            // so the reader's start is found even if other activities were started before it.
            generateSequence { shadowOf(activity).nextStartedActivity }.toCollection(started)
            // Waits for all three effects: the reader opened, the server's shelf reordered, and
            // the local list reordered.
            started.any(isReader) && server.shelf(token).first() == 1L && AppData.novelList.first().id == 1L
        }
        val reader = started.first(isReader)
        assertEquals(1L, (reader.getSerializableExtra("openBook") as NovelVo).id)
        assertEquals(listOf(1L, 4L), server.shelf(token))
        assertEquals(listOf(1L, 4L), AppData.novelList.map { it.id })
    }

    @Test
    fun editModeRemovesTheSelectedBooks() {
        val (activity, view) = shelf()
        view.findViewById<View>(R.id.img_edit).performClick()
        waitFor { view.findViewById<View>(R.id.edit_bar).visibility == View.VISIBLE }
        // The home screen's bottom tabs hide while the shelf is in edit mode.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_bottom_container).visibility)
        // Selects every laid-out row, so every book is marked for removal.
        rows(view).forEach { it.performClick() }
        view.findViewById<View>(R.id.edit_bar).click(app.getString(R.string.delete))
        // The confirm dialog also has a button labelled delete; the tap finds it by that text.
        ShadowDialog.getLatestDialog().window!!.decorView.click(app.getString(R.string.delete))
        // The server empties first; the edit bar closes after that, so both are awaited.
        waitFor { server.shelf(token).isEmpty() && view.findViewById<View>(R.id.edit_bar).visibility == View.GONE }
        assertEquals(emptyList<Long>(), server.shelf(token))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.view_no_content).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_bottom_container).visibility)
    }

    @Test
    fun aVisitorHasAnEmptyShelfAndTheTileLeadsToLogin() {
        // Set before shelf(), which then skips the wait, because a visitor's shelf asks nothing of
        // the server.
        SharedPrefs.setBooleanPref(app, "isVisitor", true)
        val (activity, view) = shelf()
        val empty = view.findViewById<View>(R.id.view_no_content)
        assertEquals(View.VISIBLE, empty.visibility)
        empty.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The default here is true, so the assert only passes if the screen put false in the
        // intent.
        assertFalse(login.getBooleanExtra("visitorEnable", true))
    }

    @Test
    fun theTileTakesAUserToTheBookstore() {
        val (activity, view) = shelf()
        view.click(app.getString(R.string.shelf_add_book))
        // Page 1 of the home pager is the bookstore tab.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.vp_content).currentItem)
    }
}
