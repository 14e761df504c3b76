/*
 * Posts ItemState events carrying a fixed code on the default EventBus; code 1015 also carries the
 * given value in the timestamp field.
 */
package app.util5;

import app.bean.ItemState;

public class EventBusHelper {

    public static void postEventWithValue(long toMapId){

        ItemState itemState = new ItemState();
        itemState.setCode((short) 1015);
        itemState.setTimestamp(toMapId);
        org.greenrobot.eventbus.EventBus.getDefault().post(itemState);
    }

    public static void postEventNoValue(){

        ItemState itemState = new ItemState();
        itemState.setCode((short) 1022);
        org.greenrobot.eventbus.EventBus.getDefault().post(itemState);
    }

    public static void postDefaultEvent(){

        // Same as postEventWithValue with 0, so subscribers get code 1015 and timestamp 0.
        postEventWithValue(0);
    }
}
