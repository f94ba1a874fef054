/*
 * Serializable author record pairing id, portrait and name with a nullable NovelVo list; toString
 * prints all four fields.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class AuthorNovelVo : Serializable {

    var id: Long? = null

    var portrait: String? = null

    var authorName: String? = null

    var novels: List<NovelVo>? = null

    override fun toString(): String {
        return "AuthorNovelVo(id=$id, portrait=$portrait, authorName=$authorName, novels=$novels)"
    }


}
