/*
 * ViewBinding for the custom CDB marker info-window layout, whose root must be a LinearLayout. The
 * inflate overloads inflate R.layout.map_custom_cdb_info_window and wrap the result through bind.
 * The binding holds only the root view.
 */
package com.ralredex.lib_map_google.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralredex.lib_map_google.R;

/**
 * GG 地图CDB 的infoWindow
 */
public final class MapCustomCdbInfoWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public MapCustomCdbInfoWindowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and attachToParent=false. The layout is therefore inflated without a
   * parent, and layout params declared on its root element are not applied.
   */
  @NonNull
  public static MapCustomCdbInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent=false so that the inflater returns the layout root and not
   * the parent. The root is added by hand only when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static MapCustomCdbInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_custom_cdb_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCustomCdbInfoWindowBinding bind(@NonNull View rootView) {
    // Runtime guard for callers that ignore the @NonNull annotation. It fails fast with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view is not a LinearLayout.
    return new MapCustomCdbInfoWindowBinding((LinearLayout) rootView);
  }
}
