/*
 * Guide type codes; BOTH is 3, which equals BIKE | SCOOTER as bits.
 */
package com.ralredex.lib_base.constant;

public class GuideTypeConstants {
    public static final int GUIDE_TYPE_BIKE = 1;
    public static final int GUIDE_TYPE_SCOOTER = 2;
    public static final int GUIDE_TYPE_BOTH = 3;
}
