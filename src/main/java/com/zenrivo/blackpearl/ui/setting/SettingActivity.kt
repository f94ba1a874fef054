/*
 * Runs a settings screen: it inflates a data-bound layout, shows the app version, and hides the
 * logout entry for visitor sessions, rechecking that flag whenever the shared info LiveData emits.
 * A shared status LiveData switches a red dot and an update tip, and the same value decides
 * whether tapping update opens a store page. Logout asks for confirmation first, then calls the
 * view model, hides the float ball and closes the screen. Clearing cache deletes everything under
 * the app's cache directory and confirms with a toast.
 */
package com.zenrivo.blackpearl.ui.setting

import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zenrivo.blackpearl.MyApplication
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.ActivitySettingBinding
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.customview.ChooseDialog
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.blackpearl.util.DeviceInfo
import com.zenrivo.blackpearl.util.SharedPrefs
import com.zenrivo.blackpearl.util.ToastUtil
import com.zenrivo.iqfun.util.IqfunFloatBallUtils
import com.zenrivo.iqfun.util.ViewModelUtil

class SettingActivity : BaseActivity() {
    /**
     * Obtained through ViewModelUtil on first access rather than when the activity is constructed.
     */
    override val viewModel: SettingViewModel by lazy {
        ViewModelUtil.get(this, SettingViewModel::class.java)
    }
    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater).apply {
            // Hands this activity to the layout binding; setting lifecycleOwner lets LiveData used
            // in binding expressions update while the activity is active.
            setActivity(this@SettingActivity)
            lifecycleOwner = this@SettingActivity
        }
        setContentView(binding.root)
        binding.tvVersion.text = DeviceInfo.getAppVersionName()
        // Set here so the exit entry is right before infoLiveData first delivers; observeViewModel
        // repeats the same check on every info change.
        if (SharedPrefs.getBooleanPref(this, "isVisitor")) {
            binding.tvExit.visibility = View.GONE
        } else {
            binding.tvExit.visibility = View.VISIBLE
        }
        binding.tvExit.setOnClickListener { showLogoutDialog() }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null status leaves the dot and tip as they were; true shows the dot with the update
        // text, and false hides it with the no-update text.
        AppData.statusLiveData.observe(this, Observer { it ->
            it?.let {
                if (it) {
                    binding.imgRedDot.visibility = View.VISIBLE
                    binding.tvUpdateTip.text = AndroidUtil.getStringRes(R.string.has_version_update)
                } else {
                    binding.imgRedDot.visibility = View.GONE
                    binding.tvUpdateTip.text = AndroidUtil.getStringRes(R.string.no_version_update)
                }
            }
        })
        // The emitted value is ignored; each emission only re-reads the isVisitor flag, so a
        // change in that flag shows up when the info data changes.
        AppData.infoLiveData.observe(this, Observer {
            if (SharedPrefs.getBooleanPref(this, "isVisitor")) {
                binding.tvExit.visibility = View.GONE
            } else {
                binding.tvExit.visibility = View.VISIBLE
            }
        })
    }

    fun showLogoutDialog() {
        val message = AndroidUtil.getStringRes(R.string.sure_to_logout)
        val positiveText = AndroidUtil.getStringRes(R.string.logout)
        val negativeText = AndroidUtil.getStringRes(R.string.cancel)
        val dialog = ChooseDialog(this, message, positiveText = positiveText, negativeText = negativeText)
        dialog.listener = object : ChooseDialog.OnChooseListener {
            override fun onChosen(which: Int) {
                when (which) {
                    // Only a choice of 1 acts: it logs out through the view model, hides the float
                    // ball and closes this screen; any other choice does nothing here.
                    1 -> {
                        viewModel.logout()
                        IqfunFloatBallUtils.hide(this@SettingActivity, false)
                        finish()
                    }
                }
            }
        }
        dialog.show()
    }

    fun onUpdateClick() {
        // Only a status of true opens the store page; null or false makes the tap do nothing.
        if (AppData.statusLiveData.value == true) {
            val url = "https://play.google.com/store/apps/details?id=com.freenovel.en"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // When the store app is installed the intent is pinned to its activity; otherwise the
            // plain VIEW intent is left for the system to resolve.
            if (AndroidUtil.isGooglePlayInstalled()) {
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity")
            }
            // NEW_TASK is needed because the activity is started from the application context, not
            // from this activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AndroidUtil.startActivitySafely(MyApplication.instance, intent)
        }
    }

    // Empties the app's cache directory (Glide's disk cache and the web page cache live there).
    fun onCacheClick() {
        // listFiles gives null when the directory cannot be listed; then nothing is deleted, but
        // the toast still shows.
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        ToastUtil.showToast(AndroidUtil.getStringRes(R.string.cache_cleared))
    }

}
