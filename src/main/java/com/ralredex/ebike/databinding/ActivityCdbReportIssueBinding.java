/*
 * Gives typed access to the views of R.layout.activity_cdb_report_issue: a confirm button, two
 * AppEditText inputs, four DeletePicView3 views, a RecyclerView, a media count text and a title
 * bar, all under a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * resolves each required child by id in a fixed order and throws on the first one that is missing.
 * The root is held twice, as rootView and containerLayout, and getRoot also returns it.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppEditText;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.DeletePicView3;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityCdbReportIssueBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppButton confirmButton;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final AppEditText otherInputEditText;

    @NonNull
    public final LinearLayout otherInputLayout;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final AppTextView mediaCountText;

    @NonNull
    public final DeletePicView3 picOneView;

    @NonNull
    public final DeletePicView3 picThreeView;

    @NonNull
    public final DeletePicView3 picTwoView;

    @NonNull
    public final AppEditText suggestInputEditText;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final DeletePicView3 takePhotoView;

    /**
     * Parameters follow bind's lookup order, not the field order. The four DeletePicView3
     * arguments arrive as takePhotoView, picOneView, picThreeView, picTwoView, with three before
     * two. They and the two AppEditText arguments share types, so a swapped argument still
     * compiles but binds the wrong view.
     */
    public ActivityCdbReportIssueBinding(@NonNull LinearLayout rootView, @NonNull AppButton confirmButton,
                                         @NonNull AppEditText otherInputEditText, @NonNull AppEditText suggestInputEditText,
                                         @NonNull DeletePicView3 takePhotoView, @NonNull LinearLayout otherInputLayout,
                                         @NonNull LinearLayout containerLayout, @NonNull RecyclerView recycleView,
                                         @NonNull DeletePicView3 picOneView, @NonNull DeletePicView3 picThreeView,
                                         @NonNull DeletePicView3 picTwoView, @NonNull TitleView titleView,
                                         @NonNull AppTextView mediaCountText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.containerLayout = containerLayout;
        this.otherInputEditText = otherInputEditText;
        this.otherInputLayout = otherInputLayout;
        this.recycleView = recycleView;
        this.mediaCountText = mediaCountText;
        this.picOneView = picOneView;
        this.picThreeView = picThreeView;
        this.picTwoView = picTwoView;
        this.suggestInputEditText = suggestInputEditText;
        this.titleView = titleView;
        this.takePhotoView = takePhotoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCdbReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityCdbReportIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. The root is attached afterwards
        // only when attachToParent is true, which needs a non-null parent. bind always receives
        // the layout's root, never the parent.
        View root = inflater.inflate(R.layout.activity_cdb_report_issue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCdbReportIssueBinding bind(@NonNull View rootView) {
        // id is set before every lookup so that the thrown message names the first missing view.
        // For example, if the first five views are found but recycle_view is absent, id equals
        // R.id.recycle_view when the chain breaks.
        int id = R.id.btn_confirm;
        AppButton confirmButton = (AppButton) ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = R.id.et_other_input;
            AppEditText otherInputEditText = (AppEditText) ViewBindings.findChildViewById(rootView, id);
            if (otherInputEditText != null) {
                // The resource id is et_suggest_iput while the field is suggestInputEditText, so
                // this reference must match the id exactly as the layout declares it.
                id = R.id.et_suggest_iput;
                AppEditText suggestInputEditText = (AppEditText) ViewBindings.findChildViewById(rootView, id);
                if (suggestInputEditText != null) {
                    id = R.id.iv_take_photo;
                    DeletePicView3 takePhotoView = (DeletePicView3) ViewBindings.findChildViewById(rootView, id);
                    if (takePhotoView != null) {
                        id = R.id.ll_other_input;
                        LinearLayout otherInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (otherInputLayout != null) {
                            // The root is cast to LinearLayout after the first five lookups but
                            // before the rest. A root of the wrong type therefore fails with
                            // ClassCastException once those five views are found.
                            LinearLayout containerLayout = (LinearLayout) rootView;
                            id = R.id.recycle_view;
                            RecyclerView recycleView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (recycleView != null) {
                                id = R.id.rl_pic_one;
                                DeletePicView3 picOneView = (DeletePicView3) ViewBindings.findChildViewById(rootView, id);
                                if (picOneView != null) {
                                    id = R.id.rl_pic_three;
                                    DeletePicView3 picThreeView = (DeletePicView3) ViewBindings.findChildViewById(rootView, id);
                                    if (picThreeView != null) {
                                        id = R.id.rl_pic_two;
                                        DeletePicView3 picTwoView = (DeletePicView3) ViewBindings.findChildViewById(rootView, id);
                                        if (picTwoView != null) {
                                            id = R.id.title;
                                            TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
                                            if (titleView != null) {
                                                id = R.id.tv_media_count;
                                                AppTextView mediaCountText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (mediaCountText != null) {
                                                    // containerLayout fills both the rootView and the
                                                    // containerLayout parameters, so the two fields are
                                                    // the same object.
                                                    return new ActivityCdbReportIssueBinding(containerLayout, confirmButton, otherInputEditText, suggestInputEditText, takePhotoView, otherInputLayout, containerLayout, recycleView, picOneView, picThreeView, picTwoView, titleView, mediaCountText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, a missing tv_media_count gives a
        // message ending in id/tv_media_count, and no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
