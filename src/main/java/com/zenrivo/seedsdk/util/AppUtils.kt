/*
 * Holds package checks and app starts for the SDK, all driven by the given context's
 * PackageManager. Every start goes through startIntent, which swallows ActivityNotFoundException,
 * so a missing handler leaves the call doing nothing.
 */
package com.zenrivo.seedsdk.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.zenrivo.seedsdk.download.ApkFileProvider
import java.io.File

object AppUtils {

    private const val APP_STORE_PACKAGE = "com.android.vending"

    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        // A null package name counts as not installed without reaching the PackageManager.
        if (packageName == null) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun launchApp(context: Context, packageName: String) {
        // With no launcher entry the lookup gives null and nothing starts.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startIntent(context, intent)
    }

    fun isAppStoreAvailable(context: Context): Boolean {
        return isPackageInstalled(context, APP_STORE_PACKAGE)
    }

    fun startIntent(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun installApk(context: Context, path: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android N a file Uri handed to another app is refused, so the installer gets a
        // content Uri from ApkFileProvider with a read grant; older versions use the file path
        // directly.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ApkFileProvider.getUri(context, File(path))
        } else {
            Uri.fromFile(File(path))
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        startIntent(context, intent)
    }
}
