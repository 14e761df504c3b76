/*
 * Owns one BLE connection's command pipeline: the constructor creates the BikeState it shares with
 * a PublishDispatcher, then registers itself both as that dispatcher's packet listener and as a
 * connection listener. Outgoing tasks pass through configurePacket, which wires them to the
 * connection, GATT handler, dispatcher and device, stamps a sequence number and queues them.
 * Incoming broadcasts reach handleBroadcast through the dispatcher and go to the device's handler.
 * setDevice should run before tasks are configured or broadcasts handled, since both use the
 * device; stop undoes the registrations.
 */
package app.ble.dispatch;

import app.codec.PacketFactory;
import packet.Packet;
import packet.PacketBody;
import receiver.BaseDispatcher;
import receiver.PacketListener;
import app.bike.BikeState;
import device.BleDevice;
import taskqueue.BleTask;
import taskqueue.TaskQueue;
import bluetooth.BluetoothConnection;
import bluetooth.GattHandler;
import callback.ConnectionListener;

import java.util.List;

public class ConnectionHandler implements PacketListener, ConnectionListener {
    public BaseDispatcher dispatcher;
    public TaskQueue queue;
    public BluetoothConnection context;
    public GattHandler callback;
    public BleDevice device;
    public BikeState session;
    public int sequence;

    public ConnectionHandler(BluetoothConnection connection, GattHandler callback) {
        this.context = connection;
        this.session = new BikeState();
        this.queue = new TaskQueue();
        // Starting at 0x80 means the first sequence handed out is 0x81.
        this.sequence = 0x80;
        this.callback = callback;
        this.dispatcher = new PublishDispatcher(connection, callback, session);
        this.dispatcher.addListener(this);
        this.context.getListeners().register(this);
    }

    public final int nextSequence() {
        // Sequence numbers cycle within 0x80 to 0xff: after 0xff the next value is 0x80 again.
        if (sequence >= 0xff) {
            sequence = 0x80;
        } else {
            sequence++;
        }
        return sequence;
    }

    /**
     * Configures the task with necessary dependencies and queues it for execution.
     * @param packet the task to configure and queue
     */
    public void configurePacket(BleTask packet) {
        packet.setConnection(context);
        packet.setGattHandler(callback);
        packet.setDispatcher(dispatcher);
        packet.setDevice(this.device);
        packet.setSequence(this.nextSequence());
        queue.enqueue(packet);
    }

    @Override
    public boolean handleBroadcast(Packet packet) {
        // Replies are left alone; returning false lets the dispatcher keep offering the packet to
        // later listeners.
        if (packet.header().isReply()) {
            return false;
        }
        if (0x04 == packet.body().getCommandCode()) {
            if (PacketFactory.hasCommand(packet, 0x85)) {
                List<PacketBody.PacketParam> params = packet.body().getParams();
                // Only the first 0x85 parameter is passed on, together with the packet's own
                // sequence number.
                for (PacketBody.PacketParam param : params) {
                    int key = param.code & 0xff;
                    Byte[] data = param.value;
                    if (key == 0x85) {
                        device.getHandler().handle(session, packet.header().getSequence(), data);
                        break;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProgress(int bytesReceived, int bytesSent) {
    }

    /**
     * Detaches from the dispatcher and stops the queue.
     */
    public void stop() {
        // Reverses the constructor's two registrations before releasing the dispatcher and
        // stopping the queue.
        dispatcher.removeListener(this);
        context.getListeners().unregister(this);
        dispatcher.release();
        queue.stop();
    }

    public void start() {
        // cancel all the tasks
        queue.cancelAll();
    }

    public BleDevice getDevice() {
        return device;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
        dispatcher.setAddress(device.getInfo().address);
        dispatcher.setName(device.getInfo().name);
        dispatcher.setType(device.getInfo().type);
    }

    public BikeState getSession() {
        return session;
    }

}
