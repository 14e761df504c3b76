/*
 * Immutable pair of an optional spot list and a riding flag.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.lib_base.bean.data.ScenicSpotBean

data class ScenicSpotListWrap(
    val list: List<ScenicSpotBean>? = null,
    val isRiding: Boolean = false
)
