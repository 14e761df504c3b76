/*
 * Holds the SDK's process-wide objects, each built lazily on first access. The lazy blocks written
 * here read appContext or storage, so init must run before any of them is first used, or the
 * lateinit read throws. Several properties are aliases that return the same Lazy, so every caller
 * shares one instance.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.internal.lifecycle.AppStateNotifier
import com.squareup.moshi.Moshi
import io.privonor.storage.Storage

/**
 * The SDK's shared objects, each made on first use from the application context that [init]
 * stores. The same object is reachable under the names its callers use.
 */
internal object AppContextHolder {
    @Volatile
    lateinit var appContext: Context
        private set

    /** Stores the application context once; later calls keep the first. */
    fun init(context: Context) {
        // A quick check without the lock; the synchronized recheck below keeps two racing first
        // calls from both storing a context.
        if (::appContext.isInitialized) return
        synchronized(this) {
            // Falls back to the given context when it has no application context.
            if (!::appContext.isInitialized) appContext = context.applicationContext ?: context
        }
    }

    /**
     * Kotlin's lazy is synchronized by default, so each object is built at most once, even when
     * first accessed concurrently.
     */
    val moshi: Lazy<Moshi> = lazy { com.squareup.moshi.Moshi.Builder().build() }

    val storage: Lazy<Storage> = lazy(StorageFactory)

    fun getStorage(): Storage = storage.value

    val sharedPreferenceRepository: Lazy<SharedPreferenceRepository> = lazy(SharedPreferenceRepositoryProvider)
    val preferences: Lazy<SharedPreferenceRepository> get() = sharedPreferenceRepository
    val userPreferences: Lazy<SharedPreferenceRepository> get() = sharedPreferenceRepository
    val sharedPrefs: SharedPreferenceRepository get() = sharedPreferenceRepository.value

    fun getPreferenceRepository(): SharedPreferenceRepository = sharedPreferenceRepository.value

    val appStateNotifier: Lazy<AppStateNotifier> = lazy(AppStateNotifierFactory.instance)
    val APP_STATE_NOTIFIER: Lazy<AppStateNotifier> get() = appStateNotifier

    val manifestHolder: Lazy<ManifestHolder> = lazy { ManifestHolder(ApplicationMetadata(appContext)) }
    val manifestInfo: Lazy<ManifestHolder> get() = manifestHolder

    val vpnDetector: Lazy<VpnDetector> = lazy { VpnDetector(appContext) }

    val passkeyHolder: Lazy<PasskeyHolder> = lazy { PasskeyHolder(storage.value) }

    val configStateHolder: Lazy<StorageHolder> = lazy(ConfigStateHolderFactory)

    val telemetryConfigHolder: Lazy<TelemetryConfigHolder> = lazy(TelemetryConfigHolderFactory)

    val authenticationState: Lazy<AuthenticationStateHolder> = lazy { AuthenticationStateHolder(storage.value) }

    val clickInfoRepository: Lazy<ClickInfoRepository> =
        lazy { ClickInfoRepository(storage.value, authenticationState.value) }
}
