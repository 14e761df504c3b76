/*
 * Chooses a contact channel by region and hands the chosen value to CommonUtil, either to open
 * another app or to start an email. When the partner id from RegionConfigManager equals the
 * Thailand tag's id, the Th values are used; for any other partner id the Sg values are used. Each
 * entry point returns at once for a null activity. One shared instance is reached through the
 * companion's instance property, which returns the object created by the private holder.
 */
package com.ralredex.ebike.manager

import android.app.Activity
import com.ralredex.ebike.strategy.AppTypeTag
import com.ralredex.ebike.utils.CommonUtil

class ContactUsManager {
    private object ContactUsHolder {
        private val manager: ContactUsManager = ContactUsManager()

        fun getManager(): ContactUsManager {
            return manager
        }
    }

    /**
     * Opens a chat link in another app: the Line link together with the Line package name for the
     * Thailand partner, or the WhatsApp link together with the WhatsApp package name for every
     * other partner.
     */
    fun contactUsByApp(activity: Activity?) {
        if (null == activity) {
            return
        }
        if (RegionConfigManager.getInstance().partnerId == AppTypeTag.Thailand.parintId) {
            CommonUtil.actionOtherApp(activity, contactUsLineTh, "jp.naver.line.android")
        } else {
            CommonUtil.actionOtherApp(activity, contactUsWhatsAppSg, "com.whatsapp")
        }
    }

    /**
     * These are per-region contact values. The Th values are read only when the partner id matches
     * Thailand, and the Sg values are read for any other id.
     */
    val contactUsEmailTh: String = "hello@company-th.example"
    val contactUsLineTh: String = "https://lin.ee/example"
    val joinPartnerTh: String = "partner@company-th.example"
    val contactUsEmailSg: String = "support@company-sg.example"
    val contactUsWhatsAppSg: String = "https://api.whatsapp.com/send?phone=0000000000"
    val joinPartnerSg: String = "partnership@company-sg.example"

    fun contactUsByEmail(activity: Activity?) {
        if (null == activity) {
            return
        }
        if (RegionConfigManager.getInstance().partnerId == AppTypeTag.Thailand.parintId) {
            CommonUtil.actionEmail(contactUsEmailTh, activity)
        } else {
            CommonUtil.actionEmail(contactUsEmailSg, activity)
        }
    }

    /**
     * Uses the same region switch as contactUsByEmail, but sends to the partnership addresses
     * instead of the support addresses.
     */
    fun joinPartnerByEmail(activity: Activity?) {
        if (null == activity) {
            return
        }
        if (RegionConfigManager.getInstance().partnerId == AppTypeTag.Thailand.parintId) {
            CommonUtil.actionEmail(joinPartnerTh, activity)
        } else {
            CommonUtil.actionEmail(joinPartnerSg, activity)
        }
    }

    companion object {
        val instance: ContactUsManager
            get() = ContactUsHolder.getManager()
    }
}
