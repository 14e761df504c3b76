package com.ralredex.ebike.bean.data

/** The answer of store/admin/export: where the exported redemption sheet can be fetched. */
class UnderWriteOffExportBean {
    var url: String? = null
}
