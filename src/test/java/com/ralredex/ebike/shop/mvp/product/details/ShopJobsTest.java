/*
 * Runs the shop flow end to end under Robolectric against the gateway started once for the class.
 * placeOrder goes from the home screen's profile tab through the rewards deals, the product page,
 * the cart and a first delivery address. It returns the order page once that page shows the
 * pending-payment status. Each test carries on from that page: one pays from a topped-up balance
 * and checks the pay time, the other pays by card, cancels and checks the refund page. Before each
 * test, shared singletons and the view model store are reset so screens from the earlier test do
 * not carry over.
 */
package com.ralredex.ebike.shop.mvp.product.details;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelStore;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.customview.AddressEditTextView;
import com.ralredex.ebike.customview.ContactEditTextView;
import com.ralredex.ebike.customview.PhoneEditTextView;
import com.ralredex.ebike.customview.PostalCodeEditTextView;
import com.ralredex.ebike.customview.UnitNoEditTextView;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvp.order.CashierJobsTest;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.shop.address.shipping.DeliveryAddressEditActivity;
import com.ralredex.ebike.shop.mvp.product.cart.ShopCartListActivity;
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity;
import com.ralredex.ebike.shop.mvp.product.order.ShopOrderCancelActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.config.AppConfigStore;
import app.store.IntStore;

import app.util5.DateUtils;
import app.util5.PriceFormatter;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop (product, cart and its totals, order placed to a new address). */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Runs once for the class; every screen these tests open talks to this gateway.
     */
    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** As after the app's start: launched normally (WelcomeActivity), a region's config loaded (HostActivity). */
    @Before
    public void startedNormally() {
        IntStore.getInstance().setValue(2);
        // These are process-wide instances reached through getInstance, so each test sets them
        // again rather than relying on the previous test's values.
        CityConfig.getInstance().setRegion("malaysia");
        // As a fresh start: no shared view model still observed by the earlier test's screens.
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
    }

    @Test
    public void productToCartToOrderWaitingForPaymentThenPaid() throws Exception {
        // Tops up 24, the same amount the order totals (12.00 twice), so paying from the balance
        // can cover it.
        Rides.topUp(SignedIn.phone("81000037").getToken(), 24);
        // A returning user's start: home loads the region's config, which switches the shop on.
        Activity order = placeOrder(CashierJobsTest.startedWhereCardsPay());
        // A visible pay button and the pending-payment status together confirm the order was
        // placed unpaid.
        assertEquals(View.VISIBLE, order.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(order.getString(R.string.common_text_paypend),
                ((TextView) order.findViewById(R.id.tv_order_status_des)).getText().toString());
        // The order goes to the address it was placed with.
        assertEquals("Ann", text(order, R.id.tv_custom_name));
        // contains and endsWith only require that the values typed on the address form appear in
        // the shown text.
        assertTrue(text(order, R.id.tv_custom_address).contains("1 Main Street"));
        assertTrue(text(order, R.id.tv_custom_tel).endsWith("81234567"));

        // Paid from the balance at the cashier, the order's page tells when it was paid.
        Touch.tap(order.findViewById(R.id.btn_pay));
        // The cashier is the screen the pay button opens; the helper pays from there.
        OrderPayActivity cashier = next(order, OrderPayActivity.class);
        CashierJobsTest.payFromBalance(cashier);
        // Builds a new order page from the same intent, so the paid state is read from a fresh
        // load rather than from the old instance.
        Activity paid = Robolectric.buildActivity(OrderStatusDetailActivity.class, order.getIntent()).setup().get();
        // Formatted with the same DateUtils call as the page, so startsWith matches the date
        // however much follows it.
        String today = DateUtils.formatDateSlash(System.currentTimeMillis());
        waitFor(() -> text(paid, R.id.tv_pay_time).startsWith(today));
    }

    @Test
    public void anOrderPaidByCardShowsItsPayTimeAndOnceCancelledItsRefundSteps() throws Exception {
        // A different number from the other test, and no top-up, since this order is paid by card.
        SignedIn.phone("81000137");
        Activity order = placeOrder(CashierJobsTest.startedWhereCardsPay());
        Touch.tap(order.findViewById(R.id.btn_pay));
        // The card token is handed to the cashier helper, which completes the card payment.
        CashierJobsTest.payByCard(next(order, OrderPayActivity.class), "tok_137");
        // Rebuilt for the same reason as in the balance test: the paid state must come from a
        // fresh load.
        Activity paid = Robolectric.buildActivity(OrderStatusDetailActivity.class, order.getIntent()).setup().get();
        waitFor(() -> text(paid, R.id.tv_pay_time).startsWith(DateUtils.formatDateSlash(System.currentTimeMillis())));

        // Cancelled while packed (the hint's link, "other" with a remark): refunded, its status opens the refund page, its
        // steps and the reason given.
        TextView hint = paid.findViewById(R.id.tv_cancel_order_hint);
        // The hint is tapped only after it becomes visible on the paid order.
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        Touch.tap(hint, paid.getString(R.string.common_text_tapher));
        // Finds the open dialog that holds the "other" choice, so its remark field and confirm
        // button can be reached.
        Dialog reasons = Rides.dialogWith(R.id.ll_select_other);
        Touch.tap(reasons.findViewById(R.id.ll_select_other));
        ((EditText) reasons.findViewById(R.id.et_content)).setText("Bought one in a shop");
        Touch.tap(reasons.findViewById(R.id.btn_confirm));
        // The arrow appearing marks that the cancel has gone through; only then is the status row
        // tapped.
        waitFor(() -> paid.findViewById(R.id.iv_order_arrow).getVisibility() == View.VISIBLE);
        Touch.tap(paid.findViewById(R.id.ll_order_status_click));
        Activity refund = next(paid, ShopOrderCancelActivity.class);
        // Runs the refund page's posted main-thread work before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(refund.getString(R.string.common_text_cancelsu), text(refund, R.id.tv_result));
        // 24.00 is the whole card payment: two holders at 12.00 each.
        assertTrue(text(refund, R.id.tv_amount).contains("24.00"));
        // The reason line is the reason label's text directly followed by the "other" text.
        assertEquals(refund.getString(R.string.common_text_res) + refund.getString(R.string.common_text_other), text(refund, R.id.tv_reason));
        assertTrue(text(refund, R.id.tv_remarks).contains("Bought one in a shop"));
    }

    /** Phone holder (12.00) twice: the rewards' shop deal (the profile tab's challenges row), product page, cart, checkout, a first address, the order's page. */
    private static Activity placeOrder(HostActivity home) throws Exception {
        // Navigation starts only after the config reports the shop feature on and home is ready.
        waitFor(() -> AppConfigStore.getInstance().isShopFeature());
        waitFor(home::isAppReady);
        AppOpened.closeUpdatePrompt(home);
        Touch.tap(home.findViewById(R.id.rb_profile));
        // waitFor hands back the row once it is found, and that row is tapped.
        Touch.tap(waitFor(() -> home.findViewById(R.id.ll_challenge)));
        Activity rewards = next(home, ChallengeRewardActivity.class);
        RecyclerView deals = rewards.findViewById(R.id.rv_any_shop);
        // Four deals must be bound before searching for the holder.
        waitFor(() -> deals.getAdapter().getItemCount() == 4);
        // The user swipes the deals along to the second (the test's own call: a swipe).
        deals.scrollToPosition(1);
        // Looks only at attached children, which is why the list is scrolled first; returns null
        // while no bound row shows that name.
        View deal = waitFor(() -> {
            for (int i = 0; i < deals.getChildCount(); i++) {
                if ("Phone holder".equals(((TextView) deals.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                    return deals.getChildAt(i);
                }
            }
            return null;
        });
        Touch.tap(deal.findViewById(R.id.sl_root));
        Activity details = next(rewards, ProductDetailsActivity.class);
        waitFor(() -> "Phone holder".equals(text(details, R.id.tv_name)));
        // Adding once puts one item in the cart, so the badge count reads 1.
        Touch.tap(details.findViewById(R.id.sl_cart));
        waitFor(() -> "1".equals(text(details, R.id.tv_goods_count)));

        Touch.tap(details.findViewById(R.id.fl_car));
        Activity cart = next(details, ShopCartListActivity.class);
        // The expected totals go through the same formatter the app uses, so currency and decimals
        // match.
        waitFor(() -> PriceFormatter.Companion.formatMoney(12.0).equals(text(cart, R.id.tv_goods_actual_total_amount)));
        RecyclerView rows = cart.findViewById(R.id.rv_cart_list);
        // One row, since only one product was added.
        waitFor(() -> rows.getChildCount() == 1);
        // Raises the quantity from 1 to 2, so the total goes from 12.00 to 24.00.
        Touch.tap(rows.getChildAt(0).findViewById(R.id.fl_add));
        // The total to pay follows once the gateway has priced the changed cart; checkout hands that on.
        waitFor(() -> PriceFormatter.Companion.formatMoney(24.0).equals(text(cart, R.id.tv_goods_actual_total_amount)));

        // No address yet: checkout asks for one, carrying the amount to pay.
        Touch.tap(cart.findViewById(R.id.sl_checkout));
        Activity address = next(cart, DeliveryAddressEditActivity.class);
        // Doubles are compared with a 0.001 tolerance; 24.0 is the cart total after the second
        // add.
        assertEquals(24.0, address.getIntent().getBundleExtra("action_bundle_data").getDouble("goods_payment_actual_amount"), 0.001);
        ((AddressEditTextView) address.findViewById(R.id.address_et_1)).setAddressMsg("1 Main Street");
        ((UnitNoEditTextView) address.findViewById(R.id.unit_no_et)).setUnitNo("05-01");
        ((PostalCodeEditTextView) address.findViewById(R.id.postal_et)).setPostalCoe("123456");
        ((ContactEditTextView) address.findViewById(R.id.contact_et)).setContactMsg("Ann");
        ((PhoneEditTextView) address.findViewById(R.id.phone_et)).setPhoneMsg("81234567");
        // Submitting the address places the order and opens its page.
        Touch.tap(address.findViewById(R.id.btn_payment));

        Activity order = next(address, OrderStatusDetailActivity.class);
        // Returns only once the status text is loaded, so callers start from a complete page.
        waitFor(() -> order.getString(R.string.common_text_paypend).equals(text(order, R.id.tv_order_status_des)));
        return order;
    }

    /**
     * Casts to TextView, so the id must name a text view on that screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
