package com.ralredex.ebike.mvvm.ui.invite;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.store.IntStore;
import config2.UserInfoCache;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 31: invite friends (the invited list, the share text with the user's invite code; a friend enters it). */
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
        String code = SignedIn.phone("81000031").getUser().getInviteCode();
        // From the app's start, the profile tab loads the user's details, the code among them.
        Touch.tap(AppOpened.home(null).get().findViewById(R.id.rb_profile));
        waitFor(() -> code.equals(UserInfoCache.getInstance().getInviteCode()));
        InviteMyFriendsActivity invite = Robolectric.buildActivity(InviteMyFriendsActivity.class).setup().get();
        TextView hint = invite.findViewById(R.id.tv_empty_tip);
        waitFor(() -> invite.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(invite.getString(R.string.common_text_noinvite), hint.getText().toString());

        // The code's copy button puts it on the clipboard.
        Touch.tap(invite.findViewById(R.id.iv_copy));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Touch.tap(invite.findViewById(R.id.rl_share));
        waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.matches(".*code [0-9A-Z]+.*"));
    }

    @Test
    public void aFriendWhoEntersTheInviteCodeIsListedAsInvited() throws Exception {
        String code = SignedIn.phone("81000131").getUser().getInviteCode();
        SignedIn.phone("81000231");
        Bundle extras = new Bundle();
        extras.putString("var_redeem_code", code.toLowerCase());
        RedeemCodeActivity redeem = Screens.open(RedeemCodeActivity.class, extras);
        Touch.tap(redeem.getBindingX().btnConfirm);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        SignedIn.phone("81000131");
        InviteMyFriendsActivity invite = Robolectric.buildActivity(InviteMyFriendsActivity.class).setup().get();
        RecyclerView friends = invite.findViewById(R.id.list_view_history);
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 1);
    }
}
