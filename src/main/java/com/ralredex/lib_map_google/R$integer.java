/*
 * Maps names to integer-type resource IDs for the Android Resources API, not to the integer values
 * themselves. Every field here has 0x7f0c in its upper 16 bits, and the values rise in the same
 * order as the sorted names. A caller passes a field to Resources.getInteger to read the number
 * stored under that ID. The fields are static but not final, so they are not compile-time
 * constants: code reads them at runtime, and they cannot serve as switch case labels.
 */
package com.ralredex.lib_map_google;

public final class R$integer {
  /**
   * Holds the ID 0x7f0c0000, not a duration; Resources.getInteger with this field returns the
   * stored number, and it throws Resources.NotFoundException when no integer resource has that ID.
   */
  public static int abc_config_activityDefaultDur = 0x7f0c0000;

  public static int abc_config_activityShortDur = 0x7f0c0001;

  /**
   * Indices are not contiguous: abc_config_activityShortDur is 0x7f0c0001 and this field is
   * 0x7f0c0003, so no field in this class holds 0x7f0c0002 and an ID cannot be worked out from its
   * place in the list.
   */
  public static int app_bar_elevation_anim_duration = 0x7f0c0003;

  public static int bottom_sheet_slide_duration = 0x7f0c0004;

  public static int cancel_button_image_alpha = 0x7f0c0005;

  public static int config_tooltipAnimTime = 0x7f0c0006;

  public static int design_snackbar_text_max_lines = 0x7f0c0007;

  public static int design_tab_indicator_anim_duration_ms = 0x7f0c0008;

  public static int google_play_services_version = 0x7f0c000a;

  public static int hide_password_duration = 0x7f0c000b;

  public static int m3_badge_max_number = 0x7f0c000c;

  public static int m3_btn_anim_delay_ms = 0x7f0c000d;

  public static int m3_btn_anim_duration_ms = 0x7f0c000e;

  public static int m3_card_anim_delay_ms = 0x7f0c000f;

  public static int m3_card_anim_duration_ms = 0x7f0c0010;

  public static int m3_chip_anim_duration = 0x7f0c0011;

  public static int m3_sys_motion_duration_extra_long1 = 0x7f0c0012;

  public static int m3_sys_motion_duration_extra_long2 = 0x7f0c0013;

  public static int m3_sys_motion_duration_extra_long3 = 0x7f0c0014;

  public static int m3_sys_motion_duration_extra_long4 = 0x7f0c0015;

  public static int m3_sys_motion_duration_long1 = 0x7f0c0016;

  public static int m3_sys_motion_duration_long2 = 0x7f0c0017;

  public static int m3_sys_motion_duration_long3 = 0x7f0c0018;

  public static int m3_sys_motion_duration_long4 = 0x7f0c0019;

  public static int m3_sys_motion_duration_medium1 = 0x7f0c001a;

  public static int m3_sys_motion_duration_medium2 = 0x7f0c001b;

  public static int m3_sys_motion_duration_medium3 = 0x7f0c001c;

  public static int m3_sys_motion_duration_medium4 = 0x7f0c001d;

  public static int m3_sys_motion_duration_short1 = 0x7f0c001e;

  public static int m3_sys_motion_duration_short2 = 0x7f0c001f;

  public static int m3_sys_motion_duration_short3 = 0x7f0c0020;

  public static int m3_sys_motion_duration_short4 = 0x7f0c0021;

  public static int m3_sys_motion_path = 0x7f0c0022;

  public static int m3_sys_shape_corner_extra_large_corner_family = 0x7f0c0023;

  public static int m3_sys_shape_corner_extra_small_corner_family = 0x7f0c0024;

  public static int m3_sys_shape_corner_full_corner_family = 0x7f0c0025;

  public static int m3_sys_shape_corner_large_corner_family = 0x7f0c0026;

  public static int m3_sys_shape_corner_medium_corner_family = 0x7f0c0027;

  public static int m3_sys_shape_corner_small_corner_family = 0x7f0c0028;

  public static int material_motion_duration_long_1 = 0x7f0c0029;

  public static int material_motion_duration_long_2 = 0x7f0c002a;

  public static int material_motion_duration_medium_1 = 0x7f0c002b;

  public static int material_motion_duration_medium_2 = 0x7f0c002c;

  public static int material_motion_duration_short_1 = 0x7f0c002d;

  public static int material_motion_duration_short_2 = 0x7f0c002e;

  public static int material_motion_path = 0x7f0c002f;

  /**
   * Another step of two: material_motion_path is 0x7f0c002f and this field is 0x7f0c0031.
   */
  public static int mtrl_badge_max_character_count = 0x7f0c0031;

  public static int mtrl_btn_anim_delay_ms = 0x7f0c0032;

  public static int mtrl_btn_anim_duration_ms = 0x7f0c0033;

  public static int mtrl_calendar_header_orientation = 0x7f0c0034;

  public static int mtrl_calendar_selection_text_lines = 0x7f0c0035;

  public static int mtrl_calendar_year_selector_span = 0x7f0c0036;

  public static int mtrl_card_anim_delay_ms = 0x7f0c0037;

  public static int mtrl_card_anim_duration_ms = 0x7f0c0038;

  public static int mtrl_chip_anim_duration = 0x7f0c0039;

  public static int mtrl_switch_thumb_motion_duration = 0x7f0c003a;

  public static int mtrl_switch_thumb_post_morphing_duration = 0x7f0c003b;

  public static int mtrl_switch_thumb_pre_morphing_duration = 0x7f0c003c;

  public static int mtrl_switch_thumb_pressed_duration = 0x7f0c003d;

  public static int mtrl_switch_thumb_viewport_center_coordinate = 0x7f0c003e;

  public static int mtrl_switch_thumb_viewport_size = 0x7f0c003f;

  public static int mtrl_switch_track_viewport_height = 0x7f0c0040;

  public static int mtrl_switch_track_viewport_width = 0x7f0c0041;

  public static int mtrl_tab_indicator_anim_duration_ms = 0x7f0c0042;

  /**
   * mtrl_view_gone, mtrl_view_invisible and mtrl_view_visible hold three consecutive IDs,
   * 0x7f0c0043 to 0x7f0c0045. These IDs are not the View visibility flags themselves, so they must
   * go through getInteger before being passed to setVisibility.
   */
  public static int mtrl_view_gone = 0x7f0c0043;

  public static int mtrl_view_invisible = 0x7f0c0044;

  public static int mtrl_view_visible = 0x7f0c0045;

  public static int show_password_duration = 0x7f0c0046;

  public static int status_bar_notification_info_maxnum = 0x7f0c0047;

  /**
   * The private constructor stops instances from being made, so the class is used only through its
   * static fields.
   */
  private R$integer() {}
}
