package lifecycle

import android.content.Context
import app.core.sdk.ModuleProvider
import com.moengage.core.internal.model.SdkInstance

/**
 * Each callback is given the Context and SdkInstance to act on; as a ModuleProvider, implementers
 * must also meet that contract.
 */
internal interface AppLifecycleListener : ModuleProvider {
    /**
     * Notifies that the app is moved to foreground.
     */
    fun onAppOpen(context: Context, sdkInstance: SdkInstance)

    /**
     * Notifies that the app is moved to background.
     *
     * @param context Context of the current module.
     *
     * @param sdkInstance current SDK instance.
     */
    fun onAppBackground(context: Context, sdkInstance: SdkInstance)

    /**
     * Notifies that the app is closed.
     *
     * @param context Context of the current module.
     *
     * @param sdkInstance Current sdk instance.
     */
    fun onAppClose(context: Context, sdkInstance: SdkInstance)

    /**
     * Clears the data.
     */
    fun clearData(context: Context, sdkInstance: SdkInstance)
}
