/*
 * Turns a plain string into TextView text in which one or two substrings are tappable, styled
 * spans that report taps to a LinkClickListener with index 1 or 2. Settings arrive through the
 * nested Builder or the constructor and sit in public fields; an apply method reads them when it
 * runs, and the spans read the colour, underline and typeface fields again each time they are
 * drawn. Each apply method checks its inputs, wraps the text in a SpannableStringBuilder, attaches
 * a ClickableSpan at the first occurrence of each link string, then gives the result to the
 * TextView with a LinkMovementMethod so taps reach the spans.
 */
package app.util5;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import callback.LinkClickListener;

import com.ralredex.ebike.R;

public class ClickableTextBuilder {

    public Context context;
    public TextView textView;
    public String text, link, firstLink, secondLink;
    public boolean underline;
    public int firstColor, secondColor;

    public LinkClickListener listener;
    public Typeface firstTypeface, secondTypeface;

    /**
     * Takes every setting positionally; the Builder passes them in this same order, so adding a
     * field means changing both signatures together.
     */
    public ClickableTextBuilder(Context context, TextView textView, boolean underline, int firstColor, int secondColor,
                                 Typeface firstTypeface, Typeface secondTypeface,
                                 String text, String link, String firstLink, String secondLink, LinkClickListener listener) {
        this.context = context;
        this.textView = textView;
        this.underline = underline;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.firstTypeface = firstTypeface;
        this.secondTypeface = secondTypeface;
        this.text = text;
        this.link = link;
        this.firstLink = firstLink;
        this.secondLink = secondLink;
        this.listener = listener;
    }

    /**
     * Context, textView, text, firstLink and secondLink must all be set, otherwise the call
     * returns without touching the view. Both link strings must also occur in text, since a
     * missing one makes indexOf return -1 and setSpan reject the negative start.
     */
    public void applyTwoLinksStyled() {
        if (context == null || textView == null
                || TextUtils.isEmpty(text)
                || TextUtils.isEmpty(firstLink) || TextUtils.isEmpty(secondLink)) {
            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // Only the first occurrence is used: for text "Agree to Terms and Privacy" and firstLink
        // "Terms", start1 is 9 and the span covers 9 to 14.
        int start1 = text.indexOf(firstLink);
        int start2 = text.indexOf(secondLink);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Index 1 tells the shared listener this span was tapped; a null listener makes
                // the tap a no-op.
                if (listener != null)
                    listener.onLinkClick(widget, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the paint's link colour and turns underline on, so the lines after
                // it override both.
                super.updateDrawState(ds);
                // firstColor is passed to ContextCompat.getColor as a colour resource id; zero or
                // any negative value falls back to R.color.col_white.
                ds.setColor(ContextCompat.getColor(context, firstColor <= 0 ? R.color.col_white : firstColor));
                ds.setUnderlineText(underline);
                // A null typeface leaves whatever typeface the TextView paint already has.
                if (firstTypeface != null)
                    ds.setTypeface(firstTypeface);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableString.setSpan(span1, start1, start1 + firstLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Index 2 marks the second link, so one listener can branch on which span fired.
                if (listener != null)
                    listener.onLinkClick(widget, 2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Unlike span1, this span reads secondColor and secondTypeface, with the same
                // col_white fallback.
                ds.setColor(ContextCompat.getColor(context, secondColor <= 0 ? R.color.col_white : secondColor));
                ds.setUnderlineText(underline);
                if (secondTypeface != null)
                    ds.setTypeface(secondTypeface);
            }

        };
        spannableString.setSpan(span2, start2, start2 + secondLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setHighlightColor(Color.TRANSPARENT);// 去除选中高亮
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan.onClick,
        // so the links would render but never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same checks, indexing and listener indices as applyTwoLinksStyled, but both spans take
     * firstColor and firstTypeface; secondColor and secondTypeface are not read.
     */
    public void applyTwoLinks() {
        if (context == null || textView == null
                || TextUtils.isEmpty(text)
                || TextUtils.isEmpty(firstLink) || TextUtils.isEmpty(secondLink)) {
            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        int start1 = text.indexOf(firstLink);
        int start2 = text.indexOf(secondLink);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null)
                    listener.onLinkClick(widget, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, firstColor <= 0 ? R.color.col_white : firstColor));
                ds.setUnderlineText(underline);
                if (firstTypeface != null)
                    ds.setTypeface(firstTypeface);
            }
        };

        spannableString.setSpan(span1, start1, start1 + firstLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null)
                    listener.onLinkClick(widget, 2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, firstColor <= 0 ? R.color.col_white : firstColor));
                ds.setUnderlineText(underline);
                if (firstTypeface != null)
                    ds.setTypeface(firstTypeface);
            }

        };
        spannableString.setSpan(span2, start2, start2 + secondLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setHighlightColor(Color.TRANSPARENT);// 去除选中高亮
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the link field rather than firstLink, styled with firstColor and firstTypeface and
     * reported as index 1; link must occur in text or setSpan rejects the -1 start.
     */
    public void applyOneLink() {
        if (context == null || textView == null
                || TextUtils.isEmpty(text)
                || TextUtils.isEmpty(link)) {
            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        int start1 = text.indexOf(link);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null)
                    listener.onLinkClick(widget, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, firstColor <= 0 ? R.color.col_white : firstColor));
                ds.setUnderlineText(underline);
                if (firstTypeface != null)
                    ds.setTypeface(firstTypeface);
            }
        };

        spannableString.setSpan(span1, start1, start1 + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setHighlightColor(Color.TRANSPARENT);// 去除选中高亮
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Collects settings through chained setters, each returning this; unset values stay at Java
     * defaults, so colours fall back to col_white, underline is off and typefaces are null.
     */
    public static class Builder {
        public Context context;
        public TextView textView;
        public LinkClickListener listener;
        public String text, link, firstLink, secondLink;
        public boolean underline;
        public int firstColor, secondColor;
        public Typeface firstTypeface, secondTypeface;

        /**
         * Context and TextView are fixed here because no setter exists for them.
         */
        public Builder(Context context, TextView textView) {
            this.context = context;
            this.textView = textView;
        }

        /**
         * Copies the current values into a new instance; later setter calls on this Builder do not
         * change an instance already built.
         */
        public ClickableTextBuilder build() {
            return new ClickableTextBuilder(context, textView, underline, firstColor, secondColor, firstTypeface, secondTypeface, text, link, firstLink, secondLink, listener);
        }

        public Builder setListener(LinkClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setFirstColor(int firstColor) {
            this.firstColor = firstColor;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * firstLink is read by the two-link methods only; applyOneLink reads the link field
         * instead.
         */
        public Builder setFirstLinkText(String firstLink) {
            this.firstLink = firstLink;
            return this;
        }

        public Builder setLinkText(String link) {
            this.link = link;
            return this;
        }

        public Builder setSecondColor(int secondColor) {
            this.secondColor = secondColor;
            return this;
        }

        public Builder setSecondLinkText(String secondLink) {
            this.secondLink = secondLink;
            return this;
        }

        public Builder setSecondTypeface(Typeface secondTypeface) {
            this.secondTypeface = secondTypeface;
            return this;
        }

        public Builder setFirstTypeface(Typeface firstTypeface) {
            this.firstTypeface = firstTypeface;
            return this;
        }

        public Builder setUnderline(boolean underline) {
            this.underline = underline;
            return this;
        }
    }


}
