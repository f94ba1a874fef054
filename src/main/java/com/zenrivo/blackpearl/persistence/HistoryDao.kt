/*
 * Declares access to History rows: a blocking list, LiveData of all or recent entries, inserts,
 * update, delete, clear, count, and a Single lookup by id.
 */
package com.zenrivo.blackpearl.persistence

import android.arch.lifecycle.LiveData

import io.reactivex.Single

interface HistoryDao {
    fun getAll(): List<History>

    fun observeAll(): LiveData<List<History>>

    fun observeRecent(): LiveData<List<History>>

    fun insertAll(histories: List<History>)

    fun insert(history: History): Long

    fun update(history: History): Int

    fun delete(history: History)

    fun clear()

    fun count(): Int

    fun findById(id: Long): Single<History>

}
