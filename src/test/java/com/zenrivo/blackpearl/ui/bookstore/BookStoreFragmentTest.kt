/*
 * Robolectric tests of BookStoreFragment, hosted on its own in a plain AppCompatActivity and fed
 * by the test server. openStore() must come first in each test: it sets host and list, then waits
 * until the adapter holds its first four items. started() pops the next intent the host started,
 * so each call consumes one. Tests therefore call it exactly once per tap, in tap order. Banner,
 * keyword and floor views fill in asynchronously, so each one is awaited before it is read or
 * tapped.
 */
package com.zenrivo.blackpearl.ui.bookstore

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.youth.banner.Banner
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailActivity
import com.zenrivo.blackpearl.ui.category.CategoryActivity
import com.zenrivo.blackpearl.ui.customview.PageAdapter
import com.zenrivo.blackpearl.ui.recommend.RecommendActivity
import com.zenrivo.blackpearl.ui.search.SearchActivity
import com.zenrivo.blackpearl.ui.waitFor
import com.zenrivo.blackpearl.ui.click
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookStoreFragmentTest : ServerTest() {
    private lateinit var host: AppCompatActivity
    private lateinit var list: RecyclerView

    /** The Bookstore tab in an activity of its own, once its first floors have come. */
    private fun openStore(): PageAdapter<*> {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so the fragment's views exist for the
        // findViewById just below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, BookStoreFragment()).commitNow()
        list = host.findViewById(R.id.rcv_content)
        val adapter = list.adapter as PageAdapter<*>
        // Four items are the first page of floors the server returns.
        waitFor { adapter.items.size == 4 }
        return adapter
    }

    private fun started(): Intent = shadowOf(host).nextStartedActivity

    @Test
    fun showsBannersKeywordAndFloorsAndLoadsTheNextPage() {
        val adapter = openStore()
        val banner = host.findViewById<Banner>(R.id.banner)
        // The banner's first child is its ViewPager; it is ready once its adapter reports the
        // three banner pages.
        waitFor { (banner.getChildAt(0) as ViewPager).adapter?.count == 3 }
        waitFor { host.findViewById<TextView>(R.id.tv_keyword).text.toString() == "love" }
        assertEquals("Hot", host.findViewById<TextView>(R.id.tv_name).text.toString())

        // Scrolling to the last item makes the list ask for the next page, which grows the items
        // from 4 to 5.
        list.scrollToPosition(adapter.itemCount - 1)
        waitFor { adapter.items.size == 5 }
    }

    @Test
    fun aBookOpensItsDetailAndMoreOpensTheFloorsList() {
        openStore()
        // The first floor; its book1 slot holds book id 1.
        val floor = list.findViewHolderForAdapterPosition(0)!!.itemView
        floor.findViewById<ViewGroup>(R.id.book1).performClick()
        val detail = started()
        assertEquals(BookDetailActivity::class.java.name, detail.component!!.className)
        // The default 0 can't pass, so the extra must have been set to 1.
        assertEquals(1L, detail.getLongExtra("bookId", 0))

        floor.findViewById<TextView>(R.id.tv_more).performClick()
        val more = started()
        assertEquals(RecommendActivity::class.java.name, more.component!!.className)
        assertEquals(1L, more.getLongExtra("floorId", 0))
        assertEquals("Hot", more.getStringExtra("title"))
    }

    @Test
    fun aBannerOpensItsLink() {
        openStore()
        val pager = host.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager
        // The banner's pages are created after its adapter is set, so the first one is awaited
        // before the tap.
        waitFor { pager.childCount > 0 }
        pager.getChildAt(0).performClick()
        val link = started()
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The banner's link is built on the test server's base URL.
        assertEquals(TestServer.server.baseUrl() + "book?novelId=1", link.dataString)
    }

    @Test
    fun theSearchBarPassesTheKeywordAndCategoryOpens() {
        openStore()
        val keyword = host.findViewById<TextView>(R.id.tv_keyword)
        // The keyword arrives after the floors; tapping earlier would send no keyword to search.
        waitFor { keyword.text.toString() == "love" }
        (keyword.parent as ViewGroup).performClick()
        val search = started()
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("love", search.getStringExtra("keyword"))

        // Finds the category button by its label anywhere in the window.
        host.window.decorView.click(host.getString(R.string.category))
        assertEquals(CategoryActivity::class.java.name, started().component!!.className)
    }
}
