/*
 * Shows one report photo with an optional delete control and a caption, and passes photo and
 * delete taps to a PicActionListener. The constructor reads the XML attributes, inflates and wires
 * the child views, then applies size, caption and the hidden delete button, in that order, because
 * each step uses values the previous one set. setPicPath loads an image and reveals the delete
 * control. A delete tap swaps in a failure image and empties the path, after which a photo tap
 * counts as having no picture and calls onDeleteRequested.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import app.clicks.ThrottledClickListener;
import image.ImageLoader;

public class DeletePicView2 extends LinearLayout {

    public Context context;
    public ImageView photoView;
    public FrameLayout deleteButton;
    public TextView iconDescView;
    /**
     * Read from the deleteFeature attribute (default true); it only decides whether setPicPath
     * reveals the delete button, which starts hidden either way.
     */
    public boolean deleteEnabled; //Turn on/off delete control
    public int imageSize;
    public float defaultSize;
    /**
     * Read at tap time by both click listeners; null until setPicPath gets a non-empty path, and
     * set to an empty string after a reported delete.
     */
    public String picPath;
    public String iconDesc;
    public PicActionListener picListener;

    public DeletePicView2(@NonNull Context context) {
        this(context, null);
    }

    public DeletePicView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeletePicView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must be set before readAttributes, which uses it as the fallback when imageViewSize2 is
        // absent; the int cast there drops any fractional pixels.
        defaultSize = getResources().getDimension(R.dimen.dp_65);
        readAttributes(context, attrs);
        initViews();
        applyViewSettings();
    }

    /**
     * Set photo path
     */
    public void setPicPath(String path) {

        // Null or empty paths are ignored, leaving the previous image, path and delete-button
        // state as they were.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        picPath = path;

        ImageLoader.getInstance().loadImage(context, photoView, picPath);

        // The delete button is only ever revealed here; applyViewSettings hides it at construction
        // and applyReportFailure hides it again.
        deleteButton.setVisibility(deleteEnabled ? VISIBLE : GONE);

    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeletePicView2);
        deleteEnabled = typedArray.getBoolean(R.styleable.DeletePicView2_deleteFeature, true);
        imageSize = typedArray.getDimensionPixelSize(R.styleable.DeletePicView2_imageViewSize2, (int)defaultSize);
        iconDesc = typedArray.getString(R.styleable.DeletePicView2_iconDes);
        typedArray.recycle();
    }

    public final void applyViewSettings() {

        deleteButton.setVisibility(GONE);

        // The cast to LinearLayout.LayoutParams assumes the photo's parent in delete_pic_view_2 is
        // a LinearLayout; any other parent type throws ClassCastException here.
        LayoutParams layoutParams = (LayoutParams) photoView.getLayoutParams();
        layoutParams.width = layoutParams.height = imageSize;

        photoView.setLayoutParams(layoutParams);

        // A missing or empty caption shows a dash instead.
        iconDescView.setText(TextUtils.isEmpty(iconDesc) ? "-" : iconDesc);
    }

    public final void bindClickListeners() {
        // The photo listener passes 1500L to ThrottledClickListener, while the delete listener
        // uses the no-argument form. Both fetch picPath when tapped, not when bound, so a path set
        // after construction is seen.
        photoView.setOnClickListener(new ThrottledClickListener(1500L) {
            @Override
            public void onThrottledClick() {
                handlePhotoClick(DeletePicView2.this, getPicPath(DeletePicView2.this));
            }
        });

        deleteButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                handleDeleteClick(DeletePicView2.this, getPicPath(DeletePicView2.this));
            }
        });
    }

    public final void initViews() {
        View rootView = inflate(context, R.layout.delete_pic_view_2, null);
        photoView = rootView.findViewById(R.id.iv_photo);
        deleteButton = rootView.findViewById(R.id.fl_delete);
        iconDescView = rootView.findViewById(R.id.tv_icon_des);

        bindClickListeners();

        addView(rootView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnclickPicListener(PicActionListener listener) {
        picListener = listener;
    }

    public interface PicActionListener {
        void onPicReported(String path);
        void onDeleteRequested();
    }

    /**
     * Acts only when the path is null or empty, so a tap on a loaded photo does nothing, and
     * nothing happens without a listener.
     */
    public final void notifyEmptyPic(String str) {
        if (TextUtils.isEmpty(str)) {
            if (picListener != null) {
                picListener.onDeleteRequested();
            }
        }
    }

    /**
     * Hides the delete button even when nothing else happens. Example: a non-empty path with a
     * listener set is passed to onPicReported, failure_report_camera is shown and picPath is
     * emptied. Without a listener, only the button hides and the path stays.
     */
    public final void applyReportFailure(String str) {
        deleteButton.setVisibility(GONE);
        if (!TextUtils.isEmpty(str)) {
            if (picListener != null) {
                picListener.onPicReported(str);
                photoView.setImageResource(R.drawable.failure_report_camera);
                picPath = "";
            }
        }
    }

    /**
     * Static bridges the anonymous click listeners call to reach this view's path and handlers.
     */
    public static String getPicPath(DeletePicView2 self) {
        return self.picPath;
    }

    public static void handlePhotoClick(DeletePicView2 self, String path) {
        self.notifyEmptyPic(path);
    }

    public static void handleDeleteClick(DeletePicView2 self, String path) {
        self.applyReportFailure(path);
    }
}
