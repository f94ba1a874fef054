/*
 * Hosts a full-screen WebView for a promotion page whose address arrives as the url query
 * parameter of the launching intent's data URI. The WebChromeClient feeds page titles and load
 * progress into the title text and progress bar. The WebViewClient keeps http and https navigation
 * inside the view and hands every other scheme to an external activity. It also records each
 * started page URL on a WebViewTokenBridge. The page's JavaScript reaches that bridge as
 * AndroidWebView, and it returns the stored token only when the recorded URL's host matches the
 * configured API host.
 */
package com.zenrivo.blackpearl.ui.promotion

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.zenrivo.baselib.AppConfig
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.MyApplication
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.iqfun.util.DataNameUtil

class PromotionActivity : BaseActivity() {
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion)
        val webview = findViewById<WebView>(R.id.webview)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        val progressbar = findViewById<ProgressBar>(R.id.progressbar)

        url = intent.data?.getQueryParameter("url")

        // Without a url there is nothing to show, so the activity closes and skips all WebView
        // setup.
        if(url == null) {
            finish()
            return
        }

        val bridge = WebViewTokenBridge()
        webview.loadUrl(url)

        // 设置Web视图
        webview.settings.javaScriptEnabled = true

        //////设置支持本地存储
        webview.settings.domStorageEnabled= true
        webview.setWebViewClient(object: WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Links with a non-web scheme are handed to other apps
                if(Uri.parse(url).scheme != "http" && Uri.parse(url).scheme != "https") {
                    // A URL without a scheme gives null here and also takes this branch; for
                    // example, a tel: link becomes an ACTION_VIEW intent tagged with the promotion
                    // analytics source.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.putExtra(DataNameUtil.AnalyticsKeys.sourceKey(), DataNameUtil.AnalyticsKeys.promotion())
                    AndroidUtil.startActivitySafelyWithMessage(this@PromotionActivity,intent,"====promotion wrong data" + url)
                } else {
                    // Web links load in this same view, and the true returned below tells the
                    // WebView that the navigation was handled here in both branches.
                    view?.loadUrl(url)
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Updated as each page starts loading, so getToken checks the host of the page now
                // in the view rather than the first URL opened.
                bridge.pageUrl = url
                super.onPageStarted(view, url, favicon)
            }
        })

        webview.settings.setAppCacheEnabled(true)
        // maxSize==8M
        webview.settings.setAppCacheMaxSize(8388608L)
        val appCachePath = getCacheDir()
        webview.settings.setAppCachePath(appCachePath.absolutePath)

        webview.settings.setSupportZoom(true)
        webview.settings.setBuiltInZoomControls(false)
        webview.settings.setAllowFileAccess(true) // 允许访问文件


        webview.addJavascriptInterface(bridge,"AndroidWebView")
        webview.webChromeClient = object:WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                tv_title.text = title
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {

                // Below 100 the bar shows the percentage; at 100 the load is done and the bar is
                // removed from the layout.
                if(newProgress<100){

                    progressbar.visibility = View.VISIBLE
                    progressbar.progress = newProgress
                }else{
                    progressbar.visibility = View.GONE
                }
                super.onProgressChanged(view, newProgress)
            }
        }
    }



    // Lets the page's JavaScript read the stored token, only while the page shown comes from the app's server
    class WebViewTokenBridge() {
        /**
         * Volatile because it is written from WebViewClient callbacks, while JavaScript-interface
         * calls arrive on a different thread.
         */
        @Volatile var pageUrl: String? = null

        @JavascriptInterface
        fun getToken(): String? {
            if (Uri.parse(pageUrl ?: return null).host != Uri.parse(AppConfig.getHttpUrl()).host) return null
            return TokenStore.loadToken(MyApplication.instance)
        }
    }
}
