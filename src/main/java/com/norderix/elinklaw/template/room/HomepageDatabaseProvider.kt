@file:JvmName("HomepageDatabaseProvider")

package com.norderix.elinklaw.template.room

import android.content.Context
import androidx.room.Room
import com.norderix.elinklaw.room.dao.UIItemDao
import com.norderix.elinklaw.room.databases.HomepageHistoryDatabase

private val MIGRATION_3_4 = FunctionTableMigration()

/**
 * Builds a new database instance on every call. Migration 3→4 keeps the existing rows.
 */
fun Context.getHomepageDao(): UIItemDao {
    return Room.databaseBuilder(
        this,
        HomepageHistoryDatabase::class.java,
        "homepage.db"
    ).addMigrations(MIGRATION_3_4)
        .build().uiItemDao()
}
