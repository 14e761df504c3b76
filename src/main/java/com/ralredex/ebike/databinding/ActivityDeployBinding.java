/*
 * Gives typed access to the views of the deploy layout. These include an EditText, three PhotoView
 * slots, several FrameLayout and LinearLayout sections, a CustomFrameLayout, an ImageButton and
 * two radio buttons with a group. inflate builds the view tree from that layout and passes it to
 * bind. bind looks up twenty-eight children by id in a fixed order and throws at the first one
 * that is absent; otherwise it passes them with the root to the constructor, which keeps each in a
 * final field. The root must be a LinearLayout and fills both rootView and llRoot, so those two
 * fields always refer to the same object.
 */
package com.ralredex.ebike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CustomFrameLayout;
import com.ralredex.ebike.customview.PhotoView;
import com.ralredex.ebike.customview.TitleView;

public final class ActivityDeployBinding implements ViewBinding {
    /**
     * The inflated root, cast from the view given to bind instead of being looked up by id;
     * getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppButton btnCommit;
    @NonNull
    public final ImageButton btnLocationDeploy;
    @NonNull
    public final EditText etContent;
    /**
     * Typed as CustomFrameLayout, so the element under fl_contain_map in the layout must be that
     * class or a subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final CustomFrameLayout flContainMap;
    @NonNull
    public final FrameLayout flQrScan;
    @NonNull
    public final FrameLayout flTime;
    @NonNull
    public final ImageView ivTakePhoto;
    @NonNull
    public final LinearLayout llMap;
    @NonNull
    public final LinearLayout llQr;
    /**
     * Holds the very same object as rootView, because bind passes its cast root for both
     * parameters. A change made through either field, such as visibility or added children, shows
     * through the other.
     */
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final LinearLayout llTime;
    @NonNull
    public final LinearLayout llTimeChange;
    @NonNull
    public final LinearLayout llTitleDeploy;
    @NonNull
    public final LinearLayout llTno;
    @NonNull
    public final PhotoView photoOne;
    /**
     * Fields follow the alphabetical order of their ids, so photoThree comes before photoTwo. bind
     * looks up photo_three into photoView2, and the constructor stores photoView2 here, so the
     * slots match even though the local variable numbers do not.
     */
    @NonNull
    public final PhotoView photoThree;
    @NonNull
    public final PhotoView photoTwo;
    /**
     * rbLeft and rbRight are each found by their own id; nothing in this class ties them to the
     * RadioGroup field below, so their grouping depends only on the layout.
     */
    @NonNull
    public final RadioButton rbLeft;
    @NonNull
    public final RadioButton rbRight;
    @NonNull
    public final RadioGroup rg;
    @NonNull
    public final TitleView title;
    /**
     * Typed as plain TextView, as is tvRemainCount, while the other labels are AppTextView.
     * Changing the widget class in the layout means changing this field type and the cast in bind
     * together.
     */
    @NonNull
    public final TextView tvAddressTpAppeal;
    @NonNull
    public final AppTextView tvDesContent;
    @NonNull
    public final AppTextView tvDesLocation;
    @NonNull
    public final AppTextView tvDesTime;
    @NonNull
    public final AppTextView tvInputNumber;
    @NonNull
    public final AppTextView tvPhotoCount;
    @NonNull
    public final TextView tvRemainCount;
    @NonNull
    public final AppTextView tvTime;

    /**
     * Thirty parameters, filled purely by position. Many share a type (eight LinearLayout, six
     * AppTextView, three PhotoView, two TextView), so swapping two of them here or in the call in
     * bind would compile and quietly bind views to the wrong fields.
     */
    public ActivityDeployBinding(@NonNull LinearLayout linearLayout, @NonNull AppButton appButton, @NonNull ImageButton imageButton, @NonNull EditText editText, @NonNull CustomFrameLayout customFrameLayout, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8, @NonNull PhotoView photoView, @NonNull PhotoView photoView2, @NonNull PhotoView photoView3, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioGroup radioGroup, @NonNull TitleView titleView, @NonNull TextView textView, @NonNull AppTextView appTextView, @NonNull AppTextView appTextView2, @NonNull AppTextView appTextView3, @NonNull AppTextView appTextView4, @NonNull AppTextView appTextView5, @NonNull TextView textView2, @NonNull AppTextView appTextView6) {
        this.rootView = linearLayout;
        this.btnCommit = appButton;
        this.btnLocationDeploy = imageButton;
        this.etContent = editText;
        this.flContainMap = customFrameLayout;
        this.flQrScan = frameLayout;
        this.flTime = frameLayout2;
        this.ivTakePhoto = imageView;
        this.llMap = linearLayout2;
        this.llQr = linearLayout3;
        this.llRoot = linearLayout4;
        this.llTime = linearLayout5;
        this.llTimeChange = linearLayout6;
        this.llTitleDeploy = linearLayout7;
        this.llTno = linearLayout8;
        this.photoOne = photoView;
        this.photoThree = photoView2;
        this.photoTwo = photoView3;
        this.rbLeft = radioButton;
        this.rbRight = radioButton2;
        this.rg = radioGroup;
        this.title = titleView;
        this.tvAddressTpAppeal = textView;
        this.tvDesContent = appTextView;
        this.tvDesLocation = appTextView2;
        this.tvDesTime = appTextView3;
        this.tvInputNumber = appTextView4;
        this.tvPhotoCount = appTextView5;
        this.tvRemainCount = textView2;
        this.tvTime = appTextView6;
    }

    /**
     * Requires a view whose root is a LinearLayout and whose children carry every id below.
     * Lookups run from btn_commit to tv_time, and each result is null-checked before the next one
     * starts. The return is reached only when all twenty-eight are non-null.
     */
    @NonNull
    public static ActivityDeployBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so a null result leaves the exception
        // after the chain naming exactly that view. With fl_time absent, for instance, the five
        // earlier lookups succeed and the message names fl_time.
        int id = R.id.btn_commit;
        AppButton appButton = (AppButton) ViewBindings.findChildViewById(view, id);
        if (appButton != null) {
            id = R.id.btn_location_deploy;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (imageButton != null) {
                id = R.id.et_content;
                EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
                if (editText != null) {
                    id = R.id.fl_contain_map;
                    CustomFrameLayout customFrameLayout = (CustomFrameLayout) ViewBindings.findChildViewById(view, id);
                    if (customFrameLayout != null) {
                        id = R.id.fl_qr_scan;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (frameLayout != null) {
                            id = R.id.fl_time;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (frameLayout2 != null) {
                                id = R.id.iv_take_photo;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView != null) {
                                    id = R.id.ll_map;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (linearLayout != null) {
                                        id = R.id.ll_qr;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout2 != null) {
                                            // The root is cast here, between the ll_qr and ll_time
                                            // lookups, and this one object later fills both
                                            // rootView and llRoot. A root that is not a
                                            // LinearLayout raises ClassCastException here, but
                                            // only once the nine lookups before it have succeeded;
                                            // otherwise the missing-view exception comes first.
                                            LinearLayout linearLayout3 = (LinearLayout) view;
                                            id = R.id.ll_time;
                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout4 != null) {
                                                id = R.id.ll_time_change;
                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout5 != null) {
                                                    id = R.id.ll_title_deploy;
                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout6 != null) {
                                                        id = R.id.ll_tno;
                                                        LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (linearLayout7 != null) {
                                                            id = R.id.photo_one;
                                                            PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(view, id);
                                                            if (photoView != null) {
                                                                id = R.id.photo_three;
                                                                PhotoView photoView2 = (PhotoView) ViewBindings.findChildViewById(view, id);
                                                                if (photoView2 != null) {
                                                                    id = R.id.photo_two;
                                                                    PhotoView photoView3 = (PhotoView) ViewBindings.findChildViewById(view, id);
                                                                    if (photoView3 != null) {
                                                                        id = R.id.rb_left;
                                                                        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, id);
                                                                        if (radioButton != null) {
                                                                            id = R.id.rb_right;
                                                                            RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(view, id);
                                                                            if (radioButton2 != null) {
                                                                                id = R.id.rg;
                                                                                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                                                                                if (radioGroup != null) {
                                                                                    id = R.id.title;
                                                                                    TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, id);
                                                                                    if (titleView != null) {
                                                                                        id = R.id.tv_address_tp_appeal;
                                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (textView != null) {
                                                                                            id = R.id.tv_des_content;
                                                                                            AppTextView appTextView = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (appTextView != null) {
                                                                                                id = R.id.tv_des_location;
                                                                                                AppTextView appTextView2 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (appTextView2 != null) {
                                                                                                    id = R.id.tv_des_time;
                                                                                                    AppTextView appTextView3 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (appTextView3 != null) {
                                                                                                        id = R.id.tv_input_number;
                                                                                                        AppTextView appTextView4 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (appTextView4 != null) {
                                                                                                            id = R.id.tv_photo_count;
                                                                                                            AppTextView appTextView5 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (appTextView5 != null) {
                                                                                                                id = R.id.tv_remain_count;
                                                                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (textView2 != null) {
                                                                                                                    id = R.id.tv_time;
                                                                                                                    AppTextView appTextView6 = (AppTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (appTextView6 != null) {
                                                                                                                        // linearLayout3 is passed twice, first as rootView
                                                                                                                        // and then in the llRoot slot. From ll_map onward
                                                                                                                        // the local names are one behind the constructor's
                                                                                                                        // parameter names. For example, local linearLayout4,
                                                                                                                        // found under ll_time, fills parameter linearLayout5
                                                                                                                        // and so field llTime.
                                                                                                                        return new ActivityDeployBinding(linearLayout3, appButton, imageButton, editText, customFrameLayout, frameLayout, frameLayout2, imageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, photoView, photoView2, photoView3, radioButton, radioButton2, radioGroup, titleView, textView, appTextView, appTextView2, appTextView3, appTextView4, appTextView5, textView2, appTextView6);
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
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the numeric id into its
        // full resource name, so the message identifies the missing view by name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not applied as LayoutParams
     * and the returned root is attached nowhere; the caller has to place it.
     */
    @NonNull
    public static ActivityDeployBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the root given to bind, which is the same object as llRoot.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * viewGroup may be null only when attachToParent is false, because the attach step below uses
     * it without a check.
     */
    @NonNull
    public static ActivityDeployBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. The parent is passed only so the
        // root's layout_ attributes become LayoutParams of the parent's kind; the attach itself
        // happens in the next step.
        View inflate = layoutInflater.inflate(R.layout.activity_deploy, viewGroup, false);
        if (attachToParent) {
            // The view is attached before bind runs, so if a required view is missing, the
            // exception is thrown with the view already added to viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
