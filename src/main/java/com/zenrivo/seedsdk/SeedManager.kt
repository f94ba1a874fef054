/*
 * Decides, once a remote config for the host app's package arrives, how to send the user to a
 * target app: launch it if installed, otherwise show an update dialog that opens the app store, an
 * in-app web page, or a browser or downloaded APK. fetchSeedConfig is the entry point; it
 * initializes AppConfig, requests the config, stores it in seedConfig, then branches on
 * downloadType. For browser-type configs it may first ask for storage permission and start an APK
 * download, guarded by a Handler timeout that cancels the download and shows the dialog anyway. A
 * boolean preference under downloadFinishedAction records whether the last download completed, and
 * both the branching and the dialog's update action read it.
 */
package com.zenrivo.seedsdk

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.util.Log
import com.zenrivo.baselib2.AppConfig
import com.zenrivo.seedsdk.model.SeedConfig
import com.zenrivo.seedsdk.model.SeedError
import com.zenrivo.seedsdk.download.ApkDownloader
import com.zenrivo.seedsdk.download.DownloadListener
import com.zenrivo.seedsdk.repo.BaseRepo
import com.zenrivo.seedsdk.repo.SeedRepo
import com.zenrivo.seedsdk.util.AppUtils
import com.zenrivo.seedsdk.util.PrefUtils
import com.zenrivo.seedsdk.ui.UpdateDialog
import com.zenrivo.seedsdk.ui.WebViewActivity
import com.logging.core.LogUtil
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Holds the activity it acts on, which getInstance replaces on every call, so later callbacks use
 * whichever activity was passed last.
 */
class SeedManager(private var activity: Activity) {

    /**
     * Values compared against SeedConfig.downloadType; any other value makes fetchSeedConfig do
     * nothing after the installed-app check.
     */
    private val typeAppPlay = 1
    private val typeBrowser = 2
    private val typeWebPage = 3

    /**
     * Preference key for the flag that startDownload sets false and only onFinish sets true.
     */
    private val downloadFinishedAction = "DOWNLOAD_FINISHED"

    private val fallbackUrl = "http://203.0.113.10:15010/"

    private val defaultServerUrl = "https://seed-server.example/"

    private var seedId = 0

    private var handler: Handler? = null

    private var updateDialog: UpdateDialog? = null

    private var downloader: ApkDownloader? = null

    private var seedConfig: SeedConfig? = null

    private val seedRepo: SeedRepo by lazy {
        SeedRepo()
    }

    /**
     * Read once at construction; the system property, when set, replaces defaultServerUrl.
     */
    private var serverUrl = System.getProperty("seed.api.url", defaultServerUrl)

    companion object {

        private var sInstance: SeedManager? = null

        // Creates the instance on the first call; later calls keep its state, such as seedConfig
        // and downloader, and only swap in the new activity.
        fun getInstance(activity: Activity): SeedManager {
            if (sInstance == null) {
                sInstance = SeedManager(activity)
            }
            sInstance!!.activity = activity
            return sInstance!!
        }

    }


    fun fetchSeedConfig() {

        initAppConfig(activity.applicationContext, serverUrl)

        seedRepo.requestSeedConfig(activity.packageName, seedId, object : BaseRepo.SeedCallback<SeedConfig> {
            override fun onSuccess(result: SeedConfig) {

                seedConfig = result

                //check local app
                if (AppUtils.isPackageInstalled(activity, seedConfig?.packageName)) {
                    // An already installed target is launched, and no dialog or download follows.
                    AppUtils.launchApp(activity, seedConfig?.packageName!!)
                    return
                }

                when (seedConfig?.downloadType) {
                    typeAppPlay -> {
                        if (AppUtils.isAppStoreAvailable(activity)) {
                            showUpdateDialogInternal()
                        } else {//downgrade

                            // With no store, the config is rewritten to browser type so the
                            // dialog's update action later takes the download path instead of the
                            // store path.
                            seedConfig?.downloadType = typeBrowser

                            // Shows the dialog directly only when a previous download finished and
                            // the APK is still ready; otherwise a fresh download is attempted.
                            if (PrefUtils.getBoolean(activity, downloadFinishedAction) && ApkDownloader.isApkReady()) {
                                showUpdateDialogInternal()
                            } else {
                                requestStoragePermission()
                            }
                        }
                    }
                    typeBrowser -> {

                        if (PrefUtils.getBoolean(activity, downloadFinishedAction) && ApkDownloader.isApkReady()) {
                            showUpdateDialogInternal()
                        } else {
                            requestStoragePermission()
                        }
                    }
                    typeWebPage -> {
                        showUpdateDialogInternal()
                    }
                }
            }

            override fun onError(error: SeedError) {
                // Failures are only logged, and seedConfig keeps any earlier value.
                LogUtil.log("====getSeedConfig====failed====msg=" + error.cause?.message)
            }
        })
    }

    private fun initAppConfig(context: Context, serverUrl: String) {
        // The same URL is passed for both URL parameters of the builder.
        val builder = AppConfig.ConfigBuilder(context, serverUrl, serverUrl)
        builder.setLogEnabled(true)
        builder.build().init()
    }

    private fun openAppStore(context: Context, url: String?) {
        if (AppUtils.isAppStoreAvailable(context)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Targets the Play Store activity directly; NEW_TASK lets a non-activity context start
            // it.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppUtils.startIntent(context, intent)
        } else {
            openInWebView(context, url)
        }
    }

    private fun openInWebView(context: Context, url: String?) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
    }

    private fun openInBrowser(context: Context, url: String?) {
        val uri = Uri.parse(url)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun showUpdateDialogInternal() {
        // Keeps a second dialog from stacking, since the timeout and the download callbacks can
        // each ask for one.
        if (updateDialog != null && updateDialog!!.isShowing) {
            return
        }
        updateDialog = UpdateDialog(activity, seedConfig!!)
        updateDialog!!.setListener(object : UpdateDialog.UpdateDialogListener {
            override fun onUpdate() {
                if (seedConfig?.downloadType == typeAppPlay) {
                    openAppStore(activity, seedConfig?.appPlayUrl)
                } else if (seedConfig?.downloadType == typeWebPage) {
                    openInWebView(activity, seedConfig?.browserUrl)
                } else if (seedConfig?.downloadType == typeBrowser) {
                    // After a finished download, the APK is installed if the package is missing,
                    // or the app is launched if it is present; without that flag, the apk URL
                    // opens in an external browser.
                    if (PrefUtils.getBoolean(activity, downloadFinishedAction)) {
                        //install or launch
                        if (AppUtils.isPackageInstalled(activity, seedConfig?.packageName)) {
                            AppUtils.launchApp(activity, seedConfig?.packageName!!);
                        } else {
                            AppUtils.installApk(activity, ApkDownloader.getApkPath());
                        }
                    } else {
                        openInBrowser(activity, seedConfig?.apkUrl)
                    }
                }
            }
        });
        updateDialog!!.show()
    }

    private fun requestStoragePermission() {
        // The cast requires the activity to be a FragmentActivity; any other activity throws
        // ClassCastException here.
        val rxPermissions = RxPermissions(activity as FragmentActivity)
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                startDownload()
                // Schedules a timeout of timeOut seconds: for example, timeOut 30 posts the cancel
                // after 30000 ms. onFinish and onFailure clear it, so whichever comes first shows
                // the dialog.
                handler = Handler()
                handler!!.postDelayed(Runnable {
                    downloader?.cancel()
                    showUpdateDialogInternal();
                }, seedConfig!!.timeOut * 1000L)
            } else {
                // Oups permission denied
                showUpdateDialogInternal()
            }
        }
    }

    private fun startDownload() {
        downloader = ApkDownloader()
        // Clearing the flag first keeps an interrupted or failed download from later being treated
        // as complete.
        PrefUtils.putBoolean(activity, downloadFinishedAction, false);
        downloader!!.download(activity, seedConfig?.apkUrl, object : DownloadListener {
            override fun onStart() {
                Log.e("SeedSdk", "onStart: ")
            }

            override fun onLoading(progress: Int) {
                Log.e("SeedSdk", "onLoading: $progress")
            }

            override fun onFinish(localPath: String) {
                Log.e("SeedSdk", "onFinish: $localPath")
                PrefUtils.putBoolean(activity, downloadFinishedAction, true);
                // Removes the pending timeout so it neither cancels a finished download nor
                // reopens the dialog; null clears every callback on that handler.
                handler?.removeCallbacksAndMessages(null)
                // Switches to the UI thread because the listener may be called off the main
                // thread, and the dialog must be shown on the main thread.
                activity.runOnUiThread{
                    activity.runOnUiThread {
                        showUpdateDialogInternal();
                    }
                }
            }

            override fun onFailure(errorInfo: String) {
                Log.e("SeedSdk", "onFailure: $errorInfo")
                // Also clears the timeout; the dialog still appears, and with the flag still false
                // its update action falls back to the browser.
                handler?.removeCallbacksAndMessages(null)
                activity.runOnUiThread{
                    activity.runOnUiThread {
                        showUpdateDialogInternal();
                    }
                }
            }
        })
    }

}
