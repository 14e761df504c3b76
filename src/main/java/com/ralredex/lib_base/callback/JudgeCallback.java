/*
 * Callback with a single no-argument method, judge, that passes no data.
 */
package com.ralredex.lib_base.callback;

public interface JudgeCallback {
    void judge();
}
