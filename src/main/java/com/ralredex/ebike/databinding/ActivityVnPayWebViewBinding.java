/*
 * Holds the views of the activity_vn_pay_web_view layout, a LinearLayout root with a progress bar,
 * a TitleView and a WebView, in final fields. The inflate overloads inflate the layout and pass
 * the root to bind, and bind can also be called on a root inflated elsewhere. bind throws before
 * building anything if a child is absent, so a binding it returns has all three views.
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

public final class ActivityVnPayWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarCo3ds;

  @NonNull
  public final TitleView titleCo3ds;

  @NonNull
  public final WebView webViewCo3ds;

  /**
   * Stores the views as given and checks nothing; the non-null guarantee comes from bind.
   */
  public ActivityVnPayWebViewBinding(@NonNull LinearLayout rootView,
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
  public static ActivityVnPayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnPayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // params. The add below is done by hand, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_vn_pay_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnPayWebViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves its id for the error.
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

      // The cast needs the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityVnPayWebViewBinding((LinearLayout) rootView, progressBarCo3ds, titleCo3ds,
          webViewCo3ds);
    }
    // Reached only through a break. For example, if the bar and title are found but the WebView is
    // not, id still holds web_view_co_3ds and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
