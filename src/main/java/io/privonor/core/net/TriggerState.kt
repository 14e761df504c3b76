/*
 * Mutable state for one reward trigger; source starts empty and the other fields start null.
 */
package io.privonor.core.net

internal class TriggerState(val type: RewardType) {
    var source = ""
    var key: String? = null
    var value: String? = null
    var label: String? = null
    var details: String? = null
}
