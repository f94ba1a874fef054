package com.zenrivo.blackpearl.ui.index

import android.arch.lifecycle.MutableLiveData
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.AppRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.DeviceInfo
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.vo.AppVersionVo
import com.zenrivo.novel.server.api.vo.AppVo

/**
 * Fetches what the whole app shares at start: the init info (adverts) into AppData.appLiveData,
 * and whether an update is offered into AppData.statusLiveData (the red dots), with the version
 * for the update dialog.
 */
class IndexViewModel : BaseViewModel() {

    val update = MutableLiveData<AppVersionVo>()

    private val appRepo by lazy { AppRepo().also { cleaners.add(it) } }

    fun loadAppInfo() {
        appRepo.getInitialInfo(object : ApiCallback.ResultCallback<AppVo> {
            override fun onSuccess(result: AppVo) {
                AppData.appLiveData.value = result
            }

            override fun onError(error: ThrowableWithReqId) {
                ErrorHandler.handleError(error)
            }
        })
        appRepo.checkUpdate(DeviceInfo.getVersionCode(), object : ApiCallback.ResultCallback<AppVersionVo> {
            override fun onSuccess(result: AppVersionVo) {
                AppData.statusLiveData.value = true
                update.value = result
            }

            // no newer version (or no answer): no red dot
            override fun onError(error: ThrowableWithReqId) {
                AppData.statusLiveData.value = false
            }
        })
    }
}
