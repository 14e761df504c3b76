package com.ralredex.ebike.global;

/**
 * Except MAP_TYPE, these fields are mutable shared state that start at the values below when the
 * class loads.
 */
public class StaticCanstant {

    //static Map 类型
    //0 googdle,1 baidu,2 amap
    public static final int MAP_TYPE = 0;
    //首页地图类型, 1 车锁， 2 滑板车
    //机器类型
    public static int APP_TYPE = 2;
    //是否进行行程支付
    public static boolean IS_TRIP_PAY = false;
    //是否通过蓝牙指令锁车
    public static boolean LOCK_BY_BLE_CMD_FLAG=false;
    //车辆蓝牙是否点亮
    public static boolean SCREEN_LIGHT = false;
    //蓝牙锁车之后是否连接
    public static boolean RIDING_CONN_BLE_FLAG = false;
    //蓝牙锁车
    public static boolean BLE_CMD_CLOSE_LOCK = false;
    //蓝牙是否已经锁定
    public static boolean BLE_RECEIVE_LOCK_CLOSED = false;
    //是否开始写入蓝牙开锁指令
    public static boolean START_WRITE_UNLOCK_CMD = false;
    //phone
    public static String PHONE_NUM = "";
    //wechat
    public static String WX_APP_ID = "";

    public static String authName = "";

}
