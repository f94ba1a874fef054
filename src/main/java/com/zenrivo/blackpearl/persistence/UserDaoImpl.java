/*
 * Stores and reads User rows in the user table through Room's RoomDatabase, mapping the id, name,
 * portrait and gender columns. The constructor prepares an insertion adapter and a shared delete
 * statement, and insert and clear each run inside a transaction that commits only when no
 * exception is thrown. Both reads take the first row of an unordered SELECT * FROM user. getUser
 * does so once as a blocking call, and observeUser returns a LiveData that queries again after
 * every change reported for the user table.
 */
package com.zenrivo.blackpearl.persistence;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.Set;

@SuppressWarnings("unchecked")
public class UserDaoImpl implements UserDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that collides with an existing one on a unique key
                // replaces it instead of raising a constraint error.
                return "INSERT OR REPLACE INTO `user`(`id`,`name`,`portrait`,`gender`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // id is bound as a long with no null check, while name, portrait and gender bind
                // NULL when they are null.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getPortrait() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPortrait());
                }
                if (value.getGender() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGender());
                }
            }
        };
        // A single reusable DELETE statement; clear() acquires it and releases it in finally.
        __preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM user";
                return _query;
            }
        };
    }

    @Override
    public void insert(User user) {
        __db.beginTransaction();
        try {
            // Runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is
            // skipped if the insert throws, while endTransaction() always runs from finally.
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // Taken before beginTransaction() and released in finally after endTransaction(), so the
        // statement is returned even if the delete throws.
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
    public LiveData<User> observeUser() {
        // The query has no WHERE or ORDER BY, so when the table holds several rows, which one
        // moveToFirst() lands on is not fixed by the query.
        final String _sql = "SELECT * FROM user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<User>() {
            // The observer is kept in a field because the tracker holds it only weakly; this
            // reference keeps notifications flowing as long as the LiveData object lives.
            private InvalidationTracker.Observer _observer;

            @Override
            protected User compute() {
                // Built once, on the first computation, and handed to addWeakObserver. Any change
                // reported for the user table then calls invalidate().
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("user") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                        // Columns are found by name, so the order in which SELECT * returns them
                        // does not matter.
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                        final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
                        final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
                        final User _result;
                        // Only the first row is mapped, and an empty table makes compute() return
                        // null, which the LiveData emits as a null User.
                        if(_cursor.moveToFirst()) {
                            final long _tmpId;
                            // id is read into a primitive long, while the string columns come back
                            // as null for SQL NULL.
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpPortrait;
                            _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
                            final String _tmpGender;
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                            _result = new User(_tmpId,_tmpName,_tmpPortrait,_tmpGender);
                        } else {
                            _result = null;
                        }
                        return _result;
                } finally {
                        _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Every recomputation reuses this statement, so it is released only when this
                // object is collected.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public User getUser() {
        final String _sql = "SELECT * FROM user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking read that returns null when the table is empty. The cursor is closed and
        // _statement.release() is called in finally either way.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPortrait = _cursor.getColumnIndexOrThrow("portrait");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final User _result;
            // Uses the same first-row mapping as observeUser; any further rows are ignored.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPortrait;
                _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _result = new User(_tmpId,_tmpName,_tmpPortrait,_tmpGender);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
