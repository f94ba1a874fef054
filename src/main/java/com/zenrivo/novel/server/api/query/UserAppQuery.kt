/*
 * One app record made of a display name and a package name. DataService.saveUserAppData sends a
 * whole list of these in one request.
 */
package com.zenrivo.novel.server.api.query

import java.io.Serializable

/**
 * 用户应用数据表
 */
class UserAppQuery : Serializable {

    /**
     * 应用名称
     */
    var appName: String? = null

    /**
     * 包名
     */
    var packageName: String? = null

    override fun toString(): String {
        return "UserAppQuery(appName=$appName, packageName=$packageName)"
    }


}
