package io.privonor.core.net

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SDK's own database: the partner apps' list, their reward levels and their signing
 * certificates. One per process ([instance]), created by [CacheInstanceProvider]; the file is
 * opened on first use.
 */
class DatabaseHolder(context: Context) {
    val helper: Lazy<SQLiteOpenHelper> = lazy { Helper(context.applicationContext ?: context) }

    fun getDatabaseHelper(): SQLiteOpenHelper = helper.value

    private class Helper(context: Context) : SQLiteOpenHelper(context, "privonor_sdk.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE AppList (package_name TEXT PRIMARY KEY)")
            db.execSQL(
                "CREATE TABLE RewardLevel (package_name TEXT NOT NULL, level INTEGER NOT NULL, seconds INTEGER, " +
                    "value TEXT, currency TEXT, PRIMARY KEY (package_name, level))"
            )
            db.execSQL("CREATE TABLE AppSignature (package_name TEXT PRIMARY KEY, signature TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    companion object {
        @Volatile
        var instance: DatabaseHolder? = null
    }
}
