/*
 * Sends provider tokens to the server through UserLoginRepo and, once they are accepted, loads the
 * user profile through UserRepo before signalling the activity. loginState is the only output. It
 * is set after a successful profile fetch, or at once for guest mode. A failed server login or
 * profile fetch hides loading, shows the login-failed toast and passes the error to ErrorHandler
 * without emitting. The "isVisitor" preference is written true for guests and false after a
 * profile fetch, and the activity reads it when loginState fires.
 */
package com.zenrivo.blackpearl.ui.login

import android.arch.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.MyApplication
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.UserLoginRepo
import com.zenrivo.blackpearl.repo.UserRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.util.ToastUtil
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.query.FacebookLoginBean
import com.zenrivo.novel.server.api.query.GoogleLoginBean
import com.zenrivo.novel.server.api.vo.UserInfoVo

class LoginViewModel : BaseViewModel() {

    /**
     * A Unit signal: observers only care that a value arrived, so each assignment counts as one
     * finished sign-in.
     */
    val loginState = MutableLiveData<Unit>()
    /**
     * Created on first use and then added to cleaners from BaseViewModel, so a repo that is never
     * touched is never created or registered.
     */
    private val userLoginRepo: UserLoginRepo by lazy {
        val repo = UserLoginRepo()
        cleaners.add(repo)
        repo
    }
    private val userRepo: UserRepo by lazy {
        val repo = UserRepo()
        cleaners.add(repo)
        repo
    }

    fun facebookLogin(token: String, userId: String) {
        Logger.i("====facebookLogin===server====start")
        val bean = FacebookLoginBean()
        bean.setUserId(userId)
        bean.setAccessToken(token)
        // Server sign-in with the Facebook user id and access token. Success alone does not finish
        // login: it chains into fetchUserInfo, which emits loginState and hides loading.
        userLoginRepo.facebookLogin(bean, object : ApiCallback.ResultCallback<Void> {
            override fun onSuccess(vo: Void?) {
                Logger.i("====facebookLogin===server====success")
                fetchUserInfo()
                val map = HashMap<String, String>()
                map[DataNameUtil.AnalyticsKeys.getParamKey()] = DataNameUtil.AnalyticsKeys.getFacebookValue()
                EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.getLoginResultEvent(), map)
            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.i("====facebookLogin===server====failed====msg=" + error.throwable?.message)
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.login_failed))
                hideLoading()
                ErrorHandler.handleError(error)
            }
        })
    }

    fun googleLogin(token: String) {
        Logger.i("====googleLogin===server====start")
        val bean = GoogleLoginBean()
        bean.setToken(token)
        // Same chain as facebookLogin but sends only the Google ID token; loading stays visible
        // until fetchUserInfo completes.
        userLoginRepo.googleLogin(bean, object : ApiCallback.ResultCallback<Void> {
            override fun onSuccess(vo: Void?) {
                Logger.i("====googleLogin===server====success")
                fetchUserInfo()
                val map = HashMap<String, String>()
                map[DataNameUtil.AnalyticsKeys.getParamKey()] = DataNameUtil.AnalyticsKeys.getGoogleValue()
                EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.getLoginResultEvent(), map)

            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.i("====googleLogin===server====failed====msg=" + error.throwable?.message)
                hideLoading()
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.login_failed))
                ErrorHandler.handleError(error)
            }

        })
    }

    /**
     * Makes no server call. The visitor flag is stored before emitting, so the activity's observer
     * already reads isVisitor as true and skips the bind event.
     */
    fun guestLogin() {
        val map = HashMap<String, String>()
        map[DataNameUtil.AnalyticsKeys.getParamKey()] = DataNameUtil.AnalyticsKeys.getGuestValue()
        EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.getLoginResultEvent(), map)
        SharedPrefs.setBooleanPref(MyApplication.instance, "isVisitor", true)
        emitLoginState()
    }

    fun fetchUserInfo() {
        Logger.i("====getUserInfo====start")
        userRepo.getUserInfo(object : ApiCallback.ResultCallback<UserInfoVo> {
            override fun onSuccess(vo: UserInfoVo?) {
                // Cleared before emitLoginState, because LiveData setValue notifies active
                // observers right away and the activity reads this flag inside its observer.
                SharedPrefs.setBooleanPref(MyApplication.instance, "isVisitor", false)
                emitLoginState()
                hideLoading()
                Logger.i("====getUserInfo====success")
            }

            override fun onError(error: ThrowableWithReqId) {
                hideLoading()
                Logger.i("====getUserInfo====failed====msg=" + error.throwable?.message)
                ToastUtil.showToast(AndroidUtil.getStringRes(R.string.login_failed))
                ErrorHandler.handleError(error)
            }
        })


    }

    /**
     * Assigns the same Unit each time; LiveData still notifies observers on every assignment, so
     * each later sign-in reaches the activity as well.
     */
    private fun emitLoginState() {
        loginState.value = Unit
    }
}
