/*
 * Binds R.layout.activity_pay_any_one_draw to typed fields: a root LinearLayout, seven descendants
 * found by ID, and the root again under a second name. Either inflate overload ends in bind, which
 * looks the children up in order and either stops at the first missing one and throws, or passes
 * everything to the constructor.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.RandomImageView;
import com.ralredex.ebike.customview.TitleView;

/**
 * Fields are final and set once in the constructor, and bind passes the same object for rootView
 * and llDrawContainer.
 */
public final class ActivityPayAnyOneDrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnPrize;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView ivDrawDes;

  /**
   * Typed as the app's custom RandomImageView, so the view at iv_draw_icon must be that class or
   * bind throws ClassCastException.
   */
  @NonNull
  public final RandomImageView ivDrawIcon;

  @NonNull
  public final ImageView ivDrawTitle;

  /**
   * Not looked up by ID: findChildViewById searches only below rootView, so the root cannot be
   * found that way and bind passes rootView itself.
   */
  @NonNull
  public final LinearLayout llDrawContainer;

  @NonNull
  public final LinearLayout llTitleAnyoneDraw;

  @NonNull
  public final TitleView title;

  /**
   * Many parameters share a type (two Buttons, two ImageViews, two LinearLayouts), so the argument
   * order in bind must match this list; a swap would still compile.
   */
  public ActivityPayAnyOneDrawBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrize,
      @NonNull Button btnStart, @NonNull ImageView ivDrawDes,
      @NonNull RandomImageView ivDrawIcon, @NonNull ImageView ivDrawTitle,
      @NonNull LinearLayout llDrawContainer, @NonNull LinearLayout llTitleAnyoneDraw,
      @NonNull TitleView title) {
    this.rootView = rootView;
    this.btnPrize = btnPrize;
    this.btnStart = btnStart;
    this.ivDrawDes = ivDrawDes;
    this.ivDrawIcon = ivDrawIcon;
    this.ivDrawTitle = ivDrawTitle;
    this.llDrawContainer = llDrawContainer;
    this.llTitleAnyoneDraw = llTitleAnyoneDraw;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayAnyOneDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayAnyOneDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay_any_one_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayAnyOneDrawBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_prize;
      Button btnPrize = ViewBindings.findChildViewById(rootView, id);
      if (btnPrize == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.iv_draw_des;
      ImageView ivDrawDes = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawDes == null) {
        break missingId;
      }

      id = R.id.iv_draw_icon;
      RandomImageView ivDrawIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawIcon == null) {
        break missingId;
      }

      id = R.id.iv_draw_title;
      ImageView ivDrawTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawTitle == null) {
        break missingId;
      }

      // The root layout itself is also exposed as a named view.
      LinearLayout llDrawContainer = (LinearLayout) rootView;

      // Lookups resume after the root alias; the order from btn_prize through title decides which
      // ID is reported when several are missing.
      id = R.id.ll_title_anyone_draw;
      LinearLayout llTitleAnyoneDraw = ViewBindings.findChildViewById(rootView, id);
      if (llTitleAnyoneDraw == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityPayAnyOneDrawBinding((LinearLayout) rootView, btnPrize, btnStart,
          ivDrawDes, ivDrawIcon, ivDrawTitle, llDrawContainer, llTitleAnyoneDraw, title);
    }
    // Reached only after a break, with id holding the first missing ID; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
