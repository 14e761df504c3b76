/*
 * One shared instance holds the session notes in plain fields. They are set one by one as the
 * session goes, read together by getBleInfo as a single JSON string, and put back to their
 * defaults by reset. Each method is synchronized on the instance, so getBleInfo never runs in the
 * middle of a setter or reset.
 */
package ble.scan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notes how the current Bluetooth lock session went (unlock mode, tokens, the last GATT error,
 * when it began), so that the unlock and lock reports to the server can carry it as bleInfo.
 */
public class BleModeManager {

    public static final BleModeManager instance = new BleModeManager();

    public static BleModeManager getInstance() {
        return instance;
    }

    /**
     * The ints and the tokens start at -1 and "-1", and gattStatus and startTime start at 0, the
     * same values reset restores.
     */
    public int mode = -1;
    public int unlockMode = -1;
    public String lockToken = "-1";
    public String unlockToken = "-1";
    public int gattStatus = 0;
    public long startTime = 0L;

    public synchronized void reset() {
        mode = -1;
        unlockMode = -1;
        lockToken = "-1";
        unlockToken = "-1";
        gattStatus = 0;
        startTime = 0L;
    }

    public synchronized void start() {
        startTime = System.currentTimeMillis();
    }

    public synchronized void onGattError(int status) {
        gattStatus = status;
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized void setUnlockMode(int unlockMode) {
        this.unlockMode = unlockMode;
    }

    public synchronized void setLockToken(String lockToken) {
        this.lockToken = lockToken;
    }

    public synchronized void setUnlockToken(String unlockToken) {
        this.unlockToken = unlockToken;
    }

    /**
     * put does not throw for these fixed names with int, long and String values, so the catch is
     * not reached. With defaults the result holds mode -1, unlockMode -1, lockToken "-1",
     * unlockToken "-1", gattStatus 0 and startTime 0, while a token set to null leaves its key
     * out.
     */
    public synchronized String getBleInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("mode", mode);
            info.put("unlockMode", unlockMode);
            info.put("lockToken", lockToken);
            info.put("unlockToken", unlockToken);
            info.put("gattStatus", gattStatus);
            info.put("startTime", startTime);
        } catch (JSONException ignored) {
        }
        return info.toString();
    }
}
