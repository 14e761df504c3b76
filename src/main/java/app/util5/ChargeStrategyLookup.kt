/*
 * Looks up a charge strategy for a pass type and a device type in the pass rule held by
 * UserInfoCache. It goes from the pass list to that pass's device list, then returns the device's
 * strategy. Any missing or empty level ends the lookup with null, and getStartingDuration turns
 * that null into 0.
 */
package app.util5

import com.ralredex.ebike.bean.data.ChargeStrategyBean
import com.ralredex.ebike.bean.data.DeviceChargeStrategyInfo
import com.ralredex.ebike.bean.data.PassChargeStrategyInfo
import config2.UserInfoCache

class ChargeStrategyLookup {

    open class ChargeStrategyFinder {
        /**
         * When several entries share a type, the first one in list order wins.
         */
        fun findPassStrategy(passType: Int, list: List<PassChargeStrategyInfo>): PassChargeStrategyInfo? {
            return list.firstOrNull { it.passType == passType }
        }

        fun findDeviceStrategy(deviceType: Int, list: List<DeviceChargeStrategyInfo>): DeviceChargeStrategyInfo? {
            return list.firstOrNull { it.deviceType == deviceType }
        }

        /**
         * Example: if passes 1 and 2 exist and pass 2 lists devices 5 and 6, (2, 6) yields device
         * 6's strategy, while (3, 6) or (2, 7) yields null.
         */
        fun findChargeStrategy(passType: Int, deviceType: Int): ChargeStrategyBean? {
            val passRuleEnhance = UserInfoCache.getInstance().getPassRuleEnhance() ?: return null
            val infoList = passRuleEnhance.passChargeStrategyInfos?.takeIf { it.isNotEmpty() } ?: return null
            val passStrategy = findPassStrategy(passType, infoList) ?: return null
            val deviceList = passStrategy.deviceChargeStrategyInfoList?.takeIf { it.isNotEmpty() } ?: return null
            return findDeviceStrategy(deviceType, deviceList)?.chargeStrategy
        }

        fun getStartingDuration(passType: Int, deviceType: Int): Int {
            return findChargeStrategy(passType, deviceType)?.startingDuration ?: 0
        }
    }

    /** Callers reach the finder's lookups on the class itself or through finder. */
    companion object : ChargeStrategyFinder() {
        /**
         * This is a separate finder instance, but the finder keeps no fields, so calls through it
         * give the same results as calls on the companion.
         */
        val Companion = ChargeStrategyFinder()
        val finder: ChargeStrategyFinder
            get() = this
    }
}
