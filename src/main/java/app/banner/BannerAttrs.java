/*
 * Copies banner and indicator settings from XML layout attributes into a shared BannerOptions
 * instance. applyAttributes opens the styled attribute array, runs the base pass and then the
 * indicator pass on it, and recycles the array afterwards. The two apply methods can also be run
 * on an array obtained elsewhere. Any attribute missing from the layout falls back to the default
 * given here, which overwrites the field default held in BannerOptions.
 */
package app.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.bannerview.R;

import app.display.DensityUtil;

public class BannerAttrs {
    public final BannerOptions options;

    public BannerAttrs(BannerOptions options) {
        this.options = options;
    }

    public void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // With no attribute set nothing is written, so BannerOptions keeps its own field defaults,
        // such as autoPlay false and a 20 dp page margin. With an attribute set, those are
        // replaced by the defaults below, for example autoPlay true and margin 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerViewPager);
            applyBaseAttrs(ta);
            applyIndicatorAttrs(ta);
            // Recycle only after both passes, since each reads from the same array.
            ta.recycle();
        }
    }

    public final void applyBaseAttrs(TypedArray ta) {
        int interval = ta.getInteger(R.styleable.BannerViewPager_bvp_interval, 3000);
        boolean autoPlay = ta.getBoolean(R.styleable.BannerViewPager_bvp_auto_play, true);
        boolean canLoop = ta.getBoolean(R.styleable.BannerViewPager_bvp_can_loop, true);
        float pageMargin = ta.getDimension(R.styleable.BannerViewPager_bvp_page_margin, 0);
        float roundCorner = ta.getDimension(R.styleable.BannerViewPager_bvp_round_corner, 0);
        float revealWidth = ta.getDimension(R.styleable.BannerViewPager_bvp_reveal_width, BannerOptions.DEFAULT_VALUE);
        int pageStyle = ta.getInt(R.styleable.BannerViewPager_bvp_page_style, BannerOptions.PAGE_STYLE_NORMAL);
        int duration = ta.getInt(R.styleable.BannerViewPager_bvp_scroll_duration, 0);

        options.setInterval(interval);
        options.setAutoPlay(autoPlay);
        options.setCanLoop(canLoop);
        options.setPageMargin((int) pageMargin);
        options.setRoundCorner((int) roundCorner);
        options.setRevealWidth((int) revealWidth);
        // The reveal offset gets the same value as the reveal width. When the attribute is absent,
        // both become BannerOptions.DEFAULT_VALUE, -1000.
        options.setRevealOffset((int) revealWidth);
        options.setPageStyle(pageStyle);
        options.setScrollDuration(duration);
    }

    public final void applyIndicatorAttrs(TypedArray ta) {
        int checkedColor = ta.getColor(R.styleable.BannerViewPager_bvp_indicator_checked_color, Color.parseColor("#8C18171C"));
        int normalColor = ta.getColor(R.styleable.BannerViewPager_bvp_indicator_normal_color, Color.parseColor("#8C6C6D72"));
        float radius = ta.getDimension(R.styleable.BannerViewPager_bvp_indicator_radius, DensityUtil.dpToPx(8));
        int gravity = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_gravity, 0);
        int style = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_style, 0);
        int slideMode = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_slide_mode, 0);
        int visibility = ta.getInt(R.styleable.BannerViewPager_bvp_indicator_visibility, 0);

        options.setIndicatorColors(normalColor, checkedColor);
        options.setIndicatorSize((int) radius, (int) radius);
        options.setIndicatorGravityValue(gravity);
        options.setIndicatorStyle(style);
        options.setIndicatorSlideMode(slideMode);
        options.setIndicatorVisibility(visibility);
        options.setIndicatorRadius((int) radius);
        // The cast binds before the division, so spacing is the truncated radius halved in integer
        // math: a radius of 9.6 px gives 9 and a spacing of 4.
        options.setIndicatorSpacing((int) radius / 2);
    }
}
