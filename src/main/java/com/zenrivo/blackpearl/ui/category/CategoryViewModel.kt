/*
 * Fetches the list of novel types as soon as the view model is created and publishes it in
 * typesLiveData, which holds null after a failed request.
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
import com.zenrivo.novel.server.api.vo.NovelTypeVo
import com.zenrivo.novel.server.api.vo.NovelVo

class CategoryViewModel : BaseViewModel() {
    private val novelsLiveData = MutableLiveData<List<NovelVo>>()
    private var page = 1 // first page
    val typesLiveData = MutableLiveData<List<NovelTypeVo>>()

    private val novelCache = LongSparseArray<List<NovelVo>>()
    private val novelRepo by lazy {
        NovelRepo()
            .also {
                cleaners.add(it)
            }
    }

    /**
     * loadTypes runs from init, so the request starts once per view model instance and observers
     * get the result whenever it arrives.
     */
    init {
        loadTypes()
    }


    private fun loadTypes() {
        Logger.i("====getTypes====start")
        novelRepo.getTypes(object :
            ApiCallback.ResultCallback<List<NovelTypeVo>> {
            override fun onSuccess(data: List<NovelTypeVo>) {
                typesLiveData.value = data
                Logger.i("====getTypes====success")
            }

            override fun onError(error: ThrowableWithReqId) {
                Logger.e("====getTypes====failed====msg=${error.throwable?.message}")
                // Setting null notifies observers of the failure, since a value that was never set
                // does not trigger them.
                typesLiveData.value = null
                ErrorHandler.handleError(error)
            }
        })
    }


}
