/*
 * Binds the layout_trip_end_detail resource, rooted at a ScrollView, to typed fields for its
 * rating bar, several LinearLayout sections and a mix of AppTextView and TextView fields. inflate
 * creates the tree and passes the root to bind. bind looks up sixteen child ids in order and
 * builds the instance only when all are found; the first missing one ends it with a
 * NullPointerException. The root is stored twice, as rootView for getRoot and as scrollRoot, and
 * both hold the same object.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.RatingBarCustom;

public final class LayoutTripEndDetailBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout llCotactUs;

  @NonNull
  public final LinearLayout llInviteFriend;

  @NonNull
  public final LinearLayout llTripDetail;

  @NonNull
  public final LinearLayout publishLine;

  @NonNull
  public final RatingBarCustom ratingBarCs;

  /**
   * The same object as rootView; bind fills it with a cast of the root rather than an id lookup.
   */
  @NonNull
  public final ScrollView scrollRoot;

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

  /**
   * Declared and looked up as a LinearLayout, not a text view, so TextView methods are not
   * available on it.
   */
  @NonNull
  public final LinearLayout tvParkingAppeal;

  @NonNull
  public final AppTextView tvParkingMsg;

  @NonNull
  public final AppTextView tvTime;

  /**
   * The one plain TextView among the text fields; bind looks it up with that type, while the
   * others use AppTextView.
   */
  @NonNull
  public final TextView tvTno;

  @NonNull
  public final AppTextView tvTripStartTime;

  @NonNull
  public final AppTextView tvTripStartTimeSon;

  /**
   * Takes the already-found views in field order, with rootView and scrollRoot expected to be the
   * same ScrollView.
   */
  public LayoutTripEndDetailBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llCotactUs,
      @NonNull LinearLayout llInviteFriend, @NonNull LinearLayout llTripDetail,
      @NonNull LinearLayout publishLine, @NonNull RatingBarCustom ratingBarCs,
      @NonNull ScrollView scrollRoot, @NonNull AppTextView tvAppealPb, @NonNull AppTextView tvCal,
      @NonNull AppTextView tvCarbon, @NonNull AppTextView tvCharge, @NonNull AppTextView tvDistance,
      @NonNull LinearLayout tvParkingAppeal, @NonNull AppTextView tvParkingMsg,
      @NonNull AppTextView tvTime, @NonNull TextView tvTno, @NonNull AppTextView tvTripStartTime,
      @NonNull AppTextView tvTripStartTimeSon) {
    this.rootView = rootView;
    this.llCotactUs = llCotactUs;
    this.llInviteFriend = llInviteFriend;
    this.llTripDetail = llTripDetail;
    this.publishLine = publishLine;
    this.ratingBarCs = ratingBarCs;
    this.scrollRoot = scrollRoot;
    this.tvAppealPb = tvAppealPb;
    this.tvCal = tvCal;
    this.tvCarbon = tvCarbon;
    this.tvCharge = tvCharge;
    this.tvDistance = tvDistance;
    this.tvParkingAppeal = tvParkingAppeal;
    this.tvParkingMsg = tvParkingMsg;
    this.tvTime = tvTime;
    this.tvTno = tvTno;
    this.tvTripStartTime = tvTripStartTime;
    this.tvTripStartTimeSon = tvTripStartTimeSon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTripEndDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTripEndDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the inflated root; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.layout_trip_end_detail, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTripEndDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order below, and a null breaks out with id still set to the failing view,
    // so only the first missing one is reported.
    missingId: {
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

      // This cast does not change id. If the root is not a ScrollView it throws ClassCastException
      // rather than the missing-view error, and by then the first five lookups have already
      // passed.
      ScrollView scrollRoot = (ScrollView) rootView;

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

      id = R.id.tv_parking_appeal;
      // Looked up as a LinearLayout; a view of another type under this id fails with a
      // ClassCastException rather than the missing-view error.
      LinearLayout tvParkingAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingAppeal == null) {
        break missingId;
      }

      id = R.id.tv_parking_msg;
      AppTextView tvParkingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingMsg == null) {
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

      // rootView and scrollRoot both come from casting the same view, so the two fields are always
      // one object.
      return new LayoutTripEndDetailBinding((ScrollView) rootView, llCotactUs, llInviteFriend,
          llTripDetail, publishLine, ratingBarCs, scrollRoot, tvAppealPb, tvCal, tvCarbon, tvCharge,
          tvDistance, tvParkingAppeal, tvParkingMsg, tvTime, tvTno, tvTripStartTime,
          tvTripStartTimeSon);
    }
    // E.g. if tv_tno is absent, id is R.id.tv_tno here, and the message gives its resource name
    // instead of the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
