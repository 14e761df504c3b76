/*
 * Declares callbacks for testing whether a point is on a layer's shape, for index and state
 * changes, and for delivering a bitmap with a string id.
 */
package app.callback4;

import android.graphics.Bitmap;

/**
 * 地图渲染对象状态监听
 */
public interface MapListener {
    /**
     * 判斷是否在渲染图層的圖形上
     */
    boolean isInBounds(float x, float y);

    void onIndexChanged(int index);

    void onStateChanged(int state);

    void onBitmapReady(Bitmap bitmap, String id);
}
