/*
 * Robolectric tests for the settings screen, run against the test server. Before each test, the
 * shared update-status value in AppData is reset to null, so a value set by one test cannot reach
 * the next. The version row shows a red dot and a tip when the status is true, and a click then
 * opens the store listing; when the status is false, the click starts nothing. The other tests
 * cover clearing the cache, logging out through a confirm dialog (the token and the stored user
 * are removed and the screen closes) and the hidden logout row for visitors.
 */
package com.zenrivo.blackpearl.ui.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.User
import com.zenrivo.blackpearl.ui.click
import com.zenrivo.blackpearl.ui.io
import com.zenrivo.blackpearl.ui.waitFor
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : ServerTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Any test that needs a status sets it before open(), so the screen reads it at start.
        AppData.statusLiveData.value = null
    }

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Shortens the TextView lookups below.
     */
    private fun SettingActivity.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun showsTheVersionAndAnOfferedUpdateOpensTheStore() {
        AppData.statusLiveData.value = true
        val activity = open()
        assertEquals("1.0.0", activity.text(R.id.tv_version).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.img_red_dot).visibility)
        assertEquals(activity.getString(R.string.has_version_update), activity.text(R.id.tv_update_tip).text.toString())
        (activity.text(R.id.tv_version).parent as View).performClick()
        // The intent is read from the application's shadow, not the activity's.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.freenovel.en", store.dataString)
    }

    @Test
    fun withoutAnUpdateTheRowOpensNothing() {
        AppData.statusLiveData.value = false
        val activity = open()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.img_red_dot).visibility)
        assertEquals(activity.getString(R.string.no_version_update), activity.text(R.id.tv_update_tip).text.toString())
        (activity.text(R.id.tv_version).parent as View).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theCacheRowEmptiesTheCache() {
        // One file inside a subdirectory and one at the top level: a count of 0 afterwards shows
        // that both the directory and the loose file are gone.
        File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }.resolve("cover.0").writeText("x")
        File(app.cacheDir, "page.html").writeText("x")
        val activity = open()
        activity.window.decorView.click(activity.getString(R.string.clear_cache))
        // !! fails if cacheDir itself was removed, because listFiles then returns null.
        assertEquals(0, app.cacheDir.listFiles()!!.size)
    }

    @Test
    fun logOutAfterTheConfirmSignsOutAndCloses() {
        val token = TestServer.server.signIn("facebook", "1001")
        TokenStore.saveToken(app, token)
        io { BPDatabase.database.userDao().insert(User(1, "Alice Reed", "", "female")) }
        val activity = open()
        activity.text(R.id.tv_exit).performClick()
        // Idling shows the confirm dialog before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().window!!.decorView.click(activity.getString(R.string.logout))
        // The screen finishes as soon as the logout is confirmed, while clearing the token and the
        // user row is waited for below.
        assertTrue(activity.isFinishing)
        waitFor { TokenStore.loadToken(app) == null }
        assertNull(TokenStore.loadToken(app))
        waitFor { io { BPDatabase.database.userDao().getUser() == null } }
        assertTrue(io { BPDatabase.database.userDao().getUser() == null })
    }

    @Test
    fun aVisitorHasNoLogOut() {
        SharedPrefs.setBooleanPref(app, "isVisitor", true)
        assertEquals(View.GONE, open().text(R.id.tv_exit).visibility)
        SharedPrefs.setBooleanPref(app, "isVisitor", false)
        // assertFalse only rules out GONE, so VISIBLE and INVISIBLE both pass.
        assertFalse(open().text(R.id.tv_exit).visibility == View.GONE)
    }
}
