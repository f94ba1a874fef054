/*
 * Order endpoints that send no request body. Only notifyPaysdk wraps its reply in ResponseBean;
 * charge emits a raw String and notify emits Void.
 */
package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zhexinit.ov.common.bean.ResponseBean

import retrofit2.http.POST

interface OrderService {

    @POST("order/charge")
    fun charge(): Observable<String>

    @POST("order/notify")
    fun notify(): Observable<Void>

    @POST("order/notify/paysdk")
    fun notifyPaysdk(): Observable<ResponseBean<Void>>

}
