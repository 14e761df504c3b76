/*
 * Binds the notification host layout, a LinearLayout root holding a frame, a title row, a title
 * view, a radio group and a spacer view, to typed fields. inflate creates the view tree,
 * optionally adds it to a parent and passes it to bind. bind looks up the five children in order
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.SxRadioGroupNotify;
import com.ralredex.ebike.customview.TitleView;

public final class NotifyHostLayoutFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout notifyContainer;

    @NonNull
    public final LinearLayout titleHostNotify;

    @NonNull
    public final TitleView newsTitle;

    @NonNull
    public final SxRadioGroupNotify radioGroup;

    /**
     * Typed as plain View, so any view class under top_view_space satisfies the lookup.
     */
    @NonNull
    public final View topViewSpace;

    public NotifyHostLayoutFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout notifyContainer, @NonNull LinearLayout titleHostNotify,
            @NonNull TitleView newsTitle, @NonNull SxRadioGroupNotify radioGroup,
            @NonNull View topViewSpace) {
        this.rootView = rootView;
        this.notifyContainer = notifyContainer;
        this.titleHostNotify = titleHostNotify;
        this.newsTitle = newsTitle;
        this.radioGroup = radioGroup;
        this.topViewSpace = topViewSpace;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifyHostLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent.
        // Attachment is done explicitly next.
        View root = inflater.inflate(R.layout.notify_host_layout_fragment, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyHostLayoutFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing child is reported by name.
        int id;
        // Each break exits to the message code below with id set to the failed lookup. The return
        // inside the block is the only success path.
        missingId: {
            id = R.id.fl_notify;
            FrameLayout notifyContainer = ViewBindings.findChildViewById(rootView, id);
            if (notifyContainer == null) {
                break missingId;
            }

            id = R.id.ll_title_host_notify;
            LinearLayout titleHostNotify = ViewBindings.findChildViewById(rootView, id);
            if (titleHostNotify == null) {
                break missingId;
            }

            id = R.id.news_title;
            TitleView newsTitle = ViewBindings.findChildViewById(rootView, id);
            if (newsTitle == null) {
                break missingId;
            }

            id = R.id.sx_rg;
            SxRadioGroupNotify radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.top_view_space;
            View topViewSpace = ViewBindings.findChildViewById(rootView, id);
            if (topViewSpace == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed, so a non-LinearLayout root
            // with every child present fails here with ClassCastException.
            return new NotifyHostLayoutFragmentBinding((LinearLayout) rootView, notifyContainer,
                    titleHostNotify, newsTitle, radioGroup, topViewSpace);
        }
        // Only breaks reach this point. getResourceName gives a package:id/entry name, such as one
        // ending in id/sx_rg when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
