/*
 * Fetches the banner list in one request with no paging; a failure reaches onError tagged with
 * "banner/getBanners".
 */
package com.zenrivo.blackpearl.repo

import com.zenrivo.baselib.net.RetrofitManager
import com.zenrivo.baselib.util.RequestFactory
import com.zenrivo.novel.server.api.service.BannerService
import com.zenrivo.novel.server.api.vo.BannerVo

class BannerRepo : ApiCallback() {
    private val service = RetrofitManager.create(BannerService::class.java)

    fun getBanner(callback: ResultCallback<List<BannerVo>>) {
        val bean = RequestFactory.newRequestBean<Void>()
        execute("banner/getBanners", bean.reqId, service.getBanners(bean), callback)
    }
}
