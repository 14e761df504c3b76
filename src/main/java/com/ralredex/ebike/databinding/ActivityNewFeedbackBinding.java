/*
 * Binds the activity_new_feedback layout, the largest binding here, with eight required children
 * under a LinearLayout root. These are a commit AppButton, an EditText, three LinearLayout
 * containers, a TitleView, an AppTextView and a TextView. inflate builds the tree and hands it to
 * bind. bind looks up each child by ID in turn and builds the instance only when all eight are
 * found. Otherwise it throws a NullPointerException naming the missing ID.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityNewFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnCommit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout llApp;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvContactUs;

  @NonNull
  public final TextView tvRemainCount;

  /**
   * Parameters follow the field order, which is also the order bind passes them in. Swapping two
   * views of the same type, such as the three LinearLayout containers, would compile without error
   * but mix up which field holds which view.
   */
  public ActivityNewFeedbackBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnCommit,
      @NonNull EditText etContent, @NonNull LinearLayout llApp, @NonNull LinearLayout llDevice,
      @NonNull LinearLayout llOther, @NonNull TitleView title, @NonNull AppTextView tvContactUs,
      @NonNull TextView tvRemainCount) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etContent = etContent;
    this.llApp = llApp;
    this.llDevice = llDevice;
    this.llOther = llOther;
    this.title = title;
    this.tvContactUs = tvContactUs;
    this.tvRemainCount = tvRemainCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must add getRoot to a container or
    // use it as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false means the inflater returns the layout's own root,
    // so bind receives that root and not the parent.
    View root = inflater.inflate(R.layout.activity_new_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The eight checks run in the order btn_commit, et_content, ll_app, ll_device, ll_other,
    // title, tv_contact_us, tv_remain_count. If et_content is absent, the block exits after the
    // second lookup with id set to R.id.et_content, and the remaining six lookups are never made.
    missingId: {
      id = R.id.btn_commit;
      AppButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ll_app;
      LinearLayout llApp = ViewBindings.findChildViewById(rootView, id);
      if (llApp == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      AppTextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      // tv_remain_count is checked last, so it is reported only when the seven views before it
      // were all found.
      id = R.id.tv_remain_count;
      TextView tvRemainCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCount == null) {
        break missingId;
      }

      // Every local here is non-null, which satisfies the @NonNull fields.
      return new ActivityNewFeedbackBinding((LinearLayout) rootView, btnCommit, etContent, llApp,
          llDevice, llOther, title, tvContactUs, tvRemainCount);
    }
    // The resource name is looked up only on the failure path. A successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
