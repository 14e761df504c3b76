/*
 * A two-child vertical panel in which the second child slides up from under the first. onLayout
 * stacks the first child just above a strip of the second, parentVisiHeight tall, at the bottom
 * edge. The panel opens by scrolling the whole container upward, with scrollY running from 0
 * (collapsed) to the second child's height minus that strip. Touches are accepted only from the
 * first child's top edge down, vertical drags are taken from the children, and moves scroll the
 * container directly. On release a Scroller animates to the nearer end and the listener is told
 * which one. initViews runs on every measure pass and must find exactly two children before layout
 * or touch code runs.
 */
package com.ralredex.ebike.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralredex.ebike.R;

import app.util5.Logger;

public class BottomScrollBar extends LinearLayout {
  /**
   * Drives the 150 ms snap animations; created once in initViews and stepped in computeScroll.
   */
  private Scroller scroller;
  //布局中上下(main view 和child view)的 两个子 view
  private ViewGroup topView;     //上部View（main view）

  private View bottomView;  //下部View（child view）

  private Rect visibleRect;       //上部可见区域矩形Rect
  private int scrollOffset;           //上次view滚动的偏移量
  private boolean dragging;           //拦截事件时判断是手指抬起还是移动
  private int downX;      //手指按下的位置x轴坐标
  private int lastY;           //记录上次手指按下的位置y轴坐标，因为手指在移动的时候，可能有上有下不止一次移动
  private float touchStartY;
  private float touchStartX;


  //下部View收起时露出的高度，初始化时取 dp_38
  private int parentVisiHeight = 0;

  private Context context;

  public BottomScrollBar(Context context) {
    this(context,null);
  }

  public BottomScrollBar(Context context, AttributeSet attributeSet) {
    super(context,attributeSet);
    this.context = context;
  }

  private void initViews(){
    parentVisiHeight = (int)context.getResources().getDimension(R.dimen.dp_38);
    // topView and bottomView are assigned only when there are exactly two children, and onLayout
    // and the touch handlers use them with no null check.
    if(getChildCount()==2){
      topView = (ViewGroup)getChildAt(0);
      this.bottomView = getChildAt(1);
      visibleRect = new Rect();
      if (scroller == null) scroller = new Scroller(getContext());
      topView.getGlobalVisibleRect(visibleRect);
    }
  }

  private OnCustomTouchListener touchListener;

  public void setOnCustomTouchListener(OnCustomTouchListener listener){
    this.touchListener = listener;
  }
  public interface OnCustomTouchListener{
    void onScrolledToTop();

    void onScrolledToBottom();
  }

  private void scrollToTop(){
    int startY = getScrollY();
    int targetY = 0;
    int duration = 150;  // 滑动时间，单位ms
    // Animates scrollY back to 0, the collapsed position where only parentVisiHeight of the bottom
    // child shows; invalidate starts the computeScroll loop.
    scroller.startScroll(getScrollX(),startY,0,targetY-startY,duration);
    invalidate();
  }

  private void scrollToBottom(){
    int startY = getScrollY();
    // Full-open scroll: with a bottom child 600 px tall and a 100 px strip, the target is 500,
    // which brings the whole bottom child into view at the container's lower edge.
    int targetY = bottomView.getMeasuredHeight()-parentVisiHeight;
    int duration = 150;  // 滑动时间，单位ms
    int dY = targetY-startY;
    scroller.startScroll(getScrollX(),startY,0,dY,duration);
    invalidate();
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    // Each frame moves to the Scroller's current position and invalidates again, until
    // computeScrollOffset reports the animation finished.
    if(scroller.computeScrollOffset()){
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      invalidate();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    float xTouch = ev.getX();
    float yTouch = ev.getY();
    float xTouch2 = ev.getRawX();
    float yTouch2 = ev.getRawY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        int y1 = (int) ev.getY();
        lastY = y1;

        // toY is the first child's top edge in content coordinates, and adding getScrollY to the
        // touch y puts the touch in the same space. With height 2000, first child 300 and strip
        // 100, toY is 1600: at scroll 0, a touch at 1700 is taken and one at 1500 is not.
        int toY = getMeasuredHeight()-topView.getMeasuredHeight() - parentVisiHeight;

        if (getScrollY()+yTouch >toY){
          super.dispatchTouchEvent(ev);
          // Returning true, whatever super returned, keeps the rest of this gesture coming to this
          // view.
          return true;
        }
        // 按在可见区域之外，不处理该事件
        return false;
    }
    return super.dispatchTouchEvent(ev);
  }


  /**
   * 是否拦截事件
   * @param ev
   * @return
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchStartX = ev.getX();
        touchStartY = ev.getY();
        // Seeding lastY here matters when a child took the DOWN: onTouchEvent never saw it, so its
        // first MOVE measures dY from this point.
        lastY = (int) ev.getY();
        dragging = false;

        break;
      case MotionEvent.ACTION_MOVE:
        // A move of at least the system touch slop from the down point takes the gesture from the
        // children; only the vertical axis is checked.
        if (Math.abs(touchStartY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
          dragging = true;
        } else {
          dragging = false;
        }
        break;
      case MotionEvent.ACTION_UP:
        dragging = false;
        break;
    }

    return dragging;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // With the bottom child GONE, the first child sits flush with the bottom edge, the bottom
    // child gets an empty frame and any scroll is dropped.
    if (bottomView.getVisibility()==View.GONE){
      Logger.logTagged("custom_scroll","onLayout---------------------->gone");
      topView.layout(0,
              getMeasuredHeight() - topView.getMeasuredHeight(),
              getMeasuredWidth(),
              getMeasuredHeight());
      bottomView.layout( 0,0, 0,0);
      scrollTo(0,0);
      return;
    }

    Logger.logTagged("custom_scroll","onLayout---------------------->visibi");
    topView.layout(0,
            getMeasuredHeight() - topView.getMeasuredHeight() - parentVisiHeight,
            getMeasuredWidth(),
            getMeasuredHeight() - parentVisiHeight);

    bottomView.layout( 0,
            getMeasuredHeight() - parentVisiHeight,
            getMeasuredWidth(),
            topView.getBottom() + bottomView.getMeasuredHeight()); // 放底部, 但到顶的位置要减掉 parentVisiHeight

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    int width = displayMetrics.widthPixels;
    int height = displayMetrics.heightPixels;

    // The parent's height spec is replaced by AT_MOST of the screen height or 11200 px, whichever
    // is larger, so children are measured against that height rather than the space the parent
    // offers.
    int heightResult = MeasureSpec.makeMeasureSpec(Math.max(height,11200), MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightResult);

    // Runs after super.onMeasure so the children already have measured sizes when they are picked
    // up.
    initViews();

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:

        downX = (int) event.getX();
        int downY = (int) event.getY();
        lastY = downY;
        Logger.logTagged("custom","ACTION_DOWN--------->downX="+downX+", downY="+lastY);
        break;
      case MotionEvent.ACTION_MOVE:
        int y = (int) event.getY();       //touch事件的y轴坐标
        Logger.logTagged("custom","上下移动--------->moveY="+y);
        int dY = y-lastY;                   //这次移动的move事件与上次的move事件之间，y轴偏移的距离
        Logger.logTagged("custom","当前上下移动位置差--------->dY="+dY);
        int scrolledY = getScrollY();         //获取view上次位置移动的位置
        Logger.logTagged("custom","上次view位置移动的位置Y坐标--------->getScrollY="+scrolledY);
        // A finger moving up gives a negative dY and a larger scroll, which pulls the panel open.
        // With a bottom child of 600 and a strip of 100 the range is 0 to 500: at 480, an upward
        // move of 40 asks for 520 and is clamped to 500.
        int toScroll = scrolledY - dY;        //这次手指移动需要view滚动的距离，结果
        Logger.logTagged("custom","算出移动到的位置--------->toScroll="+toScroll);

        if (bottomView.getVisibility()==View.GONE){
          toScroll = 0;
        }else if (toScroll<0 || bottomView.getMeasuredHeight()<=parentVisiHeight){
          //如果下部View高度不大于露出的高度的话，禁止移动
          toScroll = 0;
        }else if(toScroll>bottomView.getMeasuredHeight()-parentVisiHeight){
          //向下滚动到最大不能超过底部View的高度
          toScroll = bottomView.getMeasuredHeight() - parentVisiHeight;
        }
        scrollTo(0,toScroll);         //滚动到计算出的位置

        lastY = y;
        Logger.logTagged("custom","保存上次移动的Y坐标--------->laseY="+lastY);
        break;
      // CANCEL is handled like UP, so an interrupted drag still snaps to an end.
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        Logger.logTagged("custom_scroll","ACTION_UP---------------------->");
        lastY = 0;                //重置上次的Y坐标
        scrollOffset = getScrollY();

        Logger.logTagged("custom_scroll","ACTION_UP---------------------->scrollOffset="+scrollOffset);
        // Snaps at half the scroll range. With a range of 200, a scroll of 101 opens and 100 closes. The
        // listener fires when the animation starts, not when it ends.
        if (scrollOffset > (bottomView.getMeasuredHeight() - parentVisiHeight)/2) {
          //慢慢滚到底部的效果
          scrollToBottom();
          if (touchListener!= null)touchListener.onScrolledToBottom();
        } else {
          scrollToTop();
          if (touchListener!= null)touchListener.onScrolledToTop();
        }
        break;
    }
    return true;
  }
}
