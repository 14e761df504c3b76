package com.ralredex.ebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test set-up: a finger's tap, as a user on a phone's screen taps a control: scrolled into view where a scrolling
 * parent lets the user swipe to it, then a touch down and up at its centre, given to its window. Fails where no
 * user could tap it: not shown, no size, its centre outside its window, or another view or a window above its own (a
 * dialog) takes the touch.
 */
public final class Touch {

    private Touch() {
    }

    public static void tap(View view) {
        tapAt(view, null);
    }

    /** A tap on a link in a text: on the middle of these words of it, where a finger lands on them. */
    public static void tap(TextView view, String words) {
        tapAt(view, words);
    }

    private static void tapAt(View view, String words) {
        idle();
        awaitLoading(view.getRootView(), -1, -1);
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (words != null) {
            TextView text = (TextView) view;
            int start = text.getText().toString().indexOf(words);
            assertTrue(name(view) + " does not show " + words, start >= 0);
            Layout layout = text.getLayout();
            int middle = start + words.length() / 2;
            int line = layout.getLineForOffset(middle);
            x = at[0] + text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(middle) - text.getScrollX();
            y = at[1] + text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f - text.getScrollY();
        }
        assertTrue(name(view) + "'s centre (" + x + ", " + y + ") is outside its window (" + window.getWidth() + "x" + window.getHeight() + ")",
                x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        awaitLoading(window, x, y);
        View above = windowAbove(window, x, y);
        assertTrue("the touch at " + name(view) + "'s centre goes to the window above it: " + name(above) + " " + texts(above), above == null);
        View taker = taker(window, x, y, view);
        assertEquals("the touch at " + name(view) + "'s centre goes to " + name(taker), view, taker);
        // As on a phone, where a touch comes in a frame, after the answers queued before it and the layout they ask
        // for: no other thread's answer lands between the last idle and the touch (a list that such an answer
        // refreshes has no row positions until its next layout, and a row's click there is lost).
        MessageQueue queue = Looper.getMainLooper().getQueue();
        for (boolean touched = false; !touched; ) {
            synchronized (queue) {
                if (touched = shadowOf(Looper.getMainLooper()).isIdle()) {
                    long down = SystemClock.uptimeMillis();
                    MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
                    window.dispatchTouchEvent(event);
                    event.recycle();
                    event = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
                    window.dispatchTouchEvent(event);
                    event.recycle();
                }
            }
            idle();
        }
    }

    /** The view that a touch at (x, y) of its window goes to, as ViewGroup dispatches it: the front-most child under it that takes touches. */
    private static View taker(View view, float x, float y, View target) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            // front first: higher z, then later children
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) children.add(((ViewGroup) view).getChildAt(i));
            Collections.reverse(children);
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                View taken = taker(child, x, y, target);
                if (taken != null) return taken;
            }
        }
        return view == target || view.isClickable() || view.isLongClickable() ? view : null;
    }

    /**
     * The window shown over the view's own (a dialog, a popup) that takes the touch at (x, y), as Android's input
     * dispatch finds it: a modal one takes every touch, another one those within it; one not touchable (a toast) or
     * not shown (hidden, or dismissed and dying) none.
     */
    @SuppressWarnings("unchecked")
    private static View windowAbove(View window, float x, float y) {
        try {
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            Field viewsField = WindowManagerGlobal.class.getDeclaredField("mViews");
            Field paramsField = WindowManagerGlobal.class.getDeclaredField("mParams");
            viewsField.setAccessible(true);
            paramsField.setAccessible(true);
            List<View> views = (List<View>) viewsField.get(global);
            List<WindowManager.LayoutParams> params = (List<WindowManager.LayoutParams>) paramsField.get(global);
            int own = views.indexOf(window);
            int[] origin = new int[2];
            window.getLocationOnScreen(origin);
            for (int i = 0; own >= 0 && i < views.size(); i++) {
                View above = views.get(i);
                WindowManager.LayoutParams p = params.get(i);
                if (!above.isShown() || (p.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0 || !over(views, params, i, own)) continue;
                boolean modal = (p.flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
                int[] at = new int[2];
                above.getLocationOnScreen(at);
                float ax = origin[0] + x - at[0];
                float ay = origin[1] + y - at[1];
                if (modal || (ax >= 0 && ay >= 0 && ax < above.getWidth() && ay < above.getHeight())) return above;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Whether window i stands over window own, as the window manager stacks a screen's windows: its own window
     * lowest, then its other windows (dialogs) in the order they were added, each window's sub-windows (popups) over
     * it. The tests build screens side by side and tap the one in front: other screens' windows are passed over.
     */
    private static boolean over(List<View> views, List<WindowManager.LayoutParams> params, int i, int own) {
        List<Integer> a = parents(views, params, i);
        List<Integer> b = parents(views, params, own);
        int k = 0;
        while (k < a.size() && k < b.size() && a.get(k).equals(b.get(k))) k++;
        if (k == a.size()) return false;
        if (k == b.size()) return true;
        WindowManager.LayoutParams x = params.get(a.get(k));
        WindowManager.LayoutParams y = params.get(b.get(k));
        if (k == 0 && (x.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) != (y.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)) {
            return x.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
        }
        if (k == 0 && x.type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW && x.token != y.token) return false;
        boolean xBase = x.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        boolean yBase = y.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        return xBase != yBase ? yBase : a.get(k) > b.get(k);
    }

    /** Window i and the windows that it is a sub-window of (a popup's parent window), outermost first. */
    private static List<Integer> parents(List<View> views, List<WindowManager.LayoutParams> params, int i) {
        List<Integer> parents = new ArrayList<>();
        for (int j = i; j >= 0; ) {
            parents.add(0, j);
            WindowManager.LayoutParams p = params.get(j);
            int child = j;
            j = -1;
            if (p.type < WindowManager.LayoutParams.FIRST_SUB_WINDOW || p.type > WindowManager.LayoutParams.LAST_SUB_WINDOW) break;
            for (int k = 0; k < views.size(); k++) {
                if (k != child && views.get(k).getWindowToken() == p.token) j = k;
            }
        }
        return parents;
    }

    /** As a user waits while the app's loading (its spinner dialog) is up over the screen, or comes up at the touch. */
    private static void awaitLoading(View window, float x, float y) {
        for (int i = 0; i < 600 && loading(windowAbove(window, x, y)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean loading(View window) {
        return window != null && window.findViewById(R.id.dialog_loading_view) != null;
    }

    /** The texts that a window's views show, for a failure's message. */
    private static String texts(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    private static String name(View view) {
        if (view == null) return "no view";
        if (view.getId() == View.NO_ID) return view.getClass().getSimpleName();
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName() + "#" + view.getId();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
