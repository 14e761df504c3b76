package model;

/**
 * A route leg's walking time as the directions service gives it: the display text and the value
 * in seconds.
 */
public class Duration {
    private final String text;
    private final int value;

    public Duration(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }
}
