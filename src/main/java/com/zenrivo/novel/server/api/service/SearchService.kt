/*
 * Retrofit search endpoints. Both POST a RequestBean and emit the ResponseBean as an RxJava
 * Observable.
 */
package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.vo.NovelVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean
import com.zhexinit.ov.common.query.PagerQuery

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * getSearchResult pages its results, with the String query carried inside a PagerQuery.
 * getRecommendKey sends no payload and gets back a single String rather than a list.
 */
interface SearchService {

    /**
     * 获取搜索结果
     *
     * @param request 请求bean
     * @return ResponseBean<List<NovelVo>> 返回数据bean
     */
    @POST("search/getSearchResult")
    fun getSearchResult(@Body request: RequestBean<PagerQuery<String>>): Observable<ResponseBean<List<NovelVo>>>

    /**
     * getRecommendKey
     *
     * @param request 请求bean
     * @return ResponseBean<String> 返回数据bean
     */
    @POST("search/getRecommendKey")
    fun getRecommendKey(@Body request: RequestBean<Void>): Observable<ResponseBean<String>>
}
