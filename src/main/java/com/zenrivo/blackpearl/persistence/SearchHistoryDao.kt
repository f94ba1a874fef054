/*
 * Declares search-history access: LiveData of all or recent entries, blocking lists including the
 * hottest, inserts, a Single lookup by content, and deletes of owned, excess or all rows.
 */
package com.zenrivo.blackpearl.persistence

import android.arch.lifecycle.LiveData

import io.reactivex.Single

interface SearchHistoryDao {
    fun observeAll(): LiveData<List<SearchHistory>>

    fun getAll(): List<SearchHistory>

    fun insert(history: SearchHistory): Long

    fun findByContent(content: String): Single<SearchHistory>

    fun deleteOwned(): Int

    fun clear()

    fun observeRecent(): LiveData<List<SearchHistory>>

    fun removeExcess(): Int

    fun getHottest(): List<SearchHistory>

    fun insertAll(list: List<SearchHistory>)

}
