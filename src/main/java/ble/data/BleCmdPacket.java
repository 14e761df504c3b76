package ble.data;

import java.util.ArrayList;

/**
 * One command ready to go to the lock: its command type and the frames it is written in.
 */
public class BleCmdPacket {

    public byte cmdType;
    public ArrayList<byte[]> frames = new ArrayList<>();

    public byte getCmdType() {
        return cmdType;
    }

    public void setCmdType(byte cmdType) {
        this.cmdType = cmdType;
    }

    public ArrayList<byte[]> getFrames() {
        return frames;
    }

    public void setFrames(ArrayList<byte[]> frames) {
        this.frames = frames;
    }
}
