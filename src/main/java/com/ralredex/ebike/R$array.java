/*
 * Holds ten static int ids for array resources, 0x7f030000 to 0x7f030009 in alphabetical field
 * order, each resolvable through the platform's Resources array getters.
 */
package com.ralredex.ebike;

public final class R$array {
  public static int assume_strong_biometrics_models = 0x7f030000;

  public static int com_google_android_gms_fonts_certs = 0x7f030001;

  public static int com_google_android_gms_fonts_certs_dev = 0x7f030002;

  public static int com_google_android_gms_fonts_certs_prod = 0x7f030003;

  public static int crypto_fingerprint_fallback_prefixes = 0x7f030004;

  public static int crypto_fingerprint_fallback_vendors = 0x7f030005;

  public static int delay_showing_prompt_models = 0x7f030006;

  public static int hide_fingerprint_instantly_prefixes = 0x7f030007;

  public static int huawei_module_network_services = 0x7f030008;

  public static int networkkit_httpdns_anycastip_array = 0x7f030009;

  /**
   * The private constructor keeps this a static-only id holder.
   */
  private R$array() {}
}
