/*
 * Declares bookmark queries by book or by chapter as RxJava Single lists, plus one insert and
 * batch update and delete.
 */
package com.zenrivo.blackpearl.persistence

import io.reactivex.Single

interface BookmarkDao {

    fun findByBookId(bookId: Long): Single<List<Bookmark>>

    fun findByChapterId(chapterId: Long): Single<List<Bookmark>>

    fun insert(bookmark: Bookmark): Long

    fun updateAll(bookmarks: List<Bookmark>): Int

    fun delete(bookmarks: List<Bookmark>): Int

}
