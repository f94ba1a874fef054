/*
 * Pages through floors, and through the novels inside one floor chosen by id; both calls deliver
 * their results through execute.
 */
package com.zenrivo.blackpearl.repo

import com.zenrivo.baselib.net.RetrofitManager
import com.zenrivo.baselib.util.RequestFactory
import com.zenrivo.novel.server.api.service.FloorService
import com.zenrivo.novel.server.api.vo.FloorVo
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zhexinit.ov.common.query.PagerQuery

class FloorRepo : ApiCallback() {
    private val service = RetrofitManager.create(FloorService::class.java)

    /** Floors come 4 to a page. */
    fun getFloorInfo(page: Int, callback: ResultCallback<List<FloorVo>>) {
        val bean = RequestFactory.newRequestBean<PagerQuery<Void>>()
        // The third value is the filter; it is null here, so every floor is paged.
        bean.param = PagerQuery(page, 4, null)
        execute("floor/getFloorInfo", bean.reqId, service.getFloorInfo(bean), callback)
    }

    /** The novels of one floor, 30 to a page. */
    fun getContent(floorId: Long, page: Int, callback: ResultCallback<List<NovelVo>>) {
        val bean = RequestFactory.newRequestBean<PagerQuery<Long>>()
        bean.param = PagerQuery(page, 30, floorId)
        execute("floor/getNovelInFloor", bean.reqId, service.getNovelInFloor(bean), callback)
    }

    /**
     * clearData and clear both call clean(), which cancels pending calls;
     * CompositeDisposable.clear leaves the repo able to start new requests afterwards.
     */
    fun clearData() {
        clean()
    }

    fun clear() {
        clean()
    }
}
