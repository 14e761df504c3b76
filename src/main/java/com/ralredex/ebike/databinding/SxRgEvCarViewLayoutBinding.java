/*
 * Binds the sx_rg_ev_car_view_layout resource to its three SxRadioButtonEvCar children so callers
 * use fields rather than ID lookups. inflate creates the tree detached, optionally adds it to
 * parent, and hands the root to bind. bind looks up rb_book, rb_buy and rb_faq, in that order. It
 * returns a binding only when all three are found; otherwise it throws a NullPointerException
 * naming the first ID that was not found.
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
import com.ralredex.ebike.customview.SxRadioButtonEvCar;

public final class SxRgEvCarViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SxRadioButtonEvCar rbBook;

  @NonNull
  public final SxRadioButtonEvCar rbBuy;

  @NonNull
  public final SxRadioButtonEvCar rbFaq;

  public SxRgEvCarViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SxRadioButtonEvCar rbBook, @NonNull SxRadioButtonEvCar rbBuy,
      @NonNull SxRadioButtonEvCar rbFaq) {
    this.rootView = rootView;
    this.rbBook = rbBook;
    this.rbBuy = rbBuy;
    this.rbFaq = rbFaq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SxRgEvCarViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root enters parent only through addView, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sx_rg_ev_car_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SxRgEvCarViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so whichever one returns null leaves its own ID behind
    // when it breaks out.
    missingId: {
      id = R.id.rb_book;
      SxRadioButtonEvCar rbBook = ViewBindings.findChildViewById(rootView, id);
      if (rbBook == null) {
        break missingId;
      }

      id = R.id.rb_buy;
      SxRadioButtonEvCar rbBuy = ViewBindings.findChildViewById(rootView, id);
      if (rbBuy == null) {
        break missingId;
      }

      id = R.id.rb_faq;
      SxRadioButtonEvCar rbFaq = ViewBindings.findChildViewById(rootView, id);
      if (rbFaq == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException after all three buttons were found.
      return new SxRgEvCarViewLayoutBinding((LinearLayout) rootView, rbBook, rbBuy, rbFaq);
    }
    // With rb_buy and rb_faq both absent, the message names rb_buy, because the first failure ends
    // the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
