/*
 * Gives typed access to the views of event_chance_item_layout: a line view and number, time and
 * type text views under a LinearLayout root. inflate builds the tree and bind resolves the four
 * children in order. bind returns a binding only when all four are found, and otherwise throws
 * with the first missing id. Unlike the order item bindings, it holds no extra reference to the
 * root.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class EventChanceItemLayoutBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final View line;

    @NonNull public final AppTextView tvNum;

    @NonNull public final AppTextView tvTime;

    @NonNull public final AppTextView tvType;

    /**
     * Assigns without checks. bind is the path that ensures each view was found.
     */
    public EventChanceItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull View line,
            @NonNull AppTextView tvNum, @NonNull AppTextView tvTime, @NonNull AppTextView tvType) {
        this.rootView = rootView;
        this.line = line;
        this.tvNum = tvNum;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventChanceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The addition to parent is made separately when
        // requested.
        View root = inflater.inflate(R.layout.event_chance_item_layout, parent, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventChanceItemLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run in the order line, tv_num, tv_time, tv_type. If tv_time is missing, id stays
        // R.id.tv_time and tv_type is never searched.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_num;
            AppTextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_type;
            AppTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The LinearLayout cast of the root happens only after all four lookups succeed.
            return new EventChanceItemLayoutBinding((LinearLayout) rootView, line, tvNum, tvTime,
                    tvType);
        }
        // The failing id is turned into a package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
