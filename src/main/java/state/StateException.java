/*
 * Unchecked IllegalStateException subtype that carries only a message.
 */
package state;

public final class StateException extends IllegalStateException{
    public StateException(String message) {
        super(message);
    }
}
