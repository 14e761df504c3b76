/*
 * A throwable that carries an integer result code with its message, read back through
 * getResultCode.
 */
package app.error;

public class ResultException extends Throwable {
    private int resultCode;

    public ResultException(String message, int resultCode) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
