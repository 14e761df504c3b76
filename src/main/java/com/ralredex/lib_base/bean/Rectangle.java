/*
 * Axis-aligned latitude/longitude bounding box normalised from any two corner points; the getters
 * and setters expose its four edges.
 */
package com.ralredex.lib_base.bean;

public class Rectangle {
    private double West = 0;
    private double North = 0;
    private double East = 0;
    private double South = 0;

    /**
     * The corners may come in any order. For example, (10, 20, 5, 30) gives West 20, East 30,
     * North 10 and South 5.
     */
    public Rectangle(double lat1, double lng1, double lat2, double lng2) {

        this.West = Math.min(lng1, lng2);
        this.North = Math.max(lat1, lat2);
        this.East = Math.max(lng1, lng2);
        this.South = Math.min(lat1, lat2);
    }

    public double getEast() {
        return East;
    }

    public double getNorth() {
        return North;
    }

    public double getSouth() {
        return South;
    }

    public double getWest() {
        return West;
    }

    /**
     * The setters assign the value as given and do not reorder, so a caller can leave West greater
     * than East.
     */
    public void setEast(double east) {
        East = east;
    }

    public void setNorth(double north) {
        North = north;
    }

    public void setSouth(double south) {
        South = south;
    }

    public void setWest(double west) {
        West = west;
    }
}
