/*
 * Holds 13 static int ids for boolean resources, 0x7f050000 to 0x7f05000c in name order.
 * Resources.getBoolean resolves each id to true or false, and the result can vary with device
 * configuration.
 */
package com.ralredex.ebike;

public final class R$bool {
  public static int abc_action_bar_embed_tabs = 0x7f050000;

  public static int abc_config_actionMenuItemAllCaps = 0x7f050001;

  public static int com_braze_enable_location_collection = 0x7f050002;

  public static int com_braze_handle_push_deep_links_automatically = 0x7f050003;

  public static int com_braze_push_deep_link_back_stack_activity_enabled = 0x7f050004;

  public static int enable_system_alarm_service_default = 0x7f050005;

  public static int enable_system_foreground_service_default = 0x7f050006;

  public static int enable_system_job_service_default = 0x7f050007;

  /**
   * isTablet and moeIsTablet have distinct ids, 0x7f050008 and 0x7f05000a, and each is read on its
   * own.
   */
  public static int isTablet = 0x7f050008;

  public static int moeIsLand = 0x7f050009;

  public static int moeIsTablet = 0x7f05000a;

  public static int mtrl_btn_textappearance_all_caps = 0x7f05000b;

  public static int workmanager_test_configuration = 0x7f05000c;

  private R$bool() {}
}
