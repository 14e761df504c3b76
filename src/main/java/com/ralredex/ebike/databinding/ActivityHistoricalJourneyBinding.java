/*
 * Binds the views of the journey history layout to typed, final fields: a RecyclerView, a
 * SmartRefreshLayout with a ClassicsHeader and a ClassicsFooter, two LinearLayout containers, a
 * TitleView and seven text views. inflate builds the tree and calls bind, which finds all fourteen
 * children by id and passes them with the root to the constructor. A single absent id aborts the
 * whole bind with a NullPointerException naming it.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ralredex.ebike.customview.TitleView;

public final class ActivityHistoricalJourneyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind fetches the RecyclerView like any other child and sets neither an adapter nor a layout
   * manager, so a caller must supply both before the list shows items.
   */
  @NonNull
  public final RecyclerView listViewHistory;

  @NonNull
  public final LinearLayout llHistoryHave;

  @NonNull
  public final LinearLayout llHistoryNo;

  @NonNull
  public final ClassicsFooter refreshFoot;

  @NonNull
  public final ClassicsHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TitleView title;

  @NonNull
  public final AppTextView tvCalories;

  /**
   * Unit labels are typed as plain TextView, while the value fields are AppTextView. Each lookup
   * result is cast to the declared type, so changing a view's class in the layout means changing
   * its field type here too, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvCaloriesUnit;

  @NonNull
  public final AppTextView tvCarbon;

  @NonNull
  public final TextView tvCarbonUnit;

  @NonNull
  public final AppTextView tvDataTip;

  @NonNull
  public final AppTextView tvDistanceHistory;

  @NonNull
  public final TextView tvDistanceUnit;

  /**
   * Stores the fifteen references without checking them; bind is the path that guarantees none is
   * null.
   */
  public ActivityHistoricalJourneyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listViewHistory, @NonNull LinearLayout llHistoryHave,
      @NonNull LinearLayout llHistoryNo, @NonNull ClassicsFooter refreshFoot,
      @NonNull ClassicsHeader refreshHead, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TitleView title, @NonNull AppTextView tvCalories, @NonNull TextView tvCaloriesUnit,
      @NonNull AppTextView tvCarbon, @NonNull TextView tvCarbonUnit,
      @NonNull AppTextView tvDataTip, @NonNull AppTextView tvDistanceHistory,
      @NonNull TextView tvDistanceUnit) {
    this.rootView = rootView;
    this.listViewHistory = listViewHistory;
    this.llHistoryHave = llHistoryHave;
    this.llHistoryNo = llHistoryNo;
    this.refreshFoot = refreshFoot;
    this.refreshHead = refreshHead;
    this.smartRefreshLayout = smartRefreshLayout;
    this.title = title;
    this.tvCalories = tvCalories;
    this.tvCaloriesUnit = tvCaloriesUnit;
    this.tvCarbon = tvCarbon;
    this.tvCarbonUnit = tvCarbonUnit;
    this.tvDataTip = tvDataTip;
    this.tvDistanceHistory = tvDistanceHistory;
    this.tvDistanceUnit = tvDistanceUnit;
  }

  /**
   * Returns the same LinearLayout that bind cast from its argument.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without layout params from a container; the caller adds it to a
   * hierarchy.
   */
  @NonNull
  public static ActivityHistoricalJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation and is joined by addView. Setting
   * attachToParent to true with a null parent fails at that call.
   */
  @NonNull
  public static ActivityHistoricalJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_historical_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails at the first id in its fixed lookup order that has no matching descendant. The cast of
   * rootView to LinearLayout at the end throws ClassCastException if the layout root is another
   * type.
   */
  @NonNull
  public static ActivityHistoricalJourneyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed check jump straight to the error path with id still
    // holding the failing lookup's id. Control never falls out of the block's end, because its
    // last statement returns.
    missingId: {
      id = R.id.list_view_history;
      RecyclerView listViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (listViewHistory == null) {
        break missingId;
      }

      id = R.id.ll_history_have;
      LinearLayout llHistoryHave = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryHave == null) {
        break missingId;
      }

      id = R.id.ll_history_no;
      LinearLayout llHistoryNo = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryNo == null) {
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

      id = R.id.title;
      TitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      AppTextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_calories_unit;
      TextView tvCaloriesUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesUnit == null) {
        break missingId;
      }

      id = R.id.tv_carbon;
      AppTextView tvCarbon = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbon == null) {
        break missingId;
      }

      id = R.id.tv_carbon_unit;
      TextView tvCarbonUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbonUnit == null) {
        break missingId;
      }

      id = R.id.tv_data_tip;
      AppTextView tvDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTip == null) {
        break missingId;
      }

      id = R.id.tv_distance_history;
      AppTextView tvDistanceHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceHistory == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      return new ActivityHistoricalJourneyBinding((LinearLayout) rootView, listViewHistory,
          llHistoryHave, llHistoryNo, refreshFoot, refreshHead, smartRefreshLayout, title,
          tvCalories, tvCaloriesUnit, tvCarbon, tvCarbonUnit, tvDataTip, tvDistanceHistory,
          tvDistanceUnit);
    }
    // If ll_history_no is absent, for example, the two earlier lookups pass, id holds
    // R.id.ll_history_no, and the message ends in ":id/ll_history_no".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
