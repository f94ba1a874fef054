/*
 * Robolectric tests of SeedManager fetching its seed config from a local SeedServerStub and acting
 * on the entry's downloadType. For type 3, an installed target app is launched directly; otherwise
 * a dialog appears whose install button opens the page in WebViewActivity. For type 2, the APK is
 * downloaded and offered to the package installer; if the download fails, the intent carries the
 * APK URL as its data instead. setUp starts the stub and points the seed.api.url system property
 * at it, and tearDown stops the stub and clears the property. One test checks that the shared
 * instance shows its dialog on the most recently passed activity.
 */
package com.zenrivo.seedsdk

import android.Manifest
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.zenrivo.blackpearl.R
import com.zenrivo.seedsdk.download.ApkDownloader
import com.zenrivo.seedsdk.ui.WebViewActivity
import com.zenrivo.stub.seed.SeedServerStub
import com.zenrivo.blackpearl.ui.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SeedManagerTest {

    private val server = SeedServerStub()
    private val seed = server.data()["com.freenovel.en"]!!
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        server.start(0)
        System.setProperty("seed.api.url", server.baseUrl())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("seed.api.url")
    }

    private fun fetch(downloadType: Int) {
        // Writes downloadType into the entry taken from the stub's data, so each test picks the
        // branch it exercises, then fetches with a new SeedManager built for the activity.
        seed["downloadType"] = downloadType
        SeedManager(activity).fetchSeedConfig()
    }

    private fun installFromDialog(): Intent {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.seed_install).performClick()
        // nextStartedActivity removes the intent it returns, so each test can read the started
        // intent only once.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun installedTargetIsLaunched() {
        val target = ComponentName("com.example.seeddemo", "com.example.seeddemo.MainActivity")
        val packageManager = shadowOf(activity.packageManager)
        packageManager.installPackage(PackageInfo().apply { packageName = target.packageName })
        packageManager.addActivityIfNotPresent(target)
        // Installing the package, its activity and a MAIN/LAUNCHER filter lets a launch intent for
        // com.example.seeddemo resolve to its MainActivity.
        packageManager.addIntentFilterForActivity(target, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        fetch(3)

        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(target, shadowOf(activity).nextStartedActivity.component)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun sharedInstanceShowsItsDialogOnTheLatestActivity() {
        // The first activity is destroyed before the fetch, so a dialog built on activity shows
        // that getInstance switched to the later one.
        SeedManager.getInstance(Robolectric.buildActivity(FragmentActivity::class.java).setup().destroy().get())
        seed["downloadType"] = 3
        SeedManager.getInstance(activity).fetchSeedConfig()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertSame(activity, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
    }

    @Test
    fun type3OpensThePageInTheWebView() {
        fetch(3)

        val intent = installFromDialog()
        assertEquals(ComponentName(activity, WebViewActivity::class.java), intent.component)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(server.baseUrl() + "page/seeddemo.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun type2DownloadsTheApkAndOffersToInstallIt() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        fetch(2)

        val intent = installFromDialog()
        assertTrue(ApkDownloader.isApkReady())
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
    }

    @Test
    fun failedDownloadStillOffersTheApkInTheBrowser() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // This is an APK path the test expects the stub not to serve, so the download fails and
        // the dialog's intent must carry this URL as its data.
        seed["apkUrl"] = server.baseUrl() + "apk/missing.apk"
        fetch(2)

        val intent = installFromDialog()
        assertEquals(server.baseUrl() + "apk/missing.apk", intent.dataString)
    }
}
