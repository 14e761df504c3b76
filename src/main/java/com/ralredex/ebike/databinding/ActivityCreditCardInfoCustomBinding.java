/*
 * Exposes the seven views of R.layout.activity_credit_card_info_custom as final fields: the root
 * LinearLayout, an AppButton, a TitleView and four custom input views for card number, holder
 * name, expiry date and security code. inflate creates the view tree and always delegates to bind.
 * bind resolves each child in declaration order and stops at the first missing one with a
 * NullPointerException, so callers never receive a partly bound object.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.CustomDeleteEditText;
import com.ralredex.ebike.customview.CustomEditTextBg;
import com.ralredex.ebike.customview.ExpTimeEditText;
import com.ralredex.ebike.customview.NumEditText;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityCreditCardInfoCustomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppButton btnCommit;

  @NonNull
  public final CustomEditTextBg cardCvc;

  @NonNull
  public final ExpTimeEditText cardExpDate;

  @NonNull
  public final CustomDeleteEditText cardName;

  @NonNull
  public final NumEditText cardNum;

  @NonNull
  public final TitleView titleCredit;

  public ActivityCreditCardInfoCustomBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnCommit, @NonNull CustomEditTextBg cardCvc,
      @NonNull ExpTimeEditText cardExpDate, @NonNull CustomDeleteEditText cardName,
      @NonNull NumEditText cardNum, @NonNull TitleView titleCredit) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.cardCvc = cardCvc;
    this.cardExpDate = cardExpDate;
    this.cardName = cardName;
    this.cardNum = cardNum;
    this.titleCredit = titleCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditCardInfoCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditCardInfoCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_credit_card_info_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditCardInfoCustomBinding bind(@NonNull View rootView) {
    // Lookups run from btn_commit to title_credit. If card_exp_date and card_num are both missing,
    // the loop breaks at card_exp_date, so that ID is the one reported.
    int id;
    missingId: {
      id = R.id.btn_commit;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the ID.
      AppButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.card_cvc;
      CustomEditTextBg cardCvc = ViewBindings.findChildViewById(rootView, id);
      if (cardCvc == null) {
        break missingId;
      }

      id = R.id.card_exp_date;
      ExpTimeEditText cardExpDate = ViewBindings.findChildViewById(rootView, id);
      if (cardExpDate == null) {
        break missingId;
      }

      id = R.id.card_name;
      CustomDeleteEditText cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_num;
      NumEditText cardNum = ViewBindings.findChildViewById(rootView, id);
      if (cardNum == null) {
        break missingId;
      }

      id = R.id.title_credit;
      TitleView titleCredit = ViewBindings.findChildViewById(rootView, id);
      if (titleCredit == null) {
        break missingId;
      }

      // The caller must hand in the layout's root, because the root is cast to LinearLayout. The
      // six children are passed in the same order as the constructor's parameters.
      return new ActivityCreditCardInfoCustomBinding((LinearLayout) rootView, btnCommit, cardCvc,
          cardExpDate, cardName, cardNum, titleCredit);
    }
    // The exception names the resource by its full name, so the message identifies the missing ID
    // without needing the numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
