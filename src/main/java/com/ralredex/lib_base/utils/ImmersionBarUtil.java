/*
 * Configures the status bar, and in one case the navigation bar, of a single Activity through the
 * ImmersionBar library. Each method starts a builder with ImmersionBar.with(activity), chains
 * options and applies them with init(), so nothing changes until init() runs and it must be called
 * for each Activity that wants the look. The variants differ in background color, whether the bar
 * is transparent with a title view adjusted so it does not sit under the status bar, dark or light
 * bar text, and keyboard handling.
 */
package com.ralredex.lib_base.utils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.ColorRes;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.lib_base.R;

public class ImmersionBarUtil {

    /**
     * 沉浸式状态栏
     */
    public static void initImmersionBar(Activity activity) {
        // 初始化沉浸式
        ImmersionBar.with(activity)
                .statusBarColor(R.color.col_white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    public static void initImmersionBarPic(Activity activity, View titleView) {
        // 初始化沉浸式
        ImmersionBar.with(activity)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(titleView, false)
                .transparentStatusBar()
                .init();
    }

    public static void initImmersionBar(Activity activity, @ColorRes int color, boolean darkFont) {
        // 初始化沉浸式
        ImmersionBar.with(activity)
                .statusBarColor(color)
                .statusBarDarkFont(darkFont, 0.2f)
                .keyboardEnable(true)
                .init();
    }


    /**
     * Like initImmersionBarPic but with the text shade chosen by darkFont; no background color is
     * set because the bar is transparent and the title view lies beneath it.
     */
    public static void initImmersionBarPic(Activity activity, View titleView, boolean darkFont) {
        // 初始化沉浸式
        ImmersionBar.with(activity)
                .statusBarDarkFont(darkFont, 0.2f)
                .titleBar(titleView, false)
                .transparentStatusBar()
                .init();
    }


    public static void destroyImmersionBar(Activity activity) {
    }


    public static void initCommonImmersionBar(Activity activity) {
        // 初始化沉浸式
        ImmersionBar.with(activity).init();
    }

    public static void initContentCommonImmersionBar(Activity activity) {
        // 初始化沉浸式
        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).init();
    }


    /**
     * 绿色沉浸式状态栏
     */
    public static void initImmersionBar2(Activity activity) {
        // 初始化沉浸式
        ImmersionBar.with(activity)
                .statusBarColor(R.color.col_ff18cb62)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    public static void initImmersionBar3(Activity activity) {
        // 初始化沉浸式
        ImmersionBar.with(activity).statusBarColor(R.color.col_20D169).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
    }

    public static void initImmersionBar4(Activity activity) {
        // 初始化沉浸式
        ImmersionBar.with(activity).statusBarColor(R.color.col_151515).statusBarDarkFont(false, 0.2f).keyboardEnable(true).init();
    }


    /**
     * Builds the same chain as initImmersionBar(Activity, int, boolean), so either gives the same
     * result.
     */
    public static void initImmersionBar5(Activity activity, @ColorRes int color, boolean darkFont) {
        // 初始化沉浸式
        ImmersionBar.with(activity).statusBarColor(color).statusBarDarkFont(darkFont, 0.2f).keyboardEnable(true).init();
    }


    /**
     * Unlike the Pic variants, no titleBar call is made, so content fills the area under the
     * transparent status bar.
     */
    public static void initImmersionBarMap(Activity activity, View titleView) {
        // 初始化沉浸式
        ImmersionBar.with(activity)
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .init();
    }


    /**
     * transparentBar makes both the status and navigation bars transparent, and hideBar with
     * FLAG_HIDE_NAVIGATION_BAR then hides the navigation bar.
     */
    public static void initImmersionBarPic2(Activity activity, View titleView, boolean darkFont) {
        // 初始化沉浸式
        ImmersionBar.with(activity)
                .statusBarDarkFont(darkFont, 0.2f)
                .titleBar(titleView, false)
                .transparentBar()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    public static void initImmersionBarTran(Activity activity) {
        // 初始化沉浸式
        ImmersionBar.with(activity)
                .statusBarColor(R.color.tra)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }
}
