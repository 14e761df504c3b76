/*
 * Binds the activity_wallet_new layout to typed view references. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up fourteen required children by id
 * and hands them, with the LinearLayout root, to the constructor. Callers then read the public
 * final fields instead of searching the tree themselves. If any id is absent, bind stops at that
 * id and throws a NullPointerException naming it, so it never returns a partly filled binding.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public final class ActivityWalletNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTextView btnBalancePay;

  @NonNull
  public final AppTextView btnCdbDepositPay;

  @NonNull
  public final LinearLayout llBalance;

  @NonNull
  public final LinearLayout llCdbDeposit;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llCredit;

  @NonNull
  public final LinearLayout llMothTrans;

  @NonNull
  public final LinearLayout llTrans;

  @NonNull
  public final RecyclerView recycleViewPass;

  @NonNull
  public final AppTextView tvBalanceAmount;

  @NonNull
  public final AppTextView tvBalanceTitle;

  @NonNull
  public final AppTextView tvCdbDepositAmount;

  @NonNull
  public final AppTextView tvCdbDepositTitle;

  @NonNull
  public final AppTextView tvCdbForbidTip;

  /**
   * Stores the views as given, with no null checks. bind is the path that guarantees each one was
   * found, so calling this constructor directly skips the missing-view check.
   */
  public ActivityWalletNewBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView btnBalancePay, @NonNull AppTextView btnCdbDepositPay,
      @NonNull LinearLayout llBalance, @NonNull LinearLayout llCdbDeposit,
      @NonNull LinearLayout llCoupon, @NonNull LinearLayout llCredit,
      @NonNull LinearLayout llMothTrans, @NonNull LinearLayout llTrans,
      @NonNull RecyclerView recycleViewPass, @NonNull AppTextView tvBalanceAmount,
      @NonNull AppTextView tvBalanceTitle, @NonNull AppTextView tvCdbDepositAmount,
      @NonNull AppTextView tvCdbDepositTitle, @NonNull AppTextView tvCdbForbidTip) {
    this.rootView = rootView;
    this.btnBalancePay = btnBalancePay;
    this.btnCdbDepositPay = btnCdbDepositPay;
    this.llBalance = llBalance;
    this.llCdbDeposit = llCdbDeposit;
    this.llCoupon = llCoupon;
    this.llCredit = llCredit;
    this.llMothTrans = llMothTrans;
    this.llTrans = llTrans;
    this.recycleViewPass = recycleViewPass;
    this.tvBalanceAmount = tvBalanceAmount;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvCdbDepositAmount = tvCdbDepositAmount;
    this.tvCdbDepositTitle = tvCdbDepositTitle;
    this.tvCdbForbidTip = tvCdbForbidTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but false keeps
    // the tree detached. The addView below does the attaching, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wallet_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWalletNewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only getting through
    // every check returns a binding.
    missingId: {
      id = R.id.btn_balance_pay;
      AppTextView btnBalancePay = ViewBindings.findChildViewById(rootView, id);
      if (btnBalancePay == null) {
        break missingId;
      }

      id = R.id.btn_cdb_deposit_pay;
      AppTextView btnCdbDepositPay = ViewBindings.findChildViewById(rootView, id);
      if (btnCdbDepositPay == null) {
        break missingId;
      }

      id = R.id.ll_balance;
      LinearLayout llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      id = R.id.ll_cdb_deposit;
      LinearLayout llCdbDeposit = ViewBindings.findChildViewById(rootView, id);
      if (llCdbDeposit == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_credit;
      LinearLayout llCredit = ViewBindings.findChildViewById(rootView, id);
      if (llCredit == null) {
        break missingId;
      }

      id = R.id.ll_moth_trans;
      LinearLayout llMothTrans = ViewBindings.findChildViewById(rootView, id);
      if (llMothTrans == null) {
        break missingId;
      }

      id = R.id.ll_trans;
      LinearLayout llTrans = ViewBindings.findChildViewById(rootView, id);
      if (llTrans == null) {
        break missingId;
      }

      id = R.id.recycle_view_pass;
      RecyclerView recycleViewPass = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewPass == null) {
        break missingId;
      }

      id = R.id.tv_balance_amount;
      AppTextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
        break missingId;
      }

      id = R.id.tv_balance_title;
      AppTextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_cdb_deposit_amount;
      AppTextView tvCdbDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCdbDepositAmount == null) {
        break missingId;
      }

      id = R.id.tv_cdb_deposit_title;
      AppTextView tvCdbDepositTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCdbDepositTitle == null) {
        break missingId;
      }

      id = R.id.tv_cdb_forbid_tip;
      AppTextView tvCdbForbidTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCdbForbidTip == null) {
        break missingId;
      }

      // The root is cast only after all child lookups succeed, so a root that is not a
      // LinearLayout fails here with a ClassCastException rather than the missing-view error.
      return new ActivityWalletNewBinding((LinearLayout) rootView, btnBalancePay, btnCdbDepositPay,
          llBalance, llCdbDeposit, llCoupon, llCredit, llMothTrans, llTrans, recycleViewPass,
          tvBalanceAmount, tvBalanceTitle, tvCdbDepositAmount, tvCdbDepositTitle, tvCdbForbidTip);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and this
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
