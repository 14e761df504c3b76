/*
 * Maps the views of the activity_parking_status layout to final fields for typed access. inflate
 * creates the tree and delegates to bind. bind looks up ten required children by id and throws a
 * NullPointerException naming the first absent one. Otherwise it builds the object with the cast
 * root as rootView. Every field is set once and stays bound to that tree.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityParkingStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as LinearLayout, as btnPark is. bind expects a LinearLayout under R.id.btn_appeal, and a
   * view of another class there makes it throw ClassCastException.
   */
  @NonNull
  public final LinearLayout btnAppeal;

  @NonNull
  public final LinearLayout btnPark;

  @NonNull
  public final LinearLayout llEnterId;

  @NonNull
  public final LinearLayout llFind;

  @NonNull
  public final LinearLayout llIllegalMsg;

  @NonNull
  public final LinearLayout llTemporaryParking;

  /**
   * bind only fetches this animation view. Starting or stopping the animation is left to the
   * caller.
   */
  @NonNull
  public final LottieAnimationView parkLottie;

  @NonNull
  public final RecyclerView recycleViewParking;

  /**
   * Found under R.id.title, the same id ActivityOverOrderBinding uses for its TitleView. Each
   * lookup searches only its own rootView, so the two do not clash.
   */
  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvIllegalCountdownTime;

  /**
   * Stores the views as given, without checks. bind is what ensures none of them is null.
   */
  public ActivityParkingStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAppeal, @NonNull LinearLayout btnPark,
      @NonNull LinearLayout llEnterId, @NonNull LinearLayout llFind,
      @NonNull LinearLayout llIllegalMsg, @NonNull LinearLayout llTemporaryParking,
      @NonNull LottieAnimationView parkLottie,
      @NonNull RecyclerView recycleViewParking, @NonNull TitleView title,
      @NonNull AppTextView tvIllegalCountdownTime) {
    this.rootView = rootView;
    this.btnAppeal = btnAppeal;
    this.btnPark = btnPark;
    this.llEnterId = llEnterId;
    this.llFind = llFind;
    this.llIllegalMsg = llIllegalMsg;
    this.llTemporaryParking = llTemporaryParking;
    this.parkLottie = parkLottie;
    this.recycleViewParking = recycleViewParking;
    this.title = title;
    this.tvIllegalCountdownTime = tvIllegalCountdownTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the tree is left unattached, and its root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand when attachToParent is true, so bind receives
    // this layout's root. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_parking_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break at any null check leaves it pointing at the
    // missing view.
    missingId: {
      id = R.id.btn_appeal;
      LinearLayout btnAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnAppeal == null) {
        break missingId;
      }

      id = R.id.btn_park;
      LinearLayout btnPark = ViewBindings.findChildViewById(rootView, id);
      if (btnPark == null) {
        break missingId;
      }

      id = R.id.ll_enter_id;
      LinearLayout llEnterId = ViewBindings.findChildViewById(rootView, id);
      if (llEnterId == null) {
        break missingId;
      }

      id = R.id.ll_find;
      LinearLayout llFind = ViewBindings.findChildViewById(rootView, id);
      if (llFind == null) {
        break missingId;
      }

      id = R.id.ll_illegal_msg;
      LinearLayout llIllegalMsg = ViewBindings.findChildViewById(rootView, id);
      if (llIllegalMsg == null) {
        break missingId;
      }

      id = R.id.ll_temporary_parking;
      LinearLayout llTemporaryParking = ViewBindings.findChildViewById(rootView, id);
      if (llTemporaryParking == null) {
        break missingId;
      }

      id = R.id.park_lottie;
      LottieAnimationView parkLottie = ViewBindings.findChildViewById(rootView, id);
      if (parkLottie == null) {
        break missingId;
      }

      id = R.id.recycle_view_parking;
      RecyclerView recycleViewParking = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewParking == null) {
        break missingId;
      }

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_illegal_countdown_time;
      AppTextView tvIllegalCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIllegalCountdownTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires a LinearLayout root, or it
      // throws ClassCastException.
      return new ActivityParkingStatusBinding((LinearLayout) rootView, btnAppeal, btnPark,
          llEnterId, llFind, llIllegalMsg, llTemporaryParking, parkLottie, recycleViewParking,
          title, tvIllegalCountdownTime);
    }
    // Example: if park_lottie is absent, six lookups succeed and the seventh breaks out. The
    // message then ends with the full resource name of R.id.park_lottie.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
