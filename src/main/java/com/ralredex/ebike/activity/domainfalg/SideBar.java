/*
 * Draws the strings in letters evenly down the view's height and maps each touch's y position to
 * an index in that list. The shared selected index is set by touches and drawn in bold by onDraw.
 * The listener hears only when the index changes and when the finger lifts. Both methods divide
 * the height by the current list size, so what is drawn and what is hit stay aligned after
 * addLetter.
 */
package com.ralredex.ebike.activity.domainfalg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index letters, A to Z by default. Touching or dragging over it reports the letter
 * under the finger; lifting the finger reports the release.
 */
public class SideBar extends View {

    public interface OnLetterChangeListener {
        void onLetterSelected(String letter);

        void onTouchReleased();
    }

    /**
     * The list is public and mutable. Editing it directly skips the redraw that addLetter
     * requests.
     */
    public final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no letter is held. Comparing against it makes the listener fire only when the
     * finger enters a new cell.
     */
    private int selected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp is converted to pixels with scaledDensity, so the text follows the user's
        // font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addLetter(String letter, int index) {
        // index must be between 0 and size or List.add throws. For example, addLetter("#", 0) puts
        // "#" on top and shifts A..Z down one cell.
        letters.add(index, letter);
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        // Each letter gets an equal cell with its baseline three quarters of the way down. A
        // 520-pixel view with 26 letters gives a cell of 20, so A is drawn at 15.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setFakeBoldText(i == selected);
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return false;
        // Example: on a 520-pixel view with 26 letters, y = 130 gives 130 / 520 * 26 = 6.5, which
        // truncates to 6, that is G.
        int index = (int) (event.getY() / getHeight() * letters.size());
        // Clamping keeps a drag above or below the view on the first or last letter instead of an
        // out-of-range index.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selected) {
                    selected = index;
                    if (listener != null) listener.onLetterSelected(letters.get(index));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                if (listener != null) listener.onTouchReleased();
                invalidate();
                return true;
            default:
                // Returning true for every action keeps the view receiving the rest of the
                // gesture.
                return true;
        }
    }
}
