/*
 * Tries to keep the app process alive in two ways: a partial wake lock that keeps the CPU running,
 * and a WhiteService started as a foreground service. keepAlive turns on whichever ways the two
 * public flags enable, and stopKeepAlive undoes them under the same flags. A shared instance is
 * reached through getInstance. The wakeLock field is state shared across calls: it is created
 * once, stays set while held, and is cleared on release so that a later keepAlive builds a new
 * lock.
 */
package app.keepalive;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.ralredex.ebike.keeplive.WhiteService;

import app.common.ActivityStackManager;
import app.config.AppConfigStore;
import app.util5.Logger;

/**
 * 保活管理器
 */
public class KeepAliveManager {
    /**
     * Both flags are read on every call, so turning one off after keepAlive means stopKeepAlive no
     * longer undoes that way.
     */
    public boolean wakeLockEnabled = true;//是否启用wakeLock保活
    public boolean keepLiveServiceEnabled = true;//是否启用keepLiveService保活

    public KeepAliveManager() {
    }

    public static KeepAliveManager getInstance() {
        return KeepAliveManagerHolder.getInstance();
    }

    public static class KeepAliveManagerHolder {
        /**
         * Built when the holder class is first initialized, which happens on the first getInstance
         * call.
         */
        public static KeepAliveManager instance = new KeepAliveManager();
        public static KeepAliveManager getInstance() {
            return instance;
        }
    }

    /**
     * Null until acquireWakeLock creates it, and null again after releaseWakeLock; while it is
     * non-null, acquireWakeLock creates no second lock.
     */
    public PowerManager.WakeLock wakeLock = null;

    public void keepAlive(Activity mActivity) {
        if (wakeLockEnabled) {
            acquireWakeLock(mActivity);//获取WakeLock保活
        }
        if (keepLiveServiceEnabled) {
            startKeepLiveService(mActivity, "");//启用白色保活
        }
    }

    /**
     * Same as the one-argument form, except that notCon reaches the service as the "not_con"
     * extra; the other form passes an empty string.
     */
    public void keepAlive(Activity mActivity, String notCon) {
        if (wakeLockEnabled) {
            acquireWakeLock(mActivity);//获取WakeLock保活
        }
        if (keepLiveServiceEnabled) {
            startKeepLiveService(mActivity, notCon);//启用白色保活
        }
    }

    public void stopKeepAlive(Context mContext) {
        if (wakeLockEnabled) {
            releaseWakeLock();//释放
        }
        // A null context skips only the service stop, because releasing the wake lock needs no
        // context.
        if (mContext != null && keepLiveServiceEnabled) {
            stopWhiteService(mContext);
        }
    }

    /**
     * 获取WakeLock
     */
    public final void acquireWakeLock(Context activity) {
        // The null guard keeps repeated keepAlive calls from creating and acquiring more locks;
        // the lock's tag is this class's canonical name.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
            if (wakeLock != null) {
                // Acquired with no timeout, so it stays held until releaseWakeLock.
                wakeLock.acquire();
            }
        }
    }
    /**
    * 启动白色保活
    */
    public final void startKeepLiveService(Activity mActivity, String notCon) {
        // The service starts only if fine or coarse location is granted; otherwise the call does
        // nothing and logs nothing.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            boolean musicKeepAliveEnable = AppConfigStore.getInstance().isMusicKeepLiveOpen();
            Logger.logTagged("keep_service", "keepLive  musicKeepLiveOpen ---------------->" + musicKeepAliveEnable);
            Intent intent = new Intent(mActivity.getApplicationContext(), WhiteService.class);
            intent.putExtra("music_keep_live", musicKeepAliveEnable);
            intent.putExtra("not_con", notCon);
            // In the foreground the service always starts; in the background it starts only on
            // versions below Android 12 (S).
            if (!ActivityStackManager.getInstance().isBackground()) {
                Logger.logTagged("keep_service", "白色保活 ----------------> 前台");
                mActivity.getApplicationContext().startForegroundService(intent);
            } else {
                Logger.logTagged("keep_service", "白色保活 ----------------> 后台");
                //Android 12 及以上版本在后台时不启动服务
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    Logger.logTagged("keep_service", "白色保活 ----------------> 8.0");
                    mActivity.getApplicationContext().startForegroundService(intent);
                }
            }
        }
    }

    /**
     * 释放
     */
    public final void stopWhiteService(Context mContext) {
        Logger.logTagged("keep_service", " ----------------> 释放WhiteService");
        Intent intent = new Intent(mContext.getApplicationContext(), WhiteService.class);
        // A failure to stop the service is logged and swallowed, so the caller never sees it.
        try {
            mContext.getApplicationContext().stopService(intent);
        }catch (Exception exp) {
            Logger.logTagged("keep_service", "释放WhiteService ------------------>exp =" + exp.toString());
        }

    }

    public final void releaseWakeLock() {
        // Only a held lock is released; clearing the field lets the next acquireWakeLock create a
        // fresh one.
        if (wakeLock != null && wakeLock.isHeld()) {
            Logger.logTagged("keep_service", " ----------------> 释放WakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }
}
