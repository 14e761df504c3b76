/*
 * Puts the target view on a software layer when an SVG picture arrives, and back on no layer when
 * loading fails. Both callbacks return false, so Glide still does its normal handling of the
 * result or the error.
 */
package com.ralredex.ebike.glide;

import android.graphics.drawable.PictureDrawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model,
                                   Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request was loaded into an ImageView target; any other Target type
        // throws ClassCastException here.
        ImageViewTarget<PictureDrawable> imageViewTarget = (ImageViewTarget<PictureDrawable>)
                target;
        imageViewTarget.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                                Target<PictureDrawable> target, boolean isFirstResource) {
        ImageViewTarget<PictureDrawable> imageViewTarget = (ImageViewTarget<PictureDrawable>)
                target;
        // Undoes the software layer, so a failed load leaves the view with no special layer.
        imageViewTarget.getView().setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }
}
