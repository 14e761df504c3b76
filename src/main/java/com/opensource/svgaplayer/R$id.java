/*
 * Integer resource IDs for three view identifiers: Backward, Clear and Forward.
 */
package com.opensource.svgaplayer;

public final class R$id {
public static int Backward = 2131427331;
public static int Clear = 2131427349;
public static int Forward = 2131427359;
private R$id() {}
}
