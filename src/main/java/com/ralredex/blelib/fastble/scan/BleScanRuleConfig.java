/*
 * Decides which device addresses a scan reports, plus an auto-connect flag and a timeout that
 * defaults to 10000. Builder fills a single instance, and build returns that same instance, so
 * setters called after build still change it.
 */
package com.ralredex.blelib.fastble.scan;

import android.text.TextUtils;

/**
 * Which devices a scan reports and how long it runs. An empty MAC accepts every device.
 */
public class BleScanRuleConfig {
    public String deviceMac;
    public boolean autoConnect;
    public long scanTimeOut = 10000;

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    /**
     * Case-insensitive match. A null or empty deviceMac accepts every address, while a set
     * deviceMac never matches a null mac.
     */
    public boolean accepts(String mac) {
        return TextUtils.isEmpty(deviceMac) || deviceMac.equalsIgnoreCase(mac);
    }

    public static class Builder {
        public final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public BleScanRuleConfig build() {
            return config;
        }
    }
}
