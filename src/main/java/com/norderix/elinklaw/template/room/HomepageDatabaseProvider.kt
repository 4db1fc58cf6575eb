/*
 * Gives any Context the UIItemDao of one shared homepage.db Room database per process.
 */
@file:JvmName("HomepageDatabaseProvider")

package com.norderix.elinklaw.template.room

import android.content.Context
import androidx.room.Room
import com.norderix.elinklaw.room.dao.UIItemDao
import com.norderix.elinklaw.room.databases.HomepageHistoryDatabase

private val MIGRATION_3_4 = FunctionTableMigration()

@Volatile
private var homepageDatabase: HomepageHistoryDatabase? = null

/**
 * Builds the database instance once and reuses it on later calls. Migration 3→4 keeps the existing rows.
 */
fun Context.getHomepageDao(): UIItemDao {
    // Double-checked locking: the volatile field lets threads see a finished instance, and the
    // second null check inside the lock stops two threads building it. applicationContext keeps
    // the database from holding an Activity.
    val db = homepageDatabase ?: synchronized(HomepageHistoryDatabase::class.java) {
        homepageDatabase ?: Room.databaseBuilder(
            applicationContext,
            HomepageHistoryDatabase::class.java,
            "homepage.db"
        ).addMigrations(MIGRATION_3_4)
            .build().also { homepageDatabase = it }
    }
    return db.uiItemDao()
}
