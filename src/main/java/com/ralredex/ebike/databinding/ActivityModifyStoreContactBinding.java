/*
 * Binds the activity_modify_store_contact layout. It holds the same kinds of views as the
 * open-hour binding: a save AppButton, a LimitInputNumEditText, a delete ImageView and a
 * TitleView, all under a LinearLayout root. Control flows from inflate to bind. bind throws a
 * NullPointerException naming the first absent ID, so a binding returned by bind or inflate has
 * every field set.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.LimitInputNumEditText;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityModifyStoreContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnSave;

  @NonNull
  public final LimitInputNumEditText etModify;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TitleView title;

  public ActivityModifyStoreContactBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnSave, @NonNull LimitInputNumEditText etModify,
      @NonNull ImageView ivDelete, @NonNull TitleView title) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etModify = etModify;
    this.ivDelete = ivDelete;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyStoreContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyStoreContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so the call returns the layout
    // root rather than parent. Attachment is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_modify_store_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyStoreContactBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump straight to the error path, with id naming that view,
    // instead of nesting four if blocks.
    missingId: {
      id = R.id.btn_save;
      AppButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_modify;
      LimitInputNumEditText etModify = ViewBindings.findChildViewById(rootView, id);
      if (etModify == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Other layouts here also use R.id.title. findChildViewById searches only under this
      // rootView, so it picks up this layout's title.
      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityModifyStoreContactBinding((LinearLayout) rootView, btnSave, etModify,
          ivDelete, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
