/*
 * Robolectric tests of the splash screen WelcomeActivity. With no stored token it opens
 * LoginActivity, and with a stored one it opens IndexActivity, in both cases only after a delay.
 * Backing out during the splash starts nothing, and the window asks for a light status bar with a
 * full-screen layout. Each test begins with the token cleared, and the stored-token test gets its
 * token from the test server.
 */
package com.zenrivo.blackpearl.ui.welcome

import android.view.View
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.ui.index.IndexActivity
import com.zenrivo.blackpearl.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest : ServerTest() {
    @Before
    fun noToken() {
        TokenStore.clearToken(RuntimeEnvironment.getApplication())
    }

    private fun nextScreenAfterSplash(): String? {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Idling 1400 ms and then 200 more brackets the splash delay: nothing may have started by
        // 1400 ms, and the next screen must have started by 1600 ms.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(activity).nextStartedActivity)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun freshInstallOpensLoginAfterTheSplash() {
        assertEquals(LoginActivity::class.java.name, nextScreenAfterSplash())
    }

    @Test
    fun backDuringTheSplashOpensNothing() {
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        controller.get().onBackPressed()
        controller.pause().stop().destroy()
        // 1600 ms is past the point where the splash would otherwise have opened its next screen,
        // so a null here shows that back and destroy cancelled the switch.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun storedTokenOpensHome() {
        TokenStore.saveToken(RuntimeEnvironment.getApplication(), TestServer.server.signIn("facebook", "1001"))
        assertEquals(IndexActivity::class.java.name, nextScreenAfterSplash())
    }

    @Test
    fun theSplashDrawsBehindItsTransparentStatusBar() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val flags = activity.window.decorView.systemUiVisibility
        // The check uses exact equality, so any further visibility flag set on the decor view
        // fails the test.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, flags)
    }
}
