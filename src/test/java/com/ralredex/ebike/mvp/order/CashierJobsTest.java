package com.ralredex.ebike.mvp.order;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.mvp.order.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.HostPassGuideActivity;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.LinePayWebViewActivity;
import com.ralredex.ebike.mvp.checkout.CheckoutPayActivity;
import com.ralredex.ebike.mvp.checkout.CheckoutWebviewActivity;
import com.ralredex.ebike.mvp.paynow.PayNowPayActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvp.wallet.WalletJobsTest;
import com.ralredex.ebike.mvvm.ui.pay.LinePromptPayActivity;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;
import com.ralredex.ebike.stub.GatewayServer;

import co.omise.android.ui.AuthorizingPaymentActivity;

import com.facebook.internal.FacebookInitProvider;

import app.common.CityConfig;
import app.config.AppConfigStore;
import app.storage2.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 26: pay at the cashier; the result screen; a card payment left to the bank's check. */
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
        SignedIn.phone("81000026");
        WalletJobsTest.redeemTopUpCode("TOPUP26", 50);
        Bundle pass = new Bundle();
        pass.putInt("pay_type", 3);
        pass.putDouble("pay_amount", 36.0);
        pass.putInt("ride_card_id", 3);
        pass.putInt("ride_card_duration", 30);
        OrderPayActivity cashier = open(OrderPayActivity.class, pass);
        payFromBalance(cashier);

        ChargeResultActivity result = next(cashier, ChargeResultActivity.class);
        assertTrue(result.getIntent().getBundleExtra("action_bundle_data").getBoolean("charge_result"));
        assertTrue(result.getBindingX().tvChargeResult.getText().toString().contains("36.00"));
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        waitFor(() -> wallet.getBindingX().tvBalanceAmount.getText().toString().contains("14.00"));
    }

    /** The app started by a returning user: home loads the config of the region that the last run detected, which takes cards. */
    public static void startedWhereCardsPay() throws InterruptedException {
        // As at the app's start on a device: the Facebook SDK's init provider (Robolectric creates none), whose logger a paid charge's result uses.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        AppOpened.home(null);
        waitFor(() -> AppConfigStore.getInstance().isCheckoutPayEnable());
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
        startedWhereCardsPay();
        Bundle topUp = new Bundle();
        topUp.putInt("pay_type", 2);
        topUp.putDouble("pay_amount", 20.0);
        OrderPayActivity cashier = open(OrderPayActivity.class, topUp);
        Intent bank = opened(payWithNewCard(cashier, "tok_126"));
        assertEquals(CheckoutWebviewActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra("web_view_url").contains("/3ds/"));

        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        Rides.settle(1000);
        String balance = wallet.getBindingX().tvBalanceAmount.getText().toString();
        assertTrue(balance, balance.contains("0.00") && !balance.contains("20.00"));
    }

    /** A top-up of 20 in this region at the cashier, confirmed with the way of this label. */
    private static OrderPayActivity topUpWith(String region, int label) throws Exception {
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), region);
        AppOpened.home(null);
        waitFor(() -> AppConfigStore.getInstance().isLinePayEnable());
        CityConfig.getInstance().setRegion(region);
        Bundle topUp = new Bundle();
        topUp.putInt("pay_type", 2);
        topUp.putDouble("pay_amount", 20.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("action_bundle_data", topUp);
        OrderPayActivity cashier = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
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
}
