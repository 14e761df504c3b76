/*
 * Stateless predicates over integer device group, property and type codes. Each function only
 * compares the given values with fixed numbers.
 */
package app.device

import kotlin.jvm.JvmStatic

class DeviceTypeChecks {
    companion object {

        fun isGroup2(deviceGroup: Int) = deviceGroup == 2

        fun isGroup4(deviceGroup: Int) = deviceGroup == 4

        @JvmStatic
        fun isGroup2Prop1(deviceGroup: Int, deviceProp: Int) = deviceGroup == 2 && deviceProp == 1

        @JvmStatic
        fun isGroup2Prop2(deviceGroup: Int, deviceProp: Int) = deviceGroup == 2 && deviceProp == 2

        /**
         * True only for group 2 with a property other than 1 or 2, and then only when hubLock is
         * set. For example, (2, 3, true) gives true and (2, 1, true) gives false.
         */
        @JvmStatic
        fun isGroup2OrLocked(deviceGroup: Int, deviceProp: Int, hubLock: Boolean) = when {
            deviceGroup != 2 -> false
            (deviceProp == 1) || (deviceProp == 2) -> false
            else -> hubLock
        }

        fun isGroup1Type11(deviceGroup: Int, deviceType: Int) =
            (deviceGroup == 1 && deviceType == 11)

        fun isGroup1(deviceGroup: Int) = deviceGroup == 1
    }
}
