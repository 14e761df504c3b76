package app.callback2;

/**
 * Hears that an address field changed. The fields report it as onContentChanged or
 * onAddressChanged; a screen overrides whichever name it knows, and each hands on to the next.
 */
public interface AddressChangeListener {

    default void onContentChanged() {
        onAddressChanged();
    }

    default void onAddressChanged() {
        onInputChanged();
    }

    default void onInputChanged() {
    }
}
