/*
 * Backs the app's Room database. It creates, drops and checks four tables, named user, history,
 * bookmark and search_history. It wraps them in an open helper built from the given configuration
 * and hands out one cached DAO of each kind. The helper calls the delegate to create the tables in
 * a new file and to validate the schema after a migration. On open, the delegate records the
 * database and starts the invalidation tracker, which watches the same four tables. clearAllTables
 * empties every table in one transaction and then compacts the file.
 */
package com.zenrivo.blackpearl.persistence;

import java.util.HashMap;
import java.util.HashSet;

public class BPDatabase_Impl extends BPDatabase {
  /**
   * Each DAO is created on first request and then reused; volatile lets the unlocked read in its
   * getter see an instance published by another thread.
   */
  private volatile UserDao userDao;

  private volatile HistoryDao historyDao;

  private volatile BookmarkDao bookmarkDao;

  private volatile SearchHistoryDao searchHistoryDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
    // The 2 is the schema version. The two strings after the delegate are the identity hashes that
    // the helper checks against the one stored in room_master_table.
    final android.arch.persistence.room.RoomOpenHelper _openCallback = new android.arch.persistence.room.RoomOpenHelper(configuration, new android.arch.persistence.room.RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a rerun harmless. The user and history tables take their ids from
        // the caller, while bookmark and search_history use AUTOINCREMENT, so SQLite assigns an id
        // when none is given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `portrait` TEXT NOT NULL, `gender` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER NOT NULL, `name` TEXT, `authorName` TEXT, `typeName` TEXT, `brief` TEXT, `coverUrl` TEXT, `lastTime` INTEGER NOT NULL, `lastPos` TEXT, `wordCount` INTEGER NOT NULL, `owner` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `content` TEXT, `chapter` TEXT, `owner` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT NOT NULL, `lastTime` INTEGER NOT NULL, `hitCount` INTEGER, `owner` INTEGER)");
        // Row 42 holds the schema's identity hash; INSERT OR REPLACE keeps a single such row,
        // which the helper reads when the file is opened again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"409bc01725b8e1c617ab94a7f6149ae1\")");
      }

      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Drops only the four entity tables; room_master_table stays, and createAllTables
        // overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // These callbacks run only when the file is first created, after the tables exist; a null
        // list skips them.
        if (BPDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BPDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            BPDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Records the open database and sets up change tracking on it before any registered onOpen
        // callback runs.
        BPDatabase_Impl.this.mDatabase = _db;
        BPDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BPDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BPDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            BPDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // After a migration, each table's expected shape is built here and compared with what
        // TableInfo.read finds in the file. The first table that differs stops the open with an
        // IllegalStateException that prints both shapes. Each map's capacity equals its table's
        // column count.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsUser = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        // The Column arguments are the name, the SQL type, whether NOT NULL is required, and the
        // primary-key position, where 1 marks the key column and 0 any other column.
        _columnsUser.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", true, 0));
        _columnsUser.put("portrait", new android.arch.persistence.room.util.TableInfo.Column("portrait", "TEXT", true, 0));
        _columnsUser.put("gender", new android.arch.persistence.room.util.TableInfo.Column("gender", "TEXT", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysUser = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesUser = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoUser = new android.arch.persistence.room.util.TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final android.arch.persistence.room.util.TableInfo _existingUser = android.arch.persistence.room.util.TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.zenrivo.blackpearl.persistence.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsHistory = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(10);
        _columnsHistory.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHistory.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsHistory.put("authorName", new android.arch.persistence.room.util.TableInfo.Column("authorName", "TEXT", false, 0));
        _columnsHistory.put("typeName", new android.arch.persistence.room.util.TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsHistory.put("brief", new android.arch.persistence.room.util.TableInfo.Column("brief", "TEXT", false, 0));
        _columnsHistory.put("coverUrl", new android.arch.persistence.room.util.TableInfo.Column("coverUrl", "TEXT", false, 0));
        _columnsHistory.put("lastTime", new android.arch.persistence.room.util.TableInfo.Column("lastTime", "INTEGER", true, 0));
        _columnsHistory.put("lastPos", new android.arch.persistence.room.util.TableInfo.Column("lastPos", "TEXT", false, 0));
        _columnsHistory.put("wordCount", new android.arch.persistence.room.util.TableInfo.Column("wordCount", "INTEGER", true, 0));
        _columnsHistory.put("owner", new android.arch.persistence.room.util.TableInfo.Column("owner", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesHistory = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoHistory = new android.arch.persistence.room.util.TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final android.arch.persistence.room.util.TableInfo _existingHistory = android.arch.persistence.room.util.TableInfo.read(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          throw new IllegalStateException("Migration didn't properly handle history(com.zenrivo.blackpearl.persistence.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsBookmark = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(8);
        // Marked nullable to match the CREATE statement above, which declares the bookmark key
        // without NOT NULL.
        _columnsBookmark.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBookmark.put("bookId", new android.arch.persistence.room.util.TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsBookmark.put("chapterId", new android.arch.persistence.room.util.TableInfo.Column("chapterId", "INTEGER", true, 0));
        _columnsBookmark.put("sort", new android.arch.persistence.room.util.TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsBookmark.put("pos", new android.arch.persistence.room.util.TableInfo.Column("pos", "INTEGER", true, 0));
        _columnsBookmark.put("content", new android.arch.persistence.room.util.TableInfo.Column("content", "TEXT", false, 0));
        _columnsBookmark.put("chapter", new android.arch.persistence.room.util.TableInfo.Column("chapter", "TEXT", false, 0));
        _columnsBookmark.put("owner", new android.arch.persistence.room.util.TableInfo.Column("owner", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesBookmark = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoBookmark = new android.arch.persistence.room.util.TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final android.arch.persistence.room.util.TableInfo _existingBookmark = android.arch.persistence.room.util.TableInfo.read(_db, "bookmark");
        if (! _infoBookmark.equals(_existingBookmark)) {
          throw new IllegalStateException("Migration didn't properly handle bookmark(com.zenrivo.blackpearl.persistence.Bookmark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSearchHistory = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(5);
        _columnsSearchHistory.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", false, 1));
        _columnsSearchHistory.put("content", new android.arch.persistence.room.util.TableInfo.Column("content", "TEXT", true, 0));
        _columnsSearchHistory.put("lastTime", new android.arch.persistence.room.util.TableInfo.Column("lastTime", "INTEGER", true, 0));
        _columnsSearchHistory.put("hitCount", new android.arch.persistence.room.util.TableInfo.Column("hitCount", "INTEGER", false, 0));
        _columnsSearchHistory.put("owner", new android.arch.persistence.room.util.TableInfo.Column("owner", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSearchHistory = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoSearchHistory = new android.arch.persistence.room.util.TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final android.arch.persistence.room.util.TableInfo _existingSearchHistory = android.arch.persistence.room.util.TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.zenrivo.blackpearl.persistence.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
      }
    }, "409bc01725b8e1c617ab94a7f6149ae1", "bfecabda2bd1504f437d4f234100d6c8");
    // The file name comes from the configuration, and the callback is the RoomOpenHelper built
    // above, so it receives the create, upgrade and open events.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which SQLite open-helper implementation backs the database.
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // The tracker reports changes to observers only for the tables named here.
    return new android.arch.persistence.room.InvalidationTracker(this, "user","history","bookmark","search_history");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four DELETEs run in one transaction, so either all tables are emptied or, on failure,
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `bookmark`");
      _db.execSQL("DELETE FROM `search_history`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, which rolls back unless
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // A full checkpoint moves pending write-ahead-log content into the main file; the cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped when the caller still
      // holds an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each building a UserDaoImpl.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    // Same lazy, once-only creation as userDao, for HistoryDaoImpl.
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new HistoryDaoImpl(this);
        }
        return historyDao;
      }
    }
  }

  @Override
  public BookmarkDao bookmarkDao() {
    // Same pattern again, so every caller shares one BookmarkDaoImpl.
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDaoImpl(this);
        }
        return bookmarkDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    // Same pattern again, so every caller shares one SearchHistoryDaoImpl.
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }
}
