/*
 * Adds, removes, lists and marks as opened the books on the user's shelf on the server. Adding,
 * removing and opening use executeVoid, so the SuccessException that RequestHelper gives for an
 * empty result reaches onSuccess with null instead of onError.
 */
package com.zenrivo.blackpearl.repo

import com.zenrivo.baselib.net.RetrofitManager
import com.zenrivo.baselib.util.RequestFactory
import com.zenrivo.novel.server.api.service.BookshelfService
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zhexinit.ov.common.query.PagerQuery

class BookshelfRepo : ApiCallback() {
    private val service = RetrofitManager.create(BookshelfService::class.java)

    fun addBook(novelId: Long, callback: ResultCallback<Void>) {
        val bean = RequestFactory.newRequestBean<Long>()
        bean.param = novelId
        executeVoid("bookshelf/addBook", bean.reqId, service.addBook(bean), callback)
    }

    fun removeBook(novelIds: List<Long>, callback: ResultCallback<Void>) {
        val bean = RequestFactory.newRequestBean<List<Long>>()
        // All the ids go in a single request rather than one request per book.
        bean.param = novelIds
        executeVoid("bookshelf/removeBook", bean.reqId, service.removeBook(bean), callback)
    }

    /** No size: the server sends the whole shelf on page 1. */
    fun getBooks(page: Int, callback: ResultCallback<List<NovelVo>>) {
        val bean = RequestFactory.newRequestBean<PagerQuery<Void>>()
        bean.param = PagerQuery(page, null, null)
        execute("bookshelf/getMyBookshelf", bean.reqId, service.getMyBookshelf(bean), callback)
    }

    /** Tells the server the book was opened; the answer is not needed. */
    fun updateBook(novelId: Long) {
        val bean = RequestFactory.newRequestBean<Long>()
        bean.param = novelId
        // With a null callback the outcome is dropped, but the call still joins the repo's
        // disposables, so clean() cancels it.
        executeVoid("bookshelf/openBookshelf", bean.reqId, service.openBookshelf(bean), null)
    }
}
