/*
 * Holds 16 static int ids for font resources, 0x7f090000 to 0x7f09000f, in alphabetical name
 * order. That order is why bold and regular are far apart, with the gmp_ and google_ entries
 * between them.
 */
package com.ralredex.ebike;

public final class R$font {
  /**
   * Like every field here, it is static but not final, so it cannot serve as a case label in a
   * switch statement.
   */
  public static int bold = 0x7f090000;

  public static int gmp_ref_typeface_brand_bold = 0x7f090001;

  public static int gmp_ref_typeface_brand_medium = 0x7f090002;

  public static int gmp_ref_typeface_brand_regular = 0x7f090003;

  public static int gmp_ref_typeface_plain_bold = 0x7f090004;

  public static int gmp_ref_typeface_plain_medium = 0x7f090005;

  public static int gmp_ref_typeface_plain_regular = 0x7f090006;

  public static int google_sans_bold_compat = 0x7f090007;

  public static int google_sans_compat = 0x7f090008;

  public static int google_sans_medium_compat = 0x7f090009;

  public static int google_sans_text_bold_compat = 0x7f09000a;

  public static int google_sans_text_compat = 0x7f09000b;

  public static int google_sans_text_medium_compat = 0x7f09000c;

  public static int regular = 0x7f09000d;

  public static int roboto = 0x7f09000e;

  public static int semibold = 0x7f09000f;

  private R$font() {}
}
