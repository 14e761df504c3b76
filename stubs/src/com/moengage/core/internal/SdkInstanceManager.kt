// Stand-in for the engagement SDK's instance registry.
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.InitConfig
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

object SdkInstanceManager {
    private val instances = ConcurrentHashMap<String, SdkInstance>()

    @Volatile
    private var defaultInstance: SdkInstance? = null

    fun initialiseDefault(context: Context, appId: String): SdkInstance {
        val instance = instances.getOrPut(appId) { SdkInstance(InstanceMeta(appId, true), InitConfig(appId)) }
        defaultInstance = instance
        return instance
    }

    @JvmStatic
    fun getDefaultInstance(): SdkInstance? = defaultInstance

    @JvmStatic
    fun getInstance(appId: String): SdkInstance? = instances[appId]

    @JvmStatic
    fun getInstanceForAppId(appId: String): SdkInstance? = instances[appId]

    @JvmStatic
    fun getAllInstances(): Map<String, SdkInstance> = instances.toMap()
}
