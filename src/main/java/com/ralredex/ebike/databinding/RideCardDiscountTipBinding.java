/*
 * Wraps the ride_card_discount_tip layout, whose root is itself the tip LinearLayout, so getRoot
 * and tvDiscountTip return the same view. inflate creates the view and passes it to bind, which
 * checks for null and casts without any child lookup.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralredex.ebike.R;

public final class RideCardDiscountTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout tvDiscountTip;

  public RideCardDiscountTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tvDiscountTip) {
    this.rootView = rootView;
    this.tvDiscountTip = tvDiscountTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideCardDiscountTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideCardDiscountTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ride_card_discount_tip, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideCardDiscountTipBinding bind(@NonNull View rootView) {
    // The explicit check means a null passed despite the annotation fails here with the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type makes this cast throw ClassCastException; with no id lookup, the
    // missing-view error cannot occur.
    LinearLayout tvDiscountTip = (LinearLayout) rootView;

    return new RideCardDiscountTipBinding((LinearLayout) rootView, tvDiscountTip);
  }
}
