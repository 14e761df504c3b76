package com.ralredex.ebike.mvvm.ui.shop.address.shipping;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.customview.AddressEditTextView;
import com.ralredex.ebike.customview.ContactEditTextView;
import com.ralredex.ebike.customview.PhoneEditTextView;
import com.ralredex.ebike.customview.PostalCodeEditTextView;
import com.ralredex.ebike.customview.UnitNoEditTextView;
import com.ralredex.ebike.customview.slide.SwipeMenuLayout;
import com.ralredex.ebike.mvvm.ui.host.sxfragment.profile.ProfileEditActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.store.IntStore;

import config2.UserInfoCache;


import com.ralredex.ebike.mvvm.ui.shop.address.self.SelfPickUpListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Delivery addresses (add one from the list; the form's checks; the list shows it) and pick-up points. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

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
    public void addAnAddressOnlyWithAValidPhoneThenTheListShowsIt() throws Exception {
        SignedIn.phone("81000038");
        // From the app's start: the profile tab, which loads the user's details (the form takes the user's country
        // code, +65, from them), its edit button, then the profile's addresses row.
        // As at the app's start on a device: the Facebook SDK's init provider (Robolectric creates none), which the profile's page signs in with.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        HostActivity home = AppOpened.home(null).get();
        waitFor(home::isAppReady);
        Touch.tap(home.findViewById(R.id.rb_profile));
        waitFor(() -> UserInfoCache.getInstance().getUserInfo() != null
                && "81000038".equals(UserInfoCache.getInstance().getUserInfo().getMobile()));
        Touch.tap(home.findViewById(R.id.sl_edit));
        Activity profile = next(home, ProfileEditActivity.class);
        Touch.tap(profile.findViewById(R.id.ll_address_list));
        Activity list = next(profile, UserShoppingAddressListActivity.class);

        RecyclerView rows = list.findViewById(R.id.recycle_view);
        waitFor(() -> rows.getChildCount() == 1);
        Touch.tap(rows.getChildAt(0).findViewById(R.id.ll_add_address));
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        assertEquals(DeliveryAddressEditActivity.class.getName(), toEdit.getComponent().getClassName());

        Activity edit = Robolectric.buildActivity(DeliveryAddressEditActivity.class, toEdit).setup().get();
        ((AddressEditTextView) edit.findViewById(R.id.address_et_1)).setAddressMsg("1 Main Street");
        // A unit number pasted in one go, longer than the field's 7 characters and with letters it doesn't take (only
        // digits, "-" and "#"): the field is emptied (it crashed the form); then the right one.
        UnitNoEditTextView unitNo = edit.findViewById(R.id.unit_no_et);
        unitNo.setUnitNo("05-01 Block A");
        assertEquals("", unitNo.getUnitNo());
        unitNo.setUnitNo("05-01");
        ((PostalCodeEditTextView) edit.findViewById(R.id.postal_et)).setPostalCoe("123456");
        ((ContactEditTextView) edit.findViewById(R.id.contact_et)).setContactMsg("Ann");
        PhoneEditTextView phone = edit.findViewById(R.id.phone_et);
        // A +65 number has 8 digits: Save stays off with 7.
        phone.setPhoneMsg("8123456");
        assertFalse(edit.findViewById(R.id.btn_payment).isEnabled());
        phone.setPhoneMsg("81234567");
        assertTrue(edit.findViewById(R.id.btn_payment).isEnabled());
        Touch.tap(edit.findViewById(R.id.btn_payment));
        waitFor(edit::isFinishing);

        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Ann", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The row swiped to the left (the user's swipe: the test's own call) shows Modify, which opens the form with it.
        SwipeMenuLayout row = rows.getChildAt(0).findViewById(R.id.root_address);
        row.openMenu();
        Touch.tap(row.findViewById(R.id.fl_modify_address));
        Intent toModify = waitFor(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(DeliveryAddressEditActivity.class.getName(), toModify.getComponent().getClassName());
        assertTrue(toModify.getBundleExtra("action_bundle_data").getString("goods_delivery_address_json").contains("1 Main Street"));
        // and Delete, once confirmed, removes it.
        row.openMenu();
        Touch.tap(row.findViewById(R.id.fl_delete_address));
        Touch.tap(Rides.dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm));
        waitFor(() -> rows.getChildCount() == 1);
    }

    @Test
    public void thePickUpPointsAreListed() throws Exception {
        SignedIn.phone("81000138");
        Activity points = Robolectric.buildActivity(SelfPickUpListActivity.class).setup().get();
        RecyclerView rows = points.findViewById(R.id.recycle_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    }
}
