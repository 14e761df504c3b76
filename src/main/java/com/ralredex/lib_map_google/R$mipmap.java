/*
 * Holds two mipmap resource IDs, which the Resources API loads as drawables.
 */
package com.ralredex.lib_map_google;

public final class R$mipmap {
  public static int scankit_back_mirroring = 0x7f110005;

  public static int scankit_ic_photo = 0x7f110006;

  private R$mipmap() {}
}
