/*
 * Adapts an Android SQLiteStatement to SupportSQLiteStatement: the superclass gets the same
 * delegate for binding, and each execution method forwards to the framework statement and returns
 * its result unchanged.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package androidx.sqlite.db.framework

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Wrapper around [SQLiteStatement] to implement [SupportSQLiteStatement] interface.
 */
internal class FrameworkSQLiteStatement(delegate: SQLiteStatement) :
    FrameworkSQLiteProgram(delegate), SupportSQLiteStatement {

    /**
     * Same object handed to the superclass, kept typed as SQLiteStatement so the execution calls
     * below need no cast.
     */
    private val statement: SQLiteStatement = delegate

    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun simpleQueryForLong(): Long {
        return statement.simpleQueryForLong()
    }

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }

    override fun simpleQueryForString(): String? {
        return statement.simpleQueryForString()
    }

    override fun execute() {
        statement.execute()
    }


}
