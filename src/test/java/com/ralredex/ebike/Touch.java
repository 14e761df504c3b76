package com.ralredex.ebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test set-up: a finger's tap, as a user on a phone's screen taps a control: scrolled into view where a scrolling
 * parent lets the user swipe to it, then a touch down and up at its centre, given to its window. Fails where no
 * user could tap it: not shown, no size, its centre outside its window, or another view takes the touch.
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
        View taker = taker(window, x, y, view);
        assertEquals("the touch at " + name(view) + "'s centre goes to " + name(taker), view, taker);
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
        idle();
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
