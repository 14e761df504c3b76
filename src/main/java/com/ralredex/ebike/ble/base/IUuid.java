package com.ralredex.ebike.ble.base;

public abstract class IUuid {
    public abstract String getServiceUuid();//服务的UUID
    public abstract String getCharacterNotifyUuid();//Notify的UUID
    public abstract String getCharacterWriteUuid();//Write to Device 的UUID
    public abstract String getCharacterReadUuid();//Read FROM Device 的UUID
}
