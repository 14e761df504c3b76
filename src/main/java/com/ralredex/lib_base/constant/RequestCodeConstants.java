/*
 * Request codes 20001 to 20003 for location-service prompts; keeping them distinct lets each
 * result be matched to its request.
 */
package com.ralredex.lib_base.constant;

public class RequestCodeConstants {
    public static final int MORE_OPEN_LOCATION_SERVICE_SETTING_CODE = 20001;
    public static final int SINGLE_OPEN_LOCATION_SERVICE_SETTING_CODE = 20002;
    /**
     * 获取用户所在国家,若没获取到会跳转到设置页面
     */
    public static final int REGION_LOCATION_SERVICE_REQUEST_CODE = 20003;
}
