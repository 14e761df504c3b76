/*
 * Upserts one package's signature into the AppSignature table inside a single transaction. An
 * insert that ignores conflicts is tried first. If it returns -1, the existing row matching
 * package_name is updated with the same values instead.
 */
package io.privonor.core.net

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

internal class SignatureStoreAction(
    private val databaseHolder: DatabaseHolder,
    private val packageName: String, private val signature: String
) : () -> Unit {
    override fun invoke() {
        val db: SQLiteDatabase = databaseHolder.helper.value.writableDatabase
        val values = ContentValues(2).apply {
            put("package_name", packageName)
            put("signature", signature)
        }
        db.beginTransaction()
        try {
            // insert, or update the stored row when the package already exists
            if (db.insertWithOnConflict(
                    "AppSignature",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
                db.update(
                    "AppSignature",
                    values,
                    "package_name = ?",
                    arrayOf(packageName))
            }
            // Without this call endTransaction rolls back, so an exception from the insert or
            // update discards both.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
