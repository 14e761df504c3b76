/*
 * Inflates the scheme transfer layout and binds only its ConstraintLayout root; there are no child
 * views, so bind never looks anything up and fails only on a null or wrongly typed root.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralredex.ebike.R;

/**
 * The class ActivitySchemeTransferBinding.
 */
public final class ActivitySchemeTransferBinding implements ViewBinding {
    /**
     * The rootView.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public ActivitySchemeTransferBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     *
     * @param inflater LayoutInflater
     * @return ActivitySchemeTransferBinding
     */
    @NonNull
    public static ActivitySchemeTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return ActivitySchemeTransferBinding
     */
    @NonNull
    public static ActivitySchemeTransferBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Attaching is deferred to the step below so bind gets the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_scheme_transfer, parent, false);
        // A null parent with attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySchemeTransferBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so this check gives a clear NullPointerException
        // instead of one from a later use.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ActivitySchemeTransferBinding((ConstraintLayout) rootView);
    }
}
