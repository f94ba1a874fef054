/*
 * Shared view model state: BaseActivity and BaseFragment observe its loading and navigation
 * LiveData. It also keeps ApiCallback objects that are cleaned when the model is cleared.
 */
package com.zenrivo.blackpearl.ui.base

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.Postcard
import com.zenrivo.blackpearl.repo.ApiCallback

abstract class BaseViewModel : ViewModel(){

    val loadingLiveData = MutableLiveData<Boolean>()
    val navigationLiveData = MutableLiveData<Postcard>()

    // Cleaned up when the view model is cleared
    protected val cleaners = ArrayList<ApiCallback>()

    override fun onCleared() {
        for (cleaner in cleaners) {
            cleaner.clean()
        }
        super.onCleared()
    }

    /**
     * Uses setValue, so this and hideLoading must be called on the main thread.
     */
    protected fun showLoading(){
        loadingLiveData.value = true
    }

    protected fun hideLoading(){
        loadingLiveData.value = false
    }

}
