/*
 * Binds the activity_vn_credit_card_add layout to a LinearLayout root and six children: an
 * AppButton, four views of custom types, and a TitleView. inflate builds the tree and hands it to
 * bind. bind resolves each child by id in declaration order and constructs the binding only when
 * all six are found. The fields are final and hold no other state, so the binding is a typed view
 * of one inflated tree.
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

public final class ActivityVnCreditCardAddBinding implements ViewBinding {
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

  /**
   * Performs no lookups or checks. bind is the path that ensures every argument came from the same
   * inflated root.
   */
  public ActivityVnCreditCardAddBinding(@NonNull LinearLayout rootView,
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
  public static ActivityVnCreditCardAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnCreditCardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vn_credit_card_add, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnCreditCardAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run btn_commit, card_cvc, card_exp_date, card_name, card_num, title_credit. If
    // card_cvc and title_credit are both absent, only card_cvc is reported.
    missingId: {
      id = R.id.btn_commit;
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have succeeded.
      return new ActivityVnCreditCardAddBinding((LinearLayout) rootView, btnCommit, cardCvc,
          cardExpDate, cardName, cardNum, titleCredit);
    }
    // Reached only via a break, with id holding the failing child's id, which getResourceName
    // turns into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
