/*
 * Robolectric tests for the Me tab of the index screen, run against the shared test server. Each
 * test starts signed in: a token from the server is stored and a user row with id 1 is inserted.
 * profile() builds the index activity, switches tabs and returns the activity together with the
 * profile fragment's view. tapRow sets the visitor preference, opens the tab fresh, taps a row by
 * its label text and returns the intent the activity started. The tests check the shown name,
 * where each row leads, and that a visitor is sent to login.
 */
package com.zenrivo.blackpearl.ui.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.User
import com.zenrivo.blackpearl.ui.feedback.FeedbackActivity
import com.zenrivo.blackpearl.ui.history.HistoryActivity
import com.zenrivo.blackpearl.ui.index.IndexActivity
import com.zenrivo.blackpearl.ui.io
import com.zenrivo.blackpearl.ui.login.LoginActivity
import com.zenrivo.blackpearl.ui.myinfo.MyInfoActivity
import com.zenrivo.blackpearl.ui.setting.SettingActivity
import com.zenrivo.blackpearl.ui.waitFor
import com.zenrivo.blackpearl.util.SharedPrefs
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

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest : ServerTest() {
    /**
     * Shared by the preference writes, the token store and the label lookups.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        // The token is saved before any activity is built, so the screen opens as signed in.
        TokenStore.saveToken(app, TestServer.server.signIn("facebook", "1001"))
        // This row is what the name assertion expects to see; the visitor test removes it again.
        io { BPDatabase.database.userDao().insert(User(1, "Alice Reed", "", "female")) }
    }

    /** Home on the Me tab. */
    private fun profile(): Pair<IndexActivity, View> {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        // The fragment is looked up only after the tab switch; first throws if no ProfileFragment
        // is attached, and view!! fails if its view has not been created.
        activity.setCurrentTab(2)
        val view = activity.supportFragmentManager.fragments.first { it is ProfileFragment }.view!!
        return activity to view
    }

    /** Taps a row of the Me tab and gives what it started. */
    private fun tapRow(label: Int, visitor: Boolean = false): Intent {
        // The preference is written before profile() builds the activity, so the new screen opens
        // in the chosen mode.
        SharedPrefs.setBooleanPref(app, "isVisitor", visitor)
        // Each call builds a new activity, so an intent started by one tap never shows up as the
        // result of another.
        val (activity, view) = profile()
        view.click(app.getString(label))
        // nextStartedActivity removes the intent from the shadow's queue and returns null when
        // nothing was started, which makes the caller's property access fail.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun showsTheStoredUsersName() {
        val view = profile().second
        val name = view.findViewById<TextView>(R.id.tv_name)
        // The name arrives asynchronously, so the test polls until the text is non-empty before
        // comparing.
        waitFor { name.text.isNotEmpty() }
        assertEquals("Alice Reed", name.text.toString())
        // With a stored user, the login prompt stays hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_login).visibility)
    }

    @Test
    fun eachRowOpensWhatItsLabelSays() {
        for ((label, screen) in listOf(R.string.profile_my_info to MyInfoActivity::class.java, R.string.profile_history to HistoryActivity::class.java,
                R.string.profile_feedback to FeedbackActivity::class.java, R.string.profile_settings to SettingActivity::class.java)) {
            // Fully qualified class names are compared, so a row that opens a same-named class in
            // another package still fails.
            assertEquals(screen.name, tapRow(label).component?.className)
        }
        // The privacy row is checked apart from the loop because it starts a VIEW intent for a web
        // page, not a component.
        val privacy = tapRow(R.string.privacy_policy)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("http://public.novel.example/PrivacyPolicy.html", privacy.dataString)
    }

    @Test
    fun aVisitorIsSentToLogin() {
        // The stored user is removed, so the visitor flag is the only signed-in state the tab
        // sees.
        io { BPDatabase.database.userDao().clear() }
        for (label in listOf(R.string.profile_my_info, R.string.profile_login)) {
            val login = tapRow(label, visitor = true)
            assertEquals(LoginActivity::class.java.name, login.component?.className)
            // The default of true means a missing extra fails the check; the screen must set it to
            // false explicitly.
            assertFalse(login.getBooleanExtra("visitorEnable", true))
        }
    }
}
