/*
 * Inflates wallet_pass_item_layout and gathers nine references besides the root. Eight are
 * children found by id, among them text views, image views, a nested FrameLayout and a plain View;
 * the ninth, rootAlias, is the FrameLayout root itself. inflate passes the new root to bind. bind
 * searches the eight ids in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that names it. So a binding either holds every view or is never built.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class WalletPassItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppTextView btnPassBuy;

  @NonNull
  public final ImageView ivPassDecorationIcon;

  @NonNull
  public final ImageView ivPassIcon;

  @NonNull
  public final FrameLayout rootAlias;

  @NonNull
  public final FrameLayout llSinglePass;

  @NonNull
  public final AppTextView tvPassExp;

  @NonNull
  public final AppTextView tvSinglePassBuyTip;

  @NonNull
  public final AppTextView tvSinglePassName;

  @NonNull
  public final View viewBgNew;

  public WalletPassItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppTextView btnPassBuy, @NonNull ImageView ivPassDecorationIcon,
      @NonNull ImageView ivPassIcon, @NonNull FrameLayout rootAlias,
      @NonNull FrameLayout llSinglePass, @NonNull AppTextView tvPassExp,
      @NonNull AppTextView tvSinglePassBuyTip, @NonNull AppTextView tvSinglePassName,
      @NonNull View viewBgNew) {
    this.rootView = rootView;
    this.btnPassBuy = btnPassBuy;
    this.ivPassDecorationIcon = ivPassDecorationIcon;
    this.ivPassIcon = ivPassIcon;
    this.rootAlias = rootAlias;
    this.llSinglePass = llSinglePass;
    this.tvPassExp = tvPassExp;
    this.tvSinglePassBuyTip = tvSinglePassBuyTip;
    this.tvSinglePassName = tvSinglePassName;
    this.viewBgNew = viewBgNew;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPassItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflater returning the item view rather than the parent; attaching,
    // if asked, is then done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.wallet_pass_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPassItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order sets which id is reported: with btn_pass_buy and iv_pass_icon both
      // absent, the error names btn_pass_buy, since the search stops there.
      id = R.id.btn_pass_buy;
      AppTextView btnPassBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnPassBuy == null) {
        break missingId;
      }

      id = R.id.iv_pass_decoration_icon;
      ImageView ivPassDecorationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPassDecorationIcon == null) {
        break missingId;
      }

      id = R.id.iv_pass_icon;
      ImageView ivPassIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPassIcon == null) {
        break missingId;
      }

      // The cast of the root itself sits between lookups and changes no id; a root that is not a
      // FrameLayout throws ClassCastException rather than the missing-view error.
      FrameLayout rootAlias = (FrameLayout) rootView;

      id = R.id.ll_single_pass;
      // The generic result of findChildViewById is cast to the declared type, so a view with this
      // id that is not a FrameLayout throws ClassCastException.
      FrameLayout llSinglePass = ViewBindings.findChildViewById(rootView, id);
      if (llSinglePass == null) {
        break missingId;
      }

      id = R.id.tv_pass_exp;
      AppTextView tvPassExp = ViewBindings.findChildViewById(rootView, id);
      if (tvPassExp == null) {
        break missingId;
      }

      id = R.id.tv_single_pass_buy_tip;
      AppTextView tvSinglePassBuyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSinglePassBuyTip == null) {
        break missingId;
      }

      id = R.id.tv_single_pass_name;
      AppTextView tvSinglePassName = ViewBindings.findChildViewById(rootView, id);
      if (tvSinglePassName == null) {
        break missingId;
      }

      id = R.id.view_bg_new;
      // Typed as a plain View, so any widget type carrying view_bg_new satisfies this lookup.
      View viewBgNew = ViewBindings.findChildViewById(rootView, id);
      if (viewBgNew == null) {
        break missingId;
      }

      return new WalletPassItemLayoutBinding((FrameLayout) rootView, btnPassBuy,
          ivPassDecorationIcon, ivPassIcon, rootAlias, llSinglePass, tvPassExp, tvSinglePassBuyTip,
          tvSinglePassName, viewBgNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
