/*
 * Serializable bookmark entry tying a chapter id and name to a read count, content and nullable
 * locked flag.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class BookmarkVo : Serializable {

    /**
     * Held as a String, unlike the Long chapterId below.
     */
    var id: String? = null

    var chapterId: Long? = null

    var chapterName: String? = null

    var readCount: Long? = null

    var content: String? = null

    var locked: Boolean? = null


    override fun toString(): String {
        return "BookmarkVo(id=$id, chapterId=$chapterId, chapterName=$chapterName, readCount=$readCount, content=$content, locked=$locked)"
    }


}
