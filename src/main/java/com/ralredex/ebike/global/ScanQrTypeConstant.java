/*
 * Defines int codes for the kinds of QR scan, 1 to 11 plus 22. Each value is distinct, so one int
 * identifies exactly one kind.
 */
package com.ralredex.ebike.global;

public class ScanQrTypeConstant {

    //扫码解锁
    public static final int UNLOCK_SCAN_QR_TYPE = 1;
    //扫码配对
    public static final int PARING_SCAN_QR_TYPE = 2;
    /**
     * The _HOST variants use their own codes, 22 and 11, instead of reusing 2 and 1 with a flag.
     */
    public static final int PARING_SCAN_QR_TYPE_HOST = 22;

    //报修扫码
    public static final int DEVICE_FAULT_SCAN_QR_TYPE = 3;
    //私人车锁二维码
    public static final int PRIVATE_LOCK_SCAN_QR_TYPE = 4;
    //map专属车锁二维码
    public static final int EXCLUSIVE_LOCK_SCAN_QR_TYPE = 5;
    //软件模式区分设备
    public static final int DISTINGUISH_DEVICE_SCAN_QR_TYPE = 6;
    //优惠券码
    public static final int COUPONS_CODE_QR = 7;
    //周卡充值
    public static final int PASS_COUPONS_CODE_QR = 8;
    //钱包充值码
    public static final int CHARGE_COUPONS_CODE_QR = 9;

    public static final int REDEEM_CODE_QR = 10;

    public static final int UNLOCK_SCAN_QR_TYPE_HOST = 11;

}
