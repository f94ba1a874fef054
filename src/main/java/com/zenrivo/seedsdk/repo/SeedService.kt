/*
 * Retrofit interface for one call: it posts a request bean wrapping a SeedQuery to
 * seed/getSeedConfig and emits a response bean of SeedConfig.
 */
package com.zenrivo.seedsdk.repo

import com.zenrivo.seedsdk.model.SeedConfig
import com.zenrivo.seedsdk.model.SeedQuery
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface SeedService {

    @POST("seed/getSeedConfig")
    fun getSeedConfig(@Body request: RequestBean<SeedQuery>): Observable<ResponseBean<SeedConfig>>
}
