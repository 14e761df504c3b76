/*
 * Binds the vehicle-purchase list screen layout: a FrameLayout root holding a Banner, a
 * CustomNestedScrollView, a SmartRefreshLayout with ClassicsHeader and ClassicsFooter, a
 * RecyclerView, a TitleView, and filter, sort, search and label views that each have a Top
 * counterpart. inflate builds the tree from R.layout.buy_ev_car_layout_fragment and passes it to
 * bind. bind resolves each child by id in a fixed order, then either returns an instance holding
 * all of them or throws naming the first id it could not find. Fields are final, so a binding
 * stays tied to one tree.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CustomNestedScrollView;
import com.ralredex.ebike.customview.TitleView;

public final class BuyEvCarLayoutFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View bannerDefaultHome;

  @NonNull
  public final Banner bannerHome;

  @NonNull
  public final FrameLayout flBanner;

  /**
   * Separate from ivFilterEvCarTop, which bind resolves from its own id; the two are distinct
   * objects, so a change to one does not reach the other.
   */
  @NonNull
  public final ImageView ivFilterEvCar;

  @NonNull
  public final ImageView ivFilterEvCarTop;

  @NonNull
  public final ImageView ivSortEvCar;

  @NonNull
  public final ImageView ivSortEvCarTop;

  @NonNull
  public final LinearLayout llEmptyCar;

  @NonNull
  public final LinearLayout llFilterEvCar;

  @NonNull
  public final LinearLayout llFilterEvCarTop;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llLabelTop;

  @NonNull
  public final LinearLayout llNestedSon;

  @NonNull
  public final LinearLayout llSearchEvCar;

  @NonNull
  public final LinearLayout llSearchEvCarTop;

  @NonNull
  public final LinearLayout llSortEvCar;

  @NonNull
  public final LinearLayout llSortEvCarTop;

  @NonNull
  public final LinearLayout llTitleEvCarList;

  /**
   * The view with id nested_view must be a CustomNestedScrollView or subclass; otherwise the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomNestedScrollView nestedView;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  /**
   * Only the view is held here; bind attaches no adapter or other state to it.
   */
  @NonNull
  public final RecyclerView rvCarList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleView titleEvCarList;

  /**
   * Another plain View, so bind accepts any view type with this id.
   */
  @NonNull
  public final View topViewSpace;

  @NonNull
  public final AppTextView tvFilterEvCar;

  @NonNull
  public final AppTextView tvFilterEvCarTop;

  @NonNull
  public final AppTextView tvSortEvCar;

  @NonNull
  public final AppTextView tvSortEvCarTop;

  /**
   * Parameters arrive in the order bind passes them; many neighbours share a type (four
   * ImageViews, eleven LinearLayouts, four AppTextViews), so reordering still compiles but wires
   * views to the wrong fields.
   */
  public BuyEvCarLayoutFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull View bannerDefaultHome, @NonNull Banner bannerHome, @NonNull FrameLayout flBanner,
      @NonNull ImageView ivFilterEvCar, @NonNull ImageView ivFilterEvCarTop,
      @NonNull ImageView ivSortEvCar, @NonNull ImageView ivSortEvCarTop,
      @NonNull LinearLayout llEmptyCar, @NonNull LinearLayout llFilterEvCar,
      @NonNull LinearLayout llFilterEvCarTop, @NonNull LinearLayout llLabel,
      @NonNull LinearLayout llLabelTop, @NonNull LinearLayout llNestedSon,
      @NonNull LinearLayout llSearchEvCar, @NonNull LinearLayout llSearchEvCarTop,
      @NonNull LinearLayout llSortEvCar, @NonNull LinearLayout llSortEvCarTop,
      @NonNull LinearLayout llTitleEvCarList, @NonNull CustomNestedScrollView nestedView,
      @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead,
      @NonNull RecyclerView rvCarList, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TitleView titleEvCarList, @NonNull View topViewSpace,
      @NonNull AppTextView tvFilterEvCar, @NonNull AppTextView tvFilterEvCarTop,
      @NonNull AppTextView tvSortEvCar, @NonNull AppTextView tvSortEvCarTop) {
    this.rootView = rootView;
    this.bannerDefaultHome = bannerDefaultHome;
    this.bannerHome = bannerHome;
    this.flBanner = flBanner;
    this.ivFilterEvCar = ivFilterEvCar;
    this.ivFilterEvCarTop = ivFilterEvCarTop;
    this.ivSortEvCar = ivSortEvCar;
    this.ivSortEvCarTop = ivSortEvCarTop;
    this.llEmptyCar = llEmptyCar;
    this.llFilterEvCar = llFilterEvCar;
    this.llFilterEvCarTop = llFilterEvCarTop;
    this.llLabel = llLabel;
    this.llLabelTop = llLabelTop;
    this.llNestedSon = llNestedSon;
    this.llSearchEvCar = llSearchEvCar;
    this.llSearchEvCarTop = llSearchEvCarTop;
    this.llSortEvCar = llSortEvCar;
    this.llSortEvCarTop = llSortEvCarTop;
    this.llTitleEvCarList = llTitleEvCarList;
    this.nestedView = nestedView;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.rvCarList = rvCarList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleEvCarList = titleEvCarList;
    this.topViewSpace = topViewSpace;
    this.tvFilterEvCar = tvFilterEvCar;
    this.tvFilterEvCarTop = tvFilterEvCarTop;
    this.tvSortEvCar = tvSortEvCar;
    this.tvSortEvCarTop = tvSortEvCarTop;
  }

  /**
   * Returns the FrameLayout bind was given, which is the same view inflate produced.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; inflating without a container means passing null
   * and false.
   */
  @NonNull
  public static BuyEvCarLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, not parent, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.buy_ev_car_layout_fragment, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical id order, so the id reported on failure is the first missing one
   * in that order, which need not match the order of views in the hierarchy.
   */
  @NonNull
  public static BuyEvCarLayoutFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds exactly the id that came back
      // null.
      id = R.id.banner_default_home;
      // A null here means no view with this id was found under rootView; control leaves the
      // labeled block and skips the return.
      View bannerDefaultHome = ViewBindings.findChildViewById(rootView, id);
      if (bannerDefaultHome == null) {
        break missingId;
      }

      id = R.id.banner_home;
      Banner bannerHome = ViewBindings.findChildViewById(rootView, id);
      if (bannerHome == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.iv_filter_ev_car;
      ImageView ivFilterEvCar = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterEvCar == null) {
        break missingId;
      }

      id = R.id.iv_filter_ev_car_top;
      ImageView ivFilterEvCarTop = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterEvCarTop == null) {
        break missingId;
      }

      id = R.id.iv_sort_ev_car;
      ImageView ivSortEvCar = ViewBindings.findChildViewById(rootView, id);
      if (ivSortEvCar == null) {
        break missingId;
      }

      id = R.id.iv_sort_ev_car_top;
      ImageView ivSortEvCarTop = ViewBindings.findChildViewById(rootView, id);
      if (ivSortEvCarTop == null) {
        break missingId;
      }

      id = R.id.ll_empty_car;
      LinearLayout llEmptyCar = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyCar == null) {
        break missingId;
      }

      id = R.id.ll_filter_ev_car;
      LinearLayout llFilterEvCar = ViewBindings.findChildViewById(rootView, id);
      if (llFilterEvCar == null) {
        break missingId;
      }

      id = R.id.ll_filter_ev_car_top;
      LinearLayout llFilterEvCarTop = ViewBindings.findChildViewById(rootView, id);
      if (llFilterEvCarTop == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_label_top;
      LinearLayout llLabelTop = ViewBindings.findChildViewById(rootView, id);
      if (llLabelTop == null) {
        break missingId;
      }

      id = R.id.ll_nested_son;
      LinearLayout llNestedSon = ViewBindings.findChildViewById(rootView, id);
      if (llNestedSon == null) {
        break missingId;
      }

      id = R.id.ll_search_ev_car;
      LinearLayout llSearchEvCar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEvCar == null) {
        break missingId;
      }

      id = R.id.ll_search_ev_car_top;
      LinearLayout llSearchEvCarTop = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEvCarTop == null) {
        break missingId;
      }

      id = R.id.ll_sort_ev_car;
      LinearLayout llSortEvCar = ViewBindings.findChildViewById(rootView, id);
      if (llSortEvCar == null) {
        break missingId;
      }

      id = R.id.ll_sort_ev_car_top;
      LinearLayout llSortEvCarTop = ViewBindings.findChildViewById(rootView, id);
      if (llSortEvCarTop == null) {
        break missingId;
      }

      id = R.id.ll_title_ev_car_list;
      LinearLayout llTitleEvCarList = ViewBindings.findChildViewById(rootView, id);
      if (llTitleEvCarList == null) {
        break missingId;
      }

      id = R.id.nested_view;
      CustomNestedScrollView nestedView = ViewBindings.findChildViewById(rootView, id);
      if (nestedView == null) {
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

      id = R.id.rv_car_list;
      RecyclerView rvCarList = ViewBindings.findChildViewById(rootView, id);
      if (rvCarList == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_ev_car_list;
      TitleView titleEvCarList = ViewBindings.findChildViewById(rootView, id);
      if (titleEvCarList == null) {
        break missingId;
      }

      id = R.id.top_view_space;
      View topViewSpace = ViewBindings.findChildViewById(rootView, id);
      if (topViewSpace == null) {
        break missingId;
      }

      id = R.id.tv_filter_ev_car;
      AppTextView tvFilterEvCar = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterEvCar == null) {
        break missingId;
      }

      id = R.id.tv_filter_ev_car_top;
      AppTextView tvFilterEvCarTop = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterEvCarTop == null) {
        break missingId;
      }

      id = R.id.tv_sort_ev_car;
      AppTextView tvSortEvCar = ViewBindings.findChildViewById(rootView, id);
      if (tvSortEvCar == null) {
        break missingId;
      }

      id = R.id.tv_sort_ev_car_top;
      AppTextView tvSortEvCarTop = ViewBindings.findChildViewById(rootView, id);
      if (tvSortEvCarTop == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the FrameLayout cast comes last, so a root of
      // another type throws ClassCastException even with every child present.
      return new BuyEvCarLayoutFragmentBinding((FrameLayout) rootView, bannerDefaultHome,
          bannerHome, flBanner, ivFilterEvCar, ivFilterEvCarTop, ivSortEvCar, ivSortEvCarTop,
          llEmptyCar, llFilterEvCar, llFilterEvCarTop, llLabel, llLabelTop, llNestedSon,
          llSearchEvCar, llSearchEvCarTop, llSortEvCar, llSortEvCarTop, llTitleEvCarList,
          nestedView, refreshFoot, refreshHead, rvCarList, smartRefreshLayout, titleEvCarList,
          topViewSpace, tvFilterEvCar, tvFilterEvCarTop, tvSortEvCar, tvSortEvCarTop);
    }
    // Example: with every view present except tv_sort_ev_car_top, lookups pass through
    // tv_sort_ev_car, then break with id set to R.id.tv_sort_ev_car_top, and the message ends with
    // that name in package:id/tv_sort_ev_car_top form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException at bind time, so a layout that lacks an id fails at once
    // rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
