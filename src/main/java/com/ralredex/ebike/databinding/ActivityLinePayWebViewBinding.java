/*
 * Wraps the activity_line_pay_web_view layout in typed references. inflate builds the view tree
 * and hands it to bind, which finds the progress bar, title and web view by ID and stores them
 * with the root in final fields. Callers use getRoot as the content view and the fields to reach
 * each child.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityLinePayWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarCo3ds;

  @NonNull
  public final TitleView titleCo3ds;

  @NonNull
  public final WebView webViewCo3ds;

  public ActivityLinePayWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarCo3ds, @NonNull TitleView titleCo3ds,
      @NonNull WebView webViewCo3ds) {
    this.rootView = rootView;
    this.progressBarCo3ds = progressBarCo3ds;
    this.titleCo3ds = titleCo3ds;
    this.webViewCo3ds = webViewCo3ds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinePayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinePayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the next step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_line_pay_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinePayWebViewBinding bind(@NonNull View rootView) {
    // id holds the ID of the latest lookup, so when the labeled block is left early the exception
    // names the view that was missing. For example, if the progress bar exists but the title does
    // not, the message names title_co_3ds.
    int id;
    missingId: {
      id = R.id.progress_bar_co_3ds;
      ProgressBar progressBarCo3ds = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCo3ds == null) {
        break missingId;
      }

      id = R.id.title_co_3ds;
      TitleView titleCo3ds = ViewBindings.findChildViewById(rootView, id);
      if (titleCo3ds == null) {
        break missingId;
      }

      id = R.id.web_view_co_3ds;
      WebView webViewCo3ds = ViewBindings.findChildViewById(rootView, id);
      if (webViewCo3ds == null) {
        break missingId;
      }

      // Reaching this line means all three children were found. The cast assumes the layout's root
      // is a LinearLayout.
      return new ActivityLinePayWebViewBinding((LinearLayout) rootView, progressBarCo3ds, titleCo3ds,
          webViewCo3ds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
