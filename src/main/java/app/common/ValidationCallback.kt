/*
 * Receives a single pass or fail result, which PlaytimeManager uses to report SDK readiness.
 */
package app.common

interface ValidationCallback {
    fun onValidated(valide: Boolean)
}
