/*
 * Holds one set of ride counters and flags that getInstance shares; reset puts count, items and
 * active back to zero, empty and false. The public constructor can also create separate instances.
 */
package app.ridestate;

import java.util.ArrayList;

public class RideState {

    public int count = 0;
    public ArrayList<Integer> items = new ArrayList<>();
    public boolean active;

    public RideState() {}

    public static RideState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void reset() {
        count = 0;
        items.clear();
        active = false;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // Holds the shared instance, created when the holder class is first loaded
    public static class InstanceHolder {
        public static final RideState INSTANCE = new RideState();
    }
}
