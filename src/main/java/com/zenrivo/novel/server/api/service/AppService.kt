/*
 * Retrofit interface for app-level calls. Each method POSTs a RequestBean body to a relative path
 * and emits the ResponseBean as an RxJava Observable.
 */
package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.query.CheckUpdateQuery
import com.zenrivo.novel.server.api.vo.AppVersionVo
import com.zenrivo.novel.server.api.vo.AppVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean

import retrofit2.http.Body
import retrofit2.http.POST

interface AppService {

    /**
     * The Void payload means only the RequestBean wrapper is sent; the reply carries AppVo.
     */
    @POST("app/getInitialInfo")
    fun getInitialInfo(@Body request: RequestBean<Void>): Observable<ResponseBean<AppVo>>

    /**
     * Wraps a CheckUpdateQuery with the version code and platform; the reply carries AppVersionVo.
     */
    @POST("app/checkUpdate")
    fun checkUpdate(@Body request: RequestBean<CheckUpdateQuery>): Observable<ResponseBean<AppVersionVo>>
}
