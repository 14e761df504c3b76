/*
 * Deletes every AppList row whose package_name is in the set, binding one "?" placeholder per
 * package.
 */
package io.privonor.core.net

class AppListDeleter(
    private val database: DatabaseHolder,
    private val packages: Set<String>
) : () -> Unit {
    override fun invoke() {
        val db = database.getDatabaseHelper().getWritableDatabase()
        db.delete(
            "AppList",
            "package_name IN (${packages.joinToString(",") { "?" }})",
            packages.toTypedArray()
        )
    }
}
