/*
 * Binds the custom rating bar layout, a LinearLayout holding five frames and five icons found by
 * id. inflate creates the layout and passes it to bind, and bind checks the ten ids in order:
 * frames first, then icons. The first id not found stops the search and throws with its resource
 * name; otherwise an immutable binding holding all ten references is returned.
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

/**
 * Keeps the frame and icon with the same number as separate fields; callers pair them by index, 1
 * through 5.
 */
public final class RatingBarCustomViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under fl_start_1; the numbered suffix of each frame field matches the suffix of its id.
   */
  @NonNull
  public final FrameLayout startFrame1;

  @NonNull
  public final FrameLayout startFrame2;

  @NonNull
  public final FrameLayout startFrame3;

  @NonNull
  public final FrameLayout startFrame4;

  @NonNull
  public final FrameLayout startFrame5;

  /**
   * Icon fields are looked up after all five frames, so a missing frame is reported even when an
   * icon is also missing.
   */
  @NonNull
  public final ImageView startIcon1;

  @NonNull
  public final ImageView startIcon2;

  @NonNull
  public final ImageView startIcon3;

  @NonNull
  public final ImageView startIcon4;

  @NonNull
  public final ImageView startIcon5;

  public RatingBarCustomViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout startFrame1, @NonNull FrameLayout startFrame2,
      @NonNull FrameLayout startFrame3, @NonNull FrameLayout startFrame4,
      @NonNull FrameLayout startFrame5, @NonNull ImageView startIcon1,
      @NonNull ImageView startIcon2, @NonNull ImageView startIcon3, @NonNull ImageView startIcon4,
      @NonNull ImageView startIcon5) {
    this.rootView = rootView;
    this.startFrame1 = startFrame1;
    this.startFrame2 = startFrame2;
    this.startFrame3 = startFrame3;
    this.startFrame4 = startFrame4;
    this.startFrame5 = startFrame5;
    this.startIcon1 = startIcon1;
    this.startIcon2 = startIcon2;
    this.startIcon3 = startIcon3;
    this.startIcon4 = startIcon4;
    this.startIcon5 = startIcon5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBarCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent supplies LayoutParams; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.rating_bar_custom_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if rootView or
   * any found view has an unexpected class.
   */
  @NonNull
  public static RatingBarCustomViewLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with its id still set.
    int id;
    missingId: {
      // Setting id before the lookup keeps it pointing at the view that failed when the block is
      // left.
      id = R.id.fl_start_1;
      FrameLayout startFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (startFrame1 == null) {
        break missingId;
      }

      id = R.id.fl_start_2;
      FrameLayout startFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (startFrame2 == null) {
        break missingId;
      }

      id = R.id.fl_start_3;
      FrameLayout startFrame3 = ViewBindings.findChildViewById(rootView, id);
      if (startFrame3 == null) {
        break missingId;
      }

      id = R.id.fl_start_4;
      FrameLayout startFrame4 = ViewBindings.findChildViewById(rootView, id);
      if (startFrame4 == null) {
        break missingId;
      }

      id = R.id.fl_start_5;
      FrameLayout startFrame5 = ViewBindings.findChildViewById(rootView, id);
      if (startFrame5 == null) {
        break missingId;
      }

      id = R.id.iv_start_1;
      ImageView startIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (startIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_start_2;
      ImageView startIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (startIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_start_3;
      ImageView startIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (startIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_start_4;
      ImageView startIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (startIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_start_5;
      ImageView startIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (startIcon5 == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top element to be a LinearLayout.
      return new RatingBarCustomViewLayoutBinding((LinearLayout) rootView, startFrame1, startFrame2,
          startFrame3, startFrame4, startFrame5, startIcon1, startIcon2, startIcon3, startIcon4,
          startIcon5);
    }
    // For a missing iv_start_3, id still holds R.id.iv_start_3 here and the message names
    // package:id/iv_start_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
