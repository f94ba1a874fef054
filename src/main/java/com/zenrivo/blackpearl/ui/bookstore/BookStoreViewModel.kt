/*
 * Loads the book store screen's banner list, paged floor list and recommended search key, and
 * publishes each result to its own LiveData for observers. All three requests start from the
 * constructor, and floor pages can be requested again through loadFloorInfo. Each repository is
 * built lazily on first use and is added to cleaners at that point. Failures are logged and passed
 * to ErrorHandler. The floor list also sets its LiveData to null on failure. Banner and recommend
 * clicks are sent as action events through DataRepo.
 */
package com.zenrivo.blackpearl.ui.bookstore

import android.arch.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.BannerRepo
import com.zenrivo.blackpearl.repo.DataRepo
import com.zenrivo.blackpearl.repo.FloorRepo
import com.zenrivo.blackpearl.repo.SearchRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.blackpearl.util.EventTracker
import com.zenrivo.iqfun.util.DataNameUtil
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.query.ActionEventQuery
import com.zenrivo.novel.server.api.vo.BannerVo
import com.zenrivo.novel.server.api.vo.FloorVo

class BookStoreViewModel : BaseViewModel() {
    /**
     * The lambda runs only on the first access to value, so a repository that is never used is
     * never built or added to cleaners.
     */
    private val bannerRepoLazy = lazy { BannerRepo().also { cleaners.add(it) } }
    private val floorRepoLazy = lazy { FloorRepo().also { cleaners.add(it) } }
    private val dataRepoLazy = lazy { DataRepo().also { cleaners.add(it) } }
    private val searchRepoLazy = lazy { SearchRepo().also { cleaners.add(it) } }
    val bannerLiveData = MutableLiveData<List<BannerVo>>()
    val floorLiveData = MutableLiveData<List<FloorVo>>()
    val recommendKeyLiveData = MutableLiveData<String>()

    /**
     * Holds the next floor page to request. Setting it back to 1 makes the next loadFloorInfo
     * clear the repository and start over.
     */
    var pageIndex = 1

    /**
     * Runs at construction, so all three requests start before any observer is attached, and
     * results arrive later through LiveData.
     */
    init {
        loadBanner()
        loadFloorInfo()
        loadRecommendKey()
    }

    fun loadBanner() {
        Logger.i("====getBanner====start")
        // Time is counted in tenths of a second by integer division. For example, a start at
        // 1000000 ms and an end at 1002350 ms gives 10023 - 10000 = 23.
        val startTime = System.currentTimeMillis() / 100
        getBannerRepo().getBanner(object : ApiCallback.ResultCallback<List<BannerVo>> {
            override fun onSuccess(result: List<BannerVo>) {
                bannerLiveData.value = result
                EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.bannerLoadTimeKey(), (System.currentTimeMillis() / 100 - startTime).toInt())
                Logger.i("====getBanner====success")
            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.e("====getBanner====failed====msg=" + error.throwable?.message)
                ErrorHandler.handleError(error)
            }
        })
    }

    fun loadFloorInfo() {
        Logger.i("====getFloorInfo====start")
        // The first page clears the repository's earlier floor data before the request.
        if (pageIndex == 1) {
            getFloorRepo().clearData()
        }
        val startTime = System.currentTimeMillis() / 100
        getFloorRepo().getFloorInfo(pageIndex, object : ApiCallback.ResultCallback<List<FloorVo>> {
            override fun onSuccess(result: List<FloorVo>) {
                Logger.i("====getFloorInfo====success")
                // Load time is tracked only for the first page, so later pages are not counted.
                if (pageIndex == 1) {
                    EventTracker.trackEvent(DataNameUtil.AnalyticsKeys.floorLoadTimeKey(), (System.currentTimeMillis() / 100 - startTime).toInt())
                }
                // The page advances only on success, so after a failure the next call asks for the
                // same page again.
                pageIndex++
                floorLiveData.value = result
            }

            override fun onError(error: ThrowableWithReqId) {
                // Null tells observers that the load failed, as distinct from an empty list.
                floorLiveData.value = null
                Logger.e("====getFloorInfo====failed====msg=" + error.throwable?.message)
                ErrorHandler.handleError(error)
            }
        })
    }

    private fun loadRecommendKey() {
        Logger.i("====getRecommendKey====start")
        getSearchRepo().getRecommendKey(object : ApiCallback.ResultCallback<String> {
            override fun onSuccess(result: String) {
                Logger.i("====getRecommendKey====success")
                recommendKeyLiveData.value = result
            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.e("====getRecommendKey====failed====msg=" + error.throwable?.message)
                ErrorHandler.handleError(error)
            }
        })
    }

    fun reportBannerClick(associatedId: Long) {
        val query = ActionEventQuery()
        query.action = "banner_click"
        query.associatedId = associatedId
        getDataRepo().reportActionEvents(query)
    }

    fun reportRecommendClick(associatedId: Long) {
        val query = ActionEventQuery()
        query.action = "recomment_click"
        query.associatedId = associatedId
        getDataRepo().reportActionEvents(query)
    }

    /**
     * These getters are the only places that read the lazy values, so each repository is created
     * on the first call that needs it.
     */
    private fun getBannerRepo(): BannerRepo {
        return bannerRepoLazy.value
    }

    private fun getFloorRepo(): FloorRepo {
        return floorRepoLazy.value
    }

    private fun getDataRepo(): DataRepo {
        return dataRepoLazy.value
    }

    private fun getSearchRepo(): SearchRepo {
        return searchRepoLazy.value
    }
}
