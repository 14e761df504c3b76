/*
 * Partner store location codes: online 1, offline 0.
 */
package com.ralredex.lib_base.constant

class PartnerStoreType {
    companion object {
        //线上
        const val STORE_ONLINE = 1

        //线下
        const val STORE_OFFLINE = 0
    }
}
