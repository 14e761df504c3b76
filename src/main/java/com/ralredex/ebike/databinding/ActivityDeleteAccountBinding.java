/*
 * Collects the views of R.layout.activity_delete_account into typed fields: an AppButton, two
 * AppTextViews, a title LinearLayout and the root. The root is stored twice, once as rootView and
 * once as llContainer. bind checks the four children in order and throws on the first missing ID.
 * inflate is a thin wrapper that inflates the layout and delegates to bind.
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
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnDeleteLogoff;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the same
   * view.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llTitleDeleteAcount;

  @NonNull
  public final AppTextView tvAccountLogoff;

  @NonNull
  public final AppTextView tvBalanceLogoff;

  public ActivityDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnDeleteLogoff, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llTitleDeleteAcount, @NonNull AppTextView tvAccountLogoff,
      @NonNull AppTextView tvBalanceLogoff) {
    this.rootView = rootView;
    this.btnDeleteLogoff = btnDeleteLogoff;
    this.llContainer = llContainer;
    this.llTitleDeleteAcount = llTitleDeleteAcount;
    this.tvAccountLogoff = tvAccountLogoff;
    this.tvBalanceLogoff = tvBalanceLogoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root stays unattached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first. It is the only lookup done before llContainer is taken from
      // the root.
      id = R.id.btn_delete_logoff;
      AppButton btnDeleteLogoff = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLogoff == null) {
        break missingId;
      }

      // The root layout doubles as the container view.
      LinearLayout llContainer = (LinearLayout) rootView;

      // findChildViewById only searches below the root and never matches the root itself. That is
      // why llContainer is taken by cast rather than by ID, and why only these views can trigger
      // the missing-view exception.
      id = R.id.ll_title_delete_acount;
      LinearLayout llTitleDeleteAcount = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDeleteAcount == null) {
        break missingId;
      }

      id = R.id.tv_account_logoff;
      AppTextView tvAccountLogoff = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogoff == null) {
        break missingId;
      }

      id = R.id.tv_balance_logoff;
      AppTextView tvBalanceLogoff = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLogoff == null) {
        break missingId;
      }

      // rootView is passed in both the first and third positions, so rootView and llContainer end
      // up as the same reference.
      return new ActivityDeleteAccountBinding((LinearLayout) rootView, btnDeleteLogoff, llContainer,
          llTitleDeleteAcount, tvAccountLogoff, tvBalanceLogoff);
    }
    // The resource name is read from the root's Resources. id is whichever lookup caused the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
