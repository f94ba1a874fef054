package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.query.FacebookLoginBean
import com.zenrivo.novel.server.api.query.GoogleLoginBean
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * All three logins post to the same appUser/login path. Only the X-Social-Type header and the body
 * type tell them apart, so each method must keep its own header.
 */
interface UserLoginService {

    /**
     * 退出登录服务器服务
     *
     * @param bean 请求bean
     * @return ResponseBean<Void> 返回数据bean
     */
    @POST("appUser/logout")
    fun loginOut(@Body bean: RequestBean<Void>): Observable<ResponseBean<Void>>

    /**
     * Login with visitor 游客登录服务器服务
     *
     * @param bean 请求bean
     * @return ResponseBean<Void> 返回数据bean
     */
    @Headers("X-Social-Type: visitor")
    @POST("appUser/login")
    fun loginWithVisitor(@Body bean: RequestBean<Void>): Observable<ResponseBean<Void>>

    /**
     * Login with google 谷歌登录服务器服务
     *
     * @param bean 请求bean
     * @return ResponseBean<Void> 返回数据bean
     */
    @Headers("X-Social-Type: google")
    @POST("appUser/login")
    fun loginWithGoogle(@Body bean: RequestBean<GoogleLoginBean>): Observable<ResponseBean<Void>>

    /**
     * Login with facebook facebook登录服务器服务
     *
     * @param bean 请求bean
     * @return ResponseBean<Void> 返回数据bean
     */
    @Headers("X-Social-Type: facebook")
    @POST("appUser/login")
    fun loginWithFacebook(@Body bean: RequestBean<FacebookLoginBean>): Observable<ResponseBean<Void>>


}
