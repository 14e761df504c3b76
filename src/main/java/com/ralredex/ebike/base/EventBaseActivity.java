/*
 * Base activity that subscribes to EventBus and shows a network tip as a window overlay along the
 * top of the screen. onCreate registers and builds the overlay, onResume checks connectivity, and
 * EnabledFlag events update the tip and, for a few activities picked by simple class name, repost
 * the flag as an ItemState with a screen-specific code. finish and onDestroy detach the overlay,
 * and onDestroy also unregisters.
 */
package com.ralredex.ebike.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.bean.EnabledFlag;
import app.bean.ItemState;

import app.util5.Logger;
import utils.NetworkUtils;

public class EventBaseActivity extends SxPermissionsActivity {
    public View networkTipView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams tipLayoutParams;
    /**
     * When false, updateNetworkTip returns at once, so the tip is neither added nor removed.
     */
    public boolean networkTipEnabled = true;

    public String getActivityName() {
        String simpleName = getClass().getSimpleName();
        Logger.logTagged("request", "获取子类的名称：" + simpleName);
        return simpleName;
    }

    /**
     * true removes the tip and false adds it; the getParent checks stop a second addView, which
     * WindowManager rejects, and a removal of a detached view. The false branch needs
     * initNetworkTip to have run, as it reads networkTipView without a null check.
     */
    public void updateNetworkTip(boolean show) {
        if (!isNetworkTipEnabled()) return;
        if (show) {
            if (networkTipView != null && networkTipView.getParent() != null) {
                windowManager.removeView(networkTipView);
            }
        } else {
            if (networkTipView.getParent() == null) {
                windowManager.addView(networkTipView, tipLayoutParams);
            }
        }
    }
    public final void initNetworkTip() {
        networkTipView = getLayoutInflater().inflate(R.layout.layout_network_tip, null);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Full width, content height and translucent; not touchable or focusable, so touches and
        // key input go to the activity beneath.
        tipLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        tipLayoutParams.gravity = Gravity.TOP;
        tipLayoutParams.x = 0;
        tipLayoutParams.y = 0;
    }

    @Override
    public void finish() {
        super.finish();
        // Detaches the overlay as soon as finish is called; the same check in onDestroy then finds
        // no parent and skips.
        if (networkTipView != null && networkTipView.getParent() != null) {
            windowManager.removeView(networkTipView);
        }
    }

    //获取是否监听网络变化
    public boolean isNetworkTipEnabled() {
        return networkTipEnabled;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initNetworkTip();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (networkTipView != null && networkTipView.getParent() != null) {
            windowManager.removeView(networkTipView);
        }
        super.onDestroy();
    }

    //进入页面时进去进行网络检查
    @Override
    public void onResume() {
        super.onResume();
        String activityName = getActivityName();
        // HostActivity is skipped by simple name; elsewhere connectivity decides, so an available
        // network passes true and removes the tip.
        if (TextUtils.isEmpty(activityName) || activityName.equals("HostActivity")) {
            return;
        }
        updateNetworkTip(NetworkUtils.isNetworkAvailable(hostActivity));
    }

    /**
     * Every registered instance gets each EnabledFlag on the main thread and acts by its own
     * simple name: WelcomeActivity and ParkingStatusActivity update the tip and repost with codes
     * 7011 and 1010, HostActivity only reposts with 1005, and any other name only updates the tip.
     * Reposts reach ItemState subscribers such as BaseFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void baseEventBus(final EnabledFlag event) {

        try {
            if(event!=null){
                String nameAct=getActivityName();
                if(!TextUtils.isEmpty(nameAct)){
                    if(nameAct.equals("WelcomeActivity")){
                        updateNetworkTip(event.getEnabled());
                        ItemState tpuInfo = new ItemState();
                        tpuInfo.setEnabled(event.getEnabled());
                        tpuInfo.setCode((short)7011);
                        EventBus.getDefault().post(tpuInfo);
                    }else if(nameAct.equals("ParkingStatusActivity")){
                        updateNetworkTip(event.getEnabled());
                        ItemState tpuInfo= new ItemState();
                        tpuInfo.setEnabled(event.getEnabled());
                        tpuInfo.setCode((short)1010);
                        EventBus.getDefault().post(tpuInfo);
                    }else if(nameAct.equals("HostActivity")){
                        ItemState tpuInfo= new ItemState();
                        tpuInfo.setEnabled(event.getEnabled());
                        tpuInfo.setCode((short)1005);
                        EventBus.getDefault().post(tpuInfo);
                    }else{
                        updateNetworkTip(event.getEnabled());
                    }
                }

            }
        } catch (Exception ex) {
            Logger.logError("request_error",ex.getMessage(), ex);
        }
    }
}
