/*
 * Omise payment source type identifiers for the supported wallets, all lowercase with underscores.
 */
package com.ralredex.lib_base.constant

class OmiseSourceTypes {
    companion object {
        const val OMISE_ALI_PAY = "alipay"
        const val OMISE_ALIHK_PAY = "alipay_hk"
        const val OMISE_WECHAT_PAY = "wechat_pay"
        const val OMISE_TOUCH_PAY = "touch_n_go"
        const val OMISE_KAKAO_PAY = "kakaopay"
    }
}
