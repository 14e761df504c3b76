/*
 * Gives typed access to the root LinearLayout of enter_id_select_ebike_layout. inflate creates the
 * tree, attaches it only on request and hands it to bind, which null-checks and casts; no child
 * views are resolved.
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

public final class EnterIdSelectEbikeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public EnterIdSelectEbikeLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterIdSelectEbikeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params suited to
    // that parent, while the attach step stays under the caller's flag.
    View root = inflater.inflate(R.layout.enter_id_select_ebike_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterIdSelectEbikeLayoutBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so this explicit check is what rejects a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EnterIdSelectEbikeLayoutBinding((LinearLayout) rootView);
  }
}
