/*
 * Runs the profile update for MyInfoActivity. It shows a loading state and shrinks any avatar file
 * on an IO thread. Then, on the main thread, it passes the name, format and path to UserRepo.
 * Every outcome hides the loading state and shows a toast or error message. The avatar file is
 * overwritten in place, so the repository reads the compressed image from the same path.
 */
package com.zenrivo.blackpearl.ui.myinfo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.repo.ApiCallback
import com.zenrivo.blackpearl.repo.UserRepo
import com.zenrivo.blackpearl.ui.base.BaseViewModel
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.ErrorHandler
import com.zenrivo.blackpearl.util.ToastUtil
import com.zenrivo.iqfun.data.ThrowableWithReqId
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MyInfoViewModel : BaseViewModel() {
    /**
     * Built on first use and registered in the inherited cleaners list.
     */
    private val userRepo by lazy {
        UserRepo().also {
            cleaners.add(it)
        }
    }

    fun modifyUserInfo(name: String?, format: String?, imgPath: String?) {
        showLoading()
        Logger.i("=====start modifyUserInfo")

        // Emits a single value only to move compression off the main thread, and that value is
        // never used. An exception thrown while compressing goes to the error consumer, and the
        // upload is skipped.
        Observable.create<Boolean> { t: ObservableEmitter<Boolean> ->
            imgPath?.let {
                // The path stays the same; only the file's contents are replaced.
                compressImage(imgPath, 100)
            }
            t.onNext(true)
            t.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs after compression with the same imgPath, so an avatar is uploaded in
                    // its compressed form. A null imgPath skips compression and is passed on as it
                    // is.
                    userRepo.modifyUserInfo(name, format, imgPath, object : ApiCallback.ResultCallback<Boolean> {
                        override fun onSuccess(result: Boolean) {
                            Logger.i("=====modifyUserInfo success")
                            hideLoading()
                            ToastUtil.showToast(AndroidUtil.getStringRes(R.string.modify_success))
                        }

                        override fun onError(error: ThrowableWithReqId) {
                            Logger.i("=====modifyUserInfo failed")
                            hideLoading()
                            ToastUtil.showToast(AndroidUtil.getStringRes(R.string.modify_failed))
                        }
                    })
                }, {
                    Logger.i("=====compress avatar failed")
                    hideLoading()
                    ErrorHandler.handleErrorWithMessage(ThrowableWithReqId(it, "empty", "upload"), AndroidUtil.getStringRes(R.string.modify_failed))
                })
    }

    // Re-encodes the image as JPEG, lowering the quality until it fits in maxKb, and overwrites the file.
    @Throws(IOException::class)
    private fun compressImage(imageFilePath: String, maxKb: Int) {
        // The full image is decoded once and then encoded again at each quality step.
        val image = BitmapFactory.decodeFile(imageFilePath)
        var quality = 100
        // One buffer is reused and reset before each new encoding, so it holds only the latest
        // result.
        val stream = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        // Integer division rounds down. 120,000 bytes gives 117 KB, which is over 100, so quality
        // drops 10. 103,000 bytes gives 100 KB, which is not over 100, so it stops. Quality steps
        // 100, 90, 80, and so on down to 0, where the image is kept as it is even if still over.
        while (stream.toByteArray().size / 1024 > maxKb && quality > 0) {
            quality -= 10
            stream.reset()
            image.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        }
        // The last encoding is written over the source path, so callers keep using the same path.
        val outFile = File(imageFilePath)
        val fileOutputStream = FileOutputStream(outFile)
        val bos = BufferedOutputStream(fileOutputStream)
        bos.write(stream.toByteArray())
        // Closing bos flushes its buffer and also closes fileOutputStream under it.
        bos.close()

    }

}
