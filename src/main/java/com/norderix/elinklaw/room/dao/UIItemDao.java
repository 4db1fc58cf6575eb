/*
 * Room DAO for the function_table rows that map to UIItem, written as the Java form of Kotlin
 * suspend functions. Each method takes a Continuation and returns Object, and the real result is
 * delivered through that continuation. Writes report an Integer row count, insert reports a Long
 * row id, and the queries yield a List of UIItem. The bulk query and delete are scoped by the pair
 * of userID and officeID, while the single-item operations work on one entity.
 */
package com.norderix.elinklaw.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.norderix.elinklaw.bean.response.homepage.UIItem;

@Dao
public interface UIItemDao {
    @Update
    @app.annotations.Nullable
    public Object update(
            @app.annotations.NotNull
            UIItem item,
            @app.annotations.NotNull
            kotlin.coroutines.Continuation<? super java.lang.Integer> $completion
    );

    @Delete
    @app.annotations.Nullable
    public Object delete(
            @app.annotations.NotNull
            UIItem item,
            @app.annotations.NotNull
            kotlin.coroutines.Continuation<? super java.lang.Integer> $completion
    );

    /**
     * onConflict 1 selects REPLACE, so inserting a row that collides with an existing key replaces
     * the old row instead of failing.
     */
    @Insert(onConflict = 1)
    @app.annotations.Nullable
    public Object insert(
            @app.annotations.NotNull
            UIItem item,
            @app.annotations.NotNull
            kotlin.coroutines.Continuation<? super java.lang.Long> $completion
    );

    /**
     * Compares with IS rather than =, so a null userID or officeID matches rows whose column is
     * NULL.
     */
    @Query("SELECT * FROM function_table WHERE ampIsTop is 'Y' AND userID is :userID AND officeID is :officeID")
    @app.annotations.Nullable
    public Object listTopByUserAndOffice(
            @app.annotations.Nullable
            java.lang.String userID,
            @app.annotations.Nullable
            java.lang.String officeID,
            @app.annotations.NotNull
            kotlin.coroutines.Continuation<? super java.util.List<UIItem>> $completion
    );

    @Query("SELECT * FROM function_table WHERE userID is :userID AND officeID is :officeID")
    @app.annotations.Nullable
    public Object listByUserAndOffice(
            @app.annotations.Nullable
            java.lang.String userID,
            @app.annotations.Nullable
            java.lang.String officeID,
            @app.annotations.NotNull
            kotlin.coroutines.Continuation<? super java.util.List<UIItem>> $completion
    );

    @Query("DELETE FROM function_table WHERE userID is :userID AND officeID is :officeID")
    @app.annotations.Nullable
    public Object deleteByUserAndOffice(
            @app.annotations.Nullable
            java.lang.String userID,
            @app.annotations.Nullable
            java.lang.String officeID,
            @app.annotations.NotNull
            kotlin.coroutines.Continuation<? super java.lang.Integer> $completion
    );
}
