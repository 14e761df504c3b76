/*
 * Builds the left-side menu panel of the home screen. It inflates a layout, looks up its views and
 * attaches a click handler to each entry, which forwards to a named action method. The
 * screen-opening actions first pass checkNetworkReady, which needs both connectivity and a
 * logged-in user; most of them also log an analytics event before opening a page through the host
 * activity. Profile values come from the UserInfoCache singleton and are copied into fields and
 * views by refreshUserInfo whenever the shared view model's refresh LiveData emits true. bindViews
 * must run before bindClickListeners and before any refresh, because both dereference the fields
 * it fills.
 */
package com.ralredex.ebike.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralredex.ebike.R;
import com.ralredex.ebike.base.BaseFragment;
import com.ralredex.ebike.bean.data.UserInfo;
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap;
import com.ralredex.ebike.customview.CustomScrollView;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.cooperation.underwrite.businesses.UnderWriteActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.credit.PersonalCreditActivity;
import com.ralredex.ebike.mvvm.ui.setting.SettingActivity;

import app.common.ShareEventHelper;

import app.mvp.base.DefaultPresenter;

import park.nearby.NearLockPresenter;

import app.bean.ItemState;
import app.clicks.ThrottledClickListener;
import app.config.AppConfigStore;
import analytics.AnalyticsManager;
import config2.UserInfoCache;

import app.util5.AppHelper;
import app.util5.ImageLoader;
import app.util5.Logger;
import app.util5.PriceFormatter;
import app.util5.StatusBarUtils;

public class MenuLeftFragment extends BaseFragment<DefaultPresenter, NearLockPresenter> {
    public LinearLayout iconLayout, shopCoffeeLayout;
    public ImageView userPic;
    public TextView nameText;
    public ConstraintLayout walletLayout;
    public LinearLayout historyLayout, messageLayout;
    /**
     * Filled by refreshUserInfo from UserInfoCache or by onUserInfoChanged from a UserInfo;
     * memberTag holds the cached email value.
     */
    public String nickname, mobile, avatarUrl;
    public int sex;
    public String memberTag;
    public TextView settingText;
    public TextView helpText;
    /**
     * Copied from the cache on each refresh and shown through PriceFormatter.formatMoneyPlain.
     */
    public double balance;
    public TextView balanceText;
    /**
     * Unread-message badge; updateMessageBadge shows the count up to 9 and "9+" above that.
     */
    public TextView msgTipCircle;
    public LinearLayout howToUseLayout;

    public CustomScrollView scrollView;
    public LinearLayout contactUsLayout;
    public TextView distanceHistory;
    public TextView distanceUnit;
    public TextView carbon;
    public TextView carbonUnit;
    public TextView calories;
    public TextView caloriesUnit;

    /**
     * Visible only while the cached new-coupon count is above zero.
     */
    public TextView couponsTip;
    public LinearLayout challengeLayout;
    public ImageView topBg, bottomBg;

    public TextView scoreText;
    public RelativeLayout scoreLayout;
    public LinearLayout rewardStoreLayout, faqLayout;

    @Override
    public View createView(Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_ attributes on the root element are not
        // resolved against a parent here.
        View view = View.inflate(activity, R.layout.menu_left_layout, null);

        // Must come first: bindClickListeners sets listeners on the fields this assigns, and they
        // would still be null otherwise.
        bindViews(view);
        bindClickListeners();
        return view;
    }

    @Override
    public void initData() {

    }

    @Nullable
    @Override
    public DefaultPresenter createPresenter() {
        // Returns null: the fragment updates its views directly and needs no presenter.
        return null;
    }

    @Nullable
    @Override
    public NearLockPresenter createSecondPresenter() {
        return null;
    }

    @Override
    public void handleEvent(ItemState eventMessage) {
        // Null events are ignored so the code lookup below cannot throw.
        if (null == eventMessage) return;
        int clickCode = eventMessage.getCode();

        // Only one code is handled; any other code falls through and nothing happens.
        switch (clickCode) {
            // 1019: refresh the status bar
            case 1019:
                StatusBarUtils.applyDefaultStatusBar(activity);
                break;
        }
    }

    private void bindClickListeners() {
        // Each view gets its own listener instance that only forwards to a named method, so an
        // action can be changed or called without touching this wiring.
        userPic.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                onAvatarClick();
            }
        });
        scoreLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openCreditStore();
            }
        });
        walletLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openWallet();
            }
        });
        historyLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
            }
        });
        messageLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openMessages();
            }
        });
        settingText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openSettings();
            }
        });
        helpText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openHelp();
            }
        });

        howToUseLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                onHowToUseClick();
            }
        });
        contactUsLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openContactUs();
            }
        });
        challengeLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                onChallengeClick();
            }
        });

        shopCoffeeLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openUnderWrite();
            }
        });
        rewardStoreLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                onRewardStoreClick();
            }
        });
        faqLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openFaq();
            }
        });

        // Scroll callbacks are registered with empty bodies, so scrolling triggers nothing in this
        // fragment.
        scrollView.setOnScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onScrollAway() {

            }
        });
    }

    public final void onRewardStoreClick() {
    }

    public final void onHowToUseClick() {
    }

    public final void openUnderWrite() {
        // Without network or login the underwrite screen is not opened; checkNetworkReady has
        // already reacted to the failure.
        if (!checkNetworkReady()) return;
        // Started with no extras; the activity is looked up by class through the host activity.
        activity.startActivityIfExists(UnderWriteActivity.class, null);
    }

    public final void onChallengeClick() {
    }

    public final void openFaq() {
        if (!checkNetworkReady()) return;
        // The FAQ address is read from AppConfigStore at click time, so a config change applies on
        // the next tap.
        activity.openProtocolPage(AppConfigStore.getInstance().getFqaUrl());
    }

    // 打开帮助页面
    public final void openHelp() {
        if (!checkNetworkReady()) return;
        AnalyticsManager.getInstance().logEvent(activity, "CLICK_MY_INFO_BOTTOM_BTN", null);
        // The help page address is also taken from config at click time and opened as a protocol
        // page.
        activity.openProtocolPage(AppConfigStore.getInstance().getGuideUrl());
    }

    public final void openSettings() {
        if (!checkNetworkReady()) return;
        AnalyticsManager.getInstance().logEvent(activity, "CLICK_MY_SETTING_BOTTOM_BTN", null);
        activity.startActivityIfExists(SettingActivity.class, null);
    }

    public final void openMessages() {
        if (!checkNetworkReady()) return;
        AnalyticsManager.getInstance().logEvent(activity, "CLICK_MY_MESSAGES_LI", null);
        // Message screen is opened through the shared event helper with a wrap object built from a
        // tag and a flag.
        ShareEventHelper.Companion.openMessageNotify(activity, new HomeNotifyWrap("news", true));
    }

    public final void openContactUs() {
        if (!checkNetworkReady()) return;
        AnalyticsManager.getInstance().logEvent(activity, "CLICK_MY_CONTACT_US_LI", null);
        // After the event is logged, the only visible effect here is the host activity's loading
        // indicator.
        activity.showLoading();
    }

    public final void openWallet() {
        if (!checkNetworkReady()) return;
        AnalyticsManager.getInstance().logEvent(activity, "CLICK_MY_WALLET_LI", null);
        activity.startActivityIfExists(MyWalletActivity.class, null);
    }

    public final void openCreditStore() {
        if (!checkNetworkReady()) return;
        AnalyticsManager.getInstance().logEvent(activity, "CLICK_MY_CREDIT_STORE_LI", null);
        activity.startActivityIfExists(PersonalCreditActivity.class, null);
    }

    public final void onAvatarClick() {
        if (!checkNetworkReady()) return;
        AnalyticsManager.getInstance().logEvent(activity, "CLICK_MY_AVATAR_AREA", null);
        // The avatar editor is reached only after the network and login checks succeed.
        openAvatarEditor();
    }

    public final void openAvatarEditor() {
    }

    /**
     * Gate for the actions: network is tested before login, so an offline user sees the network
     * error toast and checkLogin is never called; on a login failure this method shows nothing
     * itself.
     */
    public final boolean checkNetworkReady() {
        if (!AppHelper.isNetworkAvailable(activity)) {
            showToast2(getString(R.string.common_text_neterrortryagain));
            return false;
        }
        if (!checkLogin()) return false;
        return true;
    }

    /**
     * Each id must exist in menu_left_layout; findViewById returns null for a missing id, and the
     * later setText or setOnClickListener on that field would throw.
     */
    public final void bindViews(View view) {
        iconLayout = view.findViewById(R.id.ll_icon);
        shopCoffeeLayout = view.findViewById(R.id.ll_shop_coffee);
        userPic = view.findViewById(R.id.riv_user_pic);
        nameText = view.findViewById(R.id.tv_name_menu_left);
        walletLayout = view.findViewById(R.id.wallet_map_main);
        historyLayout = view.findViewById(R.id.history_map_main);
        messageLayout = view.findViewById(R.id.mine_message_map_main);
        settingText = view.findViewById(R.id.tv_menu_setting);
        helpText = view.findViewById(R.id.tv_menu_help);
        balanceText = view.findViewById(R.id.tv_balance);

        msgTipCircle = view.findViewById(R.id.iv_msg_tip_circle);

        howToUseLayout = view.findViewById(R.id.ll_how_to_use);

        scrollView = view.findViewById(R.id.scroll_view);
        contactUsLayout = view.findViewById(R.id.ll_contact_us);
        distanceHistory = view.findViewById(R.id.tv_distance_history);
        distanceUnit = view.findViewById(R.id.tv_distance_unit);
        carbon = view.findViewById(R.id.tv_carbon);
        carbonUnit = view.findViewById(R.id.tv_carbon_unit);
        calories = view.findViewById(R.id.tv_calories);
        caloriesUnit = view.findViewById(R.id.tv_calories_unit);
        couponsTip = view.findViewById(R.id.tv_coupons_tip);
        challengeLayout = view.findViewById(R.id.ll_challenge);
        topBg = view.findViewById(R.id.iv_top_bg);
        bottomBg = view.findViewById(R.id.iv_bottom_bg);
        scoreText = view.findViewById(R.id.tv_score);
        scoreLayout = view.findViewById(R.id.rl_score);
        rewardStoreLayout = view.findViewById(R.id.ll_reward_store);
        faqLayout = view.findViewById(R.id.ll_faq);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and a
        // recreated view registers afresh.
        if (activity != null) {
            AppViewModelManager.instance.getProvider(activity).get(ShareViewModel.class)
                    .refreshLiveData().observe(getViewLifecycleOwner(), refresh -> {
                        // False emissions are ignored; only true triggers a full re-read of the
                        // cache.
                        if (refresh) {
                            refreshUserInfo();
                        }
            });
        }
    }

    /**
     * Re-reads every value from UserInfoCache on each call rather than trusting the fields, so it
     * also overwrites anything onUserInfoChanged set earlier.
     */
    public void refreshUserInfo() {
        nickname = UserInfoCache.getInstance().getNickname();
        balance = UserInfoCache.getInstance().getBalance();
        balanceText.setText(PriceFormatter.formatMoneyPlain(balance));//修改余额
        // An empty nickname leaves the previously shown name in place.
        if (!TextUtils.isEmpty(nickname)) nameText.setText(nickname);//修改用户昵称
        mobile = UserInfoCache.getInstance().getMobile();
        avatarUrl = UserInfoCache.getInstance().getAvatar();//修改用户头像
        loadAvatar();
        sex = UserInfoCache.getInstance().getSex();//修改用户性别
        memberTag = UserInfoCache.getInstance().getEmail();

        // The point value is turned into a String and put into the localized credit-score format.
        scoreText.setText(String.format(getString(R.string.common_text_creditscores), String.valueOf(UserInfoCache.getInstance().getPoint())));//积分
        updateMessageBadge();//更新消息
        updateCouponsTip();
        loadTopBg();
        loadBottomBg();

        // Contact-us is hidden on every refresh, whatever the config says.
        contactUsLayout.setVisibility(View.GONE);
        //challengeFeature获取：true开启功能/false不开启
        boolean challengeFeature = AppConfigStore.getInstance().isChallengeFeature();
        challengeLayout.setVisibility(challengeFeature ? View.VISIBLE : View.GONE);

        // Coffee-shop entry depends on the user's store flag in the user cache, while the reward
        // store below depends on an app-wide config flag.
        boolean storeUser = UserInfoCache.getInstance().isStoreUser();
        shopCoffeeLayout.setVisibility(storeUser ? View.VISIBLE : View.GONE);

        boolean shopFeature = AppConfigStore.getInstance().isShopFeature();
        rewardStoreLayout.setVisibility(shopFeature ? View.VISIBLE : View.GONE);
    }

    public final void loadAvatar() {
        // TextUtils.isEmpty is true for null as well as "", so a missing avatar falls back to the
        // default head icon.
        if (TextUtils.isEmpty(avatarUrl)) {
            userPic.setImageResource(R.drawable.ms_head_icon_boy);
        } else {
            ImageLoader.getInstance().loadImage(activity, avatarUrl, userPic, 1);
        }
    }

    public final void loadTopBg() {
        String avatar = AppConfigStore.getInstance().getAvatarImage();
        // With no configured image the top background is left as it is; no placeholder is set.
        if (TextUtils.isEmpty(avatar)) return;
        ImageLoader.getInstance().loadMarkerImage(activity, avatar, topBg);
    }

    public final void loadBottomBg() {
        String bgImage = AppConfigStore.getInstance().getBgImage();
        if (TextUtils.isEmpty(bgImage)) return;
        ImageLoader.getInstance().loadMarkerImage(activity, bgImage, bottomBg);
    }

    public void updateCouponsTip() {
        int newCoupons = UserInfoCache.getInstance().getNewCoupons();
        // Example: a count of 0 hides the tip, 3 shows it.
        couponsTip.setVisibility(newCoupons > 0 ? View.VISIBLE : View.GONE);
    }

    public void updateMessageBadge() {
        int unreadMsgCount = UserInfoCache.getInstance().getUnreadMsg();
        // Example: 0 hides the badge; 5 shows "5" on the circle background; 9 still shows "9"; 12
        // switches to the other background and shows "9+".
        if (unreadMsgCount > 0) {
            msgTipCircle.setVisibility(View.VISIBLE);
            if (unreadMsgCount <= 9) {
                msgTipCircle.setBackgroundResource(R.drawable.circle_ff5842);
                msgTipCircle.setText(String.valueOf(unreadMsgCount));
            } else {
                msgTipCircle.setBackgroundResource(R.drawable.color_f74c31_400);
                msgTipCircle.setText("9+");
            }
        } else {
            msgTipCircle.setVisibility(View.GONE);
        }
    }
    /**
     * Applies only nickname, mobile, avatar and sex from the passed object; balance, score and
     * badges keep their values until the next refresh, and userInfo must not be null since it is
     * dereferenced at once.
     */
    public void onUserInfoChanged(com.ralredex.ebike.bean.data.UserInfo userInfo) {//修改用户信息
        Logger.i("request_glide", "修改个人信息  evenBus  传递过来的用户修改信息");
        nickname = userInfo.getNickname();
        if (!TextUtils.isEmpty(nickname)) nameText.setText(nickname);//修改用户昵称
        mobile = userInfo.getMobile();
        avatarUrl = userInfo.getAvatar();//修改用户头像
        // Runs after avatarUrl is updated so the new address is the one loaded.
        loadAvatar();
        sex = userInfo.getSex();//修改用户性别
    }
}
