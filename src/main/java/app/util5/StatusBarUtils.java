package app.util5;

import android.app.Activity;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.ralredex.ebike.R;

import d4.h_2;

/**
 * Every helper starts a chain with h_2.t0(activity) and ends it with G(); they differ only in the
 * calls between.
 */
public class StatusBarUtils {

    /**
     * The body is empty, so calling this changes nothing.
     */
    public static void initStatusBar(Activity activity) {
    }

    public static void applyDefaultStatusBar(Activity activity) {
        h_2.t0(activity)
                .G();
    }

    /**
     * colorId must be a colour resource id, not a packed ARGB int.
     */
    public static void applyColorResWithView(Activity activity, View view, boolean isDark, @ColorRes int colorId) {
        h_2.t0(activity)
                .g0(colorId)
                .k0(isDark, 0.2f)
                .m0(view)
                .G();
    }

    public static void applyColorIntWithView(Activity activity, View view, boolean isDark, @ColorInt int color) {
        h_2.t0(activity)
                .q0()
                .k0(isDark, 0.2f)
                .m0(view)
                .G();
    }

    /**
     * 白色StatusBar
     */
    public static void applyWhiteStatusBar(Activity activity) {
        // Same chain as applyColorStatusBar with col_white and true.
        h_2.t0(activity)
                .g0(R.color.col_white)
                .k0(true, 0.2f)
                .O(true)
                .G();
    }

    /**
     * 设置颜色StatusBar
     */
    public static void applyColorStatusBar(Activity activity, @ColorRes int res, boolean b) {
        // res is a colour resource id; b is the first argument to k0.
        h_2.t0(activity)
                .g0(res)
                .k0(b, 0.2f)
                .O(true)
                .G();
    }

    public static void applyDarkStatusBar(Activity activity) {
        h_2.t0(activity)
                .g0(R.color.col_151515)
                .k0(false, 0.2f)
                .O(true)
                .G();
    }

    public static void applyLightStatusBar(Activity activity) {
        h_2.t0(activity)
                .g0(R.color.col_fcfcfc)
                .k0(true, 0.2f)
                .O(true)
                .G();
    }

    public static void applyViewFitBar(Activity activity, View v) {
        // Same chain as applyViewFitBarWithFlag with darkFlag true.
        h_2.t0(activity)
                .k0(true, 0.2f)
                .n0(v, false)
                .q0()
                .G();
    }

    public static void applyViewFitBarWithFlag(Activity activity, View v, boolean darkFlag) {
        h_2.t0(activity)
                .k0(darkFlag, 0.2f)
                .n0(v, false)
                .q0()
                .G();
    }

    public static void applyTransparentStatusBar(Activity activity) {
        h_2.t0(activity)
                .g0(R.color.tra)
                .k0(true, 0.2f)
                .O(true)
                .G();
    }

    public static void applyColorStatusBarWithFlag(Activity activity, @ColorRes int res, boolean b) {
        // Differs from applyColorStatusBar only by the leading l(true).
        h_2.t0(activity)
                .l(true)
                .g0(res)
                .k0(b, 0.2f)
                .O(true)
                .G();
    }
}
