/*
 * Holds five static int ids for plurals resources, 0x7f120000 to 0x7f120004.
 * Resources.getQuantityString reads each one and picks the wording for a given count.
 */
package com.ralredex.ebike;

public final class R$plurals {
  public static int fg_notification_2_text_with_time = 0x7f120000;

  public static int mtrl_badge_content_description = 0x7f120001;

  public static int place_details_photo_count = 0x7f120002;

  public static int place_details_ratings_content_description = 0x7f120003;

  public static int place_details_review_count_a11y_label = 0x7f120004;

  private R$plurals() {}
}
