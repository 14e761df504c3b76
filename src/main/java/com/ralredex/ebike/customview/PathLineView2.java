/*
 * Draws a route as a stroked polyline with start and end marker images on top of it. initPaints
 * runs from every constructor; it sets up the route stroke and decodes both markers scaled to
 * dp_28 wide. initRoute2 turns a bean's screen points into a Path and marker positions, then
 * requests a redraw. onDraw paints nothing until initRoute2 has run once, because routePath starts
 * null.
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

import logutil.ErrorLogger;

public class PathLineView2 extends View {

    public float offsetX = 0;
    public float offsetY = 0;

    public double startLat = 0;
    public double startLng = 0;
    public double endLat = 0;
    public double endLng = 0;

    public LocationPoint startPoint = null;
    public LocationPoint endPoint = null;

    public Paint routePaint;
    public Paint startPaint;
    public Paint endPaint;
    public Path routePath;
    public Bitmap startBitmap;
    public Bitmap endBitmap;

    public PathLineView2(Context context) {
        this(context, null);
    }

    public PathLineView2(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PathLineView2(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Decodes in two passes. The first reads only the bounds with scaling off, so outWidth is the
     * raw pixel width. The second sets inDensity to that width and inTargetDensity to dstWidth,
     * which gives a scale of dstWidth / outWidth. For example, a 96 px wide image with dstWidth 84
     * is scaled by 0.875 and comes out 84 px wide, keeping its aspect ratio.
     */
    public final Bitmap loadEndPointBitmap(Resources res, int dstWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeResource(res, R.drawable.content_end_point, options);
        options.inJustDecodeBounds = false;
        options.inScaled = true;
        options.inDensity = options.outWidth;
        options.inTargetDensity = dstWidth;
        return BitmapFactory.decodeResource(res, R.drawable.content_end_point, options);
    }

    /**
     * Uses the same two-pass scaled decode as loadEndPointBitmap, for the start marker.
     */
    public final Bitmap loadStartPointBitmap(Resources res, int dstWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeResource(res, R.drawable.content_start_point, options);
        options.inJustDecodeBounds = false;
        options.inScaled = true;
        options.inDensity = options.outWidth;
        options.inTargetDensity = dstWidth;
        return BitmapFactory.decodeResource(res, R.drawable.content_start_point, options);
    }

    public final void initPaints() {
        startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        routePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        routePaint.setColor(ContextCompat.getColor(getContext(), R.color.col_1A9FFF));
        // getDimension returns pixels for the device density, so the stroke keeps the same
        // physical width across screens.
        routePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_3));
        routePaint.setStyle(Paint.Style.STROKE);

        // A blur radius of 3 with no x or y offset draws a soft shadow evenly around the line.
        routePaint.setShadowLayer(3,0,0, ContextCompat.getColor(getContext(), R.color.col_33000000));

        // The float pixel size is cut down to an int to serve as the target width.
        startBitmap = loadStartPointBitmap(getResources(), (int) getResources().getDimension(R.dimen.dp_28));
        endBitmap = loadEndPointBitmap(getResources(), (int) getResources().getDimension(R.dimen.dp_28));
    }

    /**
     * Takes the start and end markers and the screen points of the route; a null bean or fewer
     * than two points leaves no route line.
     */
    public void initRoute2(PathWrapBean pathBean) {
        startPoint = pathBean == null ? null : pathBean.getStartPoint();
        endPoint = pathBean == null ? null : pathBean.getEndPoint();
        // A fresh Path on each call drops the previous route, so calling again replaces the line
        // rather than extending it.
        routePath = new Path();
        List<LocationPoint> points = pathBean == null ? null : pathBean.getScreenPointList();
        if (points != null && points.size() >= 2) {
            for (int index = 0; index < points.size(); index++) {
                float x = (float) points.get(index).getX();
                float y = (float) points.get(index).getY();
                // The first point starts the path and every later point adds a straight segment to
                // it.
                if (index == 0) {
                    routePath.moveTo(x, y);
                } else {
                    routePath.lineTo(x, y);
                }
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ErrorLogger.log("initRoute","initRoute ----------->3");
        if (routePath != null && routePaint != null) {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.tra));
            canvas.drawPath(routePath, routePaint);
            if (startPoint != null) {
                // This reloads the marker only if the constructor's decode left the field null.
                if (startBitmap == null) {
                    startBitmap = loadStartPointBitmap(getResources(), (int) getResources().getDimension(R.dimen.dp_28));
                }
                // The point sets the bitmap's top-left corner, not its centre, so the image
                // extends below and to the right of the point.
                canvas.drawBitmap(startBitmap, (float) startPoint.getX(), (float) startPoint.getY(), startPaint);
            }
            if (endPoint != null) {
                if (endBitmap == null) {
                    endBitmap = loadEndPointBitmap(getResources(), (int) getResources().getDimension(R.dimen.dp_28));
                }
                canvas.drawBitmap(endBitmap, (float) endPoint.getX(), (float) endPoint.getY(), endPaint);
            }
        }
    }
}
