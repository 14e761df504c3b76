/*
 * A command whose initBody logs a tag and fills cmdBody with a fixed four-byte CmdBody, while
 * toString prints the head, body, data and tail fields inherited from CmdBase.
 */
package lock.ble;

import app.util5.Logger;
import ble.data.CmdBody;

/**
 * 开锁
 */
public class UnlockCmd extends CmdBase {

    @Override
    public String toString() {
        return "UnlockCmd{" +
                "cmdHead=" + cmdHead +
                ", cmdBody=" + cmdBody +
                ", cmdData=" + cmdData +
                ", cmdTail=" + cmdTail +
                '}';
    }

    @Override
    public void initBody() {
        Logger.logTagged("UnlockCmd", "开锁---------CmdBody");
        cmdBody = new CmdBody((byte) 2, (byte) 1, (byte) 1, (byte) 2);
    }
}
