/*
 * Holds a single raw resource ID, which Resources.openRawResource reads as a byte stream.
 */
package com.ralredex.lib_map_google;

public final class R$raw {
  public static int places_keep = 0x7f130027;

  private R$raw() {}
}
