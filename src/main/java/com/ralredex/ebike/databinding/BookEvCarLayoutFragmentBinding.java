/*
 * Holds typed references to the views of the book_ev_car_layout_fragment screen. That screen is a
 * LinearLayout root containing a title, a start-booking button, an empty-state container and a
 * RecyclerView inside a SmartRefreshLayout with its header and footer. inflate builds the tree and
 * bind resolves all nine required children before constructing the holder. Unlike the item
 * bindings, this holder has no rootContainer field, and the root is cast only when the holder is
 * constructed.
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
import com.ralredex.ebike.customview.TitleView;

public final class BookEvCarLayoutFragmentBinding implements ViewBinding {
  /**
   * Only field that refers to the root; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout btStartBook;

  @NonNull
  public final LinearLayout llEmptyTestDriver;

  @NonNull
  public final LinearLayout llTitleEvCarBook;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final RecyclerView rvTestDriverList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleView titleEvCarBook;

  /**
   * Typed as a plain View, so the lookup accepts a view of any class under top_view_space and
   * cannot fail with a ClassCastException.
   */
  @NonNull
  public final View topViewSpace;

  public BookEvCarLayoutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btStartBook, @NonNull LinearLayout llEmptyTestDriver,
      @NonNull LinearLayout llTitleEvCarBook, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull RecyclerView rvTestDriverList,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TitleView titleEvCarBook,
      @NonNull View topViewSpace) {
    this.rootView = rootView;
    this.btStartBook = btStartBook;
    this.llEmptyTestDriver = llEmptyTestDriver;
    this.llTitleEvCarBook = llTitleEvCarBook;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.rvTestDriverList = rvTestDriverList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleEvCarBook = titleEvCarBook;
    this.topViewSpace = topViewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookEvCarLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent shape the layout params. The addView below
    // runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.book_ev_car_layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookEvCarLayoutFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The nine lookups run in field order, and the first null result jumps past the return with id
    // still naming that view. For example, if rv_test_driver_list is absent, five lookups succeed,
    // the last three are skipped, and the error names rv_test_driver_list.
    missingId: {
      id = R.id.bt_start_book;
      FrameLayout btStartBook = ViewBindings.findChildViewById(rootView, id);
      if (btStartBook == null) {
        break missingId;
      }

      id = R.id.ll_empty_test_driver;
      LinearLayout llEmptyTestDriver = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyTestDriver == null) {
        break missingId;
      }

      id = R.id.ll_title_ev_car_book;
      LinearLayout llTitleEvCarBook = ViewBindings.findChildViewById(rootView, id);
      if (llTitleEvCarBook == null) {
        break missingId;
      }

      id = R.id.refresh_foot;
      // The implicit generic cast means a view with this ID that is not a ClassicsFooter throws
      // ClassCastException here; the same applies to each typed lookup below.
      ClassicsFooter refreshFoot = ViewBindings.findChildViewById(rootView, id);
      if (refreshFoot == null) {
        break missingId;
      }

      id = R.id.refresh_head;
      ClassicsHeader refreshHead = ViewBindings.findChildViewById(rootView, id);
      if (refreshHead == null) {
        break missingId;
      }

      id = R.id.rv_test_driver_list;
      RecyclerView rvTestDriverList = ViewBindings.findChildViewById(rootView, id);
      if (rvTestDriverList == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_ev_car_book;
      TitleView titleEvCarBook = ViewBindings.findChildViewById(rootView, id);
      if (titleEvCarBook == null) {
        break missingId;
      }

      id = R.id.top_view_space;
      View topViewSpace = ViewBindings.findChildViewById(rootView, id);
      if (topViewSpace == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another class surfaces as
      // ClassCastException only after every child has been found.
      return new BookEvCarLayoutFragmentBinding((LinearLayout) rootView, btStartBook,
          llEmptyTestDriver, llTitleEvCarBook, refreshFoot, refreshHead, rvTestDriverList,
          smartRefreshLayout, titleEvCarBook, topViewSpace);
    }
    // Reached only by a break. getResourceName gives the package:type/entry form of the missing
    // ID, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
