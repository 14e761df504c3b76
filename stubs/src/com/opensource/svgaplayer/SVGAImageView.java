// Stand-in for the SVGA player's SVGAImageView (com.opensource.svgaplayer): a plain ImageView; startAnimation and
// stopAnimation run and stop its drawable when that drawable is animatable (no SVGA decoding).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        Drawable d = getDrawable();
        if (d instanceof Animatable) ((Animatable) d).start();
        animating = true;
    }

    public void stopAnimation() {
        Drawable d = getDrawable();
        if (d instanceof Animatable) ((Animatable) d).stop();
        animating = false;
    }
}
