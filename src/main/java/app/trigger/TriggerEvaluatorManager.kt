/*
 * Loads the optional trigger evaluator module's handler on first use and routes module info and
 * database migration calls to it. If the module class can't be instantiated, the handler is null.
 * Then moduleInfo yields an empty list and migration only logs.
 */
package app.trigger

import android.content.Context
import com.moengage.core.internal.logger.Logger
import app.model.ModuleInfo
import com.moengage.core.internal.model.SdkInstance
import app.storage.DatabaseAdapter
import com.moengage.trigger.evaluator.internal.l_2

internal object TriggerEvaluatorManager {
    private const val TAG = "Core_TriggerEvaluatorManager"

    /**
     * The lazy delegate runs createHandler once, synchronized by default; a null result is cached
     * too, so a failed load is never retried.
     */
    private val handlerLazy by lazy {
        createHandler()
    }

    // Instantiates the handler of the optional trigger evaluator module by reflection.
    private fun createHandler(): TriggerEvaluatorHandler? {
        return try {
            // Catching Throwable also covers NoClassDefFoundError when the class is absent at
            // runtime, and ClassCastException if it doesn't implement the interface.
            l_2::class.java.newInstance() as TriggerEvaluatorHandler
        } catch (ignored: Throwable) {
            Logger.log(3) {
                "$TAG loadHandler() : TriggerEvaluator module not integrated"
            }
            null
        }
    }

    val moduleInfo: List<ModuleInfo>
        get() = getHandler()?.getModuleInfo() ?: emptyList()

    fun getHandler(): TriggerEvaluatorHandler? {
        return handlerLazy
    }

    fun dispatchDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    ) {
        // Logged through the encrypted instance's logger before the null check, so this line
        // appears even when no module is integrated.
        encryptedSdkInstance.logger.log {
            "$TAG onDatabaseMigration() : "
        }
        getHandler()?.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unencryptedDbAdapter,
            encryptedDbAdapter
        )
    }
}
