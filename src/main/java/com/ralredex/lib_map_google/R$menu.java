/*
 * Holds a single menu resource ID, which MenuInflater.inflate uses to fill a Menu.
 */
package com.ralredex.lib_map_google;

public final class R$menu {
  public static int photo_more_menu = 0x7f100002;

  private R$menu() {}
}
