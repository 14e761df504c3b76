/*
 * Binds the device report item layout: a LinearLayout root with an icon image over a FrameLayout
 * background and a message text. bind finds the background and the icon, takes the root as the
 * container, then finds the message text. It throws an exception naming the first missing child.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;

public final class DeviceReportItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconBackground;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout container;

  /**
   * A plain TextView, unlike the AppTextView used in the other bindings.
   */
  @NonNull
  public final TextView messageText;

  public DeviceReportItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout iconBackground, @NonNull ImageView iconImage,
      @NonNull LinearLayout container, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.iconBackground = iconBackground;
    this.iconImage = iconImage;
    this.container = container;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below attaches, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.device_report_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceReportItemLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Lookups run fl_bg, iv_icon, then tv_msg; each null breaks out with id set to the view just
    // searched.
    missingId: {
      id = R.id.fl_bg;
      FrameLayout iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root cast to the container sits between lookups. A missing fl_bg or iv_icon is
      // therefore reported before a wrong root type would throw ClassCastException here.
      LinearLayout container_ = (LinearLayout) rootView;

      id = R.id.tv_msg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // container_ and the cast root are the same object, so container and rootView end up equal.
      return new DeviceReportItemLayoutBinding((LinearLayout) rootView, iconBackground, iconImage,
          container_, messageText);
    }
    // id holds whichever of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
