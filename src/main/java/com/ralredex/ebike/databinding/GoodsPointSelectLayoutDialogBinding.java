/*
 * Wraps a dialog layout whose root is a LinearLayout and keeps direct references to a seek bar, a
 * ShadowLayout and two AppTextViews. inflate passes no parent to inflateWithParent, which inflates
 * the layout resource and hands the new tree to bind. bind looks up each child by id and either
 * builds an instance or throws, and the constructor stores every reference in a final field.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class GoodsPointSelectLayoutDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds the same LinearLayout object as rootView, because bind casts the root once and passes
     * it for both parameters.
     */
    @NonNull
    public final LinearLayout rootAlias;

    @NonNull
    public final SeekBar seekbarPoint;

    @NonNull
    public final ShadowLayout shadowLayoutPoint;

    @NonNull
    public final AppTextView tvDiscount;

    @NonNull
    public final AppTextView tvPointsUse;

    public GoodsPointSelectLayoutDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rootAlias, @NonNull SeekBar seekbarPoint,
            @NonNull ShadowLayout shadowLayoutPoint, @NonNull AppTextView tvDiscount,
            @NonNull AppTextView tvPointsUse) {
        this.rootView = rootView;
        this.rootAlias = rootAlias;
        this.seekbarPoint = seekbarPoint;
        this.shadowLayoutPoint = shadowLayoutPoint;
        this.tvDiscount = tvDiscount;
        this.tvPointsUse = tvPointsUse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GoodsPointSelectLayoutDialogBinding bind(@NonNull View view) {
        // The cast throws ClassCastException when the given view is not a LinearLayout, so bind
        // only accepts this layout's root.
        LinearLayout linearLayout = (LinearLayout) view;
        // id is reassigned before each lookup, so after a null result it still names the missing
        // view; for example, if seekbar_point is found but sl_point is not, the message carries
        // the resource name of sl_point.
        int id = R.id.seekbar_point;
        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (seekBar != null) {
            id = R.id.sl_point;
            ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(view, id);
            if (shadowLayout != null) {
                id = R.id.tv_discount;
                AppTextView tvDiscount = (AppTextView) ViewBindings.findChildViewById(view, id);
                if (tvDiscount != null) {
                    id = R.id.tv_points_use;
                    AppTextView tvPointsUse = (AppTextView) ViewBindings.findChildViewById(view, id);
                    if (tvPointsUse != null) {
                        return new GoodsPointSelectLayoutDialogBinding(linearLayout, linearLayout,
                                seekBar, shadowLayout, tvDiscount, tvPointsUse);
                    }
                }
            }
        }
        // Reached only through a null lookup; the nesting stops at the first missing view, so the
        // ids after it are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GoodsPointSelectLayoutDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static GoodsPointSelectLayoutDialogBinding inflateWithParent(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // Giving the parent with attachToRoot false lets the inflater derive layout params from it
        // without adding the view; addView below attaches it only when asked.
        View inflate = layoutInflater.inflate(R.layout.goods_point_select_layout_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
