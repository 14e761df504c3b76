/*
 * Data class, so equality and copy cover all three fields; the nullable strings start empty.
 */
package com.ralredex.ebike.bean

data class CdbReportItemBean(var itemType: String?= "", var itemTypeDes: String?= "",var selected: Boolean = false)
