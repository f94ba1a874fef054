/*
 * Base activity that sets up the status bar from overridable hooks, registers with ActivityTracker
 * for its lifetime, reports resume and pause to MobclickAgent, and turns a view model's loading
 * and navigation LiveData into a loading dialog and router navigation. The status bar work runs
 * only on Lollipop and newer. viewModel is read at the end of onCreate, so a subclass must be able
 * to supply it by then. A null viewModel means nothing is observed.
 */
package com.zenrivo.blackpearl.ui.base

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ui.customview.LoadingDialog
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.iqfun.manager.ActivityTracker
import com.umeng.analytics.MobclickAgent

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Null by default, in which case observeViewModel attaches no observers.
     */
    protected open val viewModel: BaseViewModel? = null

    /**
     * Created on the first showLoading and reused afterwards, so repeated show and hide cycles
     * share one dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isTransparentStatusBar()) {
                // Assigned rather than ORed, replacing earlier UI flags so the layout extends
                // under the status bar.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.statusBarColor = getDefaultStatusBarColor()
            }
            if(isLightStatusBar()){
                // ORed in so the fullscreen flag set above for a transparent bar is kept.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                // The light status bar flag only takes effect from Marshmallow, so below it the
                // icons stay light and a light gray bar is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    window.statusBarColor = AndroidUtil.getColor(R.color.colorLightGray)
                }

            }
            // A non-zero color from a subclass overrides the choices above
            if (getStatusBarColor() != 0){
                window.statusBarColor = getStatusBarColor()
            }
        }

        // Paired with unregister in onDestroy.
        ActivityTracker.register(this)
        // Runs once per creation, after the status bar setup; observers are bound to this
        // activity's lifecycle.
        observeViewModel()


    }



    override fun onDestroy() {
        super.onDestroy()

        ActivityTracker.unregister(this)

    }

    override fun onResume() {
        super.onResume()

        MobclickAgent.onResume(this)

    }

    override fun onPause() {
        super.onPause()

        MobclickAgent.onPause(this)

    }

    open fun observeViewModel() {
        // Null values are ignored; true shows the dialog and false dismisses it.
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

    /**
     * Open so subclasses can replace how a postcard is launched; the default launches it from this
     * activity.
     */
    open fun navigate(postcard: Postcard){
        postcard.navigation(this)
    }

    open fun showLoading(){
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    open fun hideLoading(){
        loadingDialog?.dismiss()
    }

    /**
     * Takes a View so it can be bound from a layout's onClick attribute; the view itself is not
     * used.
     */
    open fun back(view: View) {
        finish()
    }

    private fun getDefaultStatusBarColor(): Int {
        return AndroidUtil.getColor(R.color.colorWhite)
    }

    /**
     * These hooks are read only in onCreate, so changing their result later has no effect until
     * the activity is recreated.
     */
    protected open fun isTransparentStatusBar(): Boolean {
        return false
    }

    /**
     * Zero means no override.
     */
    protected open fun getStatusBarColor(): Int {
        return 0
    }

    protected open fun isLightStatusBar(): Boolean {
        return true
    }

}
