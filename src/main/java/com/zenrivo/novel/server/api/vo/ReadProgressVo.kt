/*
 * Serializable pair of a nullable ChapterVo and a read count starting at zero.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class ReadProgressVo : Serializable {

    var chapter: ChapterVo? = null

    var readCount = 0.toLong()

    override fun toString(): String {
        return "ReadProgressVo(chapter=$chapter, readCount=$readCount)"
    }


}
