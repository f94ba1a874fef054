package com.zenrivo.seedsdk.download

/**
 * Called on the download thread.
 */
interface DownloadListener {
    fun onStart()

    fun onLoading(progress: Int)

    fun onFinish(localPath: String)

    fun onFailure(errorInfo: String)
}
