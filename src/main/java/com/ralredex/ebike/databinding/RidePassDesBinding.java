/*
 * Holds direct references to the seven tip text views of the ride_pass_des layout, which sit under
 * a LinearLayout root, so callers avoid repeated lookups. Callers either inflate the layout, which
 * passes the new tree to bind, or hand an already inflated tree to bind. bind resolves each child
 * id in a fixed order and builds the holder only when every view is found. One tip is the app's
 * AppTextView and the rest are plain TextViews, so the layout must declare matching types or the
 * lookups fail with a cast error.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class RidePassDesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTipFive;

  @NonNull
  public final TextView tvTipFour;

  @NonNull
  public final AppTextView tvTipOne;

  @NonNull
  public final TextView tvTipSeven;

  @NonNull
  public final TextView tvTipSix;

  @NonNull
  public final TextView tvTipThree;

  @NonNull
  public final TextView tvTipTwo;

  /**
   * Stores the references as given, with no null checks; bind is the path that guarantees none of
   * them is null.
   */
  public RidePassDesBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTipFive,
      @NonNull TextView tvTipFour, @NonNull AppTextView tvTipOne, @NonNull TextView tvTipSeven,
      @NonNull TextView tvTipSix, @NonNull TextView tvTipThree, @NonNull TextView tvTipTwo) {
    this.rootView = rootView;
    this.tvTipFive = tvTipFive;
    this.tvTipFour = tvTipFour;
    this.tvTipOne = tvTipOne;
    this.tvTipSeven = tvTipSeven;
    this.tvTipSix = tvTipSix;
    this.tvTipThree = tvTipThree;
    this.tvTipTwo = tvTipTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidePassDesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidePassDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the returned view is the layout's own root and
    // not the parent; the parent only supplies layout params, and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.ride_pass_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidePassDesBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still names the view
    // that was not found.
    int id;
    // Lookups run in the order written, and the first null breaks out, so the views after it are
    // never searched.
    missingId: {
      id = R.id.tv_tip_five;
      TextView tvTipFive = ViewBindings.findChildViewById(rootView, id);
      if (tvTipFive == null) {
        break missingId;
      }

      id = R.id.tv_tip_four;
      TextView tvTipFour = ViewBindings.findChildViewById(rootView, id);
      if (tvTipFour == null) {
        break missingId;
      }

      id = R.id.tv_tip_one;
      AppTextView tvTipOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipOne == null) {
        break missingId;
      }

      id = R.id.tv_tip_seven;
      TextView tvTipSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSeven == null) {
        break missingId;
      }

      id = R.id.tv_tip_six;
      TextView tvTipSix = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSix == null) {
        break missingId;
      }

      id = R.id.tv_tip_three;
      TextView tvTipThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTipThree == null) {
        break missingId;
      }

      id = R.id.tv_tip_two;
      TextView tvTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTwo == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new RidePassDesBinding((LinearLayout) rootView, tvTipFive, tvTipFour, tvTipOne,
          tvTipSeven, tvTipSix, tvTipThree, tvTipTwo);
    }
    // Turns the numeric id into its resource name, for example com.ralredex.ebike:id/tv_tip_four,
    // so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
