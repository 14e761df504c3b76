/*
 * Joins a tag and a message with a newline and passes them to the static delegate. Nothing is sent
 * while no delegate is set.
 */
package logging;

public class LogBridge {

    public static EventListener delegate;

    public static void log(String t, String log) {
        // The field is read once, so a concurrent setDelegate(null) cannot slip in between the
        // check and the call.
        EventListener listener = delegate;
        if (listener != null) {
            listener.onMessage(t + "\n" + log);
        }
    }

    public static void setDelegate(EventListener delegate) {
        LogBridge.delegate = delegate;
    }
}
