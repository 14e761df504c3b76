package model;

/**
 * A route leg's distance as the directions service gives it: the display text and the value in
 * metres.
 */
public class Distance {
    private final String text;
    private final int value;

    public Distance(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
