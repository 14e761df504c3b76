/*
 * Holds eight static int ids for XML resources, 0x7f170000 to 0x7f170007 in name order.
 * Resources.getXml turns an id into a parser over that compiled XML file.
 */
package com.ralredex.ebike;

public final class R$xml {
  public static int com_moengage_backup_descriptor = 0x7f170000;

  public static int com_moengage_backup_descriptor_encrypted = 0x7f170001;

  public static int com_moengage_data_extraction_rules = 0x7f170002;

  public static int com_moengage_data_extraction_rules_encrypted = 0x7f170003;

  public static int image_share_filepaths = 0x7f170004;

  public static int moengage_file_path = 0x7f170005;

  public static int network_security_config = 0x7f170006;

  public static int provider_paths = 0x7f170007;

  private R$xml() {}
}
