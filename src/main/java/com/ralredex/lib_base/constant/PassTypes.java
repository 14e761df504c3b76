/*
 * Integer pass-type codes: 1 for scooter passes and 2 for the bicycle-plus-power-assisted type.
 */
package com.ralredex.lib_base.constant;

public class PassTypes {

    public static final int PASS_TYPE_SCOOTER = 1;

    /**
     * 自行车+电助力单
     */
    public static final int PASS_TYPE_BICYCLE = 2;
}
