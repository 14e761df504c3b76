// Stand-ins for the engagement SDK's account-scoped result base.
package com.moengage.core.model

class AccountMeta(val appId: String) {
    override fun toString(): String = "AccountMeta(appId='$appId')"
}

open class BaseData(val accountMeta: AccountMeta)
