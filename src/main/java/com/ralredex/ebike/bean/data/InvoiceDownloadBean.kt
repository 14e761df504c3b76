package com.ralredex.ebike.bean.data

/** The answer of user/invoice/download: where the invoice PDF can be fetched. */
class InvoiceDownloadBean {
    var url: String? = null
}
