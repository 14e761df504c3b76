/*
 * Spline-based fling math. getSplineFlingDistance turns a fling velocity into a travel distance,
 * and getSplineFlingDuration runs the formula backwards from a distance. All state is static, and
 * physicalCoeff stays 0 until an instance is constructed, so one must be created first or the
 * results are infinite or NaN.
 */
package app.clicks;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 惯性滚动
 */
public class ScrollPhysics {

    public static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
    public static float physicalCoeff;
    public static float flingFriction = ViewConfiguration.getScrollFriction();

    /**
     * ppi is density times 160, so a density of 2.0 gives 320. Every instance writes the same
     * static field, so the last one constructed wins.
     */
    public ScrollPhysics(Context c) {
        final float ppi = c.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff = ppi * 386.0878f * 0.84f;
    }

    public final double getSplineDeceleration(int velocity) {
        final float INFLEXION = 0.35f;
        return Math.log(INFLEXION * Math.abs(velocity) / (flingFriction * physicalCoeff));
    }

    /**
     * 计算滚动距离
     *
     * @param velocity 速度
     * @return 距离
     */
    public double getSplineFlingDistance(int velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = decelerationRate - 1.0;
        return flingFriction * physicalCoeff * Math.exp(decelerationRate / decelMinusOne * l);
    }

    /**
     * Returns the log term l that getSplineDeceleration would produce for the velocity that
     * reaches this distance. It is not the velocity itself.
     */
    public final double getVelocityFromDistance(double distance) {
        // 计算反函数
        return Math.log(distance / (flingFriction * physicalCoeff)) * (decelerationRate - 1.0) / decelerationRate;
    }

    public int getSplineFlingDuration(double contentDistance) {
        // 计算反函数
        final double velocity = getVelocityFromDistance(contentDistance);
        // exp(l) * friction * coeff / 0.35 undoes getSplineDeceleration, so the result is the
        // absolute velocity that travels contentDistance, truncated to int.
        return Math.abs((int) (Math.exp(velocity) * flingFriction * physicalCoeff / 0.35f));
    }
}
