/*
 * Keeps a most-recent-first history of searched places, capped at ten, stored through
 * ConfigServiceManager. cacheLocation sets the primary text of every non-null place and skips
 * places whose id is already stored. Otherwise it puts the new place at the head with its distance
 * reset to 0 and writes the whole list back. getCacheLocation never returns null, and clearData
 * saves null to wipe the history.
 */
package com.ralredex.lib_base.utils;

import android.content.Context;

import com.ralredex.lib_base.bean.SearchLocationInfo;
import com.ralredex.lib_base.service.config.ConfigServiceManager;

import java.util.ArrayList;

public class SearchLocationCache {
    private SearchLocationCache() {}
    
    private String primaryName;

    public static SearchLocationCache getInstance() {
        return SearchLocationCache.SearchLocationCacheHolder.instance;
    }
    public static class SearchLocationCacheHolder {
        public static final SearchLocationCache instance = new SearchLocationCache();
    }

    /**
     * Linear scan comparing ids ignoring case, so "ABC" and "abc" count as the same place.
     */
    private boolean containsPlaceId(String placeId, ArrayList<SearchLocationInfo> arrays) {
        for (int i = 0; i < arrays.size(); i++) {
            if (arrays.get(i).getPlaceId().equalsIgnoreCase(placeId)) {
                return true;
            }
        }
        return false;
    }

    public void cacheLocation(Context context, SearchLocationInfo info) {
        if (info == null) {
            return;
        }
        // The primary name is set before the duplicate check, so a place already in the history
        // still becomes the current primary name.
        setPrimaryName(info.getPrimaryText()); 
        ArrayList<SearchLocationInfo> cacheList = new ArrayList<>();
        ArrayList<SearchLocationInfo> arrays = ConfigServiceManager.getInstance().getSearchPlaces(context);

        if (arrays != null && !arrays.isEmpty()) {
            // 判断是否存在，若存在，便不再缓存
            String placeId = info.getPlaceId();
            boolean isEquals = containsPlaceId(placeId, arrays);
            // 若存在，便不再缓存
            if (isEquals) {
                return;
            }

            // With ten entries stored, the last (oldest) is dropped and the new one prepended,
            // giving ten again.
            if (arrays.size() >= 10) {
                //  只要10条限制
                arrays.remove(arrays.size() - 1);
            }
            info.setDistanceMeters(0);
            cacheList.add(info);
            cacheList.addAll(arrays);

            ConfigServiceManager.getInstance().saveSearchPlaces(context, cacheList);

        } else {
            info.setDistanceMeters(0);
            cacheList.add(info);
            ConfigServiceManager.getInstance().saveSearchPlaces(context, cacheList);
        }
    }

    public void clearData(Context context) {
        ConfigServiceManager.getInstance().saveSearchPlaces(context, null);
    }

    /**
     * A missing or empty history comes back as a new empty list, so callers can iterate without a
     * null check.
     */
    public ArrayList<SearchLocationInfo> getCacheLocation(Context context) {
        ArrayList<SearchLocationInfo> arrays = ConfigServiceManager.getInstance().getSearchPlaces(context);
        if (arrays != null && !arrays.isEmpty()) {
            return arrays;
        } else {
            return new ArrayList<>();
        }
    }


    public String getPrimaryName() {
        return primaryName;
    }

    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }
}
