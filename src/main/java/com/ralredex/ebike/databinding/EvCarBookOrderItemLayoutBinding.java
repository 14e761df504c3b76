/*
 * Holds typed references to the views of one booked-order row from ev_car_book_order_item_layout.
 * inflate creates the tree and passes it to bind, which looks up eight child views by id in a
 * fixed order. bind throws if any of them is absent, so every field of a returned binding is set.
 * The container field and rootView refer to the same LinearLayout object.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class EvCarBookOrderItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final View lineEnd;

  @NonNull
  public final LinearLayout bookStatus;

  /**
   * This view is not looked up by id: bind assigns the root itself here, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppTextView address;

  @NonNull
  public final AppTextView flag;

  @NonNull
  public final AppTextView name;

  @NonNull
  public final AppTextView time;

  @NonNull
  public final View viewPoint;

  public EvCarBookOrderItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull View lineEnd,
      @NonNull LinearLayout bookStatus, @NonNull LinearLayout container,
      @NonNull AppTextView address, @NonNull AppTextView flag, @NonNull AppTextView name,
      @NonNull AppTextView time, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.icon = icon;
    this.lineEnd = lineEnd;
    this.bookStatus = bookStatus;
    this.container = container;
    this.address = address;
    this.flag = flag;
    this.name = name;
    this.time = time;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvCarBookOrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params, and the view is attached
    // below instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_car_book_order_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvCarBookOrderItemLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Each lookup stores its id first, so a break reports the first view not found. For example,
      // with iv_icon present but line_end missing, the message names line_end and no later lookups
      // run.
      id = R.id.iv_icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line_end;
      View lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.ll_book_status;
      LinearLayout bookStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookStatus == null) {
        break missingId;
      }

      // The cast happens after three lookups, so a missing iv_icon, line_end or ll_book_status is
      // reported before the root type is checked; a root that is not a LinearLayout then throws
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_address;
      AppTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      AppTextView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      return new EvCarBookOrderItemLayoutBinding((LinearLayout) rootView, icon, lineEnd,
          bookStatus, container, address, flag, name, time, viewPoint);
    }
    // Turns the stored numeric id into its resource name, in the form package:id/entry, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
