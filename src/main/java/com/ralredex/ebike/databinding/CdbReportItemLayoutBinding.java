/*
 * Binds the cdb_report_item_layout layout, exposing its root LinearLayout under two fields and one
 * required title view. inflate adds the root to the parent only when asked and then calls bind,
 * which throws NullPointerException if tv_title is absent.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class CdbReportItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final AppTextView tvTitle;

  public CdbReportItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull AppTextView tvTitle) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CdbReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cdb_report_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdbReportItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentRoot is the root view itself, not a child lookup, so rootView and contentRoot
      // always refer to the same LinearLayout. The cast fails with ClassCastException if the root
      // is another type.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.tv_title;
      AppTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CdbReportItemLayoutBinding((LinearLayout) rootView, contentRoot, tvTitle);
    }
    // Reached only when tv_title was not found, so the message always names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
