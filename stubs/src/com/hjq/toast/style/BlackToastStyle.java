// Stand-in for Toaster's BlackToastStyle (com.hjq.toast.style): white text on a rounded black panel.
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BlackToastStyle implements IToastStyle {
    @Override
    public View createView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setId(android.R.id.message);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int h = (int) (24 * dp), v = (int) (16 * dp);
        text.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xB3000000);
        bg.setCornerRadius(10 * dp);
        text.setBackground(bg);
        return text;
    }
}
