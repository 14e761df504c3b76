/*
 * Swipe-to-reveal row. Child 0 is the front view and child 1 is the menu, laid out just to the
 * right of the front. A horizontal drag scrolls the layout between 0 and menuWidth. When the
 * finger lifts, the layout snaps open or closed, and the Scroller animation runs through
 * computeScroll. A listener can be told of touch-down, open and close, and setLock stops all
 * sliding.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class SlideLayout extends FrameLayout {
   public int downTouchX;
   public int downTouchY;
   /**
    * Taken from onFinishInflate, so the layout needs at least two children in its XML.
    */
   public View frontView;
   public int frontWidth;
   /**
    * Set as soon as open or close starts, not when the animation ends.
    */
   public boolean isopen = false;
   public int lastTouchX;
   public int lastTouchY;
   public boolean locked;
   public View menuView;
   public int menuWidth;
   public int layoutHeight;
   public Scroller scroller;
   public SlideStatusListener statusListener;


   public SlideLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      scroller = new Scroller(context);
   }

   public void close() {
      // Animates both scroll offsets back to zero.
      scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY());
      invalidate();
      // The listener is called when the animation starts, while the layout has not yet moved.
      if (statusListener != null) {
         statusListener.onClosed(this);
      }
      isopen = false;
   }

   public boolean isOpen() {
      return this.isopen;
   }

   public void open() {
      // Scrolls horizontally only, to exactly menuWidth, which shows the whole menu.
      scroller.startScroll(getScrollX(), getScrollY(), menuWidth - getScrollX(), 0);
      invalidate();
      if (statusListener != null) {
         statusListener.onOpened(this);
      }
      isopen = true;
   }

   public void computeScroll() {
      // Each frame applies the Scroller's current position, and invalidate asks for the next frame
      // until the Scroller finishes.
      if (this.scroller.computeScrollOffset()) {
         scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
         invalidate();
      }
   }

   public void onFinishInflate() {
      super.onFinishInflate();
      frontView = getChildAt(0);
      menuView = getChildAt(1);
   }

   public boolean onInterceptTouchEvent(MotionEvent ev) {
      boolean intercept = false;
      int curTouchX = (int) ev.getRawX();
      int curTouchY = (int) ev.getRawY();
      switch (ev.getAction()) {
         // Action 0 is ACTION_DOWN. It records the start points, and onTouchDown is called only
         // here, not in onTouchEvent.
         case 0:
            lastTouchX = curTouchX;
            downTouchX = curTouchX;
            lastTouchY = curTouchY;
            downTouchY = curTouchY;
            if (statusListener != null) {
               statusListener.onTouchDown(this);
               break;
            }
            break;
         case 2:
            // Action 2 is ACTION_MOVE. More than 10 px of horizontal travel since the down event
            // takes the gesture from the children, whatever the vertical travel.
            if (Math.abs(curTouchX - downTouchX) > 10) {
               intercept = true;
               break;
            }
            break;
      }
      // While locked the layout never intercepts, so the children keep every event.
      return locked ? false : intercept;
   }

   public void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      // Places the menu just past the front's right edge, out of view until scrolled.
      menuView.layout(frontWidth, 0, frontWidth + menuWidth, layoutHeight);
   }

   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Sizes are refreshed on each measure pass and used later by open and by the drag limits.
      layoutHeight = getMeasuredHeight();
      frontWidth = frontView.getMeasuredWidth();
      menuWidth = menuView.getMeasuredWidth();
   }

   public boolean onTouchEvent(MotionEvent ev) {
      if (locked) {
         // Locked: the event is consumed but nothing moves.
         return true;
      }
      int curTouchX = (int) ev.getRawX();
      int curTouchY = (int) ev.getRawY();
      switch (ev.getAction()) {
         case 0:
            lastTouchX = curTouchX;
            downTouchX = curTouchX;
            lastTouchY = curTouchY;
            downTouchY = curTouchY;
            break;
         case 1:
         case 3:
            // Action 1 is ACTION_UP and action 3 is ACTION_CANCEL. The view snaps to the nearest side: with menuWidth 200,
            // scrollX 100 closes and 101 opens.
            if (getScrollX() <= menuWidth / 2) {
               close();
               break;
            }
            open();
            break;
         case 2:
            int deltaX = curTouchX - lastTouchX;
            // Dragging left makes deltaX negative and scrollX larger, which shows the menu. With
            // menuWidth 200, scrollX 190 and deltaX -30, the result is 220 and is held at 200.
            int scrollByX = getScrollX() - deltaX;
            if (scrollByX < 0) {
               scrollByX = 0;
            } else if (scrollByX > menuWidth) {
               scrollByX = menuWidth;
            }
            scrollTo(scrollByX, getScrollY());
            lastTouchX = curTouchX;
            lastTouchY = curTouchY;
            int xOffset = Math.abs(curTouchX - downTouchX);
            int yOffset = Math.abs(curTouchY - downTouchY);
            // Once horizontal travel exceeds vertical travel and 6 px, the parent is asked not to
            // intercept, so it cannot take the swipe.
            if (xOffset > yOffset && xOffset > 6) {
               getParent().requestDisallowInterceptTouchEvent(true);
               break;
            }
      }
      // Always true so the layout keeps receiving the rest of the gesture.
      return true;
   }

   /**
    * Only sets the flag; the scroll position does not change.
    */
   public void setIsopen(boolean opent) {
      this.isopen = opent;
   }

   public void setLock(boolean lock) {
      locked = lock;
   }

   public void setOnStatusChangedListner(SlideStatusListener listner) {
      this.statusListener = listner;
   }

   public interface SlideStatusListener {
      void onClosed(SlideLayout slideLayout);

      void onOpened(SlideLayout slideLayout);

      void onTouchDown(SlideLayout slideLayout);
   }
}
