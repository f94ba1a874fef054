package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.vo.UserInfoVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface UserService {

    /**
     * 修改用户信息服务
     *
     * @param nameBody 用户名
     * @param formatBody 头像格式
     * @param avatar 头像文件
     * @return ResponseBean<UserInfoVo> 返回数据bean
     */
    @Multipart
    @POST("user/modifyUserInfo")
    fun modifyUserInfo(
            @Part("name") nameBody: RequestBody,
            @Part("format") formatBody: RequestBody,
            @Part avatar: MultipartBody.Part?
    ): Observable<ResponseBean<UserInfoVo>>

    /**
     * 获取用户信息服务
     *
     * @param userInfo 请求bean
     * @return ResponseBean<UserInfoVo> 返回数据bean
     */
    @POST("user/getUserInfo")
    fun getUserInfo(@Body userInfo: RequestBean<Void>): Observable<ResponseBean<UserInfoVo>>
}
