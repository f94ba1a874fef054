/*
 * Sends Google and Facebook logins and the logout to the user-login service. Each login puts its
 * bean into a fresh request bean as param, then hands the call, that request's reqId, the label
 * "appUser/login" and the caller's callback to the inherited executeVoid. Logout subscribes on its
 * own instead. Its signedOut step clears the token store, sets the shared user info to null and
 * deletes the stored user from the database.
 */
package com.zenrivo.blackpearl.repo

import com.orhanobut.logger.Logger
import com.zenrivo.baselib.AppConfig
import com.zenrivo.baselib.net.RetrofitManager
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.baselib.util.RequestFactory
import com.zenrivo.baselib.util.RequestHelper
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.novel.server.api.query.FacebookLoginBean
import com.zenrivo.novel.server.api.query.GoogleLoginBean
import com.zenrivo.novel.server.api.service.UserLoginService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Sign-in and sign-out. The token a login returns is saved by RequestInterceptor.
 */
class UserLoginRepo : ApiCallback() {
    private val service = RetrofitManager.create(UserLoginService::class.java)

    fun googleLogin(bean: GoogleLoginBean, callback: ResultCallback<Void>) {
        val request = RequestFactory.newRequestBean<GoogleLoginBean>()
        request.param = bean
        executeVoid("appUser/login", request.reqId, service.loginWithGoogle(request), callback)
    }

    fun facebookLogin(bean: FacebookLoginBean, callback: ResultCallback<Void>) {
        val request = RequestFactory.newRequestBean<FacebookLoginBean>()
        request.param = bean
        executeVoid("appUser/login", request.reqId, service.loginWithFacebook(request), callback)
    }

    /**
     * Not cancelled by clean(), as the screen closes right after; whatever the answer, the token and
     * the stored user are gone afterwards.
     */
    fun logout() {
        val request = RequestFactory.newRequestBean<Void>()
        RequestHelper.requestData(service.loginOut(request), request.reqId)
                .subscribe({ signedOut() }, { signedOut() })
    }

    private fun signedOut() {
        TokenStore.clearToken(AppConfig.getContext())
        AppData.infoLiveData.value = null
        // The database clear runs on an IO thread rather than the caller's. A failure there is
        // only logged, so the token and the in-memory user are cleared either way.
        Completable.fromAction { BPDatabase.database.userDao().clear() }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Logger.e("====clearUser====failed====msg=" + it.message) })
    }
}
