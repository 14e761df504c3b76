/*
 * Gives typed access to the views of R.layout.activity_protable_battery_introduce. inflate creates
 * the tree and hands its root to bind. bind finds 16 required children by id in a fixed order and
 * passes them to the constructor, throwing as soon as one is missing. The root is stored twice: as
 * rootView, which getRoot returns, and as containerLayout, which bind takes without a lookup. All
 * fields are final and set once.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.protablebattery.view.ArrowView;
import com.ralredex.ebike.protablebattery.view.ZheDieView;

/**
 * This class is the binding class of the activity's layout file
 */
public final class ActivityProtableBatteryIntroduceBinding implements ViewBinding {
  /**
   * Root of the tree, and the same object as containerLayout, so changes made through either field
   * affect one view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ArrowView arrowOne;

  @NonNull
  public final ImageView arrowRightIcon;

  @NonNull
  public final LinearLayout depositLayout;

  @NonNull
  public final LinearLayout howToUseLayout;

  /**
   * Not looked up by id. bind fills it with the root view itself, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout titleCdbIntroLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TitleView titleIntro;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final AppTextView depositText;

  @NonNull
  public final AppTextView depositDesText;

  @NonNull
  public final AppTextView depositPayMsgText;

  @NonNull
  public final AppTextView outTimeText;

  @NonNull
  public final AppTextView rateText;

  @NonNull
  public final AppTextView ruleText;

  /**
   * Bound from R.id.view_space and typed as plain View, so any view type at that id passes the
   * lookup.
   */
  @NonNull
  public final View spaceView;

  @NonNull
  public final ZheDieView zheDieOne;

  /**
   * Stores the views as given without checks. The root appears twice in the argument list, first
   * as rootView and sixth as containerLayout.
   */
  public ActivityProtableBatteryIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull ArrowView arrowOne, @NonNull ImageView arrowRightIcon,
      @NonNull LinearLayout depositLayout, @NonNull LinearLayout howToUseLayout,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout titleCdbIntroLayout,
      @NonNull ScrollView scrollView, @NonNull TitleView titleIntro, @NonNull TextView contactText,
      @NonNull AppTextView depositText, @NonNull AppTextView depositDesText,
      @NonNull AppTextView depositPayMsgText, @NonNull AppTextView outTimeText,
      @NonNull AppTextView rateText, @NonNull AppTextView ruleText, @NonNull View spaceView,
      @NonNull ZheDieView zheDieOne) {
    this.rootView = rootView;
    this.arrowOne = arrowOne;
    this.arrowRightIcon = arrowRightIcon;
    this.depositLayout = depositLayout;
    this.howToUseLayout = howToUseLayout;
    this.containerLayout = containerLayout;
    this.titleCdbIntroLayout = titleCdbIntroLayout;
    this.scrollView = scrollView;
    this.titleIntro = titleIntro;
    this.contactText = contactText;
    this.depositText = depositText;
    this.depositDesText = depositDesText;
    this.depositPayMsgText = depositPayMsgText;
    this.outTimeText = outTimeText;
    this.rateText = rateText;
    this.ruleText = ruleText;
    this.spaceView = spaceView;
    this.zheDieOne = zheDieOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtableBatteryIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no ViewGroup to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtableBatteryIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than the parent, which
    // bind needs as its search root.
    View root = inflater.inflate(R.layout.activity_protable_battery_introduce, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtableBatteryIntroduceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so a break carries the failing id out of
    // the block.
    missingId: {
      // The order of lookups decides which id is reported when several views are missing.
      id = R.id.arrow_one;
      ArrowView arrowOne = ViewBindings.findChildViewById(rootView, id);
      if (arrowOne == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView arrowRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightIcon == null) {
        break missingId;
      }

      id = R.id.ll_deposit;
      LinearLayout depositLayout = ViewBindings.findChildViewById(rootView, id);
      if (depositLayout == null) {
        break missingId;
      }

      id = R.id.ll_how_to_use;
      LinearLayout howToUseLayout = ViewBindings.findChildViewById(rootView, id);
      if (howToUseLayout == null) {
        break missingId;
      }

      // Takes the root itself instead of looking it up, so this step can never break and leaves id
      // unchanged. The cast runs here, so a root that is not a LinearLayout throws a
      // ClassCastException before any later missing view is reported.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.ll_title_cdb_intro;
      LinearLayout titleCdbIntroLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleCdbIntroLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_intro;
      TitleView titleIntro = ViewBindings.findChildViewById(rootView, id);
      if (titleIntro == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.tv_deposit;
      AppTextView depositText = ViewBindings.findChildViewById(rootView, id);
      if (depositText == null) {
        break missingId;
      }

      id = R.id.tv_deposit_des;
      AppTextView depositDesText = ViewBindings.findChildViewById(rootView, id);
      if (depositDesText == null) {
        break missingId;
      }

      id = R.id.tv_deposit_pay_msg;
      AppTextView depositPayMsgText = ViewBindings.findChildViewById(rootView, id);
      if (depositPayMsgText == null) {
        break missingId;
      }

      id = R.id.tv_out_time;
      AppTextView outTimeText = ViewBindings.findChildViewById(rootView, id);
      if (outTimeText == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      AppTextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      AppTextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      id = R.id.view_space;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.zhedie_one;
      ZheDieView zheDieOne = ViewBindings.findChildViewById(rootView, id);
      if (zheDieOne == null) {
        break missingId;
      }

      // Reached only when all 16 lookups returned non-null. rootView is cast again here and passed
      // alongside containerLayout, which is the same object.
      return new ActivityProtableBatteryIntroduceBinding((LinearLayout) rootView, arrowOne,
          arrowRightIcon, depositLayout, howToUseLayout, containerLayout, titleCdbIntroLayout,
          scrollView, titleIntro, contactText, depositText, depositDesText, depositPayMsgText,
          outTimeText, rateText, ruleText, spaceView, zheDieOne);
    }
    // Reached only through a break. The message names the first missing view in lookup order, for
    // example a name ending in id/zhedie_one when that is the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
