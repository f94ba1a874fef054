/*
 * Open, serializable chapter record whose preId and nextId link neighbouring chapters and stay
 * null until set, while its other numeric fields default to zero.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

open class ChapterVo : Serializable {

    var id: Long = 0L
    var preId: Long? = null
    var nextId: Long? = null
    var novelId: Long = 0L
    var name: String? = null
    var contentUrl: String? = null
    var content: String? = null
    var wordCount: Long = 0L
    var sort: Long = 0L
    var preTotalWordCount: Long = 0L
    /**
     * An Int here, unlike the Boolean locked in BookmarkVo, so copying between them needs a
     * conversion.
     */
    var locked: Int = 0

    override fun toString(): String {
        return "ChapterVo(id=$id, preId=$preId, nextId=$nextId, novelId=$novelId, name=$name, contentUrl=$contentUrl, content=$content, wordCount=$wordCount, sort=$sort, preTotalWordCount=$preTotalWordCount, locked=$locked)"
    }


}
