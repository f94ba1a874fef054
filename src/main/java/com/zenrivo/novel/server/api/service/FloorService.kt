/*
 * Retrofit endpoints for floors, both paged through PagerQuery. getFloorInfo uses a Void-typed
 * pager and returns FloorVo entries. getNovelInFloor's pager carries a Long alongside the paging
 * data and returns NovelVo entries.
 */
package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.vo.FloorVo
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean
import com.zhexinit.ov.common.query.PagerQuery

import retrofit2.http.Body
import retrofit2.http.POST

interface FloorService {

    /**
     * 获取楼层信息
     */
    @POST("floor/getFloorInfo")
    fun getFloorInfo(@Body request: RequestBean<PagerQuery<Void>>): Observable<ResponseBean<List<FloorVo>>>

    /**
     * 获取楼层中的小说
     */
    @POST("floor/getNovelInFloor")
    fun getNovelInFloor(@Body request: RequestBean<PagerQuery<Long>>): Observable<ResponseBean<List<NovelVo>>>

}
