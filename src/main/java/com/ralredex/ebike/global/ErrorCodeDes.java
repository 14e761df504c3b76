/*
 * Holds int error codes: one for a failed Bluetooth unlock notification, and four for download
 * failures numbered in sequence from 8000001 to 8000004.
 */
package com.ralredex.ebike.global;

public class ErrorCodeDes {

    /**
     * 通知蓝牙开锁失败错误码
     */
    public static final int NOTIFY_BLE_LOCK_FAIL = 200002;

    /**
     * 下载地址错误
     */
    public static final int DOWNLOAD_ERROR_URL = 8000001;

    /**
     * 下载请求错误
     */
    public static final int DOWNLOAD_ERROR_REQUEST = 8000002;

    /**
     * 下载响应错误
     */
    public static final int DOWNLOAD_ERROR_RESPONSE = 8000003;

    /**
     * 视屏下载取消
     */
    public static final int DOWNLOAD_ERROR_RESPONSE_CANCLE = 8000004;
}
