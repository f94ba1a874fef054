package com.zenrivo.seedsdk.download

/**
 * Called on the download thread.
 */
interface DownloadListener {
    fun onStart()

    fun onLoading(i: Int)

    fun onFinish(localPath: String)

    fun onFailure(erroInfo: String)
}
