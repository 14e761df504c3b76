package ble.data;

/**
 * What the lock told about itself in its reply to the lock-info command: the reply as hex, its
 * model, the session token and the protocol version the reply shows.
 */
public class BleResponseData {

    public String rawHex;
    public byte[] token;
    public byte lockModel;
    public int protocolVersion;
    public boolean versionSupported;

    public String getRawHex() {
        return rawHex;
    }

    public void setRawHex(String rawHex) {
        this.rawHex = rawHex;
    }

    public byte[] getToken() {
        return token;
    }

    public void setToken(byte[] token) {
        this.token = token;
    }

    public byte getLockModel() {
        return lockModel;
    }

    public void setLockModel(byte lockModel) {
        this.lockModel = lockModel;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public boolean isVersionSupported() {
        return versionSupported;
    }

    public void setVersionSupported(boolean versionSupported) {
        this.versionSupported = versionSupported;
    }
}
