/*
 * Builds the page transformer chain for a ViewPager2 banner from one shared BannerOptions
 * instance. The constructor hands that instance to BannerAttrs, so applying layout attributes
 * fills the same options that the margin step later reads. The margin and scale transformers are
 * each held in a field, so the previous one can be removed before a replacement is added to the
 * composite.
 */
package app.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.transform.OverlapPageTransformer;
import com.zhpan.bannerview.transform.ScaleInTransformer;

public class BannerPager {
    public final BannerAttrs bannerAttrs;
    public final CompositePageTransformer transformerGroup;
    /**
     * Initialized before the constructor body runs, so bannerAttrs receives this instance.
     * Assigning a new instance later would leave bannerAttrs writing to the old one.
     */
    public BannerOptions options = new BannerOptions();
    public MarginPageTransformer marginTransformer;
    public ViewPager2.PageTransformer pageTransformer;

    public BannerPager() {
        bannerAttrs = new BannerAttrs(options);
        transformerGroup = new CompositePageTransformer();
    }

    public void applyAttributes(Context context, AttributeSet attrs){
        bannerAttrs.applyAttributes(context,attrs);
    }

    public void applyPageMargin() {
        // Removing the old transformer first keeps repeated calls from stacking margins. The
        // margin is read at call time, so attributes or setPageMargin must be applied earlier.
        removeMarginTransformer();
        marginTransformer = new MarginPageTransformer(options.getPageMargin());
        transformerGroup.addTransformer(marginTransformer);
    }

    public void applyScaleTransformer(boolean overlayEffect, float scaleFactor) {
        removeCustomTransformer();
        if (overlayEffect) {
            pageTransformer = new OverlapPageTransformer(ViewPager2.ORIENTATION_HORIZONTAL, scaleFactor, 0,1,0);
        } else {
            pageTransformer = new ScaleInTransformer(scaleFactor);
        }
        transformerGroup.addTransformer(pageTransformer);
    }

    public void removeCustomTransformer() {
        if (pageTransformer != null) {
            transformerGroup.removeTransformer(pageTransformer);
        }
    }

    public BannerOptions getOptions() {
        if (options == null) {
            options = new BannerOptions();
        }
        return options;
    }

    public CompositePageTransformer getTransformerGroup() {
        return this.transformerGroup;
    }

    public void removeMarginTransformer() {
        if (marginTransformer != null) {
            transformerGroup.removeTransformer(marginTransformer);
        }
    }
}
