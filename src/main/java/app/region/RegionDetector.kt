package app.region

import android.app.Activity
import android.text.TextUtils
import app.config2.Country
import app.settings.RegionConfigHelper
import app.util5.RegionDetector as CountryCodeDetector
import app.util5.Logger

class RegionDetector {

    private val chinaCountryNames: MutableList<String> = mutableListOf()

    init {
        chinaCountryNames.apply {
            clear()
            add("CN")
            add("China")
            add("cn")
            add("china")
        }
    }

    /**
     * A null activity gives "". A cached auth name wins over detection, and nothing detected here
     * is written back to the cache.
     */
    fun resolveAuthName(activity: Activity?): String {
        activity ?: return ""

        val lastTimeAuthName = RegionConfigHelper.getAuthName() ?: ""
        Logger.logTagged("region", "authNameNew 区域检测 ----------> lastTimeAuthName:$lastTimeAuthName")

        // 优先级 1：缓存中地区标记符
        var authName = if (TextUtils.isEmpty(lastTimeAuthName)) {
            detectAuthName(activity)
        } else {
            lastTimeAuthName
        }

        return authName
    }

    fun detectAuthName(activity: Activity): String {
        // 获取平台信息返回的国家地区代号
        val countryCode = CountryCodeDetector().detectCountryCode(activity) ?: ""
        // A null or empty country code yields "" without a lookup.
        Logger.logTagged("region", "authNameNew 区域检测 ----------> countryCode:$countryCode")

        // 根据地理位置代号获取地区标记符
        return if (TextUtils.isEmpty(countryCode)) {
            ""
        } else {
            authNameForCountry(countryCode)
        }
    }

    fun authNameForCountry(countryCode: String): String {
        // 运营范围区别
        return when {
            // The China names match case-sensitively, so "Cn" falls through to the else branch.
            // SG, TH and VN ignore case. SG shares China's auth name.
            chinaCountryNames.contains(countryCode) || "SG".equals(countryCode, true) -> {
                Logger.logTagged("region", "authNameNew 区域检测 ----------> 当前地理位置信息：$countryCode")
                Country.AnywheelApp.getAuthName()
            }
            "TH".equals(countryCode, ignoreCase = true) -> {
                Logger.logTagged("region", "authNameNew 区域检测 ----------> 当前地理位置信息： 泰国 Thailand")
                Country.Thailand.getAuthName()
            }
            "VN".equals(countryCode, ignoreCase = true) -> {
                Logger.logTagged("region", "authNameNew 区域检测 ----------> 当前地理位置信息： 越南 Thailand")
                Country.Vietnam.getAuthName()
            }
            else -> {
                // Codes outside these regions give "", the same as an undetected code.
                Logger.logTagged("region", "authNameNew 区域检测 ----------> 超出运营范围:$countryCode")
                ""
            }
        }
    }
}
