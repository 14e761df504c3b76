/*
 * Gives typed access to the 26 id-bearing views of the activity_out_area_login_success layout plus
 * its root, which is a LinearLayout. The inflate overloads create the view tree and pass its root
 * to bind. bind resolves every child by id in one fixed sequence and only then calls the
 * constructor, so a binding it returns has all 28 fields non-null. If any view is absent, bind
 * throws instead and names the first absent id. The object holds view references only and keeps
 * them for as long as it lives.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

/**
 * Each public field is final and assigned once in the constructor, so a binding stays tied to the
 * tree it was built from; inflating again yields a new instance rather than updating this one.
 */
public final class ActivityOutAreaLoginSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind passes the same reference again
   * as llRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCopy;

  /**
   * Declared as Material's ShapeableImageView, so the view at iv_ava must be that class or a
   * subclass; otherwise the generic lookup in bind fails with ClassCastException at the
   * assignment.
   */
  @NonNull
  public final ShapeableImageView ivAva;

  @NonNull
  public final LinearLayout llBikeAutoIng;

  @NonNull
  public final LinearLayout llCapital;

  @NonNull
  public final LinearLayout llCardCredit;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llMoth;

  @NonNull
  public final LinearLayout llPassBike;

  @NonNull
  public final LinearLayout llPassScooter;

  @NonNull
  public final LinearLayout llPassXtra;

  /**
   * Alias of rootView rather than a separate child; changes made through either field affect the
   * same view.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llScooterAutoIng;

  @NonNull
  public final LinearLayout llTitleAccount;

  @NonNull
  public final LinearLayout llXtraAutoIng;

  @NonNull
  public final TitleView titleAccount;

  @NonNull
  public final AppTextView tvAccountFlag;

  @NonNull
  public final AppTextView tvBalance;

  @NonNull
  public final AppTextView tvContactus;

  @NonNull
  public final AppTextView tvNextBike;

  @NonNull
  public final AppTextView tvNextScooter;

  @NonNull
  public final AppTextView tvNextXtra;

  @NonNull
  public final AppTextView tvPassBike;

  @NonNull
  public final AppTextView tvPassScooter;

  @NonNull
  public final AppTextView tvPassXtra;

  @NonNull
  public final AppTextView tvPhone;

  @NonNull
  public final AppTextView tvSuperDes;

  @NonNull
  public final AppTextView tvUserId;

  /**
   * Stores the 28 references in parameter order without checks. Thirteen parameters are
   * LinearLayout and twelve are AppTextView, so a misordered argument among them still compiles
   * but binds the wrong view. Going through bind ensures every value is non-null.
   */
  public ActivityOutAreaLoginSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCopy, @NonNull ShapeableImageView ivAva,
      @NonNull LinearLayout llBikeAutoIng, @NonNull LinearLayout llCapital,
      @NonNull LinearLayout llCardCredit, @NonNull LinearLayout llDeleteAccount,
      @NonNull LinearLayout llMoth, @NonNull LinearLayout llPassBike,
      @NonNull LinearLayout llPassScooter, @NonNull LinearLayout llPassXtra,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llScooterAutoIng,
      @NonNull LinearLayout llTitleAccount, @NonNull LinearLayout llXtraAutoIng,
      @NonNull TitleView titleAccount, @NonNull AppTextView tvAccountFlag,
      @NonNull AppTextView tvBalance, @NonNull AppTextView tvContactus,
      @NonNull AppTextView tvNextBike, @NonNull AppTextView tvNextScooter,
      @NonNull AppTextView tvNextXtra, @NonNull AppTextView tvPassBike,
      @NonNull AppTextView tvPassScooter, @NonNull AppTextView tvPassXtra,
      @NonNull AppTextView tvPhone, @NonNull AppTextView tvSuperDes,
      @NonNull AppTextView tvUserId) {
    this.rootView = rootView;
    this.flCopy = flCopy;
    this.ivAva = ivAva;
    this.llBikeAutoIng = llBikeAutoIng;
    this.llCapital = llCapital;
    this.llCardCredit = llCardCredit;
    this.llDeleteAccount = llDeleteAccount;
    this.llMoth = llMoth;
    this.llPassBike = llPassBike;
    this.llPassScooter = llPassScooter;
    this.llPassXtra = llPassXtra;
    this.llRoot = llRoot;
    this.llScooterAutoIng = llScooterAutoIng;
    this.llTitleAccount = llTitleAccount;
    this.llXtraAutoIng = llXtraAutoIng;
    this.titleAccount = titleAccount;
    this.tvAccountFlag = tvAccountFlag;
    this.tvBalance = tvBalance;
    this.tvContactus = tvContactus;
    this.tvNextBike = tvNextBike;
    this.tvNextScooter = tvNextScooter;
    this.tvNextXtra = tvNextXtra;
    this.tvPassBike = tvPassBike;
    this.tvPassScooter = tvPassScooter;
    this.tvPassXtra = tvPassXtra;
    this.tvPhone = tvPhone;
    this.tvSuperDes = tvSuperDes;
    this.tvUserId = tvUserId;
  }

  /**
   * Returns the covariant LinearLayout type so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the root is not attached, and with no parent
   * supplied the inflater ignores the root element's layout_ attributes.
   */
  @NonNull
  public static ActivityOutAreaLoginSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutAreaLoginSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root even when a
    // parent is given; the parent only supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_out_area_login_success, parent, false);
    // Attaching after inflation rather than through the inflater keeps bind working on the root; a
    // null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // getRoot() of the result is the view just inflated, whether or not it was added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOutAreaLoginSuccessBinding bind(@NonNull View rootView) {
    // Looks up every required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // Each step sets id before searching so that, on a break, id names the view that failed. The
      // order decides which id is reported when several are missing; e.g. with fl_copy and
      // tv_user_id both absent, only fl_copy is named.
      id = R.id.fl_copy;
      FrameLayout flCopy = ViewBindings.findChildViewById(rootView, id);
      if (flCopy == null) {
        break missingId;
      }

      id = R.id.iv_ava;
      ShapeableImageView ivAva = ViewBindings.findChildViewById(rootView, id);
      if (ivAva == null) {
        break missingId;
      }

      id = R.id.ll_bike_auto_ing;
      LinearLayout llBikeAutoIng = ViewBindings.findChildViewById(rootView, id);
      if (llBikeAutoIng == null) {
        break missingId;
      }

      id = R.id.ll_capital;
      LinearLayout llCapital = ViewBindings.findChildViewById(rootView, id);
      if (llCapital == null) {
        break missingId;
      }

      id = R.id.ll_card_credit;
      LinearLayout llCardCredit = ViewBindings.findChildViewById(rootView, id);
      if (llCardCredit == null) {
        break missingId;
      }

      id = R.id.ll_delete_account;
      LinearLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.ll_moth;
      LinearLayout llMoth = ViewBindings.findChildViewById(rootView, id);
      if (llMoth == null) {
        break missingId;
      }

      id = R.id.ll_pass_bike;
      LinearLayout llPassBike = ViewBindings.findChildViewById(rootView, id);
      if (llPassBike == null) {
        break missingId;
      }

      id = R.id.ll_pass_scooter;
      LinearLayout llPassScooter = ViewBindings.findChildViewById(rootView, id);
      if (llPassScooter == null) {
        break missingId;
      }

      id = R.id.ll_pass_xtra;
      LinearLayout llPassXtra = ViewBindings.findChildViewById(rootView, id);
      if (llPassXtra == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById only searches the root's descendants;
      // a non-LinearLayout root throws ClassCastException here, before the remaining lookups run.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_scooter_auto_ing;
      LinearLayout llScooterAutoIng = ViewBindings.findChildViewById(rootView, id);
      if (llScooterAutoIng == null) {
        break missingId;
      }

      id = R.id.ll_title_account;
      LinearLayout llTitleAccount = ViewBindings.findChildViewById(rootView, id);
      if (llTitleAccount == null) {
        break missingId;
      }

      id = R.id.ll_xtra_auto_ing;
      LinearLayout llXtraAutoIng = ViewBindings.findChildViewById(rootView, id);
      if (llXtraAutoIng == null) {
        break missingId;
      }

      // title_account and ll_title_account are distinct ids bound to different fields, a TitleView
      // and a LinearLayout; renaming either in the layout breaks only its own lookup.
      id = R.id.title_account;
      TitleView titleAccount = ViewBindings.findChildViewById(rootView, id);
      if (titleAccount == null) {
        break missingId;
      }

      id = R.id.tv_account_flag;
      AppTextView tvAccountFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountFlag == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      AppTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_contactus;
      AppTextView tvContactus = ViewBindings.findChildViewById(rootView, id);
      if (tvContactus == null) {
        break missingId;
      }

      id = R.id.tv_next_bike;
      AppTextView tvNextBike = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBike == null) {
        break missingId;
      }

      id = R.id.tv_next_scooter;
      AppTextView tvNextScooter = ViewBindings.findChildViewById(rootView, id);
      if (tvNextScooter == null) {
        break missingId;
      }

      id = R.id.tv_next_xtra;
      AppTextView tvNextXtra = ViewBindings.findChildViewById(rootView, id);
      if (tvNextXtra == null) {
        break missingId;
      }

      id = R.id.tv_pass_bike;
      AppTextView tvPassBike = ViewBindings.findChildViewById(rootView, id);
      if (tvPassBike == null) {
        break missingId;
      }

      id = R.id.tv_pass_scooter;
      AppTextView tvPassScooter = ViewBindings.findChildViewById(rootView, id);
      if (tvPassScooter == null) {
        break missingId;
      }

      id = R.id.tv_pass_xtra;
      AppTextView tvPassXtra = ViewBindings.findChildViewById(rootView, id);
      if (tvPassXtra == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_super_des;
      AppTextView tvSuperDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperDes == null) {
        break missingId;
      }

      // Last lookup, and passing it is what allows the return below; a new required view must be
      // added to this chain as well as to the fields and the constructor.
      id = R.id.tv_user_id;
      AppTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // rootView is cast again here and is also passed as llRoot, so the first and twelfth
      // arguments are the same object.
      return new ActivityOutAreaLoginSuccessBinding((LinearLayout) rootView, flCopy, ivAva,
          llBikeAutoIng, llCapital, llCardCredit, llDeleteAccount, llMoth, llPassBike,
          llPassScooter, llPassXtra, llRoot, llScooterAutoIng, llTitleAccount, llXtraAutoIng,
          titleAccount, tvAccountFlag, tvBalance, tvContactus, tvNextBike, tvNextScooter,
          tvNextXtra, tvPassBike, tvPassScooter, tvPassXtra, tvPhone, tvSuperDes, tvUserId);
    }
    // id still holds the lookup that failed, so the message names that view in package:type/entry
    // form, e.g. com.ralredex.ebike:id/tv_balance.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means inflate and bind either produce a complete binding
    // or pass this exception to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
