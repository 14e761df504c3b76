/*
 * Operations a map implementation supplies, looked up at run time by MapManager through
 * ServiceManager. They cover route drawing, markers, view setup, teardown and zoom limits, with
 * the zoom limits passed as strings.
 */
package app.map;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public interface MapService {
    //显示行程路线状态
    void addTripRoute(String gps, int speed, int modeType, int status);

    //显示起点和终点坐标
    void showStartAndEndPoint(int latitude, int longitude);

    //地图初始化
    void  showMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout mapViewFrame);

    //地图生命周期管理
    void onDestroy();

    //初始化最大，最小缩放比例
    void initZoom(String maxZoom, String minZoom);
}
