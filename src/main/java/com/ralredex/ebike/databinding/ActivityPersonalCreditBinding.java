/*
 * Binds the personal credit screen's layout to typed references. Either inflate overload builds
 * R.layout.activity_personal_credit and hands the root to bind, which looks up twenty-one child
 * views by ID and passes them with the root to the constructor. The object only holds references
 * shared with the view hierarchy, so a change made through a field shows on screen. A layout
 * lacking any required ID makes bind throw instead of returning a partial binding. The fixed
 * lookup order decides which missing ID gets reported.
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
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CustomNestedScrollView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityPersonalCreditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView: bind fills it from a cast of the root, so both fields name the
   * outermost FrameLayout.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout flScroll;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView protocolArrow;

  @NonNull
  public final ImageView scoreLevelFlag;

  @NonNull
  public final LinearLayout creditInfoLayout;

  @NonNull
  public final LinearLayout protocolLayout;

  @NonNull
  public final LinearLayout scoreLevelTopBgLayout;

  @NonNull
  public final LinearLayout titleCreditsLayout;

  @NonNull
  public final CustomNestedScrollView netView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final ClassicsHeader refreshHeader;

  @NonNull
  public final LinearLayout noPointsLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final AppTextView contactUsText;

  @NonNull
  public final AppTextView creditValueText;

  @NonNull
  public final AppTextView findCdbText;

  @NonNull
  public final AppTextView protocolText;

  @NonNull
  public final AppTextView scoreTipOneText;

  @NonNull
  public final AppTextView scoreTipTwoText;

  /**
   * The NonNull annotations are not checked at run time. Bind only passes views it has found, but
   * a direct caller passing null gets no error here.
   */
  public ActivityPersonalCreditBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootFrame, @NonNull FrameLayout flScroll, @NonNull ImageView picImage,
      @NonNull ImageView protocolArrow, @NonNull ImageView scoreLevelFlag,
      @NonNull LinearLayout creditInfoLayout, @NonNull LinearLayout protocolLayout,
      @NonNull LinearLayout scoreLevelTopBgLayout, @NonNull LinearLayout titleCreditsLayout,
      @NonNull CustomNestedScrollView netView, @NonNull RecyclerView recycleView,
      @NonNull ClassicsFooter refreshFooter, @NonNull ClassicsHeader refreshHeader,
      @NonNull LinearLayout noPointsLayout, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TitleView titleView, @NonNull AppTextView contactUsText,
      @NonNull AppTextView creditValueText, @NonNull AppTextView findCdbText,
      @NonNull AppTextView protocolText, @NonNull AppTextView scoreTipOneText,
      @NonNull AppTextView scoreTipTwoText) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.flScroll = flScroll;
    this.picImage = picImage;
    this.protocolArrow = protocolArrow;
    this.scoreLevelFlag = scoreLevelFlag;
    this.creditInfoLayout = creditInfoLayout;
    this.protocolLayout = protocolLayout;
    this.scoreLevelTopBgLayout = scoreLevelTopBgLayout;
    this.titleCreditsLayout = titleCreditsLayout;
    this.netView = netView;
    this.recycleView = recycleView;
    this.refreshFooter = refreshFooter;
    this.refreshHeader = refreshHeader;
    this.noPointsLayout = noPointsLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleView = titleView;
    this.contactUsText = contactUsText;
    this.creditValueText = creditValueText;
    this.findCdbText = findCdbText;
    this.protocolText = protocolText;
    this.scoreTipOneText = scoreTipOneText;
    this.scoreTipTwoText = scoreTipTwoText;
  }

  /**
   * Returns the inflated or bound top-level view, which rootFrame also holds.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityPersonalCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true. Passing parent still lets the
    // inflater build matching layout parameters, and addView below does the attaching, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_personal_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalCreditBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out to the throw below, and a full pass returns
    // from inside, so code after the block runs only on failure.
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when every ID is present.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.fl_scroll;
      // findChildViewById searches beneath the root and returns null when nothing matches. A match
      // of another class fails this assignment with ClassCastException rather than yielding null.
      FrameLayout flScroll = ViewBindings.findChildViewById(rootView, id);
      if (flScroll == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView picImage = ViewBindings.findChildViewById(rootView, id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.iv_protocol_arrow;
      ImageView protocolArrow = ViewBindings.findChildViewById(rootView, id);
      if (protocolArrow == null) {
        break missingId;
      }

      id = R.id.iv_score_level_flag;
      ImageView scoreLevelFlag = ViewBindings.findChildViewById(rootView, id);
      if (scoreLevelFlag == null) {
        break missingId;
      }

      id = R.id.ll_credit_info;
      LinearLayout creditInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      id = R.id.ll_score_level_top_bg_m;
      LinearLayout scoreLevelTopBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLevelTopBgLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_credits;
      LinearLayout titleCreditsLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleCreditsLayout == null) {
        break missingId;
      }

      // The same pattern continues: id is overwritten before each search, so it holds the ID that
      // was searched last.
      id = R.id.net_view;
      CustomNestedScrollView netView = ViewBindings.findChildViewById(rootView, id);
      if (netView == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh_foot;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_head;
      ClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.rl_no_points;
      LinearLayout noPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPointsLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The same R.id.title name appears in the pay web view layout; each binding searches only
      // under its own root, so the shared name resolves per layout.
      id = R.id.title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      AppTextView contactUsText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsText == null) {
        break missingId;
      }

      id = R.id.tv_credit_value;
      AppTextView creditValueText = ViewBindings.findChildViewById(rootView, id);
      if (creditValueText == null) {
        break missingId;
      }

      id = R.id.tv_find_cdb;
      AppTextView findCdbText = ViewBindings.findChildViewById(rootView, id);
      if (findCdbText == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      AppTextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.tv_score_tip_one;
      AppTextView scoreTipOneText = ViewBindings.findChildViewById(rootView, id);
      if (scoreTipOneText == null) {
        break missingId;
      }

      id = R.id.tv_score_tip_two;
      AppTextView scoreTipTwoText = ViewBindings.findChildViewById(rootView, id);
      if (scoreTipTwoText == null) {
        break missingId;
      }

      // All twenty-one lookups succeeded; rootView is cast again here, and rootFrame is passed as
      // the same object.
      return new ActivityPersonalCreditBinding((FrameLayout) rootView, rootFrame, flScroll,
          picImage, protocolArrow, scoreLevelFlag, creditInfoLayout, protocolLayout,
          scoreLevelTopBgLayout, titleCreditsLayout, netView, recycleView, refreshFooter,
          refreshHeader, noPointsLayout, smartRefreshLayout, titleView, contactUsText,
          creditValueText, findCdbText, protocolText, scoreTipOneText, scoreTipTwoText);
    }
    // Reached only by a break: getResourceName turns the last searched id into a readable name.
    // For example, a layout missing tv_protocol but holding the eighteen views looked up before it
    // yields a message ending in the package name followed by :id/tv_protocol.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means bind's NonNull result holds whenever it returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
