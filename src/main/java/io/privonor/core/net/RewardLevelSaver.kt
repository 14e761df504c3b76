package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.util.ArrayList

/**
 * Upserts every reward level in one transaction, keyed by package name and level. An empty list
 * commits an empty transaction.
 */
internal class RewardLevelSaver(
    private val databaseHolder: DatabaseHolder,
    private val rewardLevels: ArrayList<RewardLevel>
) : () -> Unit {

    override fun invoke() {
        val database = databaseHolder.helper.value.writableDatabase

        // No row is committed until setTransactionSuccessful; endTransaction without it rolls back
        // every insert and update.
        database.beginTransaction()
        for (entry in rewardLevels) {
            val values = ContentValues().apply {
                put("level", entry.level)
                put("package_name", entry.packageName)
                put("seconds", entry.seconds)
                put("value", entry.value)
                put("currency", entry.currency)
            }

            // SQLITE_CONFLICT_IGNORE returns -1 if row already exists
            val rowExists = (database.insertWithOnConflict(
                "RewardLevel",
                null,
                values,
                SQLiteDatabase.CONFLICT_IGNORE
            ) == -1L)

            // if not inserted then row exists. Need to update
            if (rowExists) {
                // There are two places that need to match:
                // Parameter for 'where' and column names in the WHERE clause.
                val whereArgs = arrayOf<String?>(
                    entry.packageName,
                    entry.level.toString()
                )

                // The update rewrites all five columns, the key columns with equal values.
                // Example: level 2 of an already stored package gets new seconds, value and
                // currency.
                database.update(
                    "RewardLevel",
                    values,
                    "package_name = ? AND level = ?",
                    whereArgs
                )
            }
        }
        database.setTransactionSuccessful()
        database.endTransaction()
    }
}
