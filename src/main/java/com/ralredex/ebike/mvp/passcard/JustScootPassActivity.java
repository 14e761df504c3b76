/*
 * Runs a ride-pass purchase screen: a tab group picks a pass type, the presenter loads that type's
 * passes into a RecyclerView, and tapping a pass selects it, fills the bottom auto-renew view and
 * asks the presenter for coupons. The current selection (price, rideCardId, duration) and
 * discounts (coupon id, amount and count, yuu points and their amount) live in fields shared by
 * the list, the bottom-view callbacks, the coupon picker result and the payment hand-off in
 * goToPayment. A main-looper Handler runs one-second refreshes of year-pass time and promo
 * countdowns, and reloads the tab once a promo has expired. These refreshes are stopped in onStop,
 * restarted in onRestart and cleared in onDestroy. AutoRenewVM supplies the active auto-renew card
 * details, which are applied only when their type matches the open tab.
 */
package com.ralredex.ebike.mvp.passcard;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean;
import com.ralredex.ebike.bean.data.PassInfo;
import com.ralredex.ebike.bean.data.PassTempInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.customview.PassBottomAutoRenewView;
import com.ralredex.ebike.customview.SxRadioGroupPass;
import com.ralredex.ebike.databinding.ActivityJustScootPassBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvvm.ui.autorenew.AutoRenewVM;
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity;
import com.ralredex.ebike.mvvm.ui.coupon.AvailableCouponsActivity;
import com.ralredex.ebike.mvvm.ui.email.bind.EmailAddressActivity;
import com.ralredex.ebike.mvvm.ui.pass.PassDetailActivity;
import com.ralredex.ebike.mvvm.ui.pass.RidePassNewItemAdapter;
import com.ralredex.ebike.mvvm.ui.pass.SelectedPassHolder;
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;
import com.ralredex.ebike.utils.RecycleViewDivider;

import app.util.AppEvents;
import app.util.NumberUtils;

import app.common.CityConfig;
import app.common.Navigator;

import java.util.ArrayList;
import java.util.List;

import app.payment2.PaymentPresenter;
import app.payment2.PaymentView;

import app.dialog.CancelAutoRenewDialog;
import app.dialog.DiscountTipDialog;
import app.dialog.PassAutoRenewRuleDialog;
import app.dialog.PassEmailUnbindTipDialog;
import app.dialog.PointSelectDialog;

import app.util5.AppHelper;
import app.util5.EventBusHelper;
import app.util5.Logger;
import app.util5.ViewLayoutUtils;

import app.clicks.ThrottledClickListener;

import com.ralredex.ebike.strategy.AppTypeTag;
import config2.UserInfoCache;

import analytics.AnalyticsManager;

import app.config.AppConfigStore;

/**
 * Serves both as the PaymentView the presenter reports to and as the tab group's SelectListener,
 * so list loading, coupon results and the mobile check all land back in this class.
 */
public class JustScootPassActivity extends MvpVbActivity<PaymentPresenter, ActivityJustScootPassBinding> implements PaymentView, SxRadioGroupPass.SelectListener {

    public RidePassNewItemAdapter passAdapter;
    /**
     * The only list handed to the adapter. The checked flag on its items, together with
     * rideCardId, is the selection state that getCheckedPass reads back.
     */
    public ArrayList<PassInfo> passList = new ArrayList<>();
    public String fromPageType = "";
    public int passType = 2;
    public double price;
    public int duration;
    public int rideCardId;
    /**
     * defaultDuration holds the duration preset from the intent, selectedDuration is the value
     * restoreSelectedPass actually uses, and -1 in either means no preset.
     */
    public int defaultDuration = -1;
    public int selectedDuration = -1;
    /**
     * Copied from the intent. 0 means the preset duration applies once per tab, and a value equal
     * to a pass type keeps the preset only on that tab (see onSelected).
     */
    public int adapterType = -1;
    public boolean buyYearPassReady;
    public boolean autoRenewPass;
    /**
     * Tab tags already opened while adapterType is 0, so the preset duration is used only on the
     * first visit to each tag.
     */
    public ArrayList<String> usedFromPageTypes = new ArrayList<>();
    // 优惠券编号
    public int couponId = -1;
    // 优惠券金额
    public double couponDiscountAmount = 0;
    // 优惠券数量
    public int couponCount = 0;

    public DiscountTipDialog passPromptHelper = null;//票卡提示框
    public PassEmailUnbindTipDialog emailPromptHelper = null;//邮箱提示框
    public PointSelectDialog pointsDialog=null;

    /**
     * Set from the bottom view's onConfirm: yuuPoints takes its type argument and autoRenewAmount
     * its amount. Both feed calculatePayAmount and are cleared by resetSelectedPassState.
     */
    public int yuuPoints = 0;//yuu积分
    public double autoRenewAmount = 0;//自动续费抵扣积分金额
    public AutoRenewVM autoRenewVM;
    /**
     * Next auto-renew time from the latest matching AutoRenewVM detail. onSelected resets it to 0
     * and onRestart rebinds the active card with it.
     */
    public long autoNextTime = 0;

    /**
     * The three message codes the handler tells apart: year-pass time tick, discount countdown
     * tick, and reload of the current tab.
     */
    public int yearCardTimeMsg=1001,discountPromptMsg=1002,restartPromptMsg=1003;
    /**
     * Bound to the main looper so the adapter notifications in handleTimerMessage run on the UI
     * thread. It is set to null in onDestroy, which is why every scheduling method checks it
     * first.
     */
    public Handler handler = new  Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            handleTimerMessage(msg);
        }
    };

    /**
     * Must run after autoRenewVM exists, so createPresenter calls it right after building the
     * ViewModel. The observers are tied to this activity's lifecycle.
     */
    private void observeViewModel(){
        if (autoRenewVM == null) {
            return;
        }
        autoRenewVM.getShowPb().observe(this, this::showDialog);
        autoRenewVM.getHidePb().observe(this, data -> hideProgress());
        autoRenewVM.getRenewDetail().observe(this,this::handleAutoRenewDetail);
        autoRenewVM.getCancelSuccess().observe(this,data -> PassCardHelper.Companion.hideScootAutoRenewTip(binding));
    }

    /**
     * The year-pass tick updates only the year-pass row with a payload and then re-arms itself.
     * The discount tick updates every promo row, then either queues a tab reload one second later
     * if any promo has expired or arms the next tick.
     */
    private void handleTimerMessage(Message msg) {
        if (handler==null) return;

        if(msg.what==yearCardTimeMsg) {
            //刷新年票时间
            int pos = PassCardHelper.Companion.indexOfYearPass(passList);
            if (passAdapter!=null&& pos>=0) {
                passAdapter.notifyItemChanged(pos,"year_card_time");
            }
            // Re-arming goes through scheduleYearCardRefresh, so the ticks stop by themselves once
            // hasActiveYearPass turns false.
            scheduleYearCardRefresh();

        }else if(msg.what==discountPromptMsg){
            //刷新: 折扣提示
            handler.removeMessages(discountPromptMsg);
            // Only rows with promo info get the "discount_prompt_time" payload, so other rows are
            // not rebound each second.
            for(int i=0;i<passList.size();i++) {
                PassInfo passInfo = passList.get(i);
                if (passAdapter != null && passInfo.getPromoInfo() != null) {
                    passAdapter.notifyItemChanged(i, "discount_prompt_time");
                }
            }
            Logger.logTagged("request_prompt", "DISCOUNT_PROMPT --------------------->handler");
            long now = System.currentTimeMillis();
            // An expired promo means the loaded list is stale. The one-second restart message
            // reloads the tab instead of arming another countdown tick.
            if(PassCardHelper.Companion.hasExpiredPromo(passList,now)){
                Logger.logTagged("request_prompt", "DISCOUNT_PROMPT --------------------->handler 1");
                handler.removeMessages(restartPromptMsg);
                handler.sendEmptyMessageDelayed(restartPromptMsg,1000L);
            }else{
                Logger.logTagged("request_prompt", "DISCOUNT_PROMPT --------------------->handler 2");
                scheduleDiscountPrompt(now);
            }

        }else if(msg.what==restartPromptMsg){
            // 重新加载当前票卡类型
            handler.removeMessages(restartPromptMsg);
            // Reloads the same tab the user is on by turning passType back into its tag and
            // running the full onSelected reset.
            onSelected(PassPageUtils.passTypeToTag(passType));
        }
    }

    /**
     * Without the "action_bundle_data" bundle every field keeps its current value. On onNewIntent
     * this means the previous tab and preset stay. A missing "sx_pass_type" falls back to 2.
     */
    private void readIntentExtras() {
        BaseBundle bundle = getIntent().getBundleExtra("action_bundle_data");
        if (bundle == null) {
            return;
        }
        defaultDuration = bundle.getInt("select_duration", -1);
        adapterType = bundle.getInt("select_duration_adapter_type", -1);
        buyYearPassReady = bundle.getBoolean("buy_year_pass_ready", false);
        passType = bundle.getInt("sx_pass_type", 2);
        fromPageType = bundle.getString("sx_pass_from_page_type", "");
        // Copies the preset into selectedDuration so the first list load can preselect it before
        // onSelected changes it per tab.
        selectedDuration = defaultDuration;
        if (!TextUtils.isEmpty(fromPageType)) {
            AppEvents.passScreen(hostActivity, fromPageType, false);
        }
    }

    /**
     * The adapter's item-click callback goes to selectPassItem, which is the only place a tap
     * changes the selection.
     */
    private void initPassList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.passList.setLayoutManager(layoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(
                (int) getResources().getDimension(R.dimen.dp_16),
                ContextCompat.getColor(hostActivity, R.color.tra));
        // Spacing is drawn between rows but not after the last row.
        divider.setSkipLast(true);
        binding.passList.addItemDecoration(divider);

        passAdapter = new RidePassNewItemAdapter(this, index -> {
            selectPassItem(index);
        });
        binding.passList.setAdapter(passAdapter);
    }

    /**
     * Whether the payment is sent as auto-renew, worked out by the helper from the list, the
     * selected rideCardId and the user's cached autoRenewPass flag.
     */
    public final boolean isAutoRenewPass() {
        return PassListDataWrapHelp.actionAutoRenew(passList, rideCardId, autoRenewPass);
    }

    /**
     * Redraws the bottom view for the checked pass, including the current coupon values. With
     * nothing checked it hides the view, drops the bottom margin and clears discounts. The
     * needScrollBottom argument is passed on to showPassInfo.
     */
    public final void refreshPassSelection(boolean needScrollBottom) {
        PassInfo selectPassInfo = PassListDataWrapHelp.getCheckedPass(passList, rideCardId);
        if (selectPassInfo == null) {
            binding.passAutoRenew.setVisibility(View.GONE);
            setBottomMargin(0);
            resetSelectedPassState();
            return;
        }

        showPassInfo(
                PassPageUtils.buildTempPassInfo(
                        selectPassInfo, true, couponId, couponDiscountAmount, couponCount),
                needScrollBottom);
    }

    /**
     * The coupon counts only when couponId > 0 and couponDiscountAmount > 0. For example, id 5
     * with amount 0 takes the else branch and only the points discount is taken off price. Any
     * result at or below 0 is returned as 0, so a discount larger than the price never yields a
     * negative amount.
     */
    public final double calculatePayAmount() {
        if (couponId > 0 && couponDiscountAmount > 0) {
            double totalDiscount = NumberUtils.add2((NumberUtils.multiplyNonNegative(autoRenewAmount, yuuPoints)), couponDiscountAmount);
            double payAmount = NumberUtils.subtractNonNegative(price, totalDiscount);
            if (payAmount <= 0) {
                return 0;
            } else {
                return payAmount;
            }
        } else {
            double totalDiscount = NumberUtils.multiplyNonNegative(autoRenewAmount, yuuPoints);
            double payAmount = NumberUtils.subtractNonNegative(price, totalDiscount);
            if (payAmount <= 0) {
                return 0;
            } else {
                return payAmount;
            }
        }
    }

    /**
     * Coupons were cleared, so the auto-renew section is reloaded only while the bottom view is
     * visible. This keeps a hidden view from being filled.
     */
    @Override
    public void showCouponEmpty() {
        resetSelectedPassState();
        if(binding.passAutoRenew.getVisibility()==View.VISIBLE) {
            PassCardHelper.Companion.loadScootAutoRenew(this,autoRenewVM,binding);
        }
    }

    /**
     * couponId goes back to 0 rather than the initial -1. Both fail the > 0 test used in
     * calculatePayAmount and goToPayment, so either means no coupon.
     */
    public final void resetSelectedPassState() {
        couponId = 0;
        couponDiscountAmount = 0;
        couponCount = 0;
        yuuPoints = 0;
        autoRenewAmount = 0;
    }

    /**
     * Does nothing before createPresenter has built the ViewModel. The network state and app
     * channel are passed so the ViewModel can decide how to fetch.
     */
    public final void requestAutoRenewState(int tempRideType) {
        if (autoRenewVM == null) {
            return;
        }
        autoRenewVM.renew(tempRideType, AppHelper.isNetworkAvailable(hostActivity), getAppChannel());
    }

    public final String getUserPhone() {
        return UserInfoCache.getInstance().getCc();
    }

    public final String getUserEmail() {
        return UserInfoCache.getInstance().getMobile();
    }

    /**
     * Passes the current tab and source page on, so the gift-purchase screen opens on the same
     * pass type.
     */
    public final void openRidePassForFriend() {
        Bundle bundle = new Bundle();
        bundle.putInt("sx_pass_type", passType);
        bundle.putString("sx_pass_from_page_type", fromPageType);
        startActivityIfExists(RidePassForFriendActivity.class, bundle);
    }

    /**
     * Request code 333 matches the check in onActivityResult, which reads back the chosen coupon.
     * The current couponId is sent so the picker can mark it.
     */
    public final void openAvailableCoupons() {
        Bundle bundle = new Bundle();
        bundle.putInt("ride_card_id", rideCardId);
        bundle.putInt("coupon_discount_id", couponId);
        startActivityForResultIfExists(AvailableCouponsActivity.class, bundle, 333);
    }

    /**
     * The bottom view's height is known only after layout, so the scroll view's bottom margin is
     * set in the size callback. A gone view or a zero height gives margin 0. needScrollBottom is
     * not used here.
     */
    public final void showPassInfo(PassTempInfo tempInfo, boolean needScrollBottom) {
        new ViewLayoutUtils.LayoutWaiter().waitForLayout(binding.passAutoRenew, new ViewLayoutUtils.OnSizeListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                int useHeight = height;
                if (useHeight <= 0 || binding.passAutoRenew.getVisibility() == View.GONE) {
                    useHeight = 0;
                }
                setBottomMargin(useHeight);
            }
        });
        binding.passAutoRenew.setSelectPassInfo(tempInfo);
    }

    /**
     * Details for a type other than the open tab come from an earlier tab's request. They are
     * dropped and, if the user has auto-renew for this tab, asked for again.
     */
    public final void handleAutoRenewDetail(PassAutoRenewDetailBean data) {
        if (data != null) {
            Logger.logTagged("request_passtype", "handleAutoRenewDetail =================》tempType=" + data.getType());
            Logger.logTagged("request_passtype", "handleAutoRenewDetail =================》passType=" + passType);
            if (passType == data.getType()) {
                autoNextTime = data.getAutoNextTime();
                PassPageUtils.bindActivePassCard(this, binding, passType, autoNextTime);
            }
            else {
                if (autoRenewPass) {
                    requestAutoRenewState(passType);
                }
            }
        }
    }

    /**
     * Out-of-range positions are ignored. Tapping the checked row again clears all selection and
     * hides the bottom view, so the list acts as a single-choice toggle.
     */
    public final void selectPassItem(int pos) {
        if (pos >= passList.size() || pos < 0) {
            return;
        }

        if (passList.get(pos).isChecked()) {
            for (int i = 0; i < passList.size(); i++) {
                passList.get(i).setChecked(false);
            }
            binding.passAutoRenew.setVisibility(View.GONE);
            setBottomMargin(0);
            resetSelectedPassState();
        }
        else {
            // Discounts from the previous pass are cleared before the new pass is applied, so a
            // coupon never carries over to a different card.
            resetSelectedPassState();
            logPassSelection(pos);

            for (int i = 0; i < passList.size(); i++) {
                passList.get(i).setChecked(false);
            }
            PassInfo passInfo = passList.get(pos);
            passInfo.setChecked(true);
            binding.passAutoRenew.setVisibility(View.VISIBLE);
            applySelectedPass(passInfo);

            // Scrolls so the chosen row is placed relative to the bottom container.
            PassPageUtils.scrollListToItem(
                    binding.scrollView, binding.bottomContainer, binding.passList, pos);
        }

        // Pushes the changed checked flags to the adapter and re-arms the year-pass tick in case
        // the list now needs it.
        if (passAdapter != null) {
            passAdapter.updateList(passList);
            scheduleYearCardRefresh();
        }

    }

    /**
     * price, rideCardId and duration must be set before refreshPassSelection, which looks up the
     * checked pass by rideCardId. The coupon request then answers through showCoupons,
     * showCouponEmpty or showCouponError.
     */
    public final void applySelectedPass(PassInfo passInfo) {
        PassCardHelper.Companion.hideScootAutoRenewTip(binding);
        price = passInfo.getPrice();
        rideCardId = passInfo.getId();
        duration = passInfo.getDuration();

        refreshPassSelection(false);
        setSelectedPassFromCache();
    }

    /**
     * Skipped while the presenter is missing or detached. In that case no coupon callback arrives
     * and the discounts stay as reset.
     */
    public final void setSelectedPassFromCache() {
        if(presenter != null && presenter.isViewAttached()) {
            presenter.loadCoupons(rideCardId);
        }
    }

    /**
     * The chosen point count goes straight into the bottom view. yuuPoints is set only later, when
     * the view calls onConfirm.
     */
    public final void showPointsDialog(int max_benefit, double user_benefit, int rate) {
        pointsDialog=new PointSelectDialog(this,points -> PassCardHelper.Companion.updateScootAutoRenewPoints(binding, points)).build(
                max_benefit,
                user_benefit,
                rate).
                setCancelable(true).show();
    }

    @Override
    public void showCouponError() {
        resetSelectedPassState();
    }

    /**
     * Only posts a default event; nothing on this screen changes.
     */
    @Override
    public void showCardLimitDialog() {
        EventBusHelper.postDefaultEvent();
    }


    public final void updateBannerVisibility() {
        if (CityConfig.getInstance().isCouponEnabled()) {
            binding.buyOthersLayout.setVisibility(View.VISIBLE);
        } else {
            binding.buyOthersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called again from onNewIntent. The intent is re-read before the title and banners are
     * refreshed, and the tab for passType is selected last.
     */
    @Override
    public void onPageReady() {
        readIntentExtras();
        updateBannerVisibility();
        updateTitle();
        PassPageUtils.updateJustScootMultiPassVisibility(binding);
        binding.sxRadioGroup.selectByTag(PassPageUtils.passTypeToTag(passType));
    }


    /**
     * Turns the renew switch on for the selected card in the list data, then redraws the bottom
     * view with scrolling requested.
     */
    public final void onAutoRenewConfirm() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_BTU_AUTORNEW", null);
        PassListDataWrapHelp.updateRenewSwitchStatus(passList, true, rideCardId);
        refreshPassSelection(true);
    }


    /**
     * Every tab change clears the selection, discounts, tip layouts and margin before passType is
     * updated. Values from the last tab therefore cannot reach the next list load.
     */
    @Override
    public void onSelected(@NonNull String tag) {
        binding.scrollView.scrollTo(0, 0);
        price = 0;
        rideCardId = -1;
        duration = 0;
        binding.passAutoRenew.setVisibility(View.GONE);
        binding.emailDiscountTipLayout.setVisibility(View.GONE);
        binding.emailUnbindTipLayout.setVisibility(View.GONE);
        setBottomMargin(0);
        resetSelectedPassState();
        autoNextTime=0;

        // Example with adapterType 0: the first visit to a tag uses defaultDuration, and a later
        // visit to the same tag gets -1, so nothing is preselected. With any other adapterType,
        // only the tab whose pass type equals adapterType keeps its preset.
        passType = PassPageUtils.passTypeFromTag(tag);
        if (adapterType == 0) {
            if (usedFromPageTypes.contains(tag)) {
                selectedDuration = -1;
            } else {
                usedFromPageTypes.add(tag);
                selectedDuration = defaultDuration;
            }
        } else if (adapterType != passType) {
            selectedDuration = -1;
        }
        autoRenewPass = UserInfoCache.getInstance().isAutoPass(passType);
        // The list is emptied and submitted before the request, so old rows are not shown while
        // the new type loads.
        passList.clear();
        PassPageUtils.submitPassList(passList, passAdapter);
        PassPageUtils.bindActivePassCard(this, binding, passType, autoNextTime);
        if (autoRenewPass) {
            requestAutoRenewState(passType);
        }
        PassPageUtils.applyTopBarTheme(this, binding, passType);
        PassPageUtils.bindPassTypeLayout(this, binding, passType);
        binding.overviewBuyRewardLayout.setVisibility(View.GONE);
        requestPassList();
    }

    @Override
    public void showPayError() {

    }

    @Override
    public void showPayResult(OmisePayInfo result) {

    }

    @Override
    public void showOmisePayInfo(OmisePayInfo result) {

    }

    /**
     * The ViewModel is created and observed here, before the presenter exists, because the later
     * lifecycle steps rely on autoRenewVM being set.
     */
    @Nullable
    @Override
    public PaymentPresenter createPresenter() {
        autoRenewVM = new ViewModelProvider(this).get(AutoRenewVM.class);
        observeViewModel();

        return new PaymentPresenter(this);
    }

    /**
     * Discounts are cleared first. Only a non-empty list sets couponCount and redraws, so with no
     * coupons the bottom view keeps its last state.
     */
    @Override
    public void showCoupons(ArrayList<CouponApplyInfo> couponApplyInfo) {
        resetSelectedPassState();
        if(couponApplyInfo!=null&&couponApplyInfo.size()>0) {
            couponCount = couponApplyInfo.size();
            refreshPassSelection(false);
        }
        if(binding.passAutoRenew.getVisibility()==View.VISIBLE) {
            PassCardHelper.Companion.loadScootAutoRenew(this,autoRenewVM,binding);
        }
    }

    @Override
    public void showPassError() {

    }

    /**
     * Results come back through showPasses, which checks them against passType.
     */
    public final void requestPassList() {
        presenter.loadRidePasses(passType);
    }

    /**
     * Tab changes are allowed only if the login check passes.
     */
    @Override
    public boolean canSelect() {
        return checkLoginWithDialog();

    }

    /**
     * The back button also hides the keyboard before finishing.
     */
    @Override
    public void initData() {
        binding.sxRadioGroup.setMSelectListener(this);
        binding.titlePass.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().logEvent(hostActivity, "BICYCLE_PASS_BACK", null);
                hideSoftInput();
                finish();
            }
        });
        binding.protocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassCardHelper.Companion.openPassTypePage(hostActivity,passType);
            }
        });
        binding.buyHistoryLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                startActivityIfExists(BuyHistoryActivity.class, null);
            }
        });

        binding.buyOthersLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openRidePassForFriend();
            }
        });

        binding.activeAutoRenewLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openPassDetail();
            }
        });

        binding.emailDiscountTipLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                showFriendBanner();
            }
        });
        binding.emailUnbindTipLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                showEmailBanner();
            }
        });

        // Maps the bottom view's events to actions: confirm starts the purchase, the switch
        // requests open the cancel dialog or turn renew on, and the other events open the points
        // dialog, coupon picker, rule dialog, agreement page or a detail link.
        binding.passAutoRenew.registerListener(new PassBottomAutoRenewView.PassRenewListener() {

            @Override
            public void onConfirm(int type, double amount) {
                // The points choice and its amount are stored just before purchase so
                // calculatePayAmount and the payment bundle use them.
                yuuPoints = type;
                autoRenewAmount = amount;
                openAutoRenewPurchase();
            }

            @Override
            public void onSwitchOnRequest() {
                onCancelAutoRenew();
            }

            @Override
            public void onSwitchOffRequest() {
                onAutoRenewConfirm();
            }

            @Override
            public void onPointsUseClick(int max_benefit, double user_benefit, int rate) {
                showPointsDialog(max_benefit, user_benefit, rate);
            }

            @Override
            public void onTermsClick() {
                openAvailableCoupons();
            }

            @Override
            public void onCancelClick() {
                onAutoRenewHelp();
            }

            @Override
            public void onTooltipDismiss() {
                onAutoRenewAgree();
            }

            @Override
            public void onDetailUrlClick(String detailUrl) {
                AnywheelLinkRouter.Companion.openLink(hostActivity,0,detailUrl,false);
            }
        });
    }

    /**
     * Nothing happens without a checked pass. Year passes go through the presenter's mobile check
     * first, which continues to payment in showMobileValid. Other passes go to payment directly.
     */
    public final void openAutoRenewPurchase() {
        PassInfo selectPassInfo = PassListDataWrapHelp.getCheckedPass(passList, rideCardId);
        if (selectPassInfo == null) {
            return;
        }

        if (selectPassInfo.getYearPassFeature()) {
            presenter.checkMobileWithCard(rideCardId, getUserPhone(), getUserEmail());
        } else {
            goToPayment("", "");
        }
    }

    /**
     * End of the year-pass check started in openAutoRenewPurchase. It continues with the same
     * empty phone and email arguments.
     */
    @Override
    public void showMobileValid() {
        goToPayment("", "");
    }

    @Override
    public void showMobileConflict() {

    }

    @Override
    public void showRetryOption() {

    }

    @Override
    public void showMobileChecked() {

    }

    @Override
    public void initView() {
        initPassList();
    }

    @Override
    public void initOptionalView() {

    }

    @Override
    public ActivityJustScootPassBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityJustScootPassBinding.inflate(layoutInflater);
    }

    /**
     * Picks the title string by comparing the city config value with the Thailand tag's id.
     */
    public final void updateTitle() {
        if (CityConfig.getInstance().getBeginTime() == AppTypeTag.Thailand.getParintId()) {
            binding.superCompareTitleText.setText(getString(R.string.common_text_allridepass));
        } else {
            binding.superCompareTitleText.setText(getString(R.string.common_text_superpass));
        }
    }

    /**
     * A response whose first item has a different type than passType belongs to an earlier tab. It
     * is dropped and the current type is requested again. An empty response leaves the list empty
     * and schedules nothing.
     */
    @Override
    public void showPasses(List<PassInfo> passInfoList) {

        passInfoList = PassListDataWrapHelp.wrapPassCardList(passInfoList, autoRenewPass);
        passList.clear();
        passList.addAll(passInfoList);
        if(!passList.isEmpty()) {
            int tempType = passList.get(0).getType();
            Logger.logTagged("request_passtype", "passCardList =================》tempType=" + tempType);
            Logger.logTagged("request_passtype", "passCardList =================》passType=" + passType);
            if (passType != tempType) {
                passList.clear();
                requestPassList();
            } else {
                // The default selection is restored before the adapter update so the first bind
                // already shows the checked row. Both timers are then armed for this list.
                if (passAdapter != null) {
                    restoreSelectedPass();
                    passAdapter.updateList(passList);
                    
                    scheduleYearCardRefresh();
                    scheduleDiscountPrompt(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * The helper turns the preset duration into a list index. An index outside the list means no
     * preselection, and the bottom view stays as onSelected left it.
     */
    public final void restoreSelectedPass() {
        int targetPosition = PassPageUtils.resolveDurationFromIntent(this, selectedDuration);
        int selectedPassIndex = PassListDataWrapHelp.initDefaultSelectPosition(passList, targetPosition, buyYearPassReady);
        if (selectedPassIndex < 0 || selectedPassIndex >= passList.size()) {
            return;
        }

        PassInfo selectedPass = passList.get(selectedPassIndex);
        // Only index 0 is marked checked here. Other indexes are not marked in this method.
        if (selectedPassIndex == 0) {
            selectedPass.setChecked(true);
        }

        binding.passAutoRenew.setVisibility(View.VISIBLE);
        resetSelectedPassState();
        applySelectedPass(selectedPass);
    }

    /**
     * An empty or null text hides the reward layout and clears its text.
     */
    @Override
    public void showRewardInfo(String rewardInfo) {
        if (TextUtils.isEmpty(rewardInfo)) {
            binding.overviewBuyRewardLayout.setVisibility(View.GONE);
            binding.overviewRewardText.setText("");
        } else {
            binding.overviewBuyRewardLayout.setVisibility(View.VISIBLE);
            binding.overviewRewardText.setText(rewardInfo);
        }
    }

    /**
     * Does nothing when no auto-renewal URL is configured.
     */
    public final void onAutoRenewAgree(){
        AnalyticsManager.getInstance().logEvent(hostActivity, "BICYCLE_PASS_AUTORNEW_AGREE", null);
        String url= AppConfigStore.getInstance().getAutoRenewalUrl();
        if(TextUtils.isEmpty(url)) return;
        Navigator.openWebViewIfOnline(hostActivity,"",url);
    }

    public final void onAutoRenewHelp(){
        AnalyticsManager.getInstance().logEvent(hostActivity, "BICYCLE_PASS_AUTORNEW_HELP", null);
        new PassAutoRenewRuleDialog().build(hostActivity).setCancelable(false).show();
    }

    /**
     * The renew switch is turned off in the list data only on confirm. Cancel just logs the event.
     */
    public final void onCancelAutoRenew(){
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_BTU_AUTORNEW", null);
        new CancelAutoRenewDialog().init(hostActivity, new CancelAutoRenewDialog.CancelAutoRenewCallback() {
            @Override
            public void onCancel() {
                AnalyticsManager.getInstance().logEvent(hostActivity, "OFFAUTORNEWPOPUP_CANCEL", null);
            }

            @Override
            public void onConfirm() {
                AnalyticsManager.getInstance().logEvent(hostActivity, "OFFAUTORNEWPOPUP_CONFIRM", null);
                PassListDataWrapHelp.updateRenewSwitchStatus(passList, false, rideCardId);
                refreshPassSelection(true);
            }
        }).setCancelable(false).show();
    }

    public final void openPassDetail(){
        Bundle bundle=new Bundle();
        bundle.putInt("sx_pass_type",passType);
        startActivityIfExists(PassDetailActivity.class,bundle);
    }

    /**
     * An empty image URL hides the tip entry instead of opening a blank dialog. The dialog is
     * built once and reused on later taps.
     */
    public final void showFriendBanner(){
        String url= AppConfigStore.getInstance().getPassEmailDiscountImg();
        if(TextUtils.isEmpty(url)){
            binding.emailDiscountTipLayout.setVisibility(View.GONE);
            return;
        }
        if(passPromptHelper==null){
            passPromptHelper=new DiscountTipDialog(this,null).build().setCancelable(false);
        }
        passPromptHelper.loadImage(url);
    }

    /**
     * Same lazy, reused dialog as showFriendBanner. Confirming opens the email binding screen.
     */
    public final void showEmailBanner(){
        String url= AppConfigStore.getInstance().getPassEmailDiscountVerifyImg();
        if(TextUtils.isEmpty(url)){
            binding.emailUnbindTipLayout.setVisibility(View.GONE);
            return;
        }
        if(emailPromptHelper==null){
            emailPromptHelper=new PassEmailUnbindTipDialog(this, new PassEmailUnbindTipDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivityIfExists(EmailAddressActivity.class,null);
                }
            }).build().setCancelable(false);
        }
        emailPromptHelper.setImageUrl(url);
    }

    /**
     * Margins larger than dp_16 are reduced by dp_16. For example, with dp_16 = 48px, a 200px
     * bottom view gives 152px, while a 30px value is kept as 30.
     */
    public final void setBottomMargin(int bottomMargin) {
        float maxMargin = getResources().getDimension(R.dimen.dp_16);
        FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) binding.scrollView.getLayoutParams();
        if (bottomMargin > maxMargin) {
            margin.bottomMargin = (int) (bottomMargin - maxMargin);
        } else {
            margin.bottomMargin = bottomMargin;
        }
        binding.scrollView.setLayoutParams(margin);
    }

    /**
     * The checked pass is placed in SelectedPassHolder for the next screen. Analytics reports the
     * coupon amount only when a coupon applies, under the same test as calculatePayAmount.
     */
    public final void goToPayment(String currentPhone, String currentEmail) {
        SelectedPassHolder.INSTANCE.setSelectedPass(PassListDataWrapHelp.getCheckedPass(passList, rideCardId), false);
        AnalyticsManager.getInstance().logEvent(hostActivity, "BICYCLE_PASS_SEASONPASS_PURCHASE_" + duration, null);
        double amount = 0;
        if (couponId > 0 && couponDiscountAmount > 0) {
            amount = couponDiscountAmount;
        }

        AppEvents.buyPassStep2(hostActivity, passType, duration, amount, isAutoRenewPass(), false);
        Bundle bundle = new Bundle();
        bundle.putInt("pay_type", 3);
        // The pay amount is computed when the button is tapped, from the current price, points and
        // coupon, so discounts changed after selection are included.
        bundle.putDouble("pay_amount", calculatePayAmount());
        bundle.putInt("ride_card_id", rideCardId);
        bundle.putInt("ride_card_duration", duration);
        bundle.putString("pay_phone", currentPhone);
        bundle.putString("pay_cc", currentEmail);
        bundle.putBoolean("auto_renew_pass", isAutoRenewPass());
        bundle.putInt("charge_coupon_id", couponId);
        bundle.putInt("pay_use_yuu_pts", yuuPoints);

        hostActivity.startActivityIfExists(OrderPayActivity.class, bundle);
    }

    /**
     * Takes the picker's coupon only on RESULT_OK with data. A missing extra gives id -1, so no
     * coupon counts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333 && resultCode == Activity.RESULT_OK && data != null) {
            couponId = data.getIntExtra("coupon_discount_id", -1);
            couponDiscountAmount = data.getDoubleExtra("coupon_discount_amount", 0);
            couponCount = data.getIntExtra("coupon_discount_size", 0);
            refreshPassSelection(false);
        }
    }

    /**
     * Pending messages are removed and the handler is nulled before super.onDestroy, so a later
     * schedule call becomes a no-op. The points dialog is dismissed after super.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }

        if(handler !=null) {
            handler.removeCallbacksAndMessages(null);
            handler =null;
        }

        super.onDestroy();

        if(pointsDialog!=null) {
            pointsDialog.dismiss();
            pointsDialog=null;
        }
    }

    /**
     * setIntent must come before onPageReady, which reads getIntent().
     */
    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onPageReady();
    }

    /**
     * Rebinds the active card with the stored autoNextTime and restarts the timers that onStop
     * cancelled.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        PassPageUtils.bindActivePassCard(this, binding, passType, autoNextTime);
        scheduleYearCardRefresh();
        restartPrompt();
    }

    /**
     * Only the year-pass and discount ticks are cancelled here. A queued restart message is left
     * in place.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelYearCardRefresh();
        cancelDiscountPrompt();
    }

    /**
     * Removes any pending tick first so repeated calls never stack more than one. It re-arms only
     * while an active year pass is in the list.
     */
    public final void scheduleYearCardRefresh(){
        if(handler !=null) {
            handler.removeMessages(yearCardTimeMsg);
            if (passAdapter != null && PassCardHelper.Companion.hasActiveYearPass(passList)) {
                handler.sendEmptyMessageDelayed(yearCardTimeMsg, 1000L);
            }
        }
    }
    public final void cancelYearCardRefresh(){
        if(handler !=null) handler.removeMessages(yearCardTimeMsg);
    }

    /**
     * Arms one tick one second ahead only while hasValidPromo holds at now. Otherwise the
     * countdown stops.
     */
    public final void scheduleDiscountPrompt(long now){
        if(handler !=null) {
            handler.removeMessages(discountPromptMsg);
            if (passAdapter != null) {
                Logger.logTagged("request_prompt", "refresh Prompt --------------------->1");
                if (PassCardHelper.Companion.hasValidPromo(passList,now)) {
                    Logger.logTagged("request_prompt", "refresh Prompt --------------------->2");
                    handler.sendEmptyMessageDelayed(discountPromptMsg, 1000L);
                }
            }
        }
    }

    public final void cancelDiscountPrompt(){
        if(handler !=null) handler.removeMessages(discountPromptMsg);
    }

    /**
     * When resuming, an expired promo leads to a tab reload one second later. Otherwise the
     * countdown resumes.
     */
    public final void restartPrompt(){
        Logger.logTagged("request_prompt", "restart prompt --------------------->0");
        long now = System.currentTimeMillis();
        if(PassCardHelper.Companion.hasExpiredPromo(passList,now)) {
            Logger.logTagged("request_prompt", "restart prompt --------------------->1");
            if(handler !=null) {
                handler.removeMessages(restartPromptMsg);
                handler.sendEmptyMessageDelayed(restartPromptMsg, 1000L);
            }
        }else{
            Logger.logTagged("request_prompt", "restart prompt --------------------->2");
            scheduleDiscountPrompt(now);
        }
    }

    /**
     * Positions past the end are ignored. The local duration and price are read from the tapped
     * item, not from the fields.
     */
    public final void logPassSelection(int position) {
        if (position >= passList.size()) {
            return;
        }
        String currency=CityConfig.getInstance().getAppVersion();
        PassInfo pass = passList.get(position);
        int duration = pass.getDuration();
        double price = pass.getPrice();
        Bundle bundle=new Bundle();
        bundle.putInt("days",duration);
        bundle.putDouble("amount",price);
        bundle.putString("currency",currency);
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_BICYCLE_PASS_SELECTION_LI",bundle);
    }

    /**
     * A true result shows the discount tip for eligible pass types and hides the unbind tip. A
     * false result shows the unbind tip when the type passes its own check and hides the discount
     * tip.
     */
    @Override
    public void showEmailDiscount(boolean result) {
        if(result){
            if(PassCardHelper.Companion.isPassTypeEligible(passType)){
                binding.emailDiscountTipLayout.setVisibility(View.VISIBLE);
            }else{
                binding.emailDiscountTipLayout.setVisibility(View.GONE);
            }
            binding.emailUnbindTipLayout.setVisibility(View.GONE);
        }else{
            if(PassCardHelper.Companion.isAnywheelPassEligible(passType)){
                binding.emailUnbindTipLayout.setVisibility(View.VISIBLE);
            }else{
                binding.emailUnbindTipLayout.setVisibility(View.GONE);
            }
            binding.emailDiscountTipLayout.setVisibility(View.GONE);
        }
    }

}
