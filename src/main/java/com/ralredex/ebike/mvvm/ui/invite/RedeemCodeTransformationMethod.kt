package com.ralredex.ebike.mvvm.ui.invite

import android.text.method.ReplacementTransformationMethod

/**
 * Shows a typed redeem code in capitals; the field's text keeps what was typed.
 */
class RedeemCodeTransformationMethod : ReplacementTransformationMethod() {
    override fun getOriginal(): CharArray = CharArray(26) { 'a' + it }

    override fun getReplacement(): CharArray = CharArray(26) { 'A' + it }
}
