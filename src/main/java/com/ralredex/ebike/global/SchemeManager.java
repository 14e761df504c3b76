/*
 * Collects deep link constants: three scheme names, one path prefix, and page paths built by
 * appending a page word to that prefix. Every value is a compile-time constant expression, so each
 * concatenation is folded into one literal. For example, RIDE_CARD becomes "/pub/anywheel/pass".
 */
package com.ralredex.ebike.global;

/**
 * deeplink 配置：scheme 与 /pub/anywheel/ 下的页面路径
 */
public class SchemeManager {
    public static final String APP_BASE_SCHEME = "anywheel";
    public static final String COMMON_SCHEME = "https";
    public static final String CUSTOM_SCHEME_INTERNAL = "anywheelinternal";
    /**
     * The prefix starts and ends with a slash, so each page path is absolute with no trailing
     * slash. A page word appended here must not start with a slash, or the result contains a
     * double slash.
     */
    public static final String PUB_PATH_PREFIX = "/pub/anywheel/";

    /**
     * Derived schemes append a suffix to APP_BASE_SCHEME with no separator, giving
     * "anywheelfblinks" here. The two other suffixed schemes further down follow the same pattern,
     * so renaming the base scheme changes all three.
     */
    public static final String DEEP_LINK_PASS_SCHEME = APP_BASE_SCHEME+"fblinks";

    public static final String RIDE_CARD = PUB_PATH_PREFIX + "pass";
    public static final String RIDE_CARD_HISTORY = PUB_PATH_PREFIX + "passHistory";
    public static final String SBS_BACK_FLOW = PUB_PATH_PREFIX + "partner";
    public static final String WRITE_OFF = PUB_PATH_PREFIX + "writeoff";
    public static final String REDEEM_PASS = PUB_PATH_PREFIX + "redeemPass";

    public static final String BUY_RIDE_CARD = PUB_PATH_PREFIX + "buyPass";

    public static final String COUPON = PUB_PATH_PREFIX + "coupon";

    public static final String NOTIFICATION = PUB_PATH_PREFIX + "communications";

    public static final String WEB_VIEW_PAGE = PUB_PATH_PREFIX + "openUrl";
    //order 模块
    public static final String SHOP_ORDER = PUB_PATH_PREFIX + "shopOrder";
    //redeem code
    public static final String REDEEM_A_CODE = PUB_PATH_PREFIX + "redeemCode";
    //OCBC
    public static final String OCBC_SCHEME = APP_BASE_SCHEME + "ocbc";
    //OMISE
    public static final String OMISE_SCHEME = APP_BASE_SCHEME + "omise";
    //ride
    public static final String RIDE_HOME = PUB_PATH_PREFIX + "cycle";

    public static final String WALLET_CHARGE_CODE = PUB_PATH_PREFIX + "redeemcredits";
    //cdb
    public static final String CDB_HOME = PUB_PATH_PREFIX + "cdbhome";

    public static final String HISTROY_TRIPS = PUB_PATH_PREFIX + "tripHistory";
    public static final String HISTROY_TRIP_DETAIL_ROUTE = PUB_PATH_PREFIX + "tripDetail";

    public static final String WALLET = PUB_PATH_PREFIX + "wallet";

    public static final String SETTING = PUB_PATH_PREFIX + "setting";
    public static final String CAPITAL_DETAILS = PUB_PATH_PREFIX + "capitalDetails";

    public static final String INVITE_FRIENDS = PUB_PATH_PREFIX + "inviteFriends";

    public static final String CONTACT_US = PUB_PATH_PREFIX + "contactUs";

    public static final String HELP = PUB_PATH_PREFIX + "help";

    public static final String FAQ = PUB_PATH_PREFIX + "faq";


    /**
     * This path ends in "notification", while the NOTIFICATION constant ends in "communications".
     * Match on the value, not the name.
     */
    public static final String MENU_NEWS_BRAZE = PUB_PATH_PREFIX + "notification";

    /**
     * BALANCE_CHARGE ends in "topUp" and PUSH_TYPE_VALUE_TOPUP in "topup". They differ only in
     * letter case, so an exact String comparison treats them as two different paths.
     */
    public static final String BALANCE_CHARGE = PUB_PATH_PREFIX + "topUp";


    public static final String HOME = PUB_PATH_PREFIX + "home";

    public static final String HOME_SCAN = PUB_PATH_PREFIX + "scan";

    public static final String HOME_FUNCTIONS= PUB_PATH_PREFIX + "functions";

    public static final String HOME_PROFILE= PUB_PATH_PREFIX + "profile";

    //sg_ride
    public static final String SG_RIDE = PUB_PATH_PREFIX + "sgride";


    //walk
    public static final String WALK_HOME = PUB_PATH_PREFIX + "walkhome";

    //gold reward
    public static final String GOLD_REWARD_RESULT = PUB_PATH_PREFIX + "detailsluckydraw";

    public static final String AUTH_EMAIL = PUB_PATH_PREFIX + "emailVerification";

    public static final String CREDIT_SCORE = PUB_PATH_PREFIX + "creditScore";

    /**
     * PUSH_TYPE_VALUE_COUPONS ends in the plural "coupons", a different string from COUPON's
     * "coupon".
     */
    public static final String PUSH_TYPE_VALUE_COUPONS = PUB_PATH_PREFIX + "coupons";
    public static final String PUSH_TYPE_VALUE_BILLING = PUB_PATH_PREFIX + "billing";
    public static final String PUSH_TYPE_VALUE_CREDIT = PUB_PATH_PREFIX + "credit";
    /**
     * Same value as WALLET, "/pub/anywheel/wallet", so code that compares paths cannot tell these
     * two constants apart.
     */
    public static final String PUSH_TYPE_VALUE_WALLET = PUB_PATH_PREFIX + "wallet";
    public static final String PUSH_TYPE_VALUE_URL = PUB_PATH_PREFIX + "url";
    public static final String PUSH_TYPE_VALUE_TOPUP = PUB_PATH_PREFIX + "topup";
    public static final String PUSH_TYPE_VALUE_MESSAGE = PUB_PATH_PREFIX + "message";
    public static final String PUSH_TYPE_VALUE_INVITE = PUB_PATH_PREFIX + "invite";

    public static final String CHALLENGE_REWARD = PUB_PATH_PREFIX + "challenges";

    public static final String POINTS_REWARD_HISTORY = PUB_PATH_PREFIX + "rewardsHistory";

    public static final String CHALLENGE_REWARD_MERCH = PUB_PATH_PREFIX + "rewardsmerch";
    public static final String CHALLENGE_REWARD_COUPON = PUB_PATH_PREFIX + "rewardscoupons";
    public static final String CHALLENGE_REWARD_PARTNERS = PUB_PATH_PREFIX + "rewardspartners";

    /**
     * Like every page here, this is PUB_PATH_PREFIX plus one word, giving
     * "/pub/anywheel/storeDetail".
     */
    public static final String PARTNER_STORE_DETAIL = PUB_PATH_PREFIX + "storeDetail";

}
