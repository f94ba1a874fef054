/*
 * Gives the app one shared Room database, stored as Bp.db and built lazily on first access. It
 * exposes the four DAOs and upgrades schema version 1 to 2 through a registered migration.
 */
package com.zenrivo.blackpearl.persistence

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import com.zenrivo.blackpearl.MyApplication

/**
 * The Room database for this app
 */
abstract class BPDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun historyDao(): HistoryDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    companion object {

        /**
         * Upgrading from version 1 to 2 creates the search_history table if it is absent and adds
         * a nullable owner column to bookmark and history, so existing rows get a null owner.
         */
        internal val migration1To2 = object : Migration(1, 2) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT NOT NULL, `lastTime` INTEGER NOT NULL, `hitCount` INTEGER, `owner` INTEGER )")
                database.execSQL("ALTER TABLE `bookmark` ADD COLUMN `owner` INTEGER ")
                database.execSQL("ALTER TABLE `history` ADD COLUMN `owner` INTEGER ")
            }
        }

        /**
         * Volatile so that a thread which skips the lock still sees an instance fully published by
         * another thread.
         */
        @Volatile
        private var instance: BPDatabase? = null

        val database: BPDatabase
            get() {
                if (instance == null) {
                    synchronized(this) {
                        // Checked again inside the lock because another thread may have built the
                        // database while this one waited, which would otherwise create a second
                        // instance.
                        if (instance == null) {
                            instance = buildDatabase()
                        }
                    }
                }

                return instance!!
            }

        private fun buildDatabase(): BPDatabase {
            // Registers migration1To2 so that opening a version 1 file upgrades it instead of
            // failing.
            return Room
                    .databaseBuilder(MyApplication.instance, BPDatabase::class.java, "Bp.db")
                    .addMigrations(migration1To2)
                    .build()
        }
    }

}
