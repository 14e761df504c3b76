package com.ralredex.ebike.mvp.cooperation;

import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.Camera;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.adapter.CoffeeCouponsAdapter;
import com.ralredex.ebike.bean.data.UserCouponBean;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity;
import com.ralredex.ebike.customview.TitleView2;
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity;
import com.ralredex.ebike.mvp.cooperation.modifyinfo.ModifyStoreContactActivity;
import com.ralredex.ebike.mvp.cooperation.shopinfo.CoffeeShopActivity;
import com.ralredex.ebike.mvp.cooperation.underwrite.businesses.UnderWriteActivity;
import com.ralredex.ebike.mvp.cooperation.underwrite.input.InputWriteOfActivity;
import com.ralredex.ebike.mvp.cooperation.underwrite.input.ScanWriteOffActivity;
import com.ralredex.ebike.mvp.cooperation.underwrite.record.CoffeeShopRecordsActivity;
import com.ralredex.ebike.mvp.order.CashierJobsTest;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity;
import com.ralredex.ebike.mvvm.ui.ptsrewards.PtsRewardsActivity;
import com.ralredex.ebike.mvvm.ui.partner.coupon.buy.PartnerBuyCouponActivity;
import com.ralredex.ebike.mvvm.ui.shop.patner.brand.BrandShopListActivity;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;
import com.ralredex.ebike.mvvm.ui.sxscheme.LinkJobsTest;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.UserSession;
import app.util5.PriceFormatter;

import config2.UserInfoCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Buy a partner store's coupon; the store's staff redeem it (by its number or by scanning it), export their records and edit their store. */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    @Before
    public void freshStart() {
        // As a fresh start: no shared view model still observed by an earlier test's screens (an earlier test's home
        // refreshed the last account's details over the store staff's, as its user refresh flag was raised again).
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
    }

    /** Taps a row of a list of the screen once the list holds it. */
    static void tapRow(Activity screen, int list, int position, int clickable) throws InterruptedException {
        RecyclerView rows = screen.findViewById(list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
        rows.scrollToPosition(position);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        Touch.tap(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(clickable));
    }

    /** The text of the last toast (the app's toasts show it in their own view). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The app started by a returning user: home loads the config of the region that the last run detected. */
    static ActivityController<HostActivity> home() {
        return Screens.homeStarted("anywheel", null);
    }

    /** Home's "Partner deals" function opens the rewards on their partner section (the config's challengeStore). */
    static PtsRewardsActivity partnerDeals(HostActivity host) throws InterruptedException {
        RecyclerView grid = host.findViewById(R.id.rv_fun);
        assertTrue("functions shown", Rides.await(() -> grid.isShown() && grid.getAdapter().getItemCount() == 4));
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(waitFor(() -> grid.findViewHolderForAdapterPosition(2)).itemView.findViewById(R.id.fl_root_fun));
        PtsRewardsActivity rewards = next(host, PtsRewardsActivity.class);
        assertTrue("partner section shown", Rides.await(() -> rewards.getSupportFragmentManager().findFragmentByTag("PartnerDeals") != null
                && rewards.getSupportFragmentManager().findFragmentByTag("PartnerDeals").isVisible()));
        return rewards;
    }

    /**
     * From the app's start: home's partner deals, the first store's page, its 5.00 voucher with 200 points toward it,
     * the rest paid from the balance; then the profile tab's wallet, its coupons, which give the bought coupon.
     */
    static RedeemCodeActivity buyVoucher(String mobile) throws InterruptedException {
        String token = SignedIn.phone(mobile).getToken();
        GatewayServer.awardPoints(mobile, 200);
        Rides.topUp(token, 10);
        ActivityController<HostActivity> home = home();
        PtsRewardsActivity deals = partnerDeals(home.get());
        tapRow(deals, R.id.recycle_view, 0, R.id.root);
        CoffeeShopDetailsActivity shop = next(deals, CoffeeShopDetailsActivity.class);
        assertEquals(1, shop.getIntent().getBundleExtra("action_bundle_data").getInt("partner_store_id"));
        tapRow(shop, R.id.recycle_view, 1, R.id.ll_coupon);
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);

        PartnerBuyCouponActivity checkout = next(shop, PartnerBuyCouponActivity.class);
        assertEquals("Coffee voucher", Rides.text(checkout, R.id.tv_name));
        // 200 points at 0.01 each take 2.00 off the price.
        assertEquals(PriceFormatter.formatWithSymbolDefault(3.0), Rides.text(checkout, R.id.tv_final_amount));
        Touch.tap(checkout.findViewById(R.id.btn_redeem));
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);

        OrderPayActivity cashier = next(checkout, OrderPayActivity.class);
        CashierJobsTest.payFromBalance(cashier);

        Touch.tap(home.get().findViewById(R.id.rb_profile));
        Touch.tap(waitFor(() -> home.get().findViewById(R.id.ll_wallet)));
        MyWalletActivity wallet = next(home.get(), MyWalletActivity.class);
        Touch.tap(wallet.getBindingX().llCoupon);
        RedeemCodeActivity coupons = next(wallet, RedeemCodeActivity.class);
        waitFor(() -> coupons.getCouponList().size() == 1);
        // The customer's phone leaves the app (another's may start it: no screen of this one observes their state).
        home.pause().stop();
        return coupons;
    }

    @Test
    public void aBoughtPartnerCouponShowsInMyCoupons() throws Exception {
        UserCouponBean coupon = buyVoucher("81000035").getCouponList().get(0);
        assertEquals("Coffee voucher", coupon.getName());
        assertEquals(1, coupon.getCategory());
    }

    /** The coupon's page, as its row in my coupons opens it. */
    static CoffeeCouponDetailActivity couponPage(RedeemCodeActivity coupons) throws InterruptedException {
        // a finger on the coupon's name: the row's centre may hold its details button
        tapRow(coupons, R.id.recycle_view, 0, R.id.tv_name);
        return next(coupons, CoffeeCouponDetailActivity.class);
    }

    /** The number that the coupon's page shows its holder. */
    static String shownNumber(RedeemCodeActivity coupons) throws InterruptedException {
        CoffeeCouponDetailActivity customer = couponPage(coupons);
        waitFor(() -> !Rides.text(customer, R.id.tv_tno).isEmpty());
        return Rides.text(customer, R.id.tv_tno);
    }

    /**
     * The store's staff, from the app's start: once home has their details, the ride map's side menu (home's map
     * button) offers their store's page.
     */
    static UnderWriteActivity storePage(String staff) throws InterruptedException {
        SignedIn.phone(staff);
        GatewayServer.makeStoreStaff(staff, 1);
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
        ActivityController<HostActivity> home = home();
        waitFor(() -> UserInfoCache.getInstance().isStoreUser());
        Rides.locateAt(Rides.LAT, Rides.LNG);
        AppOpened.closeUpdatePrompt(home.get());
        MainActivity map = Rides.sideMenuFrom(home);
        Touch.tap(map.findViewById(R.id.ll_shop_coffee));
        return next(map, UnderWriteActivity.class);
    }

    /** The staff's write-off link opens their store's page: from cold once their details are known, and on the running app. */
    @Test
    public void writeOffLinkOpensTheStorePageFromColdAndWhileRunning() throws Exception {
        SignedIn.phone("81003036");
        GatewayServer.makeStoreStaff("81003036", 1);
        // A returning user: home loads the region's config, then the user's details.
        ActivityController<HostActivity> home = Screens.homeStarted("anywheel", "anywheel://writeoff");
        Rides.started(home.get(), UnderWriteActivity.class);
        LinkJobsTest.openOnTheRunningApp(home, "anywheel://writeoff");
        Rides.started(home.get(), UnderWriteActivity.class);
    }

    /** Hands the finished redeem screen's result back to the store's page: the staff's count and the records show it. */
    static void redeemedShows(UnderWriteActivity store, Intent opened, Activity redeem, String number)
            throws InterruptedException {
        waitFor(redeem::isFinishing);
        shadowOf(store).receiveResult(opened, shadowOf(redeem).getResultCode(), shadowOf(redeem).getResultIntent());
        waitFor(() -> "1".equals(Rides.text(store, R.id.tv_my_record)));
        RecyclerView records = store.findViewById(R.id.recycle_view);
        waitFor(() -> {
            Rides.layOut(records);
            for (int i = 0; i < records.getChildCount(); i++) {
                TextView row = records.getChildAt(i).findViewById(R.id.tv_redeem_no);
                if (number.equals(row.getText().toString())) return true;
            }
            return false;
        });
    }

    @Test
    public void storeStaffRedeemTheCustomersCouponByItsNumber() throws Exception {
        RedeemCodeActivity mine = buyVoucher("81000036");
        String number = shownNumber(mine);

        UnderWriteActivity store = storePage("81000136");
        Touch.tap(store.findViewById(R.id.ll_input));
        Intent toInput = shadowOf(store).getNextStartedActivityForResult().intent;
        InputWriteOfActivity input = Robolectric.buildActivity(InputWriteOfActivity.class, toInput).setup().get();
        ((EditText) input.findViewById(R.id.et_write_off_no)).setText(number);
        Touch.tap(input.findViewById(R.id.btn_submit));
        redeemedShows(store, toInput, input, number);

        // The same number again: refused with the gateway's message, the page stays open.
        Touch.tap(store.findViewById(R.id.ll_input));
        Intent toRetry = shadowOf(store).getNextStartedActivityForResult().intent;
        InputWriteOfActivity retry = Robolectric.buildActivity(InputWriteOfActivity.class, toRetry).setup().get();
        ((EditText) retry.findViewById(R.id.et_write_off_no)).setText(number);
        Touch.tap(retry.findViewById(R.id.btn_submit));
        waitFor(() -> "This coupon was used or has expired.".equals(latestToast()));
        assertFalse(retry.isFinishing());

        SignedIn.phone("81000036");
        CoffeeCouponDetailActivity again = couponPage(mine);
        waitFor(() -> again.getString(R.string.common_text_used).equals(Rides.text(again, R.id.tv_type)));
    }

    @Test
    public void storeStaffRedeemTheCustomersCouponByScanningIt() throws Exception {
        String number = shownNumber(buyVoucher("81000436"));

        Camera.allow();
        UnderWriteActivity store = storePage("81000536");
        Touch.tap(store.findViewById(R.id.fl_scan));
        Intent toScan = shadowOf(store).getNextStartedActivityForResult().intent;
        ScanWriteOffActivity scan = Robolectric.buildActivity(ScanWriteOffActivity.class, toScan).setup().get();
        Camera.scan(scan.getRemoteView(), number);
        redeemedShows(store, toScan, scan, number);
    }

    /** The text of the records sheet saved in Downloads, "" while there is none. */
    static String savedSheet(Activity screen) {
        try (Cursor saved = screen.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Downloads._ID}, MediaStore.Downloads.DISPLAY_NAME + " LIKE ?", new String[] {"%.xls"}, null)) {
            if (saved == null || !saved.moveToFirst()) return "";
            try (InputStream in = screen.getContentResolver().openInputStream(
                    ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, saved.getLong(0)))) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }

    /** The staff's records: their export saves a sheet of their redemptions in Downloads. */
    @Test
    public void storeStaffExportTheirRedeemedRecords() throws Exception {
        String number = shownNumber(buyVoucher("81000736"));
        UnderWriteActivity store = storePage("81000836");
        Rides.call("POST", "store/admin/redeem", UserSession.getInstance().getToken(), "{\"redeemNo\":\"" + number + "\"}");
        Touch.tap(store.findViewById(R.id.ll_my_record));
        CoffeeShopRecordsActivity records = next(store, CoffeeShopRecordsActivity.class);
        waitFor(() -> !records.getMyRecorderFragment().records.isEmpty());
        Touch.tap(records.findViewById(R.id.ll_export));
        waitFor(() -> savedSheet(records).contains(number));
    }

    /** The exported sheet is handed to a viewer that is let read it. */
    @Test
    public void storeStaffOpenTheirExportedRecords() throws Exception {
        String number = shownNumber(buyVoucher("81000936"));
        UnderWriteActivity store = storePage("81001036");
        Rides.call("POST", "store/admin/redeem", UserSession.getInstance().getToken(), "{\"redeemNo\":\"" + number + "\"}");
        Touch.tap(store.findViewById(R.id.ll_my_record));
        CoffeeShopRecordsActivity records = next(store, CoffeeShopRecordsActivity.class);
        waitFor(() -> !records.getMyRecorderFragment().records.isEmpty());
        Touch.tap(records.findViewById(R.id.ll_export));
        Intent viewer = waitFor(() -> {
            Intent started = shadowOf(records).getNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        });
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void storeStaffChangeTheirStoresContactNumber() throws Exception {
        UnderWriteActivity store = storePage("81000636");
        Touch.tap(((TitleView2) store.findViewById(R.id.title)).rightText);
        CoffeeShopActivity info = next(store, CoffeeShopActivity.class);
        waitFor(() -> "Corner Coffee".equals(Rides.text(info, R.id.tv_name)));
        Touch.tap(info.findViewById(R.id.ll_contact));
        ModifyStoreContactActivity edit = next(info, ModifyStoreContactActivity.class);
        ((EditText) edit.findViewById(R.id.et_modify)).setText("61234567");
        Touch.tap(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);

        // Opened again, the page reads the store from the gateway.
        Touch.tap(((TitleView2) store.findViewById(R.id.title)).rightText);
        CoffeeShopActivity again = next(store, CoffeeShopActivity.class);
        waitFor(() -> "61234567".equals(Rides.text(again, R.id.tv_contact)));
    }

    @Test
    public void theWriteOffLinkOpensNothingForACustomer() throws Exception {
        SignedIn.phone("81000236");
        // The link, as home opens a banner's or a web page's (the only way in to this page besides the staff's menu).
        ActivityController<HostActivity> home = home();
        HostActivity host = home.get();
        waitFor(() -> "81000236".equals(UserInfoCache.getInstance().getMobile()));
        AnywheelLinkRouter.Companion.openLink(host, 0, "anywheel://writeoff", false);
        assertNull(AppOpened.started(host, UnderWriteActivity.class));
        // Home's start-up answers are still coming in: left up, one that lays out its window during the next test's
        // set-up (before that test's application exists) fails there.
        home.pause().stop().destroy();
    }

    @Test
    public void theBrandLinkListsTheBrandsOutletsAndOneOpensItsStorePage() throws Exception {
        SignedIn.phone("81000336");
        // A brand's page opens by its link (a banner's or a web page's), as home opens it.
        HostActivity host = home().get();
        AnywheelLinkRouter.Companion.openLink(host, 0, "anywheel://brandDetail?brandId=1", false);
        BrandShopListActivity brand = next(host, BrandShopListActivity.class);
        waitFor(() -> "Corner Coffee".equals(Rides.text(brand, R.id.tv_store_name)));
        waitFor(() -> ("2" + brand.getString(R.string.common_text_outlets)).equals(Rides.text(brand, R.id.tv_shop_count)));
        RecyclerView outlets = brand.findViewById(R.id.recycle_view);
        waitFor(() -> outlets.getAdapter().getItemCount() == 2);
        // the outlet's name: the row's centre holds its opening-hours button
        Touch.tap(waitFor(() -> outlets.getChildAt(1)).findViewById(R.id.tv_name));
        waitFor(() -> shadowOf(brand).peekNextStartedActivity() != null);
        Intent store = shadowOf(brand).getNextStartedActivity();
        assertEquals(CoffeeShopDetailsActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(3, store.getBundleExtra("action_bundle_data").getInt("partner_store_id"));
    }

    /** From home: the "Partner deals" function opens the rewards on their partner section (the config's challengeStore). */
    @Test
    public void homesPartnerDealsFunctionOpensTheRewardsPartnerSection() throws Exception {
        SignedIn.phone("81003301");
        partnerDeals(home().get());
    }

    /**
     * A coffee coupon's row (its list screens are out of the build, so no user path reaches it): its redeem button
     * reports a redeem, and the row itself a tap on the coupon.
     */
    @Test
    public void aCoffeeCouponsRedeemButtonReportsTheRedeemAndItsRowTheCoupon() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<UserCouponBean> coupons = new ArrayList<>();
        coupons.add(new UserCouponBean());
        CoffeeCouponsAdapter adapter = new CoffeeCouponsAdapter(screen, coupons);
        StringBuilder taps = new StringBuilder();
        adapter.setOnclickRedeemItemListener(new CoffeeCouponsAdapter.OnCouponClickListener() {
            @Override
            public void onRedeemClick(int position) {
                taps.append("redeem ").append(position).append(';');
            }

            @Override
            public void onCouponClick(int position) {
                taps.append("coupon ").append(position).append(';');
            }
        });
        RecyclerView rows = new RecyclerView(screen);
        rows.setLayoutManager(new LinearLayoutManager(screen));
        rows.setAdapter(adapter);
        screen.setContentView(rows);
        View row = waitFor(() -> rows.findViewHolderForAdapterPosition(0)).itemView;
        Touch.tap(row.findViewById(R.id.btn_redeem));
        Touch.tap(row.findViewById(R.id.ll_root));
        assertEquals("redeem 0;coupon 0;", taps.toString());
    }
}
