/*
 * Connects the transaction details screen layout to typed view references. inflate builds the tree
 * from R.layout.activity_transaction_details and hands it to bind, which looks up twenty-one child
 * views by resource ID and passes them, with the root, to the constructor. Every lookup must
 * succeed, and the first absent ID stops binding with a NullPointerException that names that
 * resource. The resulting object only holds final references, so callers read views through its
 * fields and attach getRoot() where needed.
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
import com.ralredex.ebike.customview.TitleView;

/**
 * Holds one final reference per bound view, and nothing is looked up again after bind, so the
 * references stay tied to the tree they were found in.
 */
public final class ActivityTransactionDetailsBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts it to LinearLayout, so a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final LinearLayout picLayout;

  @NonNull
  public final LinearLayout refundLayout;

  /**
   * Same object as rootView, because bind fills both from the one cast of the root, so changes
   * made through either field affect the same view.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final LinearLayout titleTransDetailLayout;

  @NonNull
  public final LinearLayout totalFeeVatLayout;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView desFeeValText;

  @NonNull
  public final AppTextView feeText;

  @NonNull
  public final AppTextView feeAmountText;

  @NonNull
  public final AppTextView netAmountText;

  @NonNull
  public final AppTextView payAmountText;

  @NonNull
  public final AppTextView payAmount2Text;

  @NonNull
  public final AppTextView payMethodText;

  @NonNull
  public final AppTextView payTimeText;

  @NonNull
  public final AppTextView payTypeText;

  @NonNull
  public final AppTextView refundAmountText;

  @NonNull
  public final AppTextView totalFeeVatText;

  @NonNull
  public final AppTextView tradeNoText;

  @NonNull
  public final AppTextView vatText;

  @NonNull
  public final AppTextView vatAmountText;

  /**
   * Stores the references as given, with no lookups or checks; bind is the path that makes sure
   * every view was found before this runs.
   */
  public ActivityTransactionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView copyIcon, @NonNull LinearLayout picLayout,
      @NonNull LinearLayout refundLayout, @NonNull LinearLayout rootContainer,
      @NonNull LinearLayout saveLayout, @NonNull LinearLayout titleTransDetailLayout,
      @NonNull LinearLayout totalFeeVatLayout, @NonNull TitleView title,
      @NonNull AppTextView desFeeValText, @NonNull AppTextView feeText,
      @NonNull AppTextView feeAmountText, @NonNull AppTextView netAmountText,
      @NonNull AppTextView payAmountText, @NonNull AppTextView payAmount2Text,
      @NonNull AppTextView payMethodText, @NonNull AppTextView payTimeText,
      @NonNull AppTextView payTypeText, @NonNull AppTextView refundAmountText,
      @NonNull AppTextView totalFeeVatText, @NonNull AppTextView tradeNoText,
      @NonNull AppTextView vatText, @NonNull AppTextView vatAmountText) {
    this.rootView = rootView;
    this.copyIcon = copyIcon;
    this.picLayout = picLayout;
    this.refundLayout = refundLayout;
    this.rootContainer = rootContainer;
    this.saveLayout = saveLayout;
    this.titleTransDetailLayout = titleTransDetailLayout;
    this.totalFeeVatLayout = totalFeeVatLayout;
    this.title = title;
    this.desFeeValText = desFeeValText;
    this.feeText = feeText;
    this.feeAmountText = feeAmountText;
    this.netAmountText = netAmountText;
    this.payAmountText = payAmountText;
    this.payAmount2Text = payAmount2Text;
    this.payMethodText = payMethodText;
    this.payTimeText = payTimeText;
    this.payTypeText = payTypeText;
    this.refundAmountText = refundAmountText;
    this.totalFeeVatText = totalFeeVatText;
    this.tradeNoText = tradeNoText;
    this.vatText = vatText;
    this.vatAmountText = vatAmountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and its XML layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params for that container, but always passes
   * false to the inflater and attaches by hand. With attachToParent true, parent must be non-null,
   * since addView is called on it directly.
   */
  @NonNull
  public static ActivityTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transaction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws while the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Each ID is written to id before its lookup, so a null result breaks out with id still
      // naming that view. For example, if ll_pic is absent, id holds R.id.ll_pic, the message
      // reports it, and the later views are never searched.
      id = R.id.iv_copy;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.ll_pic;
      LinearLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.ll_refund;
      LinearLayout refundLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundLayout == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root itself, so this step cannot miss,
      // though the cast throws if the root is not a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.ll_save;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_trans_detail;
      LinearLayout titleTransDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTransDetailLayout == null) {
        break missingId;
      }

      id = R.id.ll_total_fee_vat;
      LinearLayout totalFeeVatLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalFeeVatLayout == null) {
        break missingId;
      }

      // Lookups return the declared type through a generic cast, so a view under this ID that is
      // not a TitleView fails with ClassCastException instead of reaching the null check.
      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_des_fee_val;
      AppTextView desFeeValText = ViewBindings.findChildViewById(rootView, id);
      if (desFeeValText == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      AppTextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.tv_fee_amount;
      AppTextView feeAmountText = ViewBindings.findChildViewById(rootView, id);
      if (feeAmountText == null) {
        break missingId;
      }

      id = R.id.tv_net_amount;
      AppTextView netAmountText = ViewBindings.findChildViewById(rootView, id);
      if (netAmountText == null) {
        break missingId;
      }

      id = R.id.tv_pay_amount;
      AppTextView payAmountText = ViewBindings.findChildViewById(rootView, id);
      if (payAmountText == null) {
        break missingId;
      }

      id = R.id.tv_pay_amount_2;
      AppTextView payAmount2Text = ViewBindings.findChildViewById(rootView, id);
      if (payAmount2Text == null) {
        break missingId;
      }

      id = R.id.tv_pay_method;
      AppTextView payMethodText = ViewBindings.findChildViewById(rootView, id);
      if (payMethodText == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      AppTextView payTimeText = ViewBindings.findChildViewById(rootView, id);
      if (payTimeText == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      AppTextView payTypeText = ViewBindings.findChildViewById(rootView, id);
      if (payTypeText == null) {
        break missingId;
      }

      id = R.id.tv_refund_amount;
      AppTextView refundAmountText = ViewBindings.findChildViewById(rootView, id);
      if (refundAmountText == null) {
        break missingId;
      }

      id = R.id.tv_total_fee_vat;
      AppTextView totalFeeVatText = ViewBindings.findChildViewById(rootView, id);
      if (totalFeeVatText == null) {
        break missingId;
      }

      id = R.id.tv_trade_no;
      AppTextView tradeNoText = ViewBindings.findChildViewById(rootView, id);
      if (tradeNoText == null) {
        break missingId;
      }

      id = R.id.tv_vat;
      AppTextView vatText = ViewBindings.findChildViewById(rootView, id);
      if (vatText == null) {
        break missingId;
      }

      id = R.id.tv_vat_amount;
      AppTextView vatAmountText = ViewBindings.findChildViewById(rootView, id);
      if (vatAmountText == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed, and the root is passed twice, as
      // rootView and as rootContainer.
      return new ActivityTransactionDetailsBinding((LinearLayout) rootView, copyIcon, picLayout,
          refundLayout, rootContainer, saveLayout, titleTransDetailLayout, totalFeeVatLayout, title,
          desFeeValText, feeText, feeAmountText, netAmountText, payAmountText, payAmount2Text,
          payMethodText, payTimeText, payTypeText, refundAmountText, totalFeeVatText, tradeNoText,
          vatText, vatAmountText);
    }
    // Turns the numeric ID left by the break into its resource name for the message.
    // getResourceName throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource ID name, not the field name, so look the name up in the
    // layout XML.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
