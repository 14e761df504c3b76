package com.ralredex.ebike.mvvm.ui.credit;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.store.IntStore;

import config2.UserInfoCache;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The credit-score page (score and its tier from the user's details, the credit history). */
@RunWith(RobolectricTestRunner.class)
public class CreditJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** As after the app's start: launched normally (WelcomeActivity), a region's config loaded (HostActivity). */
    @Before
    public void startedNormally() {
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("anywheel");
    }

    @Test
    public void scoreFromUserDetailsWithItsTierAndEmptyHistory() throws Exception {
        SignedIn.phone("81000032");
        HostActivity home = AppOpened.home(null).get();
        // The profile tab loads the user's details; the credit page reads the score from them.
        Touch.tap(home.findViewById(R.id.rb_profile));
        waitFor(() -> UserInfoCache.getInstance().getUserInfo() != null
                && "81000032".equals(UserInfoCache.getInstance().getUserInfo().getMobile()));

        // Its credit row, once the details are in.
        Touch.tap(home.findViewById(R.id.ll_credit));
        Activity credit = Screens.next(home, PersonalCreditActivity.class);
        assertEquals("100", ((TextView) credit.findViewById(R.id.tv_credit_value)).getText().toString());
        assertEquals(credit.getString(R.string.common_text_activerider),
                ((TextView) credit.findViewById(R.id.tv_score_tip_one)).getText().toString());
        waitFor(() -> credit.findViewById(R.id.rl_no_points).getVisibility() == View.VISIBLE);
    }

}
