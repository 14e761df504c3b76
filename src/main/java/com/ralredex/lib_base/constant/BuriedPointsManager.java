/*
 * Holds only public static final String constants, with no methods or state; the header comment
 * marks it as the place to add the names of tracking points. Most values repeat their field name
 * exactly, while a smaller group, often named with PARAM or ID, holds lowercase or mixed-case
 * strings. Every field is a compile-time constant set from a literal, so javac copies the string
 * into each class that reads it, and a changed value takes effect in those classes only after they
 * are recompiled.
 */
package com.ralredex.lib_base.constant;

/********************************************此处添加埋点的变量名****************************************************/
public class BuriedPointsManager {

    /**
     * These three values are lowercase words, not copies of their names. PARAM_THREE holds the
     * same text as CURRENCY, so the two compare equal with equals and, as interned literals, with
     * == too.
     */
    public static final String PASS_SELECTION_PARAM_ONE = "days";
    public static final String PASS_SELECTION_PARAM_TWO = "amount";
    public static final String PASS_SELECTION_PARAM_THREE = "currency";

    /**
     * From here on, a name spelled unusually, such as WALLENT_BALANCE_TOP_UP, has that same
     * spelling in its value. Correcting the identifier alone therefore leaves the runtime string
     * unchanged.
     */
    public static final String WALLET_ANYWHEELPASS_CARD = "WALLET_ANYWHEELPASS_CARD";
    public static final String WALLET_BALANCE_CARD = "WALLET_BALANCE_CARD";
    public static final String WALLENT_BALANCE_TOP_UP = "WALLENT_BALANCE_TOP_UP";
    public static final String WALLET_ANYWHEELPASS_PURCHASE = "WALLET_ANYWHEELPASS_PURCHASE";
    public static final String WALLET_ANYWHEELPASS_EXTEND = "WALLET_ANYWHEELPASS_EXTEND";

    /**
     * One of the few values that differs from its name: the literal ends with an extra underscore,
     * so it is 15 characters against the 14 of the name, and
     * "TOP_UP_CONFIRM".equals(TOP_UP_CONFIRM) is false.
     */
    public static final String TOP_UP_CONFIRM = "TOP_UP_CONFIRM_";
    public static final String TOP_UP_BACK = "TOP_UP_BACK";
    /**
     * PURCHASE, CURRENCY and VALUE are lowercase. VALUE equals RSLT_SCAN_CODE_PARAM_TWO, and
     * PURCHASE differs from BICYCLE_PASS_PARAM_VALUE_1 only in case, so equals between those two
     * is false while equalsIgnoreCase is true.
     */
    public static final String PURCHASE = "purchase";
    public static final String CURRENCY = "currency";
    public static final String VALUE = "value";
    public static final String SUCCESSFUL_TOP_UP_CONFIRM = "SUCCESSFUL_TOP_UP_CONFIRM";
    public static final String SUCCESSFUL_TOP_UP_BACK = "SUCCESSFUL_TOP_UP_BACK";

    /**
     * PASS_DETAILS_AUTORENEW is a suffix of AUTORENEW_PASS_DETAILS_AUTORENEW, so an endsWith or
     * contains test matches both; only equals tells them apart.
     */
    public static final String AUTORENEW_PASS_DETAILS_AUTORENEW = "AUTORENEW_PASS_DETAILS_AUTORENEW";
    public static final String AUTORENEW_PASS_DETAILS_AGREE = "AUTORENEW_PASS_DETAILS_AGREE";
    public static final String PASS_DETAILS_AUTORENEW = "PASS_DETAILS_AUTORENEW";

    /**
     * CREDIT_FREE_DEPOSIT_GOIT lacks the POWER_CREDIT_ prefix shared by the other four, so
     * startsWith("POWER_CREDIT_") over this group matches four of the five.
     */
    public static final String POWER_CREDIT_HOWGET_SCORE = "POWER_CREDIT_HOWGET_SCORE";
    public static final String POWER_CREDIT_CLICK_TOUP = "POWER_CREDIT_CLICK_TOUP";
    public static final String CREDIT_FREE_DEPOSIT_GOIT = "CREDIT_FREE_DEPOSIT_GOIT";
    public static final String POWER_CREDIT_PAY_DEPOSIT = "POWER_CREDIT_PAY_DEPOSIT";
    public static final String POWER_CREDIT_REFUND_DEPOSIT = "POWER_CREDIT_REFUND_DEPOSIT";

    /**
     * Three of these share the SELECT_ prefix and the _POINTS suffix, while POINTS_CLICK_CONFIRM
     * starts with POINTS_, so prefix matching splits the group three to one.
     */
    public static final String SELECT_MAX_POINTS = "SELECT_MAX_POINTS";
    public static final String SELECT_NO_USE_POINTS = "SELECT_NO_USE_POINTS";
    public static final String SELECT_OTHERS_POINTS = "SELECT_OTHERS_POINTS";
    public static final String POINTS_CLICK_CONFIRM = "POINTS_CLICK_CONFIRM";

    public static final String INSUFFICIENT_BALANCE_TOP_UP_CONFIME = "INSUFFICIENT_BALANCE_TOP_UP_CONFIME";
    public static final String INSUFFICIENT_BALANCE_TOP_UP_REFUTE = "INSUFFICIENT_BALANCE_TOP_UP_REFUTE";

    public static final String EZ_PZ_SKIP_BTN = "EZ_PZ_SKIP_BTN";
    public static final String CHECK_REDEEM_PROGRESS = "CHECK_REDEEM_PROGRESS";

    /**
     * These two are suffixes of PARKING_SCAN_CODE_ENTER_ID and PARKING_SCAN_CODE_BACK further
     * down, so an endsWith test does not separate the plain forms from the parking forms.
     */
    public static final String SCAN_CODE_ENTER_ID = "SCAN_CODE_ENTER_ID";
    public static final String SCAN_CODE_BACK = "SCAN_CODE_BACK";

    /**
     * The eight values share the 19-character prefix "UNABLE_TO_END_TRIP_", so substring(19)
     * yields the distinguishing tail. RIDING_UNABLE_TO_END_TRIP contains that text but does not
     * start with it.
     */
    public static final String UNABLE_TO_END_TRIP_CONFIRM = "UNABLE_TO_END_TRIP_CONFIRM";
    public static final String UNABLE_TO_END_TRIP_REFUTE = "UNABLE_TO_END_TRIP_REFUTE";
    public static final String UNABLE_TO_END_TRIP_NEXT_NEXT = "UNABLE_TO_END_TRIP_NEXT_NEXT";
    public static final String UNABLE_TO_END_TRIP_NEXT_RETURN = "UNABLE_TO_END_TRIP_NEXT_RETURN";
    public static final String UNABLE_TO_END_TRIP_NOT_END_AFTER_LOCKING = "UNABLE_TO_END_TRIP_NOT_END_AFTER_LOCKING";
    public static final String UNABLE_TO_END_TRIP_UNABLE_LOCK = "UNABLE_TO_END_TRIP_UNABLE_LOCK";
    public static final String UNABLE_TO_END_TRIP_SELECTREASON_NEXT = "UNABLE_TO_END_TRIP_SELECTREASON_NEXT";
    public static final String UNABLE_TO_END_TRIP_SELECTREASON_RETURN = "UNABLE_TO_END_TRIP_SELECTREASON_RETURN";

    /**
     * The fields after this one hold its key and result strings: PARAM_ONE is "target", with three
     * results, and PARAM_TWO is "value", with two. The target results contain spaces and lowercase
     * letters, so no field name can produce them.
     */
    public static final String RSLT_SCAN_CODE = "RSLT_SCAN_CODE";
    public static final String RSLT_SCAN_CODE_PARAM_ONE = "target";
    public static final String RSLT_SCAN_CODE_PARAM_TWO = "value";
    /**
     * "scan to report issue" and "scan for unauthorized lock report" both contain "report", so a
     * contains check on that word does not separate them.
     */
    public static final String RSLT_SCAN_CODE_PARAM_ONE_RESULT_1 = "scan to ride";
    public static final String RSLT_SCAN_CODE_PARAM_ONE_RESULT_2 = "scan to report issue";
    public static final String RSLT_SCAN_CODE_PARAM_ONE_RESULT_3 = "scan for unauthorized lock report";
    /**
     * These are the two results defined for the "value" key. They are uppercase, so equals against
     * "success" is false while equalsIgnoreCase is true.
     */
    public static final String RSLT_SCAN_CODE_PARAM_TWO_RESULT_1 = "SUCCESS";
    public static final String RSLT_SCAN_CODE_PARAM_TWO_RESULT_2 = "FAIL";


    /**
     * Each value ends in a two-letter code after the 10-character prefix "USER_AREA_", so
     * substring(10) returns just that code.
     */
    public static final String USER_AREA_SG = "USER_AREA_SG";
    public static final String USER_AREA_MY = "USER_AREA_MY";
    public static final String USER_AREA_TH = "USER_AREA_TH";


    /**
     * Down to OFFAUTORNEWPOPUP_CANCEL the modifiers are written final static rather than static
     * final. The order has no effect, so these are compile-time constants like the rest.
     */
    public final static String CHECK_REFUND_POINTS = "CHECK_REFUND_POINTS";
    public final static String END_TRIP_SHARE = "END_TRIP_SHARE";
    public final static String CHECK_REFUND_AMOUNT = "CHECK_REFUND_AMOUNT";
    /**
     * The CANCLE spelling is kept in these values, while COUPON_REDEEM_CANCEL and
     * CHANGE_ADDRESS_CANCEL use CANCEL, so a text search for either spelling finds only part of
     * the group.
     */
    public final static String CHECK_CANCLE_FAILED = "CHECK_CANCLE_FAILED";
    public final static String ALLYOUNEEDTOKNOW_CLICK_CONTACT_US = "ALLYOUNEEDTOKNOW_CLICK_CONTACT_US";
    public final static String ALLYOUNEEDTOKNOW_CLICK_HOWTOUSE = "ALLYOUNEEDTOKNOW_CLICK_HOWTOUSE";
    public final static String ALLYOUNEEDTOKNOW_CLICK_PAY_DEPOSIT = "ALLYOUNEEDTOKNOW_CLICK_PAY_DEPOSIT";
    /**
     * This value has a third spelling, CNCLE, so it matches neither a CANCLE search nor a CANCEL
     * search.
     */
    public final static String CANCLE_CLICK_CONFIRM = "CANCLE_CLICK_CONFIRM";
    public final static String CANCLE_CLICK_CNCLE = "CANCLE_CLICK_CNCLE";
    public final static String PENDING_DELIVERY_CLICK_CHANGE = "PENDING_DELIVERY_CLICK_CHANGE";
    public final static String PENDING_DELIVERY_CLICK_CANCLE = "PENDING_DELIVERY_CLICK_CANCLE";
    public final static String REFUND_CLICK_CONFIRM = "REFUND_CLICK_CONFIRM";
    public final static String REFUND_CLICK_CANCLE = "REFUND_CLICK_CANCLE";
    public final static String PENDING_PAYMENT_CLICK_CONFIRM = "PENDING_PAYMENT_CLICK_CONFIRM";
    public final static String PENDING_PAYMENT_CLICK_CHANGE = "PENDING_PAYMENT_CLICK_CHANGE";
    public final static String PENDING_PAYMENT_CLICK_CANCLE = "PENDING_PAYMENT_CLICK_CANCLE";
    public final static String PENDING_REFRESH = "PENDING_REFRESH";
    public final static String ORDER_CLICK_CONFIRM = "ORDER_CLICK_CONFIRM";
    public final static String ORDER_LIST_DELETE = "ORDER_LIST_DELETE";
    public final static String ORDER_LIST_TO_PAY = "ORDER_LIST_TO_PAY";
    public final static String CHANGE_MIND_REFUND = "CHANGE_MIND_REFUND";
    public final static String CHANGE_MIND_CANCLE = "CHANGE_MIND_CANCLE";
    public final static String OTHERS_REFUND = "OTHERS_REFUND";
    public final static String OTHERS_CANCLE = "OTHERS_CANCLE";
    /**
     * COUPON_REDEEM_ID holds the camel-case "couponId". Its case must be kept exactly, because
     * String.equals is case-sensitive.
     */
    public final static String COUPON_REDEEM = "COUPON_REDEEM";
    public final static String COUPON_REDEEM_ID = "couponId";
    public final static String COUPON_REDEEM_CONFIRM = "COUPON_REDEEM_CONFIRM";
    public final static String COUPON_REDEEM_CANCEL = "COUPON_REDEEM_CANCEL";
    public final static String CHANGE_ADDRESS_CONFIRM = "CHANGE_ADDRESS_CONFIRM";
    public final static String CHANGE_ADDRESS_CANCEL = "CHANGE_ADDRESS_CANCEL";
    public final static String EARN_POINTS = "EARN_POINTS";
    public final static String EARN_POINTS_CANCEL = "EARN_POINTS_CANCEL";
    public final static String DEPOSIT_REFUND_POPUP_CONFIRM = "DEPOSIT_REFUND_POPUP_CONFIRM";
    /**
     * "AUTORNEW" lacks the second E of the AUTORENEW values above, so contains("AUTORENEW") is
     * false for both of these.
     */
    public final static String OFFAUTORNEWPOPUP_CONFIRM = "OFFAUTORNEWPOPUP_CONFIRM";
    public final static String OFFAUTORNEWPOPUP_CANCEL = "OFFAUTORNEWPOPUP_CANCEL";


    /**
     * The three login ways are tied to their words MOBILE, FACEBOOK and GOOGLE only by the ONE,
     * TWO and THREE in their field names. Adding a way means adding a field and a literal.
     */
    public static final String CLICK_LOGIN = "CLICK_LOGIN";//登录按钮点击
    public static final String CLICK_LOGIN_WAY_ONE = "MOBILE";
    public static final String CLICK_LOGIN_WAY_TWO = "FACEBOOK";
    public static final String CLICK_LOGIN_WAY_THREE = "GOOGLE";
    public static final String CLICK_LOGIN_USERAGREE_BTN = "CLICK_LOGIN_USERAGREE_BTN";//点击用户协议
    public static final String CLICK_LOGIN_PRIVACYPOLICY_BTN = "CLICK_LOGIN_PRIVACYPOLICY_BTN";//点击隐私协议
    public static final String RSLT_ENTER_MOBILE_NEXT_BTN = "RSLT_ENTER_MOBILE_NEXT_BTN";//点击下一步
    public static final String CLICK_ENTER_MOBILE_BACK_BTN = "CLICK_ENTER_MOBILE_BACK_BTN";//点击返回
    public static final String CLICK_ENTER_VERIF_CODE_BACK = "CLICK_ENTER_VERIF_CODE_BACK";//点击返回
    public static final String RSLT_ENTER_INVITCODE = "RSLT_ENTER_INVITCODE";//注册成功输入邀请码（最终页及任务页邀请码输入也记录此任务）
    public static final String CLICK_ENTER_INVITCODE_SKIP_BTN = "CLICK_ENTER_INVITCODE_SKIP_BTN";//点击跳过按钮

    public static final String RSLT_ENTER_VERIF_CODE = "RSLT_ENTER_VERIF_CODE";//输入验证码成功
    public static final String CLICK_HOME_SEARCH_BTN = "CLICK_HOME_SEARCH_BTN";//点击搜索按钮
    public static final String CLICK_HOME_SEARCH_CANCEL_BTN = "CLICK_HOME_SEARCH_CANCEL_BTN";//点击搜索取消按钮
    public static final String CLICK_HOME_SEARCH_TOCURRLOCA = "CLICK_HOME_SEARCH_TOCURRLOCA";//点击搜索定位到当前位置
    public static final String CLICK_HOME_LOY = "CLICK_HOME_LOY";//点击飞轮视频
    public static final String CLICK_HOME_REPORT_ISSUE = "CLICK_HOME_REPORT_ISSUE";//点击报告问题
    public static final String CLICK_HOME_REPORT_ISSUE_ULOCK_BTN = "CLICK_HOME_REPORT_ISSUE_ULOCK_BTN";//点击报告问题解锁按钮
    public static final String CLICK_HOME_BIKE_MISS_BTN = "CLICK_HOME_BIKE_MISS_BTN";//点击自行车丢失
    public static final String CLICK_HOME_INVITE_FRIENDS_BTN = "CLICK_HOME_INVITE_FRIENDS_BTN";//点击邀请朋友
    public static final String CLICK_HOME_TOLOGIN_BTN = "CLICK_HOME_TOLOGIN_BTN";//邀请朋友点击登录
    /**
     * CHANLLENGE is kept in the value, while CLICK_MY_CHALLENGE_REWARD_LI uses CHALLENGE, so
     * contains("CHALLENGE") matches only the latter.
     */
    public static final String CLICK_HOME_CHANLLENGE_BTN = "CLICK_HOME_CHANLLENGE_BTN";//点击任务
    /**
     * Of the three lock-popup fields, only this one lacks the POPUP_ segment, so
     * startsWith("CLICK_HOME_POPUP_") picks up the other two but not this one.
     */
    public static final String CLICK_HOME_LOCKNOTOPEN_BTN = "CLICK_HOME_LOCKNOTOPEN_BTN";//无法开锁弹框-点击返回重试按钮
    public static final String CLICK_HOME_POPUP_LOCKNOTOPEN_BTN = "CLICK_HOME_POPUP_LOCKNOTOPEN_BTN";//无法开锁弹框-点击报告问题
    public static final String CLICK_HOME_POPUP_LOCKOPEN_BTN = "CLICK_HOME_POPUP_LOCKOPEN_BTN";//无法开锁弹框-点击开锁成功
    public static final String CLICK_HOME_TRIBE_BTN = "CLICK_HOME_TRIBE_BTN";//点击部落
    public static final String CLICK_HOME_FACEDIFFICULT_YES_BTN = "CLICK_HOME_FACEDIFFICULT_YES_BTN";//点击解决问题-有按钮
    public static final String CLICK_HOME_FACEDIFFICULT_NO_BTN = "CLICK_HOME_FACEDIFFICULT_NO_BTN";//点击解决问题-无按钮
    /**
     * SCANE appears in this value and in CLICK_STORE_SCANE_TO_RENT, while HOME_SCAN_TO_RIDE uses
     * SCAN, so the three share no single spelling.
     */
    public static final String CLICK_HOME_SCANE_TO_RENT = "CLICK_HOME_SCANE_TO_RENT";//点击扫码骑行
    public static final String CLICK_HOME_SCOOTER_BTN = "CLICK_HOME_SCOOTER_BTN";//点击滑板车按钮

    public static final String CLICK_POWERBANK_ICON = "CLICK_POWERBANK_ICON";//点击充电宝图标
    /**
     * CLICK_POPUP is a prefix of every value in this block, so startsWith(CLICK_POPUP) is true for
     * all six fields here, itself included.
     */
    public static final String CLICK_POPUP = "CLICK_POPUP";
    public static final String CLICK_POPUP_CLOSE_BTN = "CLICK_POPUP_CLOSE_BTN";//点击关闭按钮
    public static final String CLICK_POPUP_TRIBE_EVENTDETAILS_BTN = "CLICK_POPUP_TRIBE_EVENTDETAILS_BTN";//点击活动详情按钮
    public static final String CLICK_POPUP_TRIBE_TANDC_BTN = "CLICK_POPUP_TRIBE_TANDC_BTN";//点击条款按钮
    public static final String CLICK_POPUP_TRIBE_COPY_BTN = "CLICK_POPUP_TRIBE_COPY_BTN";//点击复制按钮
    /**
     * The same PROCEED button appears with three prefixes, CLICK_POPUP_TRIBE_,
     * CLICK_TRIBE_EVENTDETAILS_ and CLICK_TD_POPUP_TRIBE_. Each holds its own string, so equals
     * keeps them distinct.
     */
    public static final String CLICK_POPUP_TRIBE_PROCEED_BTN = "CLICK_POPUP_TRIBE_PROCEED_BTN";//点击curcon
    public static final String HOME_SCAN_TO_RIDE = "HOME_SCAN_TO_RIDE";//扫描骑行
    public static final String HOME_CREDIT_TOP_UP = "HOME_CREDIT_TOP_UP";//credit充值

    public static final String CLICK_TRIBE_EVENTDETAILS_PROCEED_BTN = "CLICK_TRIBE_EVENTDETAILS_PROCEED_BTN";//点击curcon
    public static final String CLICK_TRIBE_EVENTDETAILS_FINDMORE_BTN = "CLICK_TRIBE_EVENTDETAILS_FINDMORE_BTN";//点击发现部落
    /**
     * This value is a prefix of CLICK_ENTER_POWERBANK_ID and CLICK_ENTER_POWERBANK_PROFILE, so
     * only exact comparison separates the three.
     */
    public static final String CLICK_ENTER_POWERBANK = "CLICK_ENTER_POWERBANK";//进入充电宝界面
    public static final String CLICK_ENTER_POWERBANK_ID = "CLICK_ENTER_POWERBANK_ID";//返回充电宝ID
    public static final String CLICK_ENTER_POWERBANK_PROFILE = "CLICK_ENTER_POWERBANK_PROFILE";

    public static final String CLICK_TRIBE_EVENTDETAILS_COPY_BTN = "CLICK_TRIBE_EVENTDETAILS_COPY_BTN";//点击复制按钮
    public static final String CLICK_TRIBE_EVENTDETAILS_TANDC_BTN = "CLICK_TRIBE_EVENTDETAILS_TANDC_BTN";//点击条款按钮

    public static final String CLICK_TD_POPUP_CLOSE_BTN = "CLICK_TD_POPUP_CLOSE_BTN";//点击关闭按钮
    public static final String CLICK_TD_POPUP_TRIBE_TANDC_BTN = "CLICK_TD_POPUP_TRIBE_TANDC_BTN";//点击条款按钮
    public static final String CLICK_TD_POPUP_TRIBE_COPY_BTN = "CLICK_TD_POPUP_TRIBE_COPY_BTN";//点击复制按钮
    public static final String CLICK_TD_POPUP_TRIBE_EVENTDETAILS_BTN = "CLICK_TD_POPUP_TRIBE_EVENTDETAILS_BTN";//点击活动详情
    public static final String CLICK_TD_POPUP_TRIBE_PROCEED_BTN = "CLICK_TD_POPUP_TRIBE_PROCEED_BTN";//点击curcon

    /**
     * This value does not begin with CLICK_TP_, so startsWith("CLICK_TP_") matches the four fields
     * after it but not this one.
     */
    public static final String CLICK_PS_TP_BTN = "CLICK_PS_TP_BTN";//点击图钉
    public static final String CLICK_TP_NOFOUND_BTN = "CLICK_TP_NOFOUND_BTN";//点击无法找到按钮
    public static final String CLICK_TP_POPUP_BTN = "CLICK_TP_POPUP_BTN";//点击弹框跳转
    public static final String CLICK_TP_UNLOCKTORIDE_BTN = "CLICK_TP_UNLOCKTORIDE_BTN";//点击解锁骑行按钮
    public static final String CLICK_TP_ENDTRIP_BTN = "CLICK_TP_ENDTRIP_BTN";//点击结束行程按钮

    public static final String CLICK_SELF_COLLECTION = "CLICK_SELF_COLLECTION";//点击自提
    public static final String CLICK_SHIPPING = "CLICK_SHIPPING";//点击配送
    public static final String CLICK_WALLET_BICYCLE_PASS_AREA = "CLICK_WALLET_BICYCLE_PASS_AREA";//点击bp
    public static final String CLICK_AVAILABLE_COUPONS = "CLICK_AVAILABLE_COUPONS";//点击可用优惠券

    /**
     * The six values share the 9-character prefix "CLICK_CR_", so substring(9) returns each
     * distinguishing tail, for example "SHARE".
     */
    public static final String CLICK_CR_SHARE = "CLICK_CR_SHARE";//标签页
    public static final String CLICK_CR_CHECKIN = "CLICK_CR_CHECKIN";//checkin卡
    public static final String CLICK_CR_DAYLEFT = "CLICK_CR_DAYLEFT";//距生日信用分
    public static final String CLICK_CR_PURCHASE = "CLICK_CR_PURCHASE";//采购信用分
    public static final String CLICK_CR_INVITE = "CLICK_CR_INVITE";//邀请有礼
    public static final String CLICK_CR_RIDE = "CLICK_CR_RIDE";//骑行奖励

    /**
     * CLICK_PROFILE is a prefix of the seven CLICK_PROFILE_ values further down, so
     * startsWith(CLICK_PROFILE) is true for them as well as for itself.
     */
    public static final String CLICK_PROFILE = "CLICK_PROFILE";
    public static final String CLICK_MY_WALLET_LI = "CLICK_MY_WALLET_LI";//点击钱包
    public static final String CLICK_MY_TRIP_HISTORY_LI = "CLICK_MY_TRIP_HISTORY_LI";//点击行程记录
    public static final String CLICK_SMS_VIEWTRIPHIS = "CLICK_SMS_VIEWTRIPHIS";
    public static final String CLICK_MY_AVATAR_AREA = "CLICK_MY_AVATAR_AREA";//点击头像
    public static final String CLICK_MY_HOW_TO_USE_LI = "CLICK_MY_HOW_TO_USE_LI";//点击使用方法
    public static final String CLICK_MY_SETTING_BOTTOM_BTN = "CLICK_MY_SETTING_BOTTOM_BTN";//点击设置
    public static final String CLICK_MY_INFO_BOTTOM_BTN = "CLICK_MY_INFO_BOTTOM_BTN";//点击信息中心
    public static final String CLICK_SET_FEEDBACK_LI = "CLICK_SET_FEEDBACK_LI";//点击反馈设置
    public static final String CLICK_SET_FEEDBACK_SATIS_BTN = "CLICK_SET_FEEDBACK_SATIS_BTN";//满意按钮
    public static final String CLICK_SET_FEEDBACK_NOTSATIS_BTN = "CLICK_SET_FEEDBACK_NOTSATIS_BTN";//不满意按钮
    public static final String CLICK_SET_FEEDBACK_RATE_SURE_BTN = "CLICK_SET_FEEDBACK_RATE_SURE_BTN";//好评确认按钮
    public static final String CLICK_SET_FEEDBACK_RATE_NOTHANKS_BTN = "CLICK_SET_FEEDBACK_RATE_NOTHANKS_BTN";//好评无按钮
    /**
     * These four mirror the four CLICK_SET_FEEDBACK_ rating fields with a different prefix.
     * TRIPDETIAL is kept in each value, so the two sets never compare equal.
     */
    public static final String CLICK_TRIPDETIAL_SATIS_BTN = "CLICK_TRIPDETIAL_SATIS_BTN";
    public static final String CLICK_TRIPDETIAL_NOTSATIS_BTN = "CLICK_TRIPDETIAL_NOTSATIS_BTN";
    public static final String CLICK_TRIPDETIAL_RATE_SURE_BTN = "CLICK_TRIPDETIAL_RATE_SURE_BTN";
    public static final String CLICK_TRIPDETIAL_RATE_NOTHANKS_BTN = "CLICK_TRIPDETIAL_RATE_NOTHANKS_BTN";
    public static final String CLICK_MY_CONTACT_US_LI = "CLICK_MY_CONTACT_US_LI";//点击联系我们
    public static final String CLICK_MY_CHALLENGE_REWARD_LI = "CLICK_MY_CHALLENGE_REWARD_LI";//点击挑战奖励
    public static final String CLICK_MY_MESSAGES_LI = "CLICK_MY_MESSAGES_LI";//点击消息
    public static final String CLICK_MY_INVITE_FRIENDS_LI = "CLICK_MY_INVITE_FRIENDS_LI";//点击邀请朋友
    public static final String CLICK_MY_CREDIT_STORE_LI = "CLICK_MY_CREDIT_STORE_LI";//点击信用商店
    public static final String CLICK_MY_PROMOTIONS_LI = "CLICK_MY_PROMOTIONS_LI";//点击促销

    public static final String CLICK_PROFILE_AVATAR_AREA = "CLICK_PROFILE_AVATAR_AREA";//点击头像改变按钮
    public static final String CLICK_PROFILE_AVATAR_CHOOSE_PHOTO_BTN = "CLICK_PROFILE_AVATAR_CHOOSE_PHOTO_BTN";//选择拍照
    public static final String CLICK_PROFILE_AVATAR_CHOOSE_GALLERY_BTN = "CLICK_PROFILE_AVATAR_CHOOSE_GALLERY_BTN";//选择相册
    /**
     * This value starts with RSLT_, like RSLT_SCAN_CODE and the RSLT_ENTER_ fields, rather than
     * CLICK_, so a filter on CLICK_ alone misses it.
     */
    public static final String RSLT_AVATAR_UPLOAD_SUCCESS = "RSLT_AVATAR_UPLOAD_SUCCESS";//头像上传成功
    public static final String CLICK_PROFILE_NAME_LI = "CLICK_PROFILE_NAME_LI";//点击名字栏
    public static final String CLICK_PROFILE_EMAIL_LI = "CLICK_PROFILE_EMAIL_LI";//点击email命
    public static final String CLICK_PROFILE_GENDER_LI = "CLICK_PROFILE_GENDER_LI";//点击gender
    public static final String CLICK_PROFILE_BIRTHDATE_LI = "CLICK_PROFILE_BIRTHDATE_LI";//点击birthdate


    public static final String CLICK_CREDIT_SCORE_Q_NAV = "CLICK_CREDIT_SCORE_Q_NAV";//点击问好按钮
    public static final String CLICK_CREDITS_MONTHLY_TRANSACTIONS_LI = "CLICK_CREDITS_MONTHLY_TRANSACTIONS_LI";//点击月交易记录
    public static final String CLICK_MONTHLY_TRANSACTIONS_DOWNLOAD_BTN = "CLICK_MONTHLY_TRANSACTIONS_DOWNLOAD_BTN";//点击下载
    public static final String CLICK_MONTHLY_TRANSACTIONS_POPUP_DOWNLOAD_BTN = "CLICK_MONTHLY_TRANSACTIONS_POPUP_DOWNLOAD_BTN";//点击弹框下载
    public static final String CLICK_EXPIRED_COUPONS = "CLICK_EXPIRED_COUPONS";//失效券
    public static final String CLICK_MY_COUPONS = "CLICK_MY_COUPONS";//点击我的优惠卷
    public static final String CLICK_REDEEMED_COUPONS = "CLICK_REDEEMED_COUPONS";//我的使用券
    public static final String CLICK_COUPONS_RP_UAE = "CLICK_COUPONS_RP_UAE";
    public static final String CLICK_COUPONS_SP_UAE = "CLICK_COUPONS_SP_UAE";

    public static final String CLICK_PARTNERS = "CLICK_PARTNERS";//进入合作商家
    public static final String ENTER_PARTNERS_STORE = "ENTER_PARTNERS_STORE";
    /**
     * "StoreID" has a capital S and an uppercase ID, unlike "id" in CDB_SHOP_ID and "couponId".
     * The key strings follow no single case rule, so each must be copied exactly.
     */
    public static final String ENTER_PARTNERS_STORE_ID = "StoreID";
    public static final String CLICK_STORE_EVENT = "CLICK_STORE_EVENT";
    public static final String CLICK_STORE_NAVIGATE = "CLICK_STORE_NAVIGATE";
    public static final String CLICK_STORE_SCANE_TO_RENT = "CLICK_STORE_SCANE_TO_RENT";
    public static final String CLICK_REWARDS_SHOP = "CLICK_REWARDS_SHOP";//进入礼物驿站
    public static final String CLICK_REWARDS_POINTS = "CLICK_REWARDS_POINTS";//点击积分以前进入更多积分
    public static final String CLICK_BICYCLE_PASS_SELECTION_LI = "CLICK_BICYCLE_PASS_SELECTION_LI";//点击passtab时统计
    public static final String CLICK_BICYCLE_PASS_EXTEND_BTN = "CLICK_BICYCLE_PASS_EXTEND_BTN";
    public static final String CLICK_REWARDS_COUPONS = "CLICK_REWARDS_COUPONS";//点击优惠券
    public static final String CLICK_REWARDS_STORE = "CLICK_REWARDS_STORE";

    public static final String CLICK_SHOP = "CLICK_SHOP";//广告点击
    public static final String CLICK_SELECT_ALL = "CLICK_SELECT_ALL";//餐购物车中
    public static final String CLICK_CONFIRM = "CLICK_CONFIRM";//确认
    public static final String CLICK_CART = "CLICK_CART";//购物车
    public static final String CLICK_GET_MORE_POINTS = "CLICK_GET_MORE_POINTS";//得到更多积分
    public static final String CLICK_ADD_CART = "CLICK_ADD_CART";//添加购物车
    public static final String CLICK_ZEPE = "CLICK_ZEPE";//点击转盘
    public static final String PRODUCT_DETAILS_CLICK_PURCHASE = "PRODUCT_DETAILS_CLICK_PURCHASE";
    public static final String PARKING_PARKINGQR_DAMAGED_OR_LOST = "PARKING_PARKINGQR_DAMAGED_OR_LOST";//扫码枪支已经息屏或者二维码丢失
    public static final String PARKING_NO_ENTERED = "PARKING_NO_ENTERED";//不存在输入二维码

    public static final String PARKING_SCAN_CODE_ENTER_ID = "PARKING_SCAN_CODE_ENTER_ID";//扫码输入ID
    public static final String PARKING_SCAN_CODE_BACK = "PARKING_SCAN_CODE_BACK";
    public static final String PARKING_UNLOCK_REPARK = "PARKING_UNLOCK_REPARK";//二维码无效开锁
    public static final String CLICK_PARKSTATUS_POPUP_OKAY = "CLICK_PARKSTATUS_POPUP_OKAY";

    public static final String PARKING_REPORT_ISSUE_REASON_DAMAGED = "PARKING_REPORT_ISSUE_REASON_DAMAGED";
    /**
     * This field and the four after it say REPOST, while the DAMAGED and RETURN fields say REPORT,
     * so startsWith("PARKING_REPORT_ISSUE_") matches only two of the seven fields in this group.
     */
    public static final String PARKING_REPOST_ISSUE_REASON_UNFIND = "PARKING_REPOST_ISSUE_REASON_UNFIND";
    public static final String PARKING_REPOST_ISSUE_REASON_OTHERS = "PARKING_REPOST_ISSUE_REASON_OTHERS";
    public static final String PARKING_REPOST_ISSUE_SUBMIT = "PARKING_REPOST_ISSUE_SUBMIT";
    public static final String PARKING_REPOST_ISSUE_SUBMIT_CONFIRM = "PARKING_REPOST_ISSUE_SUBMIT_CONFIRM";
    public static final String PARKING_REPOST_ISSUE_SUBMIT_REFUTE = "PARKING_REPOST_ISSUE_SUBMIT_REFUTE";
    public static final String PARKING_REPORT_ISSUE_RETURN = "PARKING_REPORT_ISSUE_RETURN";
    public static final String PARKING_SCANQR_OR_ENTERQR = "PARKING_SCANQR_OR_ENTERQR";//停车扫描ID

    /**
     * REPORT_ISSUE_SUBMIT is a prefix of REPORT_ISSUE_SUBMIT_CONFIRM, so startsWith cannot tell
     * them apart.
     */
    public static final String REPORT_ISSUE_SUBMIT = "REPORT_ISSUE_SUBMIT";
    public static final String REPORT_ISSUE_SUBMIT_CONFIRM = "REPORT_ISSUE_SUBMIT_CONFIRM";
    public static final String REPORT_ISSUE_SUBMIT_REFUTE = "REPORT_ISSUE_RETURN";//REPORT_ISSUE_RETURN
    public static final String REPORT_ISSUE_RETURN = "REPORT_ISSUE_RETURN";

    public static final String POWERBANK_EJECTED_YES = "POWERBANK_EJECTED_YES";
    public static final String POWERBANK_EJECTED_NO = "POWERBANK_EJECTED_NO";

    public static final String RIDING_UNABLE_TO_END_TRIP = "RIDING_UNABLE_TO_END_TRIP";//不能停车及停车报告问题
    public static final String RIDING_FEE_RULE = "RIDING_FEE_RULE";//费用规则
    public static final String RIDING_REPORT_AN_ISSUE = "RIDING_REPORT_AN_ISSUE";//进入报告问题
    public static final String RIDING_RETURN_ORIGINAL_POSITION = "RIDING_RETURN_ORIGINAL_POSITION";//返回原点
    public static final String RIDING_HOW_TO_USE = "RIDING_HOW_TO_USE";//使用教程

    public static final String SURE_DEPOSIT_REFUND_YES = "SURE_DEPOSIT_REFUND_YES";
    public static final String SURE_DEPOSIT_REFUND_MAYBENOT = "SURE_DEPOSIT_REFUND_MAYBENOT";


    /**
     * PAYMENT_DETAILS_CONFIRM is a prefix of PAYMENT_DETAILS_CONFIRM_PASS further down, and this
     * block's BACK_TOP_UP shares "PAYMENT_DETAILS_BACK_" with PAYMENT_DETAILS_BACK_PASS.
     */
    public static final String PAYMENT_DETAILS_BALANCE_PAY = "PAYMENT_DETAILS_BALANCE_PAY";//点击余额支付
    public static final String PAYMENT_DETAILS_CREDIT_CARD_PAY = "PAYMENT_DETAILS_CREDIT_CARD_PAY";//点击creditcard
    public static final String PAYMENT_DETAILS_CHECK_CREDIT_AGREEMENT = "PAYMENT_DETAILS_CHECK_CREDIT_AGREEMENT";//信用卡政策及协议选中
    public static final String PAYMENT_DETAILS_CONFIRM = "PAYMENT_DETAILS_CONFIRM";//点击确认按钮
    public static final String PAYMENT_DETAILS_BACK_TOP_UP = "PAYMENT_DETAILS_BACK_TOP_UP";//充值后返回
    public static final String CREDIT_CARD_BACK = "CREDIT_CARD_BACK";
    public static final String CREDIT_CARD_PAY_NOW = "CREDIT_CARD_PAY_NOW";
    public static final String CONTINUE_PAY = "CONTINUE_PAY";
    public static final String CANCEL_PAY = "CANCEL_PAY";


    public static final String PAYMENT_DETAILS_BACK_PASS = "PAYMENT_DETAILS_BACK_PASS";
    public static final String PAYMENT_DETAILS_CONFIRM_PASS = "PAYMENT_DETAILS_CONFIRM_PASS";
    /**
     * COUNPON is kept in the value, while CLICK_BP_PAYMENT_DETAIL_COUPON_APPLY_LI spells COUPON
     * and uses DETAIL without an S.
     */
    public static final String PAYMENT_DETAILS_COUNPON_APPLIED = "PAYMENT_DETAILS_COUNPON_APPLIED";
    public static final String PAYMENT_DETAILS_HELP = "PAYMENT_DETAILS_HELP";

    /**
     * The value is the two-letter lowercase "id", so it equals any other "id" literal and carries
     * nothing of its field name.
     */
    public static final String CDB_SHOP_ID = "id";
    public static final String POWERBANK_RENTING_CONTACTUS = "POWERBANK_RENTING_CONTACTUS";//充电宝联系我们
    public static final String POWERBANK_RENTING_RETURNFAULTY = "POWERBANK_RENTING_RETURNFAULTY";//充电宝退回故障电池
    public static final String POWERBANK_RENTING_HOWERTURN = "POWERBANK_RENTING_HOWERTURN";//充电宝使用教程
    public static final String POWERBANK_HOME_CLICK_SEARCH = "POWERBANK_HOME_CLICK_SEARCH";//点击充电宝查找
    public static final String POWERBANK_PROFILE_CLICK_ALLYOUNEEDTOKNOW = "POWERBANK_PROFILE_CLICK_ALLYOUNEEDTOKNOW";//点击充电宝必要信息
    public static final String POWERBANK_PROFILE_CLICK_FAQ = "POWERBANK_PROFILE_CLICK_FAQ";//点击充电宝FAQ信息
    public static final String POWERBANK_RENTABLE_STORE = "POWERBANK_RENTABLE_STORE";//进入可租赁门店
    public static final String POWERBANK_RETURNABLE_STORE = "POWERBANK_RETURNABLE_STORE";//进入可归还门店
    public static final String POWERBANK_NEARBY_STORE = "POWERBANK_NEARBY_STORE";//进入附近门店
    public static final String POWERBANK_RETURN_CLICK_ACTIVITY = "POWERBANK_RETURN_CLICK_ACTIVITY";//点击活动
    /**
     * These two start with HOWTOUSE_ rather than POWERBANK_, so startsWith("POWERBANK_") over this
     * block leaves them out.
     */
    public static final String HOWTOUSE_POWERBANK_CANCEL = "HOWTOUSE_POWERBANK_CANCEL";
    public static final String HOWTOUSE_POWERBANK_RETURNSTARTRENT = "HOWTOUSE_POWERBANK_RETURNSTARTRENT";

    /**
     * startsWith("HOME_") selects this block plus HOME_SCAN_TO_RIDE and HOME_CREDIT_TOP_UP, and
     * none of the CLICK_HOME_ values.
     */
    public static final String HOME_REPORT_AN_ISSUE = "HOME_REPORT_AN_ISSUE";//报告问题
    public static final String HOME_PARKING_LOT = "HOME_PARKING_LOT";//停车场
    public static final String HOME_VIEW_HOW_TO_USE = "HOME_VIEW_HOW_TO_USE";//查看使用方法
    public static final String HOME_CLOSE_HOW_TO_USE = "HOME_CLOSE_HOW_TO_USE";//关闭弹窗
    public static final String HOME_CYCLING_CARD_CLICK = "HOME_CYCLING_CARD_CLICK";
    public static final String HOME_FAQ = "HOME_FAQ";//FAQ
    public static final String HOME_SCOOTER_PARKING_SPOT = "HOME_SCOOTER_PARKING_SPOT";//停滑板车点
    public static final String HOME_BIKE_PARKING_SPOT = "HOME_BIKE_PARKING_SPOT";//停自行车点
    public static final String HOME_RETURN_ORIGINAL_POSITION = "HOME_RETURN_ORIGINAL_POSITION";//返回到原点


    //------------------------------------BICYCLE_PASS------------------------------------//

    public static final String BICYCLE_PASS_BACK = "BICYCLE_PASS_BACK";
    public static final String BICYCLE_PASS_DETAILS_BACK = "BICYCLE_PASS_DETAILS_BACK";
    /**
     * The value has a slash where the name has an underscore, "PURCHASE/EXTEND", which makes it 36
     * characters and a value no Java identifier can spell.
     */
    public static final String BICYCLE_PASS_DETAILS_PURCHASE_EXTEND = "BICYCLE_PASS_DETAILS_PURCHASE/EXTEND";
    /**
     * The key is "status", and its two values are uppercase "PURCHASE" and "EXTEND", unlike the
     * lowercase value of the PURCHASE constant above.
     */
    public static final String BICYCLE_PASS_PARAM_KEY = "status";
    public static final String BICYCLE_PASS_PARAM_VALUE_1 = "PURCHASE";
    public static final String BICYCLE_PASS_PARAM_VALUE_2 = "EXTEND";
    /**
     * Like TOP_UP_CONFIRM, this value ends with an underscore the name lacks, so it is 33
     * characters against the 32 of the identifier.
     */
    public static final String BICYCLE_PASS_SEASONPASS_PURCHASE = "BICYCLE_PASS_SEASONPASS_PURCHASE_";
    /**
     * The AUTORNEW spelling here matches CLICK_BTU_AUTORNEW and OFFAUTORNEWPOPUP, not the
     * AUTORENEW values earlier in the class.
     */
    public static final String BICYCLE_PASS_AUTORNEW_HELP = "BICYCLE_PASS_AUTORNEW_HELP";
    public static final String BICYCLE_PASS_AUTORNEW_AGREE = "BICYCLE_PASS_AUTORNEW_AGREE";
    public static final String BICYCLE_PASS_HISTORY = "BICYCLE_PASS_HISTORY";

    public static final String CLICK_BTU_AUTORNEW = "CLICK_BTU_AUTORNEW";
    /**
     * The name has a double underscore after PAYD but the value has a single one, so the value is
     * 26 characters and the name 27.
     */
    public static final String CLICK_BTU_PAYD__PAYMENT_BTN = "CLICK_BTU_PAYD_PAYMENT_BTN";


    /**
     * This uses the key "method" with five values numbered 1 to 5. Some values contain spaces and
     * mixed case, so comparisons must match every character; "Balance", for example, is seven
     * characters with a capital B.
     */
    public static final String CLICK_BP_PAYMENT_BTN = "CLICK_BP_PAYMENT_BTN";
    public static final String CLICK_BP_PAYMENT_BTN_PARAM = "method";
    public static final String CLICK_BP_PAYMENT_BTN_PARAM_VALUE_1 = "Credit Card";
    public static final String CLICK_BP_PAYMENT_BTN_PARAM_VALUE_2 = "Balance";
    public static final String CLICK_BP_PAYMENT_BTN_PARAM_VALUE_3 = "Alipay";
    public static final String CLICK_BP_PAYMENT_BTN_PARAM_VALUE_4 = "TrueMoney Wallet";
    public static final String CLICK_BP_PAYMENT_BTN_PARAM_VALUE_5 = "Prompt Pay";


    /**
     * This value shares the 17-character prefix "CLICK_BP_PAYMENT_" with CLICK_BP_PAYMENT_BTN but
     * does not extend it, so startsWith(CLICK_BP_PAYMENT_BTN) is false for it.
     */
    public static final String CLICK_BP_PAYMENT_DETAIL_COUPON_APPLY_LI = "CLICK_BP_PAYMENT_DETAIL_COUPON_APPLY_LI";

}
