package com.ralredex.ebike.mvvm.ui.invite;

import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.mvp.order.Screens.open;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.coupon.CouponsHisActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Jobs 29 (my coupons) and 30 (redeem a promo code). */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    /** Redeems an operator's promo code through the app's code screen (also the set-up of a coupon). */
    public static RedeemCodeActivity redeemPromoCode(String code, double amount) throws InterruptedException {
        GatewayServer.issueRedeemCode("promo", code, amount);
        Bundle extras = new Bundle();
        extras.putString("var_redeem_code", code.toLowerCase());
        RedeemCodeActivity page = open(RedeemCodeActivity.class, extras);
        assertEquals(code, page.getBindingX().etRedeemCode.getText().toString());
        Touch.tap(page.getBindingX().btnConfirm);
        waitFor(() -> {
            Dialog tip = ShadowDialog.getLatestDialog();
            return tip != null && tip.isShowing();
        });
        return page;
    }

    /** My coupons, as the wallet's Coupons row opens them. */
    public static RedeemCodeActivity myCoupons() throws InterruptedException {
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        Touch.tap(wallet.getBindingX().llCoupon);
        return next(wallet, RedeemCodeActivity.class);
    }

    /** The history of my coupons, as its row on my coupons opens it. */
    public static CouponsHisActivity history() throws InterruptedException {
        RedeemCodeActivity coupons = myCoupons();
        Touch.tap(coupons.getBindingX().llCouponHis);
        return next(coupons, CouponsHisActivity.class);
    }

    @Test
    public void aPromoCodeAddsACouponToMyCoupons() throws Exception {
        SignedIn.phone("81000030");
        redeemPromoCode("PROMO30", 5);

        RedeemCodeActivity coupons = myCoupons();
        waitFor(() -> coupons.getCouponList().size() == 1);
    }

    /** The coupon-added dialog's "View" opens my coupons. */
    @Test
    public void viewOnTheCouponAddedDialogOpensMyCoupons() throws Exception {
        SignedIn.phone("81001030");
        RedeemCodeActivity page = redeemPromoCode("PROMO130", 5);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_view));
        Rides.started(page, RedeemCodeActivity.class);
    }
}
