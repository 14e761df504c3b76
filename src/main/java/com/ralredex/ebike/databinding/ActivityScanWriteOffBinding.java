/*
 * Inflates the scan write-off layout and keeps typed references to its root and seven children
 * found by id, plus a second field that points at the root. Both inflate overloads end in bind,
 * which checks the children one by one. It builds an instance when every one is present, and
 * otherwise throws with the name of the first missing id. rootView and rootLayout always refer to
 * the same LinearLayout object.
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

/**
 * The class ActivityScanWriteOffBinding.
 */
public final class ActivityScanWriteOffBinding implements ViewBinding {
    /**
     * The rootView.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The lightIcon.
     */
    @NonNull
    public final ImageView lightIcon;

    /**
     * The inputNumberLayout.
     */
    @NonNull
    public final LinearLayout inputNumberLayout;

    /**
     * The openFlashLayout.
     */
    @NonNull
    public final LinearLayout openFlashLayout;

    /**
     * The titleScanLayout.
     */
    @NonNull
    public final LinearLayout titleScanLayout;

    /**
     * The rootLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The rim.
     */
    @NonNull
    public final FrameLayout rim;

    /**
     * The titleViewCap.
     */
    @NonNull
    public final TitleView titleViewCap;

    /**
     * The flashMsg.
     */
    @NonNull
    public final AppTextView flashMsg;

    /**
     * Five parameters in a row are LinearLayouts, so their order matters and a swap would compile.
     * rootView and rootLayout receive the same object from bind.
     */
    public ActivityScanWriteOffBinding(@NonNull LinearLayout rootView, @NonNull ImageView lightIcon,
                                       @NonNull LinearLayout inputNumberLayout, @NonNull LinearLayout openFlashLayout,
                                       @NonNull LinearLayout titleScanLayout, @NonNull LinearLayout rootLayout,
                                       @NonNull FrameLayout rim, @NonNull TitleView titleViewCap,
                                       @NonNull AppTextView flashMsg) {
        this.rootView = rootView;
        this.lightIcon = lightIcon;
        this.inputNumberLayout = inputNumberLayout;
        this.openFlashLayout = openFlashLayout;
        this.titleScanLayout = titleScanLayout;
        this.rootLayout = rootLayout;
        this.rim = rim;
        this.titleViewCap = titleViewCap;
        this.flashMsg = flashMsg;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     *
     * @param inflater LayoutInflater
     * @return ActivityScanWriteOffBinding
     */
    @NonNull
    public static ActivityScanWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root's XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    /**
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return ActivityScanWriteOffBinding
     */
    @NonNull
    public static ActivityScanWriteOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Attaching is always false in this call so that bind receives the inflated root; the
        // parent serves only to build its LayoutParams.
        View root = inflater.inflate(R.layout.activity_scan_write_off, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanWriteOffBinding bind(@NonNull View rootView) {
        // Records the id being looked up so a break can report which view was missing.
        int id;
        // Each break leaves this block before the constructor call; only when all seven lookups
        // succeed does the return run.
        missingId:
        {
            // Order decides the reported id. If iv_light and rim are both absent, the exception
            // names iv_light because it is checked first.
            id = R.id.iv_light;
            ImageView lightIcon = ViewBindings.findChildViewById(rootView, id);
            if (lightIcon == null) {
                break missingId;
            }

            id = R.id.ll_input_number;
            LinearLayout inputNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputNumberLayout == null) {
                break missingId;
            }

            id = R.id.ll_open_flash;
            LinearLayout openFlashLayout = ViewBindings.findChildViewById(rootView, id);
            if (openFlashLayout == null) {
                break missingId;
            }

            id = R.id.ll_title_scan;
            LinearLayout titleScanLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleScanLayout == null) {
                break missingId;
            }

            // This step has no lookup: rootLayout is the root itself, and id is not changed. A
            // root that is not a LinearLayout throws ClassCastException here, before rim is
            // searched.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.rim;
            FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
            if (rim == null) {
                break missingId;
            }

            id = R.id.title_view_cap;
            TitleView titleViewCap = ViewBindings.findChildViewById(rootView, id);
            if (titleViewCap == null) {
                break missingId;
            }

            id = R.id.tv_flash_msg;
            AppTextView flashMsg = ViewBindings.findChildViewById(rootView, id);
            if (flashMsg == null) {
                break missingId;
            }

            return new ActivityScanWriteOffBinding((LinearLayout) rootView, lightIcon, inputNumberLayout,
                    openFlashLayout, titleScanLayout, rootLayout, rim, titleViewCap, flashMsg);
        }
        // getResourceName maps the id to its package:type/entry form for the message, or throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
