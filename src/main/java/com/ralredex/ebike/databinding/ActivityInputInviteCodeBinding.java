/*
 * Binds the invite code layout's four children, an AppButton, a SingleLineEditText, a TitleView
 * and a TextView, to final fields of one object. inflate builds the tree and calls bind, which
 * looks each id up under the root and throws a NullPointerException naming the first one missing.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.SingleLineEditText;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityInputInviteCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnInviteCommit;

  /**
   * The lookup result is cast to SingleLineEditText, so the layout must declare that class at this
   * id or bind throws ClassCastException.
   */
  @NonNull
  public final SingleLineEditText etInviteCode;

  @NonNull
  public final TitleView inputInviteTitle;

  @NonNull
  public final TextView tvInviteLater;

  public ActivityInputInviteCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnInviteCommit, @NonNull SingleLineEditText etInviteCode,
      @NonNull TitleView inputInviteTitle, @NonNull TextView tvInviteLater) {
    this.rootView = rootView;
    this.btnInviteCommit = btnInviteCommit;
    this.etInviteCode = etInviteCode;
    this.inputInviteTitle = inputInviteTitle;
    this.tvInviteLater = tvInviteLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. It also supplies the layout params used
   * when inflating the root.
   */
  @NonNull
  public static ActivityInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order btn_invite_commit, et_invite_code, input_invite_title,
   * tv_invite_later. If the last two are both absent, only input_invite_title is named.
   */
  @NonNull
  public static ActivityInputInviteCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_invite_commit;
      AppButton btnInviteCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteCommit == null) {
        break missingId;
      }

      id = R.id.et_invite_code;
      SingleLineEditText etInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (etInviteCode == null) {
        break missingId;
      }

      id = R.id.input_invite_title;
      TitleView inputInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputInviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_invite_later;
      TextView tvInviteLater = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteLater == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; otherwise this throws
      // ClassCastException after all four lookups have succeeded.
      return new ActivityInputInviteCodeBinding((LinearLayout) rootView, btnInviteCommit,
          etInviteCode, inputInviteTitle, tvInviteLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
