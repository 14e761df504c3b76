/*
 * Receives the bank picked in PayControl's LINE Pay bank dialog.
 */
package com.ralredex.ebike.mvp.order

import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo

interface BankSelectListener {
    fun onSupportedBankSelected(bean: PayLineSupportedBanksInfo)
}
