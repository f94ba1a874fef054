/*
 * Robolectric tests of the links on FeedbackActivity and BeWriterActivity. Each tap finds its
 * button by its label and should start one intent, which next() pops and checks. The last test
 * turns on Robolectric's activity check, so a start with no matching handler fails. The screen
 * must then stay open and record no started intent.
 */
package com.zenrivo.blackpearl.ui.feedback

import android.app.Activity
import android.content.Intent
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ui.bewriter.BeWriterActivity
import com.zenrivo.blackpearl.ui.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    /**
     * Taps whatever view in the window shows this string resource's text.
     */
    private fun Activity.click(text: Int) = window.decorView.click(getString(text))

    /**
     * Pops the next started intent; null when none is left.
     */
    private fun Activity.next(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun linksOpenEmailFacebookAndInstagram() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.click(R.string.email_us)
        val mail = activity.next()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + activity.getString(R.string.email_address), mail.dataString)
        activity.click(R.string.visit_facebook)
        assertEquals("https://www.facebook.com/pg/examplepage/", activity.next().dataString)
        activity.click(R.string.visit_instagram)
        val page = activity.next()
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.instagram.com/examplepage/", page.dataString)
    }

    @Test
    fun beWriterEmailsTheEditors() {
        val activity = Robolectric.buildActivity(BeWriterActivity::class.java).setup().get()
        activity.click(R.string.email_address)
        assertEquals("mailto:" + activity.getString(R.string.email_address), activity.next().dataString)
    }

    @Test
    fun noAppForALinkLeavesTheScreenAsItIs() {
        // With this check on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.click(R.string.email_us)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The failed start neither records an intent nor closes the screen.
        assertEquals(false, activity.isFinishing)
    }
}
