/*
 * Binds the address_select_item_layout layout to an image, a text view and a content container.
 * The container is the root LinearLayout itself rather than a separate child, so llContent and
 * rootView refer to the same object. inflate passes the new tree to bind, which finds the two real
 * children by id and throws a NullPointerException naming the first one missing.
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
import com.ralredex.ebike.customview.AppTextView;

public final class AddressSelectItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppTextView tvName;

  /**
   * Accepts the root and llContent separately, but bind passes the same LinearLayout for both.
   */
  public AddressSelectItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlag,
      @NonNull LinearLayout llContent, @NonNull AppTextView tvName) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.llContent = llContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSelectItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. addView attaches afterward and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.address_select_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSelectItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      // The root layout itself serves as the content container.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tv_name;
      AppTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // llContent fills both the root and content arguments. Changing one field's view therefore
      // changes the other.
      return new AddressSelectItemLayoutBinding(llContent, ivFlag, llContent, tvName);
    }
    // id holds iv_flag or tv_name here, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
