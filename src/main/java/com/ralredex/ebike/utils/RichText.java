/*
 * Turns a TextView's text into clickable rich text: one or two substrings of a full message are
 * drawn with a chosen color, underline and typeface, and taps on them go to a callback. The nested
 * builder collects the view, the full text, the substrings and the styling, and build passes them
 * to a private constructor. handleRichText then links a single substring with id 1, while
 * handleMulRichText links two with ids 1 and 2. Nothing is checked at build time; each handle
 * method does nothing when the context, view or strings it needs are null or empty.
 */
package com.ralredex.ebike.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.callback.RichTextClickCallback;

/**
 * 富文本
 *
 */

public class RichText {
    private RichTextClickCallback callback;
    private Context context;
    private TextView textView;
    /**
     * A color resource; zero or negative falls back to col_white when the link is drawn.
     */
    private int colorResId;
    private boolean underLine;
    private Typeface typeface;
    private String commonTextMsg;
    private String richTextMsg;
    /**
     * The first and second substrings are read only by handleMulRichText; richTextMsg is read only
     * by handleRichText.
     */
    private String firstRichTextMsg;
    private String secondRichTextMsg;


    /**
     * Private, so instances are created inside the class, through builder.build(), which passes
     * the fields in this order.
     */
    private RichText(Context context, TextView textView, boolean underLine, int colorResId, Typeface typeface
            , String commonTextMsg, String emphasizeRichTextMsg, String firstRichTextMsg, String secondRichTextMsg
            , RichTextClickCallback callback) {
        this.context = context;
        this.textView = textView;
        this.underLine = underLine;
        this.colorResId = colorResId;
        this.typeface = typeface;
        this.commonTextMsg = commonTextMsg;
        this.richTextMsg = emphasizeRichTextMsg;
        this.firstRichTextMsg = firstRichTextMsg;
        this.secondRichTextMsg = secondRichTextMsg;
        this.callback = callback;
    }

    public void handleRichText() {
        if (context != null && textView != null && !TextUtils.isEmpty(commonTextMsg) &&
                !TextUtils.isEmpty(richTextMsg)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(commonTextMsg);
            //获取下标
            int halfPosition = commonTextMsg.indexOf(richTextMsg);
            //设置部分文字点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onClickRichText(widget, 1);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The color is looked up from the context on every draw, so the span relies on
                    // the context and style fields held by this RichText.
                    ds.setColor(ContextCompat.getColor(context, colorResId <= 0 ? R.color.col_white : colorResId));
                    ds.setUnderlineText(underLine);    //是否显示下划线
                    if (typeface != null) {
                        ds.setTypeface(typeface);
                    }
                }
            };

            //设置部分富文本
            builder.setSpan(clickableSpan, halfPosition, halfPosition + richTextMsg.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
            // LinkMovementMethod is installed after the text so that taps on the TextView reach
            // the ClickableSpan's onClick.
            textView.setText(builder);
            //开始响应点击事件
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Works like handleRichText but puts two links in one message, reporting id 1 for the first
     * substring and id 2 for the second; all three strings must be non-empty.
     */
    public void handleMulRichText() {
        if (context != null && textView != null && !TextUtils.isEmpty(commonTextMsg) &&
                !TextUtils.isEmpty(firstRichTextMsg) && !TextUtils.isEmpty(secondRichTextMsg)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(commonTextMsg);
            //获取下标
            int halfPosition = commonTextMsg.indexOf(firstRichTextMsg);
            // Each index is the first occurrence of its own substring, found independently, so
            // both substrings must appear in commonTextMsg.
            int halfPosition2 = commonTextMsg.indexOf(secondRichTextMsg);
            //设置部分文字点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onClickRichText(widget, 1);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, colorResId <= 0 ? R.color.col_white : colorResId));
                    ds.setUnderlineText(underLine);    //是否显示下划线
                    if (typeface != null) {
                        ds.setTypeface(typeface);
                    }
                }
            };

            //设置部分富文本
            builder.setSpan(clickableSpan, halfPosition, halfPosition + firstRichTextMsg.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置部分文字点击事件
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onClickRichText(widget, 2);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, colorResId <= 0 ? R.color.col_white : colorResId));
                    ds.setUnderlineText(underLine);    //是否显示下划线
                    if (typeface != null) {
                        ds.setTypeface(typeface);
                    }
                }
            };
            //设置部分富文本
            builder.setSpan(clickableSpan2, halfPosition2, halfPosition2 + secondRichTextMsg.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
            textView.setText(builder);
            //开始响应点击事件
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Only the context and view are given up front; unset options default to underline off, no
     * typeface and color 0, which draws in col_white.
     */
    public static class builder {
        private RichTextClickCallback callback;
        private Context context;
        private TextView textView;
        private int colorResId;
        private boolean underLine;
        private Typeface typeface;
        private String commonTextMsg;
        private String richTextMsg;
        private String firstRichTextMsg;
        private String secondRichTextMsg;

        public builder(Context context, TextView textView) {
            this.context = context;
            this.textView = textView;
        }

        public builder setUnderLine(boolean underLine) {
            this.underLine = underLine;
            return this;
        }

        public builder setColorResId(int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public builder setRichTextMsg(String richTextMsg) {
            this.richTextMsg = richTextMsg;
            return this;
        }

        public builder setCommonTextMsg(String commonTextMsg) {
            this.commonTextMsg = commonTextMsg;
            return this;
        }

        public builder setFirstRichTextMsg(String firstRichTextMsg) {
            this.firstRichTextMsg = firstRichTextMsg;
            return this;
        }

        public builder setSecondRichTextMsg(String secondRichTextMsg) {
            this.secondRichTextMsg = secondRichTextMsg;
            return this;
        }

        public builder setCallback(RichTextClickCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * No validation happens here; null or empty strings are caught only by the checks at the
         * start of the two handle methods.
         */
        public RichText build() {
            return new RichText(context, textView, underLine, colorResId, typeface, commonTextMsg, richTextMsg,
                    firstRichTextMsg, secondRichTextMsg, callback);
        }
    }

}
