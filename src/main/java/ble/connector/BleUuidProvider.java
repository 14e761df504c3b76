package ble.connector;

/**
 * Supplies the UUID strings that BleConnector uses for every write and notify call.
 */
public abstract class BleUuidProvider {
    /** 获取 Service UUID */
    public abstract String getServiceUuid();

    /** 获取写 Characteristic UUID */
    public abstract String getWriteUuid();

    /** 获取通知 Characteristic UUID */
    public abstract String getNotifyUuid();
}
