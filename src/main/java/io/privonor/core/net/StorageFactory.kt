package io.privonor.core.net

import io.privonor.logger.LogConfig
import io.privonor.storage.Storage
import kotlin.jvm.internal.Lambda

// compiler-generated
internal object StorageFactory : Lambda<Storage>(0), () -> Storage {
    override fun invoke(): Storage {
        // Each call builds a new Storage named "privonor", logging under the storage tag.
        return Storage(
            AppContextHolder.appContext,
            "privonor",
            LogConfig(LoggerHolder.logger.value, LogTags.storage),
            AppContextHolder.moshi.value
        )
    }
}
