package com.zenrivo.novel.server.api.service

import io.reactivex.Observable

import com.zenrivo.novel.server.api.query.ModifyTaskStateQuery
import com.zenrivo.novel.server.api.vo.CheckinVo
import com.zenrivo.novel.server.api.vo.TaskVo
import com.zhexinit.ov.common.bean.RequestBean
import com.zhexinit.ov.common.bean.ResponseBean

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * checkin and getCheckInfo take no query data, and the check-in state comes back as a CheckinVo.
 * updateTaskState sends a ModifyTaskStateQuery holding the task id and its new status.
 */
interface TaskService {

    /**
     * 获取签到信息
     *
     * @param request 请求bean
     * @return ResponseBean<CheckinVo> 返回数据bean
     */
    @POST("task/getCheckInfo")
    fun getCheckInfo(@Body request: RequestBean<Void>): Observable<ResponseBean<CheckinVo>>

    /**
     * 签到
     *
     * @param request 请求bean
     * @return ResponseBean<Void> 返回数据bean
     */
    @POST("task/checkin")
    fun checkin(@Body request: RequestBean<Void>): Observable<ResponseBean<Void>>

    /**
     * 获取任务列表
     *
     * @param request 请求bean
     * @return ResponseBean<List<TaskVo>> 返回数据bean
     */
    @POST("task/getTaskList")
    fun getTaskList(@Body request: RequestBean<Void>): Observable<ResponseBean<List<TaskVo>>>

    /**
     * 更新任务状态
     *
     * @param request 请求bean
     * @return ResponseBean<Void> 返回数据bean
     */
    @POST("task/updateTaskState")
    fun updateTaskState(@Body request: RequestBean<ModifyTaskStateQuery>): Observable<ResponseBean<Void>>
}
