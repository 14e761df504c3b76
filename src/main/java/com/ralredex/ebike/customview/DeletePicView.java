/*
 * Shows one square photo thumbnail that works either as a deletable photo with a delete overlay or
 * as a tap-to-take-photo slot, chosen by the showDeleteIcon XML attribute. The constructor reads
 * attributes, inflates the layout, then sizes the image, in that order, because applyLayout uses
 * fields the first two steps set. Each listener setter does nothing in the mode it does not belong
 * to.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import image.ImageLoader;

public class DeletePicView extends LinearLayout {
    public Context context;
    public ImageView photoView;
    public FrameLayout deleteLayout;

    /**
     * Fixed at construction from XML, default false; the rest of this class only reads it.
     */
    public boolean showDeleteIcon;
    public int imageViewSize;
    public float defaultSize;

    public DeletePicView(@NonNull Context context) {
        this(context, null);
    }

    public DeletePicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeletePicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Computed before readAttributes because it is the fallback size there. The (int) cast
        // truncates the pixel value, so 97.5 px becomes 97.
        defaultSize = getResources().getDimension(R.dimen.dp_65);

        readAttributes(context, attrs);
        inflateViews();
        applyLayout();
    }

    /**
     * In take-photo mode this is a no-op. In delete mode the listener goes on the delete overlay
     * only, not on the whole view.
     */
    public void setOnClickDeleteListener(OnClickListener listener) {
        if (!showDeleteIcon) {
            return;
        }
        deleteLayout.setOnClickListener(listener);
    }

    /**
     * In take-photo mode the listener covers the whole view; in delete mode it is ignored.
     */
    public void setOnClickTakePhotoListener(OnClickListener listener) {
        if (showDeleteIcon) {
            return;
        }
        setOnClickListener(listener);
    }

    /**
     * An empty or null URL leaves whatever image is already shown.
     */
    public void loadPhoto(String photoUrl) {
        if(TextUtils.isEmpty(photoUrl)){
            return;
        }
        ImageLoader.getInstance().loadImage(context, photoView, photoUrl);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeletePicView);

        showDeleteIcon = typedArray.getBoolean(R.styleable.DeletePicView_showDeleteIcon, false);
        imageViewSize = typedArray.getDimensionPixelSize(R.styleable.DeletePicView_imageViewSize, (int) defaultSize);

        typedArray.recycle();
    }

    public final void applyLayout() {
        deleteLayout.setVisibility(showDeleteIcon ? VISIBLE : GONE);

        // The cast requires photoView's parent in delete_pic_view to be a FrameLayout. Width and
        // height both take imageViewSize, so the photo is always square.
        FrameLayout.LayoutParams pvParams = (FrameLayout.LayoutParams) photoView.getLayoutParams();
        pvParams.width = imageViewSize;
        pvParams.height = imageViewSize;
        photoView.setLayoutParams(pvParams);
    }

    public final void inflateViews() {
        View mView = View.inflate(context, R.layout.delete_pic_view, null);
        photoView = (ImageView) mView.findViewById(R.id.iv_photo);
        deleteLayout = (FrameLayout) mView.findViewById(R.id.fl_delete);

        addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
