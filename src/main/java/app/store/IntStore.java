/*
 * Holds one process-wide int, which is -1 until setValue is called; the nested holder creates the
 * single instance the first time getInstance is used.
 */
package app.store;

public class IntStore {
    private int value = -1;

    private IntStore() {
    }

    public static IntStore getInstance() {
        return IntStore.InstanceHolder.getInstance();
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    private static class InstanceHolder {
        public static final IntStore INSTANCE = new IntStore();

        public static IntStore getInstance() {
            return INSTANCE;
        }
    }
}
