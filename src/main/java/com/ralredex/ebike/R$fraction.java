/*
 * Holds one fraction resource id, 0x7f0a0000, and a private constructor, nothing else.
 */
package com.ralredex.ebike;

public final class R$fraction {
  public static int gmp_sys_shape_corner_full_corner_size = 0x7f0a0000;

  private R$fraction() {}
}
