/*
 * Serializable pair of a numeric id, default 0, and a nullable name.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class NovelTypeVo : Serializable {
    var id: Long = 0L
    var name: String? = null
}
