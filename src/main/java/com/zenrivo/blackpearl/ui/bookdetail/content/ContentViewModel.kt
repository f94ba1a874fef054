/*
 * Loads a novel's chapters one page at a time from NovelRepo, in ascending or descending order. It
 * publishes each page through chapters, or publishes null when the load fails. The page counter is
 * public so the fragment can reset it to 1.
 */
package com.zenrivo.blackpearl.ui.bookdetail.content

import android.arch.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.NovelRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.vo.ChapterVo

class ContentViewModel : BaseViewModel() {

    val chapters = MutableLiveData<List<ChapterVo>>()

    /**
     * Advanced only after a successful load, so a page that failed is requested again next time;
     * starting from 1, two successes leave it at 3.
     */
    var page = 1

    private val novelRepo by lazy { NovelRepo().also { cleaners.add(it) } }

    private var descending = false

    /**
     * Only stores the order for the next loadChapters call; it does not reset page.
     */
    fun setDescending(descending: Boolean) {
        this.descending = descending
        novelRepo.cancelRequest()

    }


    fun loadChapters(novelId: Long) {
        Logger.i("====getContent====start")
        val sort = if (descending) {
            "DESC"
        } else
            "ASC"

        novelRepo.getChapters(novelId, sort, page, object : ApiCallback.ResultCallback<List<ChapterVo>> {
            override fun onSuccess(result: List<ChapterVo>) {
                Logger.i("====getContent==success")
                page++
                chapters.value = result
            }

            override fun onError(error: ThrowableWithReqId) {
                chapters.value = null
                Logger.e("====getContent==failed==msg=" + error.throwable?.message)
                ErrorHandler.handleError(error)
            }

        })
    }
}
