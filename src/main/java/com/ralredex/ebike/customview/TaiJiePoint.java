/*
 * An integer x/y pair that can travel through a Parcel; the view in this package uses it as the
 * person's top-left position, applied as left and top margins in pixels.
 */
package com.ralredex.ebike.customview;

import android.os.Parcel;
import android.os.Parcelable;

public class TaiJiePoint implements Parcelable {
    public int x;
    public int y;

    public static final Creator<TaiJiePoint> CREATOR = new Creator<TaiJiePoint>() {
        @Override
        public TaiJiePoint createFromParcel(Parcel in) {
            return new TaiJiePoint(in);
        }

        @Override
        public TaiJiePoint[] newArray(int size) {
            return new TaiJiePoint[size];
        }
    };

    public TaiJiePoint() {
    }

    public TaiJiePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reads x then y, matching the write order in writeToParcel; changing one order without the
     * other swaps the coordinates after unparcelling.
     */
    public TaiJiePoint(Parcel in) {
        x = in.readInt();
        y = in.readInt();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
    }
}
