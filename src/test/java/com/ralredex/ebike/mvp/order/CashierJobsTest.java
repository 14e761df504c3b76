package com.ralredex.ebike.mvp.order;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.HostPassGuideActivity;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.LinePayWebViewActivity;
import com.ralredex.ebike.mvp.checkout.CheckoutPayActivity;
import com.ralredex.ebike.mvp.checkout.CheckoutWebviewActivity;
import com.ralredex.ebike.mvp.paynow.PayNowPayActivity;
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity;
import com.ralredex.ebike.mvp.passcard.PassJobsTest;
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.pay.LinePromptPayActivity;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;
import com.ralredex.ebike.stub.GatewayServer;

import co.omise.android.ui.AuthorizingPaymentActivity;

import com.facebook.internal.FacebookInitProvider;

import app.common.CityConfig;
import app.config.AppConfigStore;

import config2.UserInfoCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Pay at the cashier; the result screen; a card payment left to the bank's check. */
@RunWith(RobolectricTestRunner.class)
public class CashierJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    /** Taps the pay way whose row shows this label. */
    public static void choose(OrderPayActivity cashier, String label) throws InterruptedException {
        RecyclerView ways = cashier.binding.payWaysRecycler;
        Touch.tap(waitFor(() -> {
            for (int i = 0; i < ways.getChildCount(); i++) {
                View row = ways.getChildAt(i);
                if (label.contentEquals(((TextView) row.findViewById(R.id.cb_msg_top)).getText())) {
                    return row.findViewById(R.id.ll_content);
                }
            }
            return null;
        }));
    }

    /** Pays from the balance: its row chosen, the pay confirmed, the cashier closes once the gateway took it. */
    public static void payFromBalance(OrderPayActivity cashier) throws InterruptedException {
        choose(cashier, cashier.getString(R.string.common_text_balance));
        Touch.tap(cashier.binding.confirmButton);
        waitFor(cashier::isFinishing);
    }

    @Test
    public void aBalancePaymentBuysThePassAndLowersTheBalance() throws Exception {
        Rides.topUp(SignedIn.phone("81000026").getToken(), 50);
        // From the app's start: the 30-day pass chosen on the pass page that home's pass entry opens, then Pay.
        HostActivity home = Screens.home("anywheel", null);
        JustScootPassActivity page = PassJobsTest.passPage(home);
        PassJobsTest.choose(page, 30);
        Touch.tap(page.findViewById(R.id.tv_pay));
        OrderPayActivity cashier = next(page, OrderPayActivity.class);
        payFromBalance(cashier);

        ChargeResultActivity result = next(cashier, ChargeResultActivity.class);
        assertTrue(result.getIntent().getBundleExtra("action_bundle_data").getBoolean("charge_result"));
        assertTrue(result.getBindingX().tvChargeResult.getText().toString().contains("36.00"));
        MyWalletActivity wallet = Screens.wallet(home);
        waitFor(() -> wallet.getBindingX().tvBalanceAmount.getText().toString().contains("14.00"));
    }

    /** The app started by a returning user: home loads the config of the region that the last run detected, which takes cards. */
    public static HostActivity startedWhereCardsPay() throws InterruptedException {
        // As at the app's start on a device: the Facebook SDK's init provider (Robolectric creates none), whose logger a paid charge's result uses.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        HostActivity home = Screens.home("anywheel", null);
        waitFor(() -> AppConfigStore.getInstance().isCheckoutPayEnable());
        return home;
    }

    /** The cashier for a top-up of this amount, as the wallet's top-up opens it: the amount typed, then Pay. */
    private static OrderPayActivity topUp(HostActivity home, String amount) throws InterruptedException {
        MyWalletActivity wallet = Screens.wallet(home);
        waitFor(() -> UserInfoCache.getInstance().getRechargeRule() != null);
        Touch.tap(wallet.getBindingX().btnBalancePay);
        BalanceChargeActivity page = next(wallet, BalanceChargeActivity.class);
        page.getBindingX().etMoney.setText(amount);
        Touch.tap(page.getBindingX().btnPay);
        return next(page, OrderPayActivity.class);
    }

    /** Pays by card with no saved card yet: the new-card page, whose card (this token) the provider tokenizes. */
    private static CheckoutPayActivity payWithNewCard(OrderPayActivity cashier, String token) throws Exception {
        choose(cashier, cashier.getString(R.string.common_text_creditcard));
        Touch.tap(cashier.binding.confirmButton);
        CheckoutPayActivity card = shown(cashier, CheckoutPayActivity.class);
        GatewayServer.tokenizeCard(token, "Visa", "4242", "fp" + token);
        card.binding.cardNameCoCard.setText("Ann Lee");
        card.binding.cardNumCoCard.setText("4242424242424242");
        card.binding.cardExpDateCoCard.setText("12/30");
        card.binding.cardCvcCoCard.setText("123");
        Touch.tap(card.binding.btnCommitCoCard);
        return card;
    }

    /** Pays by a new card that the bank settles (this test's own call); the paid charge's result page. */
    public static ChargeResultActivity payByCard(OrderPayActivity cashier, String token) throws Exception {
        GatewayServer.setPaymentsSucceed(true);
        try {
            ChargeResultActivity result = next(payWithNewCard(cashier, token), ChargeResultActivity.class);
            assertTrue(result.getIntent().getBundleExtra("action_bundle_data").getBoolean("charge_result"));
            return result;
        } finally {
            GatewayServer.setPaymentsSucceed(false);
        }
    }

    @Test
    public void aCardTopUpWaitsForTheBanksCheckAndStaysUnpaid() throws Exception {
        SignedIn.phone("81000126");
        HostActivity home = startedWhereCardsPay();
        OrderPayActivity cashier = topUp(home, "20");
        Intent bank = opened(payWithNewCard(cashier, "tok_126"));
        assertEquals(CheckoutWebviewActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra("web_view_url").contains("/3ds/"));

        MyWalletActivity wallet = Screens.wallet(home);
        Rides.settle(1000);
        String balance = wallet.getBindingX().tvBalanceAmount.getText().toString();
        assertTrue(balance, balance.contains("0.00") && !balance.contains("20.00"));
    }

    /** A top-up of 20 in this region at the cashier, confirmed with the way of this label. */
    private static OrderPayActivity topUpWith(String region, int label) throws Exception {
        HostActivity home = Screens.home(region, null);
        waitFor(() -> AppConfigStore.getInstance().isLinePayEnable());
        CityConfig.getInstance().setRegion(region);
        OrderPayActivity cashier = topUp(home, "20");
        choose(cashier, cashier.getString(label));
        Touch.tap(cashier.binding.confirmButton);
        return cashier;
    }

    /** The screen that this one opened. */
    public static Intent opened(Activity from) throws Exception {
        // The passes' first-use guide, which home opens once for a signed-in user, is passed over.
        return waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            return next != null && HostPassGuideActivity.class.getName().equals(next.getComponent().getClassName()) ? null : next;
        });
    }

    /** The screen that this one opened, of this class. */
    public static <T extends Activity> T shown(Activity from, Class<T> screen) throws Exception {
        Intent intent = opened(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aLinePromptPayTopUpShowsItsQrCode() throws Exception {
        SignedIn.phone("81000326");
        Intent qr = opened(topUpWith("thailand", R.string.common_text_promptpay));
        assertEquals(LinePromptPayActivity.class.getName(), qr.getComponent().getClassName());
        assertTrue(qr.getBundleExtra("action_bundle_data").getString("line_trade_qrcode").endsWith("|20.0"));
    }

    @Test
    public void aLinePayTopUpOpensTheWalletsPage() throws Exception {
        SignedIn.phone("81000426");
        Intent page = opened(topUpWith("thailand", R.string.common_text_linepay));
        assertEquals(LinePayWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBundleExtra("action_bundle_data").getString("web_view_url").contains("/pay/"));
    }

    @Test
    public void aPayNowTopUpAsksForTheBankThenShowsThePayNowQrCode() throws Exception {
        SignedIn.phone("81000526");
        OrderPayActivity cashier = topUpWith("anywheel", R.string.common_text_paynw);
        // The banks' sheet: the config offers PayNow's other banks alone, already chosen.
        Dialog banks = Rides.dialogWith(R.id.recycle_payways);
        Touch.tap(banks.findViewById(R.id.btn_pay));
        Intent qr = opened(cashier);
        assertEquals(PayNowPayActivity.class.getName(), qr.getComponent().getClassName());
        assertTrue(qr.getBundleExtra("action_bundle_data").getString("qr_code_data").endsWith("|20.0"));
    }

    @Test
    public void aPayNowQrCodePausedForAPromptStillFindsThePayment() throws Exception {
        SignedIn.phone("81000826");
        GatewayServer.setPaymentsSucceed(true);
        try {
            OrderPayActivity cashier = topUpWith("anywheel", R.string.common_text_paynw);
            Touch.tap(Rides.dialogWith(R.id.recycle_payways).findViewById(R.id.btn_pay));
            ActivityController<PayNowPayActivity> qr = Robolectric.buildActivity(PayNowPayActivity.class, opened(cashier)).setup();
            // A prompt over the screen (the save button's storage permission) pauses it; the user comes back.
            qr.pause().resume();
            Rides.settle(6000);
            assertEquals(ChargeResultActivity.class.getName(), opened(qr.get()).getComponent().getClassName());
        } finally {
            GatewayServer.setPaymentsSucceed(false);
        }
    }

    @Test
    public void anAlipayPlusTopUpAsksForTheWalletThenOpensItsAuthorization() throws Exception {
        SignedIn.phone("81000626");
        OrderPayActivity cashier = topUpWith("thailand", R.string.common_text_alipa);
        // The wallets' sheet, the first already chosen.
        Dialog wallets = Rides.dialogWith(R.id.recycle_payways);
        Touch.tap(wallets.findViewById(R.id.btn_pay));
        Intent wallet = opened(cashier);
        assertEquals(AuthorizingPaymentActivity.class.getName(), wallet.getComponent().getClassName());
        assertTrue(wallet.getStringExtra("AuthorizingPaymentURLVerifier.authorizedURL").contains("/pay/"));
    }

    @Test
    public void aTrueMoneyNumberTypedThenDeletedCannotBeConfirmed() throws Exception {
        SignedIn.phone("81000726");
        topUpWith("thailand", R.string.common_text_trueMoney);
        Dialog number = Rides.dialogWith(R.id.et_num);
        EditText field = number.findViewById(R.id.et_num);
        field.setText("0812345678");
        field.setText("");
        Touch.tap(number.findViewById(R.id.btn_ok));
        // The sheet still asks for the number: no payment goes out without one.
        assertTrue(number.isShowing());
    }
}
