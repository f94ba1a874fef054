/*
 * Retrofit endpoints for VIP data: the VIP price list, and order info looked up by a Long id.
 */
package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.vo.VipOrderVo
import com.zenrivo.novel.server.api.vo.VipPriceVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * getVipPriceList sends a Void payload and receives a list of VipPriceVo. getVipOrderInfo sends
 * only a Long inside RequestBean and receives a single VipOrderVo.
 */
interface VipService {

    /**
     * 获取VIP列表
     *
     * @param request 请求bean
     * @return ResponseBean<List<VipPriceVo>> 返回数据bean
     */
    @POST("vip/getVipPriceList")
    fun getVipPriceList(@Body request: RequestBean<Void>): Observable<ResponseBean<List<VipPriceVo>>>

    /**
     * 获取VIP订单信息
     *
     * @param request 请求bean
     * @return ResponseBean<VipOrderVo> 返回数据bean
     */
    @POST("vip/getVipOrderInfo")
    fun getVipOrderInfo(@Body request: RequestBean<Long>): Observable<ResponseBean<VipOrderVo>>
}
