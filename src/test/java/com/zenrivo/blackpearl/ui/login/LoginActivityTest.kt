package com.zenrivo.blackpearl.ui.login

import android.app.Activity
import android.view.View
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.repo.UserLoginRepo
import com.zenrivo.blackpearl.ui.io
import com.zenrivo.blackpearl.ui.waitFor
import com.zenrivo.blackpearl.ui.index.IndexActivity
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.stub.signin.SignInStandIn
import org.junit.After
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : ServerTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TestServer.server

    @Before
    fun setUp() {
        server.reset()
        TokenStore.clearToken(app)
    }

    @After
    fun tearDown() {
        // The properties are JVM-wide and would steer sign-ins in later tests.
        listOf("signin.google.account", "signin.google.token", "signin.facebook.user").forEach { System.clearProperty(it) }
    }

    /**
     * Reads the local user inside io(); the result is the user, or null when there is none.
     */
    private fun storedUser() = io { listOfNotNull(BPDatabase.database.userDao().getUser()) }.firstOrNull()

    /** Taps a sign-in button and hands the activity what the sign-in service answers. */
    private fun signIn(button: Int): Activity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(button).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The result is built from the request intent, as the real sign-in screen would answer it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, SignInStandIn.answer(request.intent))
        // A finish means success and a toast means failure; the calling test checks which.
        waitFor { activity.isFinishing || ShadowToast.getLatestToast() != null }
        return activity
    }

    private fun assertSignedInAndHome(activity: Activity, name: String) {
        assertTrue(activity.isFinishing)
        assertEquals(IndexActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The server resolves the saved token to the expected user.
        assertEquals(name, server.user(TokenStore.loadToken(app))["name"])
        // The local user row is written asynchronously.
        waitFor { storedUser() != null }
        assertEquals(name, storedUser()?.name)
        assertFalse(SharedPrefs.getBooleanPref(app, "isVisitor"))
    }

    @Test
    fun googleSignInStoresTokenAndUserAndOpensHome() {
        System.setProperty("signin.google.account", "ben-2002")
        SharedPrefs.setBooleanPref(app, "isVisitor", true) // a guest who signs in later
        // The screen must clear the visitor flag once the sign-in succeeds.
        assertSignedInAndHome(signIn(R.id.tv_google), "Ben Ortiz")
    }

    @Test
    fun facebookSignInStoresTokenAndUserAndOpensHome() {
        System.setProperty("signin.facebook.user", "1001")
        assertSignedInAndHome(signIn(R.id.tv_facebook), "Alice Reed")
    }

    @Test
    fun guestBecomesVisitorAndGoesHome() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.view_visitor).performClick()
        // The guest path sets the visitor flag without any sign-in.
        assertTrue(SharedPrefs.getBooleanPref(app, "isVisitor"))
        assertTrue(activity.isFinishing)
        assertEquals(IndexActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun refusedSignInStaysWithItsMessage() {
        System.setProperty("signin.google.token", "not.a.token")
        val activity = signIn(R.id.tv_google)
        assertFalse(activity.isFinishing)
        ShadowLooper.idleMainLooper() // the shared toast takes its new text on the main looper
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast())
        assertNull(TokenStore.loadToken(app))
        // Drains every started intent; none may be the home screen.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.component?.className == IndexActivity::class.java.name })
    }

    @Test
    fun closeButtonShowsOnlyAfterTheFirstVisit() {
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(View.GONE, first.findViewById<View>(R.id.img_close).visibility)
        // With firstSkip set, the close button shows and the visitor entry hides.
        SharedPrefs.setBooleanPref(app, "firstSkip", true)
        val later = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, later.findViewById<View>(R.id.img_close).visibility)
        assertEquals(View.GONE, later.findViewById<View>(R.id.view_visitor).visibility)
    }

    @Test
    fun logoutClearsTokenAndUserAndTellsTheScreens() {
        System.setProperty("signin.facebook.user", "1001")
        // Signs in through the UI, then keeps the token it saved.
        val token = signIn(R.id.tv_facebook).let { TokenStore.loadToken(app) }
        waitFor { storedUser() != null }
        var told = false
        AppData.infoLiveData.observeForever { told = true }
        // observeForever delivers the current value at once when there is one, so told is reset to
        // count only the logout.
        told = false
        UserLoginRepo().logout()
        // The token and the user row clear asynchronously; both are awaited.
        waitFor { TokenStore.loadToken(app).isNullOrEmpty() && storedUser() == null }
        assertTrue(TokenStore.loadToken(app).isNullOrEmpty())
        assertNull(storedUser())
        assertTrue(told)
        assertTrue(runCatching { server.user(token) }.isFailure) // the server ended the session
    }
}
