/*
 * Collects string keys named for payment, trip, coupon, shop, walk, address and other features,
 * plus custom and standard HTTP header names, Android package names of other apps, and a few
 * counts, radii and millisecond delays. Every field is a public static final compile-time
 * constant, so the compiler copies its value into each class that reads it, and a changed value
 * takes effect only once those classes are rebuilt. The class holds no mutable state and runs no
 * code, so the order of fields and of reads has no effect. Lookups by these keys match on the
 * string value, never on the constant's name.
 */
package com.ralredex.lib_base.constant;

/**
 * Key 常量类
 */

public class KeyConstants {

    /**
     * The string "yty" is the only link to whatever is stored under this name. Editing it makes
     * readers use a different name, while renaming the constant changes nothing at runtime.
     */
    public static final String PREFERENCES_NAME = "yty";
    public static final String USER_BALANCE = "user_balance";// 用户余额
    public static final String BUY_YEAR_PASS_READY = "buy_year_pass_ready";
    public static final String WEB_VIEW_BUNDLE_DATA = "web_view_bundle_data";

    ////////////////////////////////////////////////////////////////// 充值信用额度
    public static final String CHARGE_FROM = "charge_from";
    public static final String CHARGE_TYPE = "charge_type";
    public static final String CHARGE_AMOUNT = "charge_amount";
    public static final String CHARGE_RESULT = "charge_result";
    public static final String CHARGE_CODE = "charge_code";
    public static final String CHARGE_PASS_ID = "charge_pass_id";
    public static final String CHARGE_COUPON_ID = "charge_coupon_id";
    /**
     * Unlike the other charge keys, this value has no charge_ prefix, so code that reads or writes
     * the entry must use the constant rather than a charge_-prefixed literal.
     */
    public static final String CHARGE_PASS_CARD_ID = "pass_card_id";
    public static final String CHARGE_LUCKY_DRAW = "charge_lucky_draw";

    public static final String FROM_MAIN = "from_main";
    public static final String FROM_DEPLOYMENT = "from_deployment";
    public static final String FROM_SCOOTER_PASS = "from_scooter_pass";
    public static final String AW_PRODUCT_ID = "aw_product_id";
    /**
     * AW_PRODUCT_ID keeps its aw_ prefix in its value, but this value is plain from_submit_order,
     * so the two keys do not share a searchable prefix.
     */
    public static final String AW_FROM_SUBMIT_ORDER = "from_submit_order";
    public static final String FROM_POINTS_NOT_ENOUGH = "from_points_not_enough";
    public static final String OTHER_LOGIN_TYPE = "other_login_type";
    public static final String BADGE_SHOW = "badge_show";
    public static final String BIND_EMAIL_FROM = "bind_email_from";
    public static final String LOGIN_TYPE = "login_type";
    public static final String TRADE_NO = "trade_no";
    public static final String TRADE_TIME = "trade_time";
    public static final String PAY_AMOUNT = "pay_amount";
    public static final String PAY_TYPE = "pay_type";


    public static final String USER_PHOTO = "user_photo";
    public static final String NICK_NAME = "nick_name";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String SEX = "sex";

    //BRAZE Banner 信息
    public static final String SHOW_NOTIFY_NEWS = "show_notify_news";
    public static final String NEWS_BRAZE_CHECKED_ID = "news_braze_checked_id";

    public static final String CHALLENGE_REWARD_CHECKED_ID = "challenge_reward_checked_id";
    public static final String CHALLENGE_REWARD_CHECKED_CHILD_ID = "challenge_reward_checked_child_id";

    public static final String ISSUE_REPORT_FROM_HISTORY = "issue_report_from_history";
    public static final String ISSUE_REPORT_TRIP_ID = "issue_report_trip_id";

    /**
     * In this block, from ENTER_PARKING_RESET to FAMILY_ILLEGAL_UNLOCK, each value is its constant
     * name in lower case, so a text search in either form finds the same key.
     */
    public static final String ENTER_PARKING_RESET = "enter_parking_reset";
    public static final String EXTERNAL_FORCE_UNLOCK = "external_force_unlock";
    public static final String ENTER_QR_UNLOCK = "enter_qr_unlock";
    public static final String THE_FAULT_QR = "the_fault_qr";
    public static final String UNABLE_END_HUBLOCK = "unable_end_hublock";
    public static final String REPORT_HUBLOCK = "report_hublock";
    public static final String REPORT_GROUP = "report_group";
    public static final String FAIL_TO_STOP_RESET = "fail_to_stop_reset";
    public static final String FAMILY_ILLEGAL_UNLOCK = "family_illegal_unlock";


    public static final String DEVICE_TYPE = "device_type";
    public static final String GUIDE_TYPE = "guide_type";


    public static final String SHARE_RIDE_SPEED = "share_ride_speed";
    public static final String SHARE_RIDE_DISTANCE = "share_ride_distance";
    public static final String SHARE_RIDE_TIME = "share_ride_time";
    public static final String SHARE_RIDE_CALORIES = "share_ride_calories";
    public static final String SHARE_RIDE_CARBON = "share_ride_carbon";
    public static final String SHARE_RIDE_TRIP_ID = "share_ride_trip_id";
    public static final String SHARE_RIDE_FILE_PATH = "share_ride_file_path";

    public static final String LUCK_DRAW_TYPE = "luck_draw_type";
    public static final String SMS_LOGIN_EMAIL_CODE = "sms_login_email_code";
    public static final String DRAW_ID = "draw_id";
    public static final String FROM_TEMPORARY = "from_temporary";


    //COFFEE COUPON
    public static final String COFFEE_COUPON_ORDER_NO = "coffee_coupon_order_no";
    public static final String COFFEE_COUPON_ID = "coffee_coupon_id";
    public static final String COFFEE_COUPON_TYPE = "coffee_coupon_type";
    public static final String WRITE_OFF_COUPON_SUCCESS = "write_off_coupon_success";
    public static final String COFFEE_STORE_NAME = "coffee_store_name";
    public static final String COFFEE_OPEN_HOUR = "coffee_open_hour";
    public static final String COUPON_DISCOUNT_AMOUNT = "coupon_discount_amount";
    public static final String WRITE_OFF_COUPON_TYPE = "write_off_coupon_type";
    public static final String APPLY_REFUND_END_TIME = "apply_refund_end_time";
    public static final String APPLY_REFUND_START_TIME = "apply_refund_start_time";
    public static final String APPLY_REFUND_STATUS = "apply_refund_status";
    public static final String APPLY_REFUND_REASON = "apply_refund_reason";
    public static final String APPLY_REFUND_AMOUNT = "apply_refund_amount";
    public static final String APPLY_REFUND_POINTS = "apply_refund_points";
    public static final String APPLY_REFUND_SERVICE_COMMENT = "apply_refund_service_comment";
    public static final String APPLY_REFUND_REMARKS = "apply_refund_remarks";
    /**
     * The value is under_write_id, without the coffee_ prefix its neighbours carry, so any lookup
     * has to use this exact string.
     */
    public static final String COFFEE_UNDER_WRITE_ID = "under_write_id";
    public static final String COFFEE_RECORDER_SELECT = "coffee_recorder_select";


    public static final String VAR_REDEEM_CODE = "var_redeem_code";
    public static final String VAR_REDEEM_CODE_TYPE = "var_redeem_code_type";
    public static final String COUPONS_REDEEM_CODE = "coupons_redeem_code";
    public static final String PASS_REDEEM_CODE = "pass_redeem_code";

    //SMS LOGIN
    public static final String SMS_LOGIN_AREA = "sms_login_area";
    /**
     * SMS_LOGIN_EMAIL_CODE, declared further up beside DRAW_ID, has a value in the same sms_login_
     * family as these three keys.
     */
    public static final String SMS_LOGIN_NUM = "sms_login_num";
    public static final String SMS_LOGIN_EMAIL = "sms_login_email";

    public static final String FROM_TO_TRIP = "from_to_trip";
    public static final String TRIP_ID = "trip_id";
    public static final String HISTORY_TRIP_ID = "history_trip_id";
    /**
     * The value writes orderid as one word, unlike the _id endings around it, so lookups must
     * match it exactly.
     */
    public static final String HISTORY_CDB_ORDERID = "history_cdb_orderid";

    public static final String OUT_AREA_FLAG = "out_area_flag";

    ////////////////////////////////////////////////////////////////////// 免押金支付
    public static final String PAY_CDB_FREE = "pay_cdb_free";

    public static final String CDB_SHOP_ID = "cdb_shop_id";
    /**
     * The word order in the value, cdb_status_deposit, differs from the constant name, so a search
     * for cdb_deposit_status finds nothing.
     */
    public static final String CDB_DEPOSIT_STATUS = "cdb_status_deposit";
    public static final String CDB_HOW_TO_USE_SHOW = "cdb_how_to_use_show";
    /**
     * The value is shortened to cdb_back_map, so the INTRODUCE part of the name does not appear in
     * the key.
     */
    public static final String CDB_INTRODUCE_BACK_MAP = "cdb_back_map";

    public static final String WEB_VIEW_URL = "web_view_url";
    public static final String WEB_VIEW_FROM_WELCOME = "web_view_from_welcome";
    public static final String WEB_VIEW_TITLE = "web_view_title";
    /**
     * Both tribe keys drop the web_view_ prefix used by the three keys above, so their values are
     * tribe_code and tribe_code_from_detail.
     */
    public static final String WEB_VIEW_TRIBE_CODE = "tribe_code";
    public static final String WEB_VIEW_TRIBE_CODE_FROM_DETAIL = "tribe_code_from_detail";

    public static final String GOLD_EVENT_ID = "gold_event_id";
    public static final String FROM_FEEDBACK_INTO_SCAN = "from_feedback_into_scan";

    public static final String DRAGON_TRIP_ID = "dragon_trip_id";

    public static final String FROM_ENTER_PARKING_OUTSIDE = "from_enter_parking_outside";
    public static final String FROM_ENTER_PARKING = "from_enter_parking";
    public static final String FROM_ENTER_PARKING_FAMILY_GUIDE = "from_enter_parking_family_guide";
    public static final String PARKING_QR_CODE = "parking_qr_code";
    /**
     * The identifier and its value from_walk_trip use different spellings, so a text search for
     * one does not find the other.
     */
    public static final String FRAOM_WALK_TRIP = "from_walk_trip";
    public static final String CDB_SHOP_DISTANCE_TEXT = "cdb_shop_distance_text";
    public static final String CDB_SHOP_DISTANCE_VALUE = "cdb_shop_distance_value";

    public static final String PAY_PHONE = "pay_phone";
    public static final String PAY_CC = "pay_cc";

    //行程详情
    public static final String END_TRIP_DETAIL = "end_trip_detail";

    public static final String USER_EMAIL = "user_email";

    //HALLOWEEN
    public static final String HALLOWEEN_TRIP_ID = "halloween_trip_id";
    public static final String HALLOWEEN_DRAW_ID = "halloween_draw_id";

    //OMISE配置
    public static final String OMISE_DOWNLOAD_URI = "omise_download_uri";
    public static final String OMISE_FILE_NAME = "omise_file_name";
    public static final String OMISE_CHARGE_AMOUNT = "omise_charge_amount";
    public static final String OMISE_CHARGE_ID = "omise_charge_id";

    //自动续费PASS卡
    public static final String AUTO_RENEW_PASS = "auto_renew_pass";
    public static final String AUTO_RENEW_PASS_TYPE = "auto_renew_pass_type";
    public static final String AUTO_RENEW_DAY = "auto_renew_day";
    public static final String AUTO_RENEW_PRICE = "auto_renew_price";
    public static final String AUTO_RENEW_PASS_ID = "auto_renew_pass_id";
    public static final String AUTO_RENEW_TIME = "auto_renew_time";

    //DBS支付返回参数
    public static final String DBS_PAY_PARAM_1 = "request_id";
    public static final String DBS_PAY_PARAM_2 = "transaction_id";
    public static final String DBS_PAY_PARAM_3 = "encrypted_payload";

    //自动续费是否正在续费
    public static final String AUTO_RENEW_ING = "auto_renew_ing";
    public static final String REFUND_RESULT = "refund_result";

    public static final String EXCLUSIVE_END_TIME = "exclusive_end_time";
    public static final String EXCLUSIVE_START_TIME = "exclusive_start_time";
    public static final String EXCLUSIVE_TNO = "exclusive_tno";
    public static final String EXCLUSIVE_PAY_MONEY = "exclusive_pay_money";
    public static final String EXCLUSIVE_DEVICE_TYPE = "exclusive_device_type";
    public static final String JUMP_JSON = "jump_json";

    public static final String ACTION_BUNDLE_DATA = "action_bundle_data";

    //地址信息相关
    public static final String COUNTRY = "country";
    public static final String ADDRESS_DETAILS = "address_details";

    //积分值保存
    public static final String FIXED_POINTS = "fixed_points";
    /**
     * The value is singular, max_used_point, while the constant name is plural.
     */
    public static final String MAX_USED_POINTS = "max_used_point";

    public static final String REWARD_AMOUNT = "reward_amount";

    public static final String CREDIT_LIST = "credit_list";
    public static final String FUNCTION_LIST = "function_list";

    public static final String PARK_AREA_TYPE = "park_area_type";// 停车区域类型

    public static final String FORCE_END_TYPE = "force_end_type"; //强制结束类型
    public static final String SG_CONFIG_LIST = "sg_config_list";

    public static final String ACTION_CHANGE_REWARD_POINTS_FROM = "action_change_reward_points_from";

    /**
     * These are custom HTTP request header names that share one X- prefix. HTTP compares header
     * names without regard to case, so mixed casing such as -puid beside -Brand does not change
     * matching on the wire. Any Java equals check against these constants is still case-sensitive.
     */
    public static final String HEAD_X_ATAYUN_BRAND = "X-Atayun-Brand";
    public static final String HEAD_X_ATAYUN_VERSION = "X-Atayun-Version";
    public static final String HEAD_X_ATAYUN_DEVICE_ID = "X-Atayun-DeviceId";
    public static final String HEAD_X_ATAYUN_VERSIONCODE = "X-Atayun-VersionCode";
    public static final String HEAD_X_ATAYUN_NETWORK = "X-Atayun-Network";
    public static final String HEAD_X_ATAYUN_SCREEN = "X-Atayun-Screen";
    public static final String HEAD_X_ATAYUN_OS = "X-Atayun-OS";
    public static final String HEAD_X_ATAYUN_OS_VERSION = "X-Atayun-OS-Version";
    public static final String HEAD_X_ATAYUN_LOCATION = "X-Atayun-Location";
    public static final String HEAD_X_ATAYUN_PUID = "X-Atayun-puid";
    public static final String HEAD_X_ATAYUN_TD = "X-Atayun-td";
    public static final String HEAD_X_ATAYUN_PID = "X-Atayun-pid";
    public static final String HEAD_X_ATAYUN_TIMESTAMP = "X-Atayun-Timestamp";
    public static final String HEAD_X_ATAYUN_NONCE = "X-Atayun-Nonce";
    public static final String HEAD_X_ATAYUN_SECURITY = "X-Atayun-Security";
    public static final String HEAD_X_ATAYUN_TOKEN = "X-Atayun-Token";
    public static final String HEAD_X_ATAYUN_API_VERSION = "X-Atayun-API-Version";
    /**
     * This is a standard HTTP header name, paired with the media-type value on the next line; it
     * is not a value itself.
     */
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String HEAD_TYPE_APPLICATION_JSON = "application/json";
    /**
     * Unlike the header names around it, this is written as a plain lower-case key with an
     * underscore. AUTH_BASE_KEY below holds the standard Authorization header name.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String AUTH_BASE_KEY = "Authorization";
    /**
     * The channel header is declared apart from the other X- headers and ends in lower-case
     * channel. Servers that follow HTTP still match it regardless of case.
     */
    public static final String HEAD_X_ATAYUN_CHANNEL = "X-Atayun-channel";

    public static final String SCAN_QR_TYPE = "scan_qr_type";
    /**
     * This is a count, not a time. If each of the three polls waits one 2000 ms interval from the
     * line below, together they span 6000 ms.
     */
    public static final int POLLING_COUNT = 3; // 轮询次数
    /**
     * The value is in milliseconds, so 2000 is two seconds. It is stored as an int, unlike the
     * long delays at the end of the class.
     */
    public static final int ACTIVE_TRIP_POLLING_INTERVAL = 2000; // 轮询间隔(毫秒)

    public static final String CART_TOTAL_AMOUNT = "cart_total_amount";   //商品总价格
    public static final String PRODUCT_NUM = "product_num";
    public static final String PRODUCT_ID = "product_id";
    public static final String BRAND_ID = "brand_id";
    public static final String BRAND_NAME = "brand_name";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String PRODUCT_ICON_URL = "product_icon_url";
    public static final String PRODUCT_ORDER_NO = "product_order_no";
    public static final String PRODUCT_ORDER_ID = "product_order_id";
    public static final String PRODUCT_POSTAL_FEE = "product_postal_fee";

    public static final String PRODUCT_ORDER_NO_FROM_RESULT = "product_order_no_from_result";

    public static final String SELF_PICKUP_UPDATE_RESULT = "self_pickup_update_result";
    public static final String COUPON_DISCOUNT_SIZE = "coupon_discount_size";
    public static final String COUPON_DISCOUNT_ID = "coupon_discount_id";

    /**
     * The value is spelled captical_index, not capital_index, so readers and writers must both go
     * through this constant to agree on it.
     */
    public static final String CAPITAL_INDEX = "captical_index";    //地区首字母下标

    /**
     * The first two keys here have unprefixed values, qr_code_data and order_id, while the
     * deeplink flag below keeps its prefix.
     */
    public static final String PAYNOW_QR_CODE_DATA = "qr_code_data";
    public static final String PAYNOW_ORDER_ID = "order_id";
    public static final String PAYNOW_DEEPLINK_FLAG = "paynow_deeplink_flag";

    /**
     * The value is the bare order_no. ORDER_SOURCE below uses camelCase, orderSource, unlike the
     * snake_case keys around it.
     */
    public static final String PAY_SHOP_PRODUCT_ORDER_NO = "order_no";
    public static final String ORDER_SOURCE = "orderSource";

    public static final String REQUEST_URL = "request_url";
    public static final String REQUEST_RESULT = "request_result";
    public static final String REQUEST_PARAM = "request_param";
    public static final String REQUEST_QR = "request_qr";
    public static final String REQUEST_NETWORK = "request_network";
    public static final String REQUEST_ERROR = "request_error";
    public static final String SCAN_CODE_RESULT = "scan_code_result";

    public static final String SELECT_DURATION = "select_duration";

    public static final String SEARCH_LOCATION_TYPE = "search_location_type";

    //SHOP
    public static final String SHOP_CHANGE_ADDRESS_SHOW_TIP = "show_tip";
    public static final String SHOP_FROM_PLACE_ORDER_TO_ADDRESS = "place_order_to_address";
    public static final String SHOP_FROM_ORDER_STATUS_TO_ADDRESS = "order_status_to_address";

    //COUPON_CHARGE
    public static final String PARTNER_COUPON = "partner_coupon";
    public static final String PARTNER_STORE_ID = "partner_store_id";

    public static final String SHARE_WALK_STEP = "share_walk_step";
    /**
     * The value ends in receive, not received as in the constant name.
     */
    public static final String WALK_REWARD_RECEIVED = "walk_reward_receive";

    public static final String WALK_REWARD_ID = "walk_reward_id";
    public static final String WALK_REWARD_JSON = "walk_reward_json";
    public static final String WALK_DETAIL_JSON = "walk_detail_json";
    public static final String WALK_REWARD_FROM_HIS = "walk_reward_from_his";
    public static final String WALK_CONSECUTIVE_DAY = "walk_consecutive_day";

    public static final String COST_BALANCE_CHARGE = "cost_balance_charge";

    public static final String TEMPORARY_TO_PARKING = "temporary_to_parking";

    //泰国地址信息
    public static final String TH_ADDRESS_PROVINCE = "th_province";
    public static final String TH_ADDRESS_DISTRICT = "th_district";
    public static final String TH_ADDRESS_DISTRICT_SUB = "th_district_sub";
    public static final String TH_ADDRESS_ZIP_CODE = "th_zip_code";

    public static final String RIDE_CARD_ID = "ride_card_id";
    public static final String RIDE_CARD_DURATION = "ride_card_duration";
    /**
     * No unit is stated. As bare ints, SEARCH_CDB_RADIUS at 10000 is about 33 times SEARCH_RADIUS
     * at 300 and 1000 times SEARCH_CDB_NEAR_MIN_RADIUS at 10.
     */
    public static final int SEARCH_RADIUS = 300;
    public static final int SEARCH_CDB_RADIUS = 10000;
    public static final int SEARCH_CDB_NEAR_MIN_RADIUS = 10;


    public static final String PARKING_MONEY_GO_APPEAL = "parking_money_go_appeal";
    public static final String PARKING_MONEY_APPEAL_STATUS = "parking_money_appeal_status";
    public static final String PARKING_MONEY_APPEAL_MSG = "parking_money_appeal_msg";
    public static final String PARKING_MONEY_APPEAL_TRIP_ID = "parking_money_appeal_trip_id";

    //WALK UN_OPEN_GIFT_COUNT
    public static final String UN_OPEN_GIFT_COUNT = "un_open_gift_count";

    //第三方应用包名
    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    /**
     * These are Android application IDs, which the package manager matches exactly and
     * case-sensitively. Each must equal the other app's published ID, or a lookup by package finds
     * nothing.
     */
    public static final String HUA_WEI_PACKAGE_NAME = "com.huawei.appmarket";
    public static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    public static final String LINE_PACKAGE_NAME = "jp.naver.line.android";

    public static final String UN_END_TRIP_TIP_ICON_RES = "un_end_trip_tip_icon_res";
    public static final String FROM_ENTER_PARKING_MSG = "from_enter_parking_msg";

    public static final String IS_FIRST_SCAN_SCOOTER = "is_first_scan_scooter";
    public static final String IS_FIRST_SCAN_BICYCLE = "is_first_scan_bicycle";

    public static final String FEEDBACK_TRIP_ID = "feedback_trip_id";
    public static final String FEEDBACK_FROM = "feedback_from";

    /**
     * 30 * 60 * 1000 = 1,800,000 ms. The product is computed in int arithmetic and then widened to
     * long, which is exact here because the result is far below Integer.MAX_VALUE.
     */
    public static final long CHECK_AREA_DELAY_TIME = 30 * 60 * 1000;        // 检测停车点内外的延时时间(30分钟)

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, also computed as an int before widening. It fits below
     * 2,147,483,647, but a span of about 25 days or more written this way would overflow before
     * reaching long, so such a value needs an L suffix.
     */
    public static final long REFRESH_DELAY_TIME = 24 * 60 * 60 * 1000;      //刷新延时时间（24小时）

    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms, exactly half of REFRESH_DELAY_TIME.
     */
    public static final long CHECK_NOTIFY_DELAY_TIME = 12 * 60 * 60 * 1000;  //检测通知是否开放的延时时间（12小时）

    /**
     * 60 * 1000 = 60,000 ms.
     */
    public static final long OPEN_BLE_DELAY_TIME = 60 * 1000;               //打开蓝牙的延时时间（60秒）


}
