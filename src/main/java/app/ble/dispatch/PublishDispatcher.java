/*
 * Turns raw notification bytes into a Packet, updates the shared BikeState from the header flags,
 * acknowledges broadcasts and offers each packet to the registered listeners in order until one
 * claims it.
 */
package app.ble.dispatch;

import app.hex.ByteArrayUtils;
import app.codec.PayloadParser;
import packet.Packet;
import packet.PacketBody;
import receiver.BaseDispatcher;
import receiver.PacketListener;
import app.bike.BikeState;
import logging.LogBridge;
import bluetooth.BluetoothConnection;
import bluetooth.GattHandler;

import java.util.List;

public class PublishDispatcher extends BaseDispatcher {
    public BikeState session;

    public PublishDispatcher(BluetoothConnection connection, GattHandler gattHandler, BikeState session) {
        super(connection, gattHandler);
        this.session = session;
    }

    @Override
    public void onDataReceived(byte[] data) {
        LogBridge.log("ReceivedDispatcherPublish", ByteArrayUtils.toHex(data));

        Packet packet = new Packet(data);
        PayloadParser.parseFlags(session, packet.header().getFlags());

        // Only non-reply packets are filtered and acknowledged; replies go straight to the
        // listeners.
        if (!packet.header().isReply()) {
            if(packet.body().getCommandCode() == 0x09){
                // A 0x09 broadcast is kept only when its first parameter code, compared as a
                // signed byte, is -107; a packet without parameters reads as 0 and is dropped
                // without being acknowledged.
                if(firstCommandCode(packet) != -107){
                    LogBridge.log("ReceivedDispatcherPublish", "drop broad command");
                    return;
                }
            }

            getTracker().acknowledge(packet.header().getAck(), false);
        }

        for (PacketListener listener : getListeners()) {
            if (listener.handleBroadcast(packet)) {
                // stops at the first listener that handled the packet
                break;
            }
        }
    }

    public final byte firstCommandCode(Packet packet){
        List<PacketBody.PacketParam> params = packet.body().getParams();
        byte code = 0;
        if(params.size() != 0){
            code = params.get(0).code;
        }
        return  code;
    }
}
