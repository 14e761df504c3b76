/*
 * A process-wide singleton broadcast receiver that passes Bluetooth-related intents to a chain of
 * ActionHandler objects and keeps BleMessage objects grouped by type for them to read. Messages
 * sent through postMessage go through a main-looper Handler, so they are stored on the main
 * thread. Handlers read stored messages back through a MessageProvider keyed by the class's simple
 * name. The constructor builds the handlers first, then registers the receiver with a filter made
 * from their actions.
 */
package com.ralredex.blelib.state.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.context.ReceiverRegistrar;

import messaging.MessageProvider;

import messaging.MessageSink;

import actions.ActionHandler;

import actions.ActionHandlers;

import messages.BleMessage;

public class BluetoothReceiver extends BroadcastReceiver implements MessageSink, Handler.Callback {
    /**
     * The Java holder idiom creates INSTANCE, and so registers the receiver, only when this class
     * is first used.
     */
    public static class ReceiverHolder {
        public static final BluetoothReceiver INSTANCE = new BluetoothReceiver();

        public static BluetoothReceiver getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Exposed as MessageSink, so most callers see only postMessage.
     */
    public static MessageSink getInstance() {
        return ReceiverHolder.getInstance();
    }

    public Handler handler;
    public ActionHandler[] handlers;
    public MessageProvider messageProvider;
    public Map<String, List<BleMessage>> listsByType;

    private BluetoothReceiver() {

        listsByType = new HashMap<>();
        // Uses this object as the callback, so posted messages arrive in handleMessage on the main
        // thread.
        handler = new Handler(Looper.getMainLooper(), this);

        messageProvider = new MessageProvider() {
            @Override
            public List<BleMessage> getMessagesByType(Class<?> type) {
                // Lookup uses the simple class name, so it finds only messages whose getType()
                // string equals that name; it returns null, not an empty list, when none are
                // stored.
                return listsByType.get(type.getSimpleName());
            }
        };
        // Must be assigned before registration below, because createIntentFilter iterates this
        // array.
        handlers = new ActionHandler[] {
                ActionHandlers.of(messageProvider)
        };

        // Registration happens in the constructor, so the receiver is live as soon as the
        // singleton exists.
        ReceiverRegistrar.registerReceiver2(this, createIntentFilter());
    }

    @Override
    public void postMessage(BleMessage ble) {
        if (handler != null) {
            // Message code 1 is the only code handleMessage stores; posts are dropped if handler
            // is null.
            handler.obtainMessage(1, ble).sendToTarget();
        }
    }

    public final IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (ActionHandler handler : handlers) {
            for (String action : handler.getActions()) {
                filter.addAction(action);
            }
        }
        return filter;
    }

    public final void storeMessage(BleMessage message) {
        if (message != null) {
            // Creates the list for a type on first use; later messages of that type, duplicates
            // included, are appended in arrival order.
            List<BleMessage> list = listsByType.get(message.getType());
            if (list == null) {
                list = new LinkedList<>();
                listsByType.put(message.getType(), list);
            }
            list.add(message);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            storeMessage((BleMessage) msg.obj);
        }
        // Returns true for every message, so none falls through to another handler, even those
        // with other codes.
        return true;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        if (data != null) {
            String action = data.getAction();
            if (!TextUtils.isEmpty(action)) {
                String.format("BluetoothReceiver onReceive: %s", action);
                // Dispatch stops at the first handler that accepts the action and returns true;
                // one that accepts but returns false lets later handlers try.
                for (ActionHandler handler : handlers) {
                    if (handler.accepts(action)) {
                        if (handler.handle(context, data)) {
                            break;
                        }
                    }
                }
            }
        }
    }
}
