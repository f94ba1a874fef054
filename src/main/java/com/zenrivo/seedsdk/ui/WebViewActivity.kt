/*
 * Fills the activity with a WebView that runs JavaScript and, through a plain WebViewClient, keeps
 * followed links inside itself, then loads the intent's url extra.
 */
package com.zenrivo.seedsdk.ui

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the page given as the "url" extra.
 */
class WebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url"))
    }
}
