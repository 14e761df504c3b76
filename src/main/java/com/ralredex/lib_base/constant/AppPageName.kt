/*
 * Activity simple class names held as strings for comparing against page names.
 */
package com.ralredex.lib_base.constant

class AppPageName {
    companion object {
        const val appSplashPage = "WelcomeActivity"
        const val appMainPage = "HostActivity"
        const val appRideMainPage = "MainActivity"
        /**
         * This and the next constant name two distinct trip-detail activities that both fill the
         * ride-over page role.
         */
        const val appRideOverPage = "GoogleTripDetailActivity"
        const val appRideOverPageX = "GaodeTripDetailActivity"
        const val appWalkMainPage = "WalkHomeActivity"
        const val appCdbMainPage="ProtableBatteryHomeActivity"
        const val appInnerSchemePage = "InnerSchemeActivity"
        const val appWalkDetailPage = "WalkTripDetailActivity"
        const val appCdbOverPage = "OverOrderActivity"
        const val appUnEndTripPage="UnableToEndTripActivity"
        const val appParkingPage="ParkingStatusActivity"
        const val appChallengePage="ChallengeRewardActivity"
    }
}
