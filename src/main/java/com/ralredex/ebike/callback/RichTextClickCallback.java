/*
 * Callback told which view and which position of rich text was clicked.
 */
package com.ralredex.ebike.callback;

import android.view.View;

public interface RichTextClickCallback {
    void onClickRichText(View view, int position);
}
