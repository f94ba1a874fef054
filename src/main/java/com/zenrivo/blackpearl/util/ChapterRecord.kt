/*
 * Copies a server chapter's fields into a stored chapter record; lastPos defaults to 0 and may
 * also be passed as null.
 */
package com.zenrivo.blackpearl.util

import com.zenrivo.blackpearl.persistence.ChapterRecord
import com.zenrivo.novel.server.api.vo.ChapterVo

fun ChapterVo.toChapterRecord(lastPos: Long? = 0): ChapterRecord {
    return ChapterRecord().also {
        it.id = id
        it.preId = preId
        it.nextId = nextId
        it.novelId = novelId
        it.name = name
        it.contentUrl = contentUrl
        it.wordCount = wordCount
        it.sort = sort
        it.lastPos = lastPos
    }
}
