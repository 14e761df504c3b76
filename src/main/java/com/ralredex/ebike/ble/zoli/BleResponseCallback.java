package com.ralredex.ebike.ble.zoli;

/**
 * 功能描述：蓝牙响应回调
 */
public interface BleResponseCallback {

    //获取开锁指令
    void getUnlockCmd(String unlockCmd, int blueLockType);

    //开锁成功
    void bleOpenLockSuccess(String tno);

    //蓝牙操作失败
    void bleOperationError(int errorCode);

    //再次查询车锁状态成功
    void againCheckLockStatusSuccess(int lockStatus);

    //再次查询车锁状态失败
    void againCheckLockStatusFail(int errorCode);

    //关锁成功
    void bleCloseLockSuccess(String tno);

    //关锁失败
    void bleCloseLockFail(int errorCode);

    //恢复出厂设置
   void restoreFactorySuccess();

    //蓝牙没打开
    void bleNotOpen();

    //车锁已处于打开状态
    void lockIsOpened();

    //主动断开
    void activeDisconnected();

    //手机设置的后台断电电压
    void iotSettingVoltageNotify(int voltage, int unLoadTime);

    //后台下电蓝牙电源
    void unLoadBlePower(double unloadVoltage);

    //电机复位成功
    void motorResetSuccess();

    //电机复位失败
    void motorResetFail();

    //关锁后隐藏之前的进度框
    void hideCloseLockPb();

}
