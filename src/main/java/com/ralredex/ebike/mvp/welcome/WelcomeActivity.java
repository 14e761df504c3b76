/*
 * Runs the launch screen: it gets location permission, then loads the app config, shows an
 * optional ad image with a skip countdown, and finally opens HostActivity. Control moves through
 * the main-looper handler. A permission grant or a network-recovery event calls
 * startAfterPermission, which posts MOVE_TO_HOME, which goes through checkDomainSwitch to
 * loadStoredConfig on the AppConfigPresenter. The presenter answers through the AppConfigView
 * callbacks, which show the ad, retry the load after five seconds, wait for the network, or go
 * home directly. The countdown keeps a wall-clock deadline and is driven by COUNTDOWN_TICK
 * messages that onPause stops and onResume restarts.
 */
package com.ralredex.ebike.mvp.welcome;

import android.Manifest;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import analytics.AnalyticsManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import app.config.AdLinkOpener;
import app.config.AppConfigPresenter;
import app.config.AppConfigStore;
import app.config.AppConfigView;

import app.bean.ItemState;

import app.clicks.ThrottledClickListener;

import com.bumptech.glide.load.engine.GlideException;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.ralredex.ebike.R;
import com.ralredex.ebike.base.EventBaseActivity;
import com.ralredex.ebike.bean.data.AppConfig;
import com.ralredex.ebike.global.NetworkConnectChangedReceiver;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.main.IntentRouter;

import app.common.ActivityStackManager;
import app.common.AppInitializer;

import app.dialog.CustomPermissionDialog;
import app.dialog.DomainSwitchDialog;
import app.dialog.TitledDialog;

import app.util5.AppHelper;
import app.util5.DomainConfig;
import app.util5.Logger;
import app.util5.PermissionHelper;
import app.util5.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;

import image.ImageLoader;

import app.glide.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import permission.request.PermissionBuilder2;

import app.storage2.PrefsStore;

import app.store.IntStore;

/**
 * 欢迎引导Activity
 * 应用启动时显示的欢迎页面，包含：
 * 1. 启动广告展示与倒计时
 * 2. 定位权限申请流程
 * 3. 网络状态监听
 * 4. 应用配置加载
 */
public class WelcomeActivity
        extends EventBaseActivity
        implements AppConfigView {
    // 权限通过后继续启动流程的消息
    private static final int MOVE_TO_HOME = 1;

    // 重新加载配置消息
    private static final int LOAD_CONFIG = 5;

    // 权限检查消息
    private static final int CHECK_PERMISSIONS = 10;

    // 倒计时更新消息
    private static final int COUNTDOWN_TICK = 12;

    // 销毁应用
    private static final int DESTROY = 20;

    // 网络状态事件码
    private static final int NETWORK_EVENT = 7011;

    // 广告图片链接
    public String loadingImageLink;

    // 页面视图组件
    public ImageView ivIntro;
    // 跳过按钮布局
    public LinearLayout skipLayout;
    // 跳过按钮文字
    public TextView skipTimeText;

    // 应用配置加载器
    public AppConfigPresenter privacyDialog;
    // 定位权限提示框
    public TitledDialog noticeDialog;

    // 网络状态变化广播接收器
    public NetworkConnectChangedReceiver networkReceiver;
    // 倒计时秒数
    public int countdownSeconds = 5;
    // 当前页面状态保存
    public Bundle savedInstanceState;
    // 是否正在倒计时
    public boolean countingDown = false;
    // 倒计时截止时间戳
    public long countdownDeadline = System.currentTimeMillis() + countdownSeconds * 1000L;

    // 链接是否为内部链接
    public boolean linkIsInternal = false;

    /**
     * Set once the startup flow is allowed to move on, so that a permission grant and a
     * network-recovery event cannot both schedule MOVE_TO_HOME. hideLoading clears it so the flow
     * can run again.
     */
    public AtomicBoolean navigated = new AtomicBoolean(false);

    /**
     * 消息处理器
     * 用于处理倒计时更新、配置加载和权限检查
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every message handled here is posted with a delay by one of the schedule methods
            // below, and all of them run on the main thread because the handler uses the main
            // looper.
            switch (msg.what) {
                case MOVE_TO_HOME:
                    checkDomainSwitch();
                    break;
                case LOAD_CONFIG:
                    reloadConfig();
                    break;
                case CHECK_PERMISSIONS:
                    checkPermissions();
                    break;
                case COUNTDOWN_TICK:
                    onCountdownTick();
                    break;
                // Posted three seconds after an environment is chosen in the domain dialog, so the
                // toast can show before the process ends.
                case DESTROY:
                    killApp();
                default:
                    break;
            }
        }
    };

    // 网络监听器是否已注册
    public boolean receiverRegistered = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Activity创建时的初始化方法
     * 设置布局、初始化视图和数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the stored value is already set when the base class
        // initialises.
        IntStore.getInstance().setValue(2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Registered before anything else in the flow can show, so the back key is swallowed from
        // the start; see initBackPressed.
        initBackPressed();
        this.savedInstanceState = savedInstanceState;
        // Views must be bound before bindClickListeners and initData, since both go on to use
        // skipLayout, ivIntro or skipTimeText.
        bindViews();

        // 设置状态栏
        setupStatusBar();
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindClickListeners();
        // Starts the permission flow, which drives the rest of the launch; nothing else in
        // onCreate leads to goHome.
        initData();
    }

    /**
     * 拦截返回键
     */
    @Override
    public void initBackPressed() {
        // An enabled callback with an empty body consumes every back press, so the user cannot
        // leave the launch screen with back; addCallback(this, ...) ties it to this activity's
        // lifecycle.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * 设置状态栏样式
     */
    private void setupStatusBar() {
        StatusBarUtils.applyDefaultStatusBar(getMActivity());
    }

    /**
     * 绑定UI组件
     * 初始化所有视图引用
     */
    private void bindViews() {
        ivIntro = findViewById(R.id.iv_intro);
        skipLayout = findViewById(R.id.ll_skip);
        skipTimeText = findViewById(R.id.tv_skip_time);
    }

    /**
     * 绑定点击事件
     * 设置按钮和图片点击监听器
     */
    private void bindClickListeners() {
        skipLayout.setOnClickListener(new ThrottledClickListener(3000L) {
            @Override
            public void onThrottledClick() {
                // skipAd removes pending ticks before navigating, so the countdown cannot call
                // goHome a second time afterwards.
                skipAd();
            }
        });

        ivIntro.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // If the link opens another screen, onPause halts the countdown and onResume
                // resumes it against the same deadline.
                openAdLink();
            }
        });
    }

    /**
     * 初始化数据
     * 处理推送消息、检查权限等
     */
    private void initData() {
        // 标记隐私政策已同意
        AppInitializer.getInstance().setPrivacyAccepted(true);
        // 处理推送消息
        IntentRouter.handlePushIntent(getIntent());
        // 检查定位权限
        checkLocationPermission();
    }

    /**
     * 注册网络状态监听器
     * 监听网络连接状态变化
     */
    public final void registerNetworkReceiver() {
        // receiverRegistered prevents a second registration when showNoNetwork runs more than
        // once, and onDestroy uses the same flag to decide whether to unregister.
        if (receiverRegistered)
            return;

        receiverRegistered = true;
        // 创建网络状态变化过滤器
        IntentFilter filter = new IntentFilter();
        // 网络连接状态变化
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Wi-Fi状态变化
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Wi-Fi连接状态变化
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        // 初始化网络监听器
        networkReceiver = new NetworkConnectChangedReceiver();
        // 根据系统版本选择不同的注册方式
        if (PermissionHelper.Companion.isAndroid13OrLater()) {
            // From Android 13, the three-argument overload is used with an
            // explicit export flag. Otherwise the older two-argument form is used.
            registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
        }else {
            registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Calls the presenter's loadStoredConfig; its results come back through the AppConfigView
     * callbacks in this class.
     */
    public final void continueStartup() {
        loadStoredConfig();
    }

    /**
     * 没有广告配置时的回调
     * 直接进入首页
     */
    @Override
    public void showConfigError() {
        // Passing an empty string makes showAdImage go straight to goHome, so a config error never
        // holds up startup.
        showAdImage("");
    }

    /**
     * 停止倒计时
     * 移除倒计时消息
     */
    public final void stopCountdown() {
        // Only the queued tick is removed; countingDown stays true, and that is what lets onResume
        // restart the countdown.
        if (countingDown && handler != null) {
            handler.removeMessages(COUNTDOWN_TICK);
        }
    }

    /**
     * 检查是否需要切换环境
     * 不需要时继续加载应用配置，否则弹出环境切换框
     */
    public final void checkDomainSwitch() {
        // When isDomainSwitchAllowed returns true the dialog is skipped and startup continues;
        // when it returns false the user must pick an environment or cancel.
        if (DomainConfig.isDomainSwitchAllowed()) {
            continueStartup();
            return;
        }

        // The dialog cannot be cancelled, so the flow waits for one of the two listener calls.
        new DomainSwitchDialog().build(this, new DomainSwitchDialog.OnSwitchListener() {
            @Override
            public void onDomainChanged(String baseUrl) {
                // The handler is null after onDestroy; a late callback then does nothing instead
                // of scheduling DESTROY.
                if (handler == null) {
                    return;
                }
                showToast("switch env to " + baseUrl);
                // Instead of continuing startup, the process is ended three seconds later by
                // killApp, so no config is loaded in this run.
                handler.sendEmptyMessageDelayed(DESTROY, 3 * 1000);
            }
            @Override
            public void onCancel() {
                continueStartup();
            }
        })
                .setCancelable(false)
                .show();
    }

    public final void requestLocationPermissions(ArrayList<String> permissions) {
        // Fine and coarse location are requested together. The explain and settings callbacks both
        // receive the denied list, and onResult decides between continuing and asking again.
        PermissionBuilder2.init(this)
                .permissions(permissions)
                .onExplainRequestReason(
                        new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(
                                    ExplainScope explainscope, List<String> deniedList, boolean beforeRequest) {
                                Logger.logTagged("request_permission", "onExplainReason 定位权限--------------------" );
                                showExplainDialog(explainscope, deniedList);
                            }
                        })
                .onForwardToSettings(
                        new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(
                                    ForwardScope forwardscope, List<String> deniedList) {
                                Logger.logTagged("request_permission", "onForwardToSettings 定位权限--------------------" );
                                showSettingsDialog(forwardscope, deniedList);
                            }
                        })
                .request(
                        new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    Logger.logTagged("request_permission", "onResult 定位权限--------------------同意" );
                                    // Continues 300 ms later; startAfterPermission ignores the
                                    // call if a startup pass is already scheduled.
                                    startAfterPermission(300);
                                } else {
                                    Logger.logTagged("request_permission", "onResult 定位权限--------------------没有同意" );
                                    // A denial is not final: CHECK_PERMISSIONS is posted 300 ms
                                    // later and the same request runs again, so the screen keeps
                                    // asking until location is granted.
                                    retryPermissionCheck(deniedList);
                                }
                            }
                        });
    }

    /**
     * 启动主页Activity
     */
    public final void goHome() {
        // The outgoing intent is built from the launch intent so push or deep-link data carries
        // over, and it is then retargeted at HostActivity.
        Intent viewIntent = IntentRouter.toViewIntent(getIntent());
        IntentRouter.handleDeepLink(viewIntent, this);
        viewIntent.setClass(this, HostActivity.class);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(viewIntent);
        // finish removes this screen, so back from HostActivity does not return here.
        finish();
    }

    /**
     * 显示广告图片
     * @param url 广告图片URL，为空时直接进入首页
     */
    public final void showAdImage(String url) {

        // A null or empty URL skips the ad and goes home immediately. showConfigError relies on this
        // by passing "".
        if (TextUtils.isEmpty(url)) {
            goHome();
            return;
        }
        // A ready image starts the countdown, and a failed load goes home at once, so a broken
        // image URL never stalls launch.
        ImageLoader.getInstance().loadImageWithCallback(this, ivIntro, url,
                new ImageLoadCallback() {
                    @Override
                    public void onImageReady(Drawable resource) {
                        startCountdown();
                    }

                    @Override
                    public void onLoadFailed(@Nullable GlideException e) {
                        goHome();
                    }
                });

    }

    public final void showPermissionNotice() {
        // The dialog is created once and reused on later calls.
        if (noticeDialog != null) {
            noticeDialog.showDialog();
        } else {
            noticeDialog = new TitledDialog().init(this, new TitledDialog.TitledDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirming leads to the library permission request; the cancel callback has
                    // an empty body.
                    checkPermissions();
                }

                @Override
                public void onCancel() {
                }
            }).setCancelableOnTouch(false).showDialog();
        }
    }

    /**
     * 检查定位权限
     * 检查应用是否已获取定位权限
     */
    public final void checkLocationPermission() {
        // Either fine or coarse being granted counts as having location, and the custom notice is
        // then skipped.
        if (PermissionBuilder2.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionBuilder2.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // 使用系统权限弹出
            checkPermissions();
        } else {
            // 使用自定义权限弹出
            showPermissionNotice();
        }
    }

    /**
     * 应用配置加载完成
     * 保存广告链接信息并显示广告图片
     */
    @Override
    public void showAppConfig(AppConfig appConfig  ) {
        // 获取加载图片链接
        loadingImageLink = appConfig.getLoadingImageLink();
        // 检查链接类型（内部/外部）
        linkIsInternal = appConfig.getLinkInternal();
        // 显示广告图片
        showAdImage(appConfig.getLoadingImage());
    }

    /**
     * 开始倒计时
     * 显示跳过按钮并启动倒计时
     */
    public final void startCountdown() {
        // 显示跳过按钮
        skipLayout.setVisibility(View.VISIBLE);
        // 设置图片可点击
        ivIntro.setClickable(true);
        // 设置倒计时截止时间
        countdownDeadline = System.currentTimeMillis() + countdownSeconds * 1000L;
        // Set after the deadline so that stopCountdown and onResume know a countdown is live. With
        // countdownSeconds at 5, the deadline is now + 5000 ms.
        countingDown = true;
        // 初始化倒计时文字
        skipTimeText.setText(String.valueOf(countdownSeconds));
        // 启动倒计时更新
        scheduleCountdown(1000);
    }

    /**
     * 跳转到广告链接页面
     * 根据链接类型选择打开方式（内部/外部）
     */
    public final void openAdLink() {
        // Internal links use openInternal and all others use openExternal; both take
        // loadingImageLink as set by showAppConfig or onConfigSaved.
        if (linkIsInternal) {
            AdLinkOpener.openInternal(getMActivity(), loadingImageLink);
            return;
        }

        AdLinkOpener.openExternal(getMActivity(), loadingImageLink);
    }

    @Override
    public void hideLoading() {
        // Clearing navigated lets a later network-recovery event schedule MOVE_TO_HOME again and
        // rerun the config load.
        navigated.set(false);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    /**
     * 网络不可用时注册网络监听，等待网络恢复
     */
    @Override
    public void showNoNetwork() {
        // Startup then waits until netWorkEvenBus sees an enabled network event while the network
        // is available.
        registerNetworkReceiver();
    }

    /**
     * 使用本地缓存的配置
     * 记录一天后再检查配置，并显示缓存的广告图片
     */
    @Override
    public void onConfigSaved() {
        // 86,400,000 ms is 24 hours, so the next config refresh is due a day from now.
        long nextCheckTime = System.currentTimeMillis() + 86400000L;
        PrefsStore.getInstance().setRefreshAppConfigTime(getMActivity(), nextCheckTime);
        // The ad's link and how it opens, as showAppConfig keeps them from its config.
        loadingImageLink = AppConfigStore.getInstance().getLoadingImageLink();
        linkIsInternal = AppConfigStore.getInstance().getLinkInternal();
        // Shows the cached image; an empty value sends the user straight home.
        showAdImage(AppConfigStore.getInstance().getLoadingImage());
    }

    /**
     * 跳过广告
     * 取消倒计时并跳转到首页
     */
    public final void skipAd() {
        // 停止倒计时
        stopCountdown();
        // 记录用户操作
        AnalyticsManager.getInstance().logEvent(getMActivity(), "EZ_PZ_SKIP_BTN", null);
        // 跳转到首页
        goHome();
    }

    /**
     * 倒计时更新
     * 时间到后跳转到首页，否则刷新剩余秒数
     */
    public final void onCountdownTick() {
        // The remaining time is recomputed from the deadline instead of being decremented, so
        // delayed or paused ticks still end on time.
        int secondsLeft = getRemainingSeconds();
        if (secondsLeft <= 0) {
            countingDown = false;
            // Shows 1 rather than 0 on the last frame before leaving.
            skipTimeText.setText(String.valueOf(1));

            // A timeout logs the same event name as a manual skip.
            AnalyticsManager.getInstance().logEvent(getMActivity(), "EZ_PZ_SKIP_BTN", null);
            // 跳转到首页
            goHome();
            return;
        }

        skipTimeText.setText(String.valueOf(secondsLeft));
        // Each tick posts the next one. The chain stops only through stopCountdown, onDestroy, or
        // reaching zero.
        scheduleCountdown(1000);
    }

    /**
     * 请求定位权限
     * 包括精确定位和大致定位
     */
    public final void checkPermissions() {
        Logger.logTagged("request_permission", "checkPermissions ----------  ");

        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Always asks for both location permissions, whichever one was already granted.
        requestLocationPermissions(permissions);
    }

    /**
     * 显示前往设置页开启权限的对话框
     */
    public final void showSettingsDialog( ForwardScope scope,List<String> allGranted) {

        String msg;
        // The list holds the denied permissions passed by the library callback. Background
        // location is checked first. For example, [FINE] alone selects the precise-location text,
        // and [FINE, COARSE] falls to the general text.
        if (allGranted == null || allGranted.isEmpty()) {
            //默认提示一般开启定位权限
            msg = getString(R.string.common_text_allowlocaone);
        } else if (allGranted.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // 请求后台定位权限
            msg = getString(R.string.common_text_allowlocathree);
        } else if (allGranted.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                &&  !allGranted.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            msg = getString(R.string.common_text_preciselocation);
        } else {
            //默认提示一般开启定位权限
            msg = getString(R.string.common_text_allowlocaone);
        }

        CustomPermissionDialog dialog = new CustomPermissionDialog(this, msg, allGranted, R.style.ActionSheetDialogStyle);
        // Hands the dialog to the ForwardScope, which shows it in place of the library's default
        // settings prompt.
        scope.showForwardToSettingsDialog(dialog);
    }

    @Override
    public void setRequestedOrientation(final int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 显示权限说明对话框
     * 解释为什么需要相关权限
     */
    public final void showExplainDialog(ExplainScope scope, List<String> allGranted) {
        String msg;
        // Picks the text by the same rules as showSettingsDialog; only the scope call at the end
        // differs.
        if (allGranted == null || allGranted.isEmpty()) {
            //默认提示一般开启定位权限
            msg = getString(R.string.common_text_allowlocaone);
        } else if (allGranted.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // 请求后台定位权限
            msg = getString(R.string.common_text_allowlocathree);
        } else if (allGranted.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                &&  !allGranted.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // 只请求了精准定位
            msg = getString(R.string.common_text_preciselocation);
        } else {
            //默认提示一般开启定位权限
            msg = getString(R.string.common_text_allowlocaone);
        }
        CustomPermissionDialog dialog = new CustomPermissionDialog(this, msg, allGranted, R.style.ActionSheetDialogStyle);
        // The ExplainScope shows this as the reason dialog for the denied permissions.
        scope.showRequestReasonDialog(dialog);
    }

    /**
     * 重新加载应用配置
     */
    public final void reloadConfig() {
        // The presenter is created lazily and shared with loadStoredConfig, so onDestroy has only
        // one instance to detach.
        if (privacyDialog == null) {
            privacyDialog = new AppConfigPresenter(this, this);
        }
        // Reached only through LOAD_CONFIG, which onLoadFailed2 posts.
        privacyDialog.loadConfig();
    }

    /**
     * 加载应用配置
     */
    public final void loadStoredConfig() {
        if (privacyDialog == null) {
            privacyDialog = new AppConfigPresenter(this, this);
        }
        privacyDialog.loadStoredConfig();
    }

    /**
     * 计算剩余时间
     * 根据截止时间计算剩余秒数，不足一秒按一秒计
     */
    public final int getRemainingSeconds() {
        // Rounds up to whole seconds and never returns a negative value, which is what
        // onCountdownTick tests against zero.
        long remainingMillis = countdownDeadline - System.currentTimeMillis();
        if (remainingMillis <= 0) {
            return 0;
        }

        int secondsLeft = (int) (remainingMillis / 1000);
        // Partial seconds round up: 3200 ms gives 3 + 1 = 4, exactly 3000 ms gives 3, and 1 ms
        // gives 1.
        return remainingMillis % 1000 > 0 ? secondsLeft + 1 : secondsLeft;
    }

    /**
     * 安排下一次倒计时更新
     */
    public final void scheduleCountdown(long delay) {
        if (handler != null) {
            // Removing first keeps at most one tick queued, so calls from onResume and from a
            // running tick never double the tick rate.
            handler.removeMessages(COUNTDOWN_TICK);
            handler.sendEmptyMessageDelayed(COUNTDOWN_TICK, delay);
        }
    }

    /**
     * Closes the dialogs this screen may hold: the location notice and the loading dialog.
     */
    public final void dismissDialogs() {
        if (noticeDialog != null) {
            noticeDialog.dismissDialog();
        }
        dismissLoading();
    }

    /**
     * Reached only through DESTROY after an environment switch. Dialogs are closed first, then
     * every tracked activity is finished, and then the process is killed.
     */
    public final void killApp() {
        // Dismiss dialogs
        dismissDialogs();

        // Finish all activities
        ActivityStackManager.getInstance().finishAllActivities();

        // Force kill process
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 5秒后重新加载应用配置
     */
    @Override
    public void onLoadFailed2() {
        if (handler != null) {
            // Replaces any pending retry, so repeated failures leave a single reload five seconds
            // after the latest failure.
            handler.removeMessages(LOAD_CONFIG);
            handler.sendEmptyMessageDelayed(LOAD_CONFIG, 5000);
        }
    }

    public final void startAfterPermission(long delay) {
        // compareAndSet lets through only the first of a permission grant or a network event until
        // hideLoading clears the flag.
        if (navigated.compareAndSet(false, true)) {
            IntentRouter.reportLocation(this);
            if (handler != null) {
                handler.removeMessages(MOVE_TO_HOME);
                handler.sendEmptyMessageDelayed(MOVE_TO_HOME, delay);
            }
        }
    }

    /**
     * 接收网络状态变化事件
     * 网络恢复可用时继续启动流程
     *
     * @param itemState 网络状态对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void netWorkEvenBus(ItemState itemState) {
        // Only events with code 7011 are acted on; all other codes fall to the default branch.
        if (itemState == null)
            return;

        switch (itemState.getCode()) {
            case NETWORK_EVENT:
                // Both the event's enabled flag and a live connectivity check must agree before
                // startup resumes.
                if (itemState.getEnabled() && AppHelper.isNetworkAvailable(getMActivity())) {
                    startAfterPermission(300);
                }
                break;

            default:
                break;
        }
    }

    public final void retryPermissionCheck(List<String> denied) {
        if (handler != null) {
            // Only one pending recheck is kept, however often a denial arrives.
            handler.removeMessages(CHECK_PERMISSIONS);
            handler.sendEmptyMessageDelayed(CHECK_PERMISSIONS, 300);
        }
    }

    /**
     * 释放 Handler、配置加载器和网络监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止倒计时
        countingDown = false;
        // 释放消息处理器
        if (handler != null) {
            // Drops every pending tick, retry, startup and DESTROY message. With handler set to
            // null, the null checks elsewhere turn late calls into no-ops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // 释放配置加载器
        if (privacyDialog != null) {
            // Detaches this view from the presenter created in reloadConfig or loadStoredConfig.
            privacyDialog.detach();
        }

        StatusBarUtils.initStatusBar(getMActivity());
        // 注销网络监听
        if (receiverRegistered) {
            // The flag is cleared before unregistering, so the receiver is unregistered at most
            // once.
            receiverRegistered = false;
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }

        }
    }

    /**
     * Activity暂停时调用
     * 停止倒计时，避免在后台继续倒计时
     */
    @Override
    public void onPause() {
        super.onPause();
        // 停止倒计时，避免在后台继续倒计时
        stopCountdown();

    }

    /**
     * Activity恢复时调用
     * 重新启动倒计时（如果正在倒计时）
     */
    @Override
    public void onResume() {
        super.onResume();
        // 恢复倒计时（如果还在倒计时中）
        if (countingDown) {
            // The 10 ms delay makes the first tick land almost at once. The deadline is wall-clock
            // time, so time spent paused still counts, and an expired deadline sends the user home
            // on this tick.
            scheduleCountdown(10);
        }
    }
}
