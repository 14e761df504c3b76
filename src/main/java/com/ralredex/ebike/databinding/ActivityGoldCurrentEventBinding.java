/*
 * Wraps the gold current event layout and keeps typed references to its root and fifteen other
 * views, so callers need no findViewById calls of their own. A caller either uses inflate, which
 * builds the tree from R.layout.activity_gold_current_event and passes it to bind, or calls bind
 * on a tree it already has. bind resolves each id in a fixed order and creates the object only
 * when every id is found. Every field is final, so the references never change after construction.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityGoldCurrentEventBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind fills it by casting the view it was given, so
   * that view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RectangleIndicator indicator;

  @NonNull
  public final LinearLayout llChanceEmpty;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llNoEvent;

  /**
   * Not looked up by id: bind sets this to the root view itself, so prizeList and rootView are the
   * same object.
   */
  @NonNull
  public final LinearLayout prizeList;

  @NonNull
  public final LinearLayout llTitleGoldEvent;

  @NonNull
  public final NestedScrollView netHaveEvent;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleView titleAc;

  @NonNull
  public final AppTextView tvPrizeTime;

  @NonNull
  public final AppTextView tvTotalChance;

  /**
   * Stores the references as given and checks none of them; bind is the path that ensures each one
   * was found.
   */
  public ActivityGoldCurrentEventBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull RectangleIndicator indicator, @NonNull LinearLayout llChanceEmpty,
      @NonNull LinearLayout llHelp, @NonNull LinearLayout llNoEvent,
      @NonNull LinearLayout prizeList,
      @NonNull LinearLayout llTitleGoldEvent, @NonNull NestedScrollView netHaveEvent,
      @NonNull RecyclerView recycleView, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TitleView titleAc, @NonNull AppTextView tvPrizeTime,
      @NonNull AppTextView tvTotalChance) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
    this.llChanceEmpty = llChanceEmpty;
    this.llHelp = llHelp;
    this.llNoEvent = llNoEvent;
    this.prizeList = prizeList;
    this.llTitleGoldEvent = llTitleGoldEvent;
    this.netHaveEvent = netHaveEvent;
    this.recycleView = recycleView;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleAc = titleAc;
    this.tvPrizeTime = tvPrizeTime;
    this.tvTotalChance = tvTotalChance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and stays detached.
   */
  @NonNull
  public static ActivityGoldCurrentEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoldCurrentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params for the root;
    // the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_gold_current_event, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required id resolves under rootView; otherwise it throws a
   * NullPointerException that names the first id, in the order below, that had no view.
   */
  @NonNull
  public static ActivityGoldCurrentEventBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failed id,
    // which skips the constructor call. Reaching the end of the block means every lookup
    // succeeded.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicator_rect;
      RectangleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ll_chance_empty;
      LinearLayout llChanceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llChanceEmpty == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_no_event;
      LinearLayout llNoEvent = ViewBindings.findChildViewById(rootView, id);
      if (llNoEvent == null) {
        break missingId;
      }

      // The cast runs here, after the first five lookups, so a root that is not a LinearLayout
      // fails with ClassCastException instead of the missing-view message.
      LinearLayout prizeList = (LinearLayout) rootView;

      id = R.id.ll_title_gold_event;
      LinearLayout llTitleGoldEvent = ViewBindings.findChildViewById(rootView, id);
      if (llTitleGoldEvent == null) {
        break missingId;
      }

      id = R.id.net_have_event;
      NestedScrollView netHaveEvent = ViewBindings.findChildViewById(rootView, id);
      if (netHaveEvent == null) {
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

      id = R.id.title_ac;
      TitleView titleAc = ViewBindings.findChildViewById(rootView, id);
      if (titleAc == null) {
        break missingId;
      }

      id = R.id.tv_prize_time;
      AppTextView tvPrizeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeTime == null) {
        break missingId;
      }

      id = R.id.tv_total_chance;
      AppTextView tvTotalChance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalChance == null) {
        break missingId;
      }

      return new ActivityGoldCurrentEventBinding((LinearLayout) rootView, banner, indicator,
          llChanceEmpty, llHelp, llNoEvent, prizeList, llTitleGoldEvent, netHaveEvent, recycleView,
          refreshFoot, refreshHead, smartRefreshLayout, titleAc, tvPrizeTime, tvTotalChance);
    }
    // Turns the numeric id into its resource name for the message. For example, if every lookup
    // through smart_refresh_layout succeeds but title_ac is absent, id equals R.id.title_ac at the
    // break, and the message ends with that id's package:id/title_ac name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
