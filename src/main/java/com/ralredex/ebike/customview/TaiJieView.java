/*
 * Inflates a challenge layout holding a head image, a person view and four icon views, and places
 * the person on top of one icon by setting its FrameLayout margins. Positions come from the
 * measured sizes of the icons, person and root, so getIconPoint only gives meaningful results
 * after measuring. On the first size change the view reads the count from RideState, treats 0 as 1
 * and saves it back, then moves the person onto that icon; later size changes leave the person in
 * place. setTaiJiePoint moves the person to an explicit point, and updateIconBackgrounds picks
 * icon drawables by a config flag.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import app.util.Logger;
import app.ridestate.RideState;
import app.config.AppConfigStore;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaiJieView extends FrameLayout {


    public ImageView headView;
    /**
     * Moved only by changing its leftMargin and topMargin; its params are cast to
     * FrameLayout.LayoutParams, so it must stay inside a FrameLayout.
     */
    public FrameLayout personView;
    /**
     * Maps the numbers 1 to 4 to icon1 through icon4, filled in initViews.
     */
    public HashMap<Integer, View> iconViews = new HashMap<>();
    //标记当前视图是否已经完成了一次测量和布局。如果布局完成，则不再执行额外的布局操作
    public AtomicBoolean laidOut = new AtomicBoolean(false);
    public int personMarginTop;
    /**
     * Last point passed to setTaiJiePoint; null until then, and not updated by
     * placePersonOnCurrentIcon.
     */
    public TaiJiePoint taiJiePoint;

    public View icon4;
    public View icon3;
    public View icon2;
    public View icon1;
    public FrameLayout rootLayout;
    public boolean flag;
    public LinearLayout parentLayout;
    public Context context;

    public TaiJieView(@NonNull Context context) {
        this(context, null);
    }

    public TaiJieView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaiJieView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initViews runs inside the constructor, so every view field is set before any other
        // method can be called.
        initViews(context);
    }




    public int getHeadTop() {
        return ((FrameLayout.LayoutParams) headView.getLayoutParams()).topMargin;
    }



    public int getPersonMarginTop() {
        return personMarginTop;
    }


    public void setPersonMarginTop(int personMarginTop) {

        this.personMarginTop = personMarginTop;
        // Writes the value to headView's top margin, which getHeadTop reads back; reassigning the
        // params requests a new layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headView.getLayoutParams();
        layoutParams.topMargin = personMarginTop;
        headView.setLayoutParams(layoutParams);
    }

    public TaiJiePoint getTaiJiePoint() {
        return taiJiePoint;
    }

    /**
     * 保存坐标并把仙人移动到该位置
     *
     * @param point 仙人左上角坐标
     */
    public void setTaiJiePoint(TaiJiePoint point) {
        taiJiePoint = point;
        applyPersonPoint(point);
    }




    /**
     * 计算仙人站在第count个太极碑上时的左上角坐标
     *
     * @param count 太极碑序号，1-3分别对应tj_1到tj_3，其他值对应tj_4
     * @return 仙人左上角坐标
     */
    public final TaiJiePoint getIconPoint(int count) {
        //计算x坐标时需要加的偏移
        int offsetX = getIconLeftOffset(count);

        int pointIconX = 0;
        int pointIconY = 0;
        if (count == 1) {
            // icon4 is treated as leftmost, then icon3, icon2 and icon1, so x sums the widths left
            // of the target and centres the person over it: with 200 px icons and an 80 px person,
            // count 2 gives 200 + 200 + (200 - 80) / 2 = 460 before the offset.
            pointIconX = (icon4.getMeasuredWidth() + icon3.getMeasuredWidth() + icon2.getMeasuredWidth())
                    + ((icon1.getMeasuredWidth() - personView.getMeasuredWidth()) / 2);

            // y puts the person's bottom on the icon's top, assuming the icon is bottom-aligned in
            // rootLayout: root 600, icon 300 and person 100 give 200, then getOffsetTop2 is added.
            pointIconY = rootLayout.getMeasuredHeight() - icon1.getMeasuredHeight() - personView.getMeasuredHeight();
        } else if (count == 2) {
            pointIconX = icon4.getMeasuredWidth() + icon3.getMeasuredWidth()
                    + (icon2.getMeasuredWidth() - personView.getMeasuredWidth()) / 2;

            pointIconY = rootLayout.getMeasuredHeight() - icon2.getMeasuredHeight() - personView.getMeasuredHeight();
        } else if (count == 3) {
            pointIconX = icon4.getMeasuredWidth() + (icon3.getMeasuredWidth() - personView.getMeasuredWidth()) / 2;

            pointIconY = rootLayout.getMeasuredHeight() - icon3.getMeasuredHeight() - personView.getMeasuredHeight();
        } else {
            pointIconX = (icon4.getMeasuredWidth() - personView.getMeasuredWidth()) / 2;

            pointIconY = rootLayout.getMeasuredHeight() - icon4.getMeasuredHeight() - personView.getMeasuredHeight();
        }
        return new TaiJiePoint(pointIconX + offsetX, pointIconY + getOffsetTop2());
    }

    /**
     * x坐标偏移：太极碑整体居中后的左边距，再按序号微调
     *
     * @return 偏移量
     */
    public final int getIconLeftOffset(int count) {
        int offset = 0;
        // The base offset centres the four icons' combined width in rootLayout: a 1000 px root
        // with four 200 px icons gives (1000 - 800) / 2 = 100, plus dp_6. getDimension returns
        // float pixels and each cast truncates on its own.
        offset = (rootLayout.getMeasuredWidth() - icon4.getMeasuredWidth() -
                icon3.getMeasuredWidth() - icon2.getMeasuredWidth() - icon1.getMeasuredWidth()) / 2 +
                (int) context.getResources().getDimension(R.dimen.dp_6);
        // The net result beyond the centred base is -dp_2 for count 1, dp_6 - dp_4 - dp_2 for
        // count 2, dp_6 - 2 × dp_2 for count 3 and dp_6 - dp_2 for anything else.
        if (count == 1) {
            offset = offset - (int) context.getResources().getDimension(R.dimen.dp_6);
        } else if (count == 2) {
            offset = offset - (int) context.getResources().getDimension(R.dimen.dp_4);
        } else if (count == 3) {
            offset = offset - (int) context.getResources().getDimension(R.dimen.dp_2);
        }
        return offset - (int) context.getResources().getDimension(R.dimen.dp_2);
    }


    private int getOffsetTop2() {
        // An extra downward shift added to every y that getIconPoint returns.
        return (int) context.getResources().getDimension(R.dimen.dp_3);
    }

    public final void applyPersonPoint(TaiJiePoint point) {
        // Only the margins change here; the point is not stored, so callers that need it kept use
        // setTaiJiePoint.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) personView.getLayoutParams();
        layoutParams.leftMargin = point.getX();
        layoutParams.topMargin = point.getY();

        Logger.getInstance().log("tj", "当前控件左顶点 = " + layoutParams.leftMargin + "," + layoutParams.topMargin);

        // Reassigning the params requests a new layout so the margin change becomes visible.
        personView.setLayoutParams(layoutParams);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //确保仙人位置只在初始布局时设置一次
        if (laidOut.compareAndSet(false, true)) {
            // Runs during layout, after measuring, so the icon, person and root measured sizes
            // that getIconPoint reads are already set.
            placePersonOnCurrentIcon();
        }

    }

    /**
     * 把仙人定位到当前记录的太极碑上
     */
    public final void placePersonOnCurrentIcon() {
        Logger.getInstance().log("tj", "onLayout ----------> start");


        int count = RideState.getInstance().getCount();
        if (count == 0) {
            count = 1;
            //记录 第一次显示 仙人在第一太极碑
            RideState.getInstance().setCount(count);
        }

        // Unlike setTaiJiePoint, the computed point is applied but not saved in taiJiePoint.
        TaiJiePoint iconPoint = getIconPoint(count);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) personView.getLayoutParams();
        layoutParams.leftMargin = iconPoint.getX();
        layoutParams.topMargin = iconPoint.getY();

        personView.setLayoutParams(layoutParams);


        Logger.getInstance().log("tj", "onLayout ----------> end");
    }

    public final void updateIconBackgrounds() {
        // Both branches set all four icons, so calling this again after the flag changes replaces
        // every background.
        if (AppConfigStore.getInstance().isWorldCyclingDayFeature()) {
            icon1.setBackgroundResource(R.drawable.challenge_tj_icon_1_double);
            icon2.setBackgroundResource(R.drawable.challenge_tj_icon_2_double);
            icon3.setBackgroundResource(R.drawable.challenge_tj_icon_3_double);
            icon4.setBackgroundResource(R.drawable.challenge_tj_icon_4_double);
        } else {
            icon1.setBackgroundResource(R.drawable.challenge_tj_icon_1);
            icon2.setBackgroundResource(R.drawable.challenge_tj_icon_2);
            icon3.setBackgroundResource(R.drawable.challenge_tj_icon_3);
            icon4.setBackgroundResource(R.drawable.challenge_tj_icon_4);
        }
    }

    public final void initViews(Context context) {
        // Inflated with a null parent, so the layout root's own layout params are dropped; addView
        // below supplies match-parent width and wrap-content height instead.
        View rootView = View.inflate(context, R.layout.challege_tj_view, null);

        rootLayout = rootView.findViewById(R.id.fl_root);
        personView = rootView.findViewById(R.id.persion);
        headView = rootView.findViewById(R.id.iv_head);
        parentLayout = rootView.findViewById(R.id.ll_parent);

        icon4 = rootView.findViewById(R.id.tj_4);
        icon3 = rootView.findViewById(R.id.tj_3);
        icon2 = rootView.findViewById(R.id.tj_2);
        icon1 = rootView.findViewById(R.id.tj_1);

        // Keys are the icon numbers, matching the count that getIconPoint accepts.
        iconViews.put(4, icon4);
        iconViews.put(3, icon3);
        iconViews.put(2, icon2);
        iconViews.put(1, icon1);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);

        // Runs last because it needs the four icon fields found above.
        updateIconBackgrounds();
    }
}
