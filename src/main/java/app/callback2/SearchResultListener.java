/*
 * Receives a list of SearchLocationInfo results, or an integer error code in their place.
 */
package app.callback2;

import com.ralredex.lib_base.bean.SearchLocationInfo;

import java.util.ArrayList;

public interface SearchResultListener {
    void onSearchResults(ArrayList<SearchLocationInfo> results);

    void onErrorCode(int errorCode);
}
