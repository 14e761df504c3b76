/*
 * Declares the place search an implementation provides: querying locations, fetching a place's
 * detail by id, both via callbacks, and clearing a session token.
 */
package com.ralredex.lib_base.service.search;

import android.app.Activity;

import com.ralredex.lib_base.callback.PlaceDetailCallback;
import com.ralredex.lib_base.callback.SearchLocationsCallback;

public interface SearchService {

    void getSearchLocatons(String query, Activity activity, SearchLocationsCallback callback);

    void getPlaceDetail(String placeId, Activity activity, PlaceDetailCallback callback);

    void clearSessionToken();
}
