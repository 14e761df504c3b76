/*
 * Carries a hub-lock flag and an age through Android Parcels for passing between components; the
 * parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.ralredex.ebike.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TextUD implements Parcelable {
    private boolean hubLock;
    private int age;


    public TextUD(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel emits only 1 or 0 and then the int, so
        // reordering either side shifts the int.
        hubLock = in.readByte() != 0;
        age = in.readInt();
    }

    public static final Creator<TextUD> CREATOR = new Creator<TextUD>() {
        @Override
        public TextUD createFromParcel(Parcel in) {
            return new TextUD(in);
        }

        @Override
        public TextUD[] newArray(int size) {
            return new TextUD[size];
        }
    };

    public void setHubLock(boolean hubLock) {
        this.hubLock = hubLock;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public boolean isHubLock() {
        return hubLock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hubLock ? 1 : 0));
        dest.writeInt(age);
    }
}
