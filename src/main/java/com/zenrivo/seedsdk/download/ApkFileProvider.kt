package com.zenrivo.seedsdk.download

import android.content.Context
import android.net.Uri
import android.support.v4.content.FileProvider
import java.io.File

/**
 * The SDK's own FileProvider (declared in the manifest), so the installer can read the downloaded APK.
 */
class ApkFileProvider : FileProvider() {

    companion object {
        fun getUri(context: Context, file: File): Uri {
            return getUriForFile(context, context.packageName + ".seedsdk.fileprovider", file)
        }
    }
}
