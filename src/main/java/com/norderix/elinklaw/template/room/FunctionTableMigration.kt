/*
 * Room migration from schema 3 to 4 that adds two text columns, ampType and ampCnt, to
 * function_table; existing rows get null in both.
 */
package com.norderix.elinklaw.template.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FunctionTableMigration : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE function_table ADD COLUMN ampType TEXT DEFAULT null")
        database.execSQL("ALTER TABLE function_table ADD COLUMN ampCnt TEXT DEFAULT null")
    }
}
