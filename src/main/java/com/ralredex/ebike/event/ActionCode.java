/*
 * Defines the numeric action codes that tag each MessageEvent posted on the EventBus, so that one
 * event class can carry many kinds of notification. A sender such as CommonEventHelp sets one of
 * these codes on a new event before posting it. Subscribers can then tell the notifications apart
 * by comparing the code. The values are grouped loosely by thousands but are not listed in numeric
 * order. Every value shown is distinct and fits within the range of a short.
 */
package com.ralredex.ebike.event;

/**
 * Holds only constants. The codes share one event channel, so a new code must not reuse any value
 * already declared here, in any thousands group, or two notifications would become
 * indistinguishable.
 */
public class ActionCode {
    /**
     * Identifiers here are declared as short rather than int. A new code must therefore stay at or
     * below 32767, the largest value a short can hold.
     */
    public static final short MODIFY_USER_INFO = 1000;//修改用户信息
    //用户信息已改变
    public static final short USER_INFO_CHANGED = 1015;
    //登录成功
    public static final short LOGIN_SUCCESS_NOTIFY = 1004;
    //网络状态改变
    public static final short NETWORK_CHANGE = 1005;
    //停车点扫码成功
    public static final short PARKING_SCAN_SUCCESS = 1006;
    //停车点扫码失败
    public static final short PARKING_SCAN_FAIL = 1007;
    //停车点状态 网络改变
    public static final short PARKING_STATUS_NETWORK_CHANGE = 1010;
    //支付结果
    public static final short PAY_RESULT = 1014;
    //打开侧滑栏
    public static final short DRAWER_LAYOUT_OPEN = 1019;
    //关闭侧滑栏
    public static final short DRAWER_LAYOUT_CLOSE = 1020;
    /**
     * 清理优惠券提示
     */
    public static final short CLEAR_COUPONS_TIP = 2007;
    //显示banner广告
    public static final short SHOW_BANNER = 4001;
    //上传pushToken
    public static final short UPLOAD_PUSH_TOKEN = 4002;
    /**
     * 刷新余额
     */
    public static final short REFRESH_BALANCE = 1022;
    /**
     * 兑换码 刷新
     */
    public static final short REFRESH_REDEEM = 5008;
    /**
     * 刷新闯关积分
     */
    public static final short REFRESH_CHALLENGE_POINTS = 5007;
    /**
     * 刷新幸运抽奖次数
     */
    public static final short REFRESH_LUCK_DRAW_COUNT = 6006;
    /**
     * 刷新店铺订单详情页面
     */
    public static final short REFRESH_SHOP_ORDER_DETAIL = 7002;
    /**
     * 不使用优惠券购买骑行卡
     */
    public static final short NO_USE_COUPON_BUY_RIDE_CARD = 3001;
    /**
     * 使用优惠券购买骑行卡
     */
    public static final short USE_COUPON_BUY_RIDE_CARD = 3002;

    /**
     * 关闭停车点弹窗标志
     */
    public static final short CLOSE_ACTION_PARKING_DIALOG_CODE = 3003;
    /**
     * 马达重置结果
     */
    public static final short MOTOR_RESET_RESULT_CODE = 6004;
    /**
     * 隐藏广告弹窗
     */
    public static final short HIDE_AD_DIALOG = 2003;
    /**
     * 显示如何用车引导
     */
    public static final short SHOW_HOW_TO_USE = 5005;
    /**
     * 借出成功
     */
    public static final short BORROW_SUCCESS = 5002;
    /**
     * 归还成功
     */
    public static final short RETURN_SUCCESS = 5003;
    /**
     * 打开充电宝功能
     */
    public static final short OPEN_PORTABLE_BATTERY_FEATURE = 5001;
    /**
     * 标记所有站内消息已读
     */
    public static final short READ_ALL_MSG = 2005;
    /**
     * 更新邮箱
     */
    public static final short UPDATE_EMAIL = 2006;
    /**
     * 标记所有Braze消息已读
     */
    public static final short READ_ALL_BRAZE_MSG = 7006;
    /**
     * 刷新历史订单 appeal
     */
    public static final short HISTORY_APPEAL_PB = 4007;
    /**
     * 网络改变刷新数据
     */
    public static final short NET_CHANGE_2 = 7011;
    /**
     * 微信支付结果
     */
    public static final short WX_PAY_RESULT = 7003;
    /**
     * Ocbc 电子支付结果
     */
    public static final short OCBC_DIGITAL_PAY_RESULT = 7004;
    /**
     * 重置临时值
     */
    public static final short RESET_TEMP = 7005;
    /**
     * 解锁时刷新用户信息
     */
    public static final short UNLOCK_REFRESH_USER_INFO = 7007;
    /**
     * 重启单车步行轮询
     */
    public static final short RESTART_WALK_POLL = 7008;
    /**
     * 单车步行结束 标识码
     */
    public static final short WALK_FINISH = 7009;
    /**
     * 单车步行轮询状态
     */
    public static final short WALK_CHECK_POLL_STATUS = 7010;
    /**
     * 刷新Omise 充值
     */
    public static final short OMISE_CHARGE_REFRESH = 7012;
}
