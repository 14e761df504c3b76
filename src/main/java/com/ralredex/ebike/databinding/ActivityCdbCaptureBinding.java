/*
 * Gives typed access to the views of R.layout.activity_cdb_capture and to its LinearLayout root.
 * inflate builds the tree and hands the root to bind. bind looks up seven required children by id
 * in a fixed order and throws on the first one that is missing.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityCdbCaptureBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout rimLayout;

    @NonNull
    public final ImageView lightView;

    @NonNull
    public final LinearLayout inputNumberLayout;

    @NonNull
    public final LinearLayout openFlashLayout;

    @NonNull
    public final LinearLayout titleScanLayout;

    @NonNull
    public final AppTextView flashMsgText;

    @NonNull
    public final TitleView titleView;

    /**
     * Parameters follow bind's lookup order (root, light, the three ll_ layouts, rim, title, flash
     * message), not the field order. Direct callers must match this order by position, since the
     * compiler cannot tell the three LinearLayout arguments apart.
     */
    public ActivityCdbCaptureBinding(@NonNull LinearLayout rootView, @NonNull ImageView lightView,
                                     @NonNull LinearLayout inputNumberLayout, @NonNull LinearLayout openFlashLayout,
                                     @NonNull LinearLayout titleScanLayout, @NonNull FrameLayout rimLayout,
                                     @NonNull TitleView titleView, @NonNull AppTextView flashMsgText) {
        this.rootView = rootView;
        this.lightView = lightView;
        this.inputNumberLayout = inputNumberLayout;
        this.openFlashLayout = openFlashLayout;
        this.titleScanLayout = titleScanLayout;
        this.rimLayout = rimLayout;
        this.titleView = titleView;
        this.flashMsgText = flashMsgText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCdbCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityCdbCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params from
        // parent while keeping it detached. The root is attached below only when asked, and a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_cdb_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCdbCaptureBinding bind(@NonNull View rootView) {
        // Each assignment to id comes before its lookup, so on failure id names the missing view
        // and not one already found.
        int id = R.id.light;
        ImageView lightView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (lightView != null) {
            id = R.id.ll_input_number;
            LinearLayout inputNumberLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputNumberLayout != null) {
                id = R.id.ll_open_flash;
                LinearLayout openFlashLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (openFlashLayout != null) {
                    id = R.id.ll_title_scan;
                    LinearLayout titleScanLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (titleScanLayout != null) {
                        id = R.id.rim;
                        FrameLayout rimLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rimLayout != null) {
                            // This title bar is found under title_view_cap, not the title id that
                            // the other bindings shown here use.
                            id = R.id.title_view_cap;
                            TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = R.id.tv_flash_msg;
                                AppTextView flashMsgText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                if (flashMsgText != null) {
                                    // The root is cast to LinearLayout only after all seven
                                    // lookups succeed, so a root of another type raises
                                    // ClassCastException here.
                                    return new ActivityCdbCaptureBinding((LinearLayout) rootView, lightView, inputNumberLayout, openFlashLayout, titleScanLayout, rimLayout, titleView, flashMsgText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a missing tv_flash_msg gives a message ending in id/tv_flash_msg; throwing
        // means no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
