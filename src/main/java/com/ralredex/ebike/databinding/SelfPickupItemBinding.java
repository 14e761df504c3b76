/*
 * Binds self_pickup_item to typed fields: a flag image, a plain View with id line, three text
 * views and the root LinearLayout. bind finds iv_flag, line, tv_address, tv_name and tv_time in
 * that order and throws on the first id it cannot find. It reuses the root for the layout field.
 * inflate creates the tree and routes it through bind.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class SelfPickupItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final View line;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both parameters.
   * Changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppTextView tvAddress;

  @NonNull
  public final AppTextView tvName;

  @NonNull
  public final AppTextView tvTime;

  /**
   * Callers building this directly choose layout themselves; only bind guarantees that it equals
   * rootView.
   */
  public SelfPickupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlag,
      @NonNull View line, @NonNull LinearLayout layout, @NonNull AppTextView tvAddress,
      @NonNull AppTextView tvName, @NonNull AppTextView tvTime) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.line = line;
    this.layout = layout;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfPickupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.self_pickup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfPickupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as plain View, so a view of any class carrying that id passes the lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // No lookup is done for the layout field. The root itself fills it, so it can never be
      // reported missing.
      LinearLayout llSelfPickup = (LinearLayout) rootView;

      id = R.id.tv_address;
      AppTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root and llSelfPickup are the same view, passed once as the root and once as the
      // layout.
      return new SelfPickupItemBinding((LinearLayout) rootView, ivFlag, line, llSelfPickup,
          tvAddress, tvName, tvTime);
    }
    // The message names whichever of the five ids failed first; for example, tv_address is
    // reported when both it and tv_time are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
