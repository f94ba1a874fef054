/*
 * Opens BookDetailActivity in Robolectric against the test server, signed in on a fresh server for
 * each test through SignedInTest, and checks what the screen shows and which activity it starts.
 * The book's data arrives from the server on later turns of the main looper. open, waitFor and
 * waitForStart therefore let the looper run until the expected state appears.
 */
package com.zenrivo.blackpearl.ui.bookdetail

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.blackpearl.ui.customview.menudialog.ContentAdapter
import com.zenrivo.blackpearl.ui.read.NewReadActivity
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.util.toChapterRecord
import com.zenrivo.novel.server.api.vo.ChapterVo
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zenrivo.blackpearl.SignedInTest
import com.zenrivo.blackpearl.ui.io
import com.zenrivo.blackpearl.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookDetailActivityTest : SignedInTest() {
    /**
     * Waits until the activity holds its novel; a book the server will not return would time out
     * here, so the off-shelf test builds the activity itself.
     */
    private fun open(intent: Intent): BookDetailActivity {
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get()
        waitFor { activity.getNovel() != null }
        return activity
    }

    private fun open(id: Long) = open(Intent(app, BookDetailActivity::class.java).putExtra("bookId", id))

    private fun text(activity: BookDetailActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * items holds the chapters loaded so far in the contents list.
     */
    private fun chapters(activity: BookDetailActivity): ContentAdapter {
        val list = activity.findViewById<RecyclerView>(R.id.rcv_content)
        return list.adapter as ContentAdapter
    }

    @Test
    fun showsTheServersNovelWithItsIntro() {
        val activity = open(1)
        assertEquals("The Dragon's Heir", text(activity, R.id.tv_name))
        assertEquals("Mara Quill", text(activity, R.id.tv_author))
        assertEquals("Fantasy", text(activity, R.id.tv_tag))
        assertEquals("Ongoing", text(activity, R.id.tv_status))
        val intro = activity.supportFragmentManager.fragments.first { it is com.zenrivo.blackpearl.ui.bookdetail.introduce.IntroduceFragment }
        assertEquals("A stable boy learns that the last dragon answers to him alone.", intro.view!!.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun opensFromALink() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("freenovel://book?novelId=2")).setClass(app, BookDetailActivity::class.java)
        assertEquals(2L, open(link).getNovel()!!.id)
    }

    @Test
    fun contentsArePagedBy30AndFlipOrder() {
        val activity = open(1)
        // The first load gives 30 chapters; scrolling to position 30, just past them, makes the
        // list fetch the next 30.
        waitFor { chapters(activity).items.size == 30 }
        assertEquals("Chapter 1", chapters(activity).items[0].name)
        activity.findViewById<RecyclerView>(R.id.rcv_content).scrollToPosition(30)
        waitFor { chapters(activity).items.size == 60 }

        activity.findViewById<android.view.View>(R.id.img_order_indicator).performClick()
        // After the flip the list starts from the other end, with Chapter 75 first instead of
        // Chapter 1.
        waitFor { chapters(activity).items.firstOrNull()?.name == "Chapter 75" }
    }

    @Test
    fun tappingAChapterOpensTheReaderThere() {
        val activity = open(1)
        waitFor { chapters(activity).items.size == 30 }
        val list = activity.findViewById<RecyclerView>(R.id.rcv_content)
        // Position 4 is the fifth chapter, id 1005, so the reader starts there with book 1
        // attached.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NewReadActivity::class.java.name, started.component!!.className)
        assertEquals(1005L, started.getLongExtra("chapterId", 0))
        assertEquals(1L, (started.getSerializableExtra("openBook") as NovelVo).id)
    }

    @Test
    fun addToShelfAddsTheBookAndTurnsTheButton() {
        val activity = open(2)
        val button = activity.findViewById<TextView>(R.id.btn_add)
        assertEquals(R.drawable.icon_add_to_shelf_enable, shadowOf(button.background).createdFromResId)
        button.performClick()
        // The button's background turns from the enable to the disable drawable once the add has
        // gone through.
        waitFor { R.drawable.icon_add_to_shelf_disable == shadowOf(button.background).createdFromResId }
        // Book 2 now stands first, ahead of books 4 and 1.
        assertEquals(listOf(2L, 4L, 1L), server.shelf(token))
        ShadowLooper.idleMainLooper() // the shared toast takes its new text on the main looper
        assertEquals("Added to your shelf", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVisitorIsSentToLogin() {
        // As a visitor, tapping add goes to login instead of the server, and the login intent
        // carries visitorEnable set to false.
        SharedPrefs.setBooleanPref(app, "isVisitor", true)
        val activity = open(2)
        activity.findViewById<TextView>(R.id.btn_add).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.zenrivo.blackpearl.ui.login.LoginActivity", started.component!!.className)
        assertFalse(started.getBooleanExtra("visitorEnable", true))
        SharedPrefs.setBooleanPref(app, "isVisitor", false)
    }

    @Test
    fun readStartsAtTheFirstChapterOrTheSavedOne() {
        val activity = open(1)
        // With no history for the book, readBook starts the reader with the book alone and no
        // chapterId.
        activity.readBook(activity.findViewById(R.id.btn_add))
        var started = waitForStart(activity)
        assertEquals(1L, (started.getSerializableExtra("openBook") as NovelVo).id)
        assertFalse(started.hasExtra("chapterId"))

        val chapter = ChapterVo().apply { id = 1003; novelId = 1; name = "Chapter 3" }
        // A history row for book 1 saved at chapter 1003, 120 into it; the next readBook reads it
        // and passes that chapter and position.
        val history = History(1, "The Dragon's Heir", null, null, null, null, 0L, chapter.toChapterRecord(120), 0L, 1L)
        io { BPDatabase.database.historyDao().insert(history) }
        activity.readBook(activity.findViewById(R.id.btn_add))
        started = waitForStart(activity)
        assertEquals(1003L, started.getLongExtra("chapterId", 0))
        assertEquals(120L, started.getLongExtra("pos", 0))
    }

    /**
     * readBook starts the reader only after an asynchronous step, so this waits until a started
     * intent shows up.
     */
    private fun waitForStart(activity: BookDetailActivity): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    fun theTypeOpensItsCategory() {
        val activity = open(1)
        activity.findViewById<TextView>(R.id.tv_tag).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.zenrivo.blackpearl.ui.category.CategoryActivity", started.component!!.className)
        // The tag extra carries the novel's type id, 2 for this book.
        assertEquals(2L, started.getLongExtra("tag", 0))
    }

    @Test
    fun aBookOffTheShelfShowsItsMessage() {
        // Built without open, since getNovel stays null for a book the server reports as no longer
        // available; the server's message shows in a toast instead.
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java,
            Intent(app, BookDetailActivity::class.java).putExtra("bookId", 7L)).setup().get()
        waitFor { ShadowToast.getTextOfLatestToast() == "This book is no longer available" }
        assertNull(activity.getNovel())
    }
}
