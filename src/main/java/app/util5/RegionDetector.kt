/*
 * Guesses an upper-case two-letter country code for the device from, in order, the mobile
 * network's country, the default time zone ID and the default locale. Each source returns "" when
 * it has no answer, which sends detectCountryCode on to the next one. The time zone step uses a
 * per-instance table filled in the constructor. If all three sources fail, the result is "".
 */
package app.util5

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

/**
 * 区域检测器
 * Detects region/country code based on multiple signals
 */
class RegionDetector {

    /**
     * Keys are exact, case-sensitive time zone IDs, including older aliases such as Asia/Calcutta
     * and Asia/Saigon; an unlisted zone such as Europe/London maps to nothing. The map is public
     * and mutable, so entries added later change lookups on that instance.
     */
    val countryCodeByTimeZone: MutableMap<String, String> = LinkedHashMap<String, String>()

    /**
     * Rebuilt for every new instance; each key appears once, so no put here overwrites another.
     */
    init {
        // 时区到国家代码的映射
        countryCodeByTimeZone.put("Asia/Shanghai", "CN")
        countryCodeByTimeZone.put("PRC", "CN")
        countryCodeByTimeZone.put("ROC", "CN")
        countryCodeByTimeZone.put("Asia/Chongqing", "CN")
        countryCodeByTimeZone.put("Asia/Chungking", "CN")
        countryCodeByTimeZone.put("Asia/Harbin", "CN")
        countryCodeByTimeZone.put("Asia/Kashgar", "CN")
        countryCodeByTimeZone.put("Asia/Urumqi", "CN")
        countryCodeByTimeZone.put("Asia/Taipei", "CN")
        countryCodeByTimeZone.put("Asia/Hong_Kong", "CN")
        countryCodeByTimeZone.put("Hongkong", "CN")
        countryCodeByTimeZone.put("Asia/Macau", "CN")
        countryCodeByTimeZone.put("Asia/Macao", "CN")

        countryCodeByTimeZone.put("Asia/Singapore", "SG")
        countryCodeByTimeZone.put("Singapore", "SG")

        countryCodeByTimeZone.put("Asia/Bangkok", "TH")

        countryCodeByTimeZone.put("Asia/Kuching", "MY")
        countryCodeByTimeZone.put("Asia/Kuala_Lumpur", "MY")

        countryCodeByTimeZone.put("Asia/Yangon", "MM")
        countryCodeByTimeZone.put("Asia/Rangoon", "MM")

        countryCodeByTimeZone.put("Asia/Ho_Chi_Minh", "VN")
        countryCodeByTimeZone.put("Asia/Saigon", "VN")

        countryCodeByTimeZone.put("Asia/Seoul", "KR")
        countryCodeByTimeZone.put("ROK", "KR")

        countryCodeByTimeZone.put("Asia/Tokyo", "JP")
        countryCodeByTimeZone.put("Japan", "JP")

        countryCodeByTimeZone.put("Asia/Kolkata", "IN")
        countryCodeByTimeZone.put("Asia/Calcutta", "IN")

        countryCodeByTimeZone.put("Asia/Vientiane", "LA")
    }

    /**
     * Detects country code with context (optional)
     */
    fun detectCountryCode(context: Context?): String {
        // Without a context the network step is skipped, and only the time zone and the locale are
        // tried.
        if (context == null) {
            val tz = getTimeZoneCountryCode()
            return if (TextUtils.isEmpty(tz)) getDefaultLocaleCountry() else tz
        }
        var code = getNetworkCountryCode(context)
        if (TextUtils.isEmpty(code)) {
            code = getTimeZoneCountryCode()
        }
        return if (TextUtils.isEmpty(code)) getDefaultLocaleCountry() else code
    }

    fun getDefaultLocaleCountry(): String {
        val cc = Locale.getDefault().country
        // A locale with no country part, such as a bare language locale, gives "".
        if (cc == null || cc.isEmpty()) return ""
        return cc.uppercase(Locale.US)
    }

    fun getNetworkCountryCode(context: Context?): String {
        if (context == null) return ""
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE)
            if (tm is TelephonyManager) {
                // The network ISO may be empty; an empty string comes back unchanged, and
                // detectCountryCode then falls through to the next source.
                val iso = tm.getNetworkCountryIso()
                if (iso != null) return iso.uppercase(Locale.US)
            }
        } catch (ignored: Exception) {
        }
        // Any exception from the system service is swallowed and treated as no answer.
        return ""
    }

    fun getTimeZoneCountryCode(): String {
        val timeZoneId = TimeZone.getDefault()?.getID() ?: ""
        Logger.logTagged("region", "authNameNew 区域检测 ----------> timeZoneId:"+timeZoneId)
        // For example, Asia/Kuala_Lumpur yields "MY"; an unlisted ID yields "".
        val cc = countryCodeByTimeZone[timeZoneId]
        return cc ?: ""
    }
}
