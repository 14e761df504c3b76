/*
 * Binds the invite-friends screen layout to typed fields so other code can reach its views without
 * looking them up by id. Either `inflate` method builds the view tree from
 * `R.layout.activity_invite_my_friends` and hands its root to `bind`. `bind` looks up every
 * required child in a fixed order and fails on the first one it cannot find. The resulting object
 * is immutable: every field is final and set once by the constructor. `getRoot` gives back the
 * outermost layout, ready to be used as the content view.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.ralredex.ebike.customview.IndicatorLine;
import com.ralredex.ebike.customview.TitleView;

/**
 * Holds one reference per id-bearing view in the layout, and no other state. Views are looked up
 * once in `bind`, so later reads of a field cost nothing.
 */
public final class ActivityInviteMyFriendsBinding implements ViewBinding {
  /**
   * The layout's outermost view, which `getRoot` returns; `bind` casts the view it is given to
   * `LinearLayout` to fill this.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IndicatorLine indicatorInviteFriend;

  @NonNull
  public final IndicatorLine indicatorRideFriend;

  @NonNull
  public final TitleView inviteTitle;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Refers to the same object as `rootView`, because `bind` passes the cast root for both
   * parameters.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llTitleInvite;

  @NonNull
  public final RadioButton rbInviteFriend;

  @NonNull
  public final RadioButton rbRideFriend;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final RadioGroup rgFriend;

  @NonNull
  public final LinearLayout rlShare;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppTextView tvCouponTerm;

  @NonNull
  public final AppTextView tvEmptyTip;

  @NonNull
  public final AppTextView tvFriendGet;

  @NonNull
  public final AppTextView tvFriendGetX;

  @NonNull
  public final AppTextView tvFriendGetXx;

  @NonNull
  public final AppTextView tvInviteCode;

  @NonNull
  public final AppTextView tvReward;

  @NonNull
  public final AppTextView tvYouGet;

  @NonNull
  public final AppTextView tvYouGetX;

  @NonNull
  public final AppTextView tvYouGetXx;

  /**
   * Only stores the references it receives and checks nothing, so any caller other than `bind`
   * must supply views from one tree itself.
   */
  public ActivityInviteMyFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorLine indicatorInviteFriend, @NonNull IndicatorLine indicatorRideFriend,
      @NonNull TitleView inviteTitle, @NonNull ImageView ivCopy,
      @NonNull RecyclerView listViewHistory, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout llTitleInvite,
      @NonNull RadioButton rbInviteFriend, @NonNull RadioButton rbRideFriend,
      @NonNull ClassicsFooter refreshFoot, @NonNull ClassicsHeader refreshHead,
      @NonNull RadioGroup rgFriend, @NonNull LinearLayout rlShare,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppTextView tvCouponTerm,
      @NonNull AppTextView tvEmptyTip, @NonNull AppTextView tvFriendGet,
      @NonNull AppTextView tvFriendGetX, @NonNull AppTextView tvFriendGetXx,
      @NonNull AppTextView tvInviteCode, @NonNull AppTextView tvReward,
      @NonNull AppTextView tvYouGet, @NonNull AppTextView tvYouGetX,
      @NonNull AppTextView tvYouGetXx) {
    this.rootView = rootView;
    this.indicatorInviteFriend = indicatorInviteFriend;
    this.indicatorRideFriend = indicatorRideFriend;
    this.inviteTitle = inviteTitle;
    this.ivCopy = ivCopy;
    this.listViewHistory = listViewHistory;
    this.llEmpty = llEmpty;
    this.rootLayout = rootLayout;
    this.llTitleInvite = llTitleInvite;
    this.rbInviteFriend = rbInviteFriend;
    this.rbRideFriend = rbRideFriend;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.rgFriend = rgFriend;
    this.rlShare = rlShare;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCouponTerm = tvCouponTerm;
    this.tvEmptyTip = tvEmptyTip;
    this.tvFriendGet = tvFriendGet;
    this.tvFriendGetX = tvFriendGetX;
    this.tvFriendGetXx = tvFriendGetXx;
    this.tvInviteCode = tvInviteCode;
    this.tvReward = tvReward;
    this.tvYouGet = tvYouGet;
    this.tvYouGetX = tvYouGetX;
    this.tvYouGetXx = tvYouGetXx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view the binding was built on, whether or not `inflate` attached it to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityInviteMyFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteMyFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards. Inflating with
    // true would return the parent rather than the layout root, and `bind` would then cast the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_invite_my_friends, parent, false);
    // When attachToParent is true, parent must be non-null, since `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills every field from the given root, or throws if any required child is absent. The root
   * must be a `LinearLayout`, or a `ClassCastException` is thrown once the lookups reach the root
   * cast.
   */
  @NonNull
  public static ActivityInviteMyFriendsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the view that was
    // missing.
    int id;
    // A labelled block: any failed lookup breaks out past the `return`, to the error report below.
    // When all lookups succeed, the `return` leaves the method and the code after the block is
    // never reached.
    missingId: {
      id = R.id.indicator_invite_friend;
      // Returns null when no view under the root carries this id. The result is cast to the type
      // of the local variable, so a view of another class with the same id raises a
      // `ClassCastException` rather than the missing-view error.
      IndicatorLine indicatorInviteFriend = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first absent view: if `ll_empty` were missing, none of the ids after
      // it would be tried, and the error names `ll_empty`.
      if (indicatorInviteFriend == null) {
        break missingId;
      }

      id = R.id.indicator_ride_friend;
      IndicatorLine indicatorRideFriend = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRideFriend == null) {
        break missingId;
      }

      id = R.id.invite_title;
      TitleView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // No lookup is needed here, because this field is the root view itself, cast once and reused
      // as the `rootLayout` argument.
      LinearLayout rootView2 = (LinearLayout) rootView;
      id = R.id.ll_title_invite;
      LinearLayout llTitleInvite = ViewBindings.findChildViewById(rootView, id);
      if (llTitleInvite == null) {
        break missingId;
      }

      id = R.id.rb_invite_friend;
      RadioButton rbInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (rbInviteFriend == null) {
        break missingId;
      }

      id = R.id.rb_ride_friend;
      RadioButton rbRideFriend = ViewBindings.findChildViewById(rootView, id);
      if (rbRideFriend == null) {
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

      id = R.id.rg_friend;
      RadioGroup rgFriend = ViewBindings.findChildViewById(rootView, id);
      if (rgFriend == null) {
        break missingId;
      }

      id = R.id.rl_share;
      LinearLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_coupon_term;
      AppTextView tvCouponTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTerm == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      AppTextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_friend_get;
      AppTextView tvFriendGet = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendGet == null) {
        break missingId;
      }

      id = R.id.tv_friend_get_x;
      AppTextView tvFriendGetX = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendGetX == null) {
        break missingId;
      }

      id = R.id.tv_friend_get_xx;
      AppTextView tvFriendGetXx = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendGetXx == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      AppTextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      AppTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_you_get;
      AppTextView tvYouGet = ViewBindings.findChildViewById(rootView, id);
      if (tvYouGet == null) {
        break missingId;
      }

      id = R.id.tv_you_get_x;
      AppTextView tvYouGetX = ViewBindings.findChildViewById(rootView, id);
      if (tvYouGetX == null) {
        break missingId;
      }

      id = R.id.tv_you_get_xx;
      AppTextView tvYouGetXx = ViewBindings.findChildViewById(rootView, id);
      if (tvYouGetXx == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Because several parameters
      // share a type, swapping two `AppTextView` or `LinearLayout` arguments would still compile
      // but would bind the wrong views.
      return new ActivityInviteMyFriendsBinding((LinearLayout) rootView, indicatorInviteFriend,
          indicatorRideFriend, inviteTitle, ivCopy, listViewHistory, llEmpty, rootView2,
          llTitleInvite, rbInviteFriend, rbRideFriend, refreshFoot, refreshHead, rgFriend, rlShare,
          smartRefreshLayout, tvCouponTerm, tvEmptyTip, tvFriendGet, tvFriendGetX, tvFriendGetXx,
          tvInviteCode, tvReward, tvYouGet, tvYouGetX, tvYouGetXx);
    }
    // Turns the numeric id into its resource name, so the message names the view, for example
    // "Missing required view with ID: com.ralredex.ebike:id/tv_reward".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resource name of the first missing id, so a layout that lacks a required
    // view fails on the first `bind` instead of leaving a null field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
