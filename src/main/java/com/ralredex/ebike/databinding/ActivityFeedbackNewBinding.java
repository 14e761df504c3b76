/*
 * Binds the activity_feedback_new layout. inflate inflates it and passes the root to bind, which
 * finds a Button, an EditText, a LinearLayout, a TitleView and a TextView by id and reuses the
 * root itself as content. The first missing child makes bind throw a NullPointerException naming
 * its resource, so no binding is built with absent views.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityFeedbackNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCommit;

  /**
   * Same instance as rootView; bind takes it from the root by cast, not by id.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout llTitleFeedbackCn;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvRemainCount;

  /**
   * The parameter order is btnCommit, etContent, content, while the fields list content before
   * etContent. Pass arguments in the parameter order.
   */
  public ActivityFeedbackNewBinding(@NonNull LinearLayout rootView, @NonNull Button btnCommit,
      @NonNull EditText etContent, @NonNull LinearLayout content,
      @NonNull LinearLayout llTitleFeedbackCn, @NonNull TitleView title,
      @NonNull TextView tvRemainCount) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.content = content;
    this.etContent = etContent;
    this.llTitleFeedbackCn = llTitleFeedbackCn;
    this.title = title;
    this.tvRemainCount = tvRemainCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper LayoutParams. false keeps inflate returning the root
    // rather than the parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_feedback_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackNewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the id of the missing view for the
    // message below.
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // Cast after btn_commit and et_content were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.ll_title_feedback_cn;
      LinearLayout llTitleFeedbackCn = ViewBindings.findChildViewById(rootView, id);
      if (llTitleFeedbackCn == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_remain_count;
      TextView tvRemainCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCount == null) {
        break missingId;
      }

      return new ActivityFeedbackNewBinding((LinearLayout) rootView, btnCommit, etContent, content,
          llTitleFeedbackCn, title, tvRemainCount);
    }
    // getResourceName yields the package:type/entry form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
