package com.ralredex.ebike.mvvm.ui.invite;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.store.IntStore;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 31: invite friends (the invited list, the share text with the user's invite code). */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** As after the app's start: launched normally (WelcomeActivity), a region's config loaded (HostActivity). */
    @Before
    public void startedNormally() {
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("malaysia");
    }

    @Test
    public void noInviteesYetThenShareSendsTheInviteCode() throws Exception {
        SignedIn.phone("81000031");
        InviteMyFriendsActivity invite = Robolectric.buildActivity(InviteMyFriendsActivity.class).setup().get();
        TextView hint = invite.findViewById(R.id.tv_empty_tip);
        waitFor(() -> invite.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(invite.getString(R.string.common_text_noinvite), hint.getText().toString());

        invite.findViewById(R.id.rl_share).performClick();
        waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.matches(".*code [0-9A-Z]+.*"));
    }

}
