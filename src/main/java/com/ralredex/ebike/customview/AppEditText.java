/*
 * An edit text that picks a typeface from an integer typeface attribute at construction and
 * records an optional showShadow flag. applyAttributes reads both from the AppTextView styleable
 * and hands the code to resolveTypeface, which logs it and maps it to an AppFonts face. The face
 * is then set with NORMAL style. With no attributes, a missing attribute or an unmapped code, the
 * field ends up with AppFonts.robotoRegular.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.ralredex.ebike.R;

import app.clicks.AppFonts;

import app.util5.Logger;

public class AppEditText extends androidx.appcompat.widget.AppCompatEditText {
    public  Context context;
    /**
     * Set from the showShadow attribute during construction; it stays false when the attribute is
     * absent or the view is built without attributes.
     */
    public boolean showShadow = false;
    public AppEditText(@NonNull Context context) {
        this(context,null);
    }

    public AppEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing the platform editTextStyle keeps the theme's default edit-text styling when the
        // view is inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AppEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // this.context is assigned before applyAttributes because resolveTypeface builds faces
        // from the field, not from its parameter.
        applyAttributes(context, attrs);
    }
    private void applyAttributes(Context context, AttributeSet attrs) {
        Typeface t = null;

        if (attrs != null) {
            // Both attributes are read before recycle; the array must not be touched afterwards.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AppTextView);
            t = resolveTypeface(context, arr);
            showShadow = arr.getBoolean(R.styleable.AppTextView_showShadow, false);
            arr.recycle();
        }

        // Covers construction without attributes, as the one-argument constructor does by passing
        // null.
        if (t == null) {
            t = AppFonts.robotoRegular(this.context);
        }

        if (t != null) {
            // NORMAL applies no synthetic bold or skew, leaving weight and slant to the face
            // itself.
            setTypeface(t, Typeface.NORMAL);
        }
    }
    /**
     * Faces come from this.context rather than the context parameter; on the construction path
     * both are the constructor's context.
     */
    private Typeface resolveTypeface(Context context, TypedArray arr) {
        Typeface t = null;

        if (arr.hasValue(R.styleable.AppTextView_typeface)) {
            // hasValue already holds here, so the default 3 only mirrors case 3.
            int face = arr.getInt(R.styleable.AppTextView_typeface, 3); // 默认 regular
            // Logs each requested code under the "request_font" tag before mapping, so an
            // unexpected face can be traced back to its code.
            Logger.logTagged("request_font","自定义字体样式typefaceValue："+face);
            switch (face) {
                // Codes 0–6 form the first band; the bands continue at 10–15, 16–25, 26–29, 30–33
                // and 40–48, plus 50. Gaps such as 7–9 or 34–39 fall to default.
                case 0:
                    t = AppFonts.robotoBlack(this.context);
                    break;
                case 1:
                    t = AppFonts.robotoBold(this.context);
                    break;
                case 2:
                    t = AppFonts.robotoMedium(this.context);
                    break;
                case 3:
                    t = AppFonts.robotoRegular(this.context);
                    break;
                case 4:
                    t = AppFonts.robotoThin(this.context);
                    break;
                case 5:
                    t = AppFonts.robotoItalic(this.context);
                    break;
                case 6:
                    t = AppFonts.robotoBoldItalic(this.context);
                    break;

                // --- ProText 系列 ---
                case 10:
                    t = AppFonts.sfProTextRegular(this.context);
                    break;
                case 11:
                    t = AppFonts.sfProTextSemibold(this.context);
                    break;
                // For example, a typeface value of 12 matches here and yields sfProTextMedium.
                case 12:
                    t = AppFonts.sfProTextMedium(this.context);
                    break;
                case 13:
                    t = AppFonts.sfProTextHeavy(this.context);
                    break;
                case 14:
                    t = AppFonts.sfProTextBold(this.context);
                    break;
                case 15:
                    t = AppFonts.sfProTextBlack(this.context);
                    break;

                // --- Montserrat ---
                case 16:
                    t = AppFonts.montserratBlack(this.context);
                    break;
                case 17:
                    t = AppFonts.montserratBold(this.context);
                    break;
                case 18:
                    t = AppFonts.montserratExtraBold(this.context);
                    break;
                case 19:
                    t = AppFonts.montserratExtraLight(this.context);
                    break;
                case 20:
                    t = AppFonts.montserratLight(this.context);
                    break;
                case 21:
                    t = AppFonts.montserratMedium(this.context);
                    break;
                case 22:
                    t = AppFonts.montserratRegular(this.context);
                    break;
                case 23:
                    t = AppFonts.montserratSemiBold(this.context);
                    break;
                case 24:
                    t = AppFonts.montserratThin(this.context);
                    break;
                case 25:
                    t = AppFonts.montserratItalic(this.context);
                    break;

                // --- SF ProText Italic ---
                case 26:
                    t = AppFonts.sfProTextRegularItalic(this.context);
                    break;
                case 27:
                    t = AppFonts.sfProTextSemiboldItalic(this.context);
                    break;
                case 28:
                    t = AppFonts.sfProTextMediumItalic(this.context);
                    break;
                case 29:
                    t = AppFonts.sfProTextBoldItalic(this.context);
                    break;

                // --- Kanit 系列 ---
                case 30:
                    t = AppFonts.kanitRegular(this.context);
                    break;
                case 31:
                    t = AppFonts.kanitMedium(this.context);
                    break;
                case 32:
                    t = AppFonts.kanitSemiBold(this.context);
                    break;
                case 33:
                    t = AppFonts.kanitBold(this.context);
                    break;

                // Case order does not affect matching, so 50 placed before the 40 band works like
                // any other case.
                case 50:
                    t = AppFonts.montserratExtraBoldItalic(this.context);
                    break;

                // --- League Spartan ---
                case 40:
                    t = AppFonts.leagueSpartanBlack(this.context);
                    break;
                case 41:
                    t = AppFonts.leagueSpartanBold(this.context);
                    break;
                case 42:
                    t = AppFonts.leagueSpartanExtraBold(this.context);
                    break;
                case 43:
                    t = AppFonts.leagueSpartanExtraLight(this.context);
                    break;
                case 44:
                    t = AppFonts.leagueSpartanLight(this.context);
                    break;
                case 45:
                    t = AppFonts.leagueSpartanMedium(this.context);
                    break;
                case 46:
                    t = AppFonts.leagueSpartanRegular(this.context);
                    break;
                case 47:
                    t = AppFonts.leagueSpartanSemiBold(this.context);
                    break;
                case 48:
                    t = AppFonts.leagueSpartanThin(this.context);
                    break;

                // --- 默认 ---
                default:
                    // Unmapped codes still get a concrete face here instead of leaving t null.
                    t = AppFonts.robotoRegular(this.context);
                    break;
            }
        }

        // t is null here only if the attribute was absent or a factory returned null.
        return t != null ? t : AppFonts.robotoRegular(this.context); // fallback
    }
}
