/*
 * Keeps the app alive in the background by holding a partial wake lock and starting WhiteService
 * as a foreground service, each step switched by a public flag. keepLive and keepLive2 acquire the
 * wake lock first and then start the service; clearResource undoes both. One shared instance comes
 * from a holder class, so the wakeLock field is the state that links acquire and release across
 * callers. The lock is acquired at most once until releaseWakeLock frees it and clears the field.
 */
package com.ralredex.ebike.keeplive;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.ralredex.ebike.manager.AppLifeManager;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.utils.L;

/**
 * 应用保活
 */
public class KeepLiveManager {
    //使用wakelock
    public boolean useWakeLock = true;
    //使用白色前台服务
    public boolean useWhiteService = true;

    /**
     * Null until acquireWakeLock runs; set back to null after a successful release so the next
     * acquire builds a new lock.
     */
    public PowerManager.WakeLock wakeLock = null;

    public KeepLiveManager() {

    }

    /**
     * The nested holder creates the shared instance when the holder class is first initialized.
     * The public constructor still allows separate instances, each with its own wakeLock.
     */
    public static class KeepLiveHolder{
        public static KeepLiveManager instance = new KeepLiveManager();
        public static KeepLiveManager getInstance(){
            return instance;
        }
    }

    public static KeepLiveManager getInstance(){
        return KeepLiveHolder.getInstance();
    }


    /**
     * 申请wakelock
     * @param context
     */
    public final void acquireWakeLock(Context context) {
        // The null check stops repeated keepLive calls from stacking acquires. acquire() has no
        // timeout, so the lock stays held until releaseWakeLock.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off; the class's canonical
            // name serves as the lock tag.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    public final void startWhiteService(Activity activity,String notCon){
        // The service starts only if fine or coarse location is granted; without either, the
        // method silently does nothing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            boolean musicKeepLiveOpen = AppConfigCacheData.newIstance().getMusicKeepLiveOpen();
            L.e("keep_service","keepLive "+" musicKeepLiveOpen ---------------->"+musicKeepLiveOpen);
            // 开启白色前台服务
            Intent whiteService = new Intent(activity.getApplicationContext(), WhiteService.class);
            // The service receives the cached music keep-live switch and the caller's notCon text
            // as extras.
            whiteService.putExtra("music_keep_live",musicKeepLiveOpen);
            whiteService.putExtra("not_con",notCon);
            //后台时仅在 SDK 31 以下启动前台服务
            if (AppLifeManager.getInstance().isBackground()) {
                L.e("keep_service","白色保活 ---------------->"+"后台");
                // On API 31 and above, Android restricts starting foreground services from the
                // background, so in the background the start is skipped there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                    L.e("keep_service","白色保活 ---------------->"+"8.0");
                    activity.getApplicationContext().startForegroundService(whiteService);
                }
            } else {
                L.e("keep_service","白色保活 ---------------->"+"前台");
                activity.getApplicationContext().startForegroundService(whiteService);
            }
        }

    }

    public final void stopWhiteService(Context context){
        L.e("keep_service"," ---------------->" + " 释放WhiteService");
        Intent whiteService = new Intent(context.getApplicationContext(), WhiteService.class);
        // Failure to stop is only logged, so clearResource never throws from here.
        try {
            context.getApplicationContext().stopService(whiteService);
        }catch (Exception e){
            L.e("keep_service", "释放WhiteService ------------------>" + "exp =" + e.toString());
        }
    }

    public void clearResource(Context context){
        // The wake lock is released before the null-context check because releasing needs no
        // context; a null context only skips stopping the service.
        if (useWakeLock){
            releaseWakeLock();
        }

        if (null == context){
            return;
        }

        if (useWhiteService){
            stopWhiteService(context);
        }
    }



    public final void releaseWakeLock() {
        // The lock is released and the field cleared only when it is actually held.
        if (null != wakeLock && wakeLock.isHeld()) {
            L.e("keep_service", " ---------------->释放WakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }


    public void keepLive(Activity activity){
        //启动wakelock
        if (useWakeLock){
            acquireWakeLock(activity);
        }
        //启动白色前台服务
        if (useWhiteService){
            // keepLive passes an empty notCon; keepLive2 forwards the caller's value.
            startWhiteService(activity,"");
        }
    }


    public void keepLive2(Activity activity,String notCon){
        //启动wakelock
        if (useWakeLock){
            acquireWakeLock(activity);
        }
        //启动白色前台服务
        if (useWhiteService){
            startWhiteService(activity,notCon);
        }
    }

}
