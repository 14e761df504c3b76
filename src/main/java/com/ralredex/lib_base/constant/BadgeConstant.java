/*
 * Integer codes for badge task types: 1 to 6 for the general types, with 100 and 101 set apart in
 * a higher range.
 */
package com.ralredex.lib_base.constant;

public class BadgeConstant {
    public static final int BADGE_RIDE_TASK_TYPE = 1;
    public static final int BADGE_PASS_TASK_TYPE = 2;
    public static final int BADGE_INVITE_TASK_TYPE = 3;
    public static final int BADGE_SHARE_TASK_TYPE = 4;
    public static final int BADGE_TRIBE_TYPE = 5;
    public static final int BADGE_BEGIN_TASK_TYPE = 6;
    public static final int BADGE_SG_NATIONAL_TASK_TYPE = 100;
    public static final int BADGE_SG_WORLD_BIKE_TASK_TYPE = 101;
}
