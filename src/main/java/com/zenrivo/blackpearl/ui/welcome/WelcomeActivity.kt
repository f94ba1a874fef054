/*
 * Shows a splash image, then after 1500 ms sends the user either to login or to the index screen
 * and closes itself. The delay runs through a handler that holds the activity weakly, and
 * onDestroy empties its queue, so a splash left early never navigates.
 */
package com.zenrivo.blackpearl.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.index.IndexActivity
import com.zenrivo.blackpearl.ui.login.LoginActivity
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.util.image.ImageRequestFactory
import java.lang.ref.WeakReference

class WelcomeActivity : BaseActivity() {
    private val handler: Handler = NoLeakHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        val imgWelcome = findViewById<ImageView>(R.id.img_welcome)
        ImageRequestFactory.newBuilder(this).setPlaceholderResId(R.drawable.bg_startup).into(imgWelcome)
        // handleMessage never reads the message code; any delivered message calls navigateNext.
        handler.sendEmptyMessageDelayed(1, 1500)
    }

    fun navigateNext() {
        // Login opens only when no token is stored and firstSkip is not set; for example, an empty
        // token with firstSkip true still goes to the index.
        if (TextUtils.isEmpty(TokenStore.loadToken(this)) && !SharedPrefs.getBooleanPref(this, "firstSkip")) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            startActivity(Intent(this, IndexActivity::class.java))
        }
        // Must follow startActivity to apply the fade to this transition; finish then removes the
        // splash from the back stack.
        overridePendingTransition(R.anim.welcome_page_fade_in, R.anim.welcome_page_fade_out)
        finish()
    }

    // Leaving during the splash (back) drops the pending step, so nothing opens after the user left.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    /**
     * Reaches the activity only through a WeakReference, so a queued message cannot keep it alive;
     * if it has been collected, the message is dropped.
     */
    class NoLeakHandler(activity: WelcomeActivity) : Handler() {

        private val activityRef: WeakReference<WelcomeActivity> = WeakReference(activity)

        override fun handleMessage(message: Message) {

            val activity = activityRef.get() ?: return

            activity.navigateNext()
        }
    }
}
