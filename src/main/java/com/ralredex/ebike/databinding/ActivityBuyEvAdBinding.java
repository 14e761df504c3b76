/*
 * Binds the buy EV ad layout to typed final fields: a FrameLayout root that holds an ImageView, a
 * ShadowLayout and an AppTextView. inflate creates the view tree and hands it to bind, which finds
 * the three children in order and throws with the resource name of the first one missing.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityBuyEvAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivIntro;

  @NonNull
  public final ShadowLayout slSkip;

  @NonNull
  public final AppTextView tvSkipTime;

  /**
   * bind calls this only after all three lookups succeed; any other caller must supply real views
   * itself.
   */
  public ActivityBuyEvAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIntro,
      @NonNull ShadowLayout slSkip, @NonNull AppTextView tvSkipTime) {
    this.rootView = rootView;
    this.ivIntro = ivIntro;
    this.slSkip = slSkip;
    this.tvSkipTime = tvSkipTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyEvAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyEvAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; parent, if given, only supplies
    // layout params, and attaching happens on the next step. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_buy_ev_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyEvAdBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_intro;
      ImageView ivIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro == null) {
        break missingId;
      }

      id = R.id.sl_skip;
      ShadowLayout slSkip = ViewBindings.findChildViewById(rootView, id);
      if (slSkip == null) {
        break missingId;
      }

      id = R.id.tv_skip_time;
      AppTextView tvSkipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipTime == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a FrameLayout; otherwise a ClassCastException
      // is thrown instead of the missing-view error.
      return new ActivityBuyEvAdBinding((FrameLayout) rootView, ivIntro, slSkip, tvSkipTime);
    }
    // Example: if only tv_skip_time is missing, the first two checks pass and this throws with the
    // name of tv_skip_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
