/*
 * Stores recent place searches through ConfigServiceManager's search-places storage. saveHistory
 * remembers the item's primary text, resets its distance to 0, and puts it in front of the stored
 * list unless an entry with the same place id already exists. getHistory never returns null, and
 * clearHistory stores null.
 */
package app.util;

import android.content.Context;

import com.ralredex.lib_base.bean.SearchLocationInfo;

import java.util.ArrayList;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

/**
 * Search history is kept newest-first through ConfigServiceManager, with at most 10 entries added by
 * saveHistory.
 */
public class SearchHistoryManager {
    private SearchHistoryManager() {
    }

    private static class InstanceHolder {
        public final static SearchHistoryManager instance = new SearchHistoryManager();

        protected static SearchHistoryManager getInstance() {
            return instance;
        }
    }

    public static SearchHistoryManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holds the primary text of the last item passed to saveHistory, set even when that item turns
     * out to be a duplicate that is not stored.
     */
    public String primaryText;

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void saveHistory(Context context, SearchLocationInfo searchLocationInfo) {
        if (searchLocationInfo == null)
            return;
        // This runs before the duplicate check, so a repeated place still updates primaryText.
        setPrimaryText(searchLocationInfo.getPrimaryText());
        ArrayList<SearchLocationInfo> newHistoryData = new ArrayList<>();
        ArrayList<SearchLocationInfo> oldHistoryData = ConfigServiceManager.getInstance().getSearchPlaces(context);
        if (oldHistoryData == null || oldHistoryData.isEmpty()) {
            searchLocationInfo.setDistanceMeters(0);
            newHistoryData.add(searchLocationInfo);
            ConfigServiceManager.getInstance().saveSearchPlaces(context, newHistoryData);
            return;
        }
        // A place id already present, compared case-insensitively, leaves the stored list
        // untouched. The existing entry is not moved to the front.
        if (!containsPlaceId(searchLocationInfo.getPlaceId(), oldHistoryData)) {
            // Example: with 10 stored, the entry at index 9 is removed and the new item is
            // prepended, leaving 10. With 9 stored, the result is 10.
            if (oldHistoryData.size() >= 10)
                oldHistoryData.remove(oldHistoryData.size() - 1);
            searchLocationInfo.setDistanceMeters(0);
            newHistoryData.add(searchLocationInfo);
            newHistoryData.addAll(oldHistoryData);
            ConfigServiceManager.getInstance().saveSearchPlaces(context, newHistoryData);
        }

    }

    /**
     * 清除所有历史记录
     */
    public void clearHistory(Context context) {
        // getHistory turns a null or empty stored value into a new empty list.
        ConfigServiceManager.getInstance().saveSearchPlaces(context, null);
    }

    /**
     * 判断是否包含同一个placeID
     */
    public final boolean containsPlaceId(String placeID, ArrayList<SearchLocationInfo> oldHistoryData) {
        for (int i = 0; i < oldHistoryData.size(); i++) {
            // A stored entry whose place id is null throws NullPointerException here, while a null
            // placeID argument simply matches nothing.
            if (oldHistoryData.get(i).getPlaceId().equalsIgnoreCase(placeID)) {
                return true;
            }
        }
        return false;
    }


    public ArrayList<SearchLocationInfo> getHistory(Context context) {
        ArrayList<SearchLocationInfo> historyData = ConfigServiceManager.getInstance().getSearchPlaces(context);
        if (historyData == null || historyData.isEmpty()) {
            return new ArrayList<>();
        }
        // Returns the list obtained from ConfigServiceManager as-is, without copying.
        return historyData;
    }
}
