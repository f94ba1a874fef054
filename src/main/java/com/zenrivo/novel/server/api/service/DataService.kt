/*
 * Retrofit endpoints that report client data to the server. Both reply with a ResponseBean that
 * carries no payload.
 */
package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.query.ActionEventQuery
import com.zenrivo.novel.server.api.query.UserAppQuery
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean

import retrofit2.http.Body
import retrofit2.http.POST

interface DataService {

    /**
     * Sends every app record in a single list, so one call covers the whole batch.
     */
    @POST("data/userApp")
    fun saveUserAppData(@Body request: RequestBean<List<UserAppQuery>>): Observable<ResponseBean<Void>>

    /**
     * Sends one ActionEventQuery per call: action code, associated id, value and number.
     */
    @POST("data/actionEvent")
    fun actionEvent(@Body request: RequestBean<ActionEventQuery>): Observable<ResponseBean<Void>>

}
