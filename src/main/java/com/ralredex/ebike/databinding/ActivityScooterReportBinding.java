/*
 * Inflates the scooter report layout and keeps typed references to its root LinearLayout and
 * eleven children found by id. inflate always hands the fresh root to bind, which looks each child
 * up in a fixed order. bind either builds an instance from the complete set or throws naming the
 * first missing id. The fields are final, so the references cannot be changed after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.PhotoView;
import com.ralredex.ebike.customview.TitleView;

/**
 * The class ActivityScooterReportBinding.
 */
public final class ActivityScooterReportBinding implements ViewBinding {
    /**
     * The root.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The commitButton.
     */
    @NonNull
    public final AppButton commitButton;

    /**
     * The contentEditText.
     */
    @NonNull
    public final EditText contentEditText;

    /**
     * The takePhotoIcon.
     */
    @NonNull
    public final ImageView takePhotoIcon;

    /**
     * The photoOne.
     */
    @NonNull
    public final PhotoView photoOne;

    /**
     * The photoThree.
     */
    @NonNull
    public final PhotoView photoThree;

    /**
     * The photoTwo.
     */
    @NonNull
    public final PhotoView photoTwo;

    /**
     * The recycleView.
     */
    @NonNull
    public final RecyclerView recycleView;

    /**
     * The title.
     */
    @NonNull
    public final TitleView title;

    /**
     * The inputNumberText.
     */
    @NonNull
    public final TextView inputNumberText;

    /**
     * The photoCountText.
     */
    @NonNull
    public final AppTextView photoCountText;

    /**
     * The remainCountText.
     */
    @NonNull
    public final TextView remainCountText;

    /**
     * Order is positional and easy to get wrong: the three PhotoViews come as photoOne,
     * photoThree, photoTwo. inputNumberText and remainCountText are both TextView, so a swap
     * compiles without complaint.
     */
    public ActivityScooterReportBinding(@NonNull LinearLayout rootView, @NonNull AppButton commitButton,
                                        @NonNull EditText contentEditText, @NonNull ImageView takePhotoIcon,
                                        @NonNull PhotoView photoOne, @NonNull PhotoView photoThree,
                                        @NonNull PhotoView photoTwo, @NonNull RecyclerView recycleView,
                                        @NonNull TitleView title, @NonNull TextView inputNumberText,
                                        @NonNull AppTextView photoCountText, @NonNull TextView remainCountText) {
        this.rootView = rootView;
        this.commitButton = commitButton;
        this.contentEditText = contentEditText;
        this.takePhotoIcon = takePhotoIcon;
        this.photoOne = photoOne;
        this.photoThree = photoThree;
        this.photoTwo = photoTwo;
        this.recycleView = recycleView;
        this.title = title;
        this.inputNumberText = inputNumberText;
        this.photoCountText = photoCountText;
        this.remainCountText = remainCountText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     *
     * @param inflater LayoutInflater
     * @return ActivityScooterReportBinding
     */
    @NonNull
    public static ActivityScooterReportBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent boolean
     * @return ActivityScooterReportBinding
     */
    @NonNull
    public static ActivityScooterReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent only provides LayoutParams; attachToRoot stays false so bind receives the
        // layout root, not the parent that an attaching inflate returns.
        View root = inflater.inflate(R.layout.activity_scooter_report, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 数据绑定
     * @param rootView 当前界面
     * @return ActivityScooterReportBinding
     */
    @NonNull
    public static ActivityScooterReportBinding bind(@NonNull View rootView) {
        // Holds the id of whichever lookup is running, so the error after a break identifies that
        // view.
        int id;
        // Any failed lookup breaks out here and skips the constructor; the return is reached only
        // when all eleven views exist.
        missingId:
        {
            // First miss wins. If photo_two and tv_remain_count are both absent, the exception
            // names photo_two because it is checked earlier.
            id = R.id.btn_commit;
            AppButton commitButton = ViewBindings.findChildViewById(rootView, id);
            if (commitButton == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
            if (contentEditText == null) {
                break missingId;
            }

            id = R.id.iv_take_photo;
            ImageView takePhotoIcon = ViewBindings.findChildViewById(rootView, id);
            if (takePhotoIcon == null) {
                break missingId;
            }

            id = R.id.photo_one;
            PhotoView photoOne = ViewBindings.findChildViewById(rootView, id);
            if (photoOne == null) {
                break missingId;
            }

            // photo_three is looked up before photo_two, matching the constructor's parameter
            // order; keep both in step if either changes.
            id = R.id.photo_three;
            PhotoView photoThree = ViewBindings.findChildViewById(rootView, id);
            if (photoThree == null) {
                break missingId;
            }

            id = R.id.photo_two;
            PhotoView photoTwo = ViewBindings.findChildViewById(rootView, id);
            if (photoTwo == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.title;
            TitleView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_input_number;
            // Declared as plain TextView, unlike photoCountText, so the layout element may be any
            // TextView subclass.
            TextView inputNumberText = ViewBindings.findChildViewById(rootView, id);
            if (inputNumberText == null) {
                break missingId;
            }

            id = R.id.tv_photo_count;
            AppTextView photoCountText = ViewBindings.findChildViewById(rootView, id);
            if (photoCountText == null) {
                break missingId;
            }

            id = R.id.tv_remain_count;
            TextView remainCountText = ViewBindings.findChildViewById(rootView, id);
            if (remainCountText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityScooterReportBinding((LinearLayout) rootView, commitButton, contentEditText,
                    takePhotoIcon, photoOne, photoThree, photoTwo, recycleView, title, inputNumberText,
                    photoCountText, remainCountText);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message, or throws Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
