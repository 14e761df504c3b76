/*
 * Binds a coupon label item layout whose LinearLayout root doubles as the container, with left and
 * right spacer views around a name text. Only the parented inflate is offered. bind reuses the
 * root as the container, then requires the two spacers and the text, throwing with the first
 * missing id.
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

public final class CouponValideLabel2ItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Typed as plain View, so a view of any type under id left_space satisfies the lookup; the same
   * holds for rightSpace.
   */
  @NonNull
  public final View leftSpace;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final AppTextView nameText;

  public CouponValideLabel2ItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View leftSpace, @NonNull View rightSpace,
      @NonNull AppTextView nameText) {
    this.rootView = rootView;
    this.container = container;
    this.leftSpace = leftSpace;
    this.rightSpace = rightSpace;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponValideLabel2ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.coupon_valide_label_2_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponValideLabel2ItemLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The root itself is used as the container. This cast happens before any lookup, so a
      // non-LinearLayout root throws ClassCastException even when every child is present.
      LinearLayout container_ = (LinearLayout) rootView;

      // Order is left_space, right_space, tv_name, and the first null breaks out with id set to
      // that view.
      id = R.id.left_space;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.right_space;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CouponValideLabel2ItemLayoutBinding((LinearLayout) rootView, container_, leftSpace,
          rightSpace, nameText);
    }
    // id identifies the first child whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
