/*
 * Downloads a chapter's text from a URL with a blocking OkHttp call and emits it as one String.
 * The body is copied through a 1024-byte buffer into memory and decoded once at the end. A
 * non-success response is closed and its message is reported through onError. An IOException also
 * goes to onError. The stream is closed in finally whenever it was opened.
 */
package com.zenrivo.blackpearl.ui.read

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request

internal class ChapterContentSource(
        private val url: String
) : ObservableOnSubscribe<String> {

    /**
     * Held as a field so the finally block can reach it after the try has set it.
     */
    private var input: InputStream? = null

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val req = Request.Builder().url(url).build()
        try {
            val rsp = OkHttpClient().newCall(req).execute()
            if (rsp.isSuccessful) {
                // 先读完全部字节再解码，避免多字节字符在分块处被截断
                val buffer = ByteArrayOutputStream()
                input = rsp.body()?.byteStream()
                val byteArr = ByteArray(1024)
                while (true) {
                    val len = input!!.read(byteArr)
                    if (len == -1) {
                        break
                    }

                    buffer.write(byteArr, 0, len)
                }
                emitter.onNext(String(buffer.toByteArray()))
            } else {
                rsp.close()
                emitter.onError(Throwable(rsp.message()))
            }
        } catch (e: IOException) {
            emitter.onError(e)
        } finally {
            input?.close()
        }
        emitter.onComplete()
    }

}
