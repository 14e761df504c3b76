/*
 * The fields are Integer, not int, so they are not compile-time constants and cannot be switch
 * case labels; compare them with equals or by unboxing.
 */
package com.ralredex.lib_base.constant;

/**
 * 类型
 * 1：路径/地图
 * 2:距离
 * 3:时间
 * 4:卡路里
 * 5:碳排量
 * 6:速度
 * 7:徒步步数
 */
public class ShareTypeConstants {
    public static final Integer SHARE_TYPE_ROUTE = 1;
    public static final Integer SHARE_TYPE_DISTANCE = 2;
    public static final Integer SHARE_TYPE_TIME = 3;
    public static final Integer SHARE_TYPE_CALORIES = 4;
    public static final Integer SHARE_TYPE_CARBON = 5;
    public static final Integer SHARE_TYPE_SPEED = 6;
    public static final Integer SHARE_TYPE_WALK_STEP = 7;
}
