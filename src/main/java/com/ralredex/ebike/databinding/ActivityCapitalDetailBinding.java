/*
 * Binds the capital detail layout to typed fields: a TitleView, two RadioButtons, a RadioGroup and
 * a ViewPager under a LinearLayout root. inflate builds the tree and passes it to bind, which
 * resolves the five children in order and throws with the resource name of the first one it cannot
 * find.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityCapitalDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleView capitalTitle;

  @NonNull
  public final RadioButton rbBalance;

  @NonNull
  public final RadioButton rbSpend;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the five children and the root unchanged; no lookup or validation happens here.
   */
  public ActivityCapitalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TitleView capitalTitle, @NonNull RadioButton rbBalance,
      @NonNull RadioButton rbSpend, @NonNull RadioGroup rg, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.capitalTitle = capitalTitle;
    this.rbBalance = rbBalance;
    this.rbSpend = rbSpend;
    this.rg = rg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapitalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapitalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root itself; the optional parent only
    // shapes its layout params. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_capital_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapitalDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Lookups run top to bottom, so if both rb_balance and view_pager are missing, the error names
    // rb_balance.
    missingId: {
      id = R.id.capital_title;
      TitleView capitalTitle = ViewBindings.findChildViewById(rootView, id);
      if (capitalTitle == null) {
        break missingId;
      }

      id = R.id.rb_balance;
      RadioButton rbBalance = ViewBindings.findChildViewById(rootView, id);
      if (rbBalance == null) {
        break missingId;
      }

      id = R.id.rb_spend;
      RadioButton rbSpend = ViewBindings.findChildViewById(rootView, id);
      if (rbSpend == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityCapitalDetailBinding((LinearLayout) rootView, capitalTitle, rbBalance,
          rbSpend, rg, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the only sign of which view was missing; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
