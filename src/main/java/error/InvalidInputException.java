/*
 * BLE exception with code 102 carrying a caller-supplied message.
 */
package error;

import com.ralredex.blelib.fastble.exception.BleException;

/**
 * 输入无效异常
 */
public class InvalidInputException extends BleException {
    public InvalidInputException(String m) {
        super(102, m);
    }
}
