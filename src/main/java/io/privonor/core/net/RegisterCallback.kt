/*
 * Each invocation adds the held action to ClickNotifierRegistry.listeners again, so repeated calls
 * can register it more than once.
 */
package io.privonor.core.net

import kotlin.jvm.internal.Lambda

// compiler-generated
internal class RegisterCallback(@JvmField val action: ClickRegistrationAction) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        ClickNotifierRegistry.listeners.add(action)
    }
}
