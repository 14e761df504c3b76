/*
 * Wraps the item_walk_his_tip layout, whose root is a single TextView, so getRoot and tvDataTip
 * return the same view. inflate creates the view and passes it to bind, which casts it without any
 * child lookup.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralredex.ebike.R;

public final class ItemWalkHisTipBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvDataTip;

  public ItemWalkHisTipBinding(@NonNull TextView rootView, @NonNull TextView tvDataTip) {
    this.rootView = rootView;
    this.tvDataTip = tvDataTip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalkHisTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalkHisTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_walk_his_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalkHisTipBinding bind(@NonNull View rootView) {
    // The explicit check means a null passed despite the annotation fails here with the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the tip text; a view of another type makes this cast throw
    // ClassCastException.
    TextView tvDataTip = (TextView) rootView;

    return new ItemWalkHisTipBinding((TextView) rootView, tvDataTip);
  }
}
