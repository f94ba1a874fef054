/*
 * Serializable holder for an app version record: id, numeric code, display name, forced-update
 * flag and note, all printed by toString.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class AppVersionVo : Serializable {

    var id: Long = 0L

    var versionCode: Int? = null

    var versionName: String? = null

    var forceUpdate:Boolean = false

    var updateNote: String? = null


    override fun toString(): String {
        return "AppVersionVo(id=$id, versionCode=$versionCode, versionName=$versionName, forceUpdate=$forceUpdate, updateNote=$updateNote)"
    }


}
