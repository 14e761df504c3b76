/*
 * Applies status-bar styling to an Activity through the ImmersionBar library, each helper fixing a
 * different mix of bar colour, text darkness, title-bar padding and keyboard handling. The helpers
 * keep no state; their only inputs are the activity, an optional view and the colour and darkness
 * arguments.
 */
package app.util5;

import android.app.Activity;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.ralredex.ebike.R;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Every helper starts a chain with ImmersionBar.with(activity) and ends it with init(); they differ
 * only in the calls between.
 */
public class StatusBarUtils {

    public static void initStatusBar(Activity activity) {
    }

    public static void applyDefaultStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .init();
    }

    /**
     * colorId is a colour resource id; titleBar(view) gives that view the room the status bar
     * takes, and 0.2f is the bar alpha ImmersionBar falls back to where dark text cannot be set.
     */
    public static void applyColorResWithView(Activity activity, View view, boolean isDark, @ColorRes int colorId) {
        ImmersionBar.with(activity)
                .statusBarColor(colorId)
                .statusBarDarkFont(isDark, 0.2f)
                .titleBar(view)
                .init();
    }

    /**
     * Same chain as applyColorResWithView, but the colour is a packed ARGB int passed to
     * statusBarColorInt instead of a resource id.
     */
    public static void applyColorIntWithView(Activity activity, View view, boolean isDark, @ColorInt int color) {
        ImmersionBar.with(activity)
                .statusBarColorInt(color)
                .statusBarDarkFont(isDark, 0.2f)
                .titleBar(view)
                .init();
    }

    /**
     * 白色StatusBar
     */
    public static void applyWhiteStatusBar(Activity activity) {
        // keyboardEnable(true) lets ImmersionBar adjust the layout for the soft keyboard, which
        // every resource-colour helper below also turns on.
        ImmersionBar.with(activity)
                .statusBarColor(R.color.col_white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    /**
     * 设置颜色StatusBar
     */
    public static void applyColorStatusBar(Activity activity, @ColorRes int res, boolean darkFont) {
        // res is a colour resource id; darkFont is the first argument to statusBarDarkFont.
        ImmersionBar.with(activity)
                .statusBarColor(res)
                .statusBarDarkFont(darkFont, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Fixed dark colour with light text, the mirror of applyLightStatusBar.
     */
    public static void applyDarkStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarColor(R.color.col_151515)
                .statusBarDarkFont(false, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    public static void applyLightStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarColor(R.color.col_fcfcfc)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Makes the bar transparent and pads v for it, so content draws under the status bar with dark
     * text; applyViewFitBarWithFlag is the same with the text darkness chosen by the caller.
     */
    public static void applyViewFitBar(Activity activity, View v) {
        ImmersionBar.with(activity)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(v, false)
                .transparentStatusBar()
                .init();
    }

    public static void applyViewFitBarWithFlag(Activity activity, View v, boolean darkFlag) {
        ImmersionBar.with(activity)
                .statusBarDarkFont(darkFlag, 0.2f)
                .titleBar(v, false)
                .transparentStatusBar()
                .init();
    }

    /**
     * Uses the R.color.tra resource rather than transparentStatusBar(), with keyboard handling on
     * as in the other colour helpers.
     */
    public static void applyTransparentStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarColor(R.color.tra)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    public static void applyColorStatusBarWithFlag(Activity activity, @ColorRes int res, boolean darkFont) {
        // Differs from applyColorStatusBar only by the leading navigationBarDarkIcon(true).
        ImmersionBar.with(activity)
                .navigationBarDarkIcon(true)
                .statusBarColor(res)
                .statusBarDarkFont(darkFont, 0.2f)
                .keyboardEnable(true)
                .init();
    }
}
