/*
 * Holds int codes naming the kind of photo being uploaded, from avatars and fault reports to trip
 * endings, appeals and staff deployment.
 */
package com.ralredex.ebike.global;

/**
 * 上传图片的类型
 */
public class PhotoUpLoadTypeConstants {

    public static final int HEAD_PORTRAIT_TYPE = 0;
    public static final int BIKE_THE_FAULT_TYPE = 1;
    /**
     * Same value as BIKE_THE_FAULT_TYPE, so uploads tagged with either cannot be told apart by
     * code.
     */
    public static final int SCOOTER_THE_FAULT_TYPE = 1;

    /**
     * 第三方地点打卡图片
     */
    public static final int THE_THIRD_PARTY_TYPE = 4;

    /**
     * 用户认证 照片上传
     */
    public static final int USER_AUTH_TYPE = 5;

    /**
     * 6：报修结束行程
     */
    public static final int REPORT_FAULT_END_TRIP_TYPE = 6;
    public static final int PENALTY_APPEAL_TYPE = 7;
    /**
     * 强制结束行程
     */
    public static final int FORCE_END_TRIP_TYPE = 8;

    /**
     * 私锁上传照片
     */
    public static final int REPORT_PRIVATE_TYPE = 9;

    /**
     * 员工调度
     */
    public static final int USER_DEPLOYMENT = 13;




}
