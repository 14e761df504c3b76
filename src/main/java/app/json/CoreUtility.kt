/*
 * Checks whether a set of classes can be loaded by this class's loader, logging on the first
 * failure.
 */
package app.json

import com.moengage.core.internal.logger.Logger
import java.util.Arrays

internal class CoreUtility {
    private val tag = "Core_CoreUtility"

    fun checkClassesOnPath(classPaths: Array<String>): Boolean {
        return try {
            classPaths.forEach {
                // Passing false loads each class without running its static initializers; the
                // first class that cannot be loaded ends the loop and the method returns false.
                Class.forName(it, false,
                    CoreUtility::class.java.getClassLoader()
                )
            }
            true
        } catch (e: Throwable) {
            Logger.print(1) { "$tag verifyClassOnPath() : One of the ${Arrays.toString(classPaths)} not found." }
            false
        }
    }
}
