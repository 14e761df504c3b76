/*
 * Wraps common Glide image loads behind one lazily created instance: plain URL loads, loads that
 * report to a GlideCallBack, rounded-corner and circular crops, and PictureDrawable loads. Each
 * method builds one request and starts it into the given ImageView, and no state is kept between
 * calls. Some requests go through Glide and some through the generated GlideApp, which exposes the
 * app's GlideOptions. Loads bound to the application context follow the app's lifecycle instead of
 * the calling screen's.
 */
package com.ralredex.ebike.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.GlideRoundTransform;
import com.ralredex.ebike.glide.CenterCropRoundCornerTransform;
import com.ralredex.ebike.glide.GlideApp;
import com.ralredex.ebike.glide.GlideCallBack;
import com.ralredex.ebike.glide.GlideOptions;
import com.ralredex.ebike.utils.L;

public class ImagerCacheUtils {
	
	private static class InstanceHolder {
			public static final ImagerCacheUtils instance = new ImagerCacheUtils();

			public static ImagerCacheUtils getInstance() {
				return instance;
			}
	}
	
	public static ImagerCacheUtils getDefault() {
		return ImagerCacheUtils.InstanceHolder.getInstance();
	}

	/**
	 * 图片路径加载
	 * @param context
	 * @param imageView
	 * @param url
	 */
	public  void imageLoad(Context context, ImageView imageView, String url) {
		if (context == null) {
			return;
		}

		// The application context ties this request to the app's lifecycle, so it is not cancelled
		// when the calling screen stops.
		Glide.with(context.getApplicationContext())
			.load(url)
			.into(imageView);
	}

	/**
	 * 图片路径加载带回调
	 * @param context
	 * @param imageView
	 * @param url
	 */
	public  void imageLoadWithCallBack(Context context, ImageView imageView, String url, final GlideCallBack callBack) {
		if (context == null) {
			return;
		}

		Glide.with(context.getApplicationContext())
				.load(url)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						L.e("pic","------------------onException");
						if(callBack != null){
							callBack.onLoadFailed(e);
						}
						// Returning false lets Glide still run its usual failure handling on the
						// target after the callback.
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						if(callBack != null){
							callBack.onResourceReady(resource);
						}
						L.e("pic","------------------onResourceReady");
						// Returning false lets Glide set the drawable on the ImageView itself, so
						// the callback only observes the result.
						return false;
					}
				})
				.into(imageView);
	}
	
	/**
	 * 圆角，矩形框
	 * @param context
	 * @param imageView
	 * @param url
	 */
	public  void roundCornerImageLoad(Context context, ImageView imageView, String url) {
		if (context == null) {
			return;
		}
		// Uses the given context, so the load follows that screen's lifecycle. CenterCrop runs
		// before the corner rounding, so the corners are cut on the cropped image; ALL keeps both
		// the source and the transformed result on disk, and dontAnimate removes the fade-in.
		Glide.with(context)
			.load(url)
			.transform(new CenterCrop(),new GlideRoundTransform(context))
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.dontAnimate()
			.into(imageView);
	}
	
	/**
	 * user图片加载
	 * @param context
	 * @param imageView
	 * @param url
	 */
	public  void setCirclePicture(Context context, ImageView imageView, String url) {
		// RESOURCE keeps only the circle-cropped result on disk, and the placeholder shows until
		// the image arrives.
		GlideApp.with(context)
			.load(url)
			.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
			.placeholder(R.drawable.ms_head_icon_boy)
			.transform(new CircleCrop())
			.into(imageView);
	}

	/**
	 * 圆图加载
	 * @param context
	 * @param imageView
	 * @param url
	 */
	public void setPicture(Context context, ImageView imageView, String url, final int dp, @DrawableRes int errorReSrc) {
		if(imageView == null) {
			return;
		}

		// dp is handed to the round-corner transform as given, AUTOMATIC lets Glide choose disk
		// caching for the source, and errorReSrc replaces the loading placeholder when the load
		// fails.
		GlideOptions requestOptions = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(dp));

		GlideApp.with(context)
				.load(url)
				.apply(requestOptions)
				.placeholder(R.drawable.loading)  //占位图建议添加
				.diskCacheStrategy( DiskCacheStrategy.AUTOMATIC)
				.error(errorReSrc)
				.into(imageView);
	}

	public  void svgLoadWithCallBack(Context context, ImageView imageView, String url, final GlideCallBack callBack) {
		if (context == null) {
			return;
		}
		// as(PictureDrawable.class) comes first on the request manager, so the listener and the
		// target are typed for PictureDrawable; the cross-fade runs when the drawable is ready.
		GlideApp.with(context.getApplicationContext())
				.as(PictureDrawable.class)
				.transition(DrawableTransitionOptions.withCrossFade())
				.listener(new RequestListener<PictureDrawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
						L.e("pic","------------------onException:"+e.getMessage());
						if(callBack != null){
							callBack.onLoadFailed(e);
						}
						// Returning false in both callbacks leaves Glide's default handling of the
						// target unchanged.
						return false;
					}

					@Override
					public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
						L.e("pic","------------------onResourceReady");
						if(callBack != null){
							callBack.onResourceReady(resource);
						}
						return false;
					}
				})
				.load(url)
				.into(imageView);
	}


}
