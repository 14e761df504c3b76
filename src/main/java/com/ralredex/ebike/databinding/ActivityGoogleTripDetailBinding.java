/*
 * Inflates the activity_google_trip_detail layout and collects references to its named child views
 * into one immutable holder, so callers read views as fields instead of repeating ID lookups. Both
 * inflate overloads end in bind. bind looks up every required ID below the given root in a fixed
 * order and, only when all are present, passes them with the root to the constructor. The first ID
 * that finds nothing ends the lookup with a NullPointerException naming that resource, so a
 * binding is either complete or never created.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.MapFrameLayout;
import com.ralredex.ebike.customview.RatingBarCustom;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

/**
 * Holds the inflated trip-detail views. Each field is final and set once by the constructor, and
 * getRoot returns the top-level LinearLayout that a caller attaches or sets as content.
 */
public final class ActivityGoogleTripDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to this type, so the layout's
   * root element has to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView alarmClockLottie;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Banner bannerBottom;

  @NonNull
  public final MapFrameLayout flMapContain;

  @NonNull
  public final FrameLayout flSuperPassDiscountTip;

  @NonNull
  public final RectangleIndicator indicatorRect;

  @NonNull
  public final RectangleIndicator indicatorRectBottom;

  @NonNull
  public final ImageView ivEgentic;

  @NonNull
  public final ImageView ivPassDiscount;

  @NonNull
  public final LinearLayout llCheckTip;

  @NonNull
  public final LinearLayout llContentBottom;

  @NonNull
  public final LinearLayout llCotactUs;

  @NonNull
  public final LinearLayout llInviteFriend;

  @NonNull
  public final LinearLayout llPassDiscount;

  @NonNull
  public final LinearLayout llTripDetail;

  @NonNull
  public final LinearLayout publishLine;

  @NonNull
  public final RatingBarCustom ratingBarCs;

  @NonNull
  public final ShadowLayout slEgentic;

  @NonNull
  public final ShadowLayout slRoot;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvAmountNoPass;

  @NonNull
  public final AppTextView tvAppealPb;

  @NonNull
  public final AppTextView tvCal;

  @NonNull
  public final AppTextView tvCarbon;

  @NonNull
  public final AppTextView tvCharge;

  @NonNull
  public final AppTextView tvDistance;

  @NonNull
  public final AppTextView tvFeedback;

  /**
   * Typed as LinearLayout rather than a text view, so only layout and generic view methods apply
   * to it.
   */
  @NonNull
  public final LinearLayout tvParkingAppeal;

  @NonNull
  public final AppTextView tvParkingMsg;

  @NonNull
  public final AppTextView tvPassDiscount;

  @NonNull
  public final AppTextView tvSuperPassBuyDiscount;

  @NonNull
  public final AppTextView tvTime;

  /**
   * The one plain TextView among the text fields here; the others are AppTextView.
   */
  @NonNull
  public final TextView tvTno;

  @NonNull
  public final AppTextView tvTripStartTime;

  @NonNull
  public final AppTextView tvTripStartTimeSon;

  /**
   * Stores each argument in the matching field with no checks. The non-null annotations are only
   * hints, so any caller other than bind must supply real views itself.
   */
  public ActivityGoogleTripDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView alarmClockLottie,
      @NonNull Banner banner, @NonNull Banner bannerBottom, @NonNull MapFrameLayout flMapContain,
      @NonNull FrameLayout flSuperPassDiscountTip, @NonNull RectangleIndicator indicatorRect,
      @NonNull RectangleIndicator indicatorRectBottom, @NonNull ImageView ivEgentic,
      @NonNull ImageView ivPassDiscount, @NonNull LinearLayout llCheckTip,
      @NonNull LinearLayout llContentBottom, @NonNull LinearLayout llCotactUs,
      @NonNull LinearLayout llInviteFriend, @NonNull LinearLayout llPassDiscount,
      @NonNull LinearLayout llTripDetail, @NonNull LinearLayout publishLine,
      @NonNull RatingBarCustom ratingBarCs, @NonNull ShadowLayout slEgentic,
      @NonNull ShadowLayout slRoot, @NonNull TitleView title, @NonNull AppTextView tvAmountNoPass,
      @NonNull AppTextView tvAppealPb, @NonNull AppTextView tvCal, @NonNull AppTextView tvCarbon,
      @NonNull AppTextView tvCharge, @NonNull AppTextView tvDistance,
      @NonNull AppTextView tvFeedback, @NonNull LinearLayout tvParkingAppeal,
      @NonNull AppTextView tvParkingMsg, @NonNull AppTextView tvPassDiscount,
      @NonNull AppTextView tvSuperPassBuyDiscount, @NonNull AppTextView tvTime,
      @NonNull TextView tvTno, @NonNull AppTextView tvTripStartTime,
      @NonNull AppTextView tvTripStartTimeSon) {
    this.rootView = rootView;
    this.alarmClockLottie = alarmClockLottie;
    this.banner = banner;
    this.bannerBottom = bannerBottom;
    this.flMapContain = flMapContain;
    this.flSuperPassDiscountTip = flSuperPassDiscountTip;
    this.indicatorRect = indicatorRect;
    this.indicatorRectBottom = indicatorRectBottom;
    this.ivEgentic = ivEgentic;
    this.ivPassDiscount = ivPassDiscount;
    this.llCheckTip = llCheckTip;
    this.llContentBottom = llContentBottom;
    this.llCotactUs = llCotactUs;
    this.llInviteFriend = llInviteFriend;
    this.llPassDiscount = llPassDiscount;
    this.llTripDetail = llTripDetail;
    this.publishLine = publishLine;
    this.ratingBarCs = ratingBarCs;
    this.slEgentic = slEgentic;
    this.slRoot = slRoot;
    this.title = title;
    this.tvAmountNoPass = tvAmountNoPass;
    this.tvAppealPb = tvAppealPb;
    this.tvCal = tvCal;
    this.tvCarbon = tvCarbon;
    this.tvCharge = tvCharge;
    this.tvDistance = tvDistance;
    this.tvFeedback = tvFeedback;
    this.tvParkingAppeal = tvParkingAppeal;
    this.tvParkingMsg = tvParkingMsg;
    this.tvPassDiscount = tvPassDiscount;
    this.tvSuperPassBuyDiscount = tvSuperPassBuyDiscount;
    this.tvTime = tvTime;
    this.tvTno = tvTno;
    this.tvTripStartTime = tvTripStartTime;
    this.tvTripStartTimeSon = tvTripStartTimeSon;
  }

  /**
   * Returns the same root view that bind received, which satisfies the ViewBinding contract.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * somewhere. This overload delegates to the three-argument form.
   */
  @NonNull
  public static ActivityGoogleTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. When attachToParent is true, parent must not be null, because
   * it is dereferenced to add the root.
   */
  @NonNull
  public static ActivityGoogleTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are generated from it, but never attaches here. As
    // a result, the returned view is always the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_google_trip_detail, parent, false);
    // Attaching only after inflation means bind always works on the layout root, whether or not a
    // parent was given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and builds the binding; it also works on a view
   * inflated elsewhere, as long as that view is a LinearLayout containing all of these IDs.
   * Example: if banner_bottom is absent, the search stops after alarm_clock_lottie and banner
   * succeed, id still equals R.id.banner_bottom, and the exception names that resource; none of
   * the later views are looked up.
   */
  @NonNull
  public static ActivityGoogleTripDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the ID that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after the block. Success runs
    // through to the return inside the block, so the code after the block runs only when a view is
    // missing.
    missingId: {
      id = R.id.alarm_clock_lottie;
      // findChildViewById searches the root's descendants rather than the root itself, and returns
      // null when nothing with this ID exists there.
      LottieAnimationView alarmClockLottie = ViewBindings.findChildViewById(rootView, id);
      if (alarmClockLottie == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_bottom;
      Banner bannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottom == null) {
        break missingId;
      }

      id = R.id.fl_map_contain;
      MapFrameLayout flMapContain = ViewBindings.findChildViewById(rootView, id);
      if (flMapContain == null) {
        break missingId;
      }

      id = R.id.fl_super_pass_discount_tip;
      FrameLayout flSuperPassDiscountTip = ViewBindings.findChildViewById(rootView, id);
      if (flSuperPassDiscountTip == null) {
        break missingId;
      }

      id = R.id.indicator_rect;
      RectangleIndicator indicatorRect = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRect == null) {
        break missingId;
      }

      id = R.id.indicator_rect_bottom;
      RectangleIndicator indicatorRectBottom = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRectBottom == null) {
        break missingId;
      }

      id = R.id.iv_egentic;
      ImageView ivEgentic = ViewBindings.findChildViewById(rootView, id);
      if (ivEgentic == null) {
        break missingId;
      }

      id = R.id.iv_pass_discount;
      ImageView ivPassDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivPassDiscount == null) {
        break missingId;
      }

      id = R.id.ll_check_tip;
      LinearLayout llCheckTip = ViewBindings.findChildViewById(rootView, id);
      if (llCheckTip == null) {
        break missingId;
      }

      id = R.id.ll_content_bottom;
      LinearLayout llContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (llContentBottom == null) {
        break missingId;
      }

      id = R.id.ll_cotact_us;
      LinearLayout llCotactUs = ViewBindings.findChildViewById(rootView, id);
      if (llCotactUs == null) {
        break missingId;
      }

      id = R.id.ll_invite_friend;
      LinearLayout llInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (llInviteFriend == null) {
        break missingId;
      }

      id = R.id.ll_pass_discount;
      LinearLayout llPassDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llPassDiscount == null) {
        break missingId;
      }

      id = R.id.ll_trip_detail;
      LinearLayout llTripDetail = ViewBindings.findChildViewById(rootView, id);
      if (llTripDetail == null) {
        break missingId;
      }

      id = R.id.publish_line;
      LinearLayout publishLine = ViewBindings.findChildViewById(rootView, id);
      if (publishLine == null) {
        break missingId;
      }

      id = R.id.rating_bar_cs;
      RatingBarCustom ratingBarCs = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarCs == null) {
        break missingId;
      }

      id = R.id.sl_egentic;
      ShadowLayout slEgentic = ViewBindings.findChildViewById(rootView, id);
      if (slEgentic == null) {
        break missingId;
      }

      id = R.id.sl_root;
      ShadowLayout slRoot = ViewBindings.findChildViewById(rootView, id);
      if (slRoot == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_amount_no_pass;
      AppTextView tvAmountNoPass = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountNoPass == null) {
        break missingId;
      }

      id = R.id.tv_appeal_pb;
      AppTextView tvAppealPb = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealPb == null) {
        break missingId;
      }

      id = R.id.tv_cal;
      AppTextView tvCal = ViewBindings.findChildViewById(rootView, id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tv_carbon;
      AppTextView tvCarbon = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbon == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      AppTextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      AppTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_parking_appeal;
      LinearLayout tvParkingAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingAppeal == null) {
        break missingId;
      }

      id = R.id.tv_parking_msg;
      AppTextView tvParkingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingMsg == null) {
        break missingId;
      }

      id = R.id.tv_pass_discount;
      AppTextView tvPassDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPassDiscount == null) {
        break missingId;
      }

      id = R.id.tv_super_pass_buy_discount;
      AppTextView tvSuperPassBuyDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperPassBuyDiscount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tno;
      TextView tvTno = ViewBindings.findChildViewById(rootView, id);
      if (tvTno == null) {
        break missingId;
      }

      id = R.id.tv_trip_start_time;
      AppTextView tvTripStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTripStartTime == null) {
        break missingId;
      }

      id = R.id.tv_trip_start_time_son;
      AppTextView tvTripStartTimeSon = ViewBindings.findChildViewById(rootView, id);
      if (tvTripStartTimeSon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // given to bind is not a LinearLayout.
      return new ActivityGoogleTripDetailBinding((LinearLayout) rootView, alarmClockLottie,
          banner, bannerBottom, flMapContain, flSuperPassDiscountTip, indicatorRect,
          indicatorRectBottom, ivEgentic, ivPassDiscount, llCheckTip, llContentBottom, llCotactUs,
          llInviteFriend, llPassDiscount, llTripDetail, publishLine, ratingBarCs, slEgentic, slRoot,
          title, tvAmountNoPass, tvAppealPb, tvCal, tvCarbon, tvCharge, tvDistance, tvFeedback,
          tvParkingAppeal, tvParkingMsg, tvPassDiscount, tvSuperPassBuyDiscount, tvTime, tvTno,
          tvTripStartTime, tvTripStartTimeSon);
    }
    // Turns the numeric id left over from the failed step into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so a caller never holds a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
