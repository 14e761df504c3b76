// Stand-in for BannerViewPager's R (com.zhpan.bannerview): its BannerViewPager attributes are declared in
// src/main/res/values/lib_stubs.xml, so aapt numbers them in the app's R.
package com.zhpan.bannerview;

public final class R {
    public static final class styleable {
        public static final int[] BannerViewPager = com.ralredex.ebike.R.styleable.BannerViewPager;
        public static final int BannerViewPager_bvp_auto_play = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_auto_play;
        public static final int BannerViewPager_bvp_can_loop = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_can_loop;
        public static final int BannerViewPager_bvp_indicator_checked_color = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_indicator_checked_color;
        public static final int BannerViewPager_bvp_indicator_gravity = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_indicator_gravity;
        public static final int BannerViewPager_bvp_indicator_normal_color = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_indicator_normal_color;
        public static final int BannerViewPager_bvp_indicator_radius = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_indicator_radius;
        public static final int BannerViewPager_bvp_indicator_slide_mode = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_indicator_slide_mode;
        public static final int BannerViewPager_bvp_indicator_style = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_indicator_style;
        public static final int BannerViewPager_bvp_indicator_visibility = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_indicator_visibility;
        public static final int BannerViewPager_bvp_interval = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_interval;
        public static final int BannerViewPager_bvp_page_margin = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_page_margin;
        public static final int BannerViewPager_bvp_page_style = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_page_style;
        public static final int BannerViewPager_bvp_reveal_width = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_reveal_width;
        public static final int BannerViewPager_bvp_round_corner = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_round_corner;
        public static final int BannerViewPager_bvp_scroll_duration = com.ralredex.ebike.R.styleable.BannerViewPager_bvp_scroll_duration;
    }
}
