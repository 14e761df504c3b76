// Stand-in for the Huawei scan kit's HmsScan (com.huawei.hms.ml.scan): one decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {
    public final String originalValue;
    public final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
