package com.ralredex.ebike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.host.sxfragment.profile.ProfileEditActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The walk from the app's start on a phone of 360 x 740 dp, by touch: home's scan, each tab, and the profile's rows
 * with a row of the page they open. Touch.tap fails on a control that is 0 px, off the screen or under another view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void fromTheStartEachTabAndItsFirstPagesTakeATouch() throws Exception {
        SignedIn.phone("81000035");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HostActivity host = Screens.homeStarted("anywheel", null).get();
        Screens.readyForTaps(host);

        Touch.tap(host.findViewById(R.id.ll_open_lock));
        Rides.started(host, CaptureActivity.class);
        for (int tab : new int[] {R.id.rb_ac, R.id.rb_noti, R.id.rb_home, R.id.rb_profile}) {
            Touch.tap(host.findViewById(tab));
        }
        Touch.tap(Rides.waitFor(() -> host.findViewById(R.id.sl_edit)));
        Rides.started(host, ProfileEditActivity.class);
        Touch.tap(host.findViewById(R.id.ll_wallet));
        MyWalletActivity wallet = Screens.next(host, MyWalletActivity.class);
        Touch.tap(wallet.findViewById(R.id.ll_coupon));
        Rides.started(wallet, RedeemCodeActivity.class);
    }
}
