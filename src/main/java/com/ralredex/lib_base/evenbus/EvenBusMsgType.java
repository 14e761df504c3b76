package com.ralredex.lib_base.evenbus;

/**
 * Codes are not declared in order: 8014 comes before 8013, and 9014 and 9018 sit among the 80xx
 * codes. The values in use are 8001 to 8008, 8010 to 8014, 9001 to 9021, 9033 to 9040, 9042 and
 * 9043, so check this list before adding a code.
 */
public class EvenBusMsgType {
    public static final int REQUEST_NEAR_DEVICE=8001;
    public static final int NOT_LOGIN_ACCOUNT=8002;
    public static final int SHOW_HIDE_CENTER_ICON=8003;
    public static final int MAIN_VIEW_RESET=8004;
    public static final int CLICK_DEVICE_MARKER=8005;
    public static final int FIND_DEVICE_BY_RING=8006;
    public static final int GET_PARKING_DETAIL=8007;
    public static final int SHOW_PARKING_ADDRESS=8008;
    public static final int GET_TRIP_ROUTE=8014;
    /**
     * 加载行程结束详情
     */
    public static final int LOAD_TRIP_END_DETAIL=8013;
    /**
     * 地图引导动画
     */
    public static final int ACTION_JUMP_ANIM=8010;
    public static final int HIDE_MAP_GUIDE=8011;
    /**
     * 埋点统计类型
     */
    public static final int BURIED_POINTS_EVENT=8012;
    public static final int REQUEST_NEAR_GOLD_PARKS=9014;
    public static final int GOLD_NOT_LOGIN_ACCOUNT=9018;
    /**
     * shop 定位变化(显示移动距离)
     */
    public static final int CDB_SHOW_DISTANCE = 9004;
    /**
     * shop 显示中点提示图标
     */
    public static final int CDB_SHOW_CENTER_ICON=9001;
    /**
     * shop 没有登录 显示 登录（弹窗）
     */
    public static final int CDB_NOT_LOGIN_ACCOUNT=9002;
    /**
     * shop 隐藏中点提示图标
     */
    public static final int CDB_HIDE_CENTER_ICON=9003;
    /**
     * shop 中点跳动动画
     */
    public static final int CDB_CENTER_ICON_JUMP=9005;
    /**
     * shop 默认状态
     */
    public static final int CDB_RESET_TOP_VIEW=9006;
    /**
     * shop 获取shop 数据
     */
    public static final int CDB_GET_SHOP_DETAIL=9007;
    /**
     * shop 获取NearShop
     */
    public static final int CDB_GET_NEAR_SHOPS=9008;
    /**
     * 获取附近的家园停车点
     */
    public static final int REQUEST_NEAR_FAMILY_PARKS=9009;
    /**
     * 家园停车中心点显示/隐藏
     */
    public static final int SHOW_HIDE_FAMILY_CENTER_ICON=9010;
    /**
     * 家园停车跳动动画
     */
    public static final int FAMILY_ACTION_JUMP_ANIM=9011;
    /**
     * Sent with parkAreaType by sendGoldParkingDocMsg; GOLD_PARKING_DOC_2 carries no payload.
     */
    public static final int GOLD_PARKING_DOC=9012;
    /**
     * 黄金停车中心点显示/隐藏
     */
    public static final int SHOW_HIDE_GOLD_CENTER_ICON=9013;
    /**
     * 黄金停车默认状态变换
     */
    public static final int GOLD_PARKING_DEFAULT_VIEW=9015;
    /**
     * 黄金停车跳动动画
     */
    public static final int GOLD_ACTION_JUMP_ANIM=9016;
    public static final int GOLD_PARKING_DOC_2=9017;
    /**
     * 获取黄金停车详情
     */
    public static final int GOLD_GET_PARKING_DETAIL=9019;
    /**
     * 地图上显示两个点的距离,并绘制路线-黄金停车
     */
    public static final int GOLD_SHOW_PARKING_ADDRESS=9020;
    /**
     * 是否在可用距离
     */
    public static final int GOLD_MAX_DISTANCE=9021;

    /**
     * 9035 is declared ahead of 9033 and 9034; all three codes are in use.
     */
    public static final int REFRESH_HOST_DEVICES=9035;

    public static final int GOLD_PARKING_GUIDE_RULE=9033;

    public static final int WALK_DETAIL_PATH=9034;

    /** The ride map's scenic spot markers and route (ScenicMapController and app.map6.MapController). */
    public static final int CLICK_SCENIC_MARKER=9036;
    public static final int SCENIC_SPOTS_SHOWN=9037;
    public static final int SCENIC_SPOT_DETAIL=9038;
    public static final int SCENIC_ROUTE_KML=9039;
    public static final int NEAREST_SCENIC_SPOT=9040;

    public static final int FENCE_TIP_CLICK=9042;
    public static final int MAP_CLICK=9043;
}
