/*
 * One shared instance of four public int counters, reached through getInstance; reset zeroes all
 * four.
 */
package app.state2;

public class StateHolder {

    public int firstCount;

    public int secondCount;

    public int thirdCount;

    public int fourthCount;

    public StateHolder() {

    }

    public void reset() {
        firstCount = 0;
        secondCount = 0;
        thirdCount = 0;
        fourthCount = 0;
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialised, which the JVM does once.
         */
        public static final StateHolder INSTANCE = new StateHolder();
        public static StateHolder getInstance() {
            return INSTANCE;
        }
    }

    public static StateHolder getInstance() {
        return InstanceHolder.getInstance();
    }
}
