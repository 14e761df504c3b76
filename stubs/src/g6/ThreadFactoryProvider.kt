// Stand-in (shrunk package of the engagement SDK core): named thread factories.
package g6

import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object ThreadFactoryProvider {
    @JvmStatic
    fun createThreadFactory(name: String, sdkInstance: SdkInstance): ThreadFactory {
        val count = AtomicInteger(1)
        return ThreadFactory { r -> Thread(r, "$name-${sdkInstance.instanceMeta.instanceId}-${count.getAndIncrement()}") }
    }
}
