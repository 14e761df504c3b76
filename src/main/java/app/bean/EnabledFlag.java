/*
 * Mutable holder of one boolean, readable by field or getEnabled.
 */
package app.bean;

public class EnabledFlag {
    public boolean enabled;
    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
