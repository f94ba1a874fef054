/*
 * Fragment counterpart of BaseActivity: it observes the view model's loading and navigation
 * LiveData from onCreate. It also reports page start and end to MobclickAgent under the name from
 * getPageName. Observers are tied to the fragment's own lifecycle rather than its view. Navigation
 * uses the host activity, and the loading dialog uses the fragment's context.
 */
package com.zenrivo.blackpearl.ui.base

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.zenrivo.blackpearl.ui.customview.LoadingDialog
import com.umeng.analytics.MobclickAgent

abstract class BaseFragment : Fragment() {

    protected open val viewModel: BaseViewModel? = null
    /**
     * Built on the first show with the fragment's context, which the !! requires to be attached at
     * that moment.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before any view exists, so viewModel must already be available here.
        observeViewModel()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()

        MobclickAgent.onPageStart(getPageName())

    }

    override fun onPause() {
        super.onPause()

        MobclickAgent.onPageEnd(getPageName())

    }

    open fun observeViewModel() {
        viewModel?.loadingLiveData?.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b != null) {
                    if (b) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                }
            }

        })

        viewModel?.navigationLiveData?.observe(this, object : Observer<Postcard> {
            override fun onChanged(p: Postcard?) {
                if (p != null) {
                    // Taken once: a new observer after a recreation gets null, not the same trip.
                    viewModel?.navigationLiveData?.value = null
                    navigate(p)
                }
            }

        })
    }

    open fun navigate(postcard: Postcard){
        // Launches from the host activity rather than from the fragment.
        postcard.navigation(activity)
    }

    fun showLoading(){
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context!!)
        }
        loadingDialog?.show()
    }

    fun hideLoading(){
        loadingDialog?.dismiss()
    }

    /**
     * Used as the analytics page name in both onResume and onPause, so it should return the same
     * value on each call.
     */
    abstract fun getPageName(): String

}
