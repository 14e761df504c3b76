/*
 * A plain event object that carries whether the network is connected, set at construction or
 * through its setter.
 */
package com.ralredex.ebike.event;

public class NetworkChangeEvent {

    public boolean connected;

    public NetworkChangeEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
