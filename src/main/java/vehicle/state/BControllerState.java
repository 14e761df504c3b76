/*
 * Mutable holder for one B-type controller's readings: three eight-slot status arrays, total and
 * single mileage, humidity, two voltages, a charge count and movingEi, written through setters and
 * printed by toString. The status arrays start zeroed and have no setters. Their getters return
 * the live arrays, so a caller fills them in place, and anyone holding this object sees the
 * change. Getters exist only for charge count, the status arrays, total mileage and voltage; the
 * other fields are read directly as public fields.
 */
package vehicle.state;

import java.util.Arrays;

/**
 * B 型控制器状态。
 * <p>
 * 包含状态位、累计/单次里程、湿度、电压、充电次数等信息。
 */
public class BControllerState {
    /**
     * 状态位。
     */
    public int[] status2 = {0, 0, 0, 0, 0, 0, 0, 0},
            status3 = {0, 0, 0, 0, 0, 0, 0, 0},
            status4 = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * 累计里程。
     */
    public int totalMillage;
    /**
     * 当次里程。
     */
    public int singleMillage;
    /**
     * 湿度。
     */
    public int humidity;
    /**
     * 电压。
     */
    public int voltage;
    /**
     * 外部电压。
     */
    public int extVoltage;
    /**
     * 充电次数。
     */
    public int chargeCount;
    /**
     * Nothing here sets a unit or range for this value; it is only stored and printed.
     */
    public int movingEi;

    public int getChargeCount() {
        return chargeCount;
    }

    /**
     * 返回 status2 状态位。
     */
    public int[] getStatus2() {
        return status2;
    }

    /**
     * 返回 status3 状态位。
     */
    public int[] getStatus3() {
        return status3;
    }

    /**
     * 返回 status4 状态位。
     */
    public int[] getStatus4() {
        return status4;
    }

    public int getTotalMillage() {
        return totalMillage;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setChargeCount(int chargeCount) {
        this.chargeCount = chargeCount;
    }

    public void setExtVoltage(int extVoltage) {
        this.extVoltage = extVoltage;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setMovingEi(int movingEi) {
        this.movingEi = movingEi;
    }

    public void setSingleMillage(int singleMillage) {
        this.singleMillage = singleMillage;
    }

    public void setTotalMillage(int totalMillage) {
        this.totalMillage = totalMillage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every slot; a new object shows status2=[0, 0, 0, 0, 0, 0, 0, 0].
        return "BControllerState{" +
                "status2=" + Arrays.toString(status2) +
                ", status3=" + Arrays.toString(status3) +
                ", status4=" + Arrays.toString(status4) +
                ", totalMillage=" + totalMillage +
                ", singleMillage=" + singleMillage +
                ", humidity=" + humidity +
                ", voltage=" + voltage +
                ", extVoltage=" + extVoltage +
                ", chargeCount=" + chargeCount +
                ", movingEi=" + movingEi +
                '}';
    }
}
