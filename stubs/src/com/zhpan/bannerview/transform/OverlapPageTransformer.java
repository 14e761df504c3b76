// Stand-in for BannerViewPager's OverlapPageTransformer (com.zhpan.bannerview.transform): pages beside the current
// one shrink to minScale, turn by unSelectedItemRotation degrees, fade to unSelectedItemAlpha and are pulled in by
// itemGap pixels, so that they overlap it.
package com.zhpan.bannerview.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class OverlapPageTransformer implements ViewPager2.PageTransformer {
    private final int orientation;
    private final float minScale;
    private final float unSelectedItemRotation;
    private final float unSelectedItemAlpha;
    private final float itemGap;

    public OverlapPageTransformer(int orientation, float minScale, float unSelectedItemRotation,
                                  float unSelectedItemAlpha, float itemGap) {
        if (minScale < 0f || minScale > 1f) throw new IllegalArgumentException("minScale must be in 0..1");
        if (unSelectedItemAlpha < 0f || unSelectedItemAlpha > 1f) {
            throw new IllegalArgumentException("unSelectedItemAlpha must be in 0..1");
        }
        this.orientation = orientation;
        this.minScale = minScale;
        this.unSelectedItemRotation = unSelectedItemRotation;
        this.unSelectedItemAlpha = unSelectedItemAlpha;
        this.itemGap = itemGap;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - unSelectedItemAlpha) * distance);
        page.setElevation(-Math.abs(position));
        float sign = Math.signum(position);
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.setRotationY(-unSelectedItemRotation * sign * distance);
            page.setTranslationX(-sign * (itemGap + page.getWidth() * (1f - scale) / 2f) * distance);
        } else {
            page.setRotationX(unSelectedItemRotation * sign * distance);
            page.setTranslationY(-sign * (itemGap + page.getHeight() * (1f - scale) / 2f) * distance);
        }
    }
}
