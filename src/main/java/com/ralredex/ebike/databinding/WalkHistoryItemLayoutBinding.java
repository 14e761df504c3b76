/*
 * Binds one row of walk_history_item_layout: a LinearLayout root that holds a route frame, a
 * PathLineView2 and five AppTextViews. inflate creates the tree and passes it to bind. bind
 * resolves each child by id in turn and throws on the first one missing, naming it in the message.
 * The root is exposed twice, as rootView and as itemRoot, and both refer to the same object.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.PathLineView2;

public final class WalkHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRoute;

  /**
   * bind sets this by casting the root rather than searching its children, so it can never be
   * reported as missing.
   */
  @NonNull
  public final LinearLayout itemRoot;

  /**
   * Looked up by the id path_lint; if a view of another type has that id, the lookup in bind fails
   * with a cast error.
   */
  @NonNull
  public final PathLineView2 pathLint;

  @NonNull
  public final AppTextView tvDis;

  @NonNull
  public final AppTextView tvFlag;

  @NonNull
  public final AppTextView tvSpeed;

  @NonNull
  public final AppTextView tvStartTime;

  @NonNull
  public final AppTextView tvTime;

  /**
   * Stores the nine references without checks; when it is called from bind, rootView and itemRoot
   * are the same view.
   */
  public WalkHistoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRoute, @NonNull LinearLayout itemRoot,
      @NonNull PathLineView2 pathLint, @NonNull AppTextView tvDis, @NonNull AppTextView tvFlag,
      @NonNull AppTextView tvSpeed, @NonNull AppTextView tvStartTime, @NonNull AppTextView tvTime) {
    this.rootView = rootView;
    this.flRoute = flRoute;
    this.itemRoot = itemRoot;
    this.pathLint = pathLint;
    this.tvDis = tvDis;
    this.tvFlag = tvFlag;
    this.tvSpeed = tvSpeed;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the returned view is always the row's own root,
    // and the addView below does any attaching.
    View root = inflater.inflate(R.layout.walk_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkHistoryItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left on the view that was missing, for the
    // error built after it.
    missingId: {
      id = R.id.fl_route;
      FrameLayout flRoute = ViewBindings.findChildViewById(rootView, id);
      if (flRoute == null) {
        break missingId;
      }

      // Taken straight from the root instead of by lookup, so it has no null check and does not
      // change id; a root that is not a LinearLayout throws here, before the remaining lookups
      // run.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.path_lint;
      PathLineView2 pathLint = ViewBindings.findChildViewById(rootView, id);
      if (pathLint == null) {
        break missingId;
      }

      id = R.id.tv_dis;
      AppTextView tvDis = ViewBindings.findChildViewById(rootView, id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      AppTextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      AppTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      AppTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is cast a second time for the
      // rootView argument.
      return new WalkHistoryItemLayoutBinding((LinearLayout) rootView, flRoute, itemRoot, pathLint,
          tvDis, tvFlag, tvSpeed, tvStartTime, tvTime);
    }
    // id holds the first of the seven lookups that failed; for example, it is tv_speed when
    // fl_route, path_lint, tv_dis and tv_flag were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
