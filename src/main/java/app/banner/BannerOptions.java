/*
 * Holds the mutable settings of a banner pager: playback, looping, page style, margins, reveal
 * sizes, scroll duration and indicator settings. Plain settings live in public fields read through
 * getters. Each indicator setter instead forwards its values to the b_2 object in
 * indicatorOptions, so those values are not kept in fields here. One instance is shared by the
 * attribute reader that fills it and the pager code that reads it.
 */
package app.banner;

import app.display.DensityUtil;
import ci.b_2;

public class BannerOptions {
    public boolean autoPlay = false;
    public boolean canLoop;
    public int currentIndex = -1;
    public int indicatorGravity;
    public int pageStyle = BannerOptions.PAGE_STYLE_NORMAL;
    public int indicatorVisibility = 0;
    public int interval;
    public boolean loopEnabled = true;
    /**
     * The 20 dp default holds only until BannerAttrs applies layout attributes, whose margin
     * default is 0.
     */
    public int pageMargin = DensityUtil.dpToPx(20);
    /**
     * Both reveal fields start at DEFAULT_VALUE, the same value BannerAttrs uses when the reveal
     * attribute is absent.
     */
    public int revealOffset = BannerOptions.DEFAULT_VALUE;
    public int revealWidth = BannerOptions.DEFAULT_VALUE;
    public int roundCorner;
    public boolean inverted = false;
    public float scaleFactor = BannerOptions.DEFAULT_SCALE;
    public int scrollDuration;
    public boolean reversed;
    public int startPosition = 0;
    /**
     * Final, so indicator setters always change this one object, and getIndicatorOptions returns
     * that same object.
     */
    public final b_2 indicatorOptions = new b_2();

    public static final int PAGE_STYLE_NORMAL = 0;
    /**
     * Default for scaleFactor. No setter here changes scaleFactor, so it keeps this value unless
     * the public field is assigned directly.
     */
    public static final float DEFAULT_SCALE = 0.85F;
    public static final int DEFAULT_VALUE = -1000;

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public boolean isCanLoop() {
        return this.canLoop;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public int getIndicatorGravity() {
        return this.indicatorGravity;
    }

    public int getIndicatorVisibility() {
        return this.indicatorVisibility;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getPageMargin() {
        return this.pageMargin;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public int getRevealOffset() {
        return this.revealOffset;
    }

    public int getRevealWidth() {
        return this.revealWidth;
    }

    public int getScrollDuration() {
        return this.scrollDuration;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getPageStyle() {
        return this.pageStyle;
    }

    public boolean isReversed() {
        return this.reversed;
    }

    public b_2 getIndicatorOptions() {
        return indicatorOptions;
    }

    public BannerOptionsEmpty getAttributeHelper() {
        return null;
    }

    public void resetIndicator() {
        indicatorOptions.p(0);
        indicatorOptions.w(0);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Takes a float, but BannerAttrs passes the radius already truncated to int.
     */
    public void setIndicatorRadius(float indicatorRadius) {
        indicatorOptions.y(indicatorRadius);
    }

    public void setIndicatorGravityValue(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setIndicatorVisibility(int indicatorVisibility) {
        this.indicatorVisibility = indicatorVisibility;
    }

    public void setIndicatorSpacing(int indicatorSpacing) {
        indicatorOptions.z(indicatorSpacing);
    }

    public void setIndicatorSlideMode(int slideMode) {
        indicatorOptions.v(slideMode);
    }

    public void setIndicatorColors(int normalColor, int checkedColor) {
        indicatorOptions.x(normalColor, checkedColor);
    }

    /**
     * BannerAttrs calls this with the radius for both width and height.
     */
    public void setIndicatorSize(int width, int height) {
        indicatorOptions.A(width, height);
    }

    public void setIndicatorStyle(int indicatorStyle) {
        indicatorOptions.q(indicatorStyle);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setRevealOffset(int revealOffset) {
        this.revealOffset = revealOffset;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
    }

    public void setRoundCorner(int radius) {
        this.roundCorner = radius;
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    public static class BannerOptionsEmpty {
    }
}
