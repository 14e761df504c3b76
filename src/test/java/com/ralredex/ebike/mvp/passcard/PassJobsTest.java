package com.ralredex.ebike.mvp.passcard;

import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.mvp.order.CashierJobsTest;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvvm.ui.autorenew.AutoRenewDetailsActivity;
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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

/** Buy a pass; my pass, purchase history, redeem a pass code. */
@RunWith(RobolectricTestRunner.class)
public class PassJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    /**
     * As on a phone with its animations off: an animation ends at its first frame. The pass page's popular row pulses
     * without end (2.8 s, then 0.5 s still), and a test's earlier pass page stays up; the looper's frames move
     * Robolectric's clock, so once two pages' pulses are out of step no still moment comes and the taps' idling never ends.
     */
    @Before
    public void animationsOff() {
        ValueAnimator.setDurationScale(0f);
    }

    /** The pass page, as home's pass entry opens it, once it lists its passes. */
    public static JustScootPassActivity passPage(HostActivity home) throws InterruptedException {
        Screens.readyForTaps(home);
        Touch.tap(home.findViewById(R.id.rb_home));
        Touch.tap(home.findViewById(R.id.ll_pass_enter));
        JustScootPassActivity page = next(home, JustScootPassActivity.class);
        waitFor(() -> page.binding.passList.getAdapter().getItemCount() > 0);
        return page;
    }

    /** The pass of these days chosen by a touch on its row. */
    public static void choose(JustScootPassActivity page, int days) throws InterruptedException {
        RecyclerView passes = page.binding.passList;
        int row = waitFor(() -> {
            for (int i = 0; i < page.passList.size(); i++) {
                if (page.passList.get(i).getDuration() == days) return i;
            }
            return null;
        });
        Touch.tap(waitFor(() -> passes.findViewHolderForAdapterPosition(row)).itemView.findViewById(R.id.ll_pass_root));
    }

    @Test
    public void buyingAPassHandsTheChosenPassToTheCashier() throws Exception {
        SignedIn.phone("81000022");
        // From the app's start: home's pass entry, the 30-day pass chosen on the pass page, Pay.
        JustScootPassActivity page = passPage(Screens.home("anywheel", null));
        choose(page, 30);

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
        HostActivity home = Screens.home("anywheel", null);
        CouponJobsTest.redeemPromoCode(home, "PROMO22", 5);
        JustScootPassActivity page = passPage(home);
        choose(page, 30);

        chooseTheCoupon(page);
        Touch.tap(page.findViewById(R.id.tv_pay));
        OrderPayActivity cashier = next(page, OrderPayActivity.class);
        Bundle pay = cashier.getIntent().getBundleExtra("action_bundle_data");
        assertEquals(31.0, pay.getDouble("pay_amount"), 0.001);
        assertTrue(pay.getInt("charge_coupon_id") > 0);

        // Paid from the balance: the coupon is used, so my coupons' history (its own tab, with no partner deals) shows it.
        CashierJobsTest.payFromBalance(cashier);
        CouponsHisActivity history = CouponJobsTest.history(home);
        // It opens on the partners' tab, which the region's config switches on: the app's own tab.
        Touch.tap(history.findViewById(R.id.rb_any));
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
            HostActivity home = CashierJobsTest.startedWhereCardsPay();
            if (coupon > 0) {
                CouponJobsTest.redeemPromoCode(home, "PROMO522", coupon);
            }
            JustScootPassActivity page = passPage(home);
            choose(page, 30);
            if (coupon > 0) {
                chooseTheCoupon(page);
            }
            Touch.tap(page.findViewById(R.id.tv_pay));
            ChargeResultActivity result = CashierJobsTest.payByCard(next(page, OrderPayActivity.class), "tok_" + coupon + "522");
            assertTrue(result.getBindingX().tvChargeResult.getText().toString().contains((36 - coupon) + ".00"));
        }
    }

    /** My pass, as the pass page's row opens it. */
    private static PassDetailActivity myPass(HostActivity home) throws InterruptedException {
        JustScootPassActivity page = passPage(home);
        Touch.tap(page.binding.activeAutoRenewLayout);
        return next(page, PassDetailActivity.class);
    }

    @Test
    public void aPassBoughtForAFriendIsTheFriends() throws Exception {
        SignedIn.phone("81000322");
        Rides.topUp(SignedIn.phone("81000222").getToken(), 20);
        // Passes for friends are sold in Thailand: the pass page's row for others, the friend's number, the 7-day
        // pass, Pay; paid from the balance.
        HostActivity home = Screens.home("thailand", null);
        waitFor(home::isAppReady);
        CityConfig.getInstance().setRegion("thailand");
        JustScootPassActivity page = passPage(home);
        Touch.tap(page.binding.buyOthersLayout);
        RidePassForFriendActivity forFriend = next(page, RidePassForFriendActivity.class);
        forFriend.binding.tvPhone.setText("81000322");
        RecyclerView passes = forFriend.binding.passList;
        int seven = waitFor(() -> {
            for (int i = 0; i < forFriend.passList.size(); i++) {
                if (forFriend.passList.get(i).getDuration() == 7) return i;
            }
            return null;
        });
        Touch.tap(waitFor(() -> passes.findViewHolderForAdapterPosition(seven)).itemView.findViewById(R.id.fl_pass));
        Touch.tap(forFriend.findViewById(R.id.tv_pay));
        OrderPayActivity cashier = next(forFriend, OrderPayActivity.class);
        assertEquals("81000322", cashier.getIntent().getBundleExtra("action_bundle_data").getString("pay_phone"));
        CashierJobsTest.payFromBalance(cashier);

        // The friend, signed in on the app's next start, has it as their pass.
        SignedIn.phone("81000322");
        PassDetailActivity friends = myPass(Screens.home("anywheel", null));
        waitFor(() -> friends.getBindingX().llContent.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAutoRenewingPassShowsWhenItRenews() throws Exception {
        Rides.topUp(SignedIn.phone("81000423").getToken(), 20);
        // The 7-day pass, offered with auto-renew and shown with its switch on (a tap there asks to cancel it), then
        // Pay; paid from the balance.
        HostActivity home = Screens.home("anywheel", null);
        JustScootPassActivity page = passPage(home);
        choose(page, 7);
        Touch.tap(page.findViewById(R.id.tv_pay));
        OrderPayActivity cashier = next(page, OrderPayActivity.class);
        assertTrue(cashier.getIntent().getBundleExtra("action_bundle_data").getBoolean("auto_renew_pass"));
        CashierJobsTest.payFromBalance(cashier);

        PassDetailActivity mine = myPass(home);
        waitFor(() -> mine.getBindingX().llAutoRenewDetail.getVisibility() == View.VISIBLE);
        String renews = mine.getString(R.string.common_text_renewson) + " ";
        waitFor(() -> mine.getBindingX().tvPassExp.getText().toString().startsWith(renews)
                && !mine.getBindingX().tvPassExp.getText().toString().equals(renews + "-"));
    }

    @Test
    public void theAutoRenewDetailsShowThePassUntilTheRenewalIsCancelled() throws Exception {
        Rides.topUp(SignedIn.phone("81000523").getToken(), 20);
        HostActivity home = Screens.home("anywheel", null);
        JustScootPassActivity page = passPage(home);
        choose(page, 7);
        Touch.tap(page.findViewById(R.id.tv_pay));
        CashierJobsTest.payFromBalance(next(page, OrderPayActivity.class));

        // My pass's auto-renew row opens the details, which show the pass and leave the renewal on.
        PassDetailActivity mine = myPass(home);
        waitFor(() -> mine.getBindingX().llAutoRenewDetail.getVisibility() == View.VISIBLE);
        Touch.tap(mine.getBindingX().llAutoRenewDetail);
        AutoRenewDetailsActivity details = next(mine, AutoRenewDetailsActivity.class);
        TextView days = details.findViewById(R.id.tv_days);
        waitFor(() -> days.getText().toString().endsWith(" 7"));
        assertFalse(details.isFinishing());
        // Its cancel row asks; the dialog's cancel-renewal button turns the renewal off and closes the details.
        Touch.tap(details.findViewById(R.id.ll_cancel));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        waitFor(details::isFinishing);
    }

    @Test
    public void aRedeemedPassCodeShowsAsMyPassAndInTheHistory() throws Exception {
        SignedIn.phone("81000023");
        GatewayServer.issueRedeemCode("pass", "PASS23", 3);
        // The operator's pass code, whose link starts the app on the pass code's screen.
        HostActivity home = Screens.home("anywheel", "anywheel://redeemPass?code=pass23");
        PassCodeActivity redeem = next(home, PassCodeActivity.class);
        assertEquals("PASS23", redeem.getBindingX().etPromoCodeCps.getText().toString());
        // Its scan button opens the scanner for a pass code.
        Camera.allow();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(redeem.getBindingX().ivScanCps);
        assertEquals(10, Rides.started(redeem, CaptureActivity.class).getBundleExtra("action_bundle_data").getInt("scan_qr_type"));
        Touch.tap(redeem.getBindingX().btnConfirmCps);
        waitFor(() -> Boolean.TRUE.equals(redeem.getViewModel().getRedeemSuccess().getValue()));

        // The pass page's rows: my pass, and the purchase history.
        JustScootPassActivity page = passPage(home);
        Touch.tap(page.binding.activeAutoRenewLayout);
        PassDetailActivity mine = next(page, PassDetailActivity.class);
        waitFor(() -> mine.getBindingX().llContent.getVisibility() == View.VISIBLE);
        Touch.tap(page.binding.buyHistoryLayout);
        BuyHistoryActivity history = next(page, BuyHistoryActivity.class);
        waitFor(() -> history.getBindingX().listViewHistory.getAdapter().getItemCount() == 1);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(mine.getBindingX().llBuyHis);
        next(mine, BuyHistoryActivity.class);
    }

    @Test
    public void aPassCodeNotIssuedIsNotReportedRedeemed() throws Exception {
        SignedIn.phone("81000723");
        HostActivity home = Screens.home("anywheel", "anywheel://redeemPass?code=pass723");
        PassCodeActivity redeem = next(home, PassCodeActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(redeem.getBindingX().btnConfirmCps);
        // The gateway refuses the code, and the screen shows its word (home may have shown a dialog after it).
        waitFor(() -> Rides.dialogSays("This code is not valid."));
        assertFalse(Boolean.TRUE.equals(redeem.getViewModel().getRedeemSuccess().getValue()));
    }

    /**
     * A user who holds a pass (redeemed from a code), as the sign-in gives him: his token, which UserToken and UserInfo
     * mark Serializable, is written out and read back whole, his pass with it.
     */
    @Test
    public void theTokenOfAUserHoldingAPassIsWrittenOutWhole() throws Exception {
        SignedIn.phone("81000623");
        GatewayServer.issueRedeemCode("pass", "PASS623", 3);
        HostActivity home = Screens.home("anywheel", "anywheel://redeemPass?code=pass623");
        PassCodeActivity redeem = next(home, PassCodeActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(redeem.getBindingX().btnConfirmCps);
        waitFor(() -> Boolean.TRUE.equals(redeem.getViewModel().getRedeemSuccess().getValue()));

        UserToken token = SignedIn.phone("81000623");
        assertFalse(token.getUser().getUserPassInfoList().isEmpty());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream writer = new ObjectOutputStream(out)) {
            writer.writeObject(token);
        }
        UserToken back = (UserToken) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
        assertEquals(token.getUser().getUserPassInfoList().get(0).getExpireTime(),
                back.getUser().getUserPassInfoList().get(0).getExpireTime());
    }
}
