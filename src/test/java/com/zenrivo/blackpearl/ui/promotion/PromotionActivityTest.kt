/*
 * Robolectric tests for the promotion web screen, which is started by a VIEW intent whose URI
 * carries the page address, encoded, in its url query parameter. The tests call the WebView
 * shadow's chrome client and view client callbacks directly to check the title, the progress bar
 * and how links are routed. tokenFor opens a page, stores a token, fires onPageStarted and then
 * reads the token through the JavaScript interface registered as "AndroidWebView". A page on the
 * app's own HTTP host receives the token and a page on another host receives null. A URI without
 * the parameter makes the screen finish.
 */
package com.zenrivo.blackpearl.ui.promotion

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.zenrivo.baselib.AppConfig
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromotionActivityTest {
    /**
     * The query part makes the round trip meaningful: Uri.encode escapes its ? and =, so the
     * activity must decode the parameter to load this exact string.
     */
    private val page = "https://promo.example/week?id=3"

    private fun start(data: String) = Robolectric.buildActivity(PromotionActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(data))).setup().get()

    @Test
    fun opensThePageWithTitleAndProgressAndHandsOtherSchemesOn() {
        val activity = start("freenovel://promotion?url=" + Uri.encode(page))
        val web = activity.findViewById<WebView>(R.id.webview)
        val shadow = shadowOf(web)
        assertEquals(page, shadow.lastLoadedUrl)

        // Nothing really loads under Robolectric, so the page's title and progress are simulated
        // by calling the callbacks directly.
        shadow.webChromeClient.onReceivedTitle(web, "Summer sale")
        shadow.webChromeClient.onProgressChanged(web, 40)
        assertEquals("Summer sale", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val bar = activity.findViewById<ProgressBar>(R.id.progressbar)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(40, bar.progress)
        // At 100 the bar is hidden, not just filled.
        shadow.webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, bar.visibility)

        // A non-web scheme is claimed (true) and handed to another activity with the same URI as
        // data.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(web, "market://details?id=com.other"))
        assertEquals("market://details?id=com.other", shadowOf(activity).nextStartedActivity.dataString)
        // An https link is loaded in the same WebView, and no other activity is started for it.
        shadow.webViewClient.shouldOverrideUrlLoading(web, "https://promo.example/next")
        assertEquals("https://promo.example/next", shadow.lastLoadedUrl)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** What the bridge gives the script of [url] once the screen has opened and started that page. */
    private fun tokenFor(url: String): String? {
        val activity = start("freenovel://promotion?url=" + Uri.encode(url))
        // The token is stored only after setup, so what getToken returns comes from the token
        // store rather than from the starting intent.
        TokenStore.saveToken(activity.application, "t-42")
        val web = activity.findViewById<WebView>(R.id.webview)
        // onPageStarted tells the client which page is current, and the host check for the token
        // is made against that page; the favicon is null.
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        return (shadowOf(web).getJavascriptInterface("AndroidWebView") as PromotionActivity.WebViewTokenBridge).getToken()
    }

    @Test
    fun thePageReadsTheStoredTokenThroughTheBridge() {
        // trimEnd('/') avoids a double slash when the configured base URL ends in one, so the page
        // sits on the app's own host.
        assertEquals("t-42", tokenFor(AppConfig.getHttpUrl().trimEnd('/') + "/promotion/week"))
    }

    @Test
    fun aPageFromAnotherHostGetsNoToken() {
        // This page's host differs from the configured one, so the bridge returns null.
        assertNull(tokenFor(page))
    }

    @Test
    fun withoutAUrlTheScreenCloses() {
        // Without a url parameter, the activity is already finishing once setup completes.
        assertTrue(start("freenovel://promotion").isFinishing)
    }
}
