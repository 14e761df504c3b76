/*
 * Deletes one package's RewardLevel rows above the given level; for example, level 3 keeps levels
 * up to 3 and removes 4 and higher.
 */
package io.privonor.core.net

class RewardLevelDeleter(
    private val database: DatabaseHolder,
    private val level: Int,
    private val packageName: String
) : () -> Unit {
    override fun invoke() {
        val db = database.getDatabaseHelper().getWritableDatabase()
        db.delete("RewardLevel", "package_name = ? AND level > $level", arrayOf(packageName))
    }
}
