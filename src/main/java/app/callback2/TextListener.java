/*
 * Receives text through onText and a completion signal through onDone.
 */
package app.callback2;

public interface TextListener {
    void onText(String text);

    void onDone();
}
