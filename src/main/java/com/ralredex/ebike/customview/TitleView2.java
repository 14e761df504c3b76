/*
 * Builds the same kind of title bar as TitleView, inflating the base_title_2 layout and reading
 * the same TitleView attribute set, but the right side is a FrameLayout container instead of an
 * image button, and a logo ImageView is bound as well. initView binds the children before
 * applyAttributes styles them, and the left icon and left text finish the hosting Activity by
 * default. loadLogo fetches a remote logo into the logo view, and the setters adjust the bound
 * children afterwards.
 */
package com.ralredex.ebike.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;

import app.util5.ImageLoader;

public class TitleView2 extends LinearLayout {

    public ImageButton leftButton;
    public TextView leftText;
    public TextView titleText;
    public TextView rightText;

    /**
     * Right-side container that the visibility, clickability and click-listener setters act on;
     * getRightView returns it.
     */
    public FrameLayout rightFrame;

    public RelativeLayout titleBar;

    /**
     * Filled by loadLogo; null if the layout has no view with that id, which loadLogo checks for.
     */
    public ImageView logoView;

    public Context context;

    public TitleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        initView(context, attrs);
    }

    /**
     * ibt_right1 resolves to a FrameLayout here, so the layout must declare it as one or the cast
     * fails.
     */
    public final void bindViews(View v) {
        leftButton = (ImageButton) v.findViewById(R.id.ibt_left);
        leftText = (TextView) v.findViewById(R.id.tv_left);
        titleText = (TextView) v.findViewById(R.id.tv_title);
        rightText = (TextView) v.findViewById(R.id.ibt_right);
        rightFrame = (FrameLayout) v.findViewById(R.id.ibt_right1);
        titleBar = (RelativeLayout) v.findViewById(R.id.rl_bg);
        logoView=(ImageView) v.findViewById(R.id.iv_shop_logo);
    }

    /**
     * 初始化布局
     */
    public final void initView(Context context, AttributeSet attrs) {
        // Inflated without a parent; the params set here decide its size once it is added below,
        // after the attributes are applied and before the TypedArray is recycled.
        View inflate = View.inflate(context, R.layout.base_title_2, null);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  //设置布局
        inflate.setLayoutParams(params);
        bindViews(inflate);
        applyAttributes(ta);
        addView(inflate, params);
        ta.recycle();
    }

    /**
     * Title color and background default to the col_white resource; missing left text, left icon
     * or right text hide their views with GONE.
     */
    public final void applyAttributes(final TypedArray ta) {
        Drawable leftIcon = ta.getDrawable(R.styleable.TitleView_left_icon);
        Drawable rightIcon = ta.getDrawable(R.styleable.TitleView_right_icon);
        String text = ta.getString(R.styleable.TitleView_title_text);
        int colorRes = ta.getColor(R.styleable.TitleView_title_color, ContextCompat.getColor(context,R.color.col_white));
        String leftTextStr = ta.getString(R.styleable.TitleView_left_text);
        String rightTextStr = ta.getString(R.styleable.TitleView_right_text);
        int bgRes = ta.getColor(R.styleable.TitleView_title_bg, ContextCompat.getColor(context,R.color.col_white));
        titleBar.setBackgroundColor(bgRes);

        if (!TextUtils.isEmpty(leftTextStr)) {
            leftText.setVisibility(VISIBLE);
            leftText.setText(leftTextStr);
        } else {
            leftText.setVisibility(GONE);
        }

        if (leftIcon != null) {
            leftButton.setVisibility(VISIBLE);
            leftButton.setImageDrawable(leftIcon);
        } else {
            leftButton.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
        titleText.setTextColor(colorRes);

        // Only the right text is driven by attributes; the right frame keeps its layout visibility
        // until setRightIconShowOrHide or setRightText changes it.
        if (!TextUtils.isEmpty(rightTextStr)) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(rightTextStr);
        } else {
            rightText.setVisibility(GONE);
        }

        // Default back action on both left views; setLeftOnClickListener replaces it on the icon
        // only, and the cast requires an Activity context.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void loadLogo(Activity activity,String logoUrl){
        // Skips the request when there is no URL, no logo view, or the activity is null, destroyed
        // or finishing, so no image load starts for an activity that is going away.
        if (TextUtils.isEmpty(logoUrl)||logoView==null||activity==null||activity.isDestroyed()||activity.isFinishing()) return;
        ImageLoader.getInstance().loadCircleImage(activity,logoUrl,logoView);
    }

    public View getRightView(){
        return rightFrame;
    }

    public String getTitle() {
        // Returns an empty string instead of throwing when the title view is unbound.
        if(null==titleText)return  "";
        return titleText.getText().toString();
    }

    /**
     * Expects a color resource id, not a resolved color int.
     */
    public void setBg(int color){
        titleBar.setBackgroundColor(ContextCompat.getColor(context,color));
    }

    public void setLeftIcon(@DrawableRes int resId) {
        leftButton.setImageResource(resId);
    }

    /**
     * 设置左按钮被点击事件监听器
     * @param listener
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * 设置右按钮是否可点击
     * @param clickable
     */
    public void setRightClickable(boolean clickable) {
        rightText.setClickable(clickable);
        rightFrame.setClickable(clickable);
    }

    /**
     * 隐藏右文字，true显示右按钮，false隐藏右按钮
     * @param show
     */
    public void setRightIconShowOrHide(boolean show) {
        // The text is hidden in both branches, so at most the frame is left visible.
        rightText.setVisibility(GONE);
        if (show) {
            rightFrame.setVisibility(VISIBLE);
        } else {
            rightFrame.setVisibility(GONE);
        }
    }

    /**
     * 设置右按钮被点击事件监听器
     */
    public void setRightOnClickListener(OnClickListener listener) {
        this.rightText.setOnClickListener(listener);
        this.rightFrame.setOnClickListener(listener);
    }

    /**
     * 设置右文字并隐藏右按钮，传入空时右文字也隐藏
     * @param text
     */
    public void setRightText(String text) {
        // The frame is hidden first; empty or null text then hides and clears the text view,
        // leaving the right side blank.
        rightFrame.setVisibility(GONE);
        if (TextUtils.isEmpty(text)) {
            rightText.setVisibility(GONE);
            rightText.setText("");
        } else {
            rightText.setVisibility(VISIBLE);
            rightText.setText(text);
        }
    }

    public void setRightTextColor(@ColorRes int colorRes) {
        rightText.setTextColor(ContextCompat.getColor(context,colorRes));
    }

    public void setRightTextSize( int size) {
    }
    public void setRightTextSize2( int size) {
        // The value is read as sp.
        rightText.setTextSize(size);
    }

    public void setRightTextTypeface(Typeface face){
        rightText.setTypeface(face);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(@ColorRes int colorRes) {
        titleText.setTextColor(ContextCompat.getColor(context,colorRes));
    }

    public void setTvTitleOnClickListener(OnClickListener listener){
        titleText.setOnClickListener(listener);
    }
}
