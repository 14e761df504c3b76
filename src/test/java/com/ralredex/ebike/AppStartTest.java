package com.ralredex.ebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import app.common.CityConfig;

import com.ralredex.ebike.mvp.welcome.WelcomeActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: with the stand-in gateway running, a fresh install of EBikeApplication is launched from the
 * manifest's MAIN/LAUNCHER activity, and its splash goes on by itself to home. Prints what the splash shows
 * (target/start.png), then what home shows once its region is loaded (target/home.png). It does only the host's part
 * that Robolectric leaves undone: the manifest's content providers started, and a last known position (Singapore).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void launcherShowsTheSplashWhichGoesOnToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(EBikeApplication.class, app.getClass());
        startProviders(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Rides.LAT);
        here.setLongitude(Rides.LNG);
        here.setTime(System.currentTimeMillis());
        location.simulateLocation(here);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity", launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        WelcomeActivity welcome = (WelcomeActivity) splash.get();
        // Left to itself: the config call, then the ad with its countdown (or home at once without one).
        runUntil(() -> welcome.findViewById(R.id.ll_skip).isShown() || shadowOf(welcome).peekNextStartedActivity() != null);
        show(welcome, "target/start.png");

        Intent toHome = AppOpened.goesOn(welcome);
        HostActivity home = Robolectric.buildActivity(HostActivity.class, toHome).setup().get();
        splash.pause().stop().destroy();
        assertTrue("home loaded its region", runUntil(() -> "anywheel".equals(CityConfig.getInstance().getPhoneNumber())
                && home.findViewById(R.id.rv_fun) != null && home.findViewById(R.id.rv_fun).isShown()));
        show(home, "target/home.png");
    }

    /** The manifest's content providers, started as the system starts them (the higher initOrder first). */
    private static void startProviders(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo p : providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
    }

    /** Lets the app's clock run while answers come in, until the condition holds (at most 60 s of the app's time). */
    private static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Prints the texts the screen shows (and those of a dialog over it) and writes the screen to a PNG. */
    private static void show(Activity screen, String png) throws Exception {
        View root = screen.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectTexts(root, shown);
        System.out.println("Screen " + screen.getClass().getName() + ":" + shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            StringBuilder over = new StringBuilder();
            collectTexts(dialog.getWindow().getDecorView(), over);
            System.out.println("Dialog over it:" + over);
        }
        writePng(root, png);
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    private static void writePng(View root, String path) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path);
    }
}
