/*
 * Robolectric tests of CategoryActivity against the shared test server. open() builds the screen,
 * optionally with a "tag" extra, and waits for the pager's adapter, which appears once the
 * server's types are known. tabs() reads the TextViews of the SlidingTabLayout's first child.
 * shownList() waits for the current page's fragment to have a view with at least one novel. The
 * two failure tests stop the shared server and restart it on the same port in a finally block, so
 * later tests reach the same base URL even when an assertion fails.
 */
package com.zenrivo.blackpearl.ui.category

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.blackpearl.ui.search.SearchActivity
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zenrivo.blackpearl.ui.waitFor
import com.zenrivo.blackpearl.ui.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest : ServerTest() {
    private lateinit var activity: CategoryActivity

    private fun open(tag: Long? = null): ViewPager {
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java)
        // Without a tag no extra is put, and the screen opens on the first tab.
        tag?.let { intent.putExtra("tag", it) }
        activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vp_category)
        waitFor { pager.adapter != null }
        return pager
    }

    private fun tabs(): List<TextView> {
        // The tab strip is the layout's first child; each of its children is one tab's TextView.
        val strip = activity.findViewById<SlidingTabLayout>(R.id.tab_category).getChildAt(0) as ViewGroup
        return (0 until strip.childCount).map { strip.getChildAt(it) as TextView }
    }

    /** The list of the page shown, once it has its first novels. */
    private fun shownList(pager: ViewPager): RecyclerView {
        // getItem gives the fragment for the current position; its view may not exist yet, hence
        // the wait below.
        val fragment = (pager.adapter as CategoryViewPagerAdapter).getItem(pager.currentItem)!!
        waitFor { fragment.view != null && (fragment.view!!.findViewById<RecyclerView>(R.id.rcv_book).adapter as PageAdapter<*>).items.isNotEmpty() }
        return fragment.view!!.findViewById(R.id.rcv_book)
    }

    @Test
    fun theTabsAreTheServersTypesWithThePassedOneSelected() {
        val pager = open(2L)
        assertEquals(listOf("Romance", "Fantasy", "Mystery", "Sci-Fi"), tabs().map { it.text.toString() })
        // Tag 2 puts the pager on position 1, the second type.
        assertEquals(1, pager.currentItem)
        assertTrue(tabs()[1].isSelected)

        // A tab tap moves the pager and the tab's selected state together.
        tabs()[3].performClick()
        assertEquals(3, pager.currentItem)
        assertTrue(tabs()[3].isSelected)
    }

    @Test
    fun aTabListsItsNovelsThirtyAPage() {
        val pager = open()
        assertEquals(0, pager.currentItem)
        val list = shownList(pager)
        val adapter = list.adapter as PageAdapter<*>
        // The first page holds 30 novels; scrolling to the end loads the remaining 2, for 32 in
        // all.
        assertEquals(30, adapter.items.size)
        list.scrollToPosition(adapter.itemCount - 1)
        waitFor { adapter.items.size == 32 }

        list.scrollToPosition(0)
        // Runs pending main-thread work so the scroll back lays out position 0 before its view
        // holder is looked up.
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component!!.className)
        // The detail screen gets the id of the first novel in the adapter.
        assertEquals((adapter.items[0] as NovelVo).id, detail.getLongExtra("bookId", 0))

        // Finds the search button by its label anywhere in the window.
        activity.window.decorView.click(activity.getString(R.string.search))
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** What a pull on [list] starts: its spinner, then the refresh the screen set on it. */
    private fun pullDown(list: SwipeRefreshLayout) {
        // Shows the spinner as a pull would, then reads SwipeRefreshLayout's private listener
        // field by reflection and calls it, because no touch gesture is simulated.
        list.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(list) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun aPullToRefreshAsksTheServerAgain() {
        val server = TestServer.server
        // The port is kept so the server can come back at the same address.
        val port = URI(server.baseUrl()).port
        val list = shownList(open()).parent as SwipeRefreshLayout
        // With the server down, the refresh must fail.
        server.stop()
        try {
            pullDown(list)
            // The failed view is found through the parent of the SwipeRefreshLayout's parent.
            waitFor { (list.parent as View).findViewById<View>(R.id.view_failed_and_retry).visibility == View.VISIBLE }
        } finally {
            // The restart sits in finally so a failed wait can't leave the server down for later
            // tests.
            server.start(port)
        }
    }

    @Test
    fun aFailedLoadShowsRetryAndRetryLoads() {
        val server = TestServer.server
        val port = URI(server.baseUrl()).port
        val pager = open()
        server.stop()
        try {
            val fragment = (pager.adapter as CategoryViewPagerAdapter).getItem(3)!!
            // The switch to page 3 happens only after the server is stopped, so that page's first
            // load fails.
            pager.currentItem = 3
            waitFor { fragment.view?.findViewById<View>(R.id.view_failed_and_retry)?.visibility == View.VISIBLE }
        } finally {
            server.start(port)
        }
        // The page is fetched again after the server is back up, and its retry is tapped then.
        val page = (pager.adapter as CategoryViewPagerAdapter).getItem(3)!!.view!!
        page.findViewById<View>(R.id.tv_retry).performClick()
        // A successful retry shows view_refresh and hides the failure view.
        waitFor { page.findViewById<View>(R.id.view_refresh).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.view_failed_and_retry).visibility)
    }
}
