/*
 * Abstract base for a youth banner adapter whose pages are plain ImageViews filling the banner;
 * subclasses are left to put an image into each holder.
 */
package com.ralredex.ebike.shop.mvp.product.details;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public abstract class BannerImageAdapter2<T> extends BannerAdapter<T, BannerImageHolder> {

    public BannerImageAdapter2(List<T> data) {
        super(data);
    }

    /**
     * Builds a new ImageView for each holder, sized MATCH_PARENT both ways; FIT_CENTER may leave
     * empty bands when the image's aspect ratio differs from the banner's.
     */
    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER); // ✅ 保持比例，不裁剪
        return new BannerImageHolder(imageView);
    }

}
