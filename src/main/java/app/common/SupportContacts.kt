/*
 * Singleton for support actions. openChat picks one of two chat links by comparing CityConfig's
 * beginTime with the Thailand tag id. The email methods pass a CityConfig value to
 * AppHelper.sendEmailTo.
 */
package app.common

import android.app.Activity
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.AppHelper

class SupportContacts {
    companion object {
        val instance: SupportContacts
            get() = SupportContactsSingleton.instance
    }

    // 内部对象用于创建唯一的实例
    private object SupportContactsSingleton {
        val instance = SupportContacts()
    }

    private val supportEmail: String = "support@company.example"
    private val generalEmail: String = "hello@company.example"
    private val personalEmail: String = "staff@company.example"
    private val partnershipEmail: String = "partnership@company.example"
    private val lineUrl: String = "https://line.example/contact"
    private val whatsappUrl: String = "https://api.whatsapp.com/send?phone=15550100000"


    /**
     * A null activity makes this a no-op. When beginTime equals AppTypeTag.Thailand.getParintId(),
     * lineUrl is opened with its app package; otherwise whatsappUrl is opened with its package.
     */
    fun openChat(activity: Activity?) {
        activity?.let {
            if (CityConfig.instance.beginTime == AppTypeTag.Thailand.getParintId()){
                AppHelper.openContact(it, lineUrl, "jp.naver.line.android")
            }else{
                AppHelper.openContact(it, whatsappUrl, "com.whatsapp")
            }
        }
    }

    fun emailSupport(activity: Activity?) {
        activity?.let {
            AppHelper.sendEmailTo(CityConfig.instance.serviceName, it)
        }
    }
    /**
     * Uses CityConfig.regionName where emailSupport uses serviceName; a null activity does
     * nothing.
     */
    fun emailPartnership(activity: Activity?) {
        activity?.let {
            AppHelper.sendEmailTo(CityConfig.instance.regionName, it)
        }
    }
}
