/*
 * Loads one page of a floor's novels at a time through FloorRepo and publishes each result to
 * novels, or null on failure. The page counter is shared with RecommendActivity, which sets it to
 * 1 to restart and reads it to detect first-page results.
 */
package com.zenrivo.blackpearl.ui.recommend

import android.arch.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.FloorRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.vo.NovelVo

class RecommendViewModel : BaseViewModel() {
    val novels = MutableLiveData<List<NovelVo>>()

    private val floorRepo by lazy {
        // Created on first use and added to the base view model's cleaners list.
        FloorRepo().apply { cleaners.add(this) }
    }

    var page = 0

    fun loadFloorContent(floorId: Long) {
        Logger.i("====getContent(floor)====start")
        // Starting over from page 1 clears the repository before the request is made.
        if (page == 1) {
            floorRepo.clear()
        }

        floorRepo.getContent(floorId, page, object : ApiCallback.ResultCallback<List<NovelVo>> {
            override fun onSuccess(result: List<NovelVo>) {
                Logger.i("====getContent(floor)====success")
                // Advanced only on success, so after a failure the next call asks for the same
                // page again.
                page += 1
                novels.value = result
            }

            override fun onError(error: ThrowableWithReqId) {
                // Null tells the observer that the load failed, and the activity then shows the
                // load-failed state.
                novels.value = null
                Logger.e("====getContent(floor)====failed====msg=" + error.throwable?.message)

                ErrorHandler.handleError(error)
            }
        })
    }
}
