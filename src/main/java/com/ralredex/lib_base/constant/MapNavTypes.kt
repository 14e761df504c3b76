/*
 * Navigation map provider codes: Google map 1, Huawei map 2, China map 3.
 */
package com.ralredex.lib_base.constant

class MapNavTypes {
    companion object {
        // google
        const val NAV_GOOGLE_MAP = 1

        // huawei
        const val NAV_HUAWEI_MAP = 2

        // china
        const val NAV_CN_MAP = 3
    }
}
