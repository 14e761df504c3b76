/*
 * Scanner states, each carrying an integer code; allStates returns a fresh array on every call.
 */
package app.ble.state;

public enum BleState {
    STATE_IDLE(-1),
    STATE_SCANNING(1);


    private int code;

    BleState(int code){
        this.code = code;
    }

    public static BleState[] allStates() {
        return new BleState[]{STATE_IDLE, STATE_SCANNING};
    }

    public int getCode() {
        return code;
    }
}
