/*
 * Contract for a service, looked up through ServiceManager, that takes a TextListener for the Fcm
 * token.
 */
package push;

import app.callback2.TextListener;

public interface FcmTokenInitializer {
    void initFcmToken(TextListener listener);
}
