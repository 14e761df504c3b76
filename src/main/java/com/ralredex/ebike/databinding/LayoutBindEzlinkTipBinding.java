/*
 * Binds the layout_bind_ezlink_tip resource: a FrameLayout root with an OK button, a check box,
 * cancel and top images, and a tip LinearLayout. bind finds these five children in order and
 * builds the binding only when all of them exist; otherwise it throws with the name of the first
 * missing id. Both inflate overloads create the tree unattached and then call bind, and the
 * one-argument form passes no parent.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;

public final class LayoutBindEzlinkTipBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppButton okButton;

    @NonNull
    public final CheckBox tipCheck;

    @NonNull
    public final ImageView cancelIcon;

    @NonNull
    public final ImageView topIcon;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public final LinearLayout tipLayout;

    /**
     * Parameters follow lookup order: button, check box, cancel image, top image, then the tip
     * layout. cancelIcon and topIcon are both ImageView, so swapping them still compiles.
     */
    public LayoutBindEzlinkTipBinding(@NonNull FrameLayout frameLayout, @NonNull AppButton appButton, @NonNull CheckBox checkBox, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout) {
        this.rootView = frameLayout;
        this.okButton = appButton;
        this.tipCheck = checkBox;
        this.cancelIcon = imageView;
        this.topIcon = imageView2;
        this.tipLayout = linearLayout;
    }

    @NonNull
    public static LayoutBindEzlinkTipBinding bind(@NonNull View view) {
        // Each lookup runs only after the previous one succeeded. id is set first, so the throw
        // below reports the id that was being searched.
        int id = R.id.btn_ok;
        AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, id);
        if (appButton != null) {
            id = R.id.cb_tip;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox != null) {
                id = R.id.iv_cancel;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.iv_top;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.ll_tip;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (linearLayout != null) {
                            // The root is cast to FrameLayout last, after all five children were
                            // found.
                            return new LayoutBindEzlinkTipBinding((FrameLayout) view, appButton, checkBox, imageView, imageView2, linearLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutBindEzlinkTipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static LayoutBindEzlinkTipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, the root is added through addView, so viewGroup must be
        // non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.layout_bind_ezlink_tip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
