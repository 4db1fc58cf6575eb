/*
 * Implements UIItemDao over a RoomDatabase, and each suspend-style call becomes a block run by
 * DBUtil.performSuspending with the caller's continuation. Single-entity insert, update and delete
 * go through adapters built once in the constructor. Each adapter pairs a fixed SQL string with a
 * bind method that copies UIItem fields to numbered parameters. The two list queries and the
 * scoped delete each prepare their own statement, bind userID and officeID, and close it in
 * finally. Writes run on a writable connection inside a transaction, and reads run read-only
 * without one. Result rows are rebuilt into UIItem objects by looking columns up by name.
 */
package com.norderix.elinklaw.room.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.norderix.elinklaw.bean.response.homepage.UIItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class UIItemDaoImpl implements UIItemDao {
    /**
     * The database whose connections every operation borrows through performSuspending.
     */
    private final RoomDatabase __db;

    /**
     * Reused for every insert; only the bound values change between calls.
     */
    private final EntityInsertAdapter<UIItem> __insertAdapterOfUIItem;

    private final EntityDeleteOrUpdateAdapter<UIItem> __deleteAdapterOfUIItem;

    /**
     * A separate adapter from the delete one because the update SQL binds all 16 parameters, not
     * just the id.
     */
    private final EntityDeleteOrUpdateAdapter<UIItem> __updateAdapterOfUIItem;

    /**
     * Creates all three adapters up front; their SQL is fixed, so each call only needs binding.
     */
    public UIItemDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfUIItem = new EntityInsertAdapter<UIItem>() {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose the key when
                // id is an integer primary key. A nonzero id is kept, and under OR REPLACE it
                // replaces any existing row that has the same id or clashes on another unique
                // value. The 15 column names line up one for one with the 15 placeholders bound
                // below.
                return "INSERT OR REPLACE INTO `function_table` (`id`,`ampId`,`ampAddUrl`,`ampCategory`,`ampColor`,`ampColumnName`,`ampImg`,`ampQryUrl`,`ampSortOrder`,`ampUrl`,`ampIsTop`,`userID`,`officeID`,`ampType`,`ampCnt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement, @NonNull final UIItem entity) {
                // Parameter 1 is the id as a long; with the nullif above, binding 0 asks for a new
                // key.
                statement.bindLong(1, entity.getId());
                // Each nullable string binds NULL when absent and text otherwise. Each index must
                // match the column's position in the INSERT list, so adding a column means
                // shifting both.
                if (entity.getAmpId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getAmpId());
                }
                if (entity.getAmpAddUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getAmpAddUrl());
                }
                if (entity.getAmpCategory() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getAmpCategory());
                }
                if (entity.getAmpColor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getAmpColor());
                }
                if (entity.getAmpColumnName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getAmpColumnName());
                }
                if (entity.getAmpImg() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getAmpImg());
                }
                if (entity.getAmpQryUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getAmpQryUrl());
                }
                if (entity.getAmpSortOrder() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getAmpSortOrder());
                }
                if (entity.getAmpUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getAmpUrl());
                }
                if (entity.getAmpIsTop() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getAmpIsTop());
                }
                if (entity.getUserID() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getUserID());
                }
                if (entity.getOfficeID() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, entity.getOfficeID());
                }
                if (entity.getAmpType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, entity.getAmpType());
                }
                // ampCnt is bound as text, like every field here except the id.
                if (entity.getAmpCnt() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getAmpCnt());
                }
            }
        };
        this.__deleteAdapterOfUIItem = new EntityDeleteOrUpdateAdapter<UIItem>() {
            @Override
            @NonNull
            protected String createQuery() {
                // Deletes by id alone, ignoring every other field of the passed UIItem; an id that
                // matches no row deletes nothing.
                return "DELETE FROM `function_table` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement, @NonNull final UIItem entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfUIItem = new EntityDeleteOrUpdateAdapter<UIItem>() {
            @Override
            @NonNull
            protected String createQuery() {
                // Rewrites all 15 columns of the row matched by id, and ABORT makes a constraint
                // violation fail the statement and undo its change. SET id = ? and WHERE id = ?
                // both receive the entity's id, so the key itself is never altered.
                return "UPDATE OR ABORT `function_table` SET `id` = ?,`ampId` = ?,`ampAddUrl` = ?,`ampCategory` = ?,`ampColor` = ?,`ampColumnName` = ?,`ampImg` = ?,`ampQryUrl` = ?,`ampSortOrder` = ?,`ampUrl` = ?,`ampIsTop` = ?,`userID` = ?,`officeID` = ?,`ampType` = ?,`ampCnt` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement, @NonNull final UIItem entity) {
                // Parameters 1 to 15 follow the SET list in the same order as the insert binding.
                statement.bindLong(1, entity.getId());
                if (entity.getAmpId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getAmpId());
                }
                if (entity.getAmpAddUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getAmpAddUrl());
                }
                if (entity.getAmpCategory() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getAmpCategory());
                }
                if (entity.getAmpColor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getAmpColor());
                }
                if (entity.getAmpColumnName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getAmpColumnName());
                }
                if (entity.getAmpImg() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getAmpImg());
                }
                if (entity.getAmpQryUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getAmpQryUrl());
                }
                if (entity.getAmpSortOrder() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getAmpSortOrder());
                }
                if (entity.getAmpUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getAmpUrl());
                }
                if (entity.getAmpIsTop() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getAmpIsTop());
                }
                if (entity.getUserID() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getUserID());
                }
                if (entity.getOfficeID() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, entity.getOfficeID());
                }
                if (entity.getAmpType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, entity.getAmpType());
                }
                if (entity.getAmpCnt() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getAmpCnt());
                }
                // Parameter 16 fills the WHERE clause; an item whose id matches no row updates
                // nothing and yields a count of 0.
                statement.bindLong(16, entity.getId());
            }
        };
    }

    @NonNull
    public static List<java.lang.Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object update(final UIItem item, final Continuation<? super java.lang.Integer> $completion) {
        // false, true: a writable connection inside a transaction; the block's result, the number
        // of rows updated, reaches the caller through $completion.
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            return this.__updateAdapterOfUIItem.handle(_connection, item);
        }, $completion);
    }

    @Override
    public Object delete(final UIItem item, final Continuation<? super java.lang.Integer> $completion) {
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            // Uses the same write setup as update; the result is the number of rows deleted by id.
            return this.__deleteAdapterOfUIItem.handle(_connection, item);
        }, $completion);
    }

    @Override
    public Object insert(final UIItem item, final Continuation<? super java.lang.Long> $completion) {
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            // insertAndReturnId yields the row id of the inserted row, which for an id of 0 is the
            // key SQLite assigned.
            return this.__insertAdapterOfUIItem.insertAndReturnId(_connection, item);
        }, $completion);
    }

    @Override
    public Object listTopByUserAndOffice(final String userID, final String officeID,
                                         final Continuation<? super List<UIItem>> $completion) {
        // true, false: a read-only connection with no transaction.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
            // ampIsTop must equal the text 'Y' exactly. With IS, listTopByUserAndOffice("u1",
            // null) returns u1's top rows whose officeID is NULL, rows that = would never match.
            final String _sql = "SELECT * FROM function_table WHERE ampIsTop is 'Y' AND userID is ? AND officeID is ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // SQLite parameter indexes start at 1; userID fills the first placeholder and
                // officeID the second.
                int _argIndex = 1;
                // A null argument binds NULL rather than text, which the IS comparison then
                // matches against NULL columns.
                if (userID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, userID);
                }
                _argIndex = 2;
                if (officeID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, officeID);
                }
                // Column positions are looked up by name once, before stepping, so the order in
                // which SELECT * returns them does not matter; a missing column throws instead of
                // reading the wrong one.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfAmpId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampId");
                final int _columnIndexOfAmpAddUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampAddUrl");
                final int _columnIndexOfAmpCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampCategory");
                final int _columnIndexOfAmpColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampColor");
                final int _columnIndexOfAmpColumnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampColumnName");
                final int _columnIndexOfAmpImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampImg");
                final int _columnIndexOfAmpQryUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampQryUrl");
                final int _columnIndexOfAmpSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampSortOrder");
                final int _columnIndexOfAmpUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampUrl");
                final int _columnIndexOfAmpIsTop = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampIsTop");
                final int _columnIndexOfUserID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _columnIndexOfOfficeID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "officeID");
                final int _columnIndexOfAmpType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampType");
                final int _columnIndexOfAmpCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampCnt");
                // Rows are appended in the order step returns them; the query has no ORDER BY.
                final List<UIItem> _result = new ArrayList<UIItem>();
                // Each step advances one row, and the loop ends when step returns false, leaving
                // an empty list when nothing matched.
                while (_stmt.step()) {
                    final UIItem _item;
                    final int _tmpId;
                    // The stored id is read as a long and narrowed to int for UIItem; a value
                    // outside the int range is truncated by the cast.
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final String _tmpAmpId;
                    // Each text column reads as null when its SQL value is NULL and as text
                    // otherwise, so absent fields stay null on the UIItem.
                    if (_stmt.isNull(_columnIndexOfAmpId)) {
                        _tmpAmpId = null;
                    } else {
                        _tmpAmpId = _stmt.getText(_columnIndexOfAmpId);
                    }
                    final String _tmpAmpAddUrl;
                    if (_stmt.isNull(_columnIndexOfAmpAddUrl)) {
                        _tmpAmpAddUrl = null;
                    } else {
                        _tmpAmpAddUrl = _stmt.getText(_columnIndexOfAmpAddUrl);
                    }
                    final String _tmpAmpCategory;
                    if (_stmt.isNull(_columnIndexOfAmpCategory)) {
                        _tmpAmpCategory = null;
                    } else {
                        _tmpAmpCategory = _stmt.getText(_columnIndexOfAmpCategory);
                    }
                    final String _tmpAmpColor;
                    if (_stmt.isNull(_columnIndexOfAmpColor)) {
                        _tmpAmpColor = null;
                    } else {
                        _tmpAmpColor = _stmt.getText(_columnIndexOfAmpColor);
                    }
                    final String _tmpAmpColumnName;
                    if (_stmt.isNull(_columnIndexOfAmpColumnName)) {
                        _tmpAmpColumnName = null;
                    } else {
                        _tmpAmpColumnName = _stmt.getText(_columnIndexOfAmpColumnName);
                    }
                    final String _tmpAmpImg;
                    if (_stmt.isNull(_columnIndexOfAmpImg)) {
                        _tmpAmpImg = null;
                    } else {
                        _tmpAmpImg = _stmt.getText(_columnIndexOfAmpImg);
                    }
                    final String _tmpAmpQryUrl;
                    if (_stmt.isNull(_columnIndexOfAmpQryUrl)) {
                        _tmpAmpQryUrl = null;
                    } else {
                        _tmpAmpQryUrl = _stmt.getText(_columnIndexOfAmpQryUrl);
                    }
                    final String _tmpAmpSortOrder;
                    if (_stmt.isNull(_columnIndexOfAmpSortOrder)) {
                        _tmpAmpSortOrder = null;
                    } else {
                        _tmpAmpSortOrder = _stmt.getText(_columnIndexOfAmpSortOrder);
                    }
                    final String _tmpAmpUrl;
                    if (_stmt.isNull(_columnIndexOfAmpUrl)) {
                        _tmpAmpUrl = null;
                    } else {
                        _tmpAmpUrl = _stmt.getText(_columnIndexOfAmpUrl);
                    }
                    final String _tmpAmpIsTop;
                    if (_stmt.isNull(_columnIndexOfAmpIsTop)) {
                        _tmpAmpIsTop = null;
                    } else {
                        _tmpAmpIsTop = _stmt.getText(_columnIndexOfAmpIsTop);
                    }
                    final String _tmpUserID;
                    if (_stmt.isNull(_columnIndexOfUserID)) {
                        _tmpUserID = null;
                    } else {
                        _tmpUserID = _stmt.getText(_columnIndexOfUserID);
                    }
                    final String _tmpOfficeID;
                    if (_stmt.isNull(_columnIndexOfOfficeID)) {
                        _tmpOfficeID = null;
                    } else {
                        _tmpOfficeID = _stmt.getText(_columnIndexOfOfficeID);
                    }
                    final String _tmpAmpType;
                    if (_stmt.isNull(_columnIndexOfAmpType)) {
                        _tmpAmpType = null;
                    } else {
                        _tmpAmpType = _stmt.getText(_columnIndexOfAmpType);
                    }
                    final String _tmpAmpCnt;
                    if (_stmt.isNull(_columnIndexOfAmpCnt)) {
                        _tmpAmpCnt = null;
                    } else {
                        _tmpAmpCnt = _stmt.getText(_columnIndexOfAmpCnt);
                    }
                    // The constructor arguments follow the column order of the INSERT list, id
                    // first and ampCnt last.
                    _item = new UIItem(_tmpId, _tmpAmpId, _tmpAmpAddUrl, _tmpAmpCategory, _tmpAmpColor, _tmpAmpColumnName, _tmpAmpImg, _tmpAmpQryUrl, _tmpAmpSortOrder, _tmpAmpUrl, _tmpAmpIsTop, _tmpUserID, _tmpOfficeID, _tmpAmpType, _tmpAmpCnt);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing in finally releases the statement whether mapping finishes or throws.
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public Object listByUserAndOffice(final String userID, final String officeID,
                                      final Continuation<? super List<UIItem>> $completion) {
        // Same read-only setup as the top-items query but without the ampIsTop filter, so it
        // returns every row for the pair.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
            final String _sql = "SELECT * FROM function_table WHERE userID is ? AND officeID is ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null userID binds NULL and, through IS, selects rows whose userID is NULL.
                if (userID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, userID);
                }
                _argIndex = 2;
                if (officeID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, officeID);
                }
                // Resolved by name as in the top-items query, so a change in table column order is
                // tolerated.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfAmpId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampId");
                final int _columnIndexOfAmpAddUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampAddUrl");
                final int _columnIndexOfAmpCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampCategory");
                final int _columnIndexOfAmpColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampColor");
                final int _columnIndexOfAmpColumnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampColumnName");
                final int _columnIndexOfAmpImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampImg");
                final int _columnIndexOfAmpQryUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampQryUrl");
                final int _columnIndexOfAmpSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampSortOrder");
                final int _columnIndexOfAmpUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampUrl");
                final int _columnIndexOfAmpIsTop = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampIsTop");
                final int _columnIndexOfUserID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userID");
                final int _columnIndexOfOfficeID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "officeID");
                final int _columnIndexOfAmpType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampType");
                final int _columnIndexOfAmpCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ampCnt");
                final List<UIItem> _result = new ArrayList<UIItem>();
                while (_stmt.step()) {
                    final UIItem _item;
                    final int _tmpId;
                    // Narrowed to int exactly as in the top-items mapping.
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final String _tmpAmpId;
                    if (_stmt.isNull(_columnIndexOfAmpId)) {
                        _tmpAmpId = null;
                    } else {
                        _tmpAmpId = _stmt.getText(_columnIndexOfAmpId);
                    }
                    final String _tmpAmpAddUrl;
                    if (_stmt.isNull(_columnIndexOfAmpAddUrl)) {
                        _tmpAmpAddUrl = null;
                    } else {
                        _tmpAmpAddUrl = _stmt.getText(_columnIndexOfAmpAddUrl);
                    }
                    final String _tmpAmpCategory;
                    if (_stmt.isNull(_columnIndexOfAmpCategory)) {
                        _tmpAmpCategory = null;
                    } else {
                        _tmpAmpCategory = _stmt.getText(_columnIndexOfAmpCategory);
                    }
                    final String _tmpAmpColor;
                    if (_stmt.isNull(_columnIndexOfAmpColor)) {
                        _tmpAmpColor = null;
                    } else {
                        _tmpAmpColor = _stmt.getText(_columnIndexOfAmpColor);
                    }
                    final String _tmpAmpColumnName;
                    if (_stmt.isNull(_columnIndexOfAmpColumnName)) {
                        _tmpAmpColumnName = null;
                    } else {
                        _tmpAmpColumnName = _stmt.getText(_columnIndexOfAmpColumnName);
                    }
                    final String _tmpAmpImg;
                    if (_stmt.isNull(_columnIndexOfAmpImg)) {
                        _tmpAmpImg = null;
                    } else {
                        _tmpAmpImg = _stmt.getText(_columnIndexOfAmpImg);
                    }
                    final String _tmpAmpQryUrl;
                    if (_stmt.isNull(_columnIndexOfAmpQryUrl)) {
                        _tmpAmpQryUrl = null;
                    } else {
                        _tmpAmpQryUrl = _stmt.getText(_columnIndexOfAmpQryUrl);
                    }
                    final String _tmpAmpSortOrder;
                    if (_stmt.isNull(_columnIndexOfAmpSortOrder)) {
                        _tmpAmpSortOrder = null;
                    } else {
                        _tmpAmpSortOrder = _stmt.getText(_columnIndexOfAmpSortOrder);
                    }
                    final String _tmpAmpUrl;
                    if (_stmt.isNull(_columnIndexOfAmpUrl)) {
                        _tmpAmpUrl = null;
                    } else {
                        _tmpAmpUrl = _stmt.getText(_columnIndexOfAmpUrl);
                    }
                    final String _tmpAmpIsTop;
                    if (_stmt.isNull(_columnIndexOfAmpIsTop)) {
                        _tmpAmpIsTop = null;
                    } else {
                        _tmpAmpIsTop = _stmt.getText(_columnIndexOfAmpIsTop);
                    }
                    final String _tmpUserID;
                    if (_stmt.isNull(_columnIndexOfUserID)) {
                        _tmpUserID = null;
                    } else {
                        _tmpUserID = _stmt.getText(_columnIndexOfUserID);
                    }
                    final String _tmpOfficeID;
                    if (_stmt.isNull(_columnIndexOfOfficeID)) {
                        _tmpOfficeID = null;
                    } else {
                        _tmpOfficeID = _stmt.getText(_columnIndexOfOfficeID);
                    }
                    final String _tmpAmpType;
                    if (_stmt.isNull(_columnIndexOfAmpType)) {
                        _tmpAmpType = null;
                    } else {
                        _tmpAmpType = _stmt.getText(_columnIndexOfAmpType);
                    }
                    final String _tmpAmpCnt;
                    if (_stmt.isNull(_columnIndexOfAmpCnt)) {
                        _tmpAmpCnt = null;
                    } else {
                        _tmpAmpCnt = _stmt.getText(_columnIndexOfAmpCnt);
                    }
                    // One UIItem per row, in the order SQLite returns them, which is unspecified
                    // without ORDER BY.
                    _item = new UIItem(_tmpId, _tmpAmpId, _tmpAmpAddUrl, _tmpAmpCategory, _tmpAmpColor, _tmpAmpColumnName, _tmpAmpImg, _tmpAmpQryUrl, _tmpAmpSortOrder, _tmpAmpUrl, _tmpAmpIsTop, _tmpUserID, _tmpOfficeID, _tmpAmpType, _tmpAmpCnt);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closed even when a column lookup or read throws.
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public Object deleteByUserAndOffice(final String userID, final String officeID,
                                        final Continuation<? super java.lang.Integer> $completion) {
        // A write inside a transaction, like the single-entity operations, but matching on the
        // user and office pair instead of id.
        return DBUtil.performSuspending(__db, false, true, (_connection) -> {
            // IS applies here as well, so deleteByUserAndOffice(null, null) removes only the rows
            // where both columns are NULL, not every row.
            final String _sql = "DELETE FROM function_table WHERE userID is ? AND officeID is ?";
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // Binding follows the same rule as the queries: NULL for a null argument, text
                // otherwise.
                if (userID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, userID);
                }
                _argIndex = 2;
                if (officeID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, officeID);
                }
                // A DELETE yields no result rows, so a single step runs it to completion.
                _stmt.step();
                // Returns the changed-row count the connection reports after the step; within this
                // block the DELETE is the statement just run.
                return SQLiteConnectionUtil.getTotalChangedRows(_connection);
            } finally {
                // The statement is released whether the step succeeds or throws.
                _stmt.close();
            }
        }, $completion);
    }
}
