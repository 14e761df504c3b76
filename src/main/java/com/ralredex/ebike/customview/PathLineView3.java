/*
 * Draws a trip route whose points arrive already in screen coordinates inside a PathWrapBean, with
 * start and end icons placed at the route's start and end points. setRoute clears the previous
 * route, builds a new Path and requests a redraw. onDraw then strokes the path and draws each icon
 * whose point is set. The icons are decoded when the paints are created, and decoded again in
 * onDraw if a field is null.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.LocationPoint;
import com.ralredex.ebike.bean.data.walk.PathWrapBean;

import java.util.List;

import app.util5.Logger;

public class PathLineView3 extends View {

	public Paint startPaint;
	public Paint endPaint;
	public Paint routePaint;
	public Path  routePath;
	//开始点
	public LocationPoint startPoint = null;
	//结束点
	public LocationPoint endPoint = null;

	public Bitmap startIcon;
	public Bitmap endIcon;

	public PathLineView3(Context context) {
		this(context, null);
	}

	public PathLineView3(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PathLineView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

    /**
     * Decodes the end icon scaled to targetDensity pixels wide. A bounds-only pass reads the
     * unscaled width. Setting inDensity to that width and inTargetDensity to the target makes the
     * decoder scale by targetDensity / outWidth. So a 64 by 64 image with a target of 48 is scaled
     * by 0.75 to 48 by 48, keeping its aspect ratio.
     */
    public final Bitmap loadEndIcon(Resources resources, int targetDensity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeResource(resources, R.drawable.trip_route_end_icon, options);
        options.inJustDecodeBounds = false;
        options.inScaled = true;
        options.inDensity = options.outWidth;
        options.inTargetDensity = targetDensity;
        return BitmapFactory.decodeResource(resources, R.drawable.trip_route_end_icon, options);
    }

    /**
     * Same two-pass decoding as loadEndIcon, applied to the start icon.
     */
    public final Bitmap loadStartIcon(Resources resources, int targetDensity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeResource(resources, R.drawable.trip_route_start_icon, options);
        options.inJustDecodeBounds = false;
        options.inScaled = true;
        options.inDensity = options.outWidth;
        options.inTargetDensity = targetDensity;
        return BitmapFactory.decodeResource(resources, R.drawable.trip_route_start_icon, options);
    }

	public final void initPaints(){
		startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// 设置画笔
		routePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		routePaint.setColor(ContextCompat.getColor(getContext(), R.color.col_1A9FFF));
		routePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
		routePaint.setStyle(Paint.Style.STROKE);
		routePaint.setShadowLayer(3, 0, 0, ContextCompat.getColor(getContext(), R.color.col_33000000));

		//获取图标
		startIcon = loadStartIcon(getResources(), (int) getResources().getDimension(R.dimen.dp_16));
		// Both icons target dp_16 converted to pixels, so each comes out that many pixels wide.
		endIcon = loadEndIcon(getResources(), (int) getResources().getDimension(R.dimen.dp_16));

	}

	/**
	 * A null bean leaves no start or end point and an empty path, so only the background is drawn.
	 */
	public void setRoute(PathWrapBean pathBean){
		startPoint = null;
		endPoint = null;
		routePath = new Path();
		if(pathBean == null){
			invalidate();
			return;
		}
		startPoint = pathBean.getStartPoint();
		endPoint = pathBean.getEndPoint();
		List<LocationPoint> pointList = pathBean.getScreenPointList();
		// With fewer than two screen points the path stays empty, but the start and end points set
		// above are kept, so their icons are still drawn.
		if(pointList == null || pointList.isEmpty() || pointList.size() < 2){
			invalidate();
			return;
		}

		for(int index = 0; index < pointList.size(); index++){
			LocationPoint point = pointList.get(index);
			float x = (float) point.getX();
			float y = (float) point.getY();
			if(index == 0){
				routePath.moveTo(x,y);
			}else{
				routePath.lineTo(x, y);
			}
		}
		Logger.logTagged("initRoute","initRoute ----------->2");
		invalidate();
	}

	@Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		Logger.logTagged("initRoute","initRoute ----------->3");
		// Before the first setRoute call routePath is null and nothing is drawn, not even the
		// background.
		if(routePath == null || routePaint == null ){
			return;
		}
		// Set the background color.
		canvas.drawColor(ContextCompat.getColor(getContext(), R.color.tra));
		canvas.drawPath(routePath, routePaint);
		if(startPoint != null && startPoint != null){
			if(startIcon == null){
				startIcon = loadStartIcon(getResources(), (int) getResources().getDimension(R.dimen.dp_16));
			}
            // The bitmap's top-left corner, not its centre, is placed at the point's coordinates.
            canvas.drawBitmap(startIcon, (float) startPoint.getX(), (float) startPoint.getY(), startPaint);
		}
		if(endPoint != null && endPoint != null){
			if(endIcon == null){
				endIcon = loadEndIcon(getResources(),  (int) getResources().getDimension(R.dimen.dp_16));
			}
            canvas.drawBitmap(endIcon, (float) endPoint.getX(), (float) endPoint.getY(), endPaint);
		}
	}
}
