/*
 * Names the novel and chapter to share by id. Both are nullable Longs that the caller sets.
 */
package com.zenrivo.novel.server.api.query

import java.io.Serializable

class ShareNovelQuery : Serializable {

    /**
     * 小说id
     */
    var novelId: Long? = null

    /**
     * 章节id
     */
    var chapterId: Long? = null

    override fun toString(): String {
        return "ShareNovelQuery(novelId=$novelId, chapterId=$chapterId)"
    }


}
