/*
 * Shows the sign-in screen and starts Facebook, Google or guest sign-in, handing each provider's
 * token to LoginViewModel for the server step. Each button handler records an analytics event,
 * shows loading and launches its provider flow. Facebook results return through callBackManager,
 * and Google results return through onActivityResult under REQUEST_GOOGLE_SIGN_IN. When the view
 * model emits loginState, the activity sets the "firstSkip" preference, optionally opens
 * IndexActivity, clears AppData.infoLiveData, may record a bind event, and finishes.
 */
package com.zenrivo.blackpearl.ui.login

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.orhanobut.logger.Logger
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.VisitorDialogBinding
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.index.IndexActivity
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.blackpearl.util.GoogleSignInHelper
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.util.ToastUtil
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.util.ViewModelUtil
import java.util.Arrays

class LoginActivity : BaseActivity() {

    /**
     * Resolved through ViewModelUtil on first access, so the instance observed in observeViewModel
     * is the same one the click handlers call.
     */
    override val viewModel: LoginViewModel by lazy { ViewModelUtil.get(this, LoginViewModel::class.java) }
    /**
     * Created once and shared by the callback registered in facebookLogin and by onActivityResult,
     * which must forward results to it for that callback to fire.
     */
    private val callBackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
    /**
     * Marks the Google sign-in result in onActivityResult; results with any other request code are
     * not read as Google sign-in.
     */
    private val REQUEST_GOOGLE_SIGN_IN = 1000
    /**
     * Analytics value taken from the launching intent; it stays null when the extra is absent,
     * which suppresses the bind event in observeViewModel.
     */
    private var extraValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<VisitorDialogBinding>(this,R.layout.activity_login)
        // Until a sign-in of any kind, guest included, has emitted loginState and set "firstSkip",
        // the close button is hidden and the guest entry is shown; afterwards the screen can be
        // closed but guest mode is no longer offered.
        if (!SharedPrefs.getBooleanPref(this,"firstSkip")){
            findViewById<ImageView>(R.id.img_close).visibility = View.GONE
            findViewById<LinearLayout>(R.id.view_visitor).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.img_close).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.view_visitor).visibility = View.GONE
        }
        if (intent.hasExtra(DataNameUtil.AnalyticsKeys.getParamKey())){
            extraValue = intent.getStringExtra(DataNameUtil.AnalyticsKeys.getParamKey())
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Forwarded first and for every request code, so the Facebook SDK can pick out its own
        // result; the Google result is matched by request code below.
        callBackManager.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent)
            // A null or unsuccessful result ends the flow here. On success the ID token goes to
            // the server, and loading stays visible until the view model hides it.
            if (result != null && result.isSuccess) {
                Logger.i("==========Google login success")
                viewModel.googleLogin(result.signInAccount?.idToken!!)
            } else {
                Logger.i("==========Google login failed")
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.login_failed))
                hideLoading()
            }
        }

        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // loginState carries Unit, so any non-null emission means sign-in finished, whether as
        // guest or through the server.
        viewModel.loginState.observe(this, Observer<Unit> { loginState: Unit? ->
            if (loginState != null) {
                SharedPrefs.setBooleanPref(this, "firstSkip", true)
                // A false visitorEnable extra skips opening IndexActivity, so the screen only
                // finishes; without the extra the default is true.
                if (intent.getBooleanExtra("visitorEnable", true)) {
                    val intent = Intent(this, IndexActivity::class.java)
                    startActivity(intent)
                }
                AppData.infoLiveData.value = null
                // Sent only after a provider sign-in, because fetchUserInfo has already stored
                // isVisitor as false, and only when the screen was opened with a non-empty
                // analytics extra.
                if (!SharedPrefs.getBooleanPref(this, "isVisitor") && !extraValue.isNullOrEmpty()) {
                    val map = HashMap<String, String>()
                    map[DataNameUtil.AnalyticsKeys.getParamKey()] = extraValue!!
                    EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.getBindEvent(), map)
                }
                finish()
            }
        })
    }

    override fun getStatusBarColor(): Int = AndroidUtil.getColor(R.color.colorPrimary)

    /**
     * Registers a new callback on the shared LoginManager on each click, then starts the
     * read-permission login. Success passes the access token and user id to the view model and
     * keeps loading visible. Cancel and error hide loading and show the failure toast.
     */
    fun facebookLogin(view: View) {
        Logger.i("==========start Facebook login")
        if (intent.getBooleanExtra("visitorEnable", true)) {
            val map = HashMap<String, String>()
            map[DataNameUtil.AnalyticsKeys.getParamKey()] = DataNameUtil.AnalyticsKeys.getFacebookValue()
            EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.getLoginEvent(), map)
        }
        showLoading()
        LoginManager.getInstance().registerCallback(callBackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                Logger.i("==========Facebook login success")
                viewModel.facebookLogin(loginResult.accessToken.token, loginResult.accessToken.userId)
            }

            override fun onCancel() {
                hideLoading()
                Logger.i("==========Facebook login onCancel")
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.login_failed))
            }

            override fun onError(error: FacebookException) {
                hideLoading()
                Logger.i("==========Facebook login onError" + error.message)
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.login_failed))
            }
        })
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
    }

    /**
     * Connects the client from GoogleSignInHelper and launches its sign-in intent; the outcome
     * comes back in onActivityResult under REQUEST_GOOGLE_SIGN_IN.
     */
    fun googleLogin(view: View) {
        Logger.i("==========start Google login")
        if (intent.getBooleanExtra("visitorEnable", true)) {
            val map = HashMap<String, String>()
            map[DataNameUtil.AnalyticsKeys.getParamKey()] = DataNameUtil.AnalyticsKeys.getGoogleValue()
            EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.getLoginEvent(), map)
        }
        showLoading()
        GoogleSignInHelper.getGoogleApiClient(this).connect()
        val intent = Auth.GoogleSignInApi
                .getSignInIntent(GoogleSignInHelper.getGoogleApiClient(this))
        startActivityForResult(intent, REQUEST_GOOGLE_SIGN_IN)
    }

    /**
     * Opens the privacy policy page in an external viewer through AndroidUtil.startActivitySafely.
     */
    fun web(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://public.policy.example/FreeNovelPrivacyPolicy.html"))
        AndroidUtil.startActivitySafely(this, intent)
    }

    /**
     * Guest mode uses no provider and no loading indicator; the view model stores the visitor flag
     * and emits loginState at once.
     */
    fun guestMode(view: View) {
        if (intent.getBooleanExtra("visitorEnable", true)) {
            val map = HashMap<String, String>()
            map[DataNameUtil.AnalyticsKeys.getParamKey()] = DataNameUtil.AnalyticsKeys.getGuestValue()
            EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.getLoginEvent(), map)
        }
        viewModel.guestLogin()
    }
}
