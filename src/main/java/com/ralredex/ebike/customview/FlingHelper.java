/*
 * Converts between a fling's start velocity and the distance it travels under a spline
 * deceleration model. The distance is c times exp(ratio / (ratio - 1) times ln(|v| times 0.35 /
 * c)), with c = scrollFriction times physicalCoeff, and getVelocityByDistance inverts it.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * @description: fling 工具类滚动工具类
 */
public class FlingHelper {

    // scrollFriction是摩擦系数，如果需要自定义惯性大小，那么这个地方进行调节ScrollView滚动的惯性大小
    public static float decelerationRatio = (float) (Math.log(0.78) / Math.log(0.9));
    public static float scrollFriction = ViewConfiguration.getScrollFriction();
    /**
     * Static and set by each constructor call, so a FlingHelper must be built before use; while it
     * is 0 the divisions give results that are not finite.
     */
    public static float physicalCoeff;
    private static final float INFLEXION = 0.35f;

    public FlingHelper(Context context) {
        // 386.0878: gravity in inch/s^2
        physicalCoeff = context.getResources().getDisplayMetrics().density
                        * 160.0f
                        * 386.0878f
                        * 0.84f;
    }

    public final double getSplineDeceleration(int velocity) {
        // A velocity of 0 gives ln(0), negative infinity, which makes the fling distance 0.
        return Math.log(Math.abs(velocity) * INFLEXION / (scrollFriction * physicalCoeff));
    }

    public final double getSplineVelocityLog(double distance) {
        double decelMinusOne = decelerationRatio - 1.0;
        return (decelMinusOne) * Math.log(distance / (scrollFriction * physicalCoeff)) / decelerationRatio;
    }

    /**
     * @param velocity  表示fling的初始速度
     * @return 返回Fling的理论滑动距离
     */
    public double getSplineFlingDistance(int velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = decelerationRatio - 1.0;
        return (scrollFriction * physicalCoeff) * Math.exp(decelerationRatio / decelMinusOne * l);
    }

    /**
     * @param distance fling的滑动距离
     * @return fling的初始速度
     */
    public int getVelocityByDistance(double distance) {
        final double velocity = Math.exp(getSplineVelocityLog(distance))
                                * scrollFriction * physicalCoeff / INFLEXION;
        // The sign is dropped, so callers apply the direction; a negative distance gives NaN,
        // which casts to 0.
        return Math.abs((int) velocity);
    }
}
