/*
 * Applies a custom typeface to a button at construction. init reads the AppTextView styleable from
 * the XML attributes, resolveTypeface maps its integer typeface code to an AppFonts face, and the
 * face is set with NORMAL style. No attributes, no typeface entry or an unrecognised code all fall
 * back to AppFonts.robotoRegular.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ralredex.ebike.R;

import app.clicks.AppFonts;

public class AppButton extends androidx.appcompat.widget.AppCompatButton {
    public  Context context;

    public AppButton(Context context) {
        this(context, null);

    }

    public AppButton(Context context, AttributeSet attrs) {
        // Passes appcompat's buttonStyle so that XML-inflated buttons keep the theme's button
        // styling.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);

    }

    public AppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init(context, attrs);
    }

    /**
     * Codes come in bands 0–6, 10–33 and 40–48, plus 50; unlisted values such as 7–9 or 34–39 take
     * the default branch. For example, code 31 selects kanitMedium.
     */
    public final Typeface resolveTypeface(Context context, TypedArray arr) {
        Typeface t = null;

        if (arr.hasValue(R.styleable.AppTextView_typeface)) {
            // hasValue has already confirmed a value, so the fallback 3 only mirrors case 3.
            int face = arr.getInt(R.styleable.AppTextView_typeface, 3); // 默认 regular
            switch (face) {
                // Faces are built from the context argument, which init passes straight from the
                // constructor; it is the same object stored in this.context.
                case 0: t = AppFonts.robotoBlack(context); break;
                case 1: t = AppFonts.robotoBold(context); break;
                case 2: t = AppFonts.robotoMedium(context); break;
                case 3: t = AppFonts.robotoRegular(context); break;
                case 4: t = AppFonts.robotoThin(context); break;
                case 5: t = AppFonts.robotoItalic(context); break;
                case 6: t = AppFonts.robotoBoldItalic(context); break;

                // --- ProText 系列 ---
                case 10: t = AppFonts.sfProTextRegular(context); break;
                case 11: t = AppFonts.sfProTextSemibold(context); break;
                case 12: t = AppFonts.sfProTextMedium(context); break;
                case 13: t = AppFonts.sfProTextHeavy(context); break;
                case 14: t = AppFonts.sfProTextBold(context); break;
                case 15: t = AppFonts.sfProTextBlack(context); break;

                // --- Montserrat ---
                case 16: t = AppFonts.montserratBlack(context); break;
                case 17: t = AppFonts.montserratBold(context); break;
                case 18: t = AppFonts.montserratExtraBold(context); break;
                case 19: t = AppFonts.montserratExtraLight(context); break;
                case 20: t = AppFonts.montserratLight(context); break;
                case 21: t = AppFonts.montserratMedium(context); break;
                case 22: t = AppFonts.montserratRegular(context); break;
                case 23: t = AppFonts.montserratSemiBold(context); break;
                case 24: t = AppFonts.montserratThin(context); break;
                case 25: t = AppFonts.montserratItalic(context); break;

                // --- SF ProText Italic ---
                case 26: t = AppFonts.sfProTextRegularItalic(context); break;
                case 27: t = AppFonts.sfProTextSemiboldItalic(context); break;
                case 28: t = AppFonts.sfProTextMediumItalic(context); break;
                case 29: t = AppFonts.sfProTextBoldItalic(context); break;

                // --- Kanit 系列 ---
                case 30: t = AppFonts.kanitRegular(context); break;
                case 31: t = AppFonts.kanitMedium(context); break;
                case 32: t = AppFonts.kanitSemiBold(context); break;
                case 33: t = AppFonts.kanitBold(context); break;

                // Switch matching ignores case order, so 50 placed ahead of the 40 band behaves
                // like any other case.
                case 50: t = AppFonts.montserratExtraBoldItalic(context); break;

                // --- League Spartan ---
                case 40: t = AppFonts.leagueSpartanBlack(context); break;
                case 41: t = AppFonts.leagueSpartanBold(context); break;
                case 42: t = AppFonts.leagueSpartanExtraBold(context); break;
                case 43: t = AppFonts.leagueSpartanExtraLight(context); break;
                case 44: t = AppFonts.leagueSpartanLight(context); break;
                case 45: t = AppFonts.leagueSpartanMedium(context); break;
                case 46: t = AppFonts.leagueSpartanRegular(context); break;
                case 47: t = AppFonts.leagueSpartanSemiBold(context); break;
                case 48: t = AppFonts.leagueSpartanThin(context); break;

                // Unknown codes, such as 7 or 49, get the regular face here rather than null.
                default: t = AppFonts.robotoRegular(context); break;
            }
        }

        // t stays null only when the typeface attribute is absent or a factory returned null; both
        // cases end in robotoRegular.
        return t != null ? t : AppFonts.robotoRegular(this.context);
    }


    public final void init(Context context, AttributeSet attrs) {
        Typeface t = null;
        if (attrs != null) {
            // resolveTypeface reads everything it needs before recycle, since a recycled array
            // must not be used again.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AppTextView);
            t = resolveTypeface(context, arr);
            arr.recycle();
        }
        // Covers construction without attributes, such as through the one-argument constructor,
        // which passes null.
        if (t == null) t = AppFonts.robotoRegular(this.context); // 默认兜底
        // NORMAL adds no synthetic bold or skew, so weight and slant come entirely from the chosen
        // face.
        if (t != null) setTypeface(t, Typeface.NORMAL);
    }

}
