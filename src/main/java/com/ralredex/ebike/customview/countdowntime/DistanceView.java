/*
 * Accumulates ride distance from location fixes and saves it through PrefsStore. The last location
 * used for measuring is kept in preferences as a "latitude,longitude" string and serves as the
 * anchor. Each step measures from the anchor to LocationProvider's last fix, adds the result, and
 * moves the anchor to that fix. setDistance starts the process: it extends a cached riding
 * distance when one is positive, or rebuilds from the given anchor otherwise. After that, onTick
 * triggers updateDistance on ten-second marks, and every path ends by writing the current total
 * through setTripRideDistance.
 */
package com.ralredex.ebike.customview.countdowntime;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralredex.ebike.customview.countdowntime.TimeTickListener;

import app.storage2.PrefsStore;
import app.util5.Logger;
import location.LocationProvider;
import geo.DistanceCalculator;

/**
 * 展示距离
 */
public class DistanceView extends androidx.appcompat.widget.AppCompatTextView implements TimeTickListener {
    public long startTime;

    /**
     * Running total, truncated to int on each addition.
     */
    public int distance = 0;
    public Context context;

    public DistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DistanceView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Writes through setTripRideDistance, a different PrefsStore method from the setRidingDistance
     * calls made elsewhere in this class.
     */
    private void setRidingDistance(int distance) {
        PrefsStore.getInstance().setTripRideDistance(context, distance);
    }

    @Override
    public void onTick(long notifyTime) {
        long realTime = notifyTime - startTime;
        realTime = realTime / 1000;
        Logger.logTagged("request_ride", "notify 骑行时间----------" + realTime);
        // Runs only on ticks whose truncated elapsed seconds are a multiple of 10, so a tick
        // schedule that skips those seconds also skips the update.
        if (realTime % 10 == 0) updateDistance();
    }


    /**
     * With no stored anchor, the current fix is just stored and nothing is added; with no fix,
     * nothing is added either, but the total is still written.
     */
    public void updateDistance() {

        Location location = LocationProvider.getInstance().getLastLocation();
        String lastCalculateLocation = PrefsStore.getInstance().getLastCalculateLocation(context);
        if (TextUtils.isEmpty(lastCalculateLocation)) {
            if (location != null) {
                PrefsStore.getInstance().setLastCalculateLocation(context, location.getLatitude() + "," + location.getLongitude());
            }
        } else {
            // The stored string must hold two comma-separated numbers, or the split or parse
            // throws.
            String[] split = lastCalculateLocation.split(",");
            double lat1 = Double.parseDouble(split[0]);
            double log1 = Double.parseDouble(split[1]);
            if (location != null) {
                double lat2 = location.getLatitude();
                double log2 = location.getLongitude();
                double between = DistanceCalculator.distanceBetween(lat1, log1, lat2, log2);
                // Each step is clamped to 50, so a jump of 180 between updates adds only 50.
                if(between>50){ //最大只记录最新的50米
                    between = 50;
                }
                distance += (int) between;
                PrefsStore.getInstance().setRidingDistance(context, distance);
                PrefsStore.getInstance().setLastCalculateLocation(context, lat2 + "," + log2);
            }
        }
        setRidingDistance(distance);
    }

    /**
     * Unlike updateDistance, this replaces the total with the unclamped distance from the given
     * anchor to the current fix instead of adding to it. Without a fix, the given anchor is
     * written back as the stored one.
     */
    public final void restoreFromCache(String lastCalculateLocation){
        Location location = LocationProvider.getInstance().getLastLocation();
        if (TextUtils.isEmpty(lastCalculateLocation)) {
            if (location != null) {
                PrefsStore.getInstance().setLastCalculateLocation(context, location.getLatitude() + "," + location.getLongitude());
            }
        } else {
            String[] split = lastCalculateLocation.split(",");
            double lat1 = Double.parseDouble(split[0]);
            double log1 = Double.parseDouble(split[1]);
            if (location != null) {
                double lat2 = location.getLatitude();
                double log2 = location.getLongitude();
                double between = DistanceCalculator.distanceBetween(lat1, log1, lat2, log2);
                distance = (int)between;
                PrefsStore.getInstance().setRidingDistance(context, distance);
                PrefsStore.getInstance().setLastCalculateLocation(context, lat2 + "," + log2);
            } else{
                PrefsStore.getInstance().setLastCalculateLocation(context, lat1 + "," + log1);
            }
        }
        setRidingDistance(distance);
    }

    /**
     * Starts from oldDistance and adds the unclamped distance from the stored anchor to the
     * current fix; with no anchor or no fix, the total is just oldDistance.
     */
    public final void accumulateDistance(int oldDistance){
        Location location = LocationProvider.getInstance().getLastLocation();
        String lastCalculateLocation = PrefsStore.getInstance().getLastCalculateLocation(context);
        if (TextUtils.isEmpty(lastCalculateLocation)) {
            distance = oldDistance;
            if (location != null) {
                PrefsStore.getInstance().setLastCalculateLocation(context, location.getLatitude() + "," + location.getLongitude());
            }
        } else {
            String[] split = lastCalculateLocation.split(",");
            double lat1 = Double.parseDouble(split[0]);
            double log1 = Double.parseDouble(split[1]);
            if (location == null) {
                distance = oldDistance;
            } else {
                double lat2 = location.getLatitude();
                double log2 = location.getLongitude();
                double between = DistanceCalculator.distanceBetween(lat1, log1, lat2, log2);
                distance = (int) (oldDistance + between);
                PrefsStore.getInstance().setRidingDistance(context, distance);
                PrefsStore.getInstance().setLastCalculateLocation(context, lat2 + "," + log2);
            }
        }
        setRidingDistance(distance);
    }

    public final void resumeDistance(String lastCalculateLocation){
        // A positive cached total means a ride was already being measured, so it is extended; zero
        // or less means the total is rebuilt from the passed anchor.
        int cacheRidingDistance = PrefsStore.getInstance().getRidingDistance(context);
        if(cacheRidingDistance <= 0){
            restoreFromCache(lastCalculateLocation);
            return;
        }
        accumulateDistance(cacheRidingDistance);

    }

    public interface DistanceFormatter {
    }

    public void setFormat(DistanceFormatter formatter) {
    }

    /**
     * @param startTime 骑行开始时间戳
     */
    public void setDistance(String lastCalculateLocation, long startTime) {
        /*
         * 如果页面被销毁，那么lastCalculateLocation恢复对应的之前距离，如果lastCalculateLocation为空，
         * 那么将当前经纬度设置到lastCalculateLocation
         * */
        this.startTime = startTime;
        Logger.logTagged("request_ride", "setDistance 骑行时间----------");
        resumeDistance(lastCalculateLocation);
    }
}
