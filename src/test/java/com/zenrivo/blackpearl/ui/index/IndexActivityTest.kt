/*
 * Robolectric tests of IndexActivity, the home screen with three tabs. Every test runs as a
 * visitor so the shelf fetches nothing. setUp clears both AppData LiveData values, so start()'s
 * wait only passes on values set by this launch. start() waits for the app info and a dialog; the
 * tests then dismiss or use that dialog. The tab test taps bottom-bar labels and checks the pager
 * position and which fragment is marked visible.
 */
package com.zenrivo.blackpearl.ui.index

import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ui.waitFor
import com.zenrivo.blackpearl.ui.base.BaseFragment
import com.zenrivo.blackpearl.ui.bookshelf.BookShelfFragment
import com.zenrivo.blackpearl.ui.bookstore.BookStoreFragment
import com.zenrivo.blackpearl.ui.profile.ProfileFragment
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.ui.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class IndexActivityTest : ServerTest() {
    @Before
    fun setUp() {
        // Values left by an earlier test would satisfy start()'s wait at once.
        AppData.appLiveData.value = null
        AppData.statusLiveData.value = null
        SharedPrefs.setBooleanPref(RuntimeEnvironment.getApplication(), "isVisitor", true) // no shelf to fetch
    }

    private fun start(): IndexActivity {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        // The app info and the launch dialog arrive asynchronously; both are awaited.
        waitFor { AppData.appLiveData.value != null && ShadowDialog.getLatestDialog() != null }
        return activity
    }

    @Test
    fun tabsSwitchTheFragments() {
        val activity = start()
        // Dismissed so the taps reach the bottom bar.
        ShadowDialog.getLatestDialog().dismiss()
        val pager = activity.findViewById<ViewPager>(R.id.vp_content)
        val tabs = listOf(R.string.tab_bookshelf to BookShelfFragment::class.java, R.string.tab_bookstore to BookStoreFragment::class.java,
                R.string.tab_me to ProfileFragment::class.java)
        // The pager starts at 0, so this order moves to a new tab on every tap.
        for (i in listOf(2, 1, 0)) {
            activity.findViewById<View>(R.id.view_bottom_container).click(activity.getString(tabs[i].first))
            assertEquals(i, pager.currentItem)
            // single also asserts that exactly one BaseFragment has its user-visible hint set.
            assertTrue(tabs[i].second.isInstance(activity.supportFragmentManager.fragments.single { it is BaseFragment && it.userVisibleHint }))
        }
    }

    @Test
    fun initInfoReachesAppData() {
        start()
        assertNotNull(AppData.appLiveData.value?.adverInfoList)
    }

    @Test
    fun offeredUpdateShowsTheDialogAndTheRedDot() {
        val activity = start()
        // The test server offers an update here, so the status is true and the red dot follows it.
        assertEquals(true, AppData.statusLiveData.value)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.img_red_dot).visibility)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.window!!.decorView.click(activity.getString(R.string.update_now))
        val store: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link ends with this app's package id.
        assertTrue(store.dataString!!.endsWith("id=" + activity.packageName))
    }
}
