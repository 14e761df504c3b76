package app.device;

import com.ralredex.lib_base.constant.ShareTypeConstants;

/**
 * The items a shared trip picture can show, by the share type codes of ShareTypeConstants. Boxed,
 * so a list of Integer removes them by value.
 */
public final class ShareContentType {
    public static final Integer ROUTE = ShareTypeConstants.SHARE_TYPE_ROUTE;
    public static final Integer BASIC_INFO = ShareTypeConstants.SHARE_TYPE_ROUTE;
    public static final Integer DISTANCE = ShareTypeConstants.SHARE_TYPE_DISTANCE;
    public static final Integer TIME = ShareTypeConstants.SHARE_TYPE_TIME;
    public static final Integer CALORIES = ShareTypeConstants.SHARE_TYPE_CALORIES;
    public static final Integer CARBON = ShareTypeConstants.SHARE_TYPE_CARBON;
    public static final Integer SPEED = ShareTypeConstants.SHARE_TYPE_SPEED;
    public static final Integer STEPS = ShareTypeConstants.SHARE_TYPE_WALK_STEP;
    public static final Integer STEP_COUNT = ShareTypeConstants.SHARE_TYPE_WALK_STEP;

    private ShareContentType() {
    }
}
