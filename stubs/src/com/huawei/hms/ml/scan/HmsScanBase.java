// Stand-in for the Huawei scan kit's HmsScanBase (com.huawei.hms.ml.scan): the code formats.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
}
