/*
 * Gets a suggested search keyword from the search service and runs keyword searches through the
 * novel service. Both calls share one set of pending requests, so cancel() stops either kind.
 */
package com.zenrivo.blackpearl.repo

import com.zenrivo.baselib.net.RetrofitManager
import com.zenrivo.baselib.util.RequestFactory
import com.zenrivo.novel.server.api.service.NovelService
import com.zenrivo.novel.server.api.service.SearchService
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zhexinit.ov.common.query.PagerQuery

class SearchRepo : ApiCallback() {
    private val searchService = RetrofitManager.create(SearchService::class.java)
    private val novelService = RetrofitManager.create(NovelService::class.java)

    fun getRecommendKey(callback: ResultCallback<String>) {
        val bean = RequestFactory.newRequestBean<Void>()
        // The suggestion arrives as a single String, with no paging.
        execute("search/getRecommendKey", bean.reqId, searchService.getRecommendKey(bean), callback)
    }

    /** Novels matching the keyword, 30 to a page. */
    fun search(keyword: String, page: Int, callback: ResultCallback<List<NovelVo>>) {
        val bean = RequestFactory.newRequestBean<PagerQuery<String>>()
        bean.param = PagerQuery(page, 30, keyword)
        // Each page is its own request; an earlier page still in flight keeps running unless
        // cancel() is called.
        execute("novel/getAllByKey", bean.reqId, novelService.getAllByKey(bean), callback)
    }

    fun cancel() {
        clean()
    }
}
