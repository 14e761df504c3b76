package io.privonor.core.net

import android.app.Application
import android.os.Build
import io.privonor.logger.LogTag
import java.util.concurrent.atomic.AtomicReference

/**
 * Tells whether the SDK runs in the app's main process, whose name is the app's package. Init
 * records the package names; until then every process counts as the main one.
 */
internal object MainProcessChecker {
    val logTag = LogTag("MAIN_PROCESS", LogTags.core)

    /** The main process's name, when init had to record it apart from the current package. */
    val mainPackage = AtomicReference<String?>(null)

    /** The app's package, recorded by init. */
    val currentPackage = AtomicReference<String?>(null)

    fun isMainProcess(): Boolean {
        val main = mainPackage.get() ?: currentPackage.get() ?: return true
        val process = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
        return process == null || process == main
    }
}
