/*
 * BLE exception with code 100 and a fixed timeout message.
 */
package error;

import com.ralredex.blelib.fastble.exception.BleException;

/**
 * 请求超时异常
 */
public class RequestTimeoutException extends BleException {
    public RequestTimeoutException() {
        super(100, "Timeout Exception Occurred!");
    }
}
