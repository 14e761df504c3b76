/*
 * Callback for a country area lookup: area info on success, a throwable and message on failure, a
 * separate info failure, and a default country code.
 */
package com.ralredex.lib_base.callback;

public interface ICountryAreaCallback {
    void getCountryAreaSuccess(String areaInfo);
    void getCountryAreaFail(Throwable e, String errorMsg);
    void getCountryInfoFail();
    void getDefaultCountryCode(String countryCode);
}
