/*
 * Binds the activity_modify_open_hour layout. It exposes a save button, a LimitInputNumEditText
 * field, a delete icon and a title along with the LinearLayout root. Both inflate overloads lead
 * to bind, which checks every child before building the instance. getRoot returns the same root
 * that bind received.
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

public final class ActivityModifyOpenHourBinding implements ViewBinding {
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

  public ActivityModifyOpenHourBinding(@NonNull LinearLayout rootView, @NonNull AppButton btnSave,
      @NonNull LimitInputNumEditText etModify, @NonNull ImageView ivDelete,
      @NonNull TitleView title) {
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
  public static ActivityModifyOpenHourBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is built detached and without layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyOpenHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_open_hour, parent, false);
    // Adding the view after inflation, rather than letting the inflater attach it, keeps the
    // returned root as the layout's own root instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyOpenHourBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order btn_save, et_modify, iv_delete, title, and the first missing view
    // ends the block. For example, a layout without iv_delete produces the message "Missing
    // required view with ID: " followed by that ID's resource name.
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

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four lookups have returned non-null views by this point, so every @NonNull field is
      // filled.
      return new ActivityModifyOpenHourBinding((LinearLayout) rootView, btnSave, etModify, ivDelete,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
