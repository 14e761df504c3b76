/*
 * Pairs an optional auth name with a flag, and both have defaults.
 */
package com.ralredex.ebike.bean.data

data class SwitchAreaBean(
    var authName: String? = "",
    var isNeedSwitch: Boolean = false,
)
