/*
 * Declares the Room database, at schema version 4, that stores UIItem rows and hands out their DAO
 * through uiItemDao.
 */
package com.norderix.elinklaw.room.databases;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.annotations.NotNull;

import com.norderix.elinklaw.bean.response.homepage.UIItem;
import com.norderix.elinklaw.room.dao.UIItemDao;

@Database(entities = UIItem.class,version = 4)
public abstract class HomepageHistoryDatabase extends RoomDatabase {

    @NotNull
    public abstract UIItemDao uiItemDao();

}
