/*
 * Forwards search calls to the registered SearchService, found on each call; arguments pass
 * through unchecked, including a null query, activity or callback.
 */
package com.ralredex.lib_base.service.search;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.callback.PlaceDetailCallback;
import com.ralredex.lib_base.callback.SearchLocationsCallback;

public class SearchServiceManager {

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private final static SearchServiceManager instance = new SearchServiceManager();
    }

    public static SearchServiceManager getInstance() {
        return InstanceHolder.instance;
    }

    public void getSearchLocatons(String query, Activity activity, SearchLocationsCallback callback){
        SearchService service = ServiceManager.get(SearchService.class);
        // Returning early means the callback is never called when no implementation is registered,
        // so callers must not wait on it for completion.
        if (service == null) {
            return;
        }
        service.getSearchLocatons(query,activity,callback);
    }

    public void getPlaceDetail(String placeId, Activity activity,PlaceDetailCallback callback){
        SearchService service = ServiceManager.get(SearchService.class);
        if (service == null) {
            return;
        }
        service.getPlaceDetail(placeId,activity,callback);
    }

    /**
     * Also a no-op without an implementation; this manager holds no fields, so any session token
     * lives in the implementation.
     */
    public void clearSessionToken(){
        SearchService service = ServiceManager.get(SearchService.class);
        if (service == null) {
            return;
        }
        service.clearSessionToken();
    }
}
