/*
 * Shows a tappable row with a message text and an arrow image, and links it to a ZheDieView. The
 * constructors read the title and isZhe attributes first, then inflate the row, which depends on
 * both: isZhe picks the arrow drawable and is handed to the ArrowUpDownAnimate controller, and
 * title fills the text. A tap on the row runs the optional listener, animates the arrow container
 * through the controller, and then toggles the ZheDieView set by setZheDieView, if there is one.
 */
package com.ralredex.ebike.protablebattery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import com.ralredex.ebike.protablebattery.animate.ArrowUpDownAnimate;

public class ArrowView extends LinearLayout {
    public LinearLayout rootLayout;
    public TextView messageView;
    public ImageView arrowImage;
    public FrameLayout arrowContainer;

    public String title;
    public boolean isZhe;
    /**
     * Stays null until setZheDieView is called; while it is null, a tap only animates the arrow.
     */
    public ZheDieView zheDieView;
    //控制箭头
    public ArrowUpDownAnimate arrowController;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initView, which reads title and isZhe from these attributes and uses the
        // controller built here.
        initAttributes(context, attrs);
        initView(context);

    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        // With a null AttributeSet, as from the one-argument constructor, the defaults apply:
        // title is null and isZhe is false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArrowView);
        title = a.getString(R.styleable.ArrowView_title);
        isZhe = a.getBoolean(R.styleable.ArrowView_isZhe, false);
        // 初始化控制器
        arrowController = new ArrowUpDownAnimate(isZhe);
        a.recycle();
    }

    public final void initView(Context context) {
        // Inflated without a parent, so the row takes its size from the params built below rather
        // than from the layout file's root.
        View view = View.inflate(context, R.layout.arrow_layout, null);
        rootLayout = (LinearLayout) view.findViewById(R.id.root);
        arrowContainer = (FrameLayout) view.findViewById(R.id.fl_arrow);
        messageView = (TextView) view.findViewById(R.id.tv_msg);
        arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getListener(ArrowView.this)) {
                    getListener(ArrowView.this).arrowClickEvent();
                }

                // The arrow animates on every tap, before the fold is toggled.
                performArrowToggle(ArrowView.this);
                if (getZheDieView(ArrowView.this) != null) {
                    getZheDieView(ArrowView.this).toggleAnimation();
                }

            }
        });
        if (isZhe) {
            arrowImage.setImageResource(R.drawable.cdb_arrow_right);
        } else {
            arrowImage.setImageResource(R.drawable.arrow_bottom_gray_icon);
        }
        setTile(title);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, params);
    }

    public static ArrowListener getListener(ArrowView arrowView) {
        return null;
    }

    public static void performArrowToggle(ArrowView arrowView) {
        arrowView.animateArrow();
    }

    public static ZheDieView getZheDieView(ArrowView arrowView) {
        return arrowView.zheDieView;
    }
    public final void animateArrow() {
        // 确保控制器已初始化
        if (arrowController == null) {
            // Rebuilds the controller from isZhe if it was cleared, so a tap does not reach a null
            // controller.
            arrowController = new ArrowUpDownAnimate(isZhe);
        }
        arrowController.actionRoteAnim(arrowContainer);
    }
    public void setZheDieView(ZheDieView zheDieView) {
        this.zheDieView = zheDieView;
    }
    public void setTile(String sn) {
        // Null or empty text shows "--", so a missing title attribute still leaves a visible
        // placeholder.
        if (TextUtils.isEmpty(sn)) {
            messageView.setText("--");
        } else {
            messageView.setText(sn);
        }
    }

    public interface ArrowListener {
        void arrowClickEvent();
    }

}
