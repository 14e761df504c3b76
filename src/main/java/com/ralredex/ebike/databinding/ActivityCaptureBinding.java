/*
 * Binds the capture layout to typed fields: two ImageViews, several LinearLayouts, a FrameLayout,
 * a ShadowLayout, a TitleView and two AppTextViews under a LinearLayout root. inflate passes the
 * tree to bind, which looks up twelve children in order and throws, naming the first missing id.
 * One field, llayoutContainer, is never looked up: bind supplies the root itself for it, so in a
 * binding built by bind it and rootView are the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.shadowview.ShadowLayout;

public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivScanDeviceTip;

  @NonNull
  public final ImageView light;

  @NonNull
  public final LinearLayout llBle;

  @NonNull
  public final LinearLayout llGallery;

  @NonNull
  public final LinearLayout llInputNumber;

  @NonNull
  public final LinearLayout llOpenFlash;

  @NonNull
  public final LinearLayout llTitleScan;

  /**
   * When the binding comes from bind, this is the same object as rootView, so a change made
   * through either reference affects one view.
   */
  @NonNull
  public final LinearLayout llayoutContainer;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final ShadowLayout slContactUs;

  @NonNull
  public final TitleView titleViewCap;

  @NonNull
  public final AppTextView tvContactUs;

  @NonNull
  public final AppTextView tvFlashMsg;

  /**
   * llayoutContainer is a separate argument even though bind passes the root for it, so a direct
   * caller may pass a different LinearLayout.
   */
  public ActivityCaptureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivScanDeviceTip, @NonNull ImageView light, @NonNull LinearLayout llBle,
      @NonNull LinearLayout llGallery, @NonNull LinearLayout llInputNumber,
      @NonNull LinearLayout llOpenFlash, @NonNull LinearLayout llTitleScan,
      @NonNull LinearLayout llayoutContainer, @NonNull FrameLayout rim,
      @NonNull ShadowLayout slContactUs, @NonNull TitleView titleViewCap,
      @NonNull AppTextView tvContactUs, @NonNull AppTextView tvFlashMsg) {
    this.rootView = rootView;
    this.ivScanDeviceTip = ivScanDeviceTip;
    this.light = light;
    this.llBle = llBle;
    this.llGallery = llGallery;
    this.llInputNumber = llInputNumber;
    this.llOpenFlash = llOpenFlash;
    this.llTitleScan = llTitleScan;
    this.llayoutContainer = llayoutContainer;
    this.rim = rim;
    this.slContactUs = slContactUs;
    this.titleViewCap = titleViewCap;
    this.tvContactUs = tvContactUs;
    this.tvFlashMsg = tvFlashMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand if asked; a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Example: if ll_ble and tv_flash_msg are both absent, the third lookup breaks first and the
    // message names ll_ble.
    missingId: {
      id = R.id.iv_scan_device_tip;
      ImageView ivScanDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (ivScanDeviceTip == null) {
        break missingId;
      }

      id = R.id.light;
      ImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.ll_ble;
      LinearLayout llBle = ViewBindings.findChildViewById(rootView, id);
      if (llBle == null) {
        break missingId;
      }

      id = R.id.ll_gallery;
      LinearLayout llGallery = ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.ll_input_number;
      LinearLayout llInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (llInputNumber == null) {
        break missingId;
      }

      id = R.id.ll_open_flash;
      LinearLayout llOpenFlash = ViewBindings.findChildViewById(rootView, id);
      if (llOpenFlash == null) {
        break missingId;
      }

      id = R.id.ll_title_scan;
      LinearLayout llTitleScan = ViewBindings.findChildViewById(rootView, id);
      if (llTitleScan == null) {
        break missingId;
      }

      // There is no lookup and no id update here: the root serves as this view, and
      // findChildViewById searches only below rootView, so a lookup by id would not find the root.
      // If the root is not a LinearLayout, this cast throws ClassCastException once the first
      // seven lookups have passed.
      LinearLayout llayoutContainer = (LinearLayout) rootView;

      // id still equals ll_title_scan at this point, but it is overwritten before any further
      // break, so error messages stay accurate.
      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      id = R.id.sl_contact_us;
      ShadowLayout slContactUs = ViewBindings.findChildViewById(rootView, id);
      if (slContactUs == null) {
        break missingId;
      }

      id = R.id.title_view_cap;
      TitleView titleViewCap = ViewBindings.findChildViewById(rootView, id);
      if (titleViewCap == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      AppTextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_flash_msg;
      AppTextView tvFlashMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashMsg == null) {
        break missingId;
      }

      // Reached after all twelve lookups succeed; the root argument and llayoutContainer are the
      // same object here.
      return new ActivityCaptureBinding((LinearLayout) rootView, ivScanDeviceTip, light, llBle,
          llGallery, llInputNumber, llOpenFlash, llTitleScan, llayoutContainer, rim, slContactUs,
          titleViewCap, tvContactUs, tvFlashMsg);
    }
    // A root that is not a LinearLayout never gets here once the first seven views are present,
    // because the earlier cast throws first; otherwise this reports the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
