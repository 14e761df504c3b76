/*
 * Callback for a location search: a list of SearchLocationInfo on success, an integer code on
 * failure.
 */
package com.ralredex.lib_base.callback;

import com.ralredex.lib_base.bean.SearchLocationInfo;

import java.util.ArrayList;

public interface SearchLocationsCallback {
    void searchSuccess(ArrayList<SearchLocationInfo> locationInfos);
    void searchFail(int code);
}
