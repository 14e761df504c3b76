// Stand-in for the Huawei scan kit's WriterException (com.huawei.hms.hmsscankit): a code could not be built.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
