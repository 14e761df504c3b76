/*
 * Declares a listener type for the close-lock dialog and adds no members of its own.
 */
package app.keepalive;

import app.dialog.CloseLockDialog;

public class KeepAliveCallback implements CloseLockDialog.CloseLockListener {
}
