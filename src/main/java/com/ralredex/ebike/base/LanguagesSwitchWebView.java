/*
 * A WebView subclass with no behaviour of its own; each constructor only chains to the WebView
 * constructor.
 */
package com.ralredex.ebike.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LanguagesSwitchWebView extends WebView {
    public LanguagesSwitchWebView(@NonNull Context context) {
        this(context, null);
    }

    public LanguagesSwitchWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Supplies the platform webViewStyle attribute, so XML inflation gets a plain WebView's
        // default style.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public LanguagesSwitchWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
