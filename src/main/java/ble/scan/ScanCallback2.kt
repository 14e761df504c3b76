package ble.scan

/**
 * ble扫描回调.
 */
public interface ScanCallback2 {
    /**
     * 扫描结果.
     */
    public fun onResult(result: Int)
}
