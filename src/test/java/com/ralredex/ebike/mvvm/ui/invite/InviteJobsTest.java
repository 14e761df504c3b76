package com.ralredex.ebike.mvvm.ui.invite;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvp.challenge.main.ChallengeJobsTest;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity;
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
import org.robolectric.android.controller.ActivityController;

/** Invite friends (the invited list, the share text with the user's invite code; a friend enters it). */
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

    /**
     * The invite page as a user reaches it from the app's start: home's profile tab, its challenges row, the rewards
     * screen's "earn points", then the invite-a-friend challenge's button.
     */
    static InviteMyFriendsActivity invitePage() throws Exception {
        ChallengeRewardActivity rewards = ChallengeJobsTest.fromProfile().get();
        Touch.tap(rewards.findViewById(R.id.ll_point_earn));
        PointsTaskActivity task = Screens.next(rewards, PointsTaskActivity.class);
        RecyclerView challenges = task.findViewById(R.id.recycle_view_task);
        String invite = task.getString(R.string.common_text_invitefrid);
        for (int i = 0; ; i++) {
            int position = i;
            challenges.scrollToPosition(position);
            View row = waitFor(() -> challenges.getLayoutManager().findViewByPosition(position));
            if (((TextView) row.findViewById(R.id.tv_title_clg_task_adt)).getText().toString().startsWith(invite)) {
                Touch.tap(row.findViewById(R.id.ll_root_earn));
                return Screens.next(task, InviteMyFriendsActivity.class);
            }
        }
    }

    @Test
    public void noInviteesYetThenShareSendsTheInviteCode() throws Exception {
        String code = SignedIn.phone("81000031").getUser().getInviteCode();
        // From the app's start, the profile tab (on the way to the invite page) loads the user's details, the code among them.
        InviteMyFriendsActivity invite = invitePage();
        waitFor(() -> code.equals(UserInfoCache.getInstance().getInviteCode()));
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
        // The friend, on their phone: home's profile tab, the wallet, its coupons, where the code is typed.
        SignedIn.phone("81000231");
        ActivityController<HostActivity> friend = AppOpened.home(null);
        Touch.tap(friend.get().findViewById(R.id.rb_profile));
        Touch.tap(waitFor(() -> friend.get().findViewById(R.id.ll_wallet)));
        MyWalletActivity wallet = Screens.next(friend.get(), MyWalletActivity.class);
        Touch.tap(wallet.getBindingX().llCoupon);
        RedeemCodeActivity redeem = Screens.next(wallet, RedeemCodeActivity.class);
        redeem.getBindingX().etRedeemCode.setText(code.toLowerCase());
        Touch.tap(redeem.getBindingX().btnConfirm);
        Rides.dialogWith(R.id.iv_view);
        friend.pause().stop();

        SignedIn.phone("81000131");
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
        InviteMyFriendsActivity invite = invitePage();
        RecyclerView friends = invite.findViewById(R.id.list_view_history);
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 1);
    }
}
