/*
 * Builds a new DefaultImageLoader on each call, backed by the shared, lazily created executor
 * scope.
 */
package io.privonor.core.net

import io.privonor.internal.imageloader.DefaultImageLoader

internal object ImageLoaderFactory : () -> DefaultImageLoader {
    override fun invoke(): DefaultImageLoader {
        return DefaultImageLoader(exec = ExecutorProvider.executorScope.value)
    }
}
