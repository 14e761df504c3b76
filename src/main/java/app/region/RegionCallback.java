package app.region;

/**
 * Each check with a non-null activity and callback reports through exactly one of these methods.
 */
public interface RegionCallback {
    /**
     * 区域确定
     * @param authName：区域授权名
     * @param clear：区域是否发生变化
     */
    void onRegionResolved (String authName, boolean clear);

    /**
     * 未获取到区域
     */
    void onRegionEmpty ();

    /**
     * 区域超出运营范围
     */
    void onOutOfRange ();


}
