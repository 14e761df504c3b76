/*
 * Keeps the current trip's SpecifiedTripInfo both in memory and in PrefsStore2, under "trip_info_"
 * plus UserSession's user id. getTripInfo loads the stored object on first use and caches it in
 * tripInfo. The getters read through it and return fixed defaults when no trip is stored.
 * setStatus changes the cached object and rewrites it, saveTripInfo clears before storing, and
 * clear drops both copies.
 */
package app.storage2;

import android.content.Context;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;

import app.common.UserSession;

import app.util5.Logger;

public class TripCache {

    public static TripCache getInstance() {
        return InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static final TripCache INSTANCE = new TripCache();
        private static TripCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Memory copy; null means it is not loaded or nothing is stored. Once loaded it is not tied to
     * a user id and is returned until saveTripInfo or clear replaces it.
     */
    private SpecifiedTripInfo tripInfo;
    public TripCache() {
    }

    /**
     * Returns the cached copy when present; otherwise it loads and caches it. When nothing is
     * stored the field stays null, so the next call reads storage again.
     */
    public SpecifiedTripInfo getTripInfo(Context context) {
        if (tripInfo != null) {
            return tripInfo;
        }

        final String key = "trip_info_" + UserSession.getInstance().getUserId();
        tripInfo = PrefsStore2.getInstance().getObject(context, key, SpecifiedTripInfo.class);
        return tripInfo;
    }

    public void saveTripInfo(final SpecifiedTripInfo info, final Context context) {
        // Logs under the tag "request" before the null check, so ignored calls are logged too.
        Logger.logTagged("request", "SpecifiedTripCacheData()  缓存行程数据-------------------------------");
        if (info == null || context == null) {
            return;
        }
        clear(context);
        tripInfo = info;
        final String key = "trip_info_" + UserSession.getInstance().getUserId();
        PrefsStore2.getInstance().putObject(context, key, tripInfo);
    }

    public void clear(Context context){
        if (tripInfo != null) {
            tripInfo = null;
        }

        final String key = "trip_info_" + UserSession.getInstance().getUserId();
        PrefsStore2.getInstance().putObject(context, key, null);
    }

    public String getTid(Context context) {
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? "" : tripInfo.getTid();
    }

    public String getTno(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? "" : tripInfo.getTno();
    }

    public int getType(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? 0 : tripInfo.getType();
    }

    public String getMac(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? "" : tripInfo.getMac();
    }

    /**
     * Defaults when no trip is stored are not uniform: device group gives 2, charge strategy 1,
     * route id and status -1, and the other ints 0.
     */
    public int getDeviceGroup(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? 2 : tripInfo.getDeviceGroup();
    }

    public int getDeviceProp(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? 0 : tripInfo.getDeviceProp();
    }

    public int getRouteId(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? -1 : tripInfo.getRouteId();
    }

    public int getStatus(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? -1 : tripInfo.getStatus();
    }

    public int getEndTripType(Context context) {
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? 0 : tripInfo.getEndTripTypeFlag();
    }

    public int getChargeStrategy(Context context) {
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? 1 : tripInfo.getChargeStrategy();
    }

    /**
     * True only for device group 1 or 4; false when no trip is stored.
     */
    public boolean isSpecialDeviceGroup(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        if(tripInfo == null){
            return false;
        }

        int deviceGroup = tripInfo.getDeviceGroup();
        return deviceGroup == 1 || deviceGroup == 4;
    }

    /**
     * Does nothing when no trip is stored; otherwise it sets the status on the cached object and
     * rewrites the whole object.
     */
    public void setStatus(int status, Context context) {
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        if(tripInfo == null){
            return;
        }
        tripInfo.setStatus(status);

        final String key = "trip_info_" + UserSession.getInstance().getUserId();
        PrefsStore2.getInstance().putObject(context, key, tripInfo);
    }

    public boolean isHubLock(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? false : tripInfo.getHubLock();
    }

    /**
     * Status 0 or 5 counts as active, while isUnstarted accepts only 0, so status 5 is active but
     * not unstarted. No trip gives false for both.
     */
    public boolean isActiveStatus(Context context) {
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        if(tripInfo == null){
            return false;
        }
        int status = tripInfo.getStatus();
        return status == 0 || status == 5;
    }

    public boolean isUnstarted(Context context) {
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        if(tripInfo == null){
            return false;
        }
        int status = tripInfo.getStatus();
        return status == 0;
    }

    public long getId(Context context){
        final SpecifiedTripInfo tripInfo = getTripInfo(context);
        return tripInfo == null ? 0 : tripInfo.getId();
    }
}
