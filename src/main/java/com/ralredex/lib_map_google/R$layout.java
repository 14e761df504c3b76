/*
 * Maps names to layout resource IDs, each with 0x7f0e in its upper 16 bits. Callers hand these IDs
 * to LayoutInflater.inflate or Activity.setContentView to build a view tree from the stored XML. A
 * field only names a layout; the views come from the inflater at runtime, and inflating an ID that
 * has no layout resource throws Resources.NotFoundException. The values rise in the same order as
 * the sorted names but skip many indices, so neighbouring fields need not differ by one. The
 * fields are mutable statics, not constants, so code reads them at runtime.
 */
package com.ralredex.lib_map_google;

public final class R$layout {
  /**
   * The abc_ entries run without a break from 0x7f0e0000 to 0x7f0e001b, which is 28 consecutive
   * IDs.
   */
  public static int abc_action_bar_title_item = 0x7f0e0000;

  public static int abc_action_bar_up_container = 0x7f0e0001;

  public static int abc_action_menu_item_layout = 0x7f0e0002;

  public static int abc_action_menu_layout = 0x7f0e0003;

  public static int abc_action_mode_bar = 0x7f0e0004;

  public static int abc_action_mode_close_item_material = 0x7f0e0005;

  public static int abc_activity_chooser_view = 0x7f0e0006;

  public static int abc_activity_chooser_view_list_item = 0x7f0e0007;

  public static int abc_alert_dialog_button_bar_material = 0x7f0e0008;

  public static int abc_alert_dialog_material = 0x7f0e0009;

  public static int abc_alert_dialog_title_material = 0x7f0e000a;

  public static int abc_cascading_menu_item_layout = 0x7f0e000b;

  public static int abc_dialog_title_material = 0x7f0e000c;

  public static int abc_expanded_menu_layout = 0x7f0e000d;

  public static int abc_list_menu_item_checkbox = 0x7f0e000e;

  public static int abc_list_menu_item_icon = 0x7f0e000f;

  public static int abc_list_menu_item_layout = 0x7f0e0010;

  public static int abc_list_menu_item_radio = 0x7f0e0011;

  public static int abc_popup_menu_header_item_layout = 0x7f0e0012;

  public static int abc_popup_menu_item_layout = 0x7f0e0013;

  public static int abc_screen_content_include = 0x7f0e0014;

  public static int abc_screen_simple = 0x7f0e0015;

  public static int abc_screen_simple_overlay_action_mode = 0x7f0e0016;

  public static int abc_screen_toolbar = 0x7f0e0017;

  public static int abc_search_dropdown_item_icons_2line = 0x7f0e0018;

  public static int abc_search_view = 0x7f0e0019;

  public static int abc_select_dialog_material = 0x7f0e001a;

  public static int abc_tooltip = 0x7f0e001b;

  public static int about_tab_feature = 0x7f0e001c;

  public static int about_tab_horizontal_divider = 0x7f0e001d;

  public static int about_tab_section_title = 0x7f0e001e;

  /**
   * This is a large jump from about_tab_section_title at 0x7f0e001e. Here 0xec is 236 and 0x1e is
   * 30, so no field in this class holds any of the 205 indices in between.
   */
  public static int amu_info_window = 0x7f0e00ec;

  public static int amu_text_bubble = 0x7f0e00ed;

  public static int amu_webview = 0x7f0e00ee;

  /**
   * amu_webview is 0x7f0e00ee and this field is 0x7f0e00f2, so three indices are skipped.
   */
  public static int autocomplete_activity = 0x7f0e00f2;

  public static int autocomplete_fullscreen = 0x7f0e00f3;

  public static int autocomplete_google_maps_attribution = 0x7f0e00f4;

  public static int autocomplete_no_matching_results = 0x7f0e00f5;

  public static int autocomplete_prediction_item = 0x7f0e00f6;

  public static int autocomplete_search_bar = 0x7f0e00f7;

  /**
   * The jump from autocomplete_search_bar at 0x7f0e00f7 is 0x12a minus 0xf7, that is 298 minus
   * 247, so 50 indices are skipped.
   */
  public static int custom_dialog = 0x7f0e012a;

  public static int design_bottom_navigation_item = 0x7f0e0130;

  public static int design_bottom_sheet_dialog = 0x7f0e0131;

  public static int design_layout_snackbar = 0x7f0e0132;

  public static int design_layout_snackbar_include = 0x7f0e0133;

  public static int design_layout_tab_icon = 0x7f0e0134;

  public static int design_layout_tab_text = 0x7f0e0135;

  public static int design_menu_item_action_area = 0x7f0e0136;

  public static int design_navigation_item = 0x7f0e0137;

  public static int design_navigation_item_header = 0x7f0e0138;

  public static int design_navigation_item_separator = 0x7f0e0139;

  public static int design_navigation_item_subheader = 0x7f0e013a;

  public static int design_navigation_menu = 0x7f0e013b;

  public static int design_navigation_menu_item = 0x7f0e013c;

  public static int design_text_input_end_icon = 0x7f0e013d;

  public static int design_text_input_start_icon = 0x7f0e013e;

  /**
   * This field follows design_text_input_start_icon at 0x7f0e013e. 0x15c minus 0x13e is 30, so 29
   * indices lie between them.
   */
  public static int ev_charging_option_item = 0x7f0e015c;

  public static int expanded_open_hours_item = 0x7f0e0160;

  public static int fingerprint_dialog_layout = 0x7f0e0166;

  public static int fuel_option_item = 0x7f0e0173;

  /**
   * ime_base_split_test_activity and ime_secondary_split_test_activity have consecutive IDs,
   * 0x7f0e01a8 and 0x7f0e01a9.
   */
  public static int ime_base_split_test_activity = 0x7f0e01a8;

  public static int ime_secondary_split_test_activity = 0x7f0e01a9;

  public static int legal_disclosures_dialog = 0x7f0e020c;

  /**
   * m3_alert_dialog at 0x7f0e0211 and mtrl_alert_dialog at 0x7f0e0232 are different resources, so
   * swapping one field for the other inflates different XML.
   */
  public static int m3_alert_dialog = 0x7f0e0211;

  public static int m3_alert_dialog_actions = 0x7f0e0212;

  public static int m3_alert_dialog_title = 0x7f0e0213;

  public static int m3_auto_complete_simple_item = 0x7f0e0214;

  public static int m3_side_sheet_dialog = 0x7f0e0215;

  /**
   * map_custom_cdb_info_window and map_custom_info_window sit at 0x7f0e0216 and 0x7f0e0217. Each
   * call to LayoutInflater.inflate builds a new view tree, so views inflated from either one are
   * not shared between callers.
   */
  public static int map_custom_cdb_info_window = 0x7f0e0216;

  public static int map_custom_info_window = 0x7f0e0217;

  public static int material_chip_input_combo = 0x7f0e021a;

  public static int material_clock_display = 0x7f0e021b;

  public static int material_clock_display_divider = 0x7f0e021c;

  public static int material_clock_period_toggle = 0x7f0e021d;

  /**
   * This field has its own ID, 0x7f0e021e, one above material_clock_period_toggle. Because the two
   * IDs differ, code that refers to the other field never reaches this layout.
   */
  public static int material_clock_period_toggle_land = 0x7f0e021e;

  public static int material_clockface_textview = 0x7f0e021f;

  public static int material_clockface_view = 0x7f0e0220;

  public static int material_radial_view_group = 0x7f0e0221;

  public static int material_textinput_timepicker = 0x7f0e0222;

  public static int material_time_chip = 0x7f0e0223;

  public static int material_time_input = 0x7f0e0224;

  public static int material_timepicker = 0x7f0e0225;

  public static int material_timepicker_dialog = 0x7f0e0226;

  public static int material_timepicker_textinput_display = 0x7f0e0227;

  /**
   * mtrl_alert_dialog at 0x7f0e0232 follows material_timepicker_textinput_display at 0x7f0e0227.
   * 0x232 minus 0x227 is 11, so ten indices are skipped.
   */
  public static int mtrl_alert_dialog = 0x7f0e0232;

  public static int mtrl_alert_dialog_actions = 0x7f0e0233;

  public static int mtrl_alert_dialog_title = 0x7f0e0234;

  public static int mtrl_alert_select_dialog_item = 0x7f0e0235;

  public static int mtrl_alert_select_dialog_multichoice = 0x7f0e0236;

  public static int mtrl_alert_select_dialog_singlechoice = 0x7f0e0237;

  public static int mtrl_auto_complete_simple_item = 0x7f0e0238;

  public static int mtrl_calendar_day = 0x7f0e0239;

  public static int mtrl_calendar_day_of_week = 0x7f0e023a;

  public static int mtrl_calendar_days_of_week = 0x7f0e023b;

  public static int mtrl_calendar_horizontal = 0x7f0e023c;

  public static int mtrl_calendar_month = 0x7f0e023d;

  public static int mtrl_calendar_month_labeled = 0x7f0e023e;

  public static int mtrl_calendar_month_navigation = 0x7f0e023f;

  public static int mtrl_calendar_months = 0x7f0e0240;

  public static int mtrl_calendar_vertical = 0x7f0e0241;

  public static int mtrl_calendar_year = 0x7f0e0242;

  public static int mtrl_layout_snackbar = 0x7f0e0243;

  public static int mtrl_layout_snackbar_include = 0x7f0e0244;

  public static int mtrl_navigation_rail_item = 0x7f0e0245;

  public static int mtrl_picker_actions = 0x7f0e0246;

  public static int mtrl_picker_dialog = 0x7f0e0247;

  public static int mtrl_picker_fullscreen = 0x7f0e0248;

  public static int mtrl_picker_header_dialog = 0x7f0e0249;

  public static int mtrl_picker_header_fullscreen = 0x7f0e024a;

  public static int mtrl_picker_header_selection_text = 0x7f0e024b;

  public static int mtrl_picker_header_title_text = 0x7f0e024c;

  public static int mtrl_picker_header_toggle = 0x7f0e024d;

  public static int mtrl_picker_text_input_date = 0x7f0e024e;

  public static int mtrl_picker_text_input_date_range = 0x7f0e024f;

  public static int mtrl_search_bar = 0x7f0e0250;

  public static int mtrl_search_view = 0x7f0e0251;

  public static int no_gmm_or_browser_dialog = 0x7f0e0252;

  /**
   * notification_action and notification_action_tombstone are neighbours at 0x7f0e0254 and
   * 0x7f0e0255, and notification_template_custom_big then jumps to 0x7f0e025c.
   */
  public static int notification_action = 0x7f0e0254;

  public static int notification_action_tombstone = 0x7f0e0255;

  public static int notification_template_custom_big = 0x7f0e025c;

  public static int notification_template_icon_group = 0x7f0e025d;

  public static int notification_template_part_chronometer = 0x7f0e0261;

  public static int notification_template_part_time = 0x7f0e0262;

  public static int page_indicator = 0x7f0e026e;

  public static int photo_viewer_fragment = 0x7f0e0284;

  public static int place_collage = 0x7f0e028b;

  public static int place_details_about_fragment = 0x7f0e028c;

  public static int place_details_compact_content = 0x7f0e028d;

  public static int place_details_compact_horizontal_fragment = 0x7f0e028e;

  public static int place_details_compact_vertical_fragment = 0x7f0e028f;

  public static int place_details_metadata = 0x7f0e0290;

  public static int place_details_overview_fragment = 0x7f0e0291;

  public static int place_details_reviews_fragment = 0x7f0e0292;

  public static int place_details_reviews_item = 0x7f0e0293;

  public static int place_details_vertical_fragment = 0x7f0e0294;

  public static int place_search_google_maps_attribution = 0x7f0e0295;

  public static int place_search_horizontal_fragment = 0x7f0e0296;

  public static int place_search_vertical_fragment = 0x7f0e0297;

  /**
   * places_autocomplete_activity, at 0x7f0e0298, sorts just after place_search_vertical_fragment
   * at 0x7f0e0297. The names differ at the sixth character, where '_' (0x5F) comes before 's'
   * (0x73), so every place_ name sorts ahead of every places_ name.
   */
  public static int places_autocomplete_activity = 0x7f0e0298;

  public static int places_autocomplete_fragment = 0x7f0e0299;

  public static int places_autocomplete_impl_error = 0x7f0e029a;

  public static int places_autocomplete_impl_fragment_fullscreen = 0x7f0e029b;

  public static int places_autocomplete_impl_fragment_overlay = 0x7f0e029c;

  public static int places_autocomplete_impl_powered_by_google = 0x7f0e029d;

  public static int places_autocomplete_impl_search_bar = 0x7f0e029e;

  public static int places_autocomplete_prediction = 0x7f0e029f;

  public static int places_lightbox_activity = 0x7f0e02a0;

  public static int rating_stars_view = 0x7f0e02ad;

  /**
   * The scankit_ entries are seven consecutive IDs, from 0x7f0e02bf to 0x7f0e02c5.
   */
  public static int scankit_dialog_custom = 0x7f0e02bf;

  public static int scankit_dialog_layout = 0x7f0e02c0;

  public static int scankit_layout = 0x7f0e02c1;

  public static int scankit_title_landscape = 0x7f0e02c2;

  public static int scankit_zxl_capture = 0x7f0e02c3;

  public static int scankit_zxl_capture_customed = 0x7f0e02c4;

  public static int scankit_zxl_capture_new = 0x7f0e02c5;

  public static int select_dialog_item_material = 0x7f0e02c9;

  public static int select_dialog_multichoice_material = 0x7f0e02ca;

  public static int select_dialog_singlechoice_material = 0x7f0e02cb;

  /**
   * srl_classics_footer and srl_classics_header take the consecutive IDs 0x7f0e02f4 and
   * 0x7f0e02f5.
   */
  public static int srl_classics_footer = 0x7f0e02f4;

  public static int srl_classics_header = 0x7f0e02f5;

  /**
   * This is the highest layout ID in this class, 0x7f0e02fc.
   */
  public static int support_simple_spinner_dropdown_item = 0x7f0e02fc;

  /**
   * The private constructor blocks instances, so layouts are reached only through the static
   * fields.
   */
  private R$layout() {}
}
