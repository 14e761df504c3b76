/*
 * Holds three static int ids for menu resources, 0x7f100000 to 0x7f100002, used for menu
 * inflation.
 */
package com.ralredex.ebike;

public final class R$menu {
  public static int menu_toolbar = 0x7f100000;

  public static int moe_debugger_share_menu = 0x7f100001;

  public static int photo_more_menu = 0x7f100002;

  private R$menu() {}
}
