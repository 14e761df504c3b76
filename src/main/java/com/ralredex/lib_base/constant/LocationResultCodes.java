/*
 * Integer result codes for location requests, grouped by leading digit. 10000 to 10002 are shared
 * outcomes. Each provider has its own prefix, 1 for GD, 2 for HW, 3 for GOOGLE and 4 for TOM, and
 * ends in 08 for a single failed fix and 09 for repeated failures, as in 30008 and 30009.
 */
package com.ralredex.lib_base.constant;

/**
 * 定位错误描述信息
 */
public class LocationResultCodes {
    public static final int locationSuccess = 10000;
    public static final int lackPermission = 10001;
    public static final int NOT_OPEN_GPS = 10002;


    public static final int GD_SINGLE_LOCATION_FAIL = 10008;//单次定位失败
    public static final int GD_MORE_LOCATION_FAIL = 10009;//多次定位失败

    public static final int HW_OPEN_HMS_CORE = 20001;//打开HMS Core
    public static final int HW_SINGLE_LOCATION_FAIL = 20008;//单次定位失败
    public static final int HW_MORE_LOCATION_FAIL = 20009;//多次定位失败

    public static final int TOM_SINGLE_LOCATION_FAIL = 40008;//单次定位失败
    public static final int TOM_MORE_LOCATION_FAIL = 40009;//多次定位失败

    public static final int GOOGLE_SINGLE_LOCATION_FAIL = 30008;//单次定位失败
    public static final int GOOGLE_MORE_LOCATION_FAIL = 30009;//多次定位失败
}
