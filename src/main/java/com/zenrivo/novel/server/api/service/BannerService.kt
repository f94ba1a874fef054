/*
 * Retrofit endpoint for banners. It POSTs a RequestBean with no payload to banner/getBanners and
 * emits the reply, whose data is a list of BannerVo, as an Observable.
 */
package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.vo.BannerVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean

import retrofit2.http.Body
import retrofit2.http.POST

interface BannerService {

    /**
     * 获取banner列表
     *
     * @param request 请求bean
     * @return ResponseBean<List<BannerVo>> 返回数据bean
     */
    @POST("banner/getBanners")
    fun getBanners(@Body request: RequestBean<Void>): Observable<ResponseBean<List<BannerVo>>>
}
