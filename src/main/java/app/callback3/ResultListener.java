/*
 * Callback interface that hands a BikeState result to the caller.
 */
package app.callback3;

import app.bike.BikeState;

/**
 * 业务接口回调
 */
public interface ResultListener {
    void onResult(BikeState state);
}
