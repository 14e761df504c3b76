package com.ralredex.ebike.mvp.wallet;

import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.mvp.order.Screens.open;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.ListView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.activity.CapitalDetailActivity;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvvm.ui.balnace.TopUpCodeActivity;
import com.ralredex.ebike.mvvm.ui.fund.TransactionDetailsActivity;
import com.ralredex.ebike.stub.GatewayServer;

import config2.UserInfoCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 24 (top up), 28 (wallet, statements) and the top-up code of job 30. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    /** Redeems an operator's top-up code through the app's code screen (also the set-up of a balance). */
    public static void redeemTopUpCode(String code, double amount) throws InterruptedException {
        GatewayServer.issueRedeemCode("topup", code, amount);
        Bundle extras = new Bundle();
        extras.putString("charge_code", code.toLowerCase());
        TopUpCodeActivity screen = open(TopUpCodeActivity.class, extras);
        screen.getBindingX().btnConfirm.performClick();
        waitFor(() -> Boolean.TRUE.equals(screen.getViewModel().getRechargeResult().getValue()));
    }

    @Test
    public void aTopUpCodeShowsInTheWalletBalanceAndItsStatement() throws Exception {
        SignedIn.phone("81000028");
        redeemTopUpCode("TOPUP28", 50);

        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        waitFor(() -> wallet.getBindingX().tvBalanceAmount.getText().toString().contains("50.00"));
        wallet.getBindingX().llTrans.performClick();
        CapitalDetailActivity statements = next(wallet, CapitalDetailActivity.class);
        waitFor(() -> statements.chargeFragment.listView.getCount() == 1);

        ListView rows = statements.chargeFragment.listView;
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_show_order).performClick();
        TransactionDetailsActivity detail = next(statements, TransactionDetailsActivity.class);
        waitFor(() -> detail.getBindingX().payAmountText.getText().toString().contains("50.00"));
    }

    @Test
    public void toppingUpFromTheWalletOpensTheCashierForTheEnteredAmount() throws Exception {
        SignedIn.phone("81000024");
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        waitFor(() -> UserInfoCache.getInstance().getRechargeRule() != null);
        wallet.getBindingX().btnBalancePay.performClick();
        BalanceChargeActivity page = next(wallet, BalanceChargeActivity.class);
        page.getBindingX().etMoney.setText("20");
        page.getBindingX().btnPay.performClick();
        Bundle pay = next(page, OrderPayActivity.class).getIntent().getBundleExtra("action_bundle_data");
        assertEquals(2, pay.getInt("pay_type"));
        assertEquals(20.0, pay.getDouble("pay_amount"), 0.001);
    }
}
