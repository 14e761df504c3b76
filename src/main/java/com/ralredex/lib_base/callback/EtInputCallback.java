/*
 * Callback that reports whether an input currently passes validation, as a single boolean.
 */
package com.ralredex.lib_base.callback;

public interface EtInputCallback {
    void inputIsValid(boolean isValid);
}
