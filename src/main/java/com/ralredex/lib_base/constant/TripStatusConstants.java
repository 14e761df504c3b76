/*
 * Trip status ints; STATUS_UNKNOWN is -1, so 0 already means riding, not unset.
 */
package com.ralredex.lib_base.constant;

public class TripStatusConstants {
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_RIDING = 0;
    public static final int STATUS_PARKING = 5;
    public static final int STATUS_END = 10;
}
