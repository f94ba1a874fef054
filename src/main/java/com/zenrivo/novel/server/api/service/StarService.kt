package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.vo.CompetitionVo
import com.zenrivo.novel.server.api.vo.StarDetailVo
import com.zenrivo.novel.server.api.vo.StarRankVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean
import com.zhexinit.ov.common.query.PagerQuery

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The activity id is an Int inside the PagerQuery for getStarDetails but a Long for getStarRank,
 * so convert it when passing one to the other. getCompetitionList also takes an Int.
 */
interface StarService {

    /**
     * 获取用户星数
     *
     * @param request 请求bean
     * @return ResponseBean<Int> 返回数据bean
     */
    @POST("star/getUserStars")
    fun getUserStars(@Body request: RequestBean<Void>): Observable<ResponseBean<Int>>

    /**
     * 获取专属活动信息
     *
     * @param request 请求bean
     * @return ResponseBean<List<CompetitionVo>> 返回数据bean
     */
    @POST("star/getCompetitionList")
    fun getCompetitionList(@Body request: RequestBean<Int>): Observable<ResponseBean<List<CompetitionVo>>>

    /**
     * 根据活动id获取幸运读者信息
     *
     * @param request 请求bean
     * @return ResponseBean<List<StarDetailVo>> 返回数据bean
     */
    @POST("star/getStarDetails")
    fun getStarDetails(@Body request: RequestBean<PagerQuery<Int>>): Observable<ResponseBean<List<StarDetailVo>>>

    /**
     * 根据活动id获取明星排行
     *
     * @param request 请求bean
     * @return ResponseBean<List<StarRankVo>> 返回数据bean
     */
    @POST("star/getStarRank")
    fun getStarRank(@Body request: RequestBean<Long>): Observable<ResponseBean<List<StarRankVo>>>
}
