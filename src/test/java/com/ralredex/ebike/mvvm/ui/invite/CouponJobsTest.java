package com.ralredex.ebike.mvvm.ui.invite;

import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;


import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.coupon.CouponsHisActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** My coupons, and redeeming a promo code. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    /** Redeems an operator's promo code as a user does: typed on my coupons (the wallet's Coupons row) and confirmed (also the set-up of a coupon). */
    public static RedeemCodeActivity redeemPromoCode(HostActivity home, String code, double amount) throws InterruptedException {
        GatewayServer.issueRedeemCode("promo", code, amount);
        RedeemCodeActivity page = myCoupons(home);
        page.getBindingX().etRedeemCode.setText(code);
        Touch.tap(page.getBindingX().btnConfirm);
        // The coupon-added dialog (over whatever else shows, such as home's update prompt).
        Rides.dialogWith(R.id.iv_view);
        return page;
    }

    /** My coupons, as the wallet's Coupons row opens them. */
    public static RedeemCodeActivity myCoupons(HostActivity home) throws InterruptedException {
        MyWalletActivity wallet = Screens.wallet(home);
        Touch.tap(wallet.getBindingX().llCoupon);
        return next(wallet, RedeemCodeActivity.class);
    }

    /** The history of my coupons, as its row on my coupons opens it. */
    public static CouponsHisActivity history(HostActivity home) throws InterruptedException {
        RedeemCodeActivity coupons = myCoupons(home);
        Touch.tap(coupons.getBindingX().llCouponHis);
        return next(coupons, CouponsHisActivity.class);
    }

    @Test
    public void aPromoCodeAddsACouponToMyCoupons() throws Exception {
        SignedIn.phone("81000030");
        HostActivity home = Screens.home("anywheel", null);
        redeemPromoCode(home, "PROMO30", 5);

        RedeemCodeActivity coupons = myCoupons(home);
        waitFor(() -> coupons.getCouponList().size() == 1);
        // Its scan button opens the scanner for a code.
        Camera.allow();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(coupons.getBindingX().flScan);
        Rides.started(coupons, CaptureActivity.class);
    }

    /** The coupon-added dialog's "View" opens my coupons. */
    @Test
    public void viewOnTheCouponAddedDialogOpensMyCoupons() throws Exception {
        SignedIn.phone("81001030");
        RedeemCodeActivity page = redeemPromoCode(Screens.home("anywheel", null), "PROMO130", 5);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        Touch.tap(Rides.dialogWith(R.id.iv_view).findViewById(R.id.iv_view));
        Rides.started(page, RedeemCodeActivity.class);
    }

    /** A code typed on my coupons is still there when the screen is made again (turned, or brought back). */
    @Test
    public void aTypedCodeOutlivesTheScreensRecreation() throws Exception {
        SignedIn.phone("81002030");
        MyWalletActivity wallet = Screens.wallet(Screens.home("anywheel", null));
        Touch.tap(wallet.getBindingX().llCoupon);
        ActivityController<RedeemCodeActivity> page =
                Robolectric.buildActivity(RedeemCodeActivity.class, Rides.started(wallet, RedeemCodeActivity.class)).setup();
        page.get().getBindingX().etRedeemCode.setText("PROMO230");
        page.recreate();
        assertEquals("PROMO230", page.get().getBindingX().etRedeemCode.getText().toString());
    }
}
