/*
 * Pairs int handle codes with delay values for refreshes, countdowns and trip checks. Every code
 * here is distinct, so one receiver can tell messages apart by code alone.
 */
package com.ralredex.ebike.global;

/**
 * handle 标识
 */
public class HandleCodeConstant {

    /**
     * 控制 刷新按钮和 地址按钮的点击事件
     */
    public static final int CLICK_REFRESH_BUTTON_CODE = 10001;

    /**
     * The delay paired with the refresh and location button codes declared around it.
     */
    public static final long DELAY_TIME = 5000;

    public static final int CLICK_LOCATION_BUTTON_CODE =10003;
    /**
     * 定时刷新 附近投放车
     */
    public final static int REFRESH_NEAR_DEVICES = 10006;
    /**
     * Declared int, unlike the long delays elsewhere in this class.
     */
    public final static int REFRESH_NEAR_DEVICES_DELAY_TIME = 500;

    /**
     * 刷新JG的刷码
     */
    public final static int REFRESH_JG_CODE = 40001;

    /**
     * 年卡余额消费倒计时
     */
    public final static int YEAR_CARD_COUNT_DOWN_CODE = 40005;
    public final static long YEAR_CARD_COUNT_DOWN_DELAY_TIME = 1000;

    /**
     * 去点临时泊车区
     */
    public static final int GO_TEMP_PARKING = 50001;
    public static final int DELETE_FREE_RIDE_VIEW = 10005;
    public static final int DELETE_FREE_RIDE_VIEW_2 = 10010;

    /**
     * 再次检查行程是否结束
     */
    public static final int AGAIN_CHECK_TRIP = 20001;

    public static final int QUERY_USER_INFO_AGAIN = 20003;

    /**
     * 不能结束行程
     */
    public static final int UNABLE_TO_END_TRIP = 10009;
}
