/*
 * Int status codes that request responses carry, plus negative codes for failures on the client
 * side. Values are not unique: 1 is both CODE_SELF_PICK_UP_CAN_NOT_USE and NO_RESERVE_VEHICLE, and
 * 2006 is both CODE_NO_TRIP and WALK_ACTIVE_TRIP_NO. A response code alone therefore cannot tell
 * the two names of a pair apart, and a switch may use only one name of each pair as a case label,
 * since duplicate case values do not compile.
 */
package com.ralredex.lib_base.constant;

/**
 * 所有的接口请求返回的状态码
 */
public class ResponseCodes {
    /**
     * 0请求成功
     */
    public static final int CODE_OK = 0;

    /**
     * 用户未登录或没有权限
     */
    public static final int CODE_TOKEN = 3;

    /**
     * 预约车辆时,表示当前自提柜不可以预约
     */
    public static final int CODE_SELF_PICK_UP_CAN_NOT_USE = 1;
    /**
     * Same value as CODE_SELF_PICK_UP_CAN_NOT_USE, so which meaning applies depends on the request
     * that produced the code.
     */
    public static final int NO_RESERVE_VEHICLE = 1;

    /**
     * 后台请求报错时,提示确定/取消的错误码
     */
    public static final int CODE_ERROR_CONFIRM = -1;
    /**
     * 没有订单
     */
    public static final int CODE_CDB_NO_ORDER = 4006;
    /**
     * 没有可使用的积分
     */
    public static final int CODE_CDB_DISABLE_POINTS = 4010;

    /**
     * 手机号未注册
     */
    public static final int MOBILE_NO_REGISTER = 3006;
    /**
     * 余额不足
     */
    public static final int CODE_BALANCE_NOT_ENOUGH = 3001;
    /**
     * 没有预授权码
     */
    public static final int CODE_CDB_NO_DEPOSIT = 3003;
    /**
     * 租借时长超过最大租借时间
     */
    public static final int CODE_CDB_RENT_TIME_OUT = 4005;
    /**
     * 当前时间没有可用积分
     */
    public static final int POINTS_NOT_ENOUGH = 5001;
    /**
     * 没有行程
     */
    public static final int CODE_NO_TRIP = 2006;

    public static final int WALK_HAVE_FINISH = 10014;
    /**
     * 行程状态未改变
     */
    public static final int CODE_TRIP_STATUS_NO_CHANGE = 2016;
    public static final int CODE_RETURN_HELMET = 2026;
    public static final int CODE_PURCHASE_PRODUCT_NO_MONEY = 7006;
    /**
     * 当前在还车的停车合法区域外
     */
    public static final int CODE_PARKING_OUT_AREA = 2101;
    public static final int CODE_TRIP_HAVE_END = 2102;
    public static final int EMAIL_BIND_CODE = 3040;
    public static final int PARTNER_COUPON_PAY_TIMEOUT = 3039;

    /**
     * 没有可用更新
     */
    public static final int CODE_NO_UPDATE = 1004;
    /**
     * 家园停车
     */
    public static final int CODE_FAMILY_PARKING = 2105;

    /**
     * 请求接口,如果本地没有网络或者其他问题请求失败时,提示这个错误
     */
    public static final int networkErrorCode = -1000;
    /**
     * Like networkErrorCode, these are negative and differ from one another and from
     * CODE_ERROR_CONFIRM (-1), so none of them collides with a non-negative server code.
     */
    public static final int defaultResponseErrorCode = -101011;
    public static final int getActiveTripTryOutCount = -1001;
    public static final int otherErrorCode = -100;

    /**
     * 黄金停车活动已结束
     */
    public static final int GOLD_PARKING_EVENT_OVER = 9001;

    /**
     * 当前没有正在进行的行程
     */
    public static final int WALK_ACTIVE_TRIP_NO = 2006;
}
