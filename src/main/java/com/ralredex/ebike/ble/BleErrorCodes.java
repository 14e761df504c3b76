/*
 * Integer failure codes that the Bluetooth lock code passes to failure callbacks such as
 * bleCloseLockFail, bleOperationError and againCheckLockStatusFail. Each value appears only once
 * in the class. The leading digit roughly separates availability (1), scanning and connection (2),
 * commands and lock results (3), device information (4), app support (5), notify-service results
 * (6), timeouts (7), scooter keys and commands (8), and other cases (9). Declaration order does
 * not follow value order: 80002 comes before 80001, and 50001 and 40001 come after the 9xxxx
 * entries.
 */
package com.ralredex.ebike.ble;

/**
 * NOT_SUPPORT_BLE_ERROR_CODE, GET_BLE_INFO_FAIL_ERROR_CODE and APP_NOT_SUPPORT_BLE_TYPE_ERROR_CODE
 * are the codes BleStrategyFactory reports from its own checks, before any device strategy runs.
 */
public class BleErrorCodes {

    //设备不支持蓝牙
    public final static int NOT_SUPPORT_BLE_ERROR_CODE = 10001;

    //拒绝开启蓝牙
    public final static int REFUSED_TO_OPEN_BLE_ERROR_CODE = 10002;

    //主动断开蓝牙
    public final static int ACTIVE_DISCONNECTED_BLE_ERROR_CODE = 10003;

    //搜索蓝牙失败
    public final static int SEARCH_BLE_FAIL_ERROR_CODE = 20001;

    //连接失败
    public final static int CONN_BLE_FAIL_ERROR_CODE = 20002;

    //注册通知失败
    public final static int REGISTER_NOTIFY_FAIL_ERROR_CODE = 20003;
    //找不到对应服务
    public final static int FIND_SERVICE_FAIL_ERROR_CODE = 20004;
    //不扫描直接链接
    public final static int CONNECT_WITHOUT_SCAN_ERROR = 20005;

    //发送失败
    public final static int SEND_CMD_FAIL_ERROR_CODE = 30001;

    //获取Token失败
    public final static int GET_TOKEN_FAIL_ERROR_CODE = 30002;

    //获取锁状态失败
    public final static int GET_LOCK_STATUS_FAIL_ERROR_CODE = 30003;

    //开锁失败
    public final static int OPEN_LOCK_FAIL_ERROR_CODE = 30004;

    //接口开锁失败
    public final static int API_OPEN_LOCK_FAIL_ERROR_CODE = 30005;

    //蓝牙通知服务开锁失败
    public final static int BLE_NOTIFY_SERVICE_UNLOCK_FAIL_ERROR_CODE = 60001;

    //蓝牙通知服务关锁失败
    public final static int BLE_NOTIFY_SERVICE_CLOSE_LOCK_FAIL_ERROR_CODE = 60002;

    //开锁超时
    public final static int OPEN_LOCK_OUT_TIME_ERROR_CODE = 70001;

    //开锁id超时
    public final static int UNLOCK_ID_OUT_TIME_ERROR_CODE = 70002;

    //滑板车命令返回错误
    public final static int SCOOTER_CMD_ERROR_RETURN_CODE = 80002;

    //滑板车获取密钥失败
    public final static int SCOOTER_GET_KEY_FAIL_CODE = 80001;

    //未发送关锁命令却收到蓝牙关锁失败通知
    public final static int NOT_SEND_LOCK_CDM_RECEIVE_BLE_LOCK_FAIL_NOTIFY = 90099;

    //app不支持该蓝牙机型
    public final static int APP_NOT_SUPPORT_BLE_TYPE_ERROR_CODE = 50001;

    /**
     * BleStrategyFactory reports this when the cached device-type string is empty.
     */
    public final static int GET_BLE_INFO_FAIL_ERROR_CODE = 40001;

    public final static int LOCK_FAIL_CODE = 90001;

    public final static int LACK_BLE_PERMISSIONS = 90002;
}
