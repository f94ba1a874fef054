/*
 * Loads pages of novels for one type through NovelRepo and publishes each page to novelsLiveData,
 * or null when a request fails. page holds the next page to fetch. A call with page 1 resets the
 * repo and, unless forced, serves a cached first page without any request. Every successful or
 * cached load advances page, and an empty page also raises emptyResultCountLiveData.
 */
package com.zenrivo.blackpearl.ui.category

import android.arch.lifecycle.MutableLiveData
import android.util.LongSparseArray
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.NovelRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.vo.NovelVo

class CategoryBookViewModel : BaseViewModel() {
    val novelsLiveData = MutableLiveData<List<NovelVo>>()
    var page = 1 // first page
    val emptyResultCountLiveData = MutableLiveData<Long>().apply {
        value = 0
    }

    /**
     * First pages only, keyed by type id, with -1 standing for a null id.
     */
    private val novelCache = LongSparseArray<List<NovelVo>>()

    /**
     * Created on first use and added to cleaners at that point.
     */
    private val novelRepo by lazy {
        NovelRepo()
            .also {
                cleaners.add(it)
            }
    }

    fun loadNovels(typeId: Long?, forceRefresh: Boolean = false) {
        Logger.i("====getNovel(normal)====start")
        if (page == 1) {
            novelRepo.reset()
        }
        // On a cache hit page moves to 2 as if the request had succeeded, so the next load asks
        // for page 2.
        if (!forceRefresh && page == 1) {
            if (typeId == null) {
                novelCache.get(-1L)?.let {
                    page++
                    novelsLiveData.value = it
                    return
                }
            } else {
                novelCache.get(typeId)?.let {
                    page++
                    novelsLiveData.value = it
                    return
                }
            }
        }
        novelRepo.getNovels(page,
            typeId,
            object : ApiCallback.ResultCallback<List<NovelVo>> {
                override fun onSuccess(data: List<NovelVo>) {
                    Logger.i("====getNovel(normal)====success")
                    // A forced refresh still writes its first page here. An empty first page is
                    // kept for a null typeId but not for a real one, so that type is fetched again
                    // next time.
                    if (page == 1) {
                        if (typeId == null) {
                            novelCache.append(-1L, data)
                        } else {
                            if (data.isNotEmpty()) {
                                novelCache.append(typeId, data)
                            }
                        }
                    }
                    page++
                    novelsLiveData.value = data
                    if (data.isEmpty()) {
                        // Each empty page raises the count by one, for example from 0 to 1, which
                        // gives the fragment a separate signal for empty results.
                        emptyResultCountLiveData.value = emptyResultCountLiveData.value!! + 1
                    }
                }

                override fun onError(error: ThrowableWithReqId) {
                    novelsLiveData.value = null
                    Logger.e("====getNovel(normal)====failed====msg=${error.throwable?.message}")
                    ErrorHandler.handleError(error)

                }
            }
        )
    }


}
