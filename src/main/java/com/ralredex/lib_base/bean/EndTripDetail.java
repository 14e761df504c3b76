/*
 * Carries the summary of a finished trip as a mutable bean: route, times, distance, charges,
 * discounts, and device and lock flags. It implements Parcelable so an instance can be placed in a
 * Bundle or Intent. writeToParcel writes all 26 fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two lists
 * must always change together. Twenty-one fields are private with getters and setters; the last
 * five are public and also have accessors.
 */
package com.ralredex.lib_base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EndTripDetail implements Parcelable {
    private long id;//行程ID
    private String tno;//行程编号
    private String startLocation;//起点位置
    private String endLocation;//终点位置
    private int distance;//总距离
    private long startTime;//开始时间
    private long endTime;//结束时间

    /**
     * These three getters appear before the fields they return; Java allows that inside method
     * bodies, so the placement does not matter.
     */
    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getAmount() {
        return amount;
    }

    public double getPunishAmount() {
        return punishAmount;
    }

    private double discountAmount;//优惠金额
    private double amount;//总费用
    private double punishAmount;//罚款费用

    public int getDiscountType() {
        return discountType;
    }

    public int getDeviceGroup() {
        return deviceGroup;
    }

    /**
     * The price is kept as text, unlike the double amounts, and it travels through the parcel with
     * writeString and readString.
     */
    public String getPrice() {
        return price;
    }

    public int getPayType() {
        return payType;
    }

    public double getRedPacket() {
        return redPacket;
    }

    public double getCarbonSaving() {
        return carbonSaving;
    }

    public double getBurnCalories() {
        return burnCalories;
    }

    public int getDuration() {
        return duration;
    }

    public int getFinishType() {
        return finishType;
    }

    public int getChargeStrategy() {
        return chargeStrategy;
    }

    public int getEndTripTypeFlag() {
        return endTripTypeFlag;
    }

    private int discountType;//优惠类型
    private int deviceGroup;
    private String price;
    private int payType;//支付方式
    private double redPacket;//红包费用
    private double carbonSaving;//节省碳排放
    private double burnCalories;//燃烧的卡路里

    public int getChanceNum() {
        return chanceNum;
    }

    private int duration;//行程总时长
    private int finishType;//行程结束方式
    private int chargeStrategy;//计费策略
    private int endTripTypeFlag;//行程类型标识
    /**
     * These five fields are public, so callers can assign them directly or through the setters
     * below; both paths reach the same storage and are parcelled the same way.
     */
    public int deviceProp;
    public int chanceNum;
    public boolean hubLock;
    public int routeId;
    public double couponAmount;

    public int getRouteId() {
        return routeId;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public boolean isHubLock() {
        return hubLock;
    }

    public int getDeviceProp() {
        return deviceProp;
    }

    public long getId() {
        return id;
    }

    public String getTno() {
        return tno;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public int getDistance() {
        return distance;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTno(String tno) {
        this.tno = tno;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPunishAmount(double punishAmount) {
        this.punishAmount = punishAmount;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setDeviceGroup(int deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRedPacket(double redPacket) {
        this.redPacket = redPacket;
    }

    public void setCarbonSaving(double carbonSaving) {
        this.carbonSaving = carbonSaving;
    }

    public void setBurnCalories(double burnCalories) {
        this.burnCalories = burnCalories;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFinishType(int finishType) {
        this.finishType = finishType;
    }

    public void setChargeStrategy(int chargeStrategy) {
        this.chargeStrategy = chargeStrategy;
    }

    public void setEndTripTypeFlag(int endTripTypeFlag) {
        this.endTripTypeFlag = endTripTypeFlag;
    }

    public void setDeviceProp(int deviceProp) {
        this.deviceProp = deviceProp;
    }

    public void setChanceNum(int chanceNum) {
        this.chanceNum = chanceNum;
    }

    public void setHubLock(boolean hubLock) {
        this.hubLock = hubLock;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * Leaves every field at its Java default (0, 0.0, false or null) until the setters fill it in.
     */
    public EndTripDetail() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel stores no field names.
     * Swapping two reads of the same type, such as distance and duration (both int), silently
     * swaps their values. A type mismatch shifts every later field.
     */
    public EndTripDetail(Parcel source) {
        this.id = source.readLong();
        this.tno = source.readString();
        this.startLocation = source.readString();
        this.endLocation = source.readString();
        this.distance = source.readInt();
        this.startTime = source.readLong();
        this.endTime = source.readLong();
        this.discountAmount = source.readDouble();
        this.amount = source.readDouble();
        this.punishAmount = source.readDouble();
        this.discountType = source.readInt();
        this.deviceGroup = source.readInt();
        this.price = source.readString();
        this.payType = source.readInt();
        this.redPacket = source.readDouble();
        this.carbonSaving = source.readDouble();
        this.burnCalories = source.readDouble();
        this.duration = source.readInt();
        this.finishType = source.readInt();
        this.chargeStrategy = source.readInt();
        this.endTripTypeFlag = source.readInt();
        this.deviceProp = source.readInt();
        this.chanceNum = source.readInt();
        // hubLock travels as a single byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        this.hubLock = source.readByte() != 0;
        this.routeId = source.readInt();
        this.couponAmount = source.readDouble();
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value goes out through its getter, which just returns the field. The four String fields
     * may be null, since Parcel.writeString accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getTno());
        dest.writeString(getStartLocation());
        dest.writeString(getEndLocation());
        dest.writeInt(getDistance());
        dest.writeLong(getStartTime());
        dest.writeLong(getEndTime());
        dest.writeDouble(getDiscountAmount());
        dest.writeDouble(getAmount());
        dest.writeDouble(getPunishAmount());
        dest.writeInt(getDiscountType());
        dest.writeInt(getDeviceGroup());
        dest.writeString(getPrice());
        dest.writeInt(getPayType());
        dest.writeDouble(getRedPacket());
        dest.writeDouble(getCarbonSaving());
        dest.writeDouble(getBurnCalories());
        dest.writeInt(getDuration());
        dest.writeInt(getFinishType());
        dest.writeInt(getChargeStrategy());

        // The last six values end with routeId and couponAmount and must match the final six reads
        // in the Parcel constructor.
        dest.writeInt(getEndTripTypeFlag());
        dest.writeInt(getDeviceProp());
        dest.writeInt(getChanceNum());
        // Reads the field directly instead of calling isHubLock, which returns the same value.
        dest.writeByte((byte) (this.hubLock ? 1 : 0));
        dest.writeInt(getRouteId());
        dest.writeDouble(getCouponAmount());
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel.
     * newArray only allocates typed slots; size 3 gives three nulls.
     */
    public static final Parcelable.Creator<EndTripDetail> CREATOR = new Parcelable.Creator<EndTripDetail>() {
        @Override
        public EndTripDetail createFromParcel(Parcel source) {
            return new EndTripDetail(source);
        }

        @Override
        public EndTripDetail[] newArray(int size) {
            return new EndTripDetail[size];
        }
    };
}
