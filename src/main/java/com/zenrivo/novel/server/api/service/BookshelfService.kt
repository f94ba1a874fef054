package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.vo.NovelVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean
import com.zhexinit.ov.common.query.PagerQuery

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * addBook and openBookshelf take a single Long, while removeBook takes a list, so several books
 * can be removed in one call. getMyBookshelf is paged through a PagerQuery with no filter.
 */
interface BookshelfService {

    /**
     * 加入书架
     *
     * @param request 请求bean
     * @return ResponseBean<Void> 返回数据bean
     */
    @POST("bookshelf/addBook")
    fun addBook(@Body request: RequestBean<Long>): Observable<ResponseBean<Void>>

    /**
     * 移出书架
     *
     * @param request 请求bean
     * @return ResponseBean<Void> 返回数据bean
     */
    @POST("bookshelf/removeBook")
    fun removeBook(@Body request: RequestBean<List<Long>>): Observable<ResponseBean<Void>>

    /**
     * 获取我的书架
     *
     * @param request 请求bean
     * @return ResponseBean<List<NovelVo>> 返回数据bean
     */
    @POST("bookshelf/getMyBookshelf")
    fun getMyBookshelf(@Body request: RequestBean<PagerQuery<Void>>): Observable<ResponseBean<List<NovelVo>>>

    /**
     * 打开书架
     *
     * @param request 请求bean
     * @return ResponseBean<Void> 返回数据bean
     */
    @POST("bookshelf/openBookshelf")
    fun openBookshelf(@Body request: RequestBean<Long>): Observable<ResponseBean<Void>>
}
