/*
 * Serializable user info: id defaults to 0, and name, portrait and gender to null.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class UserInfoVo : Serializable {
    var id: Long = 0L
    var name: String? = null
    var portrait: String? = null
    var gender: String? = null
}
