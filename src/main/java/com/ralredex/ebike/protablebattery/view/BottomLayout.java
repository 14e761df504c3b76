/*
 * Hosts one bottom-anchored panel at a time, chosen among an order view, a scan view and a
 * shop-info view. Each show method clears all children and adds a freshly built panel with full
 * width, wrapped height and bottom gravity. Each update method looks only at the first child: if
 * it is already the wanted type it is refreshed in place, otherwise the matching show method
 * rebuilds it. The scan and shop-info updates also reset the map padding to zero, clear the
 * LocationState active flag and put the callback into loading before the panel is chosen.
 */
package com.ralredex.ebike.protablebattery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralredex.lib_base.bean.DistanceInfoWrap;
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail;
import com.ralredex.lib_base.bean.cdb.CdbShopInfo;

import app.trip2.TripDetailHelper;

import app.cdb.home.ShopCallback;

import location.LocationState;

import com.ralredex.lib_base.service.cdb.CdbMapServiceManager;

public class BottomLayout extends FrameLayout {
    public Context context;

    public BottomLayout(@NonNull Context context) {
        this(context,null);
    }

    public BottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so later calls can build panels; every update method returns early while it is
        // null.
        this.context = context;
    }


    public final void showOrderView(ShopCallback scanCallback, CdbOrderDetail order, CdbShopInfo shopInfo) {
        // Clearing first keeps at most one panel, so getChildAt(0) in the update methods sees the
        // current one.
        removeAllViews();
        CdbOrderView orderView = new CdbOrderView(context);
        orderView.setOrder(order);
        orderView.setShopInfo(shopInfo);
        orderView.setScanCallback(scanCallback);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(orderView, layoutParams);
    }

    public final void showScanView(ShopCallback scanCallback) {
        removeAllViews();
        ScanCdbView cdbView = new ScanCdbView(context);
        cdbView.setScanCallback(scanCallback);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(cdbView, layoutParams);
    }

    public final void showShopInfoView(ShopCallback scanCallback, CdbShopInfo shopInfo, DistanceInfoWrap distanceInfoWrap,
                                  FragmentActivity activity){
        removeAllViews();
        ShopInfoView shopInfoView = new ShopInfoView(context);
        shopInfoView.setScanCallback(scanCallback);
        shopInfoView.setDistanceNew(distanceInfoWrap);
        shopInfoView.showShopInfo(shopInfo,activity);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(shopInfoView, layoutParams);
    }

    /**
     * The order reaches the panel only when a new CdbOrderView is built; an existing one gets just
     * the shop info and the callback.
     */
    public void updateOrderView(ShopCallback scanCallback, CdbOrderDetail order,CdbShopInfo shopInfo){
        if (context == null){
            return;
        }
        // Runs before both the reuse path and the rebuild path, on every order update that gets
        // past the null check.
        TripDetailHelper.clearPassData(context);
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            if (view instanceof CdbOrderView) {
                CdbOrderView orderView = (CdbOrderView) view;
                orderView.setShopInfo(shopInfo);
                orderView.setScanCallback(scanCallback);
            } else {
                showOrderView(scanCallback,order,shopInfo);
            }
        }else {
            showOrderView(scanCallback,order,shopInfo);
        }
    }

    public void updateScanView(ShopCallback scanCallback){
        if (context == null){
            return;
        }
        LocationState state = LocationState.INSTANCE;
        // The padding reset and the loading state happen only while LocationState is active, and
        // the flag is cleared so a second call skips them.
        if (state.isActive()){
            CdbMapServiceManager.getInstance().setMapPadding(0,0,0,0);
            state.setActive(false);
            if (scanCallback != null){
                scanCallback.setLoading(true);
            }
        }
        if (getChildCount() > 0){
            View view = getChildAt(0);
            // An existing ScanCdbView is left untouched and keeps its old callback; any other
            // panel is replaced by a new scan view.
            if (!(view instanceof ScanCdbView)){
                showScanView(scanCallback);
            }
        }else {
            showScanView(scanCallback);
        }
    }

    public void updateShopInfoView(ShopCallback scanCallback, CdbShopInfo shopInfo, DistanceInfoWrap distanceInfoWrap,
                                   FragmentActivity activity){
        if (context == null){
            return;
        }
        LocationState state = LocationState.INSTANCE;
        if (state.isActive()){
            CdbMapServiceManager.getInstance().setMapPadding(0,0,0,0);
            state.setActive(false);
            if (scanCallback != null){
                scanCallback.setLoading(true);
            }
        }
        if (getChildCount() > 0){
            View view = getChildAt(0);
            if (view instanceof ShopInfoView){
                ShopInfoView shopInfoView = (ShopInfoView) view;
                shopInfoView.setDistanceNew(distanceInfoWrap);
                shopInfoView.showShopInfo(shopInfo,activity);
                shopInfoView.setScanCallback(scanCallback);
            }else {
                showShopInfoView(scanCallback,shopInfo,distanceInfoWrap,activity);
            }
        }else {
            showShopInfoView(scanCallback,shopInfo,distanceInfoWrap,activity);
        }
    }
    /**
     * Keeps an order panel if one is showing and refreshes its distance, shop and callback; with
     * no child it builds a shop-info view, and with any other child it defers to
     * updateShopInfoView, which reuses or replaces it. For example, when a scan view is showing,
     * this call ends in showShopInfoView.
     */
    public void updateOrderOrShopInfo(ShopCallback scanCallback, CdbShopInfo shopInfo,
                                      DistanceInfoWrap distanceInfoWrap,FragmentActivity activity) {
        if (context == null) {
            return;
        }

        if (getChildCount() <= 0) {
            showShopInfoView(scanCallback, shopInfo, distanceInfoWrap, activity);
            return;
        }

        View view = getChildAt(0);
        if (view instanceof CdbOrderView) {
            CdbOrderView orderView = (CdbOrderView) view;
            orderView.setDistanceNew(distanceInfoWrap);
            orderView.setShopInfo(shopInfo);
            orderView.setScanCallback(scanCallback);
        } else {
            updateShopInfoView(scanCallback, shopInfo, distanceInfoWrap, activity);
        }
    }

    public void refreshOrderCountdown() {
        if (context == null) {
            return;
        }
        // Only an order panel has a countdown tip to refresh; with no child or another panel type
        // this does nothing.
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            if (view instanceof CdbOrderView) {
                CdbOrderView orderView = (CdbOrderView) view;
                orderView.refreshPassTip();
            }
        }
    }

    public void setShopDistance(DistanceInfoWrap wrap) {
		if (context == null) {
			return;
		}
		// The distance goes to a shop-info or order panel; a scan view or an empty layout ignores
		// it.
		if (getChildCount() > 0) {
			View view = getChildAt(0);
			if (view instanceof ShopInfoView) {
				ShopInfoView shopInfoView = (ShopInfoView) view;
                shopInfoView.setDistanceNew(wrap);

            } else if (view instanceof CdbOrderView) {
				CdbOrderView orderView = (CdbOrderView) view;
				orderView.setDistanceNew(wrap);
            }
        }
    }

}
