/*
 * Wraps a view tree built from the activity_under_write layout and keeps typed references to its
 * LinearLayout root and 15 child views, among them a RecyclerView and a SmartRefreshLayout with
 * its ClassicsHeader and ClassicsFooter. inflate builds the tree from that layout, adds it to a
 * parent only when asked, and then calls bind on the root. bind looks up each id in a fixed order,
 * stops at the first one absent and throws a NullPointerException naming it. Otherwise it passes
 * all views to the constructor, which only stores them.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView2;

/**
 * Every field is final and assigned once, so the references stay tied to one inflated tree; a new
 * tree needs a new binding.
 */
public final class ActivityUnderWriteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flScan;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llMyRecord;

  @NonNull
  public final LinearLayout llNoContent;

  @NonNull
  public final LinearLayout llTotalRecord;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppTextView storeNo;

  /**
   * Typed TitleView2, while the same R.id.title constant is cast to TitleView by other bindings;
   * the class that must sit at that id depends on which layout was inflated.
   */
  @NonNull
  public final TitleView2 title;

  @NonNull
  public final AppTextView tvMyRecord;

  @NonNull
  public final AppTextView tvRecordCountToday;

  @NonNull
  public final AppTextView tvTip;

  @NonNull
  public final AppTextView tvTotalRecord;

  /**
   * Arguments are positional and ten share one of two types (LinearLayout or AppTextView), so
   * swapped arguments of the same type compile but bind the wrong views. Nothing is checked for
   * null here.
   */
  public ActivityUnderWriteBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flScan,
      @NonNull LinearLayout llInput, @NonNull LinearLayout llMyRecord,
      @NonNull LinearLayout llNoContent, @NonNull LinearLayout llTotalRecord,
      @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull AppTextView storeNo, @NonNull TitleView2 title, @NonNull AppTextView tvMyRecord,
      @NonNull AppTextView tvRecordCountToday, @NonNull AppTextView tvTip,
      @NonNull AppTextView tvTotalRecord) {
    this.rootView = rootView;
    this.flScan = flScan;
    this.llInput = llInput;
    this.llMyRecord = llMyRecord;
    this.llNoContent = llNoContent;
    this.llTotalRecord = llTotalRecord;
    this.recycleView = recycleView;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.storeNo = storeNo;
    this.title = title;
    this.tvMyRecord = tvMyRecord;
    this.tvRecordCountToday = tvRecordCountToday;
    this.tvTip = tvTip;
    this.tvTotalRecord = tvTotalRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnderWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached with layout params
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnderWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create the root's layout params; attaching is done
    // separately below, and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_under_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so a missing id throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUnderWriteBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after any break it holds the id that was missing;
    // the block returns on success, so the code after it runs only after a break.
    missingId: {
      id = R.id.fl_scan;
      // A null result means no view under rootView has this id and leads to the break. The
      // assignment casts the result to FrameLayout, so a view of another class at this id throws
      // ClassCastException instead.
      FrameLayout flScan = ViewBindings.findChildViewById(rootView, id);
      if (flScan == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_my_record;
      LinearLayout llMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (llMyRecord == null) {
        break missingId;
      }

      id = R.id.ll_no_content;
      LinearLayout llNoContent = ViewBindings.findChildViewById(rootView, id);
      if (llNoContent == null) {
        break missingId;
      }

      id = R.id.ll_total_record;
      LinearLayout llTotalRecord = ViewBindings.findChildViewById(rootView, id);
      if (llTotalRecord == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh_foot;
      ClassicsFooter refreshFoot = ViewBindings.findChildViewById(rootView, id);
      if (refreshFoot == null) {
        break missingId;
      }

      id = R.id.refresh_head;
      ClassicsHeader refreshHead = ViewBindings.findChildViewById(rootView, id);
      if (refreshHead == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.store_no;
      AppTextView storeNo = ViewBindings.findChildViewById(rootView, id);
      if (storeNo == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView2 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_my_record;
      AppTextView tvMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRecord == null) {
        break missingId;
      }

      id = R.id.tv_record_count_today;
      AppTextView tvRecordCountToday = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCountToday == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_total_record;
      AppTextView tvTotalRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRecord == null) {
        break missingId;
      }

      // Reached only when all 15 lookups found a view; the cast requires rootView itself to be a
      // LinearLayout.
      return new ActivityUnderWriteBinding((LinearLayout) rootView, flScan, llInput, llMyRecord,
          llNoContent, llTotalRecord, recycleView, refreshFoot, refreshHead, smartRefreshLayout,
          storeNo, title, tvMyRecord, tvRecordCountToday, tvTip, tvTotalRecord);
    }
    // Example: if every lookup up to title succeeds but tv_my_record is absent, id holds
    // R.id.tv_my_record, and getResourceName gives a name of the form package:id/tv_my_record for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
