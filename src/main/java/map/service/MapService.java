package map.service;

import android.app.Activity;
import android.location.Location;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import java.util.List;

/**
 * 地图服务接口
 */
public interface MapService {

    /**
     * 初始化地图显示地图
     * @param map fragment类型
     * @param hostAcrivity 宿主页面
     * @param container 地图容器
     */
    void initMap(Fragment map, Activity hostAcrivity, FrameLayout container);

    /**
     * 销毁地图
     */
    void destroyMap();

    /**
     * 给地图添加单车marker
     * @param bikeInfoList 单车数据
     */
    void addBikeMarkerOnMap(List<NearLockInfo> bikeInfoList);

    /**
     * 给地图添加停车区Marker
     * @param parkAreaInfoList 停车区数据
     */
    void addParkMarkerOnMap(List<ParkAreaInfo> parkAreaInfoList);

    /**
     * 向地图中添加kml
     */
    void addKmlToMap();

    /**
     * 地图中心单车刷新
     */
    void refreshMapCenterDevice();

    /**
     * 地图位置信息刷新
     *
     * @param location Location
     */
    void locationUpdate(Location location);
}
