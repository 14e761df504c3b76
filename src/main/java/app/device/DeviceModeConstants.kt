/*
 * Holds three integer mode codes, 1 to 3, as constants with static getters for Java callers.
 */
package app.device

class DeviceModeConstants {
    companion object {
        const val modeOne = 1

        const val modeTwo = 2

        const val modeThree = 3

        @JvmStatic
        fun getModeOne(): Int {
            return modeOne
        }

        @JvmStatic
        fun getModeThree(): Int {
            return modeThree
        }

        @JvmStatic
        fun getModeTwo(): Int {
            return modeTwo
        }
    }


}
