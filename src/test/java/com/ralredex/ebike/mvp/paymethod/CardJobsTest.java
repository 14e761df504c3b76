package com.ralredex.ebike.mvp.paymethod;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.checkoutcredit.CheckoutCreditCardsActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.bankcard.VNCreditCardsActivity;
import com.ralredex.ebike.stub.GatewayServer;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CityConfig;
import app.config.AppConfigStore;
import co.omise.android.api.Client;
import co.omise.android.models.Token;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Save and manage payment cards (each region's card screen: Thailand's, Singapore's, Vietnam's). */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    /** The wallet, from the app's start in this region (each region has its own card screen) through the profile tab's wallet row. */
    private static MyWalletActivity walletIn(String region) throws InterruptedException {
        MyWalletActivity wallet = Screens.wallet(Screens.home(region, null));
        // The phone is in that region (its card screen follows the region's config).
        CityConfig.getInstance().setRegion(region);
        return wallet;
    }

    /** Taps the button of the dialog now showing whose layout holds it. */
    private static void confirm(int button) throws InterruptedException {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(button) != null;
        });
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    @Test
    public void aCardSavedThroughTheFormIsListedAndDeleteRemovesIt() throws Exception {
        SignedIn.phone("81000027");
        MyWalletActivity wallet = walletIn("thailand");
        Touch.tap(wallet.getBindingX().llCredit);
        PaymentMethodsCustomActivity cards = next(wallet, PaymentMethodsCustomActivity.class);
        waitFor(() -> cards.creditListView.getVisibility() == View.GONE);

        Touch.tap(cards.addCreditCardLayout);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(cards).getNextStartedActivityForResult();
        CreditCardInfoCustomActivity form = Robolectric.buildActivity(CreditCardInfoCustomActivity.class, asked.intent).setup().get();
        // The card provider tokenizes the card that the form sends.
        Client.setTestAnswer(new Token("tokn_27", new Token.Card("Visa", "4242", "fp27")));
        GatewayServer.tokenizeCard("tokn_27", "Visa", "4242", "fp27");
        form.binding.cardName.setText("Ann Lee");
        form.binding.cardNum.setText("4242424242424242");
        form.binding.cardExpDate.setText("12/30");
        form.binding.cardCvc.setText("123");
        Touch.tap(form.binding.btnCommit);
        confirm(R.id.btn_ok);
        shadowOf(cards).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        assertEquals(1, cards.creditAdapter.getCount());
        View row = waitFor(() -> cards.creditListView.getChildAt(0));
        assertEquals("**** **** **** 4242", ((TextView) row.findViewById(R.id.tv_last_four)).getText().toString());
        swipeOpen(row);
        Touch.tap(row.findViewById(R.id.tv_item_menu));
        confirm(R.id.btn_ok_lock);
        waitFor(() -> cards.creditListView.getVisibility() == View.GONE);

        // Opened again from the wallet (a user's taps come seconds apart, past its throttle window), the list stays empty.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Rides.settle(1100);
        Touch.tap(wallet.getBindingX().llCredit);
        PaymentMethodsCustomActivity again = next(wallet, PaymentMethodsCustomActivity.class);
        waitFor(() -> again.creditListView.getVisibility() == View.GONE);
    }

    @Test
    public void theCardOfAPaidCardTopUpIsListedAndDeleteRemovesIt() throws Exception {
        String token = SignedIn.phone("81000127").getToken();
        // Set-up: a card top-up that the card's bank settled keeps the card with the provider.
        GatewayServer.tokenizeCard("tok_127", "Mastercard", "5454", "fp127");
        GatewayServer.setPaymentsSucceed(true);
        Rides.call("POST", "pay/checkout/payments", token, "{\"type\":2,\"amount\":20,\"token\":\"tok_127\"}");
        GatewayServer.setPaymentsSucceed(false);

        MyWalletActivity wallet = walletIn("anywheel");
        waitFor(() -> AppConfigStore.getInstance().isCheckoutPayEnable());
        Touch.tap(wallet.getBindingX().llCredit);
        CheckoutCreditCardsActivity cards = next(wallet, CheckoutCreditCardsActivity.class);
        waitFor(() -> cards.cardAdapter.getItemCount() == 1);
        deleteFirstCard(cards.binding.recyclerViewCoList, "5454");
        waitFor(() -> cards.binding.llNoContentCoList.getVisibility() == View.VISIBLE);
    }

    @Test
    public void vietnamsListShowsTheCardOfAPaidCardTopUpUntilDeleted() throws Exception {
        String token = SignedIn.phone("81000227").getToken();
        GatewayServer.tokenizeCard("tok_227", "Visa", "1881", "fp227");
        GatewayServer.setPaymentsSucceed(true);
        Rides.call("POST", "pay/appota/pay", token, "{\"type\":2,\"amount\":50000,\"token\":\"tok_227\"}");
        GatewayServer.setPaymentsSucceed(false);

        MyWalletActivity wallet = walletIn("vietnam");
        Touch.tap(wallet.getBindingX().llCredit);
        VNCreditCardsActivity cards = next(wallet, VNCreditCardsActivity.class);
        RecyclerView list = cards.getBindingX().recyclerViewCoList;
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        deleteFirstCard(list, "1881");
        waitFor(() -> cards.getBindingX().llNoContentCoList.getVisibility() == View.VISIBLE);
    }

    /** The first row of a card list shows these last digits; its delete menu, confirmed. */
    private static void deleteFirstCard(RecyclerView list, String lastDigits) throws InterruptedException {
        View row = waitFor(() -> list.getChildAt(0));
        assertEquals("**** **** **** " + lastDigits, ((TextView) row.findViewById(R.id.tv_last_four_co_list_adt)).getText().toString());
        swipeOpen(row);
        Touch.tap(row.findViewById(R.id.tv_item_menu_co_list_adt));
        confirm(R.id.btn_ok_lock);
    }

    /** A card row swiped to the left, as far as its delete (the user's swipe: the test's own call, not a tap). */
    private static void swipeOpen(View row) {
        row.scrollTo(((ViewGroup) row).getChildAt(1).getWidth(), 0);
    }
}
