/*
 * Maps names to interpolator resource IDs, each with 0x7f0d in its upper 16 bits; a caller passes
 * one to AnimationUtils.loadInterpolator to get an Interpolator.
 */
package com.ralredex.lib_map_google;

public final class R$interpolator {
  /**
   * Fields ending in _0 and _1 are separate resources with consecutive IDs, 0x7f0d0000 and
   * 0x7f0d0001, and each one is loaded on its own.
   */
  public static int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0d0000;

  public static int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0d0001;

  public static int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0d0002;

  public static int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0d0003;

  public static int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0d0004;

  public static int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0d0005;

  public static int fast_out_slow_in = 0x7f0d0006;

  public static int m3_sys_motion_easing_emphasized = 0x7f0d0007;

  public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f0d0008;

  public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f0d0009;

  public static int m3_sys_motion_easing_linear = 0x7f0d000a;

  public static int m3_sys_motion_easing_standard = 0x7f0d000b;

  public static int m3_sys_motion_easing_standard_accelerate = 0x7f0d000c;

  public static int m3_sys_motion_easing_standard_decelerate = 0x7f0d000d;

  public static int mtrl_fast_out_linear_in = 0x7f0d000e;

  /**
   * mtrl_fast_out_slow_in at 0x7f0d000f and fast_out_slow_in at 0x7f0d0006 are distinct resources,
   * so using one in place of the other loads a different interpolator.
   */
  public static int mtrl_fast_out_slow_in = 0x7f0d000f;

  public static int mtrl_linear = 0x7f0d0010;

  public static int mtrl_linear_out_slow_in = 0x7f0d0011;

  /**
   * The private constructor leaves this class as a holder of static IDs only.
   */
  private R$interpolator() {}
}
