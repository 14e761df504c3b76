/*
 * Returns true if the throwable or any cause in its chain is a causeType instance.
 */
package io.privonor.core.net

internal object CauseChecker {
    fun isCausedBy(e: Throwable?, causeType: Class<*>): Boolean {
        return e != null && (causeType.isInstance(e) || isCausedBy(e.cause, causeType))
    }
}
