/*
 * Holds eight static int ids for mipmap resources, 0x7f110000 to 0x7f110007 in alphabetical order,
 * including ic_launcher and ic_launcher_round at 0x7f110001 and 0x7f110002.
 */
package com.ralredex.ebike;

public final class R$mipmap {
  public static int flash_logo = 0x7f110000;

  public static int ic_launcher = 0x7f110001;

  public static int ic_launcher_round = 0x7f110002;

  public static int logo = 0x7f110003;

  public static int push_small_logo = 0x7f110004;

  public static int scankit_back_mirroring = 0x7f110005;

  public static int scankit_ic_photo = 0x7f110006;

  public static int small_logo = 0x7f110007;

  private R$mipmap() {}
}
