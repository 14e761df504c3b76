/*
 * Holds a fixed integer state given at construction plus a mutable enabled flag that starts false.
 */
package app.ble.state;

public class StateHolder {

    public boolean enabled;
    public int state;

    public StateHolder(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
