/*
 * Changes the text context menu so that paste replaces the whole content with the text of the
 * first clipboard item, instead of inserting at the caret. Cut, copy, select all and the other ids
 * listed go to the default handling, and any other menu id is consumed without action.
 */
package com.ralredex.ebike.customview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 单行edittext，粘贴时以剪贴板文本替换内容
 */
public class SingleLineEditText extends AppCompatEditText {
    public SingleLineEditText(Context context) {
        super(context);
    }

    public SingleLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // If the clipboard service or the clip is missing, or the clip has no items, the
                // paste does nothing.
                if (clipboardManager != null) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        CharSequence pasteData = item.getText();
                        // Replaces all existing text, not just the selection.
                        setText(pasteData);
                    }
                }
                break;
            case android.R.id.cut:
            case android.R.id.copy:
            case android.R.id.pasteAsPlainText:
            case android.R.id.selectAll:
            case android.R.id.autofill:
            case android.R.id.shareText:
            case android.R.id.undo:
            case android.R.id.redo:
            case android.R.id.replaceText:
                // Only these ids reach the framework's default handling.
                return super.onTextContextMenuItem(id);
        }
        // Paste and any id not listed return true here, so the menu action counts as handled.
        return true;
    }
}
