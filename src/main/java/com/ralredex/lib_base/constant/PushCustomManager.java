/*
 * String constants for reading a push message's custom data. PUSH_TYPE_KEY names the field, and
 * each PUSH_TYPE_VALUE_ string is a possible value naming the page to open, with url for any other
 * address.
 */
package com.ralredex.lib_base.constant;

public class PushCustomManager {

    public static final String PUSH_TYPE_KEY = "type";
    public static final String PUSH_TYPE_VALUE_HOME = "home";        // 首页
    /**
     * Java string matching is exact and case-sensitive, so this camelCase value must keep its
     * capital P to match incoming data.
     */
    public static final String PUSH_TYPE_VALUE_PARKING = "tempParking";     // 临时停车
    public static final String PUSH_TYPE_VALUE_BILLING = "billing";        //  billing
    public static final String PUSH_TYPE_VALUE_CREDIT = "credit";         //   钱包教育页面
    public static final String PUSH_TYPE_VALUE_TRIBE = "tribe";           //   部落排行榜
    public static final String PUSH_TYPE_VALUE_MESSAGE = "message"; //   消息主页面
    public static final String PUSH_TYPE_VALUE_INVITE = "invite";      //邀请中心
    public static final String PUSH_TYPE_VALUE_COUPONS = "coupons";    //优惠券
    public static final String PUSH_TYPE_VALUE_PASS = "pass";        //年卡列表
    public static final String PUSH_TYPE_VALUE_TOPUP = "topup";        //充值

    public static final String PUSH_TYPE_VALUE_WALLET = "wallet";  // 钱包首页
    public static final String PUSH_TYPE_VALUE_URL = "url";           //   其他地址
}
