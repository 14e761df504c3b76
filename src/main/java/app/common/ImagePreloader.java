/*
 * Builds image URLs from the icon fields of AppConfigStore and hands them to ImageLoader for
 * preloading. applyDensitySuffix is the shared step: each getter passes its config icon through
 * it, and preloadImage applies it to list entries. The preload methods differ in which ImageLoader
 * call they make, which integer they pass, and which suffixes ("-clk", "-get", "Large" and others)
 * they insert into a base URL to form variants. One shared instance is reached through
 * getInstance.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import app.config.AppConfigStore;
import app.device.StringInsertUtils;
import app.util5.ImageLoader;

/**
 * 图片预加载工具类
 */
public class ImagePreloader {
    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * under its class-initialization lock. Both getInstance methods therefore return the same
     * object.
     */
    public static class PreloaderHolder {
        public static final ImagePreloader INSTANCE = new ImagePreloader();
        public static ImagePreloader getInstance() { return INSTANCE;}
    }
    public static ImagePreloader getInstance() {
        return ImagePreloader.PreloaderHolder.getInstance();
    }
    /**
     * 为基础图片URL添加后缀并预加载多种状态
     * @param baseUrl 基础图片URL
     * @param context 上下文
     */
    public void preloadSuffixedImages(String baseUrl, Context context) {
        // A null or empty URL stops here, so none of the four state variants is requested.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        // 正常(默认)状态
        ImageLoader.getInstance().preloadMarkerWithSize(context, baseUrl,19);

        // 点击状态 (-clk)
        String clickUrl = StringInsertUtils.insertBeforeLastAt(baseUrl,"-clk");
        // The default and selected states pass 19 as the last argument, and both click states pass
        // 20. All four URLs are derived from the same unchanged baseUrl, not from each other.
        ImageLoader.getInstance().preloadMarkerWithSize(context, clickUrl,20);

        // 选中状态 (-get)
        String selectedUrl = StringInsertUtils.insertBeforeLastAt(baseUrl,"-get");
        ImageLoader.getInstance().preloadMarkerWithSize(context, selectedUrl,19);

        // 选中点击状态 (-getclk)
        String selectedClickUrl = StringInsertUtils.insertBeforeLastAt(baseUrl,"-getclk");
        ImageLoader.getInstance().preloadMarkerWithSize(context, selectedClickUrl,20);
    }
    public String getHomeBannerUrl(){
        // Each getter returns the density-adjusted form of one AppConfigStore icon. Getter names
        // do not follow the field they read, so check the body before reusing one; this one reads
        // getBikeIconLarge.
        return applyDensitySuffix(AppConfigStore.getInstance().getBikeIconLarge());
    }
    public String getBannerUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getBikeIcon());
    }
    public String getMapIconUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getEBikeIconLarge());
    }
    public String getMarkerUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getEBikeIcon());
    }
    public String getCouponUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getFamilyBikeIconLarge());
    }
    public String getPinUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getFamilyBikeIcon());
    }
    public String getLogoUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getGearBikeIconLarge());
    }
    public String getFlagUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getGearBikeIcon());
    }
    public String getAvatarUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getGoldParkingIconLarge());
    }
    public String getStickerUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getGoldParkingIcon());
    }
    public String getMenuIconUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getMopedIconLarge());
    }
    public String getTabIconUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getMopedIcon());
    }
    public String getCardBgUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getParkingIconLarge());
    }
    public String getCardIconUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getParkingIcon());
    }
    public String getPayIconUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getSbsActivityParkingIconLarge());
    }
    public String getPayBgUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getSbsActivityParkingIcon());
    }
    public String getWalletIconUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getSbsRailIconLarge());
    }
    public String getWalletBgUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getSbsRailIcon());
    }
    public String getRideIconUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getScooterIconLarge());
    }
    public String getRideBgUrl(){
        return applyDensitySuffix(AppConfigStore.getInstance().getScooterIcon());
    }
    /**
     * 根据密度添加适当的后缀
     * @param url 原始URL
     * @return 添加了密度后缀的URL
     */
    public String applyDensitySuffix(String url) {
        // Density picks the variant. Below 1.5 the URL is kept as it is, from 1.5 up to but not
        // including 2.5 "@2x" is inserted, and 2.5 or more gets "@3x". For example, 2.0 gives @2x
        // and 2.75 gives @3x.
        float density = DeviceInfo.getInstance().getDensity();
        if (density < 1.5f) {
            // Returned unchanged, so a null or empty url stays as it is on low-density screens.
            return url;
        } else if (density < 2.5f) {
            return StringInsertUtils.insertBeforeLastDot(url,"@2x");
        } else {
            return StringInsertUtils.insertBeforeLastDot(url,"@3x");
        }
    }

    public final void preloadImage(String imageUrl, Context context) {
        if (TextUtils.isEmpty(imageUrl)) return;

        // 预加载主图
        ImageLoader.getInstance().preloadMarker(context, applyDensitySuffix(imageUrl),0);

        // 预加载 "Large" 版本
        String largeUrl = StringInsertUtils.insertBeforeLastDot(imageUrl,"Large");
        // "Large" is inserted into the raw URL first, and the density suffix is then applied to
        // the Large URL as a whole. Both requests pass 0.
        ImageLoader.getInstance().preloadMarker(context, applyDensitySuffix(largeUrl),0);
    }
    public void preloadAllImages(Context context) {
        if (context == null) {
            return;
        }
        // Twenty requests in all. Each base icon gets an odd number and its Large form the next
        // even one, e.g. getBannerUrl (getBikeIcon) gets 1 and getHomeBannerUrl (getBikeIconLarge)
        // gets 2. The numbers cover 1 to 8, 11 to 18 and 21 to 24. All base icons are requested
        // first, then the Large forms.
        ImageLoader.getInstance().preloadMarker(context, getBannerUrl(),1);
        ImageLoader.getInstance().preloadMarker(context, getRideBgUrl(), 3);
        ImageLoader.getInstance().preloadMarker(context, getCardIconUrl(), 5);
        ImageLoader.getInstance().preloadMarker(context, getPinUrl(), 7);
        ImageLoader.getInstance().preloadMarker(context, getStickerUrl(),11);
        ImageLoader.getInstance().preloadMarker(context, getPayBgUrl(), 17);
        ImageLoader.getInstance().preloadMarker(context, getWalletBgUrl(),13);
        ImageLoader.getInstance().preloadMarker(context, getMarkerUrl(),15);
        ImageLoader.getInstance().preloadMarker(context, getTabIconUrl(),21);
        ImageLoader.getInstance().preloadMarker(context, getFlagUrl(), 23);
        ImageLoader.getInstance().preloadMarker(context, getHomeBannerUrl(), 2);
        ImageLoader.getInstance().preloadMarker(context, getRideIconUrl(), 4);
        ImageLoader.getInstance().preloadMarker(context, getCardBgUrl(), 6);
        ImageLoader.getInstance().preloadMarker(context, getCouponUrl(), 8);
        ImageLoader.getInstance().preloadMarker(context, getAvatarUrl(),12);
        ImageLoader.getInstance().preloadMarker(context, getPayIconUrl(), 18);
        ImageLoader.getInstance().preloadMarker(context, getWalletIconUrl(),14);
        ImageLoader.getInstance().preloadMarker(context, getMapIconUrl(),16);
        ImageLoader.getInstance().preloadMarker(context, getMenuIconUrl(), 22);
        ImageLoader.getInstance().preloadMarker(context, getLogoUrl(), 24);
    }
    /**
     * 预加载需要后缀点击的资源
     */
    public void preloadClickImages(String baseUrl, Context context){
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        // Both suffixes carry a fixed "@2x" whatever the screen density, unlike
        // applyDensitySuffix. They pass 9 and 10, numbers that preloadAllImages does not use.
        String deetailImageUal = StringInsertUtils.insertBeforeLastDot(baseUrl,"-ual@2x");
        ImageLoader.getInstance().preloadMarkerWithSize(context, deetailImageUal,9);
        String deetailImageClk = StringInsertUtils.insertBeforeLastDot(baseUrl,"-clk@2x");
        ImageLoader.getInstance().preloadMarkerWithSize(context, deetailImageClk,10);
    }

    public void preloadListImages(Context context) {
        if(context == null){
            return;
        }

        ArrayList<String> extraList = AppConfigStore.getInstance().getIconList();
        // A null or empty list ends here. Otherwise each entry goes through preloadImage, which
        // skips empty entries and requests two URLs per entry: the base and its Large form.
        if(extraList == null || extraList.isEmpty()){
            return;
        }
        for (int i = 0; i < extraList.size(); i++) {
            preloadImage(extraList.get(i), context);
        }
    }
}
