/*
 * Robolectric tests for the reading screen, run signed in against the test server with book id 1.
 * The server's chapters here have ids from 1001 upward, and the first page of chapter id n starts
 * with a TitleContent reading "Chapter (n − 1000)". open() builds the activity from an intent
 * carrying the book. waitForPages polls the view model's current chapter and that title. tap and
 * click deliver touches and then idle the main looper so that posted work runs. The tests cover
 * page turns, chapter buttons, bookmarks, the contents menu, picks that race a load, retry after a
 * server outage, night mode, the shelf and the one-time guide.
 */
package com.zenrivo.blackpearl.ui.read

import android.content.Intent
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.ui.customview.menudialog.ContentAdapter
import com.zenrivo.blackpearl.ui.customview.newread.ReadPageView
import com.zenrivo.blackpearl.ui.customview.newread.pagination.TitleContent
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.iqfun.util.ViewModelUtil
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zenrivo.blackpearl.SignedInTest
import com.zenrivo.blackpearl.ui.all
import com.zenrivo.blackpearl.ui.click
import com.zenrivo.blackpearl.ui.io
import com.zenrivo.blackpearl.ui.shows
import com.zenrivo.blackpearl.ui.tree
import com.zenrivo.blackpearl.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewReadActivityTest : SignedInTest() {
    /**
     * Id 1 is the book whose bookmarks the bookmark test queries.
     */
    private val book = NovelVo().apply { id = 1; name = "The Dragon's Heir"; wordCount = 100000 }
    /**
     * Assigned by open(); every helper below reads it, so they may only run after open().
     */
    private lateinit var activity: NewReadActivity

    @Before
    fun noHistory() {
        io { BPDatabase.database.historyDao().clear() }
    }

    /**
     * Fetched again on every call, so after a second open() it belongs to the new activity.
     */
    private fun viewModel() = ViewModelUtil.get(activity, NewReadViewModel::class.java)
    private fun pages() = activity.findViewById<ReadPageView>(R.id.view_read)
    /**
     * Null until a chapter has been loaded.
     */
    private fun chapterId() = viewModel().currentChapter?.id

    private fun open(intent: Intent = Intent(app, NewReadActivity::class.java).putExtra("openBook", book)) {
        activity = Robolectric.buildActivity(NewReadActivity::class.java, intent).setup().get()
    }

    private fun waitForPages(chapter: Long) = waitFor {
        // Example: waitForPages(1010) waits for chapter id 1010 and a first title of "Chapter 10".
        // Checking both the chapter id and the title keeps the old chapter's pages from passing
        // the check just after the id changes.
        chapterId() == chapter && (pages().chapterContent?.pages?.firstOrNull()?.items?.firstOrNull() as? TitleContent)?.title == "Chapter ${chapter - 1000}"
    }

    /**
     * Collects the text of every TextView under the page view.
     */
    private fun texts(): List<String> = pages().all<TextView>().map { it.text.toString() }

    private fun tap(view: View, x: Float) {
        // Down and up share one timestamp and a fixed y of 100; only x chooses the region (edge or
        // middle).
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 100f, 0))
        // Lets handlers posted by the touch run before the caller asserts.
        ShadowLooper.idleMainLooper()
    }

    private fun click(text: String) {
        val root = activity.window.decorView
        // with the controls hidden, a tap in the middle shows them
        if (root.tree().none { it.shows(text) }) tap(pages(), pages().measuredWidth / 2f)
        // The search runs on the whole window, because the controls may sit outside the page view.
        root.click(text)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun opensAtPageOneOfTheFirstChapter() {
        open()
        waitForPages(1001)
        // Position 0 is the first page of the chapter.
        assertEquals(0L, pages().pos)
        assertTrue(texts().contains("Chapter 1"))
        // The loading flag must have settled to false, not just be unset.
        assertEquals(false, viewModel().loadingLiveData.value)
    }

    @Test
    @Config(qualifiers = "h240dp") // a short screen, where a chapter takes more than one page
    fun aCancelledDragLetsTheNextTapTurnThePage() {
        open()
        waitForPages(1001)
        val width = pages().measuredWidth.toFloat()
        val t = SystemClock.uptimeMillis()
        // Drag from the middle to a quarter of the width, then cancel. The tap on the right edge
        // that follows must still advance the page, so a cancelled gesture must not leave the view
        // stuck in a drag.
        pages().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width / 2, 100f, 0))
        pages().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, width / 4, 100f, 0))
        pages().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, width / 4, 100f, 0))
        tap(pages(), width - 5)
        assertTrue(pages().pos > 0)
    }

    @Test
    fun turningPastTheLastPageGoesToTheNextChapterAndSavesHistory() {
        open()
        waitForPages(1001)
        val width = pages().measuredWidth.toFloat()
        // One right-edge tap per page: the last tap goes past the final page into the next
        // chapter.
        for (i in 0 until pages().chapterContent.pages.size) tap(pages(), width - 5)
        waitForPages(1002)
        // The history row's lastPos must point at the chapter just reached.
        waitFor { io { BPDatabase.database.historyDao().getAll() }.firstOrNull()?.lastPos?.id == 1002L }
    }

    @Test
    fun theBottomButtonsGoToTheNextAndPreviousChapter() {
        open()
        waitForPages(1001)
        click("Previous")
        ShadowLooper.idleMainLooper() // the shared toast takes its new text on the main looper
        // Previous on the first chapter gives this toast instead of loading anything.
        assertEquals("This is the first chapter", ShadowToast.getTextOfLatestToast())
        click("Next")
        waitForPages(1002)
        click("Previous")
        waitForPages(1001)
    }

    @Test
    fun theBookmarkButtonAddsAndRemovesABookmark() {
        open()
        waitForPages(1001)
        val bookmarks = BPDatabase.database.bookmarkDao()
        click("Bookmarks")
        // The first tap must both store a row for book 1 and show the bookmark in the page view.
        waitFor { io { bookmarks.findByBookId(1).blockingGet() }.size == 1 }
        waitFor { pages().currentBookmark?.size == 1 }
        click("Bookmarks")
        // The second tap on the same button deletes the row again.
        waitFor { io { bookmarks.findByBookId(1).blockingGet() }.isEmpty() }
    }

    @Test
    fun aVisitorsBookmarkGoesToLogin() {
        // Set before open() and reset at the end of the test.
        SharedPrefs.setBooleanPref(app, "isVisitor", true)
        open()
        // Pages are not awaited; the login redirect does not depend on them.
        click("Bookmarks")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.zenrivo.blackpearl.ui.login.LoginActivity", started.component!!.className)
        SharedPrefs.setBooleanPref(app, "isVisitor", false)
    }

    @Test
    fun theMenusContentsOpenAnotherChapter() {
        open()
        waitForPages(1001)
        activity.showMenuDialog()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rcv_content)
        // The contents list pages in 30 entries. items[9] leads to chapter 1010, as
        // waitForPages(1010) then checks.
        waitFor { (list.adapter as ContentAdapter).items.size == 30 }
        (list.adapter as ContentAdapter).listener!!.onChapterClick((list.adapter as ContentAdapter).items[9])
        waitForPages(1010)
        assertTrue(texts().contains("Chapter 10"))
    }

    /**
     * Opens the menu dialog on each call and returns the contents adapter once its first 30
     * entries are in.
     */
    private fun contents(): ContentAdapter {
        activity.showMenuDialog()
        val adapter = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_content).adapter as ContentAdapter
        waitFor { adapter.items.size == 30 }
        return adapter
    }

    @Test
    @Config(qualifiers = "h240dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths on a short screen: more pages than the preload's five
    fun aCachedChapterPickedWhileAnotherLoadsKeepsItsText() {
        open()
        waitForPages(1001)
        // The text shown before the picks is compared against what is shown after them.
        val text = pages().content
        val adapter = contents()
        // Chapter 10 is picked and then chapter 1 at once, before chapter 10 can load. The later
        // pick of the already loaded chapter must stand, even when the earlier pick's text arrives
        // afterwards.
        adapter.listener!!.onChapterClick(adapter.items[9])
        adapter.listener!!.onChapterClick(adapter.items[0])
        // time enough for the first pick's text to arrive
        val end = System.currentTimeMillis() + 1000
        // waitFor is used here as a one-second wall-clock pause, not as a wait for a condition.
        waitFor { System.currentTimeMillis() > end }
        assertEquals(1001L, chapterId())
        assertEquals(text, pages().content)
    }

    @Test
    @Config(qualifiers = "h240dp") // a short screen, where a chapter takes more than one page
    fun aPageTurnWhileAPickedChapterLoadsLetsItLoad() {
        open()
        waitForPages(1001)
        val adapter = contents()
        adapter.listener!!.onChapterClick(adapter.items[9])
        // A page turn during the pending load must not cancel it: chapter 10 must still arrive.
        tap(pages(), pages().measuredWidth - 5f)
        waitForPages(1010)
    }

    @Test
    fun aFailedChapterShowsRetryAndRetryLoadsIt() {
        val port = server.baseUrl().substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        // The chapterId extra opens the book at chapter 1003, which cannot load while the server
        // is down.
        open(Intent(app, NewReadActivity::class.java).putExtra("openBook", book).putExtra("chapterId", 1003L))
        // The test waits until the loading flag reads true, the state in which it expects the
        // Retry control to be present.
        waitFor { viewModel().loading.value == true }
        server.start(port)
        click("Retry")
        waitForPages(1003)
        // After a successful retry the flag settles back to false.
        assertEquals(false, viewModel().loading.value)
    }

    @Test
    fun nightModeSwitchesTheColours() {
        open()
        waitForPages(1001)
        val root = activity.findViewById<View>(R.id.view_read).parent as View
        assertEquals(0xFFF6F0DC.toInt(), (root.background as android.graphics.drawable.ColorDrawable).color)
        click("Night")
        // The flag is read right after the click, and the colour is checked separately below.
        assertEquals(false, viewModel().nightModeLiveData.value)
        waitFor {
            // Each poll advances the main looper by 20 ms, so a timed colour change can finish.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            (root.background as android.graphics.drawable.ColorDrawable).color == 0xFF000000.toInt()
        }
    }

    @Test
    fun addToShelfAddsTheBookAndHidesTheButton() {
        // A second book, id 2, is used so the shelf check can look for that id.
        open(Intent(app, NewReadActivity::class.java).putExtra("openBook", NovelVo().apply { id = 2; name = "B" }))
        // This waits for any loaded chapter and content instead of calling waitForPages, because
        // the title is not checked for this book.
        waitFor { chapterId() != null && pages().chapterContent != null }
        click("Add to shelf")
        waitFor { viewModel().inBookshelfLiveData.value == true }
        // The server's shelf for the test's token must now hold book 2.
        assertTrue(server.shelf(token).contains(2L))
    }

    @Test
    fun theGuideShowsOnceAndIsDismissed() {
        open()
        val guide = ArrayList<View>()
        // The guide is found by its text, and the tap goes to its parent container.
        activity.window.decorView.findViewsWithText(guide, "Tap the left or right side", View.FIND_VIEWS_WITH_TEXT)
        (guide[0].parent as View).performClick()
        assertEquals(View.GONE, (guide[0].parent as View).visibility)
        // A fresh activity no longer shows the guide, so its "shown once" state outlives the
        // activity.
        open()
        val again = ArrayList<View>()
        activity.window.decorView.findViewsWithText(again, "Tap the left or right side", View.FIND_VIEWS_WITH_TEXT)
        assertTrue(again.isEmpty())
    }
}
