package com.zenrivo.blackpearl.persistence

/**
 * Bookmark saved in a book.
 */
data class Bookmark(
        val id: Long? = null,
        val bookId: Long,
        val chapterId: Long,
        //chapter sort
        val sort: Long,
        //position in chapter
        val pos: Long,
        val content: String?,
        val chapter: ChapterRecord? = null,
        val owner: Long? = 0L
)
