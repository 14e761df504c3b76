package com.ralredex.lib_base.service.cdb;

import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.lib_base.bean.DistanceInfoWrap;
import com.ralredex.lib_base.bean.cdb.CdbJg;

import java.util.List;

/**
 * Implementations are found through ServiceManager. When none is registered, CdbMapServiceManager
 * turns void methods into no-ops and returns fixed fallbacks: true for updateSearchGuideJg and
 * updateNearbyOutlet, "-" with 0 for getTargetDistanceNew, an empty list for centerMarkerCdbList,
 * and 0.0 for screenHalfMap.
 */
public interface CdbMapService {

    /**
     * 设置地图padding
     * @param left 左边
     * @param top  上边
     * @param right 右边
     * @param bottom 下边
     */
    void setMapPadding(int left, int top, int right, int bottom);
    /**
     * 根据锁筒位置定位到地图
     * @param position 位置
     */
    void moveToLastSearchLocation(int position);

    /**
     * 更新附近锁筒列表
     * @param jgList 锁筒列表
     * @param isClick 是否为点击
     */
    void refreshNearJgList(List<CdbJg> jgList, boolean isClick);

    /**
     * 更新地图搜索图标
     * @param cdbJg 锁筒
     */
    void showSearchGuideRoute(CdbJg cdbJg);

    /**
     * 是否有轨迹线和搜索Title
     * @return 是否有轨迹线和搜索Title
     */
    boolean updateSearchGuideJg();

    /**
     * 更新网点信息
     * @return boolean是否成功
     */
    boolean updateNearbyOutlet();

    /**
     * 清除标记
     */
    void clearMap();

    /**
     * 获取目标距离
     *
     * @return 距离
     */
    String getTargetDistance();

    /**
     * 定位更新
     * @param location 当前位置
     */
    void locationUpdate(Location location);

    /**
     * 获取当前位置到目标的距离
     *
     * @return 距离
     */
    DistanceInfoWrap getTargetDistanceNew();

    /**
     * 初始化地图
     * @param savedInstanceState 状态
     * @param activity 当前activity
     * @param container 地图容器
     */
    void initMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout container);

    /**
     * 展示无距离限制提示
     *
     * @param position 锁筒Position
     * @param str      提示字符
     */
    void showMarkerFreeTipMsg(long position, String str);

    /**
     * 定位到当前地点
     * @param flag 是否点击定位
     */
    void clickLocation(boolean flag);

    /**
     * 获取中心点marker的锁筒数据
     * @return 锁筒数据
     */
    List<CdbJg> centerMarkerCdbList();

    /**
     * 搜索当前地点
     * @param lat 纬度
     * @param lng 经度
     */
    void searchLocation(double lat, double lng);

    /**
     * 获取地图范围
     *
     * @return 最大边距
     */
    double screenHalfMap();

    /**
     * 只移除地图标记
     */
    void clearMapOnly();

    /**
     * 清除
     */
    void clearResource();
}
