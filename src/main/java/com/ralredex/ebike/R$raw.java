/*
 * Holds 53 static int ids for raw resources, 0x7f130000 to 0x7f130034 in alphabetical field order.
 * A raw resource is kept as uncompiled bytes, and Resources.openRawResource takes an id from here
 * to open it as a stream. The fields say nothing about file format. Values are static and
 * non-final, so they are read from this class at run time.
 */
package com.ralredex.ebike;

public final class R$raw {
  public static int bicyclists = 0x7f130000;

  public static int brake_check_ride = 0x7f130001;

  public static int config = 0x7f130002;

  public static int contact = 0x7f130003;

  public static int firebase_common_keep = 0x7f130004;

  public static int gold_parking_enter = 0x7f130005;

  public static int guide_how_to_ble_bicycle = 0x7f130006;

  public static int guide_how_to_ble_ebike = 0x7f130007;

  public static int guide_how_to_ble_moped = 0x7f130008;

  public static int guide_how_to_ble_moped_new = 0x7f130009;

  public static int guide_how_to_ble_scooter = 0x7f13000a;

  /**
   * The guide_how_to_ entries share one prefix and form a single long run, 0x7f130006 through
   * 0x7f13001f. The _sg, _th and _vn endings are separate ids, not variants that resource
   * configuration chooses between.
   */
  public static int guide_how_to_charge_sg = 0x7f13000b;

  public static int guide_how_to_charge_th = 0x7f13000c;

  public static int guide_how_to_charge_vn = 0x7f13000d;

  public static int guide_how_to_check_part_scooter_th = 0x7f13000e;

  public static int guide_how_to_end_ride_bicycle_sg = 0x7f13000f;

  public static int guide_how_to_end_ride_bicycle_th = 0x7f130010;

  public static int guide_how_to_end_ride_bicycle_vn = 0x7f130011;

  public static int guide_how_to_end_ride_ebike_th = 0x7f130012;

  public static int guide_how_to_end_ride_moped_new_th = 0x7f130013;

  public static int guide_how_to_end_ride_moped_th = 0x7f130014;

  public static int guide_how_to_end_ride_scooter_th = 0x7f130015;

  public static int guide_how_to_final_end = 0x7f130016;

  public static int guide_how_to_notice_safe = 0x7f130017;

  public static int guide_how_to_save_money = 0x7f130018;

  public static int guide_how_to_scan_ride_bicycle = 0x7f130019;

  public static int guide_how_to_scan_ride_ebike = 0x7f13001a;

  public static int guide_how_to_scan_ride_moped = 0x7f13001b;

  public static int guide_how_to_scan_ride_moped_new = 0x7f13001c;

  public static int guide_how_to_scan_ride_scooter = 0x7f13001d;

  public static int guide_how_to_start_ride_scooter_th = 0x7f13001e;

  public static int guide_how_to_start_trip_ebike_th = 0x7f13001f;

  public static int how_lock_bicycle = 0x7f130020;

  public static int hublock_reson_video_one = 0x7f130021;

  public static int hublock_reson_video_two = 0x7f130022;

  public static int keep = 0x7f130023;

  public static int keep_cronet_api = 0x7f130024;

  public static int parking_scan_qr_end_sg = 0x7f130025;

  public static int parking_scan_qr_end_th = 0x7f130026;

  public static int places_keep = 0x7f130027;

  public static int qrcode_tip = 0x7f130028;

  public static int rainbow = 0x7f130029;

  public static int red_envelope_sound = 0x7f13002a;

  /**
   * The four super_pass_arlm_clock entries have consecutive ids, 0x7f13002b to 0x7f13002e, and the
   * bare name sorts before its suffixed forms.
   */
  public static int super_pass_arlm_clock = 0x7f13002b;

  public static int super_pass_arlm_clock_48_44 = 0x7f13002c;

  public static int super_pass_arlm_clock_57_62 = 0x7f13002d;

  public static int super_pass_arlm_clock_76_70 = 0x7f13002e;

  public static int super_pass_box = 0x7f13002f;

  /**
   * th is a standalone entry at 0x7f130030, separate from the guide_ names that end in _th.
   */
  public static int th = 0x7f130030;

  public static int unable_to_close_the_lock = 0x7f130031;

  public static int unable_to_end_trip_show_lock = 0x7f130032;

  public static int unlock_anima_default = 0x7f130033;

  /**
   * The last id has low half 0x34 = 52, which gives 53 fields counted from zero.
   */
  public static int unlock_anima_default_newest = 0x7f130034;

  /**
   * The private constructor stops instantiation.
   */
  private R$raw() {}
}
