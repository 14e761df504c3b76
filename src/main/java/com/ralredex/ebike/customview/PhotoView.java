/*
 * Shows one photo with a delete button, inflated from layout_photo_view. setImageResource makes
 * the view visible and hands the URL to ImageLoader. By default, delete hides the whole view.
 * setDeleteOnClickListener replaces that handler, so afterwards the view stays visible unless the
 * new listener hides it.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import image.ImageLoader;

public class PhotoView extends LinearLayout {
	public ImageView photoView;
	public ImageView deleteButton;

	public Context   context;
	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	public final void initView(){
		View view = View.inflate(context, R.layout.layout_photo_view, null);
		photoView = view.findViewById(R.id.iv_photo);
		deleteButton = view.findViewById(R.id.iv_delete);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoView.this.setVisibility(GONE);
			}
		});
		addView(view);
	}

	public void setDeleteOnClickListener(View.OnClickListener listener){
		deleteButton.setOnClickListener(listener);
	}

	public void setImageResource(String url){
		// Visibility is set first, so a view hidden by delete shows again when it gets a new
		// image.
		setVisibility(VISIBLE);
		ImageLoader.getInstance().loadImage(context, photoView, url);
	}
}
