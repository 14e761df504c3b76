/*
 * String keys naming app pages and sections, held as compile-time constants in a companion object
 * so Kotlin and Java code can compare incoming keys against them. FcmPushHelp matches the pending
 * push key against the PUSH_ values plus RIDE_CARD_PAGE and MAIN_HOME, ignoring case. Values mix
 * camelCase and lowercase, and some are equal outright or equal once case is ignored, so a key by
 * itself cannot always tell which constant was meant.
 */
package com.ralredex.ebike.global

class RoutePathConstants {

    companion object {

        const val MAIN_HOME = "home"

        const val HOME_SCAN = "scan"

        const val HOME_FUNCTIONS = "functions"

        const val HOME_PROFILE = "profile"

        const val MENU_NOTIFICATION = "notification"

        const val HISTORY_TRIP_DETAIL_PAGE = "tripDetail"

        const val HISTROY_TRIPS_PAGE = "tripHistory"

        const val SHOP_ORDER_PAGE = "shopOrder"

        /**
         * "topUp" equals PUSH_TOPUP_PAGE ("topup") when case is ignored, so this key in
         * FcmPushHelp also opens the top-up screen.
         */
        const val BALANCE_CHARGE_PAGE = "topUp"

        const val REDEEM_PASS_PAGE = "redeemPass"

        /**
         * Singular "coupon" differs from PUSH_COUPONS_PAGE ("coupons"), so the two never match
         * each other.
         */
        const val COUPON_PAGE = "coupon"

        const val CHARGE_CODE = "redeemcredits"

        /**
         * Same value as PUSH_WALLET_PAGE; any comparison treats the two names as one key.
         */
        const val WALLET_PAGE = "wallet"

        const val BUY_RIDE_CARD_PAGE = "buyPass"

        const val CAPITAL_DETAILS_PAGE = "capitalDetails"

        const val CREDIT_SCORE_PAGE = "creditScore"

        const val INVITE_FRIENDS_PAGE = "inviteFriends"

        const val CONTACT_US_PAGE = "contactUs"

        const val AUTH_EMAIL = "emailVerification"

        const val PARTNER_STORE_DETAIL_PAGE = "storeDetail"

        const val PARTNER_WRITE_OFF = "writeoff"

        /**
         * pass home page
         */
        const val RIDE_CARD_PAGE = "pass"

        /**
         * pass history page
         */
        const val RIDE_CARD_HISTORY_PAGE = "passHistory"

        /**
         * 推送
         */
        const val PUSH_MESSAGE_PAGE = "message"
        const val PUSH_COUPONS_PAGE = "coupons"
        const val PUSH_WALLET_PAGE = "wallet"
        const val PUSH_BILLING_PAGE = "billing"
        const val PUSH_CREDIT_PAGE = "credit"
        const val PUSH_INVITE_PAGE = "invite"
        const val PUSH_TOPUP_PAGE = "topup"
        /**
         * FcmPushHelp takes the URL for this key from AppInitializer's source, not from the key.
         */
        const val PUSH_URL_PAGE = "url"

        //challenges
        const val CHALLENGE_REWARD_PAGE = "challenges"
        const val CHALLENGE_REWARD_MERCH_PAGE = "rewardsmerch"
        const val CHALLENGE_REWARD_COUPON_PAGE = "rewardscoupons"
        const val CHALLENGE_REWARD_PARTNERS_PAGE = "rewardspartners"
        const val REWARDS_HISTORY = "rewardsHistory"
        /**
         * 金币停车预约，伪码结果页面
         */
        const val GOLD_PARKING_REWARD_RESULT = "detailsluckydraw"

        /**
         * 支付回调
         */
        const val OMISE_CALLBACK = "omisecallback"

        /**
         * 普通活动外部打开webView host
         */
        const val WB_URL_PAGE = "openUrl"

        const val SETTING_SON = "setting"
        /**
         * The value is "communications", not "notification", which belongs to MENU_NOTIFICATION.
         */
        const val NOTIFICATION = "communications"


        /**
         *  SBS related
         */
        const val SBS_TRIP_TRACK_PARTNER = "partner"



        /**
         * User center HELP
         */
        const val HELP_SON = "help"

        /**
         * CDB 不同业务的home
         */
        const val CDB_HOME_SON = "cdbhome"

        /**
         * FAQ
         */
        const val FAQ_SON = "faq"

        /**
         * Redeem a code
         */
        const val REDEEM_A_CODE_SON = "redeemCode"

        /**
         * Cds
         */
        const val RIDE_HOME_SON = "cycle"

        /**
         * "sgride"
         */
        const val SG_RIDE_SON = "sgride"

        const val WALK_HOME_SON = "walkhome"
    }

}
