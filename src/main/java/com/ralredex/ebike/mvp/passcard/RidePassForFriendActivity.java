/*
 * Lets the user buy a ride pass for another person's phone number and hands the chosen pass,
 * phone, coupon and points to the order payment screen. On page ready it reads launch extras, asks
 * the PaymentPresenter for passes and fills the country code. The presenter calls back through the
 * PaymentView methods here. showPasses picks a default pass, and selecting a pass copies its
 * price, id, duration and type into fields and asks the presenter for coupons. Those pass, coupon
 * and points fields, plus the checked flags in passList, are the shared state that
 * refreshSelection and computePayAmount read. Confirming in the bottom auto-renew view leads
 * through submitPurchase and the presenter's mobile-check callbacks to purchasePass.
 */
package com.ralredex.ebike.mvp.passcard;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.domainfalg.DomainFlagActivity;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.PassInfo;
import com.ralredex.ebike.bean.data.PassTempInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.customview.PassBottomAutoRenewView;
import com.ralredex.ebike.databinding.ActivityRidePassForFriendBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvvm.ui.autorenew.AutoRenewVM;
import com.ralredex.ebike.mvvm.ui.coupon.AvailableCouponsActivity;
import com.ralredex.ebike.mvvm.ui.pass.FriendPassAdapter;
import com.ralredex.ebike.mvvm.ui.pass.PassUtils;
import com.ralredex.ebike.mvvm.ui.pass.SelectedPassHolder;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;
import com.ralredex.lib_base.bean.ContactBean;

import app.callback2.PermissionResultListener;

import app.util.NumberUtils;
import app.util.ContactReader;
import app.util.PhoneValidator;
import app.util.DigitsExtractor;
import app.util.AppEvents;

import app.common.AccountVerifier;
import app.common.Navigator;
import app.common.CityConfig;

import java.util.ArrayList;
import java.util.List;

import app.payment2.PaymentPresenter;
import app.payment2.PaymentView;

import app.dialog.PointSelectDialog;
import app.dialog.PassAutoRenewRuleDialog;
import app.dialog.CancelAutoRenewDialog;
import app.dialog.CommonDialog2;

import app.util5.PhoneUtils;
import app.util5.ClickableTextBuilder;
import app.util5.StatusBarHelper;
import app.util5.DensityUtils;
import app.util5.EventBusHelper;
import app.util5.Logger;

import app.util5.PermissionHelper;
import analytics.AnalyticsManager;
import app.clicks.ThrottledClickListener;
import config2.UserInfoCache;
import app.config.AppConfigStore;

/**
 * Acts as the PaymentView, so the show* methods below are called by the PaymentPresenter in reply
 * to its load and check requests.
 */
public class RidePassForFriendActivity extends MvpVbActivity<PaymentPresenter, ActivityRidePassForFriendBinding> implements PaymentView {

    /**
     * Refilled in place by showPasses. The checked flag on its items marks the selection, and
     * passId is used with it for getCheckedPass lookups.
     */
    public ArrayList<PassInfo> passList = new ArrayList<>();
    public FriendPassAdapter passAdapter;

    /**
     * Starts at 2. It is overwritten by the "sx_pass_type" extra and then by the selected pass's
     * own type, and is sent in the buy-step analytics.
     */
    public int passType = 2;
    /**
     * Stays -1 when no "select_duration" extra is given. It is passed to
     * PassUtils.parseDurationFromIntent when choosing the default pass.
     */
    public int selectDuration = -1;

    /**
     * Coupon state starts at -1/0/0, and resetDiscount sets the id to 0. A coupon is only deducted
     * when both the id and the amount are above zero.
     */
    public int couponDiscountId = -1;
    public double couponDiscountAmount = 0.0;
    public int couponDiscountSize = 0;

    /**
     * Kept so onDestroy can dismiss a points dialog that is still open.
     */
    public @Nullable
    PointSelectDialog optionPopup = null;
    /**
     * Set from the bottom view's confirm callback just before submitPurchase. Their product is the
     * points deduction in computePayAmount.
     */
    public int payPoints = 0;
    public double payBaseAmount = 0D;

    /**
     * Copied from the selected PassInfo in selectPass and read when the purchase bundle is built.
     */
    public double passPrice;
    public int passId;
    public int passDuration;

    public AutoRenewVM autoRenewVm;

    /**
     * Each dialog is created once, shown again on later requests, and dismissed in onStop.
     */
    public @Nullable CommonDialog2 permissionDialog;
    public @Nullable CommonDialog2 nonAwUserDialog;

    @Override
    @Nullable
    public PaymentPresenter createPresenter() {
        // The ViewModel is created before the presenter is returned, so observeViewModel sees a
        // non-null instance. Its observers follow this activity's lifecycle.
        autoRenewVm = new ViewModelProvider(this).get(AutoRenewVM.class);
        observeViewModel();
        return new PaymentPresenter(this);
    }

    @Override
    public ActivityRidePassForFriendBinding createViewBinding(LayoutInflater inflater) {
        return ActivityRidePassForFriendBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        setupPassList();
    }

    @Override
    public void initData() {
        // A throttled listener keeps repeated taps from opening the country picker more than once.
        binding.llCountryCode.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openCountryPicker();
            }
        });


        binding.ivContacts.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                requestContactPermission();
            }
        });

        // The back arrow logs an event, hides the keyboard, then closes the screen.
        binding.titlePass.setLeftOnClickListener(v -> {
            AnalyticsManager.getInstance().logEvent(hostActivity, "BICYCLE_PASS_BACK", null);
            hideSoftInput();
            finish();
        });

        PassUtils.applyCursorColor(this, binding.tvPhone);

        binding.tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Resizes on every keystroke. Empty input takes its size from the hint in
                // updatePhoneTextSize.
                String phone = s == null ? "" : s.toString();
                updatePhoneTextSize(phone);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // After each change the field is restyled, which also enables or disables confirm
                // by validity. The bottom view is then rebuilt for the current pass.
                updatePhoneStyle(phone);
                refreshSelection(false);
            }
        });

        // The bottom view's callbacks map as coded: a switch-on request opens the cancel dialog, a
        // switch-off request enables renewal, the terms click opens the coupon list, the cancel
        // click shows the rule dialog, and a tooltip dismiss opens the agreement page.
        binding.passAutoRenew.registerListener(new PassBottomAutoRenewView.PassRenewListener() {
            @Override
            public void onSwitchOnRequest() {
                showCancelAutoRenew();
            }

            @Override
            public void onSwitchOffRequest() {
                enableAutoRenew();
            }

            @Override
            public void onTermsClick() {
                openCoupons();
            }

            @Override
            public void onCancelClick() {
                showAutoRenewHelp();
            }

            @Override
            public void onTooltipDismiss() {
                agreeAutoRenew();
            }

            @Override
            public void onDetailUrlClick(String url) {
                AnywheelLinkRouter.Companion.openLink(hostActivity, 0, url, false);
            }

            @Override
            public void onPointsUseClick(int totalUsablePoints, double baseAmount, int pointsPack) {
                showOptionPopup(totalUsablePoints, baseAmount, pointsPack);
            }

            // The chosen points and base amount are stored first, because purchasePass reads them
            // through computePayAmount.
            @Override
            public void onConfirm(int payPoints, double payBaseAmount) {
                RidePassForFriendActivity.this.payPoints = payPoints;
                RidePassForFriendActivity.this.payBaseAmount = payBaseAmount;
                submitPurchase();
            }
        });
    }

    @Override
    public void initOptionalView() {
        applyToolbarStyle();
    }

    /**
     * Extras are read before the data load so selectDuration is set when showPasses picks a
     * default. The country code is filled before updatePhoneHint because the hint is chosen from
     * the country code text.
     */
    @Override
    public void onPageReady() {
        readIntentExtras();
        loadInitialData();
        fillCountryCode();
        updatePhoneHint();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no "action_bundle_data" bundle, all fields keep their defaults.
        final Bundle bundle = intent.getBundleExtra("action_bundle_data");
        if (bundle != null) {
            selectDuration = bundle.getInt("select_duration", -1);
            passType = bundle.getInt("sx_pass_type", 2);
            String fromPageType = bundle.getString("sx_pass_from_page_type", "");
            if (!TextUtils.isEmpty(fromPageType)) {
                // The pass-screen event is logged only when a source page type was supplied.
                AppEvents.passScreen(hostActivity, fromPageType, true);
            }
        }
    }

    private void fillCountryCode() {
        String countryCode = UserInfoCache.getInstance().getCc();
        // Shown with a "+" prefix, which getCountryCode strips again. The phone field is cleared
        // so the flow starts from empty input.
        binding.tvCountryCode.setText("+" + countryCode);
        binding.tvPhone.setText("");
    }

    private void setupPassList() {
        int spanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        binding.passList.setLayoutManager(layoutManager);
        // Grid of two columns. Taps reach onPassClicked by adapter position.
        passAdapter = new FriendPassAdapter(this, position -> onPassClicked(position));
        binding.passList.setAdapter(passAdapter);
    }

    private void loadInitialData() {
        // Results return through showPasses or showPassError.
        presenter.loadRidePasses(-1);
    }

    @Override
    public void showPasses(List<PassInfo> newPassList) {
        // The wrapped list replaces passList's contents. Only a non-empty list, with an adapter
        // present, gets a default selection and is pushed to the adapter.
        List<PassInfo> updatedList = PassListDataWrapHelp.wrapPassCardList(newPassList, true);
        passList.clear();
        passList.addAll(updatedList);
        if (!passList.isEmpty() && passAdapter != null) {
            selectDefaultPass();
            passAdapter.updatePassList(passList);
        }
    }

    @Override
    public void showPassError() {
    }

    /**
     * The helper returns the index to preselect from the parsed duration. Any index outside the
     * list leaves nothing selected and the bottom view untouched.
     */
    private void selectDefaultPass() {
        int targetDuration = PassUtils.parseDurationFromIntent(this, selectDuration);
        int selectedIndex = PassListDataWrapHelp.initDefaultSelectPosition(passList, targetDuration, false);
        if (selectedIndex < 0 || selectedIndex >= passList.size()) {
            return;
        }

        PassInfo passInfo = passList.get(selectedIndex);
        // The checked flag is set here only for index 0. Items at other indices keep the flag they
        // came with.
        if (selectedIndex == 0) {
            passInfo.setChecked(true);
        }
        // The bottom view is shown and any previous discount cleared before the pass fields are
        // copied.
        binding.passAutoRenew.setVisibility(View.VISIBLE);
        resetDiscount();
        selectPass(passInfo);
    }

    @Override
    public void showMobileValid() {
        // Reached after the presenter accepts the entered number. A pass with the year-pass
        // feature needs the further card-specific check, and other passes go straight to payment
        // with the entered number.
        PassInfo selectedPass = PassListDataWrapHelp.getCheckedPass(passList, passId);
        if (selectedPass == null) {
            return;
        }

        if (selectedPass.getYearPassFeature()) {
            presenter.checkMobileWithCard(passId, getCountryCode(), getPhoneNumber());
        } else {
            purchasePass(getPhoneNumber(), getCountryCode());
        }
    }

    @Override
    public void showMobileChecked() {
        String phoneNumber = getPhoneNumber();
        String countryCode = getCountryCode();

        // When AccountVerifier matches the input, the purchase is sent with empty phone and
        // country code. Otherwise the entered values are sent.
        if (AccountVerifier.matchContactInput(binding.tvCountryCode, binding.tvPhone)) {
            purchasePass("", "");
        } else {
            purchasePass(phoneNumber, countryCode);
        }
    }

    @Override
    public void showMobileConflict() {
        showNonAwUserDialog();
    }

    /**
     * Positions outside passList are ignored. Tapping the checked pass unchecks everything and
     * hides the bottom view. Tapping another pass makes it the only checked one and selects it.
     * Either way the adapter is refreshed.
     */
    private void onPassClicked(int position) {
        if (position >= passList.size()) {
            return;
        }
        if (position < 0) {
            return;
        }
        PassInfo passInfo = passList.get(position);
        if (passInfo.isChecked()) {
            for (int i = 0; i < passList.size(); i++) {
                passList.get(i).setChecked(false);
            }
            binding.passAutoRenew.setVisibility(View.GONE);
            resetPassView(0);
            resetDiscount();
        } else {
            // The discount is cleared before selection, since coupons found for the old pass do
            // not carry over.
            resetDiscount();
            logPassSelection(position);

            for (int i = 0; i < passList.size(); i++) {
                passList.get(i).setChecked(false);
            }
            passInfo.setChecked(true);
            //点击时显示
            binding.passAutoRenew.setVisibility(View.VISIBLE);
            selectPass(passInfo);
        }
        if (passAdapter != null) {
            passAdapter.updatePassList(passList);
        }
    }

    @Override
    public void showCoupons(ArrayList<CouponApplyInfo> couponList) {
        // Coupons found only set the available count. The id stays 0, so nothing is deducted until
        // the user picks a coupon from the list.
        resetDiscount();
        if (couponList != null && couponList.size() > 0) {
            couponDiscountSize = couponList.size();
            refreshSelection(false);
        }

        //显示coupon可用后，如果auto-renew显示，需要刷新组件
        int visibility = binding.passAutoRenew.getVisibility();
        if (visibility == View.VISIBLE) {
            // The helper reloads the auto-renew part only when the bottom view is showing.
            PassCardHelper.Companion.loadFriendAutoRenew(this, autoRenewVm, binding);
        }
    }

    @Override
    public void showCouponEmpty() {
        // No coupons: the discount is cleared and a visible auto-renew part is reloaded, as in
        // showCoupons.
        resetDiscount();
        int visibility = binding.passAutoRenew.getVisibility();
        if (visibility == View.VISIBLE) {
            PassCardHelper.Companion.loadFriendAutoRenew(this, autoRenewVm, binding);
        }
    }

    @Override
    public void showCouponError() {
        resetDiscount();
    }

    private void resetPassView(int position) {

    }

    private void selectPass(PassInfo item) {
        // Any auto-renew tip from the previous pass is hidden before the new pass's fields replace
        // the old ones.
        PassCardHelper.Companion.hideFriendAutoRenewTip(binding);

        passPrice = item.getPrice();
        passId = item.getId();
        passDuration = item.getDuration();
        passType = item.getType();

        // The bottom view is rebuilt with the old discount first. refreshRideCard then loads
        // coupons for the new passId, and their callbacks reset the discount.
        refreshSelection(false);
        refreshRideCard();
    }

    /**
     * Without a checked pass for passId the bottom view is hidden and the discount cleared.
     * Otherwise a PassTempInfo is built from the pass and the coupon fields and handed to the
     * bottom view.
     */
    private void refreshSelection(boolean hideKeyboard) {
        PassInfo passInfo = PassListDataWrapHelp.getCheckedPass(passList, passId);
        if (passInfo == null) {
            binding.passAutoRenew.setVisibility(View.GONE);
            resetPassView(0);
            resetDiscount();
            return;
        }

        PassTempInfo zoTemp = PassUtils.buildTempInfo(passInfo, false, couponDiscountId, couponDiscountAmount, couponDiscountSize);
        bindPassInfo(zoTemp, hideKeyboard);
    }

    private void bindPassInfo(PassTempInfo info, boolean hideKeyboard) {
        binding.passAutoRenew.setSelectPassInfoForFriend(info);
    }

    public final String getPhoneNumber() {
        Editable text = binding.tvPhone.getText();
        // Returns "" for null text and trims spaces, so " 0812 " gives "0812".
        return text == null ? "" : text.toString().trim();
    }

    private String getCountryCode() {
        String text = binding.tvCountryCode.getText().toString();
        // Every "+" is removed, so "+66" becomes "66". Text without "+" is returned unchanged.
        return text.contains("+") ? text.replace("+", "") : text;
    }

    private void refreshRideCard() {
        // Coupons are only requested while the presenter still has its view attached.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.loadCoupons(passId);
        }
    }

    private void openCoupons() {
        Bundle bundle = new Bundle();
        bundle.putInt("ride_card_id", passId);
        bundle.putInt("coupon_discount_id", couponDiscountId);
        // Request 333 comes back in onActivityResult as a chosen coupon. The current coupon id is
        // passed so the list can mark it.
        startActivityForResultIfExists(AvailableCouponsActivity.class, bundle, 333);
    }

    public final void applyToolbarStyle() {
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        companion.applyTopAndBottomBarStyleWithColor(hostActivity, binding.rootContainer, binding.rootLayout, R.color.col_fcfcfc, true);

        binding.titlePass.setBg(R.color.col_fcfcfc);
        binding.titlePass.setTitleColor(R.color.col_30355A);
        binding.titlePass.setLeftIcon(R.drawable.arrow_left_black_new_icon);
    }

    public final void updatePhoneStyle(String phoneNumber) {
        // Validation uses the country code text with its "+". Empty input gets the neutral colours
        // and the plain send tip, and confirm stays disabled.
        String countryCode = getCountryCodeText();
        if (TextUtils.isEmpty(phoneNumber)) {
            binding.slPhone.setStrokeColor(ContextCompat.getColor(this, R.color.col_CACDE3));
            binding.viewLine.setBackgroundColor(ContextCompat.getColor(this, R.color.col_CACDE3));
            binding.tvPhone.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372));
            updateSendButton(true);
            binding.passAutoRenew.setConfirmEnabled(false);
            return;
        }

        // Valid numbers get the dark stroke and text. Invalid ones get red, and both the tip and
        // the confirm button follow the result.
        boolean valid = PhoneValidator.INSTANCE.isValidPhone(this, countryCode, phoneNumber);
        if (valid) {
            binding.slPhone.setStrokeColor(ContextCompat.getColor(this, R.color.col_3D4372));
            binding.viewLine.setBackgroundColor(ContextCompat.getColor(this, R.color.col_3D4372));
            binding.tvPhone.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372));
        } else {
            binding.slPhone.setStrokeColor(ContextCompat.getColor(this, R.color.col_ff0000));
            binding.viewLine.setBackgroundColor(ContextCompat.getColor(this, R.color.col_ff0000));
            binding.tvPhone.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000));
        }

        updateSendButton(valid);
        binding.passAutoRenew.setConfirmEnabled(valid);
    }

    /**
     * When enabled, only the send text is shown. Otherwise the invalid-number text is prepended
     * with two spaces and styled as the link part in red.
     */
    public final void updateSendButton(boolean enabled) {
        if (enabled) {
            binding.tvPhoneTip.setText(getString(R.string.common_text_sendpss));
            return;
        }

        new ClickableTextBuilder.Builder(this, binding.tvPhoneTip)
                .setUnderline(false)
                .setFirstColor(R.color.col_cc0000)
                .setText(getString(R.string.common_text_validnum) + "  " + getString(R.string.common_text_sendpss))
                .setLinkText(getString(R.string.common_text_validnum))
                .build()
                .applyOneLink();
    }

    private void logPassSelection(int position) {
        if (position >= passList.size()) {
            return;
        }
        // The analytics "currency" value is taken from CityConfig.getAppVersion(), with days and
        // amount from the clicked pass.
        String currency = CityConfig.getInstance().getAppVersion();
        PassInfo passInfo = passList.get(position);
        int days = passInfo.getDuration();
        double amount = passInfo.getPrice();
        Bundle bundle = new Bundle();
        bundle.putInt("days", days);
        bundle.putDouble("amount", amount);
        bundle.putString("currency", currency);
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_BICYCLE_PASS_SELECTION_LI", bundle);
    }

    public final void updatePhoneHint() {
        String countryCodeText = getCountryCodeText();
        String tip = getString(R.string.common_text_entertendigittip);
        String normal = getString(R.string.common_text_mobnumber);
        // PhoneUtils chooses between the normal and the ten-digit hint by the country code text.
        // The size is recomputed after, since empty input is sized by its hint.
        String hint = PhoneUtils.pickByCountryCode(countryCodeText, normal, tip);
        binding.tvPhone.setHint(hint);
        updatePhoneTextSize(getPhoneNumber());
    }

    public final String getCountryCodeText() {
        return binding.tvCountryCode.getText().toString();
    }

    public final void openCountryPicker() {
        startActivityForResultIfExists(DomainFlagActivity.class, null, 111);
    }

    /**
     * Opens the system contact picker with request 222. Any exception thrown while starting it is
     * logged and does not propagate.
     */
    public final void openContactPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 222);
        } catch (Exception exception) {
            Logger.logTagged("request_album", "openImgChoose exp  ---------->" + exception.getMessage());
        }
    }

    public final void requestContactPermission() {
        // With permission already held the picker flow starts at once. Otherwise an explanation
        // dialog is shown first, reused on later taps. Only its confirm continues, and cancel does
        // nothing.
        if (PermissionHelper.hasContactsPermission(hostActivity)) {
            pickContact();
        } else {
            if (permissionDialog != null) {
                permissionDialog.show();
                return;
            }
            permissionDialog = new CommonDialog2().init(hostActivity, new CommonDialog2.CommonDialogListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            pickContact();
                        }
                    }).setTitleText(getString(R.string.common_text_requestbkaccess))
                    .setMsgText(getString(R.string.common_text_requestbktip))
                    .setCancelable(false)
                    .setCancelText(getString(R.string.common_text_notpermitted))
                    .setConfirmText(getString(R.string.common_text_permission))
                    .show();
        }
    }

    public final void pickContact() {
        // The contacts permission is requested through the base class even when held. The picker
        // opens only when the result is true.
        requestContacts(new PermissionResultListener() {
            @Override
            public void onPermissionResult(boolean result, @Nullable List<String> grantedPermissions, @Nullable List<String> deniedPermissions) {
                if (result) {
                    openContactPicker();
                }
            }
        });
    }

    public final void updatePhoneTextSize(String text) {
        // For empty input the size follows the hint: the 13sp dimension when the hint equals the
        // ten-digit tip, ignoring case, and 16sp otherwise. Any typed text uses 16sp.
        if (TextUtils.isEmpty(text)) {
            CharSequence hint = binding.tvPhone.getHint();
            String hintText = hint != null ? hint.toString() : "";
            float tipSp = getResources().getDimension(R.dimen.sp_13);
            float normalSp = getResources().getDimension(R.dimen.sp_16);
            float targetSp;
            if (TextUtils.isEmpty(hintText)) {
                targetSp = normalSp;
            } else if (hintText.equalsIgnoreCase(getString(R.string.common_text_entertendigittip))) {
                targetSp = tipSp;
            } else {
                targetSp = normalSp;
            }
            int size = DensityUtils.toPixels(this, targetSp);
            binding.tvPhone.setTextSize(size);
            return;
        }

        float spValue = getResources().getDimension(R.dimen.sp_16);
        int size = DensityUtils.toPixels(this, spValue);
        binding.tvPhone.setTextSize(size);
    }

    public final void handleCountryResult(Intent data) {
        if (data == null) {
            return;
        }
        // A result without a "country" extra yields 0 and shows "+0". The number is restyled and
        // the bottom view rebuilt for the new code.
        int countryCode = data.getIntExtra("country", 0);
        binding.tvCountryCode.setText("+" + countryCode);
        updatePhoneStyle(getPhoneNumber());
        refreshSelection(false);
    }

    public final void handleCouponResult(Intent data) {
        if (data == null) {
            return;
        }
        // Missing extras fall back to -1, 0 and 0, which computePayAmount treats as no coupon.
        couponDiscountId = data.getIntExtra("coupon_discount_id", -1);
        couponDiscountAmount = data.getDoubleExtra("coupon_discount_amount", 0d);
        couponDiscountSize = data.getIntExtra("coupon_discount_size", 0);

        refreshSelection(false);
    }

    public final void handleContactResult(Intent data) {
        PhoneValidator phoneValidator = PhoneValidator.INSTANCE;
        // The picked contact is checked against the current country code text. A null result
        // leaves the field untouched.
        ContactBean contactBean = phoneValidator.verifyContact(this, ContactReader.readContact(data, this), getCountryCodeText());
        if (contactBean == null) {
            return;
        }
        String phone = contactBean.getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            binding.tvPhone.setText("");
        } else {
            // Only the digits of the contact's number are kept, and the cursor is moved to the end
            // of the new text.
            String sanitized = DigitsExtractor.Companion.extractDigits(phone);
            binding.tvPhone.setText(sanitized);
            binding.tvPhone.setSelection(getPhoneLength());
        }
        // A valid contact also replaces the country code with its own.
        if (contactBean.getValid()) {
            binding.tvCountryCode.setText("+" + contactBean.getCc());
        }
        updatePhoneStyle(getPhoneNumber());
        refreshSelection(false);
    }

    public final int getPhoneLength() {
        Editable numberText = binding.tvPhone.getText();
        return numberText == null ? 0 : numberText.length();
    }

    private void resetDiscount() {
        // The id becomes 0 rather than -1. Both fail the greater-than-zero checks, so neither
        // counts as a coupon. The points choice is cleared too.
        couponDiscountId = 0;
        couponDiscountAmount = 0d;
        couponDiscountSize = 0;
        payPoints = 0;
        payBaseAmount = 0d;
    }

    @Override
    public void showCardLimitDialog() {
        EventBusHelper.postDefaultEvent();
    }

    private void purchasePass(String phone, String countryCode) {
        PassInfo passInfo = PassListDataWrapHelp.getCheckedPass(passList, passId);
        // The checked pass is stored in SelectedPassHolder before the payment screen opens.
        SelectedPassHolder.INSTANCE.setSelectedPass(passInfo, true);

        double couponAmount = 0D;
        // The analytics coupon amount is non-zero only when a coupon applies by the same test as
        // computePayAmount.
        if (couponDiscountId > 0 && couponDiscountAmount > 0) {
            couponAmount = couponDiscountAmount;
        }
        AppEvents.buyPassStep2(hostActivity, passType, passDuration, couponAmount, false, true);
        AnalyticsManager.getInstance().logEvent(hostActivity, "BICYCLE_PASS_SEASONPASS_PURCHASE_" + passDuration, null);
        Bundle bundle = new Bundle();
        // pay_type 3 and auto_renew_pass false are fixed for friend purchases. An empty phone and
        // code are passed through as given.
        bundle.putInt("pay_type", 3);
        bundle.putDouble("pay_amount", computePayAmount());
        bundle.putInt("ride_card_id", passId);
        bundle.putInt("ride_card_duration", passDuration);
        bundle.putString("pay_phone", phone);
        bundle.putString("pay_cc", countryCode);
        bundle.putBoolean("auto_renew_pass", false);
        bundle.putInt("charge_coupon_id", couponDiscountId);
        bundle.putInt("pay_use_yuu_pts", payPoints);
        hostActivity.startActivityIfExists(OrderPayActivity.class, bundle);
    }

    /**
     * The deduction is payBaseAmount times payPoints, plus the coupon amount when both coupon id
     * and amount are positive. It is subtracted from passPrice and any result at or below zero
     * becomes 0. Example: price 100, base 0.5, 20 points and a coupon of 15 give 10 + 15 = 25 and
     * a payment of 75. Without the coupon it is 90.
     */
    private double computePayAmount() {
        if (couponDiscountId <= 0 || couponDiscountAmount <= 0) {
            double yuuPoint = NumberUtils.multiplyNonNegative(payBaseAmount, payPoints);
            double afterAmount = NumberUtils.subtractNonNegative(passPrice, yuuPoint);
            if (afterAmount <= 0) {
                afterAmount = 0;
            }
            return afterAmount;
        } else {
            double couponPoint = NumberUtils.multiplyNonNegative(payBaseAmount, payPoints);
            couponPoint = NumberUtils.add2(couponPoint, couponDiscountAmount);
            double afterAmount = NumberUtils.subtractNonNegative(passPrice, couponPoint);
            if (afterAmount <= 0) {
                afterAmount = 0;
            }
            return afterAmount;
        }
    }

    @Override
    public void showEmailDiscount(boolean emptyDiscount) {

    }

    @Override
    public void showRewardInfo(String url) {

    }

    @Override
    public void showPayResult(OmisePayInfo payInfo) {

    }

    @Override
    public void showPayError() {

    }

    @Override
    public void showOmisePayInfo(OmisePayInfo payInfo) {

    }

    @Override
    public void showRetryOption() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled: 111 from the country picker, 222 from contacts, 333
        // from coupons. The hint is refreshed after 111 and 222 because both can change the
        // country code.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            handleCountryResult(data);
            updatePhoneHint();
        } else if (requestCode == 222 && resultCode == RESULT_OK) {
            handleContactResult(data);
            updatePhoneHint();
        } else if (requestCode == 333 && resultCode == RESULT_OK) {
            handleCouponResult(data);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, and any open points dialog is
        // dismissed afterwards.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
        if (optionPopup != null) {
            optionPopup.dismiss();
            optionPopup = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dialogs are dismissed but the references kept, so the next request shows the same
        // instance.
        if (permissionDialog != null) {
            permissionDialog.dismissDialog();
        }

        if (nonAwUserDialog != null) {
            nonAwUserDialog.dismissDialog();
        }
    }

    private void observeViewModel() {
        // The ViewModel's loading signals drive the progress UI. A successful cancel hides the
        // auto-renew tip.
        if (autoRenewVm == null) {
            return;
        }
        autoRenewVm.getShowPb().observe(this, s -> {
            showDialog(s);
        });

        autoRenewVm.getHidePb().observe(this, aBoolean -> {
            hideProgress();
        });

        autoRenewVm.getCancelSuccess().observe(this, aBoolean -> {
            PassCardHelper.Companion.hideFriendAutoRenewTip(binding);
        });
    }

    private void showOptionPopup(int totalUsablePoints, double baseAmount, int pointsPack) {
        // The points dialog is built from the values the bottom view reported. The chosen index is
        // sent back to the bottom view through the helper.
        optionPopup =
                new PointSelectDialog(this, selectIndex -> {
                    PassCardHelper.Companion.updateFriendAutoRenewPoints(binding, selectIndex);
                }).build(totalUsablePoints, baseAmount, pointsPack).setCancelable(true).show();
    }

    private void agreeAutoRenew() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "BICYCLE_PASS_AUTORNEW_AGREE", null);
        // Nothing opens when no auto-renewal URL is configured.
        String agreeUrl = AppConfigStore.getInstance().getAutoRenewalUrl();
        if (TextUtils.isEmpty(agreeUrl)) {
            return;
        }
        Navigator.openWebViewIfOnline(hostActivity, "", agreeUrl);
    }

    private void showAutoRenewHelp() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "BICYCLE_PASS_AUTORNEW_HELP", null);
        // A rule dialog that cannot be dismissed by tapping outside.
        new PassAutoRenewRuleDialog()
                .build(hostActivity)
                .setCancelable(false)
                .show();
    }

    private void showCancelAutoRenew() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_BTU_AUTORNEW", null);
        // Confirming turns the renew switch off for the selected pass and rebuilds the bottom
        // view. Cancel only logs.
        new CancelAutoRenewDialog()
                .init(hostActivity, new CancelAutoRenewDialog.CancelAutoRenewCallback() {
                    @Override
                    public void onConfirm() {
                        AnalyticsManager.getInstance().logEvent(RidePassForFriendActivity.this.hostActivity, "OFFAUTORNEWPOPUP_CONFIRM", null);
                        //no auto renew
                        PassListDataWrapHelp.updateRenewSwitchStatus(passList, false, passId);
                        refreshSelection(true);
                    }

                    @Override
                    public void onCancel() {
                        AnalyticsManager.getInstance().logEvent(RidePassForFriendActivity.this.hostActivity, "OFFAUTORNEWPOPUP_CANCEL", null);
                    }
                }).setCancelable(false).show();
    }

    private void enableAutoRenew() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_BTU_AUTORNEW", null);
        // Turns the renew switch on for the selected pass in passList, then rebuilds the bottom
        // view from it.
        PassListDataWrapHelp.updateRenewSwitchStatus(passList, true, passId);
        refreshSelection(true);
    }

    private void submitPurchase() {
        // When AccountVerifier matches the input, a year-feature pass is checked with the raw
        // field text and other passes go to payment with empty phone and code. Otherwise the
        // presenter checks the number, and its reply arrives in showMobileValid or
        // showMobileConflict.
        if (AccountVerifier.matchContactInput(binding.tvCountryCode, binding.tvPhone)) {
            PassInfo selectedPass = PassListDataWrapHelp.getCheckedPass(passList, passId);
            if (selectedPass == null) {
                return;
            }
            if (selectedPass.getYearPassFeature()) {
                presenter.checkMobileWithCard(passId, getCountryCode(), binding.tvPhone.getText().toString());
                return;
            }
            purchasePass("", "");
            return;
        }
        presenter.checkMobile(getCountryCode(), getPhoneNumber());
    }

    /**
     * Reached when the presenter reports a conflict. Continuing follows the same year-pass branch
     * as showMobileValid, and "think again" does nothing.
     */
    public final void showNonAwUserDialog() {
        String message = getString(R.string.common_text_nonawusertip);
        if (nonAwUserDialog != null) {
            nonAwUserDialog.setMsgText(message).show();
            return;
        }
        nonAwUserDialog = new CommonDialog2()
                .init(hostActivity, new CommonDialog2.CommonDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        PassInfo selectedPass = PassListDataWrapHelp.getCheckedPass(passList, passId);
                        if (selectedPass == null) {
                            return;
                        }
                        if (selectedPass.getYearPassFeature()) {
                            presenter.checkMobileWithCard(passId, getCountryCode(), getPhoneNumber());
                        } else {
                            purchasePass(getPhoneNumber(), getCountryCode());
                        }
                    }
                })
                .setTitleText("")
                .setMsgText(message)
                .setCancelable(false)
                .setCancelText(getString(R.string.common_text_thinkagain))
                .setConfirmText(getString(R.string.common_text_continue))
                .show();
    }
}
