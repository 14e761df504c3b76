/*
 * Binds the credit card dialog foot layout: a LinearLayout root with one required view_foot child.
 * inflate builds it, and bind returns the holder or throws if view_foot is absent.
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

public final class FootCreditCardDialogNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View viewFoot;

  public FootCreditCardDialogNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull View viewFoot) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.viewFoot = viewFoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootCreditCardDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the root that bind expects. Attaching,
    // when asked, is done next and requires a non-null parent.
    View root = inflater.inflate(R.layout.foot_credit_card_dialog_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootCreditCardDialogNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Taken from the root itself, so contentLayout and rootView are the same object and need no
      // lookup.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.view_foot;
      View viewFoot = ViewBindings.findChildViewById(rootView, id);
      if (viewFoot == null) {
        break missingId;
      }

      return new FootCreditCardDialogNewBinding((LinearLayout) rootView, contentLayout, viewFoot);
    }
    // Only view_foot can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
