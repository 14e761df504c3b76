package com.ralredex.ebike.mvp.order;

import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.mvp.order.Screens.open;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvp.wallet.WalletJobsTest;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 26: pay at the cashier; the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CashierJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    /** Taps the pay way whose row shows this label. */
    public static void choose(OrderPayActivity cashier, String label) {
        RecyclerView ways = cashier.binding.payWaysRecycler;
        ways.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        ways.layout(0, 0, 1080, ways.getMeasuredHeight());
        for (int i = 0; i < ways.getChildCount(); i++) {
            View row = ways.getChildAt(i);
            if (label.contentEquals(((TextView) row.findViewById(R.id.cb_msg_top)).getText())) {
                row.findViewById(R.id.ll_content).performClick();
                return;
            }
        }
        throw new AssertionError("no pay way " + label);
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
        choose(cashier, cashier.getString(R.string.common_text_balance));
        cashier.binding.confirmButton.performClick();
        waitFor(cashier::isFinishing);

        ChargeResultActivity result = next(cashier, ChargeResultActivity.class);
        assertTrue(result.getIntent().getBundleExtra("action_bundle_data").getBoolean("charge_result"));
        assertTrue(result.getBindingX().tvChargeResult.getText().toString().contains("36.00"));
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        waitFor(() -> wallet.getBindingX().tvBalanceAmount.getText().toString().contains("14.00"));
    }
}
