/*
 * Reads and writes rows of the search_history table through Room's RoomDatabase, and maps each row
 * to a SearchHistory built from id, content, lastTime, hitCount and owner. The constructor
 * prepares one insertion adapter and three reusable delete statements. The write methods use them
 * inside a transaction that commits only when no exception is thrown. Reads come in three forms: a
 * blocking query that returns the mapped rows, a LiveData that reruns its query after changes to
 * search_history, or a query deferred into an RxJava Single. The owner column splits the history,
 * since queries and deletes select either owner = 0 or owner != 0 rows, and rows with a NULL owner
 * match neither test.
 */
package com.zenrivo.blackpearl.persistence;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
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

@SuppressWarnings("unchecked")
public class SearchHistoryDaoImpl implements SearchHistoryDao {
    /**
     * The database every statement and query below runs against; it also supplies the invalidation
     * tracker that the LiveData reads register with.
     */
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT text from createQuery and binds one SearchHistory per execution; both
     * insert and insertAll go through it.
     */
    private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOwned;

    private final SharedSQLiteStatement __preparedStmtOfTrim;

    public SearchHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a new row that collides with an existing one on a unique
                // key deletes the old row and writes the new one, so saving an entry again with
                // the same id overwrites it instead of raising a constraint error.
                return "INSERT OR REPLACE INTO `search_history`(`id`,`content`,`lastTime`,`hitCount`,`owner`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
                // Placeholders are 1-based and follow the column order in createQuery; a null Long
                // is bound as NULL rather than being unboxed.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                // lastTime is bound with no null check, unlike the other four columns.
                stmt.bindLong(3, value.getLastTime());
                if (value.getHitCount() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getHitCount());
                }
                if (value.getOwner() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getOwner());
                }
            }
        };
        // Each shared statement is compiled from its createQuery text and reused across calls;
        // every acquire() below is paired with a release() in finally.
        __preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM search_history";
                return _query;
            }
        };
        __preparedStmtOfDeleteOwned = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A comparison with NULL is never true in SQL, so this delete leaves both owner-0
                // rows and rows whose owner is NULL.
                String _query = "DELETE  FROM search_history where owner != 0";
                return _query;
            }
        };
        __preparedStmtOfTrim = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery collects the ids of the 50 rows with the largest lastTime, and
                // every other row is deleted. With 80 rows, 30 go; with 50 or fewer, none do. Rows
                // tied on lastTime at the cutoff are kept or dropped in whatever order SQLite
                // returns them.
                String _query = "DELETE FROM search_history where id NOT IN (SELECT id from search_history ORDER BY lastTime DESC LIMIT 50)";
                return _query;
            }
        };
    }

    @Override
    public long insert(SearchHistory history) {
        // The write runs between beginTransaction() and endTransaction(). setTransactionSuccessful()
        // is reached only when the insert did not throw, while endTransaction() runs in every case
        // from finally.
        __db.beginTransaction();
        try {
            // Returns the rowid of the row just written; under REPLACE that is the newly inserted
            // row.
            long _result = __insertionAdapterOfSearchHistory.insertAndReturnId(history);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<SearchHistory> histories) {
        __db.beginTransaction();
        try {
            // All items share one transaction, so a throw on any item skips
            // setTransactionSuccessful() for the whole list.
            __insertionAdapterOfSearchHistory.insert(histories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The statement is taken before beginTransaction() and released in finally after
        // endTransaction(), so it is given back even when the delete throws.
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

    // Deletes the entries with a non-zero owner and returns the number of removed rows.
    @Override
    public int deleteOwned() {
        final SupportSQLiteStatement stmt = __preparedStmtOfDeleteOwned.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, which is 0 when no row has a
            // non-zero owner.
            final int _result = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOwned.release(stmt);
        }
    }

    // Deletes all but the 50 most recent entries and returns the number of removed rows.
    @Override
    public int removeExcess() {
        final SupportSQLiteStatement stmt = __preparedStmtOfTrim.acquire();
        __db.beginTransaction();
        try {
            final int _result = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfTrim.release(stmt);
        }
    }

    @Override
    public LiveData<List<SearchHistory>> observeAll() {
        // Selects at most 50 owner != 0 rows, newest lastTime first; owner-0 and NULL-owner rows
        // are excluded.
        final String _sql = "SELECT * FROM search_history WHERE owner != 0 ORDER BY lastTime DESC LIMIT 50";
        // The second argument is the number of bind arguments, zero here. The same statement
        // object is reused by every compute() of this LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<SearchHistory>>() {
            // The observer is kept in a field because addWeakObserver holds only a weak reference
            // to it; without this strong one it could be collected and invalidations would stop
            // arriving.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<SearchHistory> compute() {
                // The observer is built once, on the first computation, and handed to
                // addWeakObserver. Any change reported for search_history then calls invalidate().
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("search_history") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The query runs on every compute(), so each invalidation rereads the whole list
                // instead of patching the previous result.
                final Cursor _cursor = __db.query(_statement);
                try {
                        // Column positions are looked up by name, so the order of columns returned
                        // by SELECT * does not matter; a missing column makes
                        // getColumnIndexOrThrow throw IllegalArgumentException.
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                        final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
                        final int _cursorIndexOfHitCount = _cursor.getColumnIndexOrThrow("hitCount");
                        final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
                        // getCount() presizes the list, and an empty result gives an empty list,
                        // not null.
                        final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final SearchHistory _item;
                            final Long _tmpId;
                            // id, hitCount and owner are nullable Longs, so SQL NULL becomes Java
                            // null rather than 0.
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                            }
                            final String _tmpContent;
                            // content is read with getString, which returns null for a NULL
                            // column; lastTime goes into a primitive long.
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                            final long _tmpLastTime;
                            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                            final Long _tmpHitCount;
                            if (_cursor.isNull(_cursorIndexOfHitCount)) {
                                _tmpHitCount = null;
                            } else {
                                _tmpHitCount = _cursor.getLong(_cursorIndexOfHitCount);
                            }
                            final Long _tmpOwner;
                            if (_cursor.isNull(_cursorIndexOfOwner)) {
                                _tmpOwner = null;
                            } else {
                                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                            }
                            _item = new SearchHistory(_tmpId,_tmpContent,_tmpLastTime,_tmpHitCount,_tmpOwner);
                            _result.add(_item);
                        }
                        return _result;
                } finally {
                        _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // release() on the statement is called only when this object is collected, so the one
                // statement serves every recomputation until then.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<SearchHistory>> observeRecent() {
        // Uses the same mapping as observeAll but selects owner = 0 rows, so the two LiveData
        // lists never contain the same row.
        final String _sql = "SELECT * FROM search_history WHERE owner = 0 ORDER BY lastTime DESC LIMIT 50";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<SearchHistory>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<SearchHistory> compute() {
                // The observer watches the whole table, so this list is recomputed after any write
                // to search_history, including writes that touch only owner != 0 rows.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("search_history") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                        final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
                        final int _cursorIndexOfHitCount = _cursor.getColumnIndexOrThrow("hitCount");
                        final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
                        final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final SearchHistory _item;
                            final Long _tmpId;
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                            }
                            final String _tmpContent;
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                            final long _tmpLastTime;
                            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                            final Long _tmpHitCount;
                            if (_cursor.isNull(_cursorIndexOfHitCount)) {
                                _tmpHitCount = null;
                            } else {
                                _tmpHitCount = _cursor.getLong(_cursorIndexOfHitCount);
                            }
                            final Long _tmpOwner;
                            if (_cursor.isNull(_cursorIndexOfOwner)) {
                                _tmpOwner = null;
                            } else {
                                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                            }
                            _item = new SearchHistory(_tmpId,_tmpContent,_tmpLastTime,_tmpHitCount,_tmpOwner);
                            _result.add(_item);
                        }
                        return _result;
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

    @Override
    public List<SearchHistory> getAll() {
        // Blocking read of the owner-0 list. The cursor is closed and _statement.release() is
        // called in finally, whether mapping succeeds or throws.
        final String _sql = "SELECT * FROM search_history WHERE owner = 0 ORDER BY lastTime DESC LIMIT 50";
        // Unlike the LiveData variants, this statement serves a single query, so it is released as
        // soon as the call ends.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
            final int _cursorIndexOfHitCount = _cursor.getColumnIndexOrThrow("hitCount");
            final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
            final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchHistory _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final long _tmpLastTime;
                _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                final Long _tmpHitCount;
                if (_cursor.isNull(_cursorIndexOfHitCount)) {
                    _tmpHitCount = null;
                } else {
                    _tmpHitCount = _cursor.getLong(_cursorIndexOfHitCount);
                }
                final Long _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                    _tmpOwner = null;
                } else {
                    _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                }
                _item = new SearchHistory(_tmpId,_tmpContent,_tmpLastTime,_tmpHitCount,_tmpOwner);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<SearchHistory> findByContent(String content) {
        // The argument is bound once, when findByContent is called. The query itself runs only
        // when the Single is subscribed, and again on each further subscription.
        final String _sql = "SELECT * FROM search_history WHERE content = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null content binds NULL, and content = NULL is never true in SQL, so the query then
        // finds no row and the Single fails.
        if (content == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, content);
        }
        // fromCallable invokes call() on each subscription. The bound statement is shared by those
        // runs and is released only in finalize, when the callable is collected.
        return Single.fromCallable(new Callable<SearchHistory>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public SearchHistory call() {
                final Cursor _cursor = __db.query(_statement);
                try {
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                        final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
                        final int _cursorIndexOfHitCount = _cursor.getColumnIndexOrThrow("hitCount");
                        final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
                        final SearchHistory _result;
                        // Only the first matching row is mapped; any further rows with the same
                        // content are ignored.
                        if(_cursor.moveToFirst()) {
                            final Long _tmpId;
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                            }
                            final String _tmpContent;
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                            final long _tmpLastTime;
                            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                            final Long _tmpHitCount;
                            if (_cursor.isNull(_cursorIndexOfHitCount)) {
                                _tmpHitCount = null;
                            } else {
                                _tmpHitCount = _cursor.getLong(_cursorIndexOfHitCount);
                            }
                            final Long _tmpOwner;
                            if (_cursor.isNull(_cursorIndexOfOwner)) {
                                _tmpOwner = null;
                            } else {
                                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                            }
                            _result = new SearchHistory(_tmpId,_tmpContent,_tmpLastTime,_tmpHitCount,_tmpOwner);
                        } else {
                            _result = null;
                        }
                        // An empty result throws EmptyResultSetException, whose message carries
                        // the SQL text, and the Single delivers it to the subscriber as an error
                        // instead of a null value.
                        if (_result == null) {
                            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                        }
                        return _result;
                } finally {
                        _cursor.close();
                }
            }
        });
    }

    @Override
    public List<SearchHistory> getHottest() {
        // Returns every row, whether its owner is 0, non-zero or NULL, ordered by lastTime newest
        // first and with no LIMIT.
        final String _sql = "SELECT * FROM search_history ORDER BY lastTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
            final int _cursorIndexOfHitCount = _cursor.getColumnIndexOrThrow("hitCount");
            final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
            // The list is sized by getCount(), so the whole table is loaded into memory at once.
            final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchHistory _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final long _tmpLastTime;
                _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                final Long _tmpHitCount;
                if (_cursor.isNull(_cursorIndexOfHitCount)) {
                    _tmpHitCount = null;
                } else {
                    _tmpHitCount = _cursor.getLong(_cursorIndexOfHitCount);
                }
                final Long _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                    _tmpOwner = null;
                } else {
                    _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                }
                _item = new SearchHistory(_tmpId,_tmpContent,_tmpLastTime,_tmpHitCount,_tmpOwner);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
