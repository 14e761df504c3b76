/*
 * Maps color resource names to 32-bit Android resource identifiers, so other code can name a color
 * by field and fetch its real value from the platform Resources when it runs. Each value here uses
 * the packed 0xPPTTEEEE layout: package byte 0x7f, type byte 0x06 for colors, and a 16-bit entry
 * index in the low half. The class holds only static integers and no behavior; a caller reads a
 * field and passes the number to a color lookup. Ids climb as the names are compared character by
 * character. The index sequence has holes, so a field's position is not its entry index.
 */
package com.ralredex.feature_google_login;

/**
 * Final, with only a private constructor, so the type works purely as a namespace of integer ids.
 * It cannot be subclassed, it cannot be instantiated from outside, and every use goes through its
 * static fields.
 */
public final class R$color {
  /**
   * Lowest id here: 0x7f060000 splits into package 0x7f, type 0x06 and entry index 0x0000. The
   * fields are static but not final, so they are not compile-time constants. Code reads each one
   * when it runs instead of having javac fold it in, and none can serve as a switch case label or
   * an annotation attribute value.
   */
  public static int abc_background_cache_hint_selector_material_dark = 0x7f060000;

  /**
   * Neighbouring entries change only in the low 16 bits. 0x7f060001 minus 0x7f060000 is 1, so the
   * package byte and the type byte stay fixed while the index goes up by one.
   */
  public static int abc_background_cache_hint_selector_material_light = 0x7f060001;

  /**
   * abc_btn_colored_borderless_text_material (0x02) comes before abc_btn_colored_text_material
   * (0x03) because, after the shared prefix, 'b' sorts before 't'. The id order follows the name
   * comparison, not the length of the names.
   */
  public static int abc_btn_colored_borderless_text_material = 0x7f060002;

  public static int abc_btn_colored_text_material = 0x7f060003;

  public static int abc_color_highlight_material = 0x7f060004;

  public static int abc_decor_view_status_guard = 0x7f060005;

  /**
   * The _light variant gets the next index, 0x06, after abc_decor_view_status_guard at 0x05. A
   * name that is a prefix of another sorts first, so each base name sits directly before its
   * longer suffixed forms.
   */
  public static int abc_decor_view_status_guard_light = 0x7f060006;

  public static int abc_hint_foreground_material_dark = 0x7f060007;

  public static int abc_hint_foreground_material_light = 0x7f060008;

  /**
   * abc_primary_text_disable_only_material_dark is 0x09 and abc_primary_text_material_dark is
   * 0x0b. At the first differing character, 'd' sorts before 'm', so the whole disable_only pair
   * comes ahead of the plain pair.
   */
  public static int abc_primary_text_disable_only_material_dark = 0x7f060009;

  public static int abc_primary_text_disable_only_material_light = 0x7f06000a;

  public static int abc_primary_text_material_dark = 0x7f06000b;

  public static int abc_primary_text_material_light = 0x7f06000c;

  /**
   * The four abc_search_url_text names take the adjacent indices 0x0d through 0x10. The bare name
   * comes first, and the _normal, _pressed and _selected suffixes follow in letter order 'n' < 'p'
   * < 's'.
   */
  public static int abc_search_url_text = 0x7f06000d;

  public static int abc_search_url_text_normal = 0x7f06000e;

  public static int abc_search_url_text_pressed = 0x7f06000f;

  public static int abc_search_url_text_selected = 0x7f060010;

  public static int abc_secondary_text_material_dark = 0x7f060011;

  public static int abc_secondary_text_material_light = 0x7f060012;

  /**
   * The six abc_tint_ entries run from 0x13 to 0x18 in the order btn, default, edittext, seek,
   * spinner, switch. For example, "seek" is placed before "spinner" because 'e' (0x65) is below
   * 'p' (0x70).
   */
  public static int abc_tint_btn_checkable = 0x7f060013;

  public static int abc_tint_default = 0x7f060014;

  public static int abc_tint_edittext = 0x7f060015;

  public static int abc_tint_seek_thumb = 0x7f060016;

  public static int abc_tint_spinner = 0x7f060017;

  public static int abc_tint_switch_track = 0x7f060018;

  public static int accent_material_dark = 0x7f060019;

  public static int accent_material_light = 0x7f06001a;

  public static int androidx_core_ripple_material_light = 0x7f06001b;

  public static int androidx_core_secondary_text_default_material_light = 0x7f06001c;

  /**
   * background_floating_material_dark (0x1d) comes before background_material_dark (0x1f). After
   * "background_", 'f' sorts before 'm', so both floating entries land before both plain ones.
   */
  public static int background_floating_material_dark = 0x7f06001d;

  public static int background_floating_material_light = 0x7f06001e;

  public static int background_material_dark = 0x7f06001f;

  public static int background_material_light = 0x7f060020;

  public static int biometric_error_color = 0x7f060021;

  public static int black = 0x7f060022;

  /**
   * The three bright_foreground groups split as disabled (0x23, 0x24), inverse (0x25, 0x26) and
   * plain material (0x27, 0x28). The deciding characters are 'd' < 'i' < 'm'.
   */
  public static int bright_foreground_disabled_material_dark = 0x7f060023;

  public static int bright_foreground_disabled_material_light = 0x7f060024;

  public static int bright_foreground_inverse_material_dark = 0x7f060025;

  public static int bright_foreground_inverse_material_light = 0x7f060026;

  public static int bright_foreground_material_dark = 0x7f060027;

  public static int bright_foreground_material_light = 0x7f060028;

  /**
   * The browser_actions_ names take 0x29 through 0x2c in a row. bg_grey comes before
   * divider_color, and text_color before title_color, since 'e' sorts before 'i'.
   */
  public static int browser_actions_bg_grey = 0x7f060029;

  public static int browser_actions_divider_color = 0x7f06002a;

  public static int browser_actions_text_color = 0x7f06002b;

  public static int browser_actions_title_color = 0x7f06002c;

  public static int button_material_dark = 0x7f06002d;

  public static int button_material_light = 0x7f06002e;

  /**
   * The index jumps from 0x2e on button_material_light to 0x30 here, so no field in this class has
   * index 0x2f. Code must never work out an id by adding an offset to a neighbouring field.
   */
  public static int call_notification_answer_color = 0x7f060030;

  public static int call_notification_decline_color = 0x7f060031;

  /**
   * col_000000 is 0x7f060036, entry index 0x36, which is 54. The field before it ends at 0x31, so
   * indices 0x32 through 0x35 belong to no field here. Each col_ name is a plain key used exactly
   * as written. Nothing in this class turns those characters into a color; the actual value comes
   * from the compiled resource table.
   */
  public static int col_000000 = 0x7f060036;

  public static int col_000001 = 0x7f060037;

  /**
   * col_0001AA47 at 0x38 follows col_000001 at 0x37. The names differ at the fourth character
   * after the underscore, where '0' comes before '1'. Name length plays no part once an earlier
   * character differs.
   */
  public static int col_0001AA47 = 0x7f060038;

  public static int col_000437 = 0x7f060039;

  public static int col_001E13 = 0x7f06003a;

  /**
   * col_0023886e has lowercase letters in its name, and lookup keys are case-sensitive. Its id
   * 0x7f06003b sits between col_001E13 (0x3a) and col_006241 (0x3c), because "001" < "002" < "006"
   * when compared character by character.
   */
  public static int col_0023886e = 0x7f06003b;

  public static int col_006241 = 0x7f06003c;

  public static int col_006852 = 0x7f06003d;

  /**
   * col_006AE5A4 (0x3e) comes before col_006E22 (0x3f), since 'A' sorts before 'E'. col_006EE9
   * (0x40) then follows col_006E22, because after "006E" the digit '2' (0x32) is below 'E' (0x45).
   */
  public static int col_006AE5A4 = 0x7f06003e;

  public static int col_006E22 = 0x7f06003f;

  public static int col_006EE9 = 0x7f060040;

  public static int col_007762 = 0x7f060041;

  public static int col_0096DD = 0x7f060042;

  public static int col_00FF700A = 0x7f060043;

  public static int col_01AA47 = 0x7f060044;

  public static int col_024735 = 0x7f060045;

  public static int col_02513C = 0x7f060046;

  /**
   * col_0270EA9 is kept as written and takes index 0x47. "027" sorts after "025" of col_02513C
   * (0x46) and before "030" of col_030303 (0x48).
   */
  public static int col_0270EA9 = 0x7f060047;

  public static int col_030303 = 0x7f060048;

  public static int col_032D1D = 0x7f060049;

  public static int col_03513b = 0x7f06004a;

  public static int col_035209 = 0x7f06004b;

  public static int col_03A137 = 0x7f06004c;

  public static int col_05000000 = 0x7f06004d;

  public static int col_05563D = 0x7f06004e;

  public static int col_059293 = 0x7f06004f;

  public static int col_05A16E = 0x7f060050;

  public static int col_074232 = 0x7f060051;

  public static int col_07F134 = 0x7f060052;

  public static int col_08CC65 = 0x7f060053;

  public static int col_0A2463 = 0x7f060054;

  public static int col_0A4F77 = 0x7f060055;

  public static int col_0A8B3F = 0x7f060056;

  public static int col_0B0F10 = 0x7f060057;

  public static int col_0B6743 = 0x7f060058;

  public static int col_0C3C79 = 0x7f060059;

  public static int col_0C4D43 = 0x7f06005a;

  public static int col_0D000000 = 0x7f06005b;

  public static int col_0D5EEBE9 = 0x7f06005c;

  public static int col_0D6E46 = 0x7f06005d;

  /**
   * col_0DFFFFFF (0x5e) comes after col_0D6E46 (0x5d) because the digit '6' sorts below the letter
   * 'F'. The same character-code rule places a digit before any letter in the same position.
   */
  public static int col_0DFFFFFF = 0x7f06005e;

  /**
   * col_0eb88b at 0x5f follows col_0DFFFFFF at 0x5e. At the second character after the underscore,
   * lowercase 'e' (0x65) is greater than uppercase 'D' (0x44), so this name lands after the col_0A
   * through col_0D names.
   */
  public static int col_0eb88b = 0x7f06005f;

  public static int col_101820 = 0x7f060060;

  public static int col_106834 = 0x7f060061;

  public static int col_106935 = 0x7f060062;

  public static int col_11CF54 = 0x7f060063;

  public static int col_1230355A = 0x7f060064;

  public static int col_12773C = 0x7f060065;

  public static int col_12BA57 = 0x7f060066;

  public static int col_12E974 = 0x7f060067;

  /**
   * col_14000000, col_1420d169 and col_14FFFFFF take 0x68, 0x69 and 0x6a. Their third characters
   * '0', '2' and 'F' decide the order. Mixed letter case inside a name only matters once earlier
   * characters match.
   */
  public static int col_14000000 = 0x7f060068;

  public static int col_1420d169 = 0x7f060069;

  public static int col_14FFFFFF = 0x7f06006a;

  public static int col_151515 = 0x7f06006b;

  public static int col_158744 = 0x7f06006c;

  public static int col_16c545 = 0x7f06006d;

  public static int col_17110B = 0x7f06006e;

  public static int col_171723 = 0x7f06006f;

  public static int col_17202C = 0x7f060070;

  public static int col_1720D169 = 0x7f060071;

  public static int col_17F88C2C = 0x7f060072;

  public static int col_17FF4132 = 0x7f060073;

  public static int col_17FF7612 = 0x7f060074;

  public static int col_18382B = 0x7f060075;

  public static int col_1877F2 = 0x7f060076;

  public static int col_18A75A = 0x7f060077;

  public static int col_1A20D169 = 0x7f060078;

  /**
   * col_1A20D169 and col_1A20d169 differ only in the case of one letter, yet they hold different
   * ids, 0x7f060078 and 0x7f060079. Uppercase 'D' (0x44) sorts before 'd' (0x64). Calling code
   * that uses one in place of the other resolves a different resource.
   */
  public static int col_1A20d169 = 0x7f060079;

  public static int col_1A30355A = 0x7f06007a;

  public static int col_1A614D = 0x7f06007b;

  public static int col_1A7447FB = 0x7f06007c;

  public static int col_1A9FFF = 0x7f06007d;

  public static int col_1AC522 = 0x7f06007e;

  public static int col_1AFE8556 = 0x7f06007f;

  public static int col_1B1B1B = 0x7f060080;

  public static int col_1BED60 = 0x7f060081;

  public static int col_1DA04E = 0x7f060082;

  public static int col_1E9B4D = 0x7f060083;

  public static int col_1EFFFFFF = 0x7f060084;

  public static int col_1F3B6D = 0x7f060085;

  public static int col_1FFF6633 = 0x7f060086;

  public static int col_1FFFFFFF = 0x7f060087;

  /**
   * col_1a000000 at 0x88 directly follows col_1FFFFFFF at 0x87. Lowercase 'a' (0x61) is greater
   * than uppercase 'F' (0x46), so the name order is set by character codes and not by any meaning
   * a name seems to carry.
   */
  public static int col_1a000000 = 0x7f060088;

  public static int col_1c000000 = 0x7f060089;

  public static int col_1dbd5f = 0x7f06008a;

  public static int col_1dbe60 = 0x7f06008b;

  public static int col_20346d = 0x7f06008c;

  public static int col_20D169 = 0x7f06008d;

  public static int col_211F23 = 0x7f06008e;

  public static int col_2120D169 = 0x7f06008f;

  public static int col_212121 = 0x7f060090;

  public static int col_21FF5842 = 0x7f060091;

  public static int col_232631 = 0x7f060092;

  /**
   * col_23886e at 0x93 and col_0023886e at 0x3b are two separate fields with separate ids. The '0'
   * characters at the front of the longer name place it 88 indices earlier (0x93 minus 0x3b).
   */
  public static int col_23886e = 0x7f060093;

  public static int col_242424 = 0x7f060094;

  public static int col_242A2F = 0x7f060095;

  public static int col_243B3C = 0x7f060096;

  public static int col_24F88C2C = 0x7f060097;

  public static int col_24FFFFFF = 0x7f060098;

  public static int col_256EDE = 0x7f060099;

  public static int col_26000000 = 0x7f06009a;

  public static int col_260FBC84 = 0x7f06009b;

  public static int col_2620D169 = 0x7f06009c;

  public static int col_262730 = 0x7f06009d;

  public static int col_267D84BA = 0x7f06009e;

  public static int col_26979797 = 0x7f06009f;

  public static int col_26E775 = 0x7f0600a0;

  public static int col_27000000 = 0x7f0600a1;

  public static int col_27272A = 0x7f0600a2;

  public static int col_28F37C = 0x7f0600a3;

  public static int col_2920D169 = 0x7f0600a4;

  public static int col_292935 = 0x7f0600a5;

  public static int col_2B000000 = 0x7f0600a6;

  public static int col_2B2B2B = 0x7f0600a7;

  public static int col_2C2C2C = 0x7f0600a8;

  public static int col_2CD97F = 0x7f0600a9;

  public static int col_2D2D2D = 0x7f0600aa;

  public static int col_2D96F8 = 0x7f0600ab;

  public static int col_2E2E2E = 0x7f0600ac;

  public static int col_2E4941 = 0x7f0600ad;

  /**
   * col_2e979797 (0xae) follows col_2E4941 (0xad): 'E' sorts before 'e'. It comes before
   * col_30000000 (0xaf), since its first character '2' is below '3'.
   */
  public static int col_2e979797 = 0x7f0600ae;

  public static int col_30000000 = 0x7f0600af;

  public static int col_30355A = 0x7f0600b0;

  public static int col_30705E = 0x7f0600b1;

  public static int col_323233 = 0x7f0600b2;

  public static int col_32D473 = 0x7f0600b3;

  public static int col_33000000 = 0x7f0600b4;

  /**
   * col_3320d169, col_3330355A, col_333333 and col_333D4372 run from 0xb5 to 0xb8. They are
   * decided at the third and fourth characters: "332" < "333", then '0' < '3' < 'D' after "333".
   */
  public static int col_3320d169 = 0x7f0600b5;

  public static int col_3330355A = 0x7f0600b6;

  public static int col_333333 = 0x7f0600b7;

  public static int col_333D4372 = 0x7f0600b8;

  public static int col_33ffffff = 0x7f0600b9;

  public static int col_3466BB = 0x7f0600ba;

  public static int col_34E818 = 0x7f0600bb;

  public static int col_361cd167 = 0x7f0600bc;

  public static int col_36FFFFFF = 0x7f0600bd;

  public static int col_373749 = 0x7f0600be;

  public static int col_373d67 = 0x7f0600bf;

  public static int col_383838 = 0x7f0600c0;

  public static int col_38979797 = 0x7f0600c1;

  /**
   * col_3D20D169 is 0xc2 and col_3d20d169 is 0xc6. Between them come col_3D4372 (0xc3), col_3FED87
   * (0xc4) and col_3c3c3c (0xc5), because an uppercase second character sorts before any lowercase
   * one.
   */
  public static int col_3D20D169 = 0x7f0600c2;

  public static int col_3D4372 = 0x7f0600c3;

  public static int col_3FED87 = 0x7f0600c4;

  public static int col_3c3c3c = 0x7f0600c5;

  public static int col_3d20d169 = 0x7f0600c6;

  public static int col_3e3e3e = 0x7f0600c7;

  public static int col_40000000 = 0x7f0600c8;

  public static int col_40A86A = 0x7f0600c9;

  public static int col_414553 = 0x7f0600ca;

  public static int col_424242 = 0x7f0600cb;

  public static int col_424344 = 0x7f0600cc;

  public static int col_424860 = 0x7f0600cd;

  public static int col_4267B2 = 0x7f0600ce;

  public static int col_42979797 = 0x7f0600cf;

  public static int col_444444 = 0x7f0600d0;

  public static int col_44515F = 0x7f0600d1;

  public static int col_454545 = 0x7f0600d2;

  public static int col_4599ef = 0x7f0600d3;

  public static int col_45e387 = 0x7f0600d4;

  public static int col_46A336 = 0x7f0600d5;

  public static int col_47000000 = 0x7f0600d6;

  public static int col_474955 = 0x7f0600d7;

  public static int col_47505A = 0x7f0600d8;

  public static int col_47A06041 = 0x7f0600d9;

  public static int col_4A7D84BA = 0x7f0600da;

  public static int col_4A90E2 = 0x7f0600db;

  public static int col_4B4B4B = 0x7f0600dc;

  public static int col_4C30355A = 0x7f0600dd;

  public static int col_4C4C4C = 0x7f0600de;

  public static int col_4D000000 = 0x7f0600df;

  public static int col_4D333333 = 0x7f0600e0;

  public static int col_4DEBF1F1 = 0x7f0600e1;

  public static int col_4DFFFFFF = 0x7f0600e2;

  public static int col_4F8BFF = 0x7f0600e3;

  public static int col_4FBC99 = 0x7f0600e4;

  /**
   * col_4a4a4a (0xe5) follows col_4FBC99 (0xe4), then col_4c20d169, col_4e4e4e and col_4fd8d8d8
   * follow in turn. The lowercase-led names form their own run after all the uppercase-led ones
   * that begin with '4'.
   */
  public static int col_4a4a4a = 0x7f0600e5;

  public static int col_4c20d169 = 0x7f0600e6;

  public static int col_4e4e4e = 0x7f0600e7;

  public static int col_4fd8d8d8 = 0x7f0600e8;

  public static int col_505050 = 0x7f0600e9;

  public static int col_505B63 = 0x7f0600ea;

  public static int col_513D4372 = 0x7f0600eb;

  public static int col_51BADE = 0x7f0600ec;

  public static int col_5220D169 = 0x7f0600ed;

  public static int col_52979797 = 0x7f0600ee;

  public static int col_52B9B8 = 0x7f0600ef;

  public static int col_555555 = 0x7f0600f0;

  public static int col_564103 = 0x7f0600f1;

  public static int col_598a1b = 0x7f0600f2;

  public static int col_59C47B = 0x7f0600f3;

  public static int col_5A5A5A = 0x7f0600f4;

  public static int col_5B5B5B = 0x7f0600f5;

  public static int col_5B5F70 = 0x7f0600f6;

  public static int col_5C49E9 = 0x7f0600f7;

  public static int col_5E5E5E = 0x7f0600f8;

  public static int col_5E6173 = 0x7f0600f9;

  public static int col_5E6267 = 0x7f0600fa;

  public static int col_5E7189 = 0x7f0600fb;

  public static int col_5EEBE9 = 0x7f0600fc;

  public static int col_5EEC9D = 0x7f0600fd;

  public static int col_5F5F5F = 0x7f0600fe;

  public static int col_5d5d5d = 0x7f0600ff;

  public static int col_606060 = 0x7f060100;

  public static int col_61952B = 0x7f060101;

  public static int col_626262 = 0x7f060102;

  public static int col_626B74 = 0x7f060103;

  public static int col_62F3AC = 0x7f060104;

  public static int col_636787 = 0x7f060105;

  public static int col_63F3AC = 0x7f060106;

  public static int col_646F86 = 0x7f060107;

  public static int col_656565 = 0x7f060108;

  public static int col_66000000 = 0x7f060109;

  /**
   * col_6620d169 (0x10a) sits between col_66000000 (0x109) and col_66333333 (0x10b), because "660"
   * < "662" < "663". col_666666 (0x10c) follows, since "6633" is below "6666".
   */
  public static int col_6620d169 = 0x7f06010a;

  public static int col_66333333 = 0x7f06010b;

  public static int col_666666 = 0x7f06010c;

  public static int col_66979797 = 0x7f06010d;

  public static int col_66FFD1A2 = 0x7f06010e;

  public static int col_66ffffff = 0x7f06010f;

  public static int col_676767 = 0x7f060110;

  public static int col_687381 = 0x7f060111;

  public static int col_6957EB = 0x7f060112;

  public static int col_6B000000 = 0x7f060113;

  public static int col_6B7C93 = 0x7f060114;

  public static int col_6C6C6C = 0x7f060115;

  public static int col_6D6D6D = 0x7f060116;

  public static int col_6F2277 = 0x7f060117;

  public static int col_712B14 = 0x7f060118;

  public static int col_717171 = 0x7f060119;

  public static int col_73000000 = 0x7f06011a;

  public static int col_73007D = 0x7f06011b;

  public static int col_7320D169 = 0x7f06011c;

  public static int col_737496 = 0x7f06011d;

  public static int col_73D53E05 = 0x7f06011e;

  public static int col_7447FB = 0x7f06011f;

  public static int col_747474 = 0x7f060120;

  public static int col_7496B9 = 0x7f060121;

  public static int col_757B8E = 0x7f060122;

  public static int col_75FFA71F = 0x7f060123;

  public static int col_77ce93 = 0x7f060124;

  public static int col_787878 = 0x7f060125;

  public static int col_7A7A7A = 0x7f060126;

  public static int col_7C7C7C = 0x7f060127;

  /**
   * col_7D84BA is 0x128. Its lowercase counterpart col_7d84ba is 0x12a, with col_7F7F7F (0x129)
   * between them, and col_7f7f7f is 0x12c. Each spelling is a distinct key.
   */
  public static int col_7D84BA = 0x7f060128;

  public static int col_7F7F7F = 0x7f060129;

  public static int col_7d84ba = 0x7f06012a;

  public static int col_7e7e7e = 0x7f06012b;

  public static int col_7f7f7f = 0x7f06012c;

  public static int col_80000000 = 0x7f06012d;

  public static int col_8017202C = 0x7f06012e;

  public static int col_8020D169 = 0x7f06012f;

  public static int col_802100 = 0x7f060130;

  public static int col_80333333 = 0x7f060131;

  public static int col_803D4372 = 0x7f060132;

  public static int col_80FFFFFF = 0x7f060133;

  public static int col_85333333 = 0x7f060134;

  public static int col_858585 = 0x7f060135;

  public static int col_878A8A = 0x7f060136;

  public static int col_888888 = 0x7f060137;

  public static int col_88d6c1 = 0x7f060138;

  public static int col_8B3C12 = 0x7f060139;

  public static int col_8C000000 = 0x7f06013a;

  public static int col_8D8D8D = 0x7f06013b;

  public static int col_8F20D169 = 0x7f06013c;

  public static int col_8F333333 = 0x7f06013d;

  public static int col_8affffff = 0x7f06013e;

  public static int col_8b8d96 = 0x7f06013f;

  public static int col_8cbaf1d4 = 0x7f060140;

  public static int col_8cffffff = 0x7f060141;

  public static int col_91e8b5 = 0x7f060142;

  public static int col_929292 = 0x7f060143;

  public static int col_949494 = 0x7f060144;

  public static int col_96000000 = 0x7f060145;

  public static int col_969696 = 0x7f060146;

  public static int col_979797 = 0x7f060147;

  public static int col_979AAC = 0x7f060148;

  public static int col_989AAD = 0x7f060149;

  /**
   * col_98C85C (0x14a), col_98c85c (0x14b) and col_98c95b (0x14c) are three separate entries. The
   * first two differ only in letter case; the third differs at "c8" versus "c9".
   */
  public static int col_98C85C = 0x7f06014a;

  public static int col_98c85c = 0x7f06014b;

  public static int col_98c95b = 0x7f06014c;

  public static int col_99000000 = 0x7f06014d;

  public static int col_99212121 = 0x7f06014e;

  public static int col_9923CC69 = 0x7f06014f;

  public static int col_99333333 = 0x7f060150;

  public static int col_995EEBE9 = 0x7f060151;

  public static int col_999999 = 0x7f060152;

  public static int col_999BA1 = 0x7f060153;

  public static int col_99ffffff = 0x7f060154;

  public static int col_9B9B9B = 0x7f060155;

  public static int col_9BFF1A = 0x7f060156;

  public static int col_9E000000 = 0x7f060157;

  public static int col_9EFFFFFF = 0x7f060158;

  public static int col_9FA4B6 = 0x7f060159;

  public static int col_9c9c9c = 0x7f06015a;

  public static int col_9e334858 = 0x7f06015b;

  public static int col_9f9f9f = 0x7f06015c;

  public static int col_A24505 = 0x7f06015d;

  public static int col_A2ACB0 = 0x7f06015e;

  /**
   * col_A6000 is used exactly as written. Its id 0x7f06015f follows col_A2ACB0 (0x15e) because '6'
   * sorts after '2'. It precedes col_A6A8B7 (0x160) because, after "A6", '0' is below 'A'.
   */
  public static int col_A6000 = 0x7f06015f;

  public static int col_A6A8B7 = 0x7f060160;

  public static int col_A6F1F1F2 = 0x7f060161;

  public static int col_A6FFFFFF = 0x7f060162;

  public static int col_A7AEAE = 0x7f060163;

  public static int col_AADB1E = 0x7f060164;

  public static int col_AB181C = 0x7f060165;

  public static int col_AB333333 = 0x7f060166;

  public static int col_AC0D1D = 0x7f060167;

  public static int col_ADD37D = 0x7f060168;

  public static int col_ADFFFFFF = 0x7f060169;

  public static int col_AF1528 = 0x7f06016a;

  public static int col_B15F2C = 0x7f06016b;

  public static int col_B1B1B6 = 0x7f06016c;

  public static int col_B298C85C = 0x7f06016d;

  public static int col_B2CACACA = 0x7f06016e;

  public static int col_B2F5A623 = 0x7f06016f;

  public static int col_B3000000 = 0x7f060170;

  public static int col_B30A4F77 = 0x7f060171;

  public static int col_B3333333 = 0x7f060172;

  public static int col_B3B3B3 = 0x7f060173;

  public static int col_B3ffffff = 0x7f060174;

  public static int col_B50012 = 0x7f060175;

  public static int col_B6B9D8 = 0x7f060176;

  public static int col_BABABA = 0x7f060177;

  public static int col_BAFFB8 = 0x7f060178;

  public static int col_BB7E26 = 0x7f060179;

  public static int col_BBBBBB = 0x7f06017a;

  public static int col_BBBDCD = 0x7f06017b;

  public static int col_BC1321 = 0x7f06017c;

  public static int col_BDC4C4 = 0x7f06017d;

  public static int col_BE1E2E = 0x7f06017e;

  public static int col_BF000000 = 0x7f06017f;

  public static int col_BFBFBF = 0x7f060180;

  /**
   * col_BFffffff (0x181) follows col_BFBFBF (0x180): after "BF", uppercase 'B' sorts before
   * lowercase 'f'. Mixed case inside one name is kept as written.
   */
  public static int col_BFffffff = 0x7f060181;

  public static int col_C00B12 = 0x7f060182;

  public static int col_C2000000 = 0x7f060183;

  public static int col_C7C7C7 = 0x7f060184;

  public static int col_C7C8B4 = 0x7f060185;

  public static int col_C8102E = 0x7f060186;

  public static int col_C96110 = 0x7f060187;

  public static int col_CACACA = 0x7f060188;

  public static int col_CACDE3 = 0x7f060189;

  public static int col_CC074232 = 0x7f06018a;

  public static int col_CC0C4D43 = 0x7f06018b;

  public static int col_CC8B3C12 = 0x7f06018c;

  public static int col_CCCCCC = 0x7f06018d;

  public static int col_CCF7D7B7 = 0x7f06018e;

  public static int col_CD2121 = 0x7f06018f;

  public static int col_CF3E05 = 0x7f060190;

  public static int col_CF8036 = 0x7f060191;

  public static int col_CFD1D4 = 0x7f060192;

  public static int col_D0021B = 0x7f060193;

  public static int col_D01530 = 0x7f060194;

  public static int col_D1D1D1 = 0x7f060195;

  public static int col_D25717 = 0x7f060196;

  public static int col_D39704 = 0x7f060197;

  public static int col_D45C1F = 0x7f060198;

  public static int col_D4D4D4 = 0x7f060199;

  public static int col_D53E05 = 0x7f06019a;

  public static int col_D6FF5B46 = 0x7f06019b;

  public static int col_D87B40 = 0x7f06019c;

  public static int col_D91A9FFF = 0x7f06019d;

  public static int col_D9465E57 = 0x7f06019e;

  public static int col_D96428 = 0x7f06019f;

  public static int col_D9783C = 0x7f0601a0;

  public static int col_D9FF5B46 = 0x7f0601a1;

  public static int col_DAC1FF = 0x7f0601a2;

  public static int col_DAEFFF = 0x7f0601a3;

  public static int col_DBFFF0AF = 0x7f0601a4;

  public static int col_DBFFFFFF = 0x7f0601a5;

  public static int col_DCDEE0 = 0x7f0601a6;

  public static int col_DD7E00 = 0x7f0601a7;

  public static int col_DDDEE3 = 0x7f0601a8;

  public static int col_DEAF3E = 0x7f0601a9;

  public static int col_DF804F = 0x7f0601aa;

  public static int col_DFDFDF = 0x7f0601ab;

  public static int col_E0DDDD = 0x7f0601ac;

  public static int col_E0FFF3 = 0x7f0601ad;

  public static int col_E2E2E2 = 0x7f0601ae;

  public static int col_E2EFCC = 0x7f0601af;

  public static int col_E2F9EB = 0x7f0601b0;

  public static int col_E3E3E3 = 0x7f0601b1;

  public static int col_E4761B = 0x7f0601b2;

  public static int col_E48700 = 0x7f0601b3;

  public static int col_E4E4E4 = 0x7f0601b4;

  public static int col_E4E6E6 = 0x7f0601b5;

  public static int col_E50200 = 0x7f0601b6;

  public static int col_E5E7E9 = 0x7f0601b7;

  public static int col_E5F7ED = 0x7f0601b8;

  public static int col_E6006EE9 = 0x7f0601b9;

  public static int col_E6074232 = 0x7f0601ba;

  public static int col_E60C4D43 = 0x7f0601bb;

  public static int col_E63D4372 = 0x7f0601bc;

  public static int col_E6FF9F0C = 0x7f0601bd;

  public static int col_E6FFFFFF = 0x7f0601be;

  public static int col_E7E8EB = 0x7f0601bf;

  public static int col_E7FDF6 = 0x7f0601c0;

  public static int col_E8E8E8 = 0x7f0601c1;

  public static int col_E9521F = 0x7f0601c2;

  public static int col_E9E9E9 = 0x7f0601c3;

  public static int col_EA4B4B = 0x7f0601c4;

  public static int col_EAEAEA = 0x7f0601c5;

  public static int col_EAFBF0 = 0x7f0601c6;

  public static int col_EBEBEB = 0x7f0601c7;

  public static int col_EBECEE = 0x7f0601c8;

  public static int col_EBEDFF = 0x7f0601c9;

  public static int col_EBF8F5 = 0x7f0601ca;

  public static int col_ECE7B1 = 0x7f0601cb;

  public static int col_ECECEC = 0x7f0601cc;

  public static int col_ECFFEC = 0x7f0601cd;

  public static int col_EDEDED = 0x7f0601ce;

  public static int col_EEEEF1 = 0x7f0601cf;

  public static int col_EFEBFC = 0x7f0601d0;

  public static int col_EFEEE0 = 0x7f0601d1;

  public static int col_EFEFEF = 0x7f0601d2;

  public static int col_F04A00 = 0x7f0601d3;

  public static int col_F0ECB8 = 0x7f0601d4;

  public static int col_F0F1F7 = 0x7f0601d5;

  public static int col_F0F4F7 = 0x7f0601d6;

  public static int col_F0F5F9 = 0x7f0601d7;

  public static int col_F18900 = 0x7f0601d8;

  public static int col_F1CCB8 = 0x7f0601d9;

  public static int col_F1EEE8 = 0x7f0601da;

  public static int col_F1F1F1 = 0x7f0601db;

  public static int col_F1F2F5 = 0x7f0601dc;

  public static int col_F2F2F2 = 0x7f0601dd;

  public static int col_F2F2F6 = 0x7f0601de;

  public static int col_F2F3F7 = 0x7f0601df;

  public static int col_F2F4F9 = 0x7f0601e0;

  public static int col_F3A256 = 0x7f0601e1;

  public static int col_F3F3F3 = 0x7f0601e2;

  public static int col_F3F6FB = 0x7f0601e3;

  public static int col_F4F4F5 = 0x7f0601e4;

  public static int col_F5A623 = 0x7f0601e5;

  public static int col_F5F6F9 = 0x7f0601e6;

  public static int col_F66A1C = 0x7f0601e7;

  public static int col_F6D0AB = 0x7f0601e8;

  public static int col_F6F6F6 = 0x7f0601e9;

  public static int col_F6F7FB = 0x7f0601ea;

  public static int col_F6F9FB = 0x7f0601eb;

  public static int col_F6FAF8 = 0x7f0601ec;

  /**
   * col_F6f5fa at 0x1ed follows col_F6FAF8 at 0x1ec. After "F6", 'F' (0x46) is below 'f' (0x66).
   * It still precedes col_F7D7B7 (0x1ee), because '6' is below '7'.
   */
  public static int col_F6f5fa = 0x7f0601ed;

  public static int col_F7D7B7 = 0x7f0601ee;

  public static int col_F7F8F8 = 0x7f0601ef;

  public static int col_F7F8FA = 0x7f0601f0;

  public static int col_F88C2C = 0x7f0601f1;

  public static int col_F8F8F8 = 0x7f0601f2;

  public static int col_F96956 = 0x7f0601f3;

  public static int col_F9BF1F = 0x7f0601f4;

  public static int col_F9FAFC = 0x7f0601f5;

  public static int col_F9FBFC = 0x7f0601f6;

  public static int col_FA4646 = 0x7f0601f7;

  public static int col_FACB06 = 0x7f0601f8;

  public static int col_FAE800 = 0x7f0601f9;

  public static int col_FB8508 = 0x7f0601fa;

  public static int col_FBB834 = 0x7f0601fb;

  public static int col_FBEFEB = 0x7f0601fc;

  public static int col_FC5469 = 0x7f0601fd;

  public static int col_FC892A = 0x7f0601fe;

  public static int col_FCF2E2 = 0x7f0601ff;

  public static int col_FD3333 = 0x7f060200;

  public static int col_FD4112 = 0x7f060201;

  public static int col_FD511C = 0x7f060202;

  public static int col_FDBA32 = 0x7f060203;

  public static int col_FDFFFF = 0x7f060204;

  public static int col_FE402F = 0x7f060205;

  public static int col_FE4717 = 0x7f060206;

  public static int col_FE4900 = 0x7f060207;

  public static int col_FE5032 = 0x7f060208;

  public static int col_FE5533 = 0x7f060209;

  public static int col_FE6300 = 0x7f06020a;

  public static int col_FE6C30 = 0x7f06020b;

  public static int col_FE7E0D = 0x7f06020c;

  public static int col_FE9813 = 0x7f06020d;

  public static int col_FE995A = 0x7f06020e;

  public static int col_FE9A3F = 0x7f06020f;

  public static int col_FEA00C = 0x7f060210;

  public static int col_FEA421 = 0x7f060211;

  public static int col_FEB542 = 0x7f060212;

  public static int col_FEC496 = 0x7f060213;

  public static int col_FED701 = 0x7f060214;

  public static int col_FEDD26 = 0x7f060215;

  public static int col_FEE053 = 0x7f060216;

  public static int col_FEF0FC = 0x7f060217;

  public static int col_FEF1A7 = 0x7f060218;

  public static int col_FEF5ED = 0x7f060219;

  public static int col_FEF6C7 = 0x7f06021a;

  public static int col_FEF7EF = 0x7f06021b;

  public static int col_FEFDF0 = 0x7f06021c;

  public static int col_FF1E1E = 0x7f06021d;

  public static int col_FF2600 = 0x7f06021e;

  public static int col_FF3838 = 0x7f06021f;

  public static int col_FF5842 = 0x7f060220;

  public static int col_FF5B1E = 0x7f060221;

  public static int col_FF5F6F = 0x7f060222;

  public static int col_FF6400 = 0x7f060223;

  public static int col_FF661B = 0x7f060224;

  public static int col_FF6633 = 0x7f060225;

  public static int col_FF6FF5 = 0x7f060226;

  public static int col_FF700A = 0x7f060227;

  public static int col_FF7129 = 0x7f060228;

  public static int col_FF7171 = 0x7f060229;

  public static int col_FF7411 = 0x7f06022a;

  public static int col_FF770D = 0x7f06022b;

  public static int col_FF7803 = 0x7f06022c;

  public static int col_FF7A10 = 0x7f06022d;

  public static int col_FF7E0D = 0x7f06022e;

  public static int col_FF8404 = 0x7f06022f;

  public static int col_FF9634 = 0x7f060230;

  public static int col_FF9B20 = 0x7f060231;

  public static int col_FF9B4D = 0x7f060232;

  public static int col_FF9E02 = 0x7f060233;

  public static int col_FF9E03 = 0x7f060234;

  public static int col_FF9E24 = 0x7f060235;

  public static int col_FF9F03 = 0x7f060236;

  public static int col_FFA71F = 0x7f060237;

  public static int col_FFB12B = 0x7f060238;

  public static int col_FFB34C = 0x7f060239;

  public static int col_FFBD24 = 0x7f06023a;

  public static int col_FFBF98 = 0x7f06023b;

  public static int col_FFC73C = 0x7f06023c;

  public static int col_FFCDBA = 0x7f06023d;

  public static int col_FFD1A2 = 0x7f06023e;

  public static int col_FFD434 = 0x7f06023f;

  public static int col_FFD7AF = 0x7f060240;

  public static int col_FFDD26 = 0x7f060241;

  public static int col_FFE0CB = 0x7f060242;

  public static int col_FFE277 = 0x7f060243;

  public static int col_FFE5AE = 0x7f060244;

  public static int col_FFE7C1 = 0x7f060245;

  public static int col_FFE9C7 = 0x7f060246;

  public static int col_FFEDC6 = 0x7f060247;

  public static int col_FFEEDF = 0x7f060248;

  public static int col_FFEFD6 = 0x7f060249;

  public static int col_FFEFE0 = 0x7f06024a;

  public static int col_FFF0AF = 0x7f06024b;

  public static int col_FFF1DD = 0x7f06024c;

  public static int col_FFF1E2 = 0x7f06024d;

  public static int col_FFF2F2 = 0x7f06024e;

  public static int col_FFF3BE = 0x7f06024f;

  public static int col_FFF3D5 = 0x7f060250;

  public static int col_FFF3E3 = 0x7f060251;

  public static int col_FFF4E6 = 0x7f060252;

  public static int col_FFF6E9 = 0x7f060253;

  public static int col_FFF6EA = 0x7f060254;

  public static int col_FFF6F0 = 0x7f060255;

  public static int col_FFF8D5 = 0x7f060256;

  public static int col_FFF8F0 = 0x7f060257;

  public static int col_FFF9EC = 0x7f060258;

  public static int col_FFF9F3 = 0x7f060259;

  public static int col_FFFAF0 = 0x7f06025a;

  public static int col_FFFCD9 = 0x7f06025b;

  /**
   * col_FFFFFF at 0x25c is the last col_ name here whose first character is a digit or an
   * uppercase letter. Every later col_ name starts with a lowercase letter.
   */
  public static int col_FFFFFF = 0x7f06025c;

  /**
   * col_a6ffffff at 0x25d opens the lowercase-led run, since 'a' (0x61) is greater than 'F'
   * (0x46). Its name differs only in letter case from col_A6FFFFFF at 0x162, and the two are
   * separate entries.
   */
  public static int col_a6ffffff = 0x7f06025d;

  public static int col_a8ffffff = 0x7f06025e;

  public static int col_aaacbb = 0x7f06025f;

  public static int col_b0b0b0 = 0x7f060260;

  public static int col_b9f1d3 = 0x7f060261;

  public static int col_bababa = 0x7f060262;

  public static int col_bedcd4 = 0x7f060263;

  public static int col_bf373749 = 0x7f060264;

  public static int col_cc0000 = 0x7f060265;

  /**
   * col_cc0000 (0x265) comes before col_cc000000 (0x266) because the shorter name is a prefix of
   * the longer one. The two are separate entries that differ only in length.
   */
  public static int col_cc000000 = 0x7f060266;

  public static int col_cc3D4372 = 0x7f060267;

  public static int col_cccccc = 0x7f060268;

  public static int col_ccffffff = 0x7f060269;

  public static int col_d3d4de = 0x7f06026a;

  public static int col_d6d6d6 = 0x7f06026b;

  public static int col_d6d7de = 0x7f06026c;

  public static int col_d6e9e4 = 0x7f06026d;

  public static int col_d89f00 = 0x7f06026e;

  public static int col_d8d8d8 = 0x7f06026f;

  public static int col_d9303953 = 0x7f060270;

  public static int col_d9dae3 = 0x7f060271;

  public static int col_daf8e8 = 0x7f060272;

  public static int col_dddee3 = 0x7f060273;

  /**
   * col_e0e0e0e is kept as written. Its index 0x274 falls between col_dddee3 (0x273) and
   * col_e1e1e1 (0x275), since 'd' < 'e' and then '0' < '1'.
   */
  public static int col_e0e0e0e = 0x7f060274;

  public static int col_e1e1e1 = 0x7f060275;

  public static int col_e3d6fb = 0x7f060276;

  public static int col_e4e8ee = 0x7f060277;

  public static int col_e5e5e5 = 0x7f060278;

  public static int col_e6000000 = 0x7f060279;

  public static int col_e6e6e6 = 0x7f06027a;

  public static int col_e6f8ed = 0x7f06027b;

  public static int col_e75252 = 0x7f06027c;

  /**
   * col_e83ceaa0 (0x27d) precedes col_e8e9f3 (0x27e) because, after "e8", the digit '3' is below
   * 'e'.
   */
  public static int col_e83ceaa0 = 0x7f06027d;

  public static int col_e8e9f3 = 0x7f06027e;

  public static int col_edeef5 = 0x7f06027f;

  public static int col_eeeeee = 0x7f060280;

  public static int col_eeeff1 = 0x7f060281;

  public static int col_f0b000 = 0x7f060282;

  public static int col_f2f2f4 = 0x7f060283;

  public static int col_f4f4f4 = 0x7f060284;

  public static int col_f5f5f5 = 0x7f060285;

  public static int col_f5f6f7 = 0x7f060286;

  public static int col_f5f9f8 = 0x7f060287;

  public static int col_f6fbf8 = 0x7f060288;

  public static int col_f7f7f7 = 0x7f060289;

  public static int col_f7f7f9 = 0x7f06028a;

  public static int col_f8fefb = 0x7f06028b;

  public static int col_f9f9f8 = 0x7f06028c;

  public static int col_f9f9f9 = 0x7f06028d;

  public static int col_faf8fe = 0x7f06028e;

  public static int col_fafafa = 0x7f06028f;

  public static int col_fc4845 = 0x7f060290;

  public static int col_fcf7e8 = 0x7f060291;

  public static int col_fcfcfc = 0x7f060292;

  public static int col_feab26 = 0x7f060293;

  public static int col_ff0000 = 0x7f060294;

  public static int col_ff18cb62 = 0x7f060295;

  public static int col_ff3333 = 0x7f060296;

  public static int col_ff4445 = 0x7f060297;

  public static int col_ff4f26 = 0x7f060298;

  public static int col_ff8165 = 0x7f060299;

  public static int col_ffb09a = 0x7f06029a;

  public static int col_ffb4b4 = 0x7f06029b;

  public static int col_ffc933 = 0x7f06029c;

  public static int col_ffd080 = 0x7f06029d;

  public static int col_ffd6b9 = 0x7f06029e;

  public static int col_ffd6d6 = 0x7f06029f;

  public static int col_ffe6d4 = 0x7f0602a0;

  public static int col_ffebae = 0x7f0602a1;

  public static int col_fff6f6 = 0x7f0602a2;

  public static int col_fff7f0 = 0x7f0602a3;

  public static int col_fff9f4 = 0x7f0602a4;

  public static int col_fffbf9 = 0x7f0602a5;

  /**
   * col_white at 0x2a6 comes before colorAccent at 0x2a7. At the fourth character, '_' (0x5F) is
   * below 'o' (0x6F), which is also why all the col_ names sort ahead of the color names.
   */
  public static int col_white = 0x7f0602a6;

  public static int colorAccent = 0x7f0602a7;

  public static int colorPrimary = 0x7f0602a8;

  /**
   * colorPrimary (0x2a8) comes before colorPrimaryDark (0x2a9) because a name that is a prefix of
   * another sorts first.
   */
  public static int colorPrimaryDark = 0x7f0602a9;

  /**
   * The jump from 0x2a9 to 0x2b7 leaves the thirteen indices 0x2aa through 0x2b6 without a field
   * in this class. Ids in this table are sparse, and only the listed names can be looked up
   * through it.
   */
  public static int common_google_signin_btn_text_dark = 0x7f0602b7;

  public static int common_google_signin_btn_text_dark_default = 0x7f0602b8;

  public static int common_google_signin_btn_text_dark_disabled = 0x7f0602b9;

  public static int common_google_signin_btn_text_dark_focused = 0x7f0602ba;

  public static int common_google_signin_btn_text_dark_pressed = 0x7f0602bb;

  public static int common_google_signin_btn_text_light = 0x7f0602bc;

  public static int common_google_signin_btn_text_light_default = 0x7f0602bd;

  public static int common_google_signin_btn_text_light_disabled = 0x7f0602be;

  public static int common_google_signin_btn_text_light_focused = 0x7f0602bf;

  public static int common_google_signin_btn_text_light_pressed = 0x7f0602c0;

  /**
   * common_google_signin_btn_tint at 0x2c1 follows the text_light_pressed entry at 0x2c0. After
   * "btn_t", 'e' sorts before 'i', so all ten text entries come first.
   */
  public static int common_google_signin_btn_tint = 0x7f0602c1;

  public static int default_shadow_color = 0x7f0602c2;

  /**
   * default_shadow_color (0x2c2) comes before default_shadowback_color (0x2c3). After
   * "default_shadow", '_' (0x5F) is below 'b' (0x62).
   */
  public static int default_shadowback_color = 0x7f0602c3;

  public static int default_textColor = 0x7f0602c4;

  /**
   * 0x2eb minus 0x2c4 is 0x27, which is 39, so the 38 indices between default_textColor and this
   * entry have no field here.
   */
  public static int dim_foreground_disabled_material_dark = 0x7f0602eb;

  public static int dim_foreground_disabled_material_light = 0x7f0602ec;

  public static int dim_foreground_material_dark = 0x7f0602ed;

  public static int dim_foreground_material_light = 0x7f0602ee;

  public static int error_color_material_dark = 0x7f0602f1;

  public static int error_color_material_light = 0x7f0602f2;

  public static int foreground_material_dark = 0x7f060308;

  public static int foreground_material_light = 0x7f060309;

  /**
   * 0x3fd minus 0x309 is 244, so 243 indices between foreground_material_light and this entry are
   * not named in this class.
   */
  public static int highlighted_text_material_dark = 0x7f0603fd;

  public static int highlighted_text_material_light = 0x7f0603fe;

  public static int material_blue_grey_800 = 0x7f0605bc;

  public static int material_blue_grey_900 = 0x7f0605bd;

  public static int material_blue_grey_950 = 0x7f0605be;

  /**
   * After material_blue_grey_950 at 0x5be, index 0x5bf is skipped, and this entry takes 0x5c0.
   */
  public static int material_deep_teal_200 = 0x7f0605c0;

  public static int material_deep_teal_500 = 0x7f0605c1;

  public static int material_grey_100 = 0x7f06060c;

  public static int material_grey_300 = 0x7f06060d;

  /**
   * material_grey_50 (0x60e) sorts after material_grey_300 (0x60d), because the comparison is
   * character by character and '5' is above '3'. Numeric size plays no part in the order.
   */
  public static int material_grey_50 = 0x7f06060e;

  public static int material_grey_600 = 0x7f06060f;

  public static int material_grey_800 = 0x7f060610;

  public static int material_grey_850 = 0x7f060611;

  public static int material_grey_900 = 0x7f060612;

  /**
   * 0x6ae minus 0x612 is 0x9c, which is 156, so 155 indices between material_grey_900 and this
   * entry have no field here.
   */
  public static int notification_action_color_filter = 0x7f0606ae;

  public static int notification_icon_bg_color = 0x7f0606af;

  public static int notification_material_background_media_default_color = 0x7f0606b0;

  public static int primary_dark_material_dark = 0x7f0606eb;

  public static int primary_dark_material_light = 0x7f0606ec;

  public static int primary_material_dark = 0x7f0606ed;

  public static int primary_material_light = 0x7f0606ee;

  public static int primary_text_default_material_dark = 0x7f0606ef;

  public static int primary_text_default_material_light = 0x7f0606f0;

  public static int primary_text_disabled_material_dark = 0x7f0606f1;

  public static int primary_text_disabled_material_light = 0x7f0606f2;

  /**
   * 0x84a minus 0x6f2 is 344, so 343 unlisted indices separate this entry from
   * primary_text_disabled_material_light.
   */
  public static int ripple_material_dark = 0x7f06084a;

  public static int ripple_material_light = 0x7f06084b;

  /**
   * rote_color_end, rote_color_mid and rote_color_start take 0x84c through 0x84e in letter order,
   * e < m < s. The sequence the words suggest plays no part.
   */
  public static int rote_color_end = 0x7f06084c;

  public static int rote_color_mid = 0x7f06084d;

  public static int rote_color_start = 0x7f06084e;

  public static int scan_1 = 0x7f06084f;

  public static int scan_2 = 0x7f060850;

  public static int scan_3 = 0x7f060851;

  /**
   * scankit_mask (0x852) follows scan_3 (0x851): after "scan", '_' (0x5F) is below 'k' (0x6B), so
   * all three scan_ names come first.
   */
  public static int scankit_mask = 0x7f060852;

  public static int scankit_viewfinder_corner = 0x7f060853;

  public static int scankit_viewfinder_frame = 0x7f060854;

  public static int scankit_viewfinder_lasers = 0x7f060855;

  public static int scankit_viewfinder_mask = 0x7f060856;

  public static int scankit_viewfinder_result_point_color = 0x7f060857;

  public static int scankit_viewfinder_text_color = 0x7f060858;

  public static int scankit_viewfinder_translant = 0x7f060859;

  public static int secondary_text_default_material_dark = 0x7f06085a;

  public static int secondary_text_default_material_light = 0x7f06085b;

  public static int secondary_text_disabled_material_dark = 0x7f06085c;

  public static int secondary_text_disabled_material_light = 0x7f06085d;

  public static int switch_thumb_disabled_material_dark = 0x7f06085e;

  public static int switch_thumb_disabled_material_light = 0x7f06085f;

  public static int switch_thumb_material_dark = 0x7f060860;

  public static int switch_thumb_material_light = 0x7f060861;

  public static int switch_thumb_normal_material_dark = 0x7f060862;

  public static int switch_thumb_normal_material_light = 0x7f060863;

  public static int tooltip_background_dark = 0x7f060864;

  public static int tooltip_background_light = 0x7f060865;

  /**
   * tra (0x866) and transparent (0x867) are separate entries. The shorter name sorts first because
   * it is a prefix of the longer one.
   */
  public static int tra = 0x7f060866;

  public static int transparent = 0x7f060867;

  /**
   * The highest id here is 0x7f060875. The jump from 0x867 leaves indices 0x868 through 0x874,
   * thirteen in all, without a field in this class.
   */
  public static int white = 0x7f060875;

  /**
   * Blocks `new R$color()` from outside the class. Together with final, this means code elsewhere
   * can neither create nor extend the type.
   */
  private R$color() {}
}
