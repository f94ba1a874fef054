/*
 * Robolectric tests for the paged novel list of one recommendation floor, opened with floorId 1
 * and the title "Hot". open() builds the activity and keeps its list and PageAdapter. Scrolling to
 * the last item loads the next page: the first page holds 30 entries and the total then reaches
 * 33, so the test server supplies three more. When the server is stopped, the failed page shows
 * load_failed in the footer status. The server is restarted on the same port in a finally block,
 * and tapping the footer row retries the page.
 */
package com.zenrivo.blackpearl.ui.recommend

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.blackpearl.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class RecommendActivityTest : ServerTest() {
    private lateinit var activity: RecommendActivity
    private lateinit var list: RecyclerView
    /**
     * Star-projected, because only the item lists and item count are read.
     */
    private lateinit var adapter: PageAdapter<*>

    private fun open() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RecommendActivity::class.java)
                .putExtra("floorId", 1L).putExtra("title", "Hot")
        activity = Robolectric.buildActivity(RecommendActivity::class.java, intent).setup().get()
        list = activity.findViewById(R.id.rcv_content)
        adapter = list.adapter as PageAdapter<*>
    }

    @Test
    fun moreListsTheFloorsNovelsThirtyAPage() {
        open()
        assertEquals("Hot", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        waitFor { adapter.items.size == 30 }

        // Bringing the last position into view is what makes the adapter ask for the next page.
        list.scrollToPosition(adapter.itemCount - 1)
        waitFor { adapter.items.size == 33 }

        list.scrollToPosition(0)
        // Idling lets the list lay out again at the top, so holder 0 exists; !! fails if it does
        // not.
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, started.component!!.className)
        // The first listed novel has id 1, and it is passed on as bookId.
        assertEquals(1L, started.getLongExtra("bookId", 0))
    }

    @Test
    fun aFailedPageShowsInTheFooterAndATapThereRetries() {
        open()
        waitFor { adapter.items.size == 30 }
        val server = TestServer.server
        // The port is read before stopping, so the restart keeps the app's base URL valid.
        val port = URI(server.baseUrl()).port
        server.stop()
        // try/finally restarts the server even if the wait fails, so later tests still reach it.
        val status = try {
            list.scrollToPosition(adapter.itemCount - 1)
            // ?. is needed because the footer row may not be bound yet while polling.
            waitFor { activity.findViewById<TextView>(R.id.tv_bottom_status)?.text == activity.getString(R.string.load_failed) }
            activity.findViewById<TextView>(R.id.tv_bottom_status)
        } finally {
            server.start(port)
        }
        (status.parent as View).performClick()
        waitFor { adapter.items.size == 33 }
    }
}
