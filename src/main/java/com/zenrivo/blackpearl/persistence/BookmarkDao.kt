package com.zenrivo.blackpearl.persistence

import b.a.o

/**
 * Bookmark rows created before schema version 2 have a null owner.
 */
interface BookmarkDao {

    fun findByBookId(bookId: Long): o<List<Bookmark>>

    fun findByChapterId(chapterId: Long): o<List<Bookmark>>

    fun insert(bookmark: Bookmark): Long

    fun updateAll(bookmarks: List<Bookmark>): Int

    fun getId()

}
