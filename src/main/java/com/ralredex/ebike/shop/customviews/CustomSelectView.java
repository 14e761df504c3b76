/*
 * A text view that switches between a selected look, an unselected look and a dimmed disabled look
 * by changing text color, background drawable and typeface together. The starting selection comes
 * from the isSelect XML attribute, and setSelectState and setEnable later change the flags and
 * restyle at once. The selected and enabled fields are this class's own flags, separate from the
 * View's built-in selected and enabled state.
 */
package com.ralredex.ebike.shop.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.FontUtils;

public class CustomSelectView extends AppCompatTextView {

    public Context context;
    public boolean enabled = true;
    public boolean selected = false;
    public CustomSelectView(@NonNull Context context) {
        this(context,null);
    }

    public CustomSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Order matters here: context must be stored and the attribute read before applyStyle, because
     * applyStyle uses both.
     */
    public CustomSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context,attrs);
        applyStyle();
    }

    /**
     * When the attribute is absent, selected stays false.
     */
    public final void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSelectView);
        selected = typedArray.getBoolean(R.styleable.CustomSelectView_isSelect, false);
        typedArray.recycle();
    }

    public final void applyStyle(){
        if(selected){
            applyTextStyle(ContextCompat.getColor(context,R.color.white),R.drawable.color_20d169_15,FontUtils.getSFSemiBold(context));
        } else {
            applyTextStyle(ContextCompat.getColor(context,R.color.col_333333),R.drawable.color_f6f6f6_15, FontUtils.getSFRegular(context));
        }
    }

    public final void applyTextStyle(int colorValue,int resId,Typeface typeface) {
        setTextColor(colorValue);
        setBackgroundResource(resId);
        setTypeface(typeface);
    }

    public boolean isEnable(){
        return  enabled;
    }


    public boolean isSelect(){
        return selected;
    }

    /**
     * Disabling also clears selected, so a later setEnable(true) shows the unselected look rather
     * than any earlier selection. The enabled flag is only reported by isEnable and does not stop
     * setSelectState from restyling.
     */
    public void setEnable(boolean enable){
        this.enabled = enable;
        if (enable) applyStyle();
        else{
            selected = false;
            applyTextStyle(ContextCompat.getColor(context, R.color.col_66333333), R.drawable.color_f6f6f6_15, FontUtils.getSFRegular(context));
        }
    }

    public void setSelectState(boolean selected){
        this.selected = selected;
        applyStyle();
    }
}
