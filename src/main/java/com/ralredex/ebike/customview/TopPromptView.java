/*
 * A header bar for the main screen: it inflates its binding into itself, wires throttled click
 * handlers for a banner, a close control, a three-entry filter menu and a search box, and forwards
 * each action to the MainActivity given through setActivity. Banner visibility and content come
 * from UserInfoCache: the banner is hidden once the current time reaches the cached sync time or
 * when the token is empty, and is otherwise shown as an image (type 0) or as text (type 1). The
 * click handlers that open screens return early when mainActivity is null. The touch and filter
 * handlers, however, read colors through mainActivity with no null check.
 */
package com.ralredex.ebike.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.common.CommonLinearLayout;
import com.ralredex.ebike.databinding.LayoutTopPromptViewBinding;
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScooterSessionHelper;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;

import app.util.AppEvents;
import app.util.SearchHistoryManager;
import app.util.ToastHelper;

import app.common.ShareEventHelper;
import app.common.UserSession;

import app.clicks.ThrottledClickListener;
import config2.UserInfoCache;
import image.ImageLoader;
import analytics.AnalyticsManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util5.AppHelper;
import app.util5.Logger;

public class TopPromptView extends CommonLinearLayout {

    public LayoutTopPromptViewBinding binding;
    public String lastMessage = "", lastImageUrl = "", lastAddress = "";
    public MainActivity mainActivity;
    /**
     * Flipped once by compareAndSet in updateBanner; later type-0 updates, including those from
     * reset, skip loadBannerImage.
     */
    public AtomicBoolean bannerLoaded = new AtomicBoolean(false);

    public TopPromptView(Context context) {
        super(context);
        initViews(context);
    }

    public TopPromptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopPromptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context ctx) {
        // Inflated with attachToRoot false so that listeners and the first banner state are
        // applied before addView attaches the root. updateBanner does not use mainActivity, so it
        // can run here, before setActivity.
        binding = LayoutTopPromptViewBinding.inflate(LayoutInflater.from(ctx), this, false);
        bindListeners();
        updateBanner();
        addView(binding.getRoot());
    }

    public void setActivity(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    /**
     * Clears the address text and the three cached strings, then re-evaluates the banner.
     * checkRideStatus calls this when the user is not logged in.
     */
    public void reset() {
        binding.addressText.setText("");
        lastMessage = "";
        lastImageUrl = "";
        lastAddress = "";
        Logger.logTagged("request_top", "222222222222222222222222222222");
        updateBanner();
    }

    /**
     * Every click listener is throttled at 300 ms. The touch listeners return false, so the view
     * still handles the event and its click listener still fires after the press feedback.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        // Banner content click
        binding.bannerContent.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                onBannerClick();
            }
        });

        // Banner image click
        binding.bannerImage.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                onBannerClick();
            }
        });

        // Close button
        binding.slideFrame.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                onCloseClick();
            }
        });

        // Filter toggle
        binding.inviteFriendFrame.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                toggleFilterMenu();
            }
        });

        // Search location click
        binding.searchLocationLayout.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                onSearchClick();
            }
        });

        // Clear search
        binding.clearSearchFrame.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                onSearchCancelClick();
            }
        });

        // Filter map touch
        binding.filterMapLayout.setOnTouchListener((v, event) -> {
            // Press feedback on the map entry applies only when the status is not idle. When idle,
            // toggleFilterMenu has already painted the entry disabled, and the click handler
            // ignores it.
            if (!ScooterSessionHelper.Companion.isStatusIdle(mainActivity)) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.mapFilterIcon.setImageResource(R.drawable.ride_filter_map_disable_icon);
                    binding.mapFilterMessage.setTextColor(ContextCompat.getColor(mainActivity, R.color.col_CACDE3));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.mapFilterIcon.setImageResource(R.drawable.ride_filter_map_icon);
                    binding.mapFilterMessage.setTextColor(ContextCompat.getColor(mainActivity, R.color.col_30355A));
                }
            }
            return false;
        });

        // Filter map click
        binding.filterMapLayout.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                // The map filter is the only entry gated on the idle status; the fee and
                // how-to-use entries always act.
                if (ScooterSessionHelper.Companion.isStatusIdle(mainActivity)) {
                    return;
                }
                // Each filter entry collapses the menu and restores the collapsed menu icon before
                // opening its panel, leaving the same state that toggleFilterMenu produces when
                // closing.
                binding.filterLayout.setVisibility(GONE);
                binding.rideMenuIcon.setImageResource(R.drawable.ride_right_menu_icon);
                ShareEventHelper.Companion.showMapFilter(mainActivity, true);
            }
        });

        // Filter fee touch
        binding.filterFeeLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.filterFeeIcon.setImageResource(R.drawable.ride_filter_rate_disable_icon);
                binding.filterFeeMessage.setTextColor(ContextCompat.getColor(mainActivity, R.color.col_CACDE3));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                binding.filterFeeIcon.setImageResource(R.drawable.ride_filter_rate_icon);
                binding.filterFeeMessage.setTextColor(ContextCompat.getColor(mainActivity, R.color.col_30355A));
            }
            return false;
        });

        // Filter fee click
        binding.filterFeeLayout.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                binding.filterLayout.setVisibility(GONE);
                binding.rideMenuIcon.setImageResource(R.drawable.ride_right_menu_icon);
                ShareEventHelper.Companion.showRateInfo(mainActivity, true);
            }
        });

        // Filter how to use touch
        binding.filterHowUseLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.filterHowUseIcon.setImageResource(R.drawable.ride_filter_how_to_use_disable_icon);
                binding.filterHowUseMessage.setTextColor(ContextCompat.getColor(mainActivity, R.color.col_CACDE3));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                binding.filterHowUseIcon.setImageResource(R.drawable.ride_filter_how_to_use_icon);
                binding.filterHowUseMessage.setTextColor(ContextCompat.getColor(mainActivity, R.color.col_30355A));
            }
            return false;
        });

        // Filter how to use click
        binding.filterHowUseLayout.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick() {
                binding.filterLayout.setVisibility(GONE);
                binding.rideMenuIcon.setImageResource(R.drawable.ride_right_menu_icon);
                ShareEventHelper.Companion.showHowToUse(mainActivity, true);
            }
        });
    }

    /**
     * 检查登录和骑行状态，决定显示哪些视图
     */
    public void checkRideStatus() {
        // A logged-out user gets the reset state, and no ride view is chosen.
        if (!UserSession.getInstance().isLoggedIn(mainActivity)) {
            reset();
            return;
        }

        Integer selectedCouponId = UserInfoCache.getInstance().getSelectedCouponId();

        // Only null or 10 routes to showNoRide; any other id, for example 3, routes to showRiding.
        if (selectedCouponId == null || selectedCouponId == 10) {
            Logger.logTagged("request_ride", "用户无行程 rideStatus = " + selectedCouponId);
            showNoRide();
        } else {
            // 有行程
            Logger.logTagged("request_ride", "用户骑行状态 rideStatus = " + selectedCouponId);
            showRiding();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public final void showNoRide() {
    }

    public final void showRiding() {
    }

    /**
     * 更新Banner显示
     */
    public void updateBanner() {
        // 已过期则不显示banner
        boolean isTimeExpired = System.currentTimeMillis() >= UserInfoCache.getInstance().getLastSyncTime();
        // Hidden as soon as now is at or past the cached sync time. For example, with a sync time
        // of 5000 ms, a call at 5000 ms already hides the banner.
        if (isTimeExpired) {
            binding.bannerFrame.setVisibility(GONE);
            return;
        }

        // 获取token判断是否有banner内容
        String token = UserInfoCache.getInstance().getToken();
        // The cached token doubles as the banner payload, an image URL for type 0 and message text
        // for type 1, so an empty token leaves nothing to show.
        if (TextUtils.isEmpty(token)) {
            binding.bannerFrame.setVisibility(GONE);
            return;
        }

        // 有token才显示banner frame
        binding.bannerFrame.setVisibility(VISIBLE);

        // 根据type显示不同样式
        int type = UserInfoCache.getInstance().getSourceType();
        // The source type selects the style: 0 shows only the image, 1 shows only the text block,
        // and any other value hides the whole frame.
        if (type == 0) {
            // 图片类型：显示banner_image，隐藏banner_content
            binding.bannerContent.setVisibility(GONE);
            binding.bannerImage.setVisibility(VISIBLE);
            // 只在第一次加载时加载图片
            if (bannerLoaded.compareAndSet(false, true)) {
                loadBannerImage(token);
            }
        } else if (type == 1) {
            // 纯文本类型：显示banner_content（包含文字和背景），隐藏banner_image
            binding.bannerContent.setVisibility(VISIBLE);
            binding.bannerImage.setVisibility(GONE);
            // Text banners are set on every call, unlike the one-time image load.
            binding.bannerMessage.setText(token);
        } else {
            // 其他类型不显示
            binding.bannerFrame.setVisibility(GONE);
        }
    }

    /**
     * 加载banner图片
     */
    public final void loadBannerImage(String imageUrl) {
        // Uses the context inherited from CommonLinearLayout, not mainActivity, so it works before
        // setActivity.
        ImageLoader.getInstance().loadImage(context,
                binding.bannerImage,
                imageUrl);
    }

    /**
     * Banner点击处理
     */
    public final void onBannerClick() {
        // The guards run in order: activity set, banner not expired, a non-empty click target,
        // then network. Each failure before the network check hides the banner, while a network
        // failure only shows a toast and leaves the banner visible.
        if (mainActivity == null) {
            return;
        }

        // 已过期则隐藏banner
        if (System.currentTimeMillis() >= UserInfoCache.getInstance().getLastSyncTime()) {
            binding.bannerFrame.setVisibility(View.GONE);
            return;
        }

        // The link opened on click comes from getDeviceId, which is separate from the token used
        // to draw the banner.
        String clickImageUrl = UserInfoCache.getInstance().getDeviceId();
        if (TextUtils.isEmpty(clickImageUrl)) {
            binding.bannerFrame.setVisibility(GONE);
            return;
        }

        if (!AppHelper.isNetworkAvailable(mainActivity)) {
            ToastHelper.getInstance().showToast(mainActivity.getString(R.string.common_text_neterrortryagain));
            return;
        }

        // The click is logged with the cached pending type before the link router opens the target
        // through mainActivity.
        AppEvents.clickCycleBanner(context, UserInfoCache.getInstance().getPendingType());
        // 打开链接
        AnywheelLinkRouter.Companion.openLink(mainActivity, 0 , clickImageUrl, false);
    }

    /**
     * 搜索框清除按钮点击
     */
    public final void onSearchCancelClick() {
        if (mainActivity != null) {
            // 主页右上角点击清空按钮
            AnalyticsManager.getInstance().logEvent(mainActivity, "CLICK_HOME_SEARCH_CANCEL_BTN", null);

            // The analytics event is logged first; the activity then refreshes its content
            // fragment.
            mainActivity.updateContentFragment();
        }
    }

    /**
     * 切换过滤器菜单显示
     */
    public final void toggleFilterMenu() {
        // The map entry's look is recomputed on every toggle, so a status change since the last
        // open is reflected when the menu appears.
        if (ScooterSessionHelper.Companion.isStatusIdle(mainActivity)) {
            binding.mapFilterIcon.setImageResource(R.drawable.ride_filter_map_disable_icon);
            binding.mapFilterMessage.setTextColor(ContextCompat.getColor(mainActivity, R.color.col_CACDE3));
        } else {
            binding.mapFilterIcon.setImageResource(R.drawable.ride_filter_map_icon);
            binding.mapFilterMessage.setTextColor(ContextCompat.getColor(mainActivity, R.color.col_30355A));
        }
        // Flips the menu: a visible menu becomes gone with the collapsed icon, and a hidden one
        // becomes visible with the expanded icon.
        if (binding.filterLayout.getVisibility() == VISIBLE) {
            binding.filterLayout.setVisibility(GONE);
            binding.rideMenuIcon.setImageResource(R.drawable.ride_right_menu_icon);
        } else {
            binding.filterLayout.setVisibility(VISIBLE);
            binding.rideMenuIcon.setImageResource(R.drawable.ride_right_menu_expand_icon);
        }
    }

    /**
     * 设置搜索名称显示与隐藏
     */
    public void setSearchName(){
        // With no stored search text, the placeholder string is shown in the hint color and the
        // clear control is hidden. Otherwise the stored text is shown in the normal color, and the
        // clear control is offered.
        String searchName = SearchHistoryManager.getInstance().getPrimaryText();
        if (TextUtils.isEmpty(searchName)) {
            binding.searchNameText.setText(context.getString(R.string.common_text_searlocation));
            binding.searchNameText.setTextColor(ContextCompat.getColor(context, R.color.col_7496B9));
            binding.clearSearchFrame.setVisibility(View.GONE);
        } else {
            binding.searchNameText.setText(searchName);
            binding.searchNameText.setTextColor(ContextCompat.getColor(context, R.color.col_30355A));
            binding.clearSearchFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索框点击
     */
    public final void onSearchClick() {
        if (mainActivity != null) {
            // 主页点击搜索框
            AnalyticsManager.getInstance().logEvent(mainActivity, "CLICK_HOME_SEARCH_BTN", null);

            mainActivity.openSearchLocation();
        }
    }

    /**
     * 关闭按钮点击
     */
    public final void onCloseClick() {
        // Without an activity, the close click does nothing.
        if (mainActivity != null) {
            mainActivity.closeActivity();
        }
    }

}
