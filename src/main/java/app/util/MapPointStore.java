/*
 * Keeps a process-wide list of Point objects behind a singleton accessor. The list is a static
 * field, so it belongs to the class rather than the instance. addPoint and clear change it
 * directly, and getPoints returns that same live list rather than a copy. None of the methods
 * synchronize.
 */
package app.util;

import android.graphics.Point;

import java.util.ArrayList;

public class MapPointStore {
    private MapPointStore() {}

    private static class InstanceHolder {
        public final static MapPointStore instance = new MapPointStore();
        protected static MapPointStore getInstance() {
            return instance;
        }
    }

    public static MapPointStore getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ArrayList<Point> points=new ArrayList<>();

    public void addPoint(Point point) {
        points.add(point);
    }

    public void clear() {
        points.clear();
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

}
