/*
 * Mutable holder for one W206 report: total and single mileage, battery, external voltage, charge
 * count, a nine-slot error code array, controller state, controller temperature and movingEi.
 * Every field has a setter, but only battery has a getter; the rest are read as public fields.
 * toString prints all nine fields.
 */
package vehicle.state;

import java.util.Arrays;

/**
 * W206 状态。
 */
public class W206State {
    /**
     * 累计里程。
     */
    public int totalMileage;
    /**
     * 当次里程。
     */
    public int singleMileage;
    /**
     * 电量。
     */
    public int battery;
    /**
     * 外部电压。
     */
    public int extVoltage;
    /**
     * 充电次数。
     */
    public int chargeCount;
    /**
     * 错误码列表。
     */
    public int[] errorCode = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * 控制器状态。
     */
    public int ctrlState;
    public int movingEi;
    /**
     * 控制器温度。
     */
    public int controllerTemperature;

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setChargeCount(int chargeCount) {
        this.chargeCount = chargeCount;
    }

    public void setControllerTemperature(int controllerTemperature) {
        this.controllerTemperature = controllerTemperature;
    }

    public void setCtrlState(int ctrlState) {
        this.ctrlState = ctrlState;
    }

    /**
     * Stores the given array reference, so its length can differ from the nine-slot default, and a
     * null argument makes toString print errorCode=null.
     */
    public void setErrorCode(int[] errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtVoltage(int extVoltage) {
        this.extVoltage = extVoltage;
    }

    public void setMovingEi(int movingEi) {
        this.movingEi = movingEi;
    }

    public void setSingleMileage(int singleMileage) {
        this.singleMileage = singleMileage;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    @Override
    public String toString() {
        // For a new object the error part prints as errorCode=[0, 0, 0, 0, 0, 0, 0, 0, 0].
        return "W206State{" +
                "totalMileage=" + totalMileage +
                ", singleMileage=" + singleMileage +
                ", battery=" + battery +
                ", extVoltage=" + extVoltage +
                ", chargeCount=" + chargeCount +
                ", errorCode=" + Arrays.toString(errorCode) +
                ", ctrlState=" + ctrlState +
                ", movingEi=" + movingEi +
                ", controllerTemperature=" + controllerTemperature +
                '}';
    }
}
