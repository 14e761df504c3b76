/*
 * Gives typed access to the layout_top_gold_parking_valid_view layout, whose only bound view is
 * its LinearLayout root. bind does no child lookups and stores that root in both rootView and
 * content, so both fields refer to one object.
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

public final class LayoutTopGoldParkingValidViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  
  @NonNull
  public final LinearLayout content;
  
  public LayoutTopGoldParkingValidViewBinding(@NonNull LinearLayout rootView0,
      @NonNull LinearLayout content0) {
    this.rootView = rootView0;
    this.content = content0;
  }
  
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static LayoutTopGoldParkingValidViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_top_gold_parking_valid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static LayoutTopGoldParkingValidViewBinding bind(@NonNull View rootView) {
    // A null cast would succeed without error, so without this check bind would return a binding
    // whose two fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // Throws ClassCastException if the root is not a LinearLayout; this same object is passed as
    // both constructor arguments.
    LinearLayout content = (LinearLayout) rootView;
    return new LayoutTopGoldParkingValidViewBinding(content, content);
  }
}
