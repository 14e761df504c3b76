package app.location;

import android.app.Activity;

import app.callback2.LocationCallback2;
import app.callback2.LocationUpdateCallback;

/**
 * 功能：位置SDK管理类接口。
 */
public interface LocationController {
    /**
     * 单次定位，由SDK定位
     */
    void onceTimeLocationBySdk(Activity activity, boolean needAddress, LocationUpdateCallback loc);

    /**
     * 连续定位，由SDK定位
     */
    void moreTimeLocationBySdk(Activity activity, boolean needAddress, LocationCallback2 callLocation);

    /**
     * 停止单次定位
     */
    void stopOnceLocation();

    /**
     * 停止连续定位
     */
    void stopMoreTimeLocation();
}
