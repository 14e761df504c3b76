/*
 * Binds fields to the views of the activity_temporary_parking layout. The inflate methods create
 * the layout tree and hand it to bind, which looks up six required children by id and either
 * builds the binding or throws, naming the first one missing.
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
import com.ralredex.ebike.customview.TitleView;

public final class ActivityTemporaryParkingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAppeal;

  @NonNull
  public final LinearLayout btnUnlockAgain;

  @NonNull
  public final AppTextView countdownTime;

  @NonNull
  public final TextView endTrip;

  @NonNull
  public final TitleView tempTitle;

  @NonNull
  public final AppTextView tno;

  /**
   * The parameter order differs from the field order, with tempTitle before countdownTime, so a
   * direct caller must follow this list, as bind does, not the field list.
   */
  public ActivityTemporaryParkingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAppeal, @NonNull LinearLayout btnUnlockAgain,
      @NonNull TitleView tempTitle, @NonNull AppTextView countdownTime, @NonNull TextView endTrip,
      @NonNull AppTextView tno) {
    this.rootView = rootView;
    this.btnAppeal = btnAppeal;
    this.btnUnlockAgain = btnUnlockAgain;
    this.countdownTime = countdownTime;
    this.endTrip = endTrip;
    this.tempTitle = tempTitle;
    this.tno = tno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemporaryParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemporaryParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; parent must be non-null when
    // attachToParent is true, since addView is called on it next.
    View root = inflater.inflate(R.layout.activity_temporary_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemporaryParkingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both btn_appeal and tv_tno absent,
      // the error names btn_appeal.
      id = R.id.btn_appeal;
      LinearLayout btnAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnAppeal == null) {
        break missingId;
      }

      id = R.id.btn_unlock_again;
      LinearLayout btnUnlockAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAgain == null) {
        break missingId;
      }

      id = R.id.temp_title;
      TitleView tempTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempTitle == null) {
        break missingId;
      }

      id = R.id.tv_countdown_time;
      AppTextView countdownTime = ViewBindings.findChildViewById(rootView, id);
      if (countdownTime == null) {
        break missingId;
      }

      // Field names here drop the tv_ prefix of their ids; for example, tv_end_trip is stored as
      // endTrip.
      id = R.id.tv_end_trip;
      TextView endTrip = ViewBindings.findChildViewById(rootView, id);
      if (endTrip == null) {
        break missingId;
      }

      id = R.id.tv_tno;
      AppTextView tno = ViewBindings.findChildViewById(rootView, id);
      if (tno == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all six lookups succeed; a root of another
      // type fails here with ClassCastException.
      return new ActivityTemporaryParkingBinding((LinearLayout) rootView, btnAppeal, btnUnlockAgain,
          tempTitle, countdownTime, endTrip, tno);
    }
    // id holds the last id tried, so this names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so every field of a binding returned by bind
    // is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
