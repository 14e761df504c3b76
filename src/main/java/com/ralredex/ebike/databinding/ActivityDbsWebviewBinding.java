/*
 * Binds R.layout.activity_dbs_webview to four typed fields: the root LinearLayout, a ProgressBar,
 * a TitleView and a WebView. inflate creates the views and passes the root to bind. bind checks
 * each child in turn and throws a NullPointerException naming the first missing ID, so a returned
 * binding always has all three children.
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

public final class ActivityDbsWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarCo3ds;

  @NonNull
  public final TitleView titleCo3ds;

  @NonNull
  public final WebView webViewCo3ds;

  public ActivityDbsWebviewBinding(@NonNull LinearLayout rootView,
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
  public static ActivityDbsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The returned root is detached and has no
    // layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDbsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflation never attaches the view itself. Attaching is
    // done only by the explicit addView when it is requested.
    View root = inflater.inflate(R.layout.activity_dbs_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDbsWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is looked up first and the WebView last. When several views are absent,
      // the earliest one in this order is reported.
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

      // Reaching this line means all three lookups returned non-null. The root still has to be a
      // LinearLayout for the cast to succeed.
      return new ActivityDbsWebviewBinding((LinearLayout) rootView, progressBarCo3ds, titleCo3ds,
          webViewCo3ds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
