/*
 * Stores and reads reading history through Room, one History per row. Each write opens a
 * transaction, binds the History through one shared column binder, and commits only if the
 * statement succeeds. Reads go through one cursor reader, whether they run at once (getAll,
 * count), later when subscribed (findById as an RxJava Single), or again after every change to the
 * history table (the two LiveData lists). The converter turns the saved chapter into text when
 * binding and back when reading, so the binder, the reader and the column order of the insert and
 * update queries must stay in step.
 */
package com.zenrivo.blackpearl.persistence;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Data access for the history table, one row per book. A visitor's rows have owner 0 and a
 * signed-in user's rows a non-zero owner; lastPos is kept as JSON text through the converter.
 */
@SuppressWarnings("unchecked")
public class HistoryDaoImpl implements HistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

    /**
     * One converter instance serves both directions: __bindColumns writes with toText and
     * __readAll reads with fromText.
     */
    private final ChapterRecordConverter __chapterRecordConverter = new ChapterRecordConverter();

    private final EntityDeletionOrUpdateAdapter<History> __deletionAdapterOfHistory;

    private final EntityDeletionOrUpdateAdapter<History> __updateAdapterOfHistory;

    /**
     * A single prepared DELETE that clear() borrows with acquire() and gives back with release(),
     * so it is compiled once and reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public HistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
            @Override
            public String createQuery() {
                // The id is the book's, so saving a book again replaces its row.
                return "INSERT OR REPLACE INTO `history`(`id`,`name`,`authorName`,`typeName`,`brief`,`coverUrl`,`lastTime`,`lastPos`,`wordCount`,`owner`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, History value) {
                __bindColumns(stmt, value);
            }
        };
        // Only the id is bound, so deleting a History matches its row by id whatever its other
        // fields hold.
        __deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, History value) {
                stmt.bindLong(1, value.getId());
            }
        };
        __updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops this statement on a constraint failure, and the
                // surrounding transaction is then not committed.
                return "UPDATE OR ABORT `history` SET `id` = ?,`name` = ?,`authorName` = ?,`typeName` = ?,`brief` = ?,`coverUrl` = ?,`lastTime` = ?,`lastPos` = ?,`wordCount` = ?,`owner` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, History value) {
                __bindColumns(stmt, value);
                // The WHERE id takes slot 11, after the ten SET slots that __bindColumns fills, so
                // the row's id is written back unchanged.
                stmt.bindLong(11, value.getId());
            }
        };
        __preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM history";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<History> histories) {
        // Commit needs setTransactionSuccessful before endTransaction; an exception skips it, so
        // the work is rolled back.
        __db.beginTransaction();
        try {
            // All rows share one transaction: if any insert throws, none of the list is kept.
            __insertionAdapterOfHistory.insert(histories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(History history) {
        __db.beginTransaction();
        try {
            // The returned value is the row id SQLite reports for the inserted or replacing row.
            long _result = __insertionAdapterOfHistory.insertAndReturnId(history);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(History history) {
        __db.beginTransaction();
        try {
            // A History with no matching id deletes nothing and raises no error.
            __deletionAdapterOfHistory.handle(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(History history) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed: 0 when no row has this id, 1 when one
            // does.
            _total +=__updateAdapterOfHistory.handle(history);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The statement is taken before the transaction and released in the finally, after
        // endTransaction, so it goes back to the pool even if the delete throws.
        final SupportSQLiteStatement stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAll.release(stmt);
        }
    }

    @Override
    public List<History> getAll() {
        // Unlike the two observed lists, this returns rows of every owner, null owners included.
        final String _sql = "SELECT * FROM history ORDER BY lastTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            return __readAll(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<History>> observeAll() {
        // The signed-in user's books, newest first.
        return __observe("SELECT * FROM history WHERE owner != 0 ORDER BY lastTime DESC");
    }

    /**
     * SQL compares NULL as neither equal nor unequal to 0, so a row whose owner is NULL appears in
     * neither observeRecent nor observeAll, though getAll and count still include it.
     */
    @Override
    public LiveData<List<History>> observeRecent() {
        // The visitor's books, newest first.
        return __observe("SELECT * FROM history WHERE owner = 0 ORDER BY lastTime DESC");
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // COUNT(*) yields one row even on an empty table, giving 0 there; the else branch only
            // covers a cursor with no row at all.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<History> findById(long id) {
        final String _sql = "SELECT * FROM history WHERE id = ?";
        // The id is bound now, but the query runs only when the Single is subscribed, and each
        // subscription runs it again with the same bound statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return Single.fromCallable(new Callable<History>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public History call() {
                // The query runs on whatever thread subscribes, so the caller picks the scheduler.
                final Cursor _cursor = __db.query(_statement);
                try {
                        final List<History> _rows = __readAll(_cursor);
                        // No row for the book ends in EmptyResultSetException, never a null value.
                        if (_rows.isEmpty()) {
                            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                        }
                        // Only the first row is returned if more than one matches.
                        return _rows.get(0);
                } finally {
                        _cursor.close();
                }
            }
        });
    }

    /** Every row of the cursor, as History. */
    private List<History> __readAll(Cursor _cursor) {
        // Indices are looked up once per cursor, not per row; a query missing any of these columns
        // makes getColumnIndexOrThrow throw, which is why every caller selects all columns.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfAuthorName = _cursor.getColumnIndexOrThrow("authorName");
        final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
        final int _cursorIndexOfBrief = _cursor.getColumnIndexOrThrow("brief");
        final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("coverUrl");
        final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
        final int _cursorIndexOfLastPos = _cursor.getColumnIndexOrThrow("lastPos");
        final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
        final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
        // The list is sized to the cursor's row count, so filling it needs no resizing.
        final List<History> _result = new ArrayList<History>(_cursor.getCount());
        while(_cursor.moveToNext()) {
            final History _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpTypeName;
            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            final String _tmpBrief;
            _tmpBrief = _cursor.getString(_cursorIndexOfBrief);
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            final ChapterRecord _tmpLastPos;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLastPos);
            // A NULL column gives a null text, which the converter turns into a null ChapterRecord
            // without parsing.
            _tmpLastPos = __chapterRecordConverter.fromText(_tmp);
            final long _tmpWordCount;
            _tmpWordCount = _cursor.getLong(_cursorIndexOfWordCount);
            final Long _tmpOwner;
            // The NULL check keeps a missing owner apart from 0; read with getLong alone, it could
            // not be told from a visitor's row.
            if (_cursor.isNull(_cursorIndexOfOwner)) {
                _tmpOwner = null;
            } else {
                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
            }
            // Arguments follow the constructor's order, which matches the table's column order
            // used by the queries.
            _item = new History(_tmpId,_tmpName,_tmpAuthorName,_tmpTypeName,_tmpBrief,_tmpCoverUrl,_tmpLastTime,_tmpLastPos,_tmpWordCount,_tmpOwner);
            _result.add(_item);
        }
        return _result;
    }

    /** A query's rows, read again whenever the history table changes. */
    private LiveData<List<History>> __observe(String _sql) {
        // One statement serves the LiveData for its whole life; each compute reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<History>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<History> compute() {
                // The observer is made on the first compute, which ComputableLiveData runs once
                // the LiveData becomes active, and is kept in the field for later runs.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("history") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate() schedules compute again, so each write to history
                            // re-runs the query and posts the new list.
                            invalidate();
                        }
                    };
                    // The tracker holds only a weak reference, so it does not keep the LiveData
                    // alive; the _observer field holds the strong one.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    return __readAll(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /** The entity's columns, in the table's order, as the insert and the update bind them. */
    private void __bindColumns(SupportSQLiteStatement stmt, History value) {
        // Slots 1 to 10 follow the column order written in both the insert and the update query;
        // id is slot 1.
        stmt.bindLong(1, value.getId());
        // Null text fields are bound with bindNull because Android's bindString rejects a null
        // value.
        if (value.getName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getName());
        }
        if (value.getAuthorName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getAuthorName());
        }
        if (value.getTypeName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getTypeName());
        }
        if (value.getBrief() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getBrief());
        }
        if (value.getCoverUrl() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getCoverUrl());
        }
        stmt.bindLong(7, value.getLastTime());
        final String _tmp;
        // A null lastPos turns into null text and is stored as NULL, so reading the row back gives
        // null again.
        _tmp = __chapterRecordConverter.toText(value.getLastPos());
        if (_tmp == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, value.getWordCount());
        // A null owner stays NULL in the column rather than becoming 0, which would mark the row
        // as a visitor's.
        if (value.getOwner() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindLong(10, value.getOwner());
        }
    }
}
