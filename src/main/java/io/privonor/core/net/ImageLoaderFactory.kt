package io.privonor.core.net

import io.privonor.internal.imageloader.DefaultImageLoader

object ImageLoaderFactory : () -> DefaultImageLoader {
    /**
     * Builds a new loader on each call, using the executor scope from ExecutorProvider.
     */
    override fun invoke(): DefaultImageLoader {
        return DefaultImageLoader(executorScope = ExecutorProvider.getExecutorScope())
    }
}
