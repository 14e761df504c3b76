/*
 * Defines the map operations that MapManager looks up through ServiceManager and forwards to.
 */
package app.map2;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public interface MapService {

    /**
     * 设置起点和目的地
     */
    void addStartEnd(String fromLocation, String toLocation);


    /**
     * 添加行程轨迹
     *
     * @param trackLog 轨迹数据
     */
    void addTripRoute(String trackLog);

    /**
     * 清空地图对象
     */
    void clearMapResource();

    /**
     * 显示地图
     */
    void showMap(FragmentActivity activity, FrameLayout flContent);
}
