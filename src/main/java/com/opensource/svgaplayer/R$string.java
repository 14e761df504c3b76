/*
 * Integer resource ID for the app_name string resource.
 */
package com.opensource.svgaplayer;

public final class R$string {
public static int app_name = 2132017352;
private R$string() {}
}
