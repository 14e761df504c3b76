/*
 * Keeps one process-wide list of android Points behind a lazily created singleton. Callers add
 * points, clear them, and read the live list itself, not a copy, with no synchronization.
 */
package com.ralredex.lib_base.utils;

import android.graphics.Point;

import java.util.ArrayList;

public class PointManager {
    private PointManager() {}

    private static ArrayList<Point> points = new ArrayList<Point>();

    public static PointManager getInstance() {
        return PointManagerHolder.instance;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public static class PointManagerHolder {
        public static final PointManager instance = new PointManager();
    }

    public void addPoint(Point point) {
        points.add(point);
    }

    public void clearPoints()
    {
        points.clear();
    }
}
