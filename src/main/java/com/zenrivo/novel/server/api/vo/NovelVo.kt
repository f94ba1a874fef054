/*
 * Open, serializable novel record combining author, type, cover and status fields; non-null Long
 * and Boolean fields start at zero or false, nullable ones at null.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

open class NovelVo : Serializable {
    var id: Long = 0L
    var name: String? = null
    var userId: Long = 0L
    var authorName: String? = null
    var portraitUrl: String? = null
    var typeId: Long? = null
    var typeName: String? = null
    var brief: String? = null
    var coverUrl: String? = null
    /**
     * updated and completed are nullable, so null (unset) differs from false; shelved, competition
     * and ugc have no such third state.
     */
    var updated: Boolean? = null
    var completed: Boolean? = null
    var shelved: Boolean = false
    var wordCount: Long = 0L
    var lastUpdateTime: Long? = null
    var rank: Int? = null
    var stars: Int? = null
    var competition: Boolean = false
    var ugc :Boolean = false


    override fun toString(): String {
        // portraitUrl alone is wrapped in single quotes in the output.
        return "NovelVo(id=$id, name=$name, userId=$userId, authorName=$authorName, portraitUrl='$portraitUrl', typeId=$typeId, typeName=$typeName, brief=$brief, coverUrl=$coverUrl, updated=$updated, completed=$completed, shelved=$shelved, wordCount=$wordCount, lastUpdateTime=$lastUpdateTime, rank=$rank, stars=$stars, competition=$competition, ugc=$ugc)"
    }


}
