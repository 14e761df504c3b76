/*
 * The contract each check implements: a signal type and a detect call.
 */
package app.security

import android.content.Context

interface SecurityDetector {
    val type: SignalType

    fun detect(context: Context): SecuritySignal
}
