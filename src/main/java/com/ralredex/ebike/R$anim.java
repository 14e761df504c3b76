/*
 * Holds 74 public static int identifiers for animation resources, which Android code resolves
 * through resource lookups such as AnimationUtils.loadAnimation. The class has no logic, only
 * these fields and a private constructor. Every value shares the high half 0x7f01. The low half
 * counts up by one from 0x0000 to 0x0049 in alphabetical field order, so the last low half, 0x49 =
 * 73, is one less than the field count.
 */
package com.ralredex.ebike;

/**
 * Final with a private constructor, so it cannot be subclassed or instantiated from outside and
 * serves only as a holder of static ids.
 */
public final class R$anim {
  /**
   * The fields are static but not final, so javac does not fold them into callers as constants.
   * Readers get the field's current value at run time, and a switch statement cannot use one as a
   * case label.
   */
  public static int abc_fade_in = 0x7f010000;

  /**
   * Numbering example: abc_fade_out is 0x7f010001, one past abc_fade_in, because each next name in
   * sorted order takes the next low-half value.
   */
  public static int abc_fade_out = 0x7f010001;

  public static int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static int abc_popup_enter = 0x7f010003;

  public static int abc_popup_exit = 0x7f010004;

  public static int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static int abc_slide_in_bottom = 0x7f010006;

  public static int abc_slide_in_top = 0x7f010007;

  public static int abc_slide_out_bottom = 0x7f010008;

  public static int abc_slide_out_top = 0x7f010009;

  public static int abc_tooltip_enter = 0x7f01000a;

  public static int abc_tooltip_exit = 0x7f01000b;

  public static int actionsheet_dialog_in = 0x7f01000c;

  public static int actionsheet_dialog_out = 0x7f01000d;

  public static int ad_anima_in = 0x7f01000e;

  public static int ad_anima_out = 0x7f01000f;

  public static int ad_dialog_anim_enter = 0x7f010010;

  public static int ad_dialog_anim_exit = 0x7f010011;

  /**
   * The btn_checkbox_ and btn_radio_ names share a prefix, so they form one unbroken run of twelve
   * ids, 0x7f010012 through 0x7f01001d.
   */
  public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010012;

  public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010013;

  public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010014;

  public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010015;

  public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010016;

  public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010017;

  public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010018;

  public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010019;

  public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001a;

  public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001b;

  public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001c;

  public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001d;

  public static int design_bottom_sheet_slide_in = 0x7f01001e;

  public static int design_bottom_sheet_slide_out = 0x7f01001f;

  public static int design_snackbar_in = 0x7f010020;

  public static int design_snackbar_out = 0x7f010021;

  public static int fade_in = 0x7f010022;

  public static int fade_out = 0x7f010023;

  public static int flip_in = 0x7f010024;

  public static int flip_out = 0x7f010025;

  public static int flipper_anima_h_in = 0x7f010026;

  public static int flipper_anima_h_out = 0x7f010027;

  public static int flipper_anima_in = 0x7f010028;

  public static int flipper_anima_out = 0x7f010029;

  public static int fragment_fast_out_extra_slow_in = 0x7f01002a;

  public static int linear_indeterminate_line1_head_interpolator = 0x7f01002b;

  public static int linear_indeterminate_line1_tail_interpolator = 0x7f01002c;

  public static int linear_indeterminate_line2_head_interpolator = 0x7f01002d;

  public static int linear_indeterminate_line2_tail_interpolator = 0x7f01002e;

  /**
   * The eight m3_ entries occupy 0x7f01002f through 0x7f010036, between the linear_ and mark_
   * names in sorted order.
   */
  public static int m3_bottom_sheet_slide_in = 0x7f01002f;

  public static int m3_bottom_sheet_slide_out = 0x7f010030;

  public static int m3_motion_fade_enter = 0x7f010031;

  public static int m3_motion_fade_exit = 0x7f010032;

  public static int m3_side_sheet_enter_from_left = 0x7f010033;

  public static int m3_side_sheet_enter_from_right = 0x7f010034;

  public static int m3_side_sheet_exit_to_left = 0x7f010035;

  public static int m3_side_sheet_exit_to_right = 0x7f010036;

  public static int mark_big_scale = 0x7f010037;

  public static int mtrl_bottom_sheet_slide_in = 0x7f010038;

  public static int mtrl_bottom_sheet_slide_out = 0x7f010039;

  public static int mtrl_card_lowers_interpolator = 0x7f01003a;

  public static int parking_anim_alpha = 0x7f01003b;

  public static int pickerview_dialog_scale_in = 0x7f01003c;

  public static int pickerview_dialog_scale_out = 0x7f01003d;

  public static int pickerview_slide_in_bottom = 0x7f01003e;

  public static int pickerview_slide_out_bottom = 0x7f01003f;

  public static int purple_light_rotate = 0x7f010040;

  public static int refresh_device_rotate = 0x7f010041;

  public static int slide_down_in = 0x7f010042;

  public static int slide_down_out = 0x7f010043;

  public static int slide_left_in = 0x7f010044;

  public static int slide_left_out = 0x7f010045;

  public static int slide_right_in = 0x7f010046;

  public static int slide_right_out = 0x7f010047;

  public static int slide_up_in = 0x7f010048;

  /**
   * slide_up_out has low half 0x0049, which means 74 entries when counted from 0x0000.
   */
  public static int slide_up_out = 0x7f010049;

  /**
   * Blocks instantiation, since every member is static and an instance would hold no state.
   */
  private R$anim() {}
}
