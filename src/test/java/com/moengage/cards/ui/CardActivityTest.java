package com.moengage.cards.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import analytics.MapEventLogger;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.impl.application.ModuleManager;

import com.moengage.cards.core.MoECardHelper;
import com.ralredex.ebike.stub.CardsRoutes;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The engagement inbox: cards that the backend sends at app open are listed in CardActivity, newest
 * of the category first, and a screen with no cards says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardActivityTest {
    private HttpServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext(CardsRoutes.PATH, new CardsRoutes());
        backend.start();
        System.setProperty("moengage.backend", "http://127.0.0.1:" + backend.getAddress().getPort());
    }

    @After
    public void stopBackend() {
        backend.stop(0);
        System.clearProperty("moengage.backend");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** As the app starts the SDK: the push module registers its engagement service, the analytics entry inits it. */
    private static Application startSdk(String appId) {
        Application app = RuntimeEnvironment.getApplication();
        Component.init(false, com.xiaojinzi.component.Config.with(app).build());
        ModuleManager.getInstance().register("sxAnywheelPush");
        MapEventLogger.getInstance().init(app, appId, 0, 0);
        return app;
    }

    private String openInbox(String appId) throws InterruptedException {
        Application app = startSdk(appId);
        await(() -> !MoECardHelper.getCardCategories(app, appId).isEmpty());
        CardActivity activity = Robolectric.buildActivity(CardActivity.class).setup().get();
        StringBuilder texts = new StringBuilder();
        await(() -> {
            View list = activity.findViewById(R.id.recyclerView);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
            }
            texts.setLength(0);
            collectTexts(activity.getWindow().getDecorView(), texts);
            return texts.indexOf("Ride free") >= 0;
        });
        return texts.toString();
    }

    @Test
    public void cardsSyncedAtAppOpenAreListedNewestFirst() throws Exception {
        CardsRoutes.publishCard("APP-CARDS", "older", "Offers", 1_600_000_000L, "Top up bonus", "Get 10% more");
        CardsRoutes.publishCard("APP-CARDS", "newer", "Offers", 1_700_000_000L, "Ride free today", "Use code FREE");

        String shown = openInbox("APP-CARDS");

        assertTrue(shown, shown.contains("Ride free today"));
        assertTrue(shown, shown.contains("Use code FREE"));
        int newer = shown.indexOf("Ride free today");
        int older = shown.indexOf("Top up bonus");
        assertTrue(shown, older < 0 || newer < older);
    }

    @Test
    public void anAccountWithoutCardsShowsTheEmptyState() throws Exception {
        startSdk("APP-EMPTY");
        Thread.sleep(300);
        CardActivity activity = Robolectric.buildActivity(CardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View empty = activity.findViewById(R.id.noCards);
        assertNotNull(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
