/*
 * Fetches the app's start info and checks for a newer version. Both go through execute, so the
 * result reaches onSuccess, and any failure reaches onError as a ThrowableWithReqId carrying the
 * request id and the endpoint name.
 */
package com.zenrivo.blackpearl.repo

import com.zenrivo.baselib.net.RetrofitManager
import com.zenrivo.baselib.util.RequestFactory
import com.zenrivo.novel.server.api.query.CheckUpdateQuery
import com.zenrivo.novel.server.api.service.AppService
import com.zenrivo.novel.server.api.vo.AppVersionVo
import com.zenrivo.novel.server.api.vo.AppVo

/**
 * The app's start info (its adverts) and the update check.
 */
class AppRepo : ApiCallback() {
    private val service = RetrofitManager.create(AppService::class.java)

    fun getInitialInfo(callback: ResultCallback<AppVo>) {
        val bean = RequestFactory.newRequestBean<Void>()
        execute("app/getInitialInfo", bean.reqId, service.getInitialInfo(bean), callback)
    }

    /** The newer version, or an error (SuccessException) when versionCode is the newest. */
    fun checkUpdate(versionCode: Int, callback: ResultCallback<AppVersionVo>) {
        val bean = RequestFactory.newRequestBean<CheckUpdateQuery>()
        // The version code goes to the server as text together with the Android system type;
        // because this uses execute rather than executeVoid, a SuccessException arrives through
        // onError.
        bean.param = CheckUpdateQuery().apply {
            this.versionCode = versionCode.toString()
            systemType = CheckUpdateQuery.SYSTEM_ANDROID
        }
        execute("app/checkUpdate", bean.reqId, service.checkUpdate(bean), callback)
    }
}
