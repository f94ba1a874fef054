/*
 * Runs the Room database BPDatabase in Robolectric, built the way the app builds it with the
 * version 1 to 2 migration, and checks its history, bookmark and search history queries and the
 * migration itself. db() opens the database on first use and keeps it in opened, so close() can
 * shut it after each test. Because db() is lazy, the migration test can write a version 1 file
 * first. Room calls go off the main thread through io or get, and LiveData is read with await.
 */
package com.zenrivo.blackpearl.persistence

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.persistence.room.EmptyResultSetException
import android.arch.persistence.room.Room
import android.database.sqlite.SQLiteDatabase
import com.zenrivo.blackpearl.util.BookHistoryMapper
import com.zenrivo.blackpearl.util.toChapterRecord
import com.zenrivo.novel.server.api.vo.ChapterVo
import com.zenrivo.novel.server.api.vo.NovelVo
import com.zenrivo.blackpearl.ui.io
import com.zenrivo.blackpearl.ui.waitFor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BPDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private var opened: BPDatabase? = null

    // The builder of BPDatabase.buildDatabase, with the test's application.
    private fun db(): BPDatabase = opened ?: Room.databaseBuilder(app, BPDatabase::class.java, "Bp.db")
            .addMigrations(BPDatabase.migration1To2).build().also { opened = it }

    @After
    fun close() {
        opened?.close()
    }

    // Room refuses the main thread, as the app's callers know (they subscribe on io).
    private fun <T> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Keeps observing until a non-null value arrives, letting the main looper run through waitFor,
     * then stops; a LiveData that only gives null fails after five seconds.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        waitFor { value != null }
        removeObserver(observer)
        return value!!
    }

    /**
     * Each chapter belongs to novel 7 and names id + 1 as its next, so chapter(71, 3) gives next
     * 72 and the name Chapter 3.
     */
    private fun chapter(id: Long, sort: Long) = ChapterVo().also {
        it.id = id; it.novelId = 7; it.name = "Chapter $sort"; it.sort = sort; it.nextId = id + 1
    }

    private fun novel(id: Long) = NovelVo().also { it.id = id; it.name = "Book $id" }

    @Test
    fun historyKeepsItsChapterPerOwner() {
        val dao = db().historyDao()
        // The visitor row keeps the default owner with position 120 in chapter 71; the user row
        // has owner 1 and the default position, read back as 0 below.
        val visitor = BookHistoryMapper.toHistory(novel(7)).apply { lastPos = chapter(71, 3).toChapterRecord(120) }
        val user = BookHistoryMapper.toHistory(novel(8)).apply { lastPos = chapter(81, 1).toChapterRecord(); owner = 1 }
        io { dao.insert(visitor); dao.insert(user) }

        val visitors = dao.observeRecent().await()
        assertEquals(listOf(7L), visitors.map { it.id })
        val pos = visitors[0].lastPos!!
        assertEquals(listOf(71L, 7L, 72L, 3L, 120L), listOf(pos.id, pos.novelId, pos.nextId, pos.sort, pos.lastPos))
        assertEquals("Chapter 3", pos.name)
        assertEquals(listOf(8L), dao.observeAll().await().map { it.id })
        assertEquals(0L, dao.findById(8).get().lastPos!!.lastPos)

        io { dao.delete(visitor) }
        dao.findById(7).subscribeOn(Schedulers.io()).test().await().assertError(EmptyResultSetException::class.java)
    }

    @Test
    fun bookmarksByNovelAndByChapter() {
        val dao = db().bookmarkDao()
        val c1 = chapter(71, 1)
        io {
            // The two chapter-71 marks go in as b (pos 30) then a (pos 0), so the expected a, b, c
            // is not insertion order; book 8's mark has no chapter record.
            dao.insert(Bookmark(bookId = 7, chapterId = 71, sort = 1, pos = 30, content = "b", chapter = c1.toChapterRecord()))
            dao.insert(Bookmark(bookId = 7, chapterId = 72, sort = 2, pos = 0, content = "c", chapter = chapter(72, 2).toChapterRecord()))
            dao.insert(Bookmark(bookId = 7, chapterId = 71, sort = 1, pos = 0, content = "a", chapter = c1.toChapterRecord()))
            dao.insert(Bookmark(bookId = 8, chapterId = 81, sort = 1, pos = 0, content = "x"))
        }
        val byNovel = dao.findByBookId(7).get()
        assertEquals(listOf("a", "b", "c"), byNovel.map { it.content })
        val byChapter = dao.findByChapterId(71).get()
        assertEquals(listOf("Chapter 1", "Chapter 1"), byChapter.map { it.chapter!!.name })

        // delete returns how many rows went: both chapter-71 marks, leaving c for book 7.
        assertEquals(2, io { dao.delete(byChapter) })
        assertEquals(listOf("c"), dao.findByBookId(7).get().map { it.content })
        assertNull(dao.findByBookId(8).get()[0].chapter)
    }

    @Test
    fun searchHistoryCountedOrderedAndTrimmed() {
        val dao = db().searchHistoryDao()
        io { dao.insertAll((1..60L).map { SearchHistory(content = "k$it", lastTime = it) }) }
        io { dao.insert(SearchHistory(content = "mine", lastTime = 100, owner = 1)) }

        // getHottest counts both owners (61), getAll gives the visitor's 50 newest first, and
        // observeAll gives only owner 1's search.
        assertEquals(61, io { dao.getHottest().size })
        val visitor = io { dao.getAll() }
        assertEquals(50, visitor.size)
        assertEquals(listOf("k60", "k59"), visitor.take(2).map { it.content })
        assertEquals(listOf("mine"), dao.observeAll().await().map { it.content })

        // removeExcess deletes 11 of the 61 rows to keep 50: owner 1's search comes first and k12
        // last, so k1 to k11 are the ones gone.
        assertEquals(11, io { dao.removeExcess() })
        val left = io { dao.getHottest() }
        assertEquals(listOf(50, "mine", "k12"), listOf(left.size, left.first().content, left.last().content))
    }

    @Test
    fun migrationFromVersion1KeepsRows() {
        // The file is written before db() first runs, so Room opens it as version 1 and applies
        // migration1To2 rather than creating the schema afresh.
        val file = app.getDatabasePath("Bp.db").apply { parentFile!!.mkdirs() }
        val pos = ChapterRecordConverter().toText(chapter(71, 3).toChapterRecord(40))
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `user` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `portrait` TEXT NOT NULL, `gender` TEXT NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `history` (`id` INTEGER NOT NULL, `name` TEXT, `authorName` TEXT, `typeName` TEXT, `brief` TEXT, `coverUrl` TEXT, `lastTime` INTEGER NOT NULL, `lastPos` TEXT, `wordCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `content` TEXT, `chapter` TEXT)")
            execSQL("INSERT INTO user VALUES (5, 'Ann', 'p.png', 'f')")
            execSQL("INSERT INTO history VALUES (7, 'Book 7', NULL, NULL, NULL, NULL, 1000, ?, 9000)", arrayOf(pos))
            execSQL("INSERT INTO bookmark (bookId, chapterId, sort, pos, content, chapter) VALUES (7, 71, 3, 40, 'a', ?)", arrayOf(pos))
            version = 1
            close()
        }

        val db = db()
        assertEquals("Ann", io { db.userDao().getUser()!!.name })
        val history = db.historyDao().findById(7).get()
        assertEquals(listOf(40L, null), listOf(history.lastPos!!.lastPos, history.owner))
        assertEquals("a", db.bookmarkDao().findByBookId(7).get().single().content)
        // The search history table is not in the version 1 file, so it starts empty while the
        // older rows survive.
        assertEquals(0, io { db.searchHistoryDao().getHottest().size })
    }
}
