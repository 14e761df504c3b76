/*
 * Integer constants for challenge tasks in four groups: task type codes 1 to 5, required repeat
 * counts, reward amounts, and refresh source codes. The refresh codes start at 1001, so they
 * cannot clash with the task type codes.
 */
package com.ralredex.lib_base.constant;

public class ChallengeConstants {
    public static final int CHECK_IN_TASK = 1;
    public static final int TO_RIDE_TASK = 2;
    public static final int TO_PURCHASE_TASK = 3;
    public static final int TO_INVITE_TASK = 4;
    public static final int SHARE_TRIP_TASK = 5;

    /**
     * These counts share values with the task codes (CHECK_IN_TASK_TIMES and CHECK_IN_TASK are
     * both 1), so the two groups must not be mixed.
     */
    public static final int CHECK_IN_TASK_TIMES = 1;
    public static final int TRIP_TASK_TIMES = 3;
    public static final int SHARE_TRIP_TASK_TIMES = 1;

    public static final int EACH_REWARDS_5 = 5;
    public static final int EACH_REWARDS_10 = 10;
    public static final int EACH_REWARDS_15 = 15;

    /**
     * Source codes for a points refresh, coming from a challenge, a badge or a redeem.
     */
    public static final int REFRESH_POINTS_FROM_CHALLENGE = 1001;
    public static final int REFRESH_POINTS_FROM_BADGE = 1002;
    public static final int REFRESH_POINTS_FROM_REDEEM = 1003;
}
