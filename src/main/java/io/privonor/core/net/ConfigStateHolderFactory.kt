package io.privonor.core.net

/**
 * Each call builds a new ConfigStateHolder over the optimized preference storage.
 */
internal object ConfigStateHolderFactory : () -> ConfigStateHolder {
    override fun invoke()= ConfigStateHolder(AppContextHolder.OPTIMIZED_PREFERENCE_STORAGE.value)
}
