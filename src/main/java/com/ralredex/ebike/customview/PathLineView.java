/*
 * Draws a stroked polyline through the points held by the MapPointStore singleton, scaled by one
 * factor and shifted so the scaled bounding box starts at a small inset. The constructor must call
 * readAttributes before initDrawing, because fitPoints picks the scale from scaleType, maxWidth,
 * maxHeight and fraction. initDrawing sets up the paint and builds the path once. fitPoints leaves
 * the scaled bounds in minX, minY, maxX and maxY. initDrawing uses those bounds to shift each
 * point, and onMeasure uses them to size the view. onDraw only strokes the prebuilt path.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;

import app.util.Logger;
import app.util.MapPointStore;

import java.util.ArrayList;

public class PathLineView extends View {
	private static final String LOG_SHARE_LINE = "share_line";

	/**
	 * Chooses how fitPoints sets fraction: 1 fits the height to maxHeight, 3 fits both maxWidth
	 * and maxHeight, and any other value keeps the lineFraction attribute.
	 */
	public int scaleType;

	/**
	 * Read in pixels only when scaleType is 3; otherwise it stays 0.
	 */
	public int maxWidth;

	/**
	 * Read in pixels when scaleType is 1 or 3; in mode 1 a value of 0 turns the height limit off.
	 */
	public int maxHeight;

	public Paint  paint;
	public Path   path;
	// 缩放后的点坐标边界值
	public float  minX = 0;
	public float  minY = 0;
	public float  maxX = 0;
	public float  maxY = 0;
	// 缩放比例
	public float  fraction = 0.7f;

	public PathLineView(Context context) {
		this(context, null);
	}

	public PathLineView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PathLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
		initDrawing();
	}

	/**
	 * Returns at once on a null or empty list, leaving fraction and the bounds unchanged. In every
	 * mode the bounds are then recomputed from the scaled points, so afterwards maxX - minX and
	 * maxY - minY are the drawn width and height.
	 */
	public final void fitPoints(ArrayList<Point> points) {
		if (points == null || points.isEmpty()) {
			return;
		}
		Point point = points.get(0);
		if (scaleType == 1) {
			minX = point.x;
			minY = point.y;
			maxX = point.x;
			maxY = point.y;
			for (int i = 0; i < points.size(); i++) {
				Point point1 = points.get(i);
				minX = Math.min(minX, point1.x);
				minY = Math.min(minY, point1.y);
				maxX = Math.max(maxX, point1.x);
				maxY = Math.max(maxY, point1.y);
			}

			float h = maxY - minY;
			Logger.getInstance().log(LOG_SHARE_LINE, "计算高度 -----> " + h);
			Logger.getInstance().log(LOG_SHARE_LINE, "最大高度 -----> " + maxHeight);

			// This mode only shrinks: with h = 500 and maxHeight = 200, fraction is 200 / 500 =
			// 0.4 and the line ends up 200 pixels tall. A path that already fits, or a maxHeight
			// of 0, falls back to 0.7.
			if (maxHeight > 0 && h > maxHeight) {
				fraction = maxHeight / h;
			} else {
				fraction = 0.7f;
			}

			minX = point.x * fraction;
			minY = point.y * fraction;
			maxX = point.x * fraction;
			maxY = point.y * fraction;

			for (int i = 0; i < points.size(); i++) {
				Point point1 = points.get(i);
				minX = Math.min(minX, point1.x * fraction);
				minY = Math.min(minY, point1.y * fraction);
				maxX = Math.max(maxX, point1.x * fraction);
				maxY = Math.max(maxY, point1.y * fraction);
			}
		} else if (scaleType == 3) {
			// 循环遍历获取原始地图点的坐标边界值
			minX = point.x;
			minY = point.y;
			maxX = point.x;
			maxY = point.y;
			for (int i = 0; i < points.size(); i++) {
				Point point1 = points.get(i);
				minX = Math.min(minX, point1.x);
				minY = Math.min(minY, point1.y);
				maxX = Math.max(maxX, point1.x);
				maxY = Math.max(maxY, point1.y);
			}

			float h = maxY - minY;
			float w = maxX - minX;
			Logger.getInstance().log(LOG_SHARE_LINE, "计算原始高度 -----> " + h);
			Logger.getInstance().log(LOG_SHARE_LINE, "计算原始宽度 -----> " + w);
			Logger.getInstance().log(LOG_SHARE_LINE, "最大高度 -----> " + maxHeight);
			Logger.getInstance().log(LOG_SHARE_LINE, "最大宽度 -----> " + maxWidth);
			//步骤0  计算最佳缩放比例
			if (h > maxHeight) {
				if (w > maxWidth){
					// Both sides are over, so the tighter side decides: w = 400 and h = 200 in a
					// 200 by 200 box give w / h = 2, above 1, so fraction = 200 / 400 = 0.5 and
					// the result is 200 by 100.
					Logger.getInstance().log(LOG_SHARE_LINE, "宽高都超出指定范围 ----------->");
					//  1.1跟据图片原始宽高比 与 规定最大宽高比 的大小关系，取较小的缩放比例。
					if ((w / h) > (maxWidth * 1.0f / maxHeight)) {
						fraction = maxWidth / w;
						Logger.getInstance().log(LOG_SHARE_LINE, "图片比较宽 -----> " + "fraction=" + fraction);
					} else {
						fraction = maxHeight / h;
						Logger.getInstance().log(LOG_SHARE_LINE, "图片比较高 -----> " + "fraction=" + fraction);
					}
				}else {
					Logger.getInstance().log(LOG_SHARE_LINE, "只有高超出指定范围 ----------->");
					fraction = maxHeight / h;
					Logger.getInstance().log(LOG_SHARE_LINE, "图片高 -----> " + "fraction=" + fraction);
				}
			}else{
				if (w > maxWidth){
					Logger.getInstance().log(LOG_SHARE_LINE, "只有宽超出指定范围 ----------->");
					fraction = maxWidth / w;
					Logger.getInstance().log(LOG_SHARE_LINE, "图片宽 -----> " + "fraction=" + fraction);
				} else {
					// Neither side is over, so the path is enlarged until one side reaches its
					// limit: w = 50 and h = 100 in a 200 by 200 box give 0.5, not above 1, so
					// fraction = 200 / 100 = 2. If h is 0 and w is not, w / h is infinite and the
					// width branch runs. If both are 0 the ratio is NaN, the test fails, and the h
					// check below sets fraction to 1.
					Logger.getInstance().log(LOG_SHARE_LINE, "宽高都没有超出指定范围 ----------->");
					// 跟据图片原始宽高比 与 规定最大宽高比 的大小关系，放大到最大范围。
					if ((w / h) > (maxWidth * 1.0f / maxHeight)) {
						fraction = maxWidth / w;
						Logger.getInstance().log(LOG_SHARE_LINE, "图片比较宽 -----> " + "fraction=" + fraction);
					} else {
						if (h <= 0) {
							fraction = 1.0f;
						} else {
							fraction = maxHeight / h;
						}
						Logger.getInstance().log(LOG_SHARE_LINE, "图片比较高 -----> " + "fraction=" + fraction);
					}
				}
			}

			minX = point.x * fraction;
			minY = point.y * fraction;
			maxX = point.x * fraction;
			maxY = point.y * fraction;

			for (int i = 0; i < points.size(); i++) {
				Point point1 = points.get(i);
				minX = Math.min(minX, point1.x * fraction);
				minY = Math.min(minY, point1.y * fraction);
				maxX = Math.max(maxX, point1.x * fraction);
				maxY = Math.max(maxY, point1.y * fraction);
			}
		} else {
			// Uses the fraction read from lineFraction, which is 0.7 when the attribute is absent.
			minX = point.x * fraction;
			minY = point.y * fraction;
			maxX = point.x * fraction;
			maxY = point.y * fraction;

			for (int i = 0; i < points.size(); i++) {
				Point point1 = points.get(i);
				minX = Math.min(minX, point1.x * fraction);
				minY = Math.min(minY, point1.y * fraction);
				maxX = Math.max(maxX, point1.x * fraction);
				maxY = Math.max(maxY, point1.y * fraction);
			}
		}

	}

	public final void initDrawing(){
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
		paint.setStrokeWidth(getResources().getDimension(R.dimen.dp_3));
		paint.setStyle(Paint.Style.STROKE);
		paint.setShadowLayer(3, 0, 0, ContextCompat.getColor(getContext(), R.color.col_33000000));
		path = new Path();

		// The store's points are read when initDrawing runs, so the path shows them as they were
		// at that moment.
		ArrayList<Point> points = MapPointStore.getInstance().getPoints();
		if (!points.isEmpty()) {
			fitPoints(points);
			for (int i = 0; i < points.size(); i++) {
				Point point = points.get(i);
				if (i == 0) {
					// Subtracting minX and minY moves the scaled bounding box to the origin, and
					// adding dp_2 leaves a margin so the stroke is not cut at the left and top
					// edges. onMeasure adds dp_4 to the width and height so there is room on the
					// far sides too.
					path.moveTo(point.x * fraction - minX + getResources().getDimension(R.dimen.dp_2), point.y * fraction - minY + getResources().getDimension(R.dimen.dp_2));
				} else {
					path.lineTo(point.x * fraction - minX + getResources().getDimension(R.dimen.dp_2), point.y * fraction - minY + getResources().getDimension(R.dimen.dp_2));
				}
			}
		}

	}

	public final void readAttributes(Context context, AttributeSet attributeSet) {
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PathLineView);
		scaleType = typedArray.getInt(R.styleable.PathLineView_scaleTypeSx, 0);
		if (scaleType == 1) {
			maxHeight = typedArray.getDimensionPixelSize(R.styleable.PathLineView_lineMaxHeight, 0);
		} else if (scaleType == 3) {
			maxHeight = typedArray.getDimensionPixelSize(R.styleable.PathLineView_lineMaxHeight, 0);
			maxWidth = typedArray.getDimensionPixelSize(R.styleable.PathLineView_lineMaxWith, 0);
		} else {
			fraction = typedArray.getFloat(R.styleable.PathLineView_lineFraction, 0.7f);
		}
		typedArray.recycle();
	}

	@Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set the background color.
		canvas.drawColor(ContextCompat.getColor(getContext(), R.color.tra));
		canvas.drawPath(path, paint);
    }

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored: the size is the scaled bounding box plus dp_4, truncated
		// to whole pixels. With no points the bounds stay 0, so the view is just dp_4 square.
		int paddingWith = (int) getResources().getDimension(R.dimen.dp_4);
		int paddingHeight = (int) getResources().getDimension(R.dimen.dp_4);

		int with = (int) (maxX - minX) + paddingWith;
		int height = (int) (maxY - minY) + paddingHeight;

		Logger.getInstance().log(LOG_SHARE_LINE, "onMeasurewith -----> " + (maxX - minX));
		Logger.getInstance().log(LOG_SHARE_LINE, "onMeasureheight -----> " + (maxY - minY));

		setMeasuredDimension(with, height);
	}
}
