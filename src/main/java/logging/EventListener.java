package logging;

/**
 * Receives each line LogBridge forwards.
 */
public interface EventListener {

    void onMessage(String message);
}
