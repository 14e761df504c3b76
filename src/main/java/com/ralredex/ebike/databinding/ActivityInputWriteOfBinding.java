/*
 * Binds the activity_input_write_of layout, whose root is a LinearLayout, to typed fields.
 * Inflation always ends in bind, which checks six required children in order. bind builds the
 * binding only if all six are present and otherwise throws, naming the first one that is absent.
 * The constructor stores what it is given, and getRoot hands back the root so the tree can be
 * shown.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityInputWriteOfBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnSubmit;

  @NonNull
  public final EditText etWriteOffNo;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final LinearLayout llOpenFlashEnter;

  @NonNull
  public final LinearLayout llScanEnter;

  @NonNull
  public final TitleView title;

  /**
   * Plain assignment of the given views; no ID or type is checked here, so only a binding built by
   * bind is known to be complete.
   */
  public ActivityInputWriteOfBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnSubmit,
      @NonNull EditText etWriteOffNo, @NonNull ImageView ivLight,
      @NonNull LinearLayout llOpenFlashEnter, @NonNull LinearLayout llScanEnter,
      @NonNull TitleView title) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etWriteOffNo = etWriteOffNo;
    this.ivLight = ivLight;
    this.llOpenFlashEnter = llOpenFlashEnter;
    this.llScanEnter = llScanEnter;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout given to the constructor, exposed through the ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static ActivityInputWriteOfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputWriteOfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; the addView below attaches it when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_input_write_of, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputWriteOfBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.btn_submit;
      // The AppButton type is applied on assignment, so a different view class under btn_submit
      // throws ClassCastException here.
      AppButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_write_off_no;
      EditText etWriteOffNo = ViewBindings.findChildViewById(rootView, id);
      if (etWriteOffNo == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.ll_open_flash_enter;
      LinearLayout llOpenFlashEnter = ViewBindings.findChildViewById(rootView, id);
      if (llOpenFlashEnter == null) {
        break missingId;
      }

      id = R.id.ll_scan_enter;
      LinearLayout llScanEnter = ViewBindings.findChildViewById(rootView, id);
      if (llScanEnter == null) {
        break missingId;
      }

      // R.id.title is also used by other layouts, but the search covers only this root's children,
      // so only this layout's view is found.
      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All lookups succeeded by this point. The root cast fails with ClassCastException if the
      // top element is not a LinearLayout.
      return new ActivityInputWriteOfBinding((LinearLayout) rootView, btnSubmit, etWriteOffNo,
          ivLight, llOpenFlashEnter, llScanEnter, title);
    }
    // id is the first ID that was not found. For example, if iv_light and title are both absent,
    // the message names iv_light, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
