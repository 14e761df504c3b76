/*
 * Implements a title bar with an optional left icon and text, a title, and an optional right text
 * or icon. It is set up from TitleView XML attributes and can be changed afterwards through
 * setters. initView inflates base_title_3, binds its views and applies the attributes, and only
 * then adds the inflated view and recycles the TypedArray. By default, tapping the left icon or
 * the left text finishes the hosting Activity. setRightText and setRightIconShowOrHide each hide
 * the other right view, so only one of the two is shown at a time.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;

/**
 * @Desc 标题栏自定义控件
 */
public class TitleView3 extends LinearLayout {

    public ImageButton leftButton;
    public TextView leftText;
    public TextView titleText;
    public ImageButton rightButton;
    public TextView rightText;
    public RelativeLayout titleBg;
    public ImageButton profileButton;
    public Context context;

    public TitleView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    /**
     * init views
     */
    public final void bindViews(View inflateView){
        leftButton = (ImageButton) inflateView.findViewById(R.id.ibt_left);
        leftText = (TextView) inflateView.findViewById(R.id.tv_left);
        titleText = (TextView) inflateView.findViewById(R.id.tv_title);
        // The right text view comes from ibt_right and the right icon from ibt_right1.
        rightText = (TextView) inflateView.findViewById(R.id.ibt_right);
        rightButton = (ImageButton) inflateView.findViewById(R.id.ibt_right1);
        profileButton = (ImageButton) inflateView.findViewById(R.id.ivb_profile);
        titleBg = (RelativeLayout) inflateView.findViewById(R.id.rl_bg);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // Inflated without a parent, so the layout params built below are attached explicitly.
        View inflateView = inflate(context, R.layout.base_title_3, null);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inflateView.setLayoutParams(layoutParams);

        // Binding must happen before applyAttributes, which writes to every bound view.
        bindViews(inflateView);

        applyAttributes(array);

        addView(inflateView, layoutParams);
        array.recycle();
    }

    public final void applyAttributes(TypedArray array){
        Drawable left_icon = array.getDrawable(R.styleable.TitleView_left_icon);
        Drawable right_icon = array.getDrawable(R.styleable.TitleView_right_icon);
        String title_text = array.getString(R.styleable.TitleView_title_text);
        // The title colour and the bar background both default to col_white when the attribute is
        // missing.
        int title_color = array.getColor(R.styleable.TitleView_title_color, ContextCompat.getColor(context,R.color.col_white));
        String left_text = array.getString(R.styleable.TitleView_left_text);
        String right_text = array.getString(R.styleable.TitleView_right_text);
        int title_bg = array.getColor(R.styleable.TitleView_title_bg, ContextCompat.getColor(context,R.color.col_white));

        titleBg.setBackgroundColor(title_bg);

        // Each left and right view is shown only when its attribute is present and non-empty;
        // otherwise it is GONE and takes no space.
        if (!TextUtils.isEmpty(left_text)) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(left_text);
        }else{
            leftText.setVisibility(View.GONE);
        }

        if (left_icon != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageDrawable(left_icon);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        // Without a title_text attribute, the title keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(title_text)) {
            titleText.setText(title_text);
        }

        titleText.setTextColor(title_color);

        if (!TextUtils.isEmpty(right_text)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(right_text);
        }else{
            rightText.setVisibility(View.GONE);
        }

        if (right_icon != null) {
            rightButton.setVisibility(VISIBLE);
            rightButton.setImageDrawable(right_icon);
        } else {
            rightButton.setVisibility(GONE);
        }

        // getContext() must be an Activity for this cast; any other context type throws
        // ClassCastException when the view is tapped.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)getContext()).finish();
            }
        });

        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)getContext()).finish();
            }
        });
    }

    /**
     * Set back icon
     *
     * @param resId
     */
    public void setLeftIcon(@DrawableRes int resId) {
        leftButton.setImageResource(resId);
    }

    /**
     * Set back icon click listener
     *
     * @param listener
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        // Replaces the finish-on-click handler for the icon only; the left text still finishes the
        // Activity.
        leftButton.setOnClickListener(listener);
    }

    /**
     * Set profile click listener
     *
     * @param listener
     */
    public void setProfileOnClickListener(OnClickListener listener) {
        profileButton.setOnClickListener(listener);
    }

    /**
     * set right text and right icon OnClick Listener
     *
     * @param listener
     */
    public void setRightOnClickListener(OnClickListener listener) {
        // One listener serves both right views, so it fires for whichever of them is visible.
        rightText.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE, not a boolean.
     */
    public void hideLeft(int visibility){
        if(leftButton != null){
            leftButton.setVisibility(visibility);
        }
    }

    public void setTitleColor(int titleColor){
        // Expects a colour resource id, resolved through ContextCompat, whereas applyAttributes
        // uses colour values read straight from XML.
        titleText.setTextColor(ContextCompat.getColor(context,titleColor));
    }

    public void setBg(int bgColor){
        // Also takes a colour resource id, not a colour value.
        titleBg.setBackgroundColor(ContextCompat.getColor(context,bgColor));
    }

    public void setRightText(String text){
        // The right icon is hidden first. Empty or null text also hides the right text and clears
        // it, leaving no right view shown.
        rightButton.setVisibility(GONE);
        if(TextUtils.isEmpty(text)){
            rightText.setVisibility(View.GONE);
            rightText.setText("");
        }else{
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }

    public void setRightTextColor(int color){
        rightText.setTextColor(ContextCompat.getColor(context,color));
    }

    public void setRightTextSize(int textSize){
    }

    public void setRightTextSize2(int textSize){
        // TextView.setTextSize(float) treats the value as scaled pixels (sp).
        rightText.setTextSize(textSize);
    }

    public void setRightTextTypeface(Typeface typeface){
        rightText.setTypeface(typeface);
    }

    public void setTitle(String title){
        titleText.setText(title);
    }

    public void setRightClickable(boolean clickable){
        rightText.setClickable(clickable);
        rightButton.setClickable(clickable);
    }

    public String getTitle(){
        // Returns an empty string when the title view was not bound.
        if(titleText==null){
            return "";
        }

        return titleText.getText().toString();
    }

    public void setRightIcon(@DrawableRes int resId){
        rightButton.setImageResource(resId);
    }

    public void setRightIconShowOrHide(boolean isShow){
        // The right text is hidden whatever isShow is.
        rightText.setVisibility(GONE);
        if(isShow){
            rightButton.setVisibility(VISIBLE);
        }else{
            rightButton.setVisibility(GONE);
        }
    }

    public void customLeftIcon(Drawable image){
        // Only GONE is undone; an INVISIBLE button stays hidden while its image changes.
        if(leftButton.getVisibility() == GONE){
            leftButton.setVisibility(VISIBLE);
        }

        leftButton.setImageDrawable(image);
    }

    public void setTvTitleOnClickListener(OnClickListener listener) {
        titleText.setOnClickListener(listener);
    }

    /**
     * Returns the right icon button, not the right text view.
     */
    public View getRightView(){
        return rightButton;
    }
}
