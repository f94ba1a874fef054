/*
 * Body for adding a bookmark: a chapter id, a read position and content text. readCount starts at
 * 0 and content at an empty string, not null.
 */
package com.zenrivo.novel.server.api.query

import java.io.Serializable

class AddBookmarkQuery : Serializable {

    /**
     * 章节id
     */
    var chapterId: Long? = null

    /**
     * 阅读进度
     */
    var readCount: Long? = 0

    /**
     * 内容
     */
    var content: String? = ""

    override fun toString(): String {
        return "AddBookmarkQuery(chapterId=$chapterId, readCount=$readCount, content=$content)"
    }
}
