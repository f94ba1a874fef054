/*
 * Reads and writes bookmark rows through Room's statement adapters on the given database. Inserts,
 * deletes and updates each run inside one transaction. The insert and update paths share
 * __bindColumns, so the eight columns are bound in one place and in table order. The two finders
 * go through __find, which binds one id and returns a Single that runs the query when subscribed,
 * building a Bookmark for each row and turning the chapter column back into a ChapterRecord.
 */
package com.zenrivo.blackpearl.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the bookmark table. The chapter column is kept as JSON text through the
 * converter; a null id on insert gets a new one.
 */
@SuppressWarnings("unchecked")
public class BookmarkDaoImpl implements BookmarkDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

    /**
     * The same converter writes the chapter column in __bindColumns and reads it back in __find,
     * so its text format must match in both directions.
     */
    private final ChapterRecordConverter __chapterRecordConverter = new ChapterRecordConverter();

    private final EntityDeletionOrUpdateAdapter<Bookmark> __deletionAdapterOfBookmark;

    private final EntityDeletionOrUpdateAdapter<Bookmark> __updateAdapterOfBookmark;

    public BookmarkDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a bookmark whose id already exists overwrites that row instead
                // of failing the insert.
                return "INSERT OR REPLACE INTO `bookmark`(`id`,`bookId`,`chapterId`,`sort`,`pos`,`content`,`chapter`,`owner`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bookmark value) {
                __bindColumns(stmt, value);
            }
        };
        __deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `bookmark` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bookmark value) {
                // Only the id is bound. A bookmark with a null id matches no row, since id = NULL
                // is never true in SQL, so it deletes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        __updateAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 8 are the new column values from __bindColumns, and parameter 9
                // is the id of the row to change; OR ABORT makes a constraint failure abort the
                // statement.
                return "UPDATE OR ABORT `bookmark` SET `id` = ?,`bookId` = ?,`chapterId` = ?,`sort` = ?,`pos` = ?,`content` = ?,`chapter` = ?,`owner` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bookmark value) {
                __bindColumns(stmt, value);
                // The WHERE id takes the same value as column 1, so a bookmark with a null id
                // updates nothing.
                if (value.getId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getId());
                }
            }
        };
    }

    @Override
    public long insert(Bookmark bookmark) {
        __db.beginTransaction();
        try {
            // Returns the new row id. If the insert throws, setTransactionSuccessful is skipped,
            // so endTransaction rolls the transaction back.
            long _result = __insertionAdapterOfBookmark.insertAndReturnId(bookmark);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(List<Bookmark> bookmarks) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per bookmark and returns the total rows
            // affected; an empty list gives 0.
            _total +=__deletionAdapterOfBookmark.handleMultiple(bookmarks);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateAll(List<Bookmark> bookmarks) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // Bookmarks whose id is not in the table add 0 to the total rather than failing.
            _total +=__updateAdapterOfBookmark.handleMultiple(bookmarks);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<Bookmark>> findByBookId(long bookId) {
        // In reading order: by chapter, then by position in the chapter.
        return __find("SELECT * FROM bookmark WHERE bookId = ? ORDER BY sort, pos", bookId);
    }

    @Override
    public Single<List<Bookmark>> findByChapterId(long chapterId) {
        // Within one chapter only the position matters, so sort is left out of the order.
        return __find("SELECT * FROM bookmark WHERE chapterId = ? ORDER BY pos", chapterId);
    }

    /** The rows of a query with one id argument. */
    private Single<List<Bookmark>> __find(String _sql, long _arg) {
        // The statement is bound now but released only in finalize, so it stays usable for each
        // subscription to the returned Single.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, _arg);
        return Single.fromCallable(new Callable<List<Bookmark>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Bookmark> call() {
                final Cursor _cursor = __db.query(_statement);
                try {
                        // Column indexes are looked up by name once per query; a missing column
                        // throws before any row is read.
                        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
                        final int _cursorIndexOfChapterId = _cursor.getColumnIndexOrThrow("chapterId");
                        final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
                        final int _cursorIndexOfPos = _cursor.getColumnIndexOrThrow("pos");
                        final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                        final int _cursorIndexOfChapter = _cursor.getColumnIndexOrThrow("chapter");
                        final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
                        // Sized from the row count. An empty result gives an empty list, never
                        // null.
                        final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final Bookmark _item;
                            final Long _tmpId;
                            // id and owner map to nullable Long and keep NULL as null; the other
                            // numeric columns are read straight into long.
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                            }
                            final long _tmpBookId;
                            _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
                            final long _tmpChapterId;
                            _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
                            final long _tmpSort;
                            _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                            final long _tmpPos;
                            _tmpPos = _cursor.getLong(_cursorIndexOfPos);
                            final String _tmpContent;
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                            final ChapterRecord _tmpChapter;
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfChapter);
                            // The raw text, which may be null, is handed to the converter to
                            // rebuild the ChapterRecord.
                            _tmpChapter = __chapterRecordConverter.fromText(_tmp);
                            final Long _tmpOwner;
                            if (_cursor.isNull(_cursorIndexOfOwner)) {
                                _tmpOwner = null;
                            } else {
                                _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
                            }
                            _item = new Bookmark(_tmpId,_tmpBookId,_tmpChapterId,_tmpSort,_tmpPos,_tmpContent,_tmpChapter,_tmpOwner);
                            _result.add(_item);
                        }
                        return _result;
                } finally {
                        // Closed in finally, so the cursor is freed even if a column lookup or the
                        // converter throws; that exception then reaches the Single's subscriber as
                        // an error.
                        _cursor.close();
                }
            }
        });
    }


    /** The entity's columns, in the table's order, as the insert and the update bind them. */
    private void __bindColumns(SupportSQLiteStatement stmt, Bookmark value) {
        // Indexes 1 to 8 follow the column list of both the INSERT and the UPDATE statements, so
        // changing either statement's column order means changing these indexes.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getBookId());
        stmt.bindLong(3, value.getChapterId());
        stmt.bindLong(4, value.getSort());
        stmt.bindLong(5, value.getPos());
        if (value.getContent() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getContent());
        }
        final String _tmp;
        // A null result from the converter is bound as SQL NULL.
        _tmp = __chapterRecordConverter.toText(value.getChapter());
        if (_tmp == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, _tmp);
        }
        if (value.getOwner() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, value.getOwner());
        }
    }
}
