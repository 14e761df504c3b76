/*
 * Contract for the optional trigger evaluator module, reached through TriggerEvaluatorManager;
 * besides ModuleProvider's module info, it receives both unencrypted and encrypted instances and
 * adapters during database migration.
 */
package app.trigger

import android.content.Context
import app.core.sdk.ModuleProvider
import com.moengage.core.internal.model.SdkInstance
import app.storage.DatabaseAdapter

internal interface TriggerEvaluatorHandler : ModuleProvider {

    fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    )
}
