/*
 * Binds R.layout.activity_bicycle_report to typed references: a text field with two TextView
 * counters, a take-photo image, three PhotoView slots, fourteen BikeDeviceReportView items, a
 * commit button and a title bar. inflate and inflateAttach inflate the layout and pass its root to
 * bind. bind resolves the twenty-four children one after another and constructs the binding only
 * when every one is present. The root is cast to LinearLayout and returned by getRoot. All fields
 * are public final and stay fixed after construction.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.BikeDeviceReportView;
import com.ralredex.ebike.customview.PhotoView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityBicycleReportBinding implements ViewBinding {

    /**
     * Commit button, the AppButton found under R.id.btn_commit.
     */
    @NonNull
    public final AppButton btnCommit;

    /**
     * Plain EditText under R.id.et_content. Nothing in this class links its text to tvInputNumber
     * or tvRemainCount; any such link must be set up by the caller.
     */
    @NonNull
    public final EditText etContent;

    /**
     * ImageView found under R.id.iv_take_photo.
     */
    @NonNull
    public final ImageView ivTakePhoto;

    /**
     * photoOne, photoTwo and photoThree match photo_one, photo_two and photo_three by id, but bind
     * and the constructor handle them in the order one, three, two.
     */
    @NonNull
    public final PhotoView photoOne;

    @NonNull
    public final PhotoView photoThree;

    @NonNull
    public final PhotoView photoTwo;

    /**
     * First of fourteen BikeDeviceReportView fields. Each is bound to the report_ id of matching
     * name, for example reportFrontLight under R.id.report_front_light and reportPhoneHolder under
     * R.id.report_phone_holder.
     */
    @NonNull
    public final BikeDeviceReportView reportAdjust;

    @NonNull
    public final BikeDeviceReportView reportBasket;

    @NonNull
    public final BikeDeviceReportView reportBrakes;

    @NonNull
    public final BikeDeviceReportView reportChain;

    @NonNull
    public final BikeDeviceReportView reportFrontLight;

    @NonNull
    public final BikeDeviceReportView reportFrontWheel;

    @NonNull
    public final BikeDeviceReportView reportHandle;

    @NonNull
    public final BikeDeviceReportView reportKickstand;

    @NonNull
    public final BikeDeviceReportView reportLock;

    @NonNull
    public final BikeDeviceReportView reportPedal;

    @NonNull
    public final BikeDeviceReportView reportPhoneHolder;

    @NonNull
    public final BikeDeviceReportView reportQr;

    @NonNull
    public final BikeDeviceReportView reportRearWheel;

    @NonNull
    public final BikeDeviceReportView reportSeat;

    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns this same instance on every
     * call.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TitleView title;

    /**
     * tvInputNumber and tvRemainCount are plain TextViews, while tvPhotoCount is an AppTextView.
     * The casts in bind depend on the layout declaring these exact classes.
     */
    @NonNull
    public final TextView tvInputNumber;

    @NonNull
    public final AppTextView tvPhotoCount;

    @NonNull
    public final TextView tvRemainCount;

    /**
     * Arguments after the root follow bind's lookup order. First come the button, the text field
     * and the image. The photos follow in the order photo_one, photo_three, photo_two. Next are
     * the fourteen report views, from report_adjust to report_seat. The title and the three text
     * views come last. Many parameters share a type, so swapping two of them compiles but binds
     * the wrong view.
     */
    public ActivityBicycleReportBinding(@NonNull LinearLayout linearLayout, @NonNull AppButton appButton, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull PhotoView photoView, @NonNull PhotoView photoView2, @NonNull PhotoView photoView3, @NonNull BikeDeviceReportView bikeDeviceReportView, @NonNull BikeDeviceReportView bikeDeviceReportView2, @NonNull BikeDeviceReportView bikeDeviceReportView3, @NonNull BikeDeviceReportView bikeDeviceReportView4, @NonNull BikeDeviceReportView bikeDeviceReportView5, @NonNull BikeDeviceReportView bikeDeviceReportView6, @NonNull BikeDeviceReportView bikeDeviceReportView7, @NonNull BikeDeviceReportView bikeDeviceReportView8, @NonNull BikeDeviceReportView bikeDeviceReportView9, @NonNull BikeDeviceReportView bikeDeviceReportView10, @NonNull BikeDeviceReportView bikeDeviceReportView11, @NonNull BikeDeviceReportView bikeDeviceReportView12, @NonNull BikeDeviceReportView bikeDeviceReportView13, @NonNull BikeDeviceReportView bikeDeviceReportView14, @NonNull TitleView titleView, @NonNull TextView textView, @NonNull AppTextView appTextView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.btnCommit = appButton;
        this.etContent = editText;
        this.ivTakePhoto = imageView;
        this.photoOne = photoView;
        // photoView2 is the view bind found under R.id.photo_three, so it belongs in photoThree
        // even though it is the second photo argument.
        this.photoThree = photoView2;
        // photoView3 comes from R.id.photo_two, which is why photoTwo is assigned last of the
        // three.
        this.photoTwo = photoView3;
        // bikeDeviceReportView through bikeDeviceReportView14 follow the report_ ids in bind's
        // order: adjust, basket, brakes, chain, front_light, front_wheel, handle, kickstand, lock,
        // pedal, phone_holder, qr, rear_wheel, seat.
        this.reportAdjust = bikeDeviceReportView;
        this.reportBasket = bikeDeviceReportView2;
        this.reportBrakes = bikeDeviceReportView3;
        this.reportChain = bikeDeviceReportView4;
        this.reportFrontLight = bikeDeviceReportView5;
        this.reportFrontWheel = bikeDeviceReportView6;
        this.reportHandle = bikeDeviceReportView7;
        this.reportKickstand = bikeDeviceReportView8;
        this.reportLock = bikeDeviceReportView9;
        this.reportPedal = bikeDeviceReportView10;
        this.reportPhoneHolder = bikeDeviceReportView11;
        this.reportQr = bikeDeviceReportView12;
        this.reportRearWheel = bikeDeviceReportView13;
        this.reportSeat = bikeDeviceReportView14;
        this.title = titleView;
        this.tvInputNumber = textView;
        this.tvPhotoCount = appTextView;
        this.tvRemainCount = textView2;
    }

    @NonNull
    public static ActivityBicycleReportBinding bind(@NonNull View view) {
        // i is set before each lookup and left unchanged on failure, so the exception at the end
        // names the first id whose lookup returned null.
        int i = R.id.btn_commit;
        AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, i);
        if (appButton != null) {
            i = R.id.et_content;
            // A null result skips every deeper lookup and falls straight through to the throw. The
            // order of these checks therefore decides which id is reported when several are
            // missing.
            EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
            if (editText != null) {
                i = R.id.iv_take_photo;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.photo_one;
                    // The photo lookups run one, three, two, matching the constructor's parameter
                    // order.
                    PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(view, i);
                    if (photoView != null) {
                        i = R.id.photo_three;
                        PhotoView photoView2 = (PhotoView) ViewBindings.findChildViewById(view, i);
                        if (photoView2 != null) {
                            i = R.id.photo_two;
                            PhotoView photoView3 = (PhotoView) ViewBindings.findChildViewById(view, i);
                            if (photoView3 != null) {
                                i = R.id.report_adjust;
                                // The fourteen report lookups run in the same order as the
                                // constructor's report parameters. If report_lock and report_seat
                                // are both missing, the chain stops at report_lock, the ninth of
                                // them, and report_seat is never looked up.
                                BikeDeviceReportView bikeDeviceReportView = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                if (bikeDeviceReportView != null) {
                                    i = R.id.report_basket;
                                    BikeDeviceReportView bikeDeviceReportView2 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                    if (bikeDeviceReportView2 != null) {
                                        i = R.id.report_brakes;
                                        BikeDeviceReportView bikeDeviceReportView3 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                        if (bikeDeviceReportView3 != null) {
                                            i = R.id.report_chain;
                                            BikeDeviceReportView bikeDeviceReportView4 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                            if (bikeDeviceReportView4 != null) {
                                                i = R.id.report_front_light;
                                                BikeDeviceReportView bikeDeviceReportView5 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                if (bikeDeviceReportView5 != null) {
                                                    i = R.id.report_front_wheel;
                                                    BikeDeviceReportView bikeDeviceReportView6 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                    if (bikeDeviceReportView6 != null) {
                                                        i = R.id.report_handle;
                                                        BikeDeviceReportView bikeDeviceReportView7 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                        if (bikeDeviceReportView7 != null) {
                                                            i = R.id.report_kickstand;
                                                            BikeDeviceReportView bikeDeviceReportView8 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                            if (bikeDeviceReportView8 != null) {
                                                                i = R.id.report_lock;
                                                                BikeDeviceReportView bikeDeviceReportView9 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                                if (bikeDeviceReportView9 != null) {
                                                                    i = R.id.report_pedal;
                                                                    BikeDeviceReportView bikeDeviceReportView10 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                                    if (bikeDeviceReportView10 != null) {
                                                                        i = R.id.report_phone_holder;
                                                                        BikeDeviceReportView bikeDeviceReportView11 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                                        if (bikeDeviceReportView11 != null) {
                                                                            i = R.id.report_qr;
                                                                            BikeDeviceReportView bikeDeviceReportView12 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                                            if (bikeDeviceReportView12 != null) {
                                                                                i = R.id.report_rear_wheel;
                                                                                BikeDeviceReportView bikeDeviceReportView13 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                                                if (bikeDeviceReportView13 != null) {
                                                                                    i = R.id.report_seat;
                                                                                    BikeDeviceReportView bikeDeviceReportView14 = (BikeDeviceReportView) ViewBindings.findChildViewById(view, i);
                                                                                    if (bikeDeviceReportView14 != null) {
                                                                                        i = R.id.title;
                                                                                        // The title is checked only after all fourteen
                                                                                        // report views have been found.
                                                                                        TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, i);
                                                                                        if (titleView != null) {
                                                                                            i = R.id.tv_input_number;
                                                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (textView != null) {
                                                                                                i = R.id.tv_photo_count;
                                                                                                AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, i);
                                                                                                if (appTextView != null) {
                                                                                                    i = R.id.tv_remain_count;
                                                                                                    // This is the twenty-fourth and last child lookup.
                                                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (textView2 != null) {
                                                                                                        // Reached only when all twenty-four lookups returned
                                                                                                        // non-null views. The root is cast here, so a root
                                                                                                        // that is not a LinearLayout throws
                                                                                                        // ClassCastException even after every child was
                                                                                                        // found.
                                                                                                        return new ActivityBicycleReportBinding((LinearLayout) view, appButton, editText, imageView, photoView, photoView2, photoView3, bikeDeviceReportView, bikeDeviceReportView2, bikeDeviceReportView3, bikeDeviceReportView4, bikeDeviceReportView5, bikeDeviceReportView6, bikeDeviceReportView7, bikeDeviceReportView8, bikeDeviceReportView9, bikeDeviceReportView10, bikeDeviceReportView11, bikeDeviceReportView12, bikeDeviceReportView13, bikeDeviceReportView14, titleView, textView, appTextView, textView2);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The exception is unchecked and fires when the binding is created, so a layout missing
        // any of the twenty-four ids fails at once rather than when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityBicycleReportBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityBicycleReportBinding inflateAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so that inflation can build layout params, while attachToRoot stays
        // false and leaves adding the view to the branch below.
        View inflate = layoutInflater.inflate(R.layout.activity_bicycle_report, viewGroup, false);
        if (attachToParent) {
            // This dereferences viewGroup, so attachToParent true needs a non-null parent; inflate
            // always passes false with a null parent.
            viewGroup.addView(inflate);
        }
        // bind receives the inflated root in both cases, so attaching does not change which
        // children are resolved.
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root that bind received and the constructor stored.
        return this.rootView;
    }
}
