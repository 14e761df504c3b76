package io.privonor.core.net

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/** The SDK's initialisation state, shared by the facade and the init flow. */
internal object InitState {
    /** Set once the backend accepted an init. */
    val initialized = AtomicBoolean(false)

    /** The same flag, under the name the catalog intent code reads. */
    val sdkInitialized: AtomicBoolean get() = initialized

    val initializing = AtomicBoolean(false)
    val initInProgress = AtomicBoolean(false)
    val initStarted = AtomicBoolean(false)
    val initFinished = AtomicBoolean(false)
    val analyticsIdSet = AtomicBoolean(false)

    /** Listeners of an init that waits for the one in flight. */
    val pendingListeners: MutableList<Any> = CopyOnWriteArrayList()
    val inflightListeners: MutableList<Any> = CopyOnWriteArrayList()
}
