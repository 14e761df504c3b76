/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.ralredex.ebike.watch;

public class WatchControler {
}
