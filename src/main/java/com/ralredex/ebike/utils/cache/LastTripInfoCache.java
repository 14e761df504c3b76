/*
 * Keeps the current user's last trip record in one shared instance, backed by shared preferences.
 * getLastTripInfo is the only read path: it returns the in-memory field if set, otherwise it loads
 * the JSON stored under "trip_info_" plus the logged-in user id. Every getter goes through it and
 * returns a fixed default when there is no record. putLastTripInfo, setStatus and
 * clearSpecialTripInfo change both the field and the stored copy, so the two stay in step.
 */
package com.ralredex.ebike.utils.cache;

import android.content.Context;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.utils.L;

public class LastTripInfoCache {

    public LastTripInfoCache() {
    }

    /**
     * The holder's static field is created when the holder class is first initialized, which
     * happens on the first getInstance call, so the shared instance is built lazily and only once.
     */
    public static class SingletonHolder {
        public static final LastTripInfoCache instance = new LastTripInfoCache();

        public static LastTripInfoCache get() {
            return instance;
        }
    }

    public static LastTripInfoCache getInstance() {
        return SingletonHolder.get();
    }

    /**
     * In-memory copy of the record; null means not loaded yet or cleared. It is not tied to a user
     * id, so once set it is returned even after the logged-in user changes, until it is cleared or
     * replaced.
     */
    public SpecifiedTripInfo tripInfo;

    public SpecifiedTripInfo getLastTripInfo(Context context) {
        if (tripInfo != null) {
            return tripInfo;
        }

        // For user id 42 the key is "trip_info_42". If nothing is stored or the JSON fails to
        // parse, getObject returns null, the field stays null, and the next call reads storage
        // again.
        final String key = "trip_info_" + EbikeLoginManager.getInstance().getUserId();
        tripInfo = SharedPreferencesUtil.getInstance().getObject(context, key, SpecifiedTripInfo.class);
        return tripInfo;
    }

    public void clearSpecialTripInfo(Context context) {
        if (tripInfo != null) {
            tripInfo = null;
        }
        final String key = "trip_info_" + EbikeLoginManager.getInstance().getUserId();
        // putObject stores null as an empty string, which getObject later reads back as null, so
        // this counts as deleting the record.
        SharedPreferencesUtil.getInstance().putObject(context, key, null);
    }

    public void putLastTripInfo(SpecifiedTripInfo specifiedTripInfo, Context context) {
        L.e("request", "SpecifiedTripCacheData()  缓存行程数据-------------------------------");
        // The log line runs before this check, so it also appears for calls that are ignored.
        if (specifiedTripInfo == null || context == null) {
            return;
        }
        // Drops the old field and stored value before the new record is written under the same
        // key.
        clearSpecialTripInfo(context);

        // The caller's object itself is kept, not a copy. Later changes the caller makes to it
        // show in the getters, but they reach storage only on the next write.
        this.tripInfo = specifiedTripInfo;
        final String key = "trip_info_" + EbikeLoginManager.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().putObject(context, key, this.tripInfo);
    }

    public long getTripId(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            // Returns 0 when no trip record exists.
            return 0;
        } else {
            return tripInfo.getId();
        }

    }

    public String getTid(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return "";
        } else {
            return tripInfo.getTid();
        }

    }

    public int getStatus(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            // Returns -1 when there is no record, so callers can tell that case apart from status
            // 0, which isRiding treats as riding.
            return -1;
        } else {
            return tripInfo.getStatus();
        }

    }

    public void setStatus(int status, Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return;
        } else {
            // Changes the same object held in the field, so the getters see the new status at
            // once. The next step saves it.
            tripInfo.setStatus(status);
        }

        // Writes the changed record back, so a reload after a restart gives the same status. With
        // no record, nothing is saved.
        final String key = "trip_info_" + EbikeLoginManager.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().putObject(context, key, tripInfo);
    }

    public boolean getHubLock(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return false;
        } else {
            return tripInfo.getHubLock();
        }
    }

    /**
     * 是否电门锁
     */
    public boolean getPowerFromService(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return false;
        }
        int deviceGroup = tripInfo.getDeviceGroup();
        // Only device groups 1 and 4 give true. For example, group 2 gives false.
        return deviceGroup == 1 || deviceGroup == 4;
    }

    /**
     * 获取行程编号
     */
    public String getTno(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return "";
        } else {
            return tripInfo.getTno();
        }
    }

    public boolean isRideStatus(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return false;
        }
        int status = tripInfo.getStatus();
        // Status 0 and status 5 both count here. isRiding below accepts only 0.
        return (status == 0 || status == 5);
    }

    public boolean isRiding(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return false;
        }
        int status = tripInfo.getStatus();
        //0骑行中 5暂停骑行
        return status == 0;
    }

    /**
     * 获取充电策略 1-普通；2-在线；3-离线。暂时默认为1即可
     */
    public int getChargeStrategy(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return 1;
        }
        return tripInfo.getChargeStrategy();
    }

    /**
     * 是否支持头盔
     */
    public boolean helmetSupport(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return false;
        }
        return tripInfo.getHasHelmet();
    }

    public int getStartType(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        // The default start type with no record is 1.
        return tripInfo == null ? 1 : tripInfo.getStartType();
    }

    public String bleMac(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        return tripInfo == null ? "" : tripInfo.getMac();
    }

    public int getDeviceProp(Context context){
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if(tripInfo == null){
            return 0;
        }else{
            return tripInfo.getDeviceProp();
        }
    }
    /**
     * 获取设备组别
     */
    public int getDeviceGroup(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            // The default is 2 when there is no record, while LockInfoCache.getDeviceGroup uses
            // -1.
            return 2;
        } else {
            return tripInfo.getDeviceGroup();
        }
    }

    public boolean tpTimeChanged(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return false;
        }
        // Only a positive tpTime counts as changed. 0 or a negative value gives false.
        return tripInfo.getTpTime() > 0;
    }

    /**
     * 是否可以更改tp计费时间
     */
    public boolean canUpdateTpTime(Context context) {
        SpecifiedTripInfo tripInfo = getLastTripInfo(context);
        if (tripInfo == null) {
            return false;
        }
        return tripInfo.getCanUpdateTpTime();
    }

}
