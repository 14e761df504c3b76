package com.ralredex.ebike.mvp.passcard;

import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.mvp.order.Screens.open;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.mvp.order.CashierJobsTest;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvvm.ui.coupon.AvailableCouponsActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.coupon.CouponsHisActivity;
import com.ralredex.ebike.mvvm.ui.invite.CouponJobsTest;
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity;
import com.ralredex.ebike.mvvm.ui.card.redeem.PassCodeActivity;
import com.ralredex.ebike.mvvm.ui.pass.PassDetailActivity;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.storage2.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Jobs 22 and 23: buy a pass; my pass, purchase history, redeem a pass code. */
@RunWith(RobolectricTestRunner.class)
public class PassJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    @Test
    public void buyingAPassHandsTheChosenPassToTheCashier() throws Exception {
        SignedIn.phone("81000022");
        // From the app's start: home's pass entry, the 30-day pass chosen on the pass page, Pay.
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity home = AppOpened.home(null).get();
        AppOpened.closeUpdatePrompt(home);
        Touch.tap(home.findViewById(R.id.ll_pass_enter));
        JustScootPassActivity page = next(home, JustScootPassActivity.class);
        RecyclerView passes = page.binding.passList;
        waitFor(() -> passes.getAdapter().getItemCount() == 3);
        int thirty = waitFor(() -> {
            for (int i = 0; i < page.passList.size(); i++) {
                if (page.passList.get(i).getDuration() == 30) return i;
            }
            return null;
        });
        Touch.tap(waitFor(() -> passes.findViewHolderForAdapterPosition(thirty)).itemView.findViewById(R.id.ll_pass_root));

        Touch.tap(page.findViewById(R.id.tv_pay));
        OrderPayActivity cashier = next(page, OrderPayActivity.class);
        Bundle pay = cashier.getIntent().getBundleExtra("action_bundle_data");
        assertEquals(3, pay.getInt("pay_type"));
        assertEquals(3, pay.getInt("ride_card_id"));
        assertEquals(30, pay.getInt("ride_card_duration"));
        assertEquals(36.0, pay.getDouble("pay_amount"), 0.001);
    }

    @Test
    public void aCouponChosenForThePassLowersTheAmountToPayAndIsUsed() throws Exception {
        Rides.topUp(SignedIn.phone("81000122").getToken(), 31);
        CouponJobsTest.redeemPromoCode("PROMO22", 5);
        Bundle extras = new Bundle();
        extras.putInt("select_duration", 30);
        extras.putInt("select_duration_adapter_type", 2);
        JustScootPassActivity page = open(JustScootPassActivity.class, extras);
        waitFor(() -> page.binding.passList.getAdapter().getItemCount() == 3);

        chooseTheCoupon(page);
        Touch.tap(page.findViewById(R.id.tv_pay));
        OrderPayActivity cashier = next(page, OrderPayActivity.class);
        Bundle pay = cashier.getIntent().getBundleExtra("action_bundle_data");
        assertEquals(31.0, pay.getDouble("pay_amount"), 0.001);
        assertTrue(pay.getInt("charge_coupon_id") > 0);

        // Paid from the balance: the coupon is used, so my coupons' history (its own tab, with no partner deals) shows it.
        CashierJobsTest.payFromBalance(cashier);
        CouponsHisActivity history = CouponJobsTest.history();
        RecyclerView used = waitFor(() -> history.getAnyFragment().getView() == null ? null
                : history.getAnyFragment().getView().findViewById(R.id.recycle_view));
        waitFor(() -> used.getAdapter() != null && used.getAdapter().getItemCount() == 1 && used.getChildCount() == 1);
    }

    /** The pass page's coupon row: the one coupon of the user's, chosen. */
    private static void chooseTheCoupon(JustScootPassActivity page) throws InterruptedException {
        Touch.tap(page.findViewById(R.id.ll_coupon_discount));
        // Taken off the started screens too, so that a later "screen opened next" is not this one.
        AvailableCouponsActivity coupons = next(page, AvailableCouponsActivity.class);
        RecyclerView list = coupons.getBindingX().recycleView;
        waitFor(() -> list.getChildCount() == 1);
        Touch.tap(list.getChildAt(0).findViewById(R.id.ll_root));
        shadowOf(page).receiveResult(coupons.getIntent(), Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    }

    @Test
    public void aPassPaidByCardWithOrWithoutACouponIsChargedItsPriceLessTheCoupon() throws Exception {
        for (int coupon : new int[]{0, 5}) {
            SignedIn.phone("8100" + coupon + "522");
            if (coupon > 0) {
                CouponJobsTest.redeemPromoCode("PROMO522", coupon);
            }
            CashierJobsTest.startedWhereCardsPay();
            Bundle extras = new Bundle();
            extras.putInt("select_duration", 30);
            extras.putInt("select_duration_adapter_type", 2);
            JustScootPassActivity page = open(JustScootPassActivity.class, extras);
            waitFor(() -> page.binding.passList.getAdapter().getItemCount() == 3);
            if (coupon > 0) {
                chooseTheCoupon(page);
            }
            Touch.tap(page.findViewById(R.id.tv_pay));
            ChargeResultActivity result = CashierJobsTest.payByCard(next(page, OrderPayActivity.class), "tok_" + coupon + "522");
            assertTrue(result.getBindingX().tvChargeResult.getText().toString().contains((36 - coupon) + ".00"));
        }
    }

    /** The cashier for a 7-day bike pass paid from the balance, for the friend of this number (none: for oneself). */
    private static void payPassFromBalance(String region, String friend, boolean autoRenew) throws Exception {
        Bundle pass = new Bundle();
        pass.putInt("pay_type", 3);
        pass.putDouble("pay_amount", 8.4);
        pass.putInt("ride_card_id", 2);
        pass.putInt("ride_card_duration", 7);
        pass.putString("pay_phone", friend);
        pass.putString("pay_cc", friend.isEmpty() ? "" : "65");
        pass.putBoolean("auto_renew_pass", autoRenew);
        Rides.appStarted();
        CityConfig.getInstance().setRegion(region);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("action_bundle_data", pass);
        OrderPayActivity cashier = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        CashierJobsTest.payFromBalance(cashier);
    }

    @Test
    public void aPassBoughtForAFriendIsTheFriends() throws Exception {
        SignedIn.phone("81000322");
        Rides.topUp(SignedIn.phone("81000222").getToken(), 20);
        // Passes for friends are sold in Thailand.
        payPassFromBalance("thailand", "81000322", false);

        SignedIn.phone("81000322");
        Bundle type = new Bundle();
        type.putInt("sx_pass_type", 2);
        PassDetailActivity friends = open(PassDetailActivity.class, type);
        waitFor(() -> friends.getBindingX().llContent.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAutoRenewingPassShowsWhenItRenews() throws Exception {
        Rides.topUp(SignedIn.phone("81000423").getToken(), 20);
        payPassFromBalance("anywheel", "", true);

        Bundle type = new Bundle();
        type.putInt("sx_pass_type", 2);
        PassDetailActivity mine = open(PassDetailActivity.class, type);
        waitFor(() -> mine.getBindingX().llAutoRenewDetail.getVisibility() == View.VISIBLE);
        String renews = mine.getString(R.string.common_text_renewson) + " ";
        waitFor(() -> mine.getBindingX().tvPassExp.getText().toString().startsWith(renews)
                && !mine.getBindingX().tvPassExp.getText().toString().equals(renews + "-"));
    }

    @Test
    public void aRedeemedPassCodeShowsAsMyPassAndInTheHistory() throws Exception {
        SignedIn.phone("81000023");
        GatewayServer.issueRedeemCode("pass", "PASS23", 3);
        Bundle code = new Bundle();
        code.putString("pass_redeem_code", "pass23");
        PassCodeActivity redeem = open(PassCodeActivity.class, code);
        assertEquals("PASS23", redeem.getBindingX().etPromoCodeCps.getText().toString());
        // Its scan button opens the scanner for a pass code.
        Camera.allow();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(redeem.getBindingX().ivScanCps);
        assertEquals(10, Rides.started(redeem, CaptureActivity.class).getBundleExtra("action_bundle_data").getInt("scan_qr_type"));
        Touch.tap(redeem.getBindingX().btnConfirmCps);
        waitFor(() -> Boolean.TRUE.equals(redeem.getViewModel().getRedeemSuccess().getValue()));

        // The pass page's rows: my pass, and the purchase history.
        Bundle type = new Bundle();
        type.putInt("sx_pass_type", 2);
        JustScootPassActivity page = open(JustScootPassActivity.class, type);
        Touch.tap(page.binding.activeAutoRenewLayout);
        PassDetailActivity mine = next(page, PassDetailActivity.class);
        waitFor(() -> mine.getBindingX().llContent.getVisibility() == View.VISIBLE);
        Touch.tap(page.binding.buyHistoryLayout);
        BuyHistoryActivity history = next(page, BuyHistoryActivity.class);
        waitFor(() -> history.getBindingX().listViewHistory.getAdapter().getItemCount() == 1);

        Touch.tap(mine.getBindingX().llBuyHis);
        next(mine, BuyHistoryActivity.class);
    }
}
