/*
 * Converts between server novel objects and stored history rows, in both directions.
 */
package com.zenrivo.blackpearl.util

import com.zenrivo.blackpearl.persistence.History
import com.zenrivo.novel.server.api.vo.NovelVo

object BookHistoryMapper {

    /**
     * lastTime is stamped with the current time, so a history row made from a book is dated when
     * this mapping runs.
     */
    fun toHistory(book: NovelVo): History {
        return History(id = book.id,
                name = book.name,
                authorName = book.authorName,
                typeName = book.typeName,
                brief = book.brief,
                coverUrl = book.coverUrl,
                lastTime = System.currentTimeMillis(),
                wordCount = book.wordCount)
    }


    /**
     * Copies the shared fields back; lastTime has no counterpart here and is dropped, and any
     * other NovelVo fields keep their defaults.
     */
    fun toNovelVo(history: History): NovelVo {
        return NovelVo().also {
            it.authorName = history.authorName
            it.brief = history.brief
            it.coverUrl = history.coverUrl
            it.id = history.id
            it.name = history.name
            it.typeName = history.typeName
            it.wordCount = history.wordCount
        }
    }
}
