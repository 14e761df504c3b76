/*
 * Checks the profile tab and the profile editor in Robolectric against a gateway server started
 * once for the class. The cases are editing the nickname and birthday, linking and unlinking
 * Google and Facebook, binding and verifying an e-mail, and deleting the account. Before each test
 * the app is put in its after-launch state, the clock is moved past the tap throttles and the
 * Facebook provider is set up. Screens are reached as a user reaches them, by tapping home's
 * profile tab and then a row, with editPage and unlinkByItsRow shared between tests. Results are
 * checked on screen, in UserInfoCache, and by calling the gateway directly with the session token.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile;

import static com.ralredex.ebike.mvvm.ui.setting.SettingJobsTest.call;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.common.CityConfig;
import app.store.IntStore;

import com.facebook.AccessToken;
import com.facebook.internal.FacebookInitProvider;
import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.credit.PersonalCreditActivity;
import com.ralredex.ebike.mvvm.ui.email.bind.EmailAddressActivity;
import com.ralredex.ebike.mvvm.ui.email.check.CheckEmailAuthActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.logoff.DeleteAccountActivity;
import com.ralredex.ebike.mvvm.ui.sms.SignInJobsTest;
import com.ralredex.ebike.stub.GatewayServer;

import java.net.HttpURLConnection;
import java.net.URL;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import config2.UserInfoCache;

/** The profile tab and its rows: edit the profile and its linked Google and Facebook accounts, add and verify an e-mail, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void startGateway() {
        // Started once for the class; the tests' sign-ins and their direct calls both go to it.
        GatewayServer.start();
    }

    @Before
    public void startedFromLauncher() {
        // As after the app's start: launched normally (splash), a region's config loaded (home).
        IntStore.getInstance().setValue(2);
        // The same region that the birthday test passes to Screens.home.
        CityConfig.getInstance().setRegion("anywheel");
        // A device's clock is far past the buttons' throttle windows; Robolectric's starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // As at the app's start on a device: the Facebook SDK's init provider (Robolectric creates no providers) reads the manifest's Facebook app id.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /** From the home screen's profile tab: the edited nickname is saved, and the tab shows it. */
    @Test
    public void editedNicknameIsSavedAndShown() throws Exception {
        // Each test signs in with its own phone number, so the accounts on the shared gateway stay
        // apart.
        SignedIn.phone("81130046");
        HostActivity host = AppOpened.home(null).get();
        ProfileEditActivity edit = editPage(host);
        // Waits for the editor's load to finish, seen when the Google tip shows the text this
        // class treats as unlinked, before the name is typed over.
        waitFor(() -> edit.getString(R.string.common_text_connnected)
                .equals(((TextView) edit.findViewById(R.id.tv_gg_tip)).getText().toString()));

        ((EditText) edit.findViewById(R.id.et_name_profile)).setText("Alex Tan");
        // The changed name must enable Save before it is tapped.
        assertTrue(edit.findViewById(R.id.tv_save_profile).isEnabled());
        Touch.tap(edit.findViewById(R.id.tv_save_profile));
        // The editor finishing is the sign that the save ran.
        waitFor(edit::isFinishing);
        assertEquals("Alex Tan", UserInfoCache.getInstance().getNickname());
        // The home activity stays alive under the editor, and its tab shows the new name without
        // being opened again.
        waitFor(() -> "Alex Tan".equals(Rides.text(host, R.id.tv_user_name)));
    }

    /** From the profile tab: its wallet, credit and challenges rows open their pages. */
    /** The profile editor as a user opens it on home: the profile tab, its edit button. */
    static ProfileEditActivity editPage(HostActivity host) throws InterruptedException {
        Touch.tap(host.findViewById(R.id.rb_profile));
        // The edit button exists only once the profile tab's view is shown, hence the wait before
        // tapping it.
        Touch.tap(waitFor(() -> host.findViewById(R.id.sl_edit)));
        // Screens.next gives the activity that host started, so the editor returned is the one the
        // edit button asked for.
        return Screens.next(host, ProfileEditActivity.class);
    }

    @Test
    public void profileRowsOpenTheirPages() throws Exception {
        SignedIn.phone("81134046");
        HostActivity host = AppOpened.home(null).get();
        Touch.tap(host.findViewById(R.id.rb_profile));
        Touch.tap(waitFor(() -> host.findViewById(R.id.ll_wallet)));
        // Each row tap is checked by the activity it starts; the host stays on the tab, so the
        // next row can be tapped straight away.
        Rides.started(host, MyWalletActivity.class);
        Touch.tap(host.findViewById(R.id.ll_credit));
        Rides.started(host, PersonalCreditActivity.class);
        Touch.tap(host.findViewById(R.id.ll_challenge));
        Rides.started(host, ChallengeRewardActivity.class);
    }

    @Test
    public void googleAccountIsLinkedThenUnlinked() throws Exception {
        SignedIn.phone("81132046");
        ProfileEditActivity edit = editPage(AppOpened.home(null).get());
        TextView googleTip = edit.findViewById(R.id.tv_gg_tip);
        // Both strings come from resources: the spelling with the extra n is what an unlinked row
        // shows, and the other is what a linked row shows.
        String unlinked = edit.getString(R.string.common_text_connnected);
        String linked = edit.getString(R.string.common_text_connected);
        waitFor(() -> unlinked.equals(googleTip.getText().toString()));

        Touch.tap(edit.findViewById(R.id.ll_gg_profile));
        // The Google row starts its chooser for a result; the test pins its request code at 2000,
        // the code the result is returned under.
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(2000, chooser.requestCode);
        // Returns a chosen account carrying the id token google-id-token-46 to the editor, which
        // links it.
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, SignInJobsTest.googleChosen("google-id-token-46"));
        waitFor(() -> linked.equals(googleTip.getText().toString()));

        unlinkByItsRow(edit, R.id.ll_gg_profile, googleTip, unlinked);
        // With the account unlinked, a Google login with the same id token must get code 3034 back
        // from the gateway.
        assertTrue(call("noAuth/google/login", "", "{\"idToken\":\"google-id-token-46\"}").contains("\"code\":3034"));
    }

    @Test
    public void facebookAccountIsLinkedThenUnlinked() throws Exception {
        SignedIn.phone("81133046");
        ProfileEditActivity edit = editPage(AppOpened.home(null).get());
        TextView facebookTip = edit.findViewById(R.id.tv_fc_tip);
        String unlinked = edit.getString(R.string.common_text_connnected);
        String linked = edit.getString(R.string.common_text_connected);
        waitFor(() -> unlinked.equals(facebookTip.getText().toString()));

        Touch.tap(edit.findViewById(R.id.ll_fc_profile));
        // Completes the Facebook login that the row started, as user fb-user-46.
        SignInJobsTest.facebookLoggedIn(edit, "fb-user-46");
        waitFor(() -> linked.equals(facebookTip.getText().toString()));

        unlinkByItsRow(edit, R.id.ll_fc_profile, facebookTip, unlinked);
        // Unlinked, the app also signs out of Facebook.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    /** A second tap on a linked account's row, confirmed in its notice, unlinks it. */
    private static void unlinkByItsRow(ProfileEditActivity edit, int row, TextView tip, String unlinked) throws Exception {
        // The row takes a second tap only 2 s (wall clock) after the first.
        Rides.settle(2100);
        // A second tap on the now-linked row opens the unlink notice instead of starting a new
        // link.
        Touch.tap(edit.findViewById(row));
        // Rides.dialogWith finds the dialog that holds btn_confirm; tapping that button confirms
        // the unlink.
        Touch.tap(Rides.dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm));
        // The unlink is done when the tip shows the unlinked text again.
        waitFor(() -> unlinked.equals(tip.getText().toString()));
    }

    @Test
    public void birthdayIsTypedAsDayMonthYearAndKept() throws Exception {
        SignedIn.phone("81131046");
        // Opened from the profile tab once it names the user (the page edits the details loaded there).
        HostActivity host = Screens.home("anywheel", null);
        // Closes home's update prompt so the taps below reach the tab.
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.rb_profile));
        // The name for phone 81131046 shows as User 1046; once it shows, the tab holds the loaded
        // details that the editor edits.
        assertTrue(Rides.await(() -> "User 1046".equals(Rides.text(host, R.id.tv_user_name))));
        Touch.tap(host.findViewById(R.id.sl_edit));
        ProfileEditActivity edit = Screens.next(host, ProfileEditActivity.class);
        EditText birthday = edit.findViewById(R.id.et_birthday_profile);
        // Digits are appended one at a time, as typing does, so the field's formatting runs after
        // each one.
        for (char digit : "4".toCharArray()) {
            birthday.append(String.valueOf(digit));
        }
        // A single 4 already reads 04/: the day is padded with a zero and the separator is added.
        assertEquals("04/", birthday.getText().toString());
        for (char digit : "131990".toCharArray()) {
            birthday.append(String.valueOf(digit));
        }
        // Traced: after 04/ the digits 1 and 3 come out as month 12, and 1990 follows the second
        // slash.
        assertEquals("04/12/1990", birthday.getText().toString());

        // Saved, it comes back from the account and can no longer be changed.
        Touch.tap(edit.findViewById(R.id.tv_save_profile));
        waitFor(edit::isFinishing);
        // Opened again by the edit button (a user's taps come seconds apart: past its throttle window).
        Rides.settle(1100);
        Touch.tap(host.findViewById(R.id.sl_edit));
        ProfileEditActivity again = Screens.next(host, ProfileEditActivity.class);
        EditText shown = again.findViewById(R.id.et_birthday_profile);
        // The field stops taking touch focus once a stored birthday is loaded, which shows that
        // the saved value came back.
        waitFor(() -> !shown.isFocusableInTouchMode());
        assertEquals("04/12/1990", shown.getText().toString());
    }

    @Test
    public void emailIsVerifiedThroughTheLink() throws Exception {
        SignedIn.phone("81130047");
        HostActivity host = AppOpened.home(null).get();
        Touch.tap(host.findViewById(R.id.rb_profile));
        // The profile tab's add-email row, waited for while the tab loads.
        Touch.tap(waitFor(() -> host.findViewById(R.id.sl_add_email)));
        EmailAddressActivity address = Screens.next(host, EmailAddressActivity.class);
        EditText field = address.findViewById(R.id.et_email_bind_email_2);
        field.setText("alex@");
        // alex@ has no domain, so the bind button stays disabled.
        assertFalse(address.findViewById(R.id.btn_bind_email_2).isEnabled());
        field.setText("alex@example.com");
        Touch.tap(address.findViewById(R.id.btn_bind_email_2));
        // The address page finishes after the bind, having started the check page that is read
        // next.
        waitFor(address::isFinishing);

        Intent next = shadowOf(address).getNextStartedActivity();
        assertEquals(CheckEmailAuthActivity.class.getName(), next.getComponent().getClassName());
        // setup() creates, starts and resumes the page; the controller is kept so the page can
        // later be stopped and restarted.
        ActivityController<CheckEmailAuthActivity> controller = Robolectric.buildActivity(CheckEmailAuthActivity.class, next).setup();
        CheckEmailAuthActivity check = controller.get();
        assertTrue(((TextView) check.findViewById(R.id.tv_email_check_email)).getText().toString().contains("alex@example.com"));

        // The user opens the link from the mail app, then comes back.
        controller.pause().stop();
        // Opens the link as the mail would, over plain HTTP from outside the app, with the code
        // the gateway last issued for the address.
        HttpURLConnection link = (HttpURLConnection) new URL(GatewayServer.start().outsideUrl()
                + "/email/verify?email=alex%40example.com&code=" + GatewayServer.lastCode("alex@example.com")).openConnection();
        assertEquals(200, link.getResponseCode());
        // Back in the foreground, the check page sees the verified address, finishes and goes to
        // home.
        controller.restart().resume();
        waitFor(check::isFinishing);
        assertEquals(HostActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals("alex@example.com", UserInfoCache.getInstance().getEmail());
    }

    /** The editor's e-mail field, typed back to the verified address, tells it is verified as it did on opening. */
    @Test
    public void verifiedEmailTypedBackShowsAsVerified() throws Exception {
        String token = SignedIn.phone("81130049").getToken();
        // Binds the address through the gateway directly, with no screen, using the session token.
        call("user/bindingEmail", token, "{\"email\":\"sam@example.com\"}");
        assertEquals(200, ((HttpURLConnection) new URL(GatewayServer.start().outsideUrl()
                + "/email/verify?email=sam%40example.com&code=" + GatewayServer.lastCode("sam@example.com")).openConnection()).getResponseCode());
        ProfileEditActivity edit = editPage(AppOpened.home(null).get());
        TextView tip = edit.findViewById(R.id.tv_email_tip);
        // The editor opens with the verified tip for the bound address.
        waitFor(() -> edit.getString(R.string.common_text_verified).equals(tip.getText().toString()));
        EditText field = edit.findViewById(R.id.et_email_profile);
        field.setText("sam@example.co");
        // Changing one letter and changing it back must bring back the same verified tip shown on
        // opening.
        field.setText("sam@example.com");
        assertEquals(edit.getString(R.string.common_text_verified), tip.getText().toString());
    }

    @Test
    public void deletedAccountIsSignedOut() throws Exception {
        String token = SignedIn.phone("81130048").getToken();
        ProfileEditActivity edit = editPage(AppOpened.home(null).get());
        Touch.tap(edit.findViewById(R.id.ll_delete_profile));
        // Runs the main looper so the delete row's posted work records the started activity before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(DeleteAccountActivity.class.getName(), next.getComponent().getClassName());
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class, next).setup().get();

        // "Cancel" keeps the account; "Logout" deletes it.
        Touch.tap(delete.findViewById(R.id.btn_delete_logoff));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // Gives the cancel time to act, in case it were to close the page or delete the account.
        Rides.settle(1000);
        assertFalse(delete.isFinishing());
        // After cancel the token still works: the gateway's answer has no invalid-token code.
        assertFalse(call("user/detail", token, "{}").contains("\"code\":" + GatewayServer.TOKEN_INVALID));
        Touch.tap(delete.findViewById(R.id.btn_delete_logoff));
        TextView logout = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm);
        // The second dialog's confirm is labelled Logout, the action that deletes the account.
        assertEquals(delete.getString(R.string.common_text_Logout), logout.getText().toString());
        Touch.tap(logout);
        waitFor(delete::isFinishing);
        // After deletion the app goes to the sign-in screen.
        assertEquals(UnLoginNewActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        // The same token now gets the gateway's invalid-token code, so the deleted account's
        // session is gone.
        assertTrue(call("user/detail", token, "{}").contains("\"code\":" + GatewayServer.TOKEN_INVALID));
    }
}
