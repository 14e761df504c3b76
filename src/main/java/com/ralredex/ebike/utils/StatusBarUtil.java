/*
 * Styles the Android status bar in three ways. Window flags set a bar color directly, or a plain
 * View the height of the status bar is inserted into the decor view, the content view or a
 * DrawerLayout's first child. Vendor-specific reflection and system UI flags switch the bar's
 * icons between dark and light. The static init* methods hand the same job to the ImmersionBar
 * builder instead. The translucent-flag methods rely on setContentView having run, since they read
 * the first child of android.R.id.content.
 */
package com.ralredex.ebike.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil
{
    /**
     * Zero alpha means blendColorWithAlpha returns the color unchanged, and createTranslucentView
     * draws a fully transparent overlay; every one-argument or two-argument overload passes this
     * value.
     */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 0;

    public static void destroyImmersionBar(@NonNull Activity activity)
    {

    }

    /**
     * Builds a full-width view exactly one status bar high; the color resource is resolved through
     * ContextCompat.getColor, so the argument must be a resource id rather than a packed ARGB int.
     */
    public static View createColorResView(Activity activity,@ColorRes int color)
    {
        View statusBarView=new View(activity);
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));


        statusBarView.setBackgroundColor(ContextCompat.getColor(activity,color));

        return statusBarView;
    }



    /**
     * 半透明状态栏，并在顶部添加纯色视图
     *
     * @param activity
     */
    public static void setColorDiff(Activity activity, int color)
    {
        // With the translucent flag set, the window lays out behind the status bar, so the colored
        // view added to the decor view sits where the bar is drawn.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View statusBarView=createColorView(activity, color);

        ViewGroup decorView= (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(statusBarView);

        // Without this step the first content view would also start at the top and be covered by
        // the colored strip; fitsSystemWindows pads it down by the status bar inset.
        setRootFitsSystemWindows(activity);

    }

    /**
     * 抽屉布局：半透明状态栏，并在内容布局顶部添加纯色视图
     *
     * @param activity
     * @param drawerLayout
     * @param color
     */
    public static void setColorForDrawerLayoutDiff(Activity activity, DrawerLayout drawerLayout,
                                                   int color)
    {
        // Expects the DrawerLayout's child 0 to be the main content ViewGroup and child 1 to be
        // the drawer; any other child order makes the casts below fail or style the wrong view.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View statusBarView=createColorView(activity, color);
        ViewGroup contentLayout= (ViewGroup) drawerLayout.getChildAt(0);

        // Inserting at index 0 makes the strip the first child, so the view that was first is now
        // at index 1.
        contentLayout.addView(statusBarView,0);

        // A LinearLayout places the strip before the next child on its own, but other containers
        // stack children at the top, so the shifted child gets top padding equal to the strip's
        // height instead.
        if(!(contentLayout instanceof LinearLayout)&&
                contentLayout.getChildAt(1)!=null)
        {
            contentLayout.getChildAt(1).setPadding(0,getStatusBarHeight(activity),0,0);
        }
        ViewGroup drawerLayoutl= (ViewGroup) drawerLayout.getChildAt(1);

        // Insets are turned off on the drawer, the content and the drawer panel, so the strip and
        // the padding alone handle the offset and no system inset padding is added on top.
        drawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(false);
        contentLayout.setClipToPadding(true);
        drawerLayoutl.setFitsSystemWindows(false);
    }

    /**
     * 透明栏
     *
     * @param activity
     */
    public static void setTranslucentDiff(Activity activity)
    {
        // Lets the status bar show through while the root content view is padded down, so nothing
        // is drawn over the bar area but the window background.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setRootFitsSystemWindows(activity);

    }

    /**
     * 透明栏 抽屉布局
     *
     * @param activity
     * @param drawerLayout
     */
    public static void setTranslucentForDrawerLayoutDiff(Activity activity, DrawerLayout drawerLayout)
    {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentLayout= (ViewGroup) drawerLayout.getChildAt(0);
        // Here the content layout itself takes the system inset padding, while the drawer panel
        // and the DrawerLayout do not, so only the main content is pushed below the bar.
        contentLayout.setFitsSystemWindows(true);
        contentLayout.setClipToPadding(true);
        ViewGroup drawerLayoutl= (ViewGroup) drawerLayout.getChildAt(1);
        drawerLayoutl.setFitsSystemWindows(false);
        drawerLayout.setFitsSystemWindows(false);
    }

    /**
     * Same strip as createColorResView, but bgColor is used as a packed ARGB int as given.
     */
    public static View createColorView(Activity activity, int bgColor)
    {
        View statusBarView=new View(activity);
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));

        statusBarView.setBackgroundColor(bgColor);

        return statusBarView;
    }


    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context)
    {
        // 获得状态栏高度
        int resourceId=context.getResources().getIdentifier("status_bar_height","dimen","android");
        // If the platform dimension is not found, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException instead of returning a height.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 使用 drawable 作为状态栏背景
     *
     * @param activity
     * @param drawableid
     */
    public static void setColor2(Activity activity,@DrawableRes int drawableid)
    {
        // Any exception from the view work or the vendor calls is caught and passed to L.e, so a
        // failure leaves whatever flags and views were already applied.
        try
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBarView=createDrawableView(activity,drawableid);

            ViewGroup decorView= (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(statusBarView);
            setRootFitsSystemWindows(activity);

            // Build.BRAND is compared exactly and case-sensitively to two vendor names; other
            // brands get no icon-color change in this method.
            String model=Build.BRAND;

            if(model.equals("Xiaomi"))
            {
                // false selects light icons, which suits a drawable background; setColorFormRes
                // below passes true for dark icons.
                setMiuiStatusBarDarkMode(activity,false);
            }else if(model.equals("Meizu"))
            {
                setMeizuStatusBarDarkIcon(activity,false);
            }

        }catch(Exception e)
        {
            L.e("request_error",e.getMessage(),e);
        }

    }

    /**
     * 使用颜色资源作为状态栏背景，并设置深色字体
     *
     * @param activity
     * @param colorRes
     */
    public static void setColorFormRes(Activity activity,@ColorRes int colorRes)
    {
        try
        {
            // Same sequence as setColor2, but the strip is colored from a color resource and the
            // icons are switched to dark.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBarView=createColorResView(activity,colorRes);

            ViewGroup decorView= (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(statusBarView);
            setRootFitsSystemWindows(activity);

            String model=Build.BRAND;

            if(model.equals("Xiaomi"))
            {
                setMiuiStatusBarDarkMode(activity,true);
            }else if(model.equals("Meizu"))
            {
                setMeizuStatusBarDarkIcon(activity,true);
            }

        }catch(Exception e)
        {
            L.e("request_error",e.getMessage(),e);
        }

    }

    public static View createDrawableView(Activity activity,@DrawableRes int bgColor)
    {
        View statusBarView=new View(activity);
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));

        // bgColor is treated as a drawable resource id here, so the strip can show a gradient or
        // image as well as a flat color.
        statusBarView.setBackgroundResource(bgColor);

        return statusBarView;
    }

    /**
     * 魅族修改statusbar字体颜色
     *
     * @param activity       activity
     * @param bFontDarkColor true黑色 false白色
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean bFontDarkColor)
    {
        // Returns true only if both hidden fields were found by reflection and the attributes were
        // written back; on any other build the lookup throws, the exception goes to L.e and false
        // is returned.
        boolean result=false;
        if(activity!=null)
        {
            try
            {
                WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
                Field darkFlag=WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags=WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is static, so getInt(null) reads the bit value; meizuFlags is an
                // instance field read from this window's LayoutParams.
                int bit=darkFlag.getInt(null);
                int value=meizuFlags.getInt(lp);
                // Sets the bit for dark icons or clears it for light ones, leaving the other bits
                // of meizuFlags as they were.
                if(bFontDarkColor)
                {
                    value|=bit;
                }else
                {
                    value&=~bit;
                }
                meizuFlags.setInt(lp,value);
                // The LayoutParams object is changed in place, but the window only applies it once
                // it is passed back through setAttributes.
                activity.getWindow().setAttributes(lp);
                result=true;
            }catch(Exception e)
            {
                L.e("request_error",e.getMessage(),e);
            }
        }
        return result;
    }

    /**
     * MIUI修改statusbar字体颜色
     *
     * @param activity       activity
     * @param bFontDarkColor true黑色 false白色
     */
    public static boolean setMiuiStatusBarDarkMode(@NonNull Activity activity, boolean bFontDarkColor)
    {
        boolean result=false;
        // The lookup uses the runtime class of the window, because setExtraFlags is looked up on
        // that class by reflection rather than through the Window API.
        Class clazz=activity.getWindow().getClass();
        try
        {
            Class layoutParams=Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field=layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

            // The field is static, so the object passed to getInt is ignored and only the flag's
            // value is read.
            int darkModeFlag=field.getInt(layoutParams);
            Method extraFlagField;
            extraFlagField=clazz.getMethod("setExtraFlags",int.class,int.class);
            // setExtraFlags takes a value and a mask: passing the flag as both sets it for dark
            // icons, while 0 under the same mask clears only that bit for light icons.
            if(bFontDarkColor)
            {
                extraFlagField.invoke(activity.getWindow(),darkModeFlag,darkModeFlag);
            }else
            {
                extraFlagField.invoke(activity.getWindow(),0,darkModeFlag);
            }
            result=true;


        }catch(Exception e)
        {
            L.e("request_error",e.getMessage(),e);
        }
        return result;
    }

    /**
     * 设置状态栏颜色，并设置深色字体
     *
     * @param activity
     * @param color
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void compat(Activity activity, int color)
    {
        // Colors the bar first, then asks for dark icons; on the two checked brands through
        // reflection, and elsewhere through system UI flags.
        setColor(activity,color);
        String model=Build.BRAND;
        if(model.equals("Xiaomi"))
        {
            setMiuiStatusBarDarkMode(activity,true);
        }else if(model.equals("Meizu"))
        {
            setMeizuStatusBarDarkIcon(activity,true);
        }else
        {
            // setSystemUiVisibility replaces the whole flag set, so any earlier visibility flags
            // on the decor view are dropped; LAYOUT_FULLSCREEN also lets content extend under the
            // status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }



    /**
     * 正常
     *
     * @param activity
     * @param color
     */
    public static void setColor(@NonNull Activity activity, @ColorInt int color)
    {
        setColor(activity,color,DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * Colors the bar through the window itself: the system-bar-background flag is required for
     * setStatusBarColor to be drawn, and the translucent flag is cleared because it would
     * otherwise override the color.
     */
    public static void setColor(@NonNull Activity activity, int statusColor, int alpha)
    {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(blendColorWithAlpha(statusColor,alpha));

    }

    /**
     * Gives the same result as the two-argument setColor, since both pass
     * DEFAULT_STATUS_BAR_ALPHA.
     */
    public static void setColorNoTranslucent(Activity activity, int color)
    {
        setColor(activity,color,DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * Precondition: setContentView has already run, otherwise the content view has no child 0 and
     * rootView is null. clipToPadding keeps children from drawing into the inset padding.
     */
    public static void setRootFitsSystemWindows(@NonNull Activity activity)
    {
        ViewGroup parent= (ViewGroup) activity.findViewById(android.R.id.content);

        ViewGroup rootView= (ViewGroup) parent.getChildAt(0);

        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);

    }

    public static void setColorForDrawerLayout(@NonNull Activity activity, @NonNull DrawerLayout drawerLayout
            , @ColorInt int color)
    {
        setColorForDrawerLayout(activity,drawerLayout,color,DEFAULT_STATUS_BAR_ALPHA);
    }

    public static void setColorNoTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout,
                                                            int color)
    {
        setColorForDrawerLayout(activity,drawerLayout,color,DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * Clears the window's own bar color to transparent and paints the bar area with a strip inside
     * the drawer content, so the drawer panel can slide over the bar region.
     */
    public static void setColorForDrawerLayout(@NonNull Activity activity,
                                               @NonNull DrawerLayout drawerLayout,
                                               int statusBarColor, int alpha)
    {



        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        View statusBarView=createColorView(activity,statusBarColor);


        ViewGroup contentLayout= (ViewGroup) drawerLayout.getChildAt(0);
        contentLayout.addView(statusBarView,0);

        if(!(contentLayout instanceof LinearLayout)&&
                contentLayout.getChildAt(1)!=null)
        {
            // The padding equals the height of the strip just inserted, so the original first
            // child starts right below it.
            contentLayout.getChildAt(1).setPadding(0,getStatusBarHeight(activity),0,0);
        }
        ViewGroup drawerLayoutl= (ViewGroup) drawerLayout.getChildAt(1);


        drawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(false);
        contentLayout.setClipToPadding(true);
        drawerLayoutl.setFitsSystemWindows(false);

        // The overlay is added to android.R.id.content, not to the drawer, so it covers the bar
        // area above both content and drawer; with alpha 0 it is invisible.
        addTranslucentView(activity,alpha);
    }

    /**
     * Darkens each RGB channel toward black by alpha/255 and rounds by adding 0.5 before
     * truncating; the input's own alpha is dropped and the result is always opaque. Example:
     * 0xFF336699 with alpha 51 gives factor 0.8, R 51 to 41, G 102 to 82, B 153 to 122, returning
     * 0xFF29527A. Alpha 255 gives opaque black.
     */
    public static int blendColorWithAlpha(int color, int alpha)
    {
        float alphaPer=alpha/255f;
        int blendR= (int) (((color>>16)&0xff)*(1-alphaPer)+0.5);
        int blendG= (int) (((color>>8)&0xff)*(1-alphaPer)+0.5);
        int blendB= (int) ((color&0xff)*(1-alphaPer)+0.5);
        return (0xff<<24)|(blendR<<16)|(blendG<<8)|blendB;
    }

    public static void setTranslucent(Activity activity)
    {
        setTranslucent(activity,DEFAULT_STATUS_BAR_ALPHA);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusFlags(Activity activity)
    {
        // Unlike the translucent-flag methods above, this makes the bar fully transparent through
        // the window color and also makes the navigation bar translucent.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

    }

    public static void setTranslucent(@NonNull Activity activity, int alpha)
    {
        // The bar is made transparent and the root content is padded, then a black overlay of the
        // given alpha is laid over the bar area; the order matters because addTranslucentView
        // assumes the root layout is the content view's child 0.
        setTransparent(activity);
        addTranslucentView(activity,alpha);
    }

    public static void setTransparent(@NonNull Activity activity)
    {

        setTranslucentStatusFlags(activity);
        setRootFitsSystemWindows(activity);
    }

    public static void setTranslucentForDrawerLayout(@NonNull Activity activity,
                                                     @NonNull DrawerLayout drawerLayout)
    {
        setTranslucentForDrawerLayout(activity,drawerLayout,DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 透明栏抽屉
     *
     * @param activity
     * @param drawerLayout
     * @param alpha
     */
    public static void setTranslucentForDrawerLayout(@NonNull Activity activity,
                                                     @NonNull DrawerLayout drawerLayout, int alpha)
    {
        // Shares the drawer setup of setTransparentForDrawerLayout, then adds the same black
        // overlay as setTranslucent.
        setTransparentForDrawerLayout(activity,drawerLayout);
        addTranslucentView(activity,alpha);
    }

    public static void setTransparentForDrawerLayout(@NonNull Activity activity,
                                                     @NonNull DrawerLayout drawerLayout)
    {


        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        // No strip is inserted here, so child 1 is the content layout's own second child, and it
        // is the one padded by the status bar height.
        ViewGroup contentLayout= (ViewGroup) drawerLayout.getChildAt(0);

        if(!(contentLayout instanceof LinearLayout)&&
                contentLayout.getChildAt(1)!=null)
        {
            contentLayout.getChildAt(1).setPadding(0,getStatusBarHeight(activity),0,0);
        }
        ViewGroup drawerLayoutl= (ViewGroup) drawerLayout.getChildAt(1);
        drawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(false);
        contentLayout.setClipToPadding(true);
        drawerLayoutl.setFitsSystemWindows(false);

    }

    public static void addTranslucentView(Activity activity, int alpha)
    {


        // Removes child 1 of the content view whenever one exists, so a repeat call replaces an
        // overlay added before rather than stacking a second one; this only holds if child 1 is
        // that overlay.
        ViewGroup contentView= (ViewGroup) activity.findViewById(android.R.id.content);
        if(contentView.getChildCount()>1)
        {
            contentView.removeViewAt(1);
        }
        View statusBarView=createTranslucentView(activity,alpha);
        contentView.addView(statusBarView);
    }

    public static View createTranslucentView(Activity activity, int alpha)
    {
        View statusBarView=new View(activity);
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,getStatusBarHeight(activity)));

        // Pure black whose opacity is the given alpha, from 0 (invisible) to 255 (opaque); values
        // outside that range are not clamped here.
        statusBarView.setBackgroundColor(Color.argb(alpha,0,0,0));

        return statusBarView;
    }

    /**
     * 沉浸式样式
     *
     * @param activity
     */
    public static void initImmersionBar(Activity activity)
    {
        // Each init* method builds one ImmersionBar configuration for the activity, and nothing is
        // applied until init() runs at the end of the chain. This one sets a white bar from a
        // color resource with dark icons and keyboardEnable(true).
        ImmersionBar.with(activity).statusBarColor(com.ralredex.ebike.R.color.col_white)
                .statusBarDarkFont(true,0.2f).keyboardEnable(true).init();
    }

    public static void initCommonImmersionBar(Activity activity)
    {
        // Applies the library's default configuration with no color or icon settings.
        ImmersionBar.with(activity).init();
    }

    /**
     * 沉浸式样式
     *
     * @param activity
     */
    public static void initContentCommonImmersionBar(Activity activity)
    {
        ImmersionBar.with(activity).statusBarDarkFont(true,0.2f).init();
    }

    /**
     * 沉浸式样式
     *
     * @param activity
     */
    public static void initContentCommonImmersionBar2(Activity activity, View view)
    {
        // titleBar(view) hands the given header view to the library so it is placed in relation to
        // the status bar, while the bar color is left at the library's default.
        ImmersionBar.with(activity).statusBarDarkFont(true,0.2f).titleBar(view).init();
    }

    /**
     * 沉浸式样式
     *
     * @param activity
     */
    public static void initContentCommonImmersionBar3(Activity activity, View view,boolean darkFont,
                                                      @ColorRes int colorRes)
    {
        // colorRes goes through statusBarColor, so it must be a color resource id; the int
        // overload further down uses statusBarColorInt for packed colors.
        ImmersionBar.with(activity).statusBarColor(colorRes)//状态栏颜色
                .statusBarDarkFont(darkFont,0.2f)//状态栏字体颜色
                .titleBar(view).init();
    }

    public static void initContentCommonImmersionBar5(Activity activity, View view,boolean darkFont,
                                                      @ColorRes int colorRes)
    {
        // Adds fullScreen(true) and FLAG_HIDE_BAR to the settings of
        // initContentCommonImmersionBar3, so the bars are hidden as well as colored.
        ImmersionBar.with(activity).statusBarColor(colorRes)//状态栏颜色
                .statusBarDarkFont(darkFont,0.2f)//状态栏字体颜色
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .titleBar(view).init();
    }

    /**
     * 样式
     *
     * @param activity
     */
    public static void initImmersionBar2(Activity activity)
    {
        ImmersionBar.with(activity).statusBarColor(com.ralredex.ebike.R.color.col_ff18cb62)
                .statusBarDarkFont(true,0.2f).keyboardEnable(true).init();
    }

    /**
     * 沉浸样式
     *
     * @param activity
     */
    public static void initImmersionBar3(Activity activity)
    {
        ImmersionBar.with(activity).statusBarColor(com.ralredex.ebike.R.color.col_20D169)
                .statusBarDarkFont(true,0.2f).keyboardEnable(true).init();
    }

    public static void initImmersionBar(@NonNull Activity activity,
                                        @ColorInt int color)
    {
        // Differs from the one-argument initImmersionBar only in taking a packed ARGB color rather
        // than a fixed resource.
        ImmersionBar.with(activity).statusBarColorInt(color)
                .statusBarDarkFont(true,0.2f).keyboardEnable(true).init();
    }

    public static void initImmersionBar(@NonNull Activity activity,
                                        @ColorRes int color,boolean darkFont)
    {
        // Same chain as above, but the color is a resource id and the icon shade is chosen by
        // darkFont.
        ImmersionBar.with(activity).statusBarColor(color)
                .statusBarDarkFont(darkFont,0.2f).keyboardEnable(true).init();
    }

    public static void initImmersionBar4(Activity activity)
    {
        ImmersionBar.with(activity).statusBarColor(com.ralredex.ebike.R.color.col_151515)
                .statusBarDarkFont(false,0.2f).keyboardEnable(true).init();
    }

    public static void initImmersionBar5(Activity activity)
    {
        ImmersionBar.with(activity).statusBarColor(com.ralredex.ebike.R.color.col_white)
                .statusBarDarkFont(true,0.2f).init();
    }

    public static void initImmersionBar6(Activity activity)
    {
        ImmersionBar.with(activity).statusBarColor(com.ralredex.ebike.R.color.col_11CF54)
                .statusBarDarkFont(false,0.2f)
                .keyboardEnable(true).init();
    }

    public static void initImmersionBarTran(Activity activity)
    {
        // Uses the color resource tra as the bar color with dark icons and keyboard handling
        // enabled.
        ImmersionBar.with(activity).statusBarColor(com.ralredex.ebike.R.color.tra)
                .statusBarDarkFont(true,0.2f).keyboardEnable(true).init();
    }

    /**
     * 默认颜色的样式
     *
     * @param activity
     */
    public static void initImmersionBarNewDefault(Activity activity)
    {
        ImmersionBar.with(activity).statusBarColor(com.ralredex.ebike.R.color.col_fcfcfc)
                .statusBarDarkFont(true,0.2f).keyboardEnable(true).init();
    }

    /**
     * Chooses the icon-switching route by brand like compat, but sets no bar color; exceptions are
     * caught and passed to L.e.
     */
    public static void setTextColor(Activity activity, boolean darkFont)
    {
        try
        {
            String model=Build.BRAND;
            if(model.equals("Xiaomi"))
            {
                setMiuiStatusBarDarkMode(activity,darkFont);

            }else if(model.equals("Meizu"))
            {
                setMeizuStatusBarDarkIcon(activity,darkFont);

            }else
            {
                // On brands other than the two checked, darkFont is not read and the same flags as
                // compat are set.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }catch(Exception e)
        {
            L.e("request_error",e.getMessage(),e);
        }


    }

    public static void initImmersionBarPic(Activity activity, View view)
    {
        // transparentStatusBar lets content such as an image show behind the bar, and
        // titleBar(view, false) passes a second argument to the library's title bar placement.
        ImmersionBar.with(activity)
                .statusBarDarkFont(true,0.2f)//状态栏字体是深色
                .titleBar(view,false)
                .transparentStatusBar() //透明状态栏
                .init();
    }

    public static void initImmersionBarPic(Activity activity, View view, boolean darkFont)
    {
        ImmersionBar.with(activity)
                .statusBarDarkFont(darkFont,0.2f)//状态栏字体颜色
                .titleBar(view,false)
                .transparentStatusBar() //透明状态栏
                .init();
    }

    public static void initImmersionBarMap(Activity activity, View view)
    {
        ImmersionBar.with(activity)
                .statusBarDarkFont(true,0.2f)//状态栏字体是深色
                .transparentStatusBar() //透明状态栏
                .init();
    }

    public static void initImmersionBarPic2(Activity activity, View view, boolean darkFont)
    {
        // transparentBar applies to the navigation bar as well as the status bar, and
        // FLAG_HIDE_NAVIGATION_BAR then hides the navigation bar while leaving the status bar
        // shown.
        ImmersionBar.with(activity)
                .statusBarDarkFont(darkFont,0.2f)//状态栏字体颜色
                .titleBar(view,false)
                .transparentBar()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

}
