package com.zenrivo.blackpearl.repo

import com.orhanobut.logger.Logger
import com.zenrivo.baselib.net.RetrofitManager
import com.zenrivo.baselib.util.RequestFactory
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.User
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.service.UserService
import com.zenrivo.novel.server.api.vo.UserInfoVo
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.UUID

/**
 * The user's info from the server; each user it gets back is stored as the signed-in user.
 */
class UserRepo : ApiCallback() {
    private val service = RetrofitManager.create(UserService::class.java)
    private val uploadService = RetrofitManager.createWithWriteTimeout(UserService::class.java)

    fun getUserInfo(callback: ResultCallback<UserInfoVo>) {
        val bean = RequestFactory.newRequestBean<Void>()
        execute("user/getUserInfo", bean.reqId, service.getUserInfo(bean), storing(callback) { it })
    }

    /** An empty name keeps the old one; format and imgPath are null when the picture stays. */
    fun modifyUserInfo(name: String?, format: String?, imgPath: String?, callback: ResultCallback<Boolean>) {
        val text = MediaType.parse("text/plain")
        val avatar = imgPath?.let {
            val file = File(it)
            MultipartBody.Part.createFormData("avatar", file.name, RequestBody.create(MediaType.parse("image/jpeg"), file))
        }
        // A multipart request carries no RequestBean, so a response without a reqId is taken as this call's
        val reqId = UUID.randomUUID().toString()
        val call = uploadService.modifyUserInfo(RequestBody.create(text, name ?: ""), RequestBody.create(text, format ?: ""), avatar)
                .map { it.apply { if (it.reqId == null) it.reqId = reqId } }
        execute("user/modifyUserInfo", reqId, call, storing(callback) { true })
    }

    private fun <T> storing(callback: ResultCallback<T>, result: (UserInfoVo) -> T) = object : ResultCallback<UserInfoVo> {
        override fun onSuccess(vo: UserInfoVo) {
            Completable.fromAction {
                BPDatabase.database.userDao().insert(User(vo.id, vo.name.orEmpty(), vo.portrait.orEmpty(), vo.gender.orEmpty()))
            }.subscribeOn(Schedulers.io()).subscribe({}, { Logger.e("====saveUser====failed====msg=" + it.message) })
            callback.onSuccess(result(vo))
        }

        override fun onError(error: ThrowableWithReqId) {
            callback.onError(error)
        }
    }
}
