/*
 * Downloads an APK with OkHttp into one file in the external Download directory and reports
 * through a DownloadListener. download checks the URL, calls onStart and enqueues the call. save
 * streams the body into a .part file, reporting percent progress when the length is known, then
 * renames it onto the target before onFinish. An unparsable URL, a network or IO failure, or a
 * non-success status ends in onFailure. cancel stops the call in flight.
 */
package com.zenrivo.seedsdk.download

import android.app.Activity
import android.os.Environment
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads the seed APK to one fixed file in the public Download directory (hence the storage permission).
 */
class ApkDownloader {

    private var call: Call? = null

    companion object {
        private const val APK_NAME = "seed.apk"

        fun getApkPath(): String {
            return File(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), APK_NAME).path
        }

        fun isApkReady(): Boolean {
            // A missing file has length 0, so only a non-empty file at the path counts as ready.
            return File(getApkPath()).length() > 0
        }
    }

    fun download(activity: Activity, url: String?, listener: DownloadListener) {
        val httpUrl = url?.let { HttpUrl.parse(it) }
        if (httpUrl == null) {
            listener.onFailure("bad apk url: $url")
            return
        }
        listener.onStart()
        call = OkHttpClient().newCall(Request.Builder().url(httpUrl).build())
        call!!.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onFailure(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    save(response, listener)
                } catch (e: IOException) {
                    listener.onFailure(e.toString())
                }
            }
        })
    }

    fun cancel() {
        call?.cancel()
    }

    private fun save(response: Response, listener: DownloadListener) {
        response.use {
            if (!it.isSuccessful) {
                listener.onFailure("HTTP ${it.code()}")
                return
            }
            val body = it.body()!!
            val apk = File(getApkPath())
            apk.parentFile.mkdirs()
            // Writing to a separate .part file keeps a partly received body away from the APK
            // path; the file moves there only after the whole stream is saved.
            val part = File(apk.path + ".part")
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var n = input.read(buffer)
                    while (n >= 0) {
                        output.write(buffer, 0, n)
                        done += n
                        // contentLength is -1 when unknown, and then no progress is reported.
                        // Example: 4096 of 8192 bytes gives 4096 * 100 / 8192 = 50.
                        if (total > 0) listener.onLoading((done * 100 / total).toInt())
                        n = input.read(buffer)
                    }
                }
            }
            if (!part.renameTo(apk)) throw IOException("cannot write $apk")
            listener.onFinish(apk.path)
        }
    }
}
