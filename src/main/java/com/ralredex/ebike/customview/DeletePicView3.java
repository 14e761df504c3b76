/*
 * Shows one report media thumbnail for a CdbReportMediaBean, with a video marker and an optional
 * delete button. The constructor reads the attributes, inflates the children, sizes the photo,
 * sets the delete button's visibility and then binds its click. The first two steps must come
 * first because the rest use their results. The showDeleteIcon attribute splits the view into two
 * exclusive modes. With deletion on, only a delete listener can be set. With it off, only a
 * whole-view click listener can be set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CdbReportMediaBean;

import app.clicks.ThrottledClickListener;
import image.ImageLoader;

public class DeletePicView3 extends LinearLayout {

    public Context context;
    public ImageView photoView;
    public ImageView videoFlagView;
    public FrameLayout deleteButton;
    public boolean deleteEnabled; //Turn on/off delete control
    public int imageSize;
    public float defaultSize;
    /**
     * Null until setMedia gets a non-null bean; delete taps are dropped while it is null.
     */
    public CdbReportMediaBean media;
    public OnDeleteListener deleteListener;

    public DeletePicView3(@NonNull Context context) {
        this(context, null);
    }

    public DeletePicView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeletePicView3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Fallback size used by readAttributes when imageViewSize is absent, so it must be set
        // first.
        defaultSize = getResources().getDimension(R.dimen.dp_72);
        readAttributes(context, attrs);
        initViews();
        applySizeAndVisibility();
        bindDeleteClick();
    }

    /**
     * Set media to show
     */
    public void setMedia(CdbReportMediaBean media) {
        // A null bean is ignored, so the previous media, marker and image remain.
        if (media == null) return;

        this.media = media;

        // The marker follows getTakeVideoFlag on every call, so reusing the view for a photo bean
        // hides a marker left by an earlier video bean.
        if (this.media.getTakeVideoFlag()) {
            videoFlagView.setVisibility(VISIBLE);
        } else {
            videoFlagView.setVisibility(GONE);
        }

        String photoPath = this.media.getPhotoPath();
        // With an empty photo path no load is started, so the previously shown image stays in
        // place.
        if (!TextUtils.isEmpty(photoPath)) {
            ImageLoader.getInstance().loadImage(context, photoView, photoPath);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeletePicView);
        // Unlike DeletePicView2, deletion defaults to off, and the attributes come from the
        // DeletePicView styleable.
        deleteEnabled = typedArray.getBoolean(R.styleable.DeletePicView_showDeleteIcon, false);
        imageSize = typedArray.getDimensionPixelSize(R.styleable.DeletePicView_imageViewSize, (int)defaultSize);
        typedArray.recycle();
    }

    public final void applySizeAndVisibility() {

        deleteButton.setVisibility(deleteEnabled ? VISIBLE : GONE);

        // The cast assumes the photo sits directly in a FrameLayout inside delete_pic_view_3; any
        // other parent type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoView.getLayoutParams();
        layoutParams.width = layoutParams.height = imageSize;

        photoView.setLayoutParams(layoutParams);
    }

    public final void bindDeleteClick() {
        deleteButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                notifyDelete(DeletePicView3.this);
            }
        });
    }

    public final void initViews() {
        View rootView = inflate(context, R.layout.delete_pic_view_3, null);
        photoView = rootView.findViewById(R.id.iv_photo);
        videoFlagView = rootView.findViewById(R.id.iv_video_flag);
        deleteButton = rootView.findViewById(R.id.fl_delete);

        addView(rootView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickDeleteListener(OnDeleteListener deleteListener) {
        // deleteEnabled is fixed in the constructor, so on a view without showDeleteIcon this call
        // has no effect and the listener is never stored.
        if (!deleteEnabled) return;
        this.deleteListener = deleteListener;
    }

    public void setOnClickTakePhotoVideoListener(OnClickListener listener) {
        // Counterpart of the delete listener: ignored when deletion is enabled, otherwise installs
        // the listener on this whole view.
        if (deleteEnabled) return;
        setOnClickListener(listener);
    }

    public interface OnDeleteListener {
        void onDelete(CdbReportMediaBean media);
    }

    public final void notifyDeleteListener() {
        // Both a media bean and a listener must be present; otherwise the tap is dropped without
        // any effect.
        if (media != null && deleteListener != null) {
            deleteListener.onDelete(media);
        }
    }

    public static void notifyDelete(DeletePicView3 self) {
        self.notifyDeleteListener();
    }
}
