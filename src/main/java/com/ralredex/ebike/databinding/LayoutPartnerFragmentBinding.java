package com.ralredex.ebike.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutPartnerFragmentBinding implements ViewBinding {

    /**
     * This is not final and has no bind or inflate, so it stays null until assigned.
     */
    @NonNull
    public FrameLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
