/*
 * Builds a title bar by inflating the base_title layout into this LinearLayout, binding its left
 * button, left text, title, right text, right button and background container, then styling them
 * from the TitleView XML attributes. initView runs bindViews before applyAttributes because
 * applyAttributes dereferences the bound fields, and it recycles the TypedArray only after both
 * are done. Unless replaced, the left button and left text finish the hosting Activity, so the
 * view's context must be an Activity. The public setters later change text, colors, icons,
 * visibility and listeners on the same bound children, and attachScrollView ties the bar's
 * elevation to a scrolling view.
 */
package com.ralredex.ebike.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;

public class TitleView extends LinearLayout {

    /**
     * Children bound by bindViews from the inflated layout; only setLeftVisibility,
     * setRightVisibility and getTitle check them for null, while the other setters rely on the
     * binding that the constructor always performs.
     */
    public ImageButton leftButton;
    public TextView leftText;
    public TextView titleText;
    public TextView rightText;
    public ImageButton rightButton;
    public RelativeLayout titleBar;

    public Context context;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        initView(context, attrs);
    }

    /**
     * A missing id leaves its field null, and each cast assumes the layout uses the matching
     * widget type.
     */
    public final void bindViews(View v) {
        leftButton = (ImageButton) v.findViewById(R.id.ibt_left);
        leftText = (TextView) v.findViewById(R.id.tv_left);
        titleText = (TextView) v.findViewById(R.id.tv_title);
        rightText = (TextView) v.findViewById(R.id.ibt_right);
        rightButton = (ImageButton) v.findViewById(R.id.ibt_right1);
        titleBar = (RelativeLayout) v.findViewById(R.id.rl_bg);
    }

    public void setLeftVisibility(int visibility){
        if(null!=leftButton){
            leftButton.setVisibility(visibility);
        }
    }

    public void setRightVisibility(int visibility) {
        if(null!=rightButton){
            rightButton.setVisibility(visibility);
        }
    }

    /**
     * 初始化布局
     */
    public final void initView(Context context, AttributeSet attrs) {
        // Inflated without a parent, so the params set below decide its size once this
        // LinearLayout adds it: full width, content height.
        View inflate = View.inflate(context, R.layout.base_title, null);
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
     * Title color and background fall back to the col_white resource when unset; a missing left
     * text, left icon, right text or right icon hides that view with GONE instead of leaving empty
     * space.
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

        // An empty or missing title_text keeps the layout's own text, while the color is applied
        // either way.
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
        titleText.setTextColor(colorRes);

        if (!TextUtils.isEmpty(rightTextStr)) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(rightTextStr);
        } else {
            rightText.setVisibility(GONE);
        }

        if (rightIcon != null) {
            rightButton.setVisibility(VISIBLE);
            rightButton.setImageDrawable(rightIcon);
        } else {
            rightButton.setVisibility(GONE);
        }

        // setLeftOnClickListener later replaces this listener on the icon only, so the left text
        // keeps finishing the Activity.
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

    public View getRightView(){
        return rightButton;
    }

    /** Raises the bar (a shadow) while the given view is scrolled away from its top. */
    public void attachScrollView(View scrollView) {
        // 4 dp converted to pixels; at density 2.0 this gives 8 px.
        float raised = 4 * getResources().getDisplayMetrics().density;
        // Any y offset above 0 raises the bar, and scrolling back to y 0 drops the elevation to 0,
        // so the raised look appears only while content is scrolled.
        scrollView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> setElevation(y > 0 ? raised : 0));
    }

    /**
     * Returns an empty string instead of throwing when the title view is unbound.
     */
    public String getTitle() {
        if(null==titleText)return  "";
        return titleText.getText().toString();
    }

    /**
     * Takes a color resource id and resolves it through the context; setBgColorInd below takes an
     * already resolved color int.
     */
    public void setBg(int color){
        titleBar.setBackgroundColor(ContextCompat.getColor(context,color));
    }
    public void setBgColorInd(int color){
        titleBar.setBackgroundColor(color);
    }

    /**
     * SRC_IN keeps the icon's shape and alpha but fills it with the given color.
     */
    public void setLeftColorFilter(@ColorInt int color) {
        leftButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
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
        rightButton.setClickable(clickable);
    }

    public void setRightColorInt(@ColorInt int col){
        rightText.setTextColor(col);
    }

    public void setRightIcon(@DrawableRes int resId) {
        rightButton.setImageResource(resId);
    }

    /**
     * 隐藏右文字，true显示右按钮图片，false隐藏右按钮图片
     * @param show
     */
    public void setRightIconShowOrHide(boolean show) {
        // The right text is hidden in both branches, so this call never leaves text and icon
        // showing together.
        rightText.setVisibility(GONE);
        if (show) {
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }
    }

    /**
     * 设置右按钮被点击事件监听器
     */
    public void setRightOnClickListener(OnClickListener listener) {
        // One listener serves both right views; the clicked view arrives as the listener's
        // argument.
        this.rightText.setOnClickListener(listener);
        this.rightButton.setOnClickListener(listener);
    }

    /**
     * 设置右文字并隐藏右按钮图片，传入空时右文字也隐藏
     * @param text
     */
    public void setRightText(String text) {
        // The icon is hidden first; empty or null text then hides and clears the text view too,
        // leaving the right side blank.
        rightButton.setVisibility(GONE);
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

    public void setRightTextSize(int size) {
    }

    public void setRightTextSize2( int size) {
        // TextView.setTextSize(float) reads the value as sp; setTitleTextSize below behaves the
        // same.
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

    public void setTitleColorInt(@ColorInt int col){
        titleText.setTextColor(col);
    }

    public void setTitleMsg(String text) {
        titleText.setText(text);
    }

    public void setTitleTextSize(int size) {
        titleText.setTextSize(size);
    }
    public void setTitleTextTypeface(Typeface typeface){
        titleText.setTypeface(typeface);
    }

    public void setTvTitleOnClickListener(OnClickListener listener){
        titleText.setOnClickListener(listener);
    }
}
