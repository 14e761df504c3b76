/*
 * Drives wallet flows end to end on Robolectric with the stub gateway. Each test signs in, seeds
 * the gateway (a redeem code, a balance, a paid deposit, or card payments that succeed), starts
 * home through Screens for a region, and moves from screen to screen with Screens.next or
 * CashierJobsTest's helpers. Balances and rows are checked by waiting on the text the screens
 * show, so each check lasts until the gateway's reply has arrived. The shadow clock is moved
 * forward before taps on throttled buttons. Card payments are made to succeed only around the one
 * payment that needs it.
 */
package com.ralredex.ebike.mvp.wallet;

import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.CapitalDetailActivity;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.checkout.CheckoutPayActivity;
import com.ralredex.ebike.mvp.order.CashierJobsTest;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;
import com.ralredex.ebike.mvvm.ui.wallet.ChargeBalanceForOthersActivity;
import com.ralredex.ebike.protablebattery.activity.CdbRefundDepositResultActivity;
import com.ralredex.ebike.mvvm.ui.balnace.TopUpCodeActivity;
import com.ralredex.ebike.mvvm.ui.fund.TransactionDetailsActivity;
import com.ralredex.ebike.mvvm.ui.mothbill.MothsBillActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.config.AppConfigStore;

import config2.UserInfoCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Top up, the wallet (statements, the power-bank deposit's refund) and the top-up code. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @BeforeClass
    public static void gateway() {
        // Started once for the class; every test in it talks to this one gateway.
        GatewayServer.start();
    }

    @Test
    public void aTopUpCodeShowsInTheWalletBalanceAndItsStatement() throws Exception {
        // Each test here signs in a number that no other test in this class uses.
        SignedIn.phone("81000028");
        // An operator's top-up code, whose link starts the app on its code screen.
        GatewayServer.issueRedeemCode("topup", "TOPUP28", 50);
        // The link carries the code in lowercase, "topup28", and the field below must show
        // "TOPUP28", the code as it was issued.
        HostActivity home = Screens.home("anywheel", "anywheel://redeemcredits?code=topup28");
        TopUpCodeActivity code = next(home, TopUpCodeActivity.class);
        assertEquals("TOPUP28", code.getBindingX().etPromoCode.getText().toString());
        // Its scan button opens the scanner for a top-up code.
        Camera.allow();
        // Moves the clock past the scan button's throttle window; Robolectric's clock starts near
        // 0, as noted further down.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(code.getBindingX().ivScanCps);
        // The scanner is opened with scan type 10; the test stays on the code screen without
        // scanning, and confirm redeems the code already in the field.
        assertEquals(10, Rides.started(code, CaptureActivity.class).getBundleExtra("action_bundle_data").getInt("scan_qr_type"));
        Touch.tap(code.getBindingX().btnConfirm);
        // Boolean.TRUE.equals also covers the null value seen before the reply arrives.
        waitFor(() -> Boolean.TRUE.equals(code.getViewModel().getRechargeResult().getValue()));

        MyWalletActivity wallet = Screens.wallet(home);
        // The wallet is opened anew from home; the issued 50 must show as "50.00".
        waitFor(() -> wallet.getBindingX().tvBalanceAmount.getText().toString().contains("50.00"));
        Touch.tap(wallet.getBindingX().llTrans);
        CapitalDetailActivity statements = next(wallet, CapitalDetailActivity.class);
        // One statement row is expected: the redeemed 50.
        waitFor(() -> statements.chargeFragment.listView.getCount() == 1);

        ListView rows = statements.chargeFragment.listView;
        // A ListView has child rows only after a layout pass, so waitFor keeps trying until the
        // first row exists and then returns it.
        Touch.tap(waitFor(() -> rows.getChildAt(0)).findViewById(R.id.ll_show_order));
        TransactionDetailsActivity detail = next(statements, TransactionDetailsActivity.class);
        waitFor(() -> detail.getBindingX().payAmountText.getText().toString().contains("50.00"));
        // Its copy puts the trade number on the clipboard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(detail.getBindingX().copyIcon);
        ClipboardManager clipboard = detail.getSystemService(ClipboardManager.class);
        // The clipboard's first item must match the trade number shown on the detail screen.
        assertEquals(detail.getBindingX().tradeNoText.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Its save keeps a picture of the receipt, named after the trade number, in the gallery.
        Touch.tap(detail.getBindingX().saveLayout);
        waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            // The Toast's message view holds a CharSequence, so contentEquals compares it with the
            // saved-text string.
            return toast != null && detail.getString(R.string.common_text_savesucess)
                    .contentEquals(((TextView) toast.getView().findViewById(android.R.id.message)).getText());
        });
        // A LIKE pattern of the trade number followed by "%.jpg" finds gallery images whose names
        // start with that number; exactly one must exist.
        try (Cursor saved = detail.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DISPLAY_NAME}, MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?",
                new String[] {detail.getBindingX().tradeNoText.getText() + "%.jpg"}, null)) {
            assertEquals(1, saved.getCount());
        }

        // The wallet's monthly bills row opens the monthly bills.
        Touch.tap(wallet.getBindingX().llMothTrans);
        // The return value is unused; next serves only to check which screen the tap opened.
        next(wallet, MothsBillActivity.class);
    }

    @Test
    public void thePowerBankDepositIsRefundedFromTheWallet() throws Exception {
        String token = SignedIn.phone("81000039").getToken();
        // Tops up 20 and pays the power-bank deposit from that balance, so the wallet's deposit
        // button should then offer a refund.
        Rides.topUp(token, 20);
        Rides.call("POST", "cdb/payDepositByBalance", token, "{}");
        HostActivity home = Screens.home("anywheel", null);
        // Waits until the loaded config has the power-bank feature on before the wallet is opened.
        waitFor(() -> AppConfigStore.getInstance().isCdbFeature());
        MyWalletActivity wallet = Screens.wallet(home);
        waitFor(() -> wallet.getBindingX().btnCdbDepositPay.getText().toString().equals(wallet.getString(R.string.common_text_refun)));
        // A device's clock is far past the buttons' throttle windows; Robolectric's starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(wallet.getBindingX().llCdbDeposit);
        // Two dialogs come in turn: the first offers the refund, the second confirms it.
        Touch.tap(Rides.dialogWith(R.id.tv_refund_deposit).findViewById(R.id.tv_refund_deposit));
        Touch.tap(Rides.dialogWith(R.id.tv_refund).findViewById(R.id.tv_refund));
        next(wallet, CdbRefundDepositResultActivity.class);

        MyWalletActivity after = Screens.wallet(home);
        // Expects the balance to read 20.00 again, the amount that was topped up before the
        // deposit was paid.
        waitFor(() -> after.getBindingX().tvBalanceAmount.getText().toString().contains("20.00"));
    }

    @Test
    public void toppingUpFromTheWalletOpensTheCashierForTheEnteredAmount() throws Exception {
        SignedIn.phone("81000024");
        MyWalletActivity wallet = Screens.wallet(Screens.home("anywheel", null));
        // Waits until the user cache holds the recharge rule before the top-up button is tapped.
        waitFor(() -> UserInfoCache.getInstance().getRechargeRule() != null);
        Touch.tap(wallet.getBindingX().btnBalancePay);
        BalanceChargeActivity page = next(wallet, BalanceChargeActivity.class);
        page.getBindingX().etMoney.setText("20");
        Touch.tap(page.getBindingX().btnPay);
        Bundle pay = next(page, OrderPayActivity.class).getIntent().getBundleExtra("action_bundle_data");
        assertEquals(2, pay.getInt("pay_type"));
        // The typed "20" must arrive at the cashier as 20.0 under pay_amount.
        assertEquals(20.0, pay.getDouble("pay_amount"), 0.001);
    }

    @Test
    public void aTopUpForAFriendRaisesTheFriendsBalance() throws Exception {
        SignedIn.phone("81000124");
        // The friend's number, 81000124, is signed in first so that the account exists; 81000224
        // is signed in last, so the app pays as 81000224.
        SignedIn.phone("81000224");
        // A restart loads the stored region, and with it its strategy (who may be charged for).
        RegionConfigManager.getInstance().strategy = null;
        HostActivity home = Screens.home("anywheel", null);
        waitFor(() -> AppConfigStore.getInstance().isCheckoutPayEnable());
        MyWalletActivity wallet = Screens.wallet(home);
        waitFor(() -> UserInfoCache.getInstance().getRechargeRule() != null);
        Touch.tap(wallet.getBindingX().btnBalancePay);
        BalanceChargeActivity page = CashierJobsTest.shown(wallet, BalanceChargeActivity.class);
        Touch.tap(page.getBindingX().giftFriend);
        ChargeBalanceForOthersActivity gift = CashierJobsTest.shown(page, ChargeBalanceForOthersActivity.class);
        gift.getBindingX().etMoney.setText("20");
        gift.getBindingX().tvPhone.setText("81000124");
        Touch.tap(gift.getBindingX().btnPay);
        Intent order = CashierJobsTest.opened(gift);

        // The friend's number goes with the order; a card the bank settles pays it.
        assertEquals("81000124", order.getBundleExtra("action_bundle_data").getString("pay_phone"));
        OrderPayActivity cashier = Robolectric.buildActivity(OrderPayActivity.class, order).setup().get();
        // Turned on only for this card payment and turned off again once the result screen has
        // been opened.
        GatewayServer.setPaymentsSucceed(true);
        CashierJobsTest.choose(cashier, cashier.getString(R.string.common_text_creditcard));
        Touch.tap(cashier.binding.confirmButton);
        CheckoutPayActivity card = CashierJobsTest.shown(cashier, CheckoutPayActivity.class);
        // Registers the card's token on the gateway before the form is submitted.
        GatewayServer.tokenizeCard("tok_224", "Visa", "4242", "fp224");
        card.binding.cardNameCoCard.setText("Ann Lee");
        card.binding.cardNumCoCard.setText("4242424242424242");
        card.binding.cardExpDateCoCard.setText("12/30");
        card.binding.cardCvcCoCard.setText("123");
        Touch.tap(card.binding.btnCommitCoCard);
        Intent result = CashierJobsTest.opened(card);
        GatewayServer.setPaymentsSucceed(false);
        assertEquals(ChargeResultActivity.class.getName(), result.getComponent().getClassName());
        // charge_result true means the result page reports a successful charge.
        assertTrue(result.getBundleExtra("action_bundle_data").getBoolean("charge_result"));
        // The result page shows the amount that the card payment answered.
        assertEquals(20.0, result.getBundleExtra("action_bundle_data").getDouble("charge_amount"), 0.001);

        // The friend, signed in on the app's next start, sees it in the wallet.
        SignedIn.phone("81000124");
        // The friend had no balance before, so "20.00" can only come from this top-up.
        MyWalletActivity friends = Screens.wallet(Screens.home("anywheel", null));
        waitFor(() -> friends.getBindingX().tvBalanceAmount.getText().toString().contains("20.00"));
    }
}
