/*
 * Binds the views of the pass_key_bind_item_layout resource to typed final fields. inflate builds
 * the view tree and passes its root to bind, which looks up the five required children by id and
 * either returns a binding holding them with the root or throws naming the first absent one.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class PassKeyBindItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppTextView tvBrand;

  @NonNull
  public final AppTextView tvThisDevice;

  @NonNull
  public final AppTextView tvTime;

  public PassKeyBindItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDelete, @NonNull ImageView ivIcon, @NonNull AppTextView tvBrand,
      @NonNull AppTextView tvThisDevice, @NonNull AppTextView tvTime) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.ivIcon = ivIcon;
    this.tvBrand = tvBrand;
    this.tvThisDevice = tvThisDevice;
    this.tvTime = tvTime;
  }

  /**
   * Returns the LinearLayout root that callers add to a list or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassKeyBindItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params, while
    // the call still returns the item root rather than the parent; attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.pass_key_bind_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassKeyBindItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      AppTextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_this_device;
      AppTextView tvThisDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvThisDevice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new PassKeyBindItemLayoutBinding((LinearLayout) rootView, flDelete, ivIcon, tvBrand,
          tvThisDevice, tvTime);
    }
    // Checks run in field order, so if both iv_icon and tv_time are absent the message names
    // iv_icon, as a package-qualified name ending in id/iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
