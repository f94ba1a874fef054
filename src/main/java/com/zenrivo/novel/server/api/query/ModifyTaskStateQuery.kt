/*
 * Body of TaskService.updateTaskState: a task id and its new status code, both nullable until set.
 */
package com.zenrivo.novel.server.api.query

import java.io.Serializable

/**
 * 修改任务状态Query
 */
class ModifyTaskStateQuery : Serializable {

    /**
     * id
     */
    var id: Long? = null

    /**
     * status
     */
    var status: Int? = null

    override fun toString(): String {
        return "ModifyTaskStateQuery(id=$id, status=$status)"
    }


}
