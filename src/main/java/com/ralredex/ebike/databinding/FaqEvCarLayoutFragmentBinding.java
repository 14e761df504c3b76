/*
 * Binds the FAQ fragment layout. Its root LinearLayout holds a TitleView, the ll_title_wv layout,
 * a progress bar, a spacer view and a LanguagesSwitchWebView. inflate builds the layout and passes
 * its root to bind, which resolves each required child by id and fails on the first one absent.
 * The root is exposed twice, as rootView and as contentLayout, and both point to the same object.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.base.LanguagesSwitchWebView;
import com.ralredex.ebike.customview.TitleView;

public final class FaqEvCarLayoutFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout llTitleWv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TitleView title;

  @NonNull
  public final View viewSpace;

  @NonNull
  public final LanguagesSwitchWebView webView;

  public FaqEvCarLayoutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout llTitleWv,
      @NonNull ProgressBar progressBar, @NonNull TitleView title, @NonNull View viewSpace,
      @NonNull LanguagesSwitchWebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.llTitleWv = llTitleWv;
    this.progressBar = progressBar;
    this.title = title;
    this.viewSpace = viewSpace;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqEvCarLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching later by hand rather than through inflate keeps the return value the root itself,
    // which bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.faq_ev_car_layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqEvCarLayoutFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // contentLayout needs no lookup because it is the root cast to LinearLayout, so it can never
      // be missing. The cast fails with a ClassCastException if the root is another type.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // From here each id is set before its lookup. The order decides which absent view is named:
      // ll_title_wv first, web_view last.
      id = R.id.ll_title_wv;
      LinearLayout llTitleWv = ViewBindings.findChildViewById(rootView, id);
      if (llTitleWv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      id = R.id.web_view;
      LanguagesSwitchWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FaqEvCarLayoutFragmentBinding((LinearLayout) rootView, contentLayout, llTitleWv,
          progressBar, title, viewSpace, webView);
    }
    // Example: if ll_title_wv and progress_bar are present but title is missing, id is R.id.title
    // here and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
