/*
 * Identifies a bookmark by novel id and chapter id; both start null until the caller sets them.
 */
package com.zenrivo.novel.server.api.query

import java.io.Serializable

/**
 * 书签
 */
class BookmarkQuery : Serializable {

    /**
     * 小说id
     */
    var novelId: Long? = null

    /**
     * 章节id
     */
    var chapterId: Long? = null

    override fun toString(): String {
        return "BookmarkQuery(novelId=$novelId, chapterId=$chapterId)"
    }
}
