/*
 * Binds the layout R.layout.activity_checkout_webview to typed fields for its root LinearLayout, a
 * ProgressBar, a TitleView and a WebView. Both inflate overloads build the view tree and hand its
 * root to bind. bind either returns a complete binding or throws when one of the three children
 * cannot be found under the root.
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

public final class ActivityCheckoutWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarCo3ds;

  @NonNull
  public final TitleView titleCo3ds;

  @NonNull
  public final WebView webViewCo3ds;

  public ActivityCheckoutWebviewBinding(@NonNull LinearLayout rootView,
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
  public static ActivityCheckoutWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters for the root; passing false stops the
    // inflater from attaching it, so attachment happens at most once, just below.
    View root = inflater.inflate(R.layout.activity_checkout_webview, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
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

      // The root is cast only after all three lookups succeed, so a root that is not a
      // LinearLayout ends in ClassCastException rather than the missing-view message.
      return new ActivityCheckoutWebviewBinding((LinearLayout) rootView, progressBarCo3ds,
          titleCo3ds, webViewCo3ds);
    }
    // Reached only through a break, with id holding the first id that was not found in lookup
    // order; getResourceName turns it into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
