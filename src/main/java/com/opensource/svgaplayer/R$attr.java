/*
 * Integer resource IDs for the seven custom attributes of the SVGA image view; the same seven
 * values fill R$styleable.SVGAImageView.
 */
package com.opensource.svgaplayer;

public final class R$attr {
public static int antiAlias = 2130968635;
public static int autoPlay = 2130968646;
public static int clearsAfterDetached = 2130968886;
public static int clearsAfterStop = 2130968887;
public static int fillMode = 2130969173;
public static int loopCount = 2130969526;
public static int source = 2130969981;
private R$attr() {}
}
