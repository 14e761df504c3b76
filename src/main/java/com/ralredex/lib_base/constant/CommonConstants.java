/*
 * Numeric values for search radii, scopes and limits; this class does not state their units.
 * CDB_MOVE_SEARCH_RADIUS (1000) lies between CDB_MOVE_SEARCH_RADIUS_MIN (10) and
 * CDB_MOVE_SEARCH_RADIUS_MAX (10000).
 */
package com.ralredex.lib_base.constant;

public class CommonConstants {
    public static final int MOVE_SEARCH_RADIUS = 150;
    public static final int CDB_MOVE_SEARCH_RADIUS = 1000;
    public static final int DEBUG_SCOPE = 1000;
    public static final int RELEASE_SCOPE = 100;
    public static final int SEARCH_RADIUS = 300;
    public static final int CDB_MOVE_SEARCH_RADIUS_MAX = 10000;
    public static final int CDB_MOVE_SEARCH_RADIUS_MIN = 10;
    public static final int TRIP_COMPLETE_COUNT_LIMIT = 3;
    public static final int FEEDBACK_SCORE = 4;
}
