/*
 * Fetches novels, a novel's chapters and the list of novel types from the server. Every call joins
 * the repo's disposables through execute, so reset() or cancelRequest() stops all pending
 * callbacks. getChapter alone also returns its Disposable, which lets a caller cancel one chapter
 * load while the other calls go on.
 */
package com.zenrivo.blackpearl.repo

import com.zenrivo.baselib.net.RetrofitManager
import com.zenrivo.baselib.util.RequestFactory
import com.zenrivo.novel.server.api.service.NovelService
import com.zenrivo.novel.server.api.vo.ChapterVo
import com.zenrivo.novel.server.api.vo.NovelTypeVo
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zhexinit.ov.common.query.PagerQuery
import com.zhexinit.ov.common.query.SortPagerQuery
import io.reactivex.disposables.Disposable

class NovelRepo : ApiCallback() {
    private val service = RetrofitManager.create(NovelService::class.java)

    fun getNovelById(id: Long, callback: ResultCallback<NovelVo>) {
        val bean = RequestFactory.newRequestBean<Long>()
        bean.param = id
        execute("novel/getNovelById", bean.reqId, service.getNovelById(bean), callback)
    }

    /** A novel's chapters, 30 to a page, sort "ASC" or "DESC". */
    fun getChapters(novelId: Long, sort: String, page: Int, callback: ResultCallback<List<ChapterVo>>) {
        val bean = RequestFactory.newRequestBean<SortPagerQuery<Long>>()
        // The novel id is the query's filter, and the sort order travels beside the page number.
        bean.param = SortPagerQuery(page, 30, novelId, sort)
        execute("novel/getChapterList", bean.reqId, service.getChapters(bean), callback)
    }

    fun getChapter(id: Long, callback: ResultCallback<ChapterVo>): Disposable {
        val bean = RequestFactory.newRequestBean<Long>()
        bean.param = id
        return execute("novel/getChapterById", bean.reqId, service.getChapterById(bean), callback)
    }

    fun getTypes(callback: ResultCallback<List<NovelTypeVo>>) {
        val bean = RequestFactory.newRequestBean<Void>()
        execute("novel/getNovelTypeList", bean.reqId, service.getNovelTypes(bean), callback)
    }

    /** Novels of a type (all novels when typeId is null), 30 to a page. */
    fun getNovels(page: Int, typeId: Long?, callback: ResultCallback<List<NovelVo>>) {
        val bean = RequestFactory.newRequestBean<PagerQuery<Long>>()
        // The typeId goes into the query as the filter value unchanged, null included.
        bean.param = PagerQuery(page, 30, typeId)
        execute("novel/getAll", bean.reqId, service.getAll(bean), callback)
    }

    /**
     * reset and cancelRequest do the same thing: clean() cancels every pending call, and the repo
     * can still start new ones.
     */
    fun reset() {
        clean()
    }

    fun cancelRequest() {
        clean()
    }
}
