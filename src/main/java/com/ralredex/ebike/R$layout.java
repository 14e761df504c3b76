/*
 * Maps each layout resource name to the int ID that Android's resource system uses to find that
 * layout in the app's compiled resource table. Every value shares the high half 0x7f0e, and the
 * low 16 bits count up by one per field in declaration order, from 0x0000 for the first field to
 * 0x032c for the last. That gives 813 distinct IDs with no gaps. The fields are static but not
 * final, so callers read them at run time instead of having the numbers copied into their own
 * code, and the class holds no other state.
 */
package com.ralredex.ebike;

/**
 * Each value splits as 0xPPTTEEEE under Android's resource ID scheme: PP is the package byte, 0x7f
 * here, TT is the type byte, 0x0e for every field in this class, and EEEE is the entry index
 * within that type. For example 0x7f0e007a splits into package 0x7f, type 0x0e and entry 0x007a,
 * which is 122. Being final, the class cannot be subclassed, so these fields are the only members
 * it ever exposes.
 */
public final class R$layout {
  /**
   * Entry index 0, the lowest in the table. Every later field adds exactly one, so a field's entry
   * index equals its position counted from zero. That rule holds for all 813 fields down to the
   * last, 0x032c.
   */
  public static int abc_action_bar_title_item = 0x7f0e0000;

  /**
   * Subtracting the shared base 0x7f0e0000 from 0x7f0e0001 leaves entry 1. Because the base is the
   * same for every field, comparing two IDs in this class compares only their positions.
   */
  public static int abc_action_bar_up_container = 0x7f0e0001;

  /**
   * The fields are not final, so Java does not fold this number into callers at compile time. It
   * also cannot serve as a case label in a switch statement; code that picks behaviour by layout
   * ID has to compare with if and else instead.
   */
  public static int abc_action_menu_item_layout = 0x7f0e0002;

  /**
   * Editing this number by hand, without the resource table changing to match, makes a lookup
   * resolve to whichever layout owns the new entry index. If no layout owns that index, the lookup
   * fails with Resources.NotFoundException.
   */
  public static int abc_action_menu_layout = 0x7f0e0003;

  /**
   * An ID like this is the int that Android's LayoutInflater.inflate and Activity.setContentView
   * accept. An ID of another resource type with the same entry number differs in the TT byte, so
   * it names a different resource.
   */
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

  /**
   * 0x1b is 27, the twenty-eighth field. It is the last of the run that begins at entry 0.
   */
  public static int abc_tooltip = 0x7f0e001b;

  /**
   * 0x1c is 16 + 12 = 28, so this ID is 0x7f0e0000 + 28.
   */
  public static int about_tab_feature = 0x7f0e001c;

  public static int about_tab_horizontal_divider = 0x7f0e001d;

  public static int about_tab_section_title = 0x7f0e001e;

  /**
   * Starts a run of twelve ac_ entries, 0x1f (31) through 0x2a (42). The run ends exactly where
   * the activity_ entries begin at 0x2b.
   */
  public static int ac_host_layout_fragment = 0x7f0e001f;

  public static int ac_invoice_history_item_layout = 0x7f0e0020;

  public static int ac_invoice_layout_fragment = 0x7f0e0021;

  public static int ac_item_contact_tip = 0x7f0e0022;

  public static int ac_pbank_history_item_layout = 0x7f0e0023;

  public static int ac_pbank_layout_fragment = 0x7f0e0024;

  public static int ac_reward_history_item_layout = 0x7f0e0025;

  public static int ac_reward_layout_fragment = 0x7f0e0026;

  public static int ac_ride_history_item_layout = 0x7f0e0027;

  public static int ac_ride_layout_fragment = 0x7f0e0028;

  public static int ac_walk_history_item_layout = 0x7f0e0029;

  public static int ac_walk_layout_fragment = 0x7f0e002a;

  /**
   * First of 181 consecutive activity_ entries, from 0x2b (43) up to 0xdf (223). The count checks
   * out as 223 − 43 + 1 = 181.
   */
  public static int activity_address_select = 0x7f0e002b;

  public static int activity_appeal = 0x7f0e002c;

  public static int activity_authorizing_payment = 0x7f0e002d;

  public static int activity_auto_renew_details = 0x7f0e002e;

  public static int activity_available_coupons = 0x7f0e002f;

  /**
   * 0x30 is 3 × 16 = 48, the forty-ninth field counting from zero.
   */
  public static int activity_balance_charge_new = 0x7f0e0030;

  public static int activity_balance_not_enough_charge = 0x7f0e0031;

  public static int activity_bicycle_report = 0x7f0e0032;

  public static int activity_bind_account = 0x7f0e0033;

  public static int activity_bind_email = 0x7f0e0034;

  public static int activity_brand_shop_list = 0x7f0e0035;

  public static int activity_brand_shop_search = 0x7f0e0036;

  public static int activity_buy_ev_ad = 0x7f0e0037;

  public static int activity_buy_history = 0x7f0e0038;

  public static int activity_capital_detail = 0x7f0e0039;

  /**
   * 0x3a is 3 × 16 + 10 = 58.
   */
  public static int activity_capture = 0x7f0e003a;

  public static int activity_cdb_bill = 0x7f0e003b;

  public static int activity_cdb_capture = 0x7f0e003c;

  public static int activity_cdb_deposit_info = 0x7f0e003d;

  public static int activity_cdb_refund_deposit_result = 0x7f0e003e;

  public static int activity_cdb_report_issue = 0x7f0e003f;

  public static int activity_cdb_shop_detail = 0x7f0e0040;

  public static int activity_cdb_use_guide = 0x7f0e0041;

  public static int activity_challenge_reward_xactivity = 0x7f0e0042;

  public static int activity_challenge_time_des = 0x7f0e0043;

  public static int activity_charge_balance_for_others = 0x7f0e0044;

  public static int activity_charge_result = 0x7f0e0045;

  public static int activity_check_email_auth = 0x7f0e0046;

  public static int activity_checkout_credit_cards = 0x7f0e0047;

  public static int activity_checkout_pay = 0x7f0e0048;

  public static int activity_checkout_pay_card_list = 0x7f0e0049;

  public static int activity_checkout_webview = 0x7f0e004a;

  public static int activity_coffee_coupon_detail = 0x7f0e004b;

  public static int activity_coffee_shop = 0x7f0e004c;

  public static int activity_coffee_shop_details = 0x7f0e004d;

  public static int activity_coffee_shop_records = 0x7f0e004e;

  public static int activity_communications = 0x7f0e004f;

  public static int activity_coupons_his = 0x7f0e0050;

  public static int activity_credit_card = 0x7f0e0051;

  public static int activity_credit_card_info_custom = 0x7f0e0052;

  public static int activity_dbs_webview = 0x7f0e0053;

  /**
   * 0x54 is 5 × 16 + 4 = 84, so this ID is 0x7f0e0000 + 84.
   */
  public static int activity_delete_account = 0x7f0e0054;

  public static int activity_delivery_address_edit = 0x7f0e0055;

  public static int activity_delivery_address_th_edit = 0x7f0e0056;

  public static int activity_deploy = 0x7f0e0057;

  public static int activity_dragon_draw = 0x7f0e0058;

  public static int activity_email_address = 0x7f0e0059;

  public static int activity_enter_cdb_id = 0x7f0e005a;

  public static int activity_enter_park_area_qr = 0x7f0e005b;

  public static int activity_enter_vehicle_number = 0x7f0e005c;

  public static int activity_ev_car = 0x7f0e005d;

  public static int activity_ev_car_detail = 0x7f0e005e;

  public static int activity_ev_car_photo_list = 0x7f0e005f;

  public static int activity_ev_car_search = 0x7f0e0060;

  public static int activity_event_result = 0x7f0e0061;

  public static int activity_facebook_bind_app = 0x7f0e0062;

  public static int activity_family_zone = 0x7f0e0063;

  public static int activity_feedback_new = 0x7f0e0064;

  public static int activity_functions = 0x7f0e0065;

  public static int activity_gold_current_event = 0x7f0e0066;

  public static int activity_gold_event_history = 0x7f0e0067;

  public static int activity_goods_list = 0x7f0e0068;

  public static int activity_google_pay = 0x7f0e0069;

  public static int activity_google_trip_detail = 0x7f0e006a;

  public static int activity_guide_pager = 0x7f0e006b;

  public static int activity_have_submit_report = 0x7f0e006c;

  public static int activity_hel_met_report = 0x7f0e006d;

  public static int activity_home_gold_parking_area = 0x7f0e006e;

  /**
   * 0x6f is 6 × 16 + 15 = 111.
   */
  public static int activity_host = 0x7f0e006f;

  public static int activity_host_pass_guide = 0x7f0e0070;

  public static int activity_input_write_of = 0x7f0e0071;

  public static int activity_invite_my_friends = 0x7f0e0072;

  public static int activity_just_scoot_pass = 0x7f0e0073;

  public static int activity_language_switch = 0x7f0e0074;

  public static int activity_line_pay_entry = 0x7f0e0075;

  public static int activity_line_pay_web_view = 0x7f0e0076;

  public static int activity_line_prompt_pay = 0x7f0e0077;

  public static int activity_login_verfy_one = 0x7f0e0078;

  public static int activity_login_verify_two = 0x7f0e0079;

  /**
   * 0x7a is 7 × 16 + 10 = 122. The full value 0x7f0e007a is the worked split shown on the class.
   */
  public static int activity_main = 0x7f0e007a;

  public static int activity_modify_open_hour = 0x7f0e007b;

  public static int activity_modify_store_contact = 0x7f0e007c;

  public static int activity_moe_debugger = 0x7f0e007d;

  public static int activity_moe_rich_landing = 0x7f0e007e;

  public static int activity_moths_bill = 0x7f0e007f;

  public static int activity_new_feedback = 0x7f0e0080;

  public static int activity_ocbcpay_entry = 0x7f0e0081;

  public static int activity_omise_pay_card_list = 0x7f0e0082;

  public static int activity_order_pay = 0x7f0e0083;

  public static int activity_order_status_detail = 0x7f0e0084;

  public static int activity_other_login_ways = 0x7f0e0085;

  public static int activity_out_area_login_success = 0x7f0e0086;

  public static int activity_over_order = 0x7f0e0087;

  public static int activity_parking_appeal_result = 0x7f0e0088;

  public static int activity_parking_history_appeal = 0x7f0e0089;

  public static int activity_parking_status = 0x7f0e008a;

  public static int activity_partner_buy_coupon = 0x7f0e008b;

  public static int activity_partner_un_redeem_coupon_detail = 0x7f0e008c;

  /**
   * 0x8d is 8 × 16 + 13 = 141.
   */
  public static int activity_pass_code = 0x7f0e008d;

  public static int activity_pass_detail = 0x7f0e008e;

  public static int activity_pass_key_add = 0x7f0e008f;

  public static int activity_passkey_add_success = 0x7f0e0090;

  public static int activity_pay_any_one_draw = 0x7f0e0091;

  public static int activity_pay_now_dp_help = 0x7f0e0092;

  public static int activity_pay_now_oc_help = 0x7f0e0093;

  public static int activity_pay_now_pay = 0x7f0e0094;

  public static int activity_pay_now_uo_help = 0x7f0e0095;

  public static int activity_pay_webview = 0x7f0e0096;

  public static int activity_payment_creator = 0x7f0e0097;

  public static int activity_payment_methods_custom = 0x7f0e0098;

  public static int activity_personal_credit = 0x7f0e0099;

  public static int activity_pick = 0x7f0e009a;

  public static int activity_points_exchange_rate = 0x7f0e009b;

  public static int activity_points_history = 0x7f0e009c;

  public static int activity_points_redeem = 0x7f0e009d;

  public static int activity_points_task = 0x7f0e009e;

  public static int activity_private_lock = 0x7f0e009f;

  public static int activity_product_details = 0x7f0e00a0;

  /**
   * 0xa1 is 10 × 16 + 1 = 161.
   */
  public static int activity_profile_edit = 0x7f0e00a1;

  public static int activity_prompt_pay = 0x7f0e00a2;

  public static int activity_protable_battery_home = 0x7f0e00a3;

  public static int activity_protable_battery_introduce = 0x7f0e00a4;

  public static int activity_pts_rewards = 0x7f0e00a5;

  public static int activity_record_search_history = 0x7f0e00a6;

  public static int activity_recorder_video = 0x7f0e00a7;

  public static int activity_redeem_code = 0x7f0e00a8;

  public static int activity_ride_bill = 0x7f0e00a9;

  public static int activity_ride_pass_for_friend = 0x7f0e00aa;

  public static int activity_route_detail = 0x7f0e00ab;

  public static int activity_route_reward_detail = 0x7f0e00ac;

  public static int activity_routes_explore = 0x7f0e00ad;

  public static int activity_scan_write_off = 0x7f0e00ae;

  public static int activity_scenic_spot_check_in_his = 0x7f0e00af;

  public static int activity_scheme_transfer = 0x7f0e00b0;

  public static int activity_scooter_guide_pager = 0x7f0e00b1;

  public static int activity_scooter_report = 0x7f0e00b2;

  public static int activity_search_cdb_shop = 0x7f0e00b3;

  public static int activity_search_location = 0x7f0e00b4;

  public static int activity_self_pick_up_list_new = 0x7f0e00b5;

  /**
   * 0xb6 is 11 × 16 + 6 = 182.
   */
  public static int activity_setting = 0x7f0e00b6;

  public static int activity_share_complete = 0x7f0e00b7;

  public static int activity_share_complete_samll = 0x7f0e00b8;

  public static int activity_share_trip = 0x7f0e00b9;

  public static int activity_shop_cart_list = 0x7f0e00ba;

  public static int activity_shop_order_cancel = 0x7f0e00bb;

  public static int activity_sms_login = 0x7f0e00bc;

  public static int activity_stripe_wx_pay = 0x7f0e00bd;

  public static int activity_super_pass_buy_tip = 0x7f0e00be;

  public static int activity_sweep_qrparking = 0x7f0e00bf;

  public static int activity_temporary_parking = 0x7f0e00c0;

  public static int activity_top_up_code = 0x7f0e00c1;

  public static int activity_transaction_details = 0x7f0e00c2;

  public static int activity_ttcaptcha = 0x7f0e00c3;

  public static int activity_un_end_trip_tip = 0x7f0e00c4;

  public static int activity_un_login_new = 0x7f0e00c5;

  public static int activity_unable_end_trip_hardware = 0x7f0e00c6;

  public static int activity_unable_end_trip_software = 0x7f0e00c7;

  public static int activity_unable_to_end_trip = 0x7f0e00c8;

  public static int activity_under_write = 0x7f0e00c9;

  public static int activity_under_write_detail = 0x7f0e00ca;

  public static int activity_user_shopping_address_list = 0x7f0e00cb;

  /**
   * 0xcc is 12 × 16 + 12 = 204.
   */
  public static int activity_vehicle_reserve = 0x7f0e00cc;

  public static int activity_vehicle_reserve_history = 0x7f0e00cd;

  public static int activity_viet_qrpay = 0x7f0e00ce;

  public static int activity_vn_credit_card_add = 0x7f0e00cf;

  public static int activity_vn_pay_web_view = 0x7f0e00d0;

  public static int activity_vncredit_cards = 0x7f0e00d1;

  public static int activity_vnpay_card_list = 0x7f0e00d2;

  public static int activity_walk_home = 0x7f0e00d3;

  public static int activity_walk_reward_detail = 0x7f0e00d4;

  public static int activity_walk_reward_his_list = 0x7f0e00d5;

  public static int activity_walk_statis_reward = 0x7f0e00d6;

  public static int activity_walk_streak = 0x7f0e00d7;

  public static int activity_walk_trip_detail = 0x7f0e00d8;

  public static int activity_wallet_new = 0x7f0e00d9;

  public static int activity_web_view = 0x7f0e00da;

  /**
   * 0xdb is 13 × 16 + 11 = 219. Four more activity_ entries follow before that run ends at 0xdf.
   */
  public static int activity_welcome = 0x7f0e00db;

  public static int activity_wxpay_entry = 0x7f0e00dc;

  public static int activity_wxpay_entry2 = 0x7f0e00dd;

  public static int activity_yuu_points_convert = 0x7f0e00de;

  public static int activity_za_lo_qrpay = 0x7f0e00df;

  /**
   * 0xe0 is 224, the first entry after the 181 activity_ fields, so it continues the count without
   * a gap.
   */
  public static int add_remove_cart_detail_layout = 0x7f0e00e0;

  public static int add_remove_layout_list_view = 0x7f0e00e1;

  public static int address_et_view = 0x7f0e00e2;

  public static int address_nn_et_view = 0x7f0e00e3;

  public static int address_select_item_layout = 0x7f0e00e4;

  /**
   * Six privonor_ entries take 0xe5 (229) through 0xea (234) and sit between
   * address_select_item_layout and ali_pay_ways_item_layout. Entry order does not follow
   * alphabetical order of the names, so an ID cannot be predicted from a name's sort position
   * alone.
   */
  public static int privonor_notification_layout = 0x7f0e00e5;

  public static int privonor_sdk_activity = 0x7f0e00e6;

  public static int privonor_sdk_internal_reward_toast = 0x7f0e00e7;

  public static int privonor_sdk_reward_toast = 0x7f0e00e8;

  public static int privonor_sdk_session_progress_toast = 0x7f0e00e9;

  public static int privonor_sdk_test_user_setup = 0x7f0e00ea;

  /**
   * 0xeb is 235. The count resumes one past the last of the six entries just above.
   */
  public static int ali_pay_ways_item_layout = 0x7f0e00eb;

  public static int amu_info_window = 0x7f0e00ec;

  public static int amu_text_bubble = 0x7f0e00ed;

  public static int amu_webview = 0x7f0e00ee;

  public static int any_coupon_his_item_layout = 0x7f0e00ef;

  public static int any_coupon_valid_item_layout = 0x7f0e00f0;

  public static int arrow_layout = 0x7f0e00f1;

  public static int autocomplete_activity = 0x7f0e00f2;

  public static int autocomplete_fullscreen = 0x7f0e00f3;

  public static int autocomplete_google_maps_attribution = 0x7f0e00f4;

  public static int autocomplete_no_matching_results = 0x7f0e00f5;

  public static int autocomplete_prediction_item = 0x7f0e00f6;

  public static int autocomplete_search_bar = 0x7f0e00f7;

  public static int balance_amount_charge_item_layout = 0x7f0e00f8;

  public static int base_title = 0x7f0e00f9;

  public static int base_title_2 = 0x7f0e00fa;

  public static int bga_banner_item_image = 0x7f0e00fb;

  public static int bill_item_layout = 0x7f0e00fc;

  public static int bind_credit_view_dialog = 0x7f0e00fd;

  public static int book_ev_car_layout_fragment = 0x7f0e00fe;

  public static int brand_shop_item_layout = 0x7f0e00ff;

  /**
   * 0x100 is 256, the first entry index that needs more than one byte. The entry part has 16 bits,
   * so up to 65,536 indices, 0x0000 through 0xffff, fit under type 0x0e.
   */
  public static int braze_email_sub_dialog = 0x7f0e0100;

  public static int browser_actions_context_menu_page = 0x7f0e0101;

  public static int browser_actions_context_menu_row = 0x7f0e0102;

  public static int buy_ev_car_layout_fragment = 0x7f0e0103;

  public static int bvp_layout = 0x7f0e0104;

  public static int camera_view = 0x7f0e0105;

  public static int cancel_auto_renew_dialog_layout = 0x7f0e0106;

  public static int cancel_pay_now_pay_dialog_layout = 0x7f0e0107;

  public static int cdb_event_item_layout = 0x7f0e0108;

  public static int cdb_event_item_layout2 = 0x7f0e0109;

  public static int cdb_report_item_layout = 0x7f0e010a;

  public static int cdb_store_item_new_layout = 0x7f0e010b;

  /**
   * cdb_use_guide_1 through cdb_use_guide_4 take 0x10c through 0x10f. Here the numeric suffix
   * order matches the ID order, so guide n has the value of cdb_use_guide_1 plus n − 1; guide 3 is
   * 0x10c + 2 = 0x10e.
   */
  public static int cdb_use_guide_1 = 0x7f0e010c;

  public static int cdb_use_guide_2 = 0x7f0e010d;

  public static int cdb_use_guide_3 = 0x7f0e010e;

  public static int cdb_use_guide_4 = 0x7f0e010f;

  public static int challege_tj_view = 0x7f0e0110;

  public static int challenge_item_layout = 0x7f0e0111;

  public static int challenge_type_des_layout = 0x7f0e0112;

  public static int close_lock_dialog = 0x7f0e0113;

  public static int close_lock_pb_layout = 0x7f0e0114;

  public static int com_facebook_activity_layout = 0x7f0e0115;

  public static int com_facebook_device_auth_dialog_fragment = 0x7f0e0116;

  public static int com_facebook_login_fragment = 0x7f0e0117;

  public static int com_facebook_smart_device_dialog_fragment = 0x7f0e0118;

  public static int com_facebook_tooltip_bubble = 0x7f0e0119;

  /**
   * 0x11a is 256 + 26 = 282. The variants _2, _3 and _4 follow at 283, 284 and 285, and
   * common_dialog_layout_view comes last at 0x11e (286).
   */
  public static int common_dialog_layout = 0x7f0e011a;

  public static int common_dialog_layout_2 = 0x7f0e011b;

  public static int common_dialog_layout_3 = 0x7f0e011c;

  public static int common_dialog_layout_4 = 0x7f0e011d;

  public static int common_dialog_layout_view = 0x7f0e011e;

  public static int common_item_layout = 0x7f0e011f;

  public static int common_new_dialog_layout = 0x7f0e0120;

  public static int confirm_redeem_tip_dialog_layout = 0x7f0e0121;

  public static int confirm_unlock_ad_item_layout = 0x7f0e0122;

  public static int confirm_unlock_new_dialog_layout = 0x7f0e0123;

  public static int contact_et_view = 0x7f0e0124;

  public static int contact_us_dialog_layout = 0x7f0e0125;

  public static int coupon_category_dialog_layout = 0x7f0e0126;

  public static int coupon_use_tip_dialog_layout = 0x7f0e0127;

  public static int coupon_valide_label_2_item_layout = 0x7f0e0128;

  public static int coupon_valide_label_item_layout = 0x7f0e0129;

  /**
   * 0x12a is 256 + 42 = 298.
   */
  public static int custom_dialog = 0x7f0e012a;

  public static int custom_permisson_dialog_layout = 0x7f0e012b;

  public static int custom_permisson_dialog_layout_2 = 0x7f0e012c;

  public static int delete_pic_view = 0x7f0e012d;

  public static int delete_pic_view_2 = 0x7f0e012e;

  public static int delete_pic_view_3 = 0x7f0e012f;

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
   * 0x13f is 256 + 63 = 319.
   */
  public static int device_report_item_layout = 0x7f0e013f;

  public static int dialog_country_list = 0x7f0e0140;

  public static int dialog_layout_charge_other = 0x7f0e0141;

  public static int dialog_layout_human_redeem = 0x7f0e0142;

  public static int dialog_layout_to_score = 0x7f0e0143;

  public static int dialog_layout_to_score_s = 0x7f0e0144;

  /**
   * 0x145 is 256 + 69 = 325.
   */
  public static int dialog_loading = 0x7f0e0145;

  public static int dialog_security_code_tooltip = 0x7f0e0146;

  /**
   * The five dp_help_ entries take 0x147 through 0x14b in spelled-name order: five, four, one,
   * three, two. Adding an offset to dp_help_one therefore does not give the next numbered page;
   * dp_help_one + 1 is dp_help_three.
   */
  public static int dp_help_five = 0x7f0e0147;

  public static int dp_help_four = 0x7f0e0148;

  public static int dp_help_one = 0x7f0e0149;

  public static int dp_help_three = 0x7f0e014a;

  public static int dp_help_two = 0x7f0e014b;

  public static int email_send_tip_dialog_layout = 0x7f0e014c;

  public static int enter_id_select_bicycle_layout = 0x7f0e014d;

  public static int enter_id_select_ebike_layout = 0x7f0e014e;

  public static int enter_id_select_escooter_layout = 0x7f0e014f;

  /**
   * Twelve ev_car_ entries run from 0x150 (336) to 0x15b (347). The count checks out as 0x15b −
   * 0x150 + 1 = 12.
   */
  public static int ev_car_book_order_item_layout = 0x7f0e0150;

  public static int ev_car_book_test_dialog_layout = 0x7f0e0151;

  public static int ev_car_category_label_item_layout = 0x7f0e0152;

  public static int ev_car_home_top_ad_item_layout = 0x7f0e0153;

  public static int ev_car_list_category_dialog_layout = 0x7f0e0154;

  public static int ev_car_list_item_layout = 0x7f0e0155;

  public static int ev_car_merge_order_item_layout = 0x7f0e0156;

  public static int ev_car_photo_list_item_layout = 0x7f0e0157;

  public static int ev_car_priority_book_layout_fragment = 0x7f0e0158;

  public static int ev_car_recommend_list_item_layout = 0x7f0e0159;

  public static int ev_car_test_driver_layout_fragment = 0x7f0e015a;

  public static int ev_car_test_driver_order_item_layout = 0x7f0e015b;

  public static int ev_charging_option_item = 0x7f0e015c;

  public static int event_chance_item_layout = 0x7f0e015d;

  public static int event_history_item_layout = 0x7f0e015e;

  public static int event_reward_user_item_layout = 0x7f0e015f;

  public static int expanded_open_hours_item = 0x7f0e0160;

  public static int explore_pw_view_layout = 0x7f0e0161;

  public static int family_guide_dialog_layout = 0x7f0e0162;

  public static int family_illegal_dialog_layout = 0x7f0e0163;

  public static int faq_ev_car_layout_fragment = 0x7f0e0164;

  public static int find_ring_layout_dialog = 0x7f0e0165;

  /**
   * 0x166 is 256 + 102 = 358.
   */
  public static int fingerprint_dialog_layout = 0x7f0e0166;

  public static int foot_credit_card = 0x7f0e0167;

  public static int foot_credit_card_dialog_new = 0x7f0e0168;

  public static int force_end_trip_dialog_two = 0x7f0e0169;

  /**
   * 0x16a is 362, directly before foundation_logs_bottom_sheet_layout at 0x16b (363). The
   * alphabetically later name takes the lower index here, another place where sort position does
   * not predict the ID.
   */
  public static int foundation_privonor_bottom_sheet_layout = 0x7f0e016a;

  public static int foundation_logs_bottom_sheet_layout = 0x7f0e016b;

  public static int fragment_atome_form = 0x7f0e016c;

  public static int fragment_econtext_form = 0x7f0e016d;

  public static int fragment_fpx_email_form = 0x7f0e016e;

  public static int fragment_list = 0x7f0e016f;

  public static int fragment_true_money_form = 0x7f0e0170;

  public static int free_trip_layout_dialog = 0x7f0e0171;

  public static int friend_pass_item_layout = 0x7f0e0172;

  public static int fuel_option_item = 0x7f0e0173;

  public static int gold_event_prize_product_item_layout = 0x7f0e0174;

  public static int goods_list_item_layout = 0x7f0e0175;

  public static int goods_point_select_layout_dialog = 0x7f0e0176;

  public static int guide_first_layout = 0x7f0e0177;

  /**
   * Thirty guide_page_ entries run from 0x178 (376) to 0x195 (405). Their IDs follow spelled-name
   * order, so guide_page_one at 0x182 (386) comes after guide_page_four at 0x17e (382).
   */
  public static int guide_page_eight_2_scooter = 0x7f0e0178;

  public static int guide_page_eight_scooter = 0x7f0e0179;

  public static int guide_page_five = 0x7f0e017a;

  public static int guide_page_five_2 = 0x7f0e017b;

  public static int guide_page_five_2_scooter = 0x7f0e017c;

  public static int guide_page_five_scooter = 0x7f0e017d;

  public static int guide_page_four = 0x7f0e017e;

  public static int guide_page_four_2 = 0x7f0e017f;

  public static int guide_page_four_2_scooter = 0x7f0e0180;

  public static int guide_page_four_scooter = 0x7f0e0181;

  public static int guide_page_one = 0x7f0e0182;

  public static int guide_page_one_2 = 0x7f0e0183;

  public static int guide_page_seven_2_scooter = 0x7f0e0184;

  public static int guide_page_seven_scooter = 0x7f0e0185;

  public static int guide_page_six = 0x7f0e0186;

  public static int guide_page_six_2 = 0x7f0e0187;

  public static int guide_page_six_2_scooter = 0x7f0e0188;

  public static int guide_page_six_scooter = 0x7f0e0189;

  public static int guide_page_three = 0x7f0e018a;

  public static int guide_page_three_2 = 0x7f0e018b;

  public static int guide_page_three_2_scooter = 0x7f0e018c;

  public static int guide_page_three_scooter = 0x7f0e018d;

  public static int guide_page_two = 0x7f0e018e;

  public static int guide_page_two_2 = 0x7f0e018f;

  public static int guide_page_two_2_scooter = 0x7f0e0190;

  public static int guide_page_two_scooter = 0x7f0e0191;

  public static int guide_page_zero = 0x7f0e0192;

  public static int guide_page_zero_2 = 0x7f0e0193;

  public static int guide_page_zero_2_scooter = 0x7f0e0194;

  public static int guide_page_zero_scooter = 0x7f0e0195;

  public static int guide_second_layout = 0x7f0e0196;

  public static int guide_third_layout = 0x7f0e0197;

  public static int have_bike_pass_tip_view = 0x7f0e0198;

  public static int have_scooter_pass_tip_view = 0x7f0e0199;

  public static int helmet_how_to_dialog_layout = 0x7f0e019a;

  public static int helmet_return_dialog_layout = 0x7f0e019b;

  public static int home_foryou_item_layout = 0x7f0e019c;

  public static int home_fun_item_layout = 0x7f0e019d;

  public static int home_fun_item_new_layout = 0x7f0e019e;

  /**
   * 0x19f is 256 + 159 = 415.
   */
  public static int home_host_layout_fragment = 0x7f0e019f;

  public static int home_top_ad_item_layout = 0x7f0e01a0;

  public static int home_top_coupon_reward_tip_item_layout = 0x7f0e01a1;

  public static int home_top_fix_enter_item_layout = 0x7f0e01a2;

  public static int how_to_end_trip_bike_layout = 0x7f0e01a3;

  public static int how_to_end_trip_scooter_layout = 0x7f0e01a4;

  public static int how_to_end_trip_scooter_layout_2 = 0x7f0e01a5;

  public static int how_to_use_dialog_layout = 0x7f0e01a6;

  public static int ice_shop_item_layout = 0x7f0e01a7;

  public static int ime_base_split_test_activity = 0x7f0e01a8;

  public static int ime_secondary_split_test_activity = 0x7f0e01a9;

  public static int include_pickerview_topbar = 0x7f0e01aa;

  public static int indicator_line_layout = 0x7f0e01ab;

  public static int invite_friend_item_layout = 0x7f0e01ac;

  /**
   * Twenty-five item_ entries run from 0x1ad (429) to 0x1c5 (453). The count checks out as 453 −
   * 429 + 1 = 25.
   */
  public static int item_add_address_new_layout = 0x7f0e01ad;

  public static int item_appeal_type = 0x7f0e01ae;

  public static int item_brand_search_record_layout = 0x7f0e01af;

  public static int item_buy_history = 0x7f0e01b0;

  public static int item_capital = 0x7f0e01b1;

  public static int item_checkout_credit_card = 0x7f0e01b2;

  public static int item_content = 0x7f0e01b3;

  public static int item_content_2 = 0x7f0e01b4;

  public static int item_content_shop_cart = 0x7f0e01b5;

  public static int item_content_user_address_new = 0x7f0e01b6;

  public static int item_country_large_padding = 0x7f0e01b7;

  public static int item_credit_checkout_dialog_new = 0x7f0e01b8;

  public static int item_credit_info_2 = 0x7f0e01b9;

  public static int item_credit_info_view = 0x7f0e01ba;

  public static int item_domain_env = 0x7f0e01bb;

  public static int item_letter = 0x7f0e01bc;

  public static int item_menu = 0x7f0e01bd;

  public static int item_menu_2 = 0x7f0e01be;

  public static int item_menu_shop_cart = 0x7f0e01bf;

  public static int item_menu_user_address_new = 0x7f0e01c0;

  public static int item_redeem_no_layout = 0x7f0e01c1;

  public static int item_search_location = 0x7f0e01c2;

  public static int item_search_location_foot = 0x7f0e01c3;

  public static int item_shop_cart = 0x7f0e01c4;

  public static int item_user_address_new = 0x7f0e01c5;

  /**
   * Seventy layout_ entries run from 0x1c6 (454) to layout_watch_tip at 0x20b (523). The count
   * checks out as 523 − 454 + 1 = 70.
   */
  public static int layout_balance_not_enough_tip = 0x7f0e01c6;

  public static int layout_basepickerview = 0x7f0e01c7;

  public static int layout_bike_marker_view = 0x7f0e01c8;

  public static int layout_bill_download = 0x7f0e01c9;

  public static int layout_bind_ezlink_tip = 0x7f0e01ca;

  public static int layout_bottom_pass_prompt_view = 0x7f0e01cb;

  public static int layout_camera_photo = 0x7f0e01cc;

  public static int layout_cancel_order_dialog = 0x7f0e01cd;

  public static int layout_cancel_reserve_dialog = 0x7f0e01ce;

  public static int layout_cc_register_dialog = 0x7f0e01cf;

  public static int layout_cdb_shop_detail = 0x7f0e01d0;

  public static int layout_charge = 0x7f0e01d1;

  public static int layout_cmd_lock_result_dialog = 0x7f0e01d2;

  public static int layout_cost = 0x7f0e01d3;

  public static int layout_coupon_his_any_fragment = 0x7f0e01d4;

  public static int layout_coupon_his_partner_fragment = 0x7f0e01d5;

  public static int layout_coupon_valid_any_fragment = 0x7f0e01d6;

  public static int layout_coupon_valid_partner_fragment = 0x7f0e01d7;

  public static int layout_custom_kw_helmet_riding = 0x7f0e01d8;

  public static int layout_custom_kw_riding = 0x7f0e01d9;

  public static int layout_custom_riding = 0x7f0e01da;

  public static int layout_device_report_bike = 0x7f0e01db;

  public static int layout_device_report_type = 0x7f0e01dc;

  public static int layout_domain_switch_2_dialog = 0x7f0e01dd;

  public static int layout_free_trip_view = 0x7f0e01de;

  public static int layout_gold_park_marker_view = 0x7f0e01df;

  public static int layout_gold_parking_guid_rule_view = 0x7f0e01e0;

  public static int layout_gold_parking_num_view = 0x7f0e01e1;

  public static int layout_line_bank_pay_dialog = 0x7f0e01e2;

  public static int layout_motor_reset = 0x7f0e01e3;

  public static int layout_my_record_fragment = 0x7f0e01e4;

  public static int layout_nearest_gold_parking_find = 0x7f0e01e5;

  public static int layout_nearest_parking_find = 0x7f0e01e6;

  public static int layout_network_tip = 0x7f0e01e7;

  public static int layout_omise_ali_pay = 0x7f0e01e8;

  public static int layout_order_tip_cdb = 0x7f0e01e9;

  public static int layout_out_area = 0x7f0e01ea;

  public static int layout_park_marker_view = 0x7f0e01eb;

  public static int layout_partner_deals_fragment = 0x7f0e01ec;

  public static int layout_pay_now_dialog = 0x7f0e01ed;

  public static int layout_photo_view = 0x7f0e01ee;

  public static int layout_points_received_fragment = 0x7f0e01ef;

  public static int layout_points_used_fragment = 0x7f0e01f0;

  public static int layout_prompt_version_update = 0x7f0e01f1;

  public static int layout_recorder_filter_dialog = 0x7f0e01f2;

  public static int layout_refund_deposit_dialog = 0x7f0e01f3;

  public static int layout_refund_tip = 0x7f0e01f4;

  public static int layout_rent_time_out_tip = 0x7f0e01f5;

  public static int layout_reprot_issue = 0x7f0e01f6;

  public static int layout_reward_coupon_redeem = 0x7f0e01f7;

  public static int layout_ride_check_brake_dialog = 0x7f0e01f8;

  public static int layout_route_check_in_view = 0x7f0e01f9;

  public static int layout_sbs_way_select = 0x7f0e01fa;

  public static int layout_scan_cdb = 0x7f0e01fb;

  public static int layout_scan_title = 0x7f0e01fc;

  public static int layout_scenic_spot_marker_view = 0x7f0e01fd;

  public static int layout_select_area_dialog = 0x7f0e01fe;

  public static int layout_shop_deals_fragment = 0x7f0e01ff;

  /**
   * 0x200 is exactly 2 × 256 = 512, the point where the high byte of the entry index rises to 2.
   */
  public static int layout_shop_points_dialog = 0x7f0e0200;

  public static int layout_step_statis_view = 0x7f0e0201;

  public static int layout_super_pass_compare_item_view = 0x7f0e0202;

  public static int layout_top_gold_parking_valid_view = 0x7f0e0203;

  public static int layout_top_gold_parking_view = 0x7f0e0204;

  public static int layout_top_network_view = 0x7f0e0205;

  public static int layout_top_prompt_view = 0x7f0e0206;

  public static int layout_total_record_fragment = 0x7f0e0207;

  public static int layout_trip_end_feedback_dialog = 0x7f0e0208;

  public static int layout_unlock_custom = 0x7f0e0209;

  public static int layout_version_update = 0x7f0e020a;

  public static int layout_watch_tip = 0x7f0e020b;

  public static int legal_disclosures_dialog = 0x7f0e020c;

  public static int line_edittext = 0x7f0e020d;

  public static int line_pay_banks_item_layout = 0x7f0e020e;

  public static int list_country_item = 0x7f0e020f;

  public static int list_item = 0x7f0e0210;

  /**
   * 0x211 is 512 + 17 = 529.
   */
  public static int m3_alert_dialog = 0x7f0e0211;

  public static int m3_alert_dialog_actions = 0x7f0e0212;

  public static int m3_alert_dialog_title = 0x7f0e0213;

  public static int m3_auto_complete_simple_item = 0x7f0e0214;

  public static int m3_side_sheet_dialog = 0x7f0e0215;

  public static int map_custom_cdb_info_window = 0x7f0e0216;

  public static int map_custom_info_window = 0x7f0e0217;

  public static int map_filter_dialog_layout = 0x7f0e0218;

  /**
   * 0x219 is 512 + 25 = 537.
   */
  public static int map_main_layout = 0x7f0e0219;

  public static int material_chip_input_combo = 0x7f0e021a;

  public static int material_clock_display = 0x7f0e021b;

  public static int material_clock_display_divider = 0x7f0e021c;

  public static int material_clock_period_toggle = 0x7f0e021d;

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
   * 0x228 is 512 + 40 = 552.
   */
  public static int menu_left_layout = 0x7f0e0228;

  public static int merge_coupon_invalid_item_layout = 0x7f0e0229;

  public static int merge_coupon_valid_item_layout = 0x7f0e022a;

  public static int modify_purchase_num_dialog = 0x7f0e022b;

  /**
   * Six moe_ entries take 0x22c (556) through 0x231 (561).
   */
  public static int moe_activity_card = 0x7f0e022c;

  public static int moe_basic_card = 0x7f0e022d;

  public static int moe_fragment_card = 0x7f0e022e;

  public static int moe_fragment_category = 0x7f0e022f;

  public static int moe_illustration_card = 0x7f0e0230;

  public static int moe_no_cards_available = 0x7f0e0231;

  /**
   * Thirty-two mtrl_ entries run from 0x232 (562) to mtrl_search_view at 0x251 (593). The count
   * checks out as 593 − 562 + 1 = 32.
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

  public static int normal_edittext = 0x7f0e0253;

  /**
   * Fifteen notification_ entries run from 0x254 (596) to notification_template_part_time at 0x262
   * (610).
   */
  public static int notification_action = 0x7f0e0254;

  public static int notification_action_tombstone = 0x7f0e0255;

  public static int notification_media_action = 0x7f0e0256;

  public static int notification_media_cancel_action = 0x7f0e0257;

  public static int notification_template_big_media = 0x7f0e0258;

  public static int notification_template_big_media_custom = 0x7f0e0259;

  public static int notification_template_big_media_narrow = 0x7f0e025a;

  public static int notification_template_big_media_narrow_custom = 0x7f0e025b;

  public static int notification_template_custom_big = 0x7f0e025c;

  public static int notification_template_icon_group = 0x7f0e025d;

  public static int notification_template_lines_media = 0x7f0e025e;

  public static int notification_template_media = 0x7f0e025f;

  public static int notification_template_media_custom = 0x7f0e0260;

  public static int notification_template_part_chronometer = 0x7f0e0261;

  public static int notification_template_part_time = 0x7f0e0262;

  /**
   * 0x263 is 512 + 99 = 611, the entry right after the notification_ run.
   */
  public static int notify_host_layout_fragment = 0x7f0e0263;

  public static int notify_news_history_item_layout = 0x7f0e0264;

  public static int notify_news_layout_fragment = 0x7f0e0265;

  /**
   * oc_help_four, one, three and two take 0x266 through 0x269 in that spelled order. oc_help_one
   * is 0x267, and adding one gives oc_help_three rather than a page two.
   */
  public static int oc_help_four = 0x7f0e0266;

  public static int oc_help_one = 0x7f0e0267;

  public static int oc_help_three = 0x7f0e0268;

  public static int oc_help_two = 0x7f0e0269;

  public static int order_countdown_time_layout = 0x7f0e026a;

  public static int order_in_handle_layout = 0x7f0e026b;

  public static int order_item_layout = 0x7f0e026c;

  public static int over_speed_dialog = 0x7f0e026d;

  /**
   * 0x26e is 512 + 110 = 622.
   */
  public static int page_indicator = 0x7f0e026e;

  public static int parking_dialog_layout_view = 0x7f0e026f;

  public static int parking_tip_item_layout = 0x7f0e0270;

  public static int partner_coupon_dialog = 0x7f0e0271;

  public static int partner_coupon_his_item_layout = 0x7f0e0272;

  public static int partner_coupon_valid_item_layout = 0x7f0e0273;

  public static int pass_auto_renew_not_support_dialog = 0x7f0e0274;

  public static int pass_auto_renew_rule_dialog = 0x7f0e0275;

  public static int pass_bottom_auto_renew__view = 0x7f0e0276;

  public static int pass_email_discount_tip_layout_dialog = 0x7f0e0277;

  public static int pass_email_unbind_tip_layout_dialog = 0x7f0e0278;

  public static int pass_key_add_tip_layout_dialog = 0x7f0e0279;

  public static int pass_key_bind_item_layout = 0x7f0e027a;

  public static int passkey_delete_dialog_layout = 0x7f0e027b;

  public static int passkey_not_support_dialog_layout = 0x7f0e027c;

  /**
   * 0x27d is 512 + 125 = 637.
   */
  public static int pay_ways_item_layout = 0x7f0e027d;

  public static int paybutton_generic = 0x7f0e027e;

  public static int paynow_help_layout = 0x7f0e027f;

  public static int paynow_pay_ways_item_layout = 0x7f0e0280;

  public static int permissionx_default_dialog_layout = 0x7f0e0281;

  public static int permissionx_permission_item = 0x7f0e0282;

  public static int phone_et_view = 0x7f0e0283;

  public static int photo_viewer_fragment = 0x7f0e0284;

  public static int pickerview_custom_options = 0x7f0e0285;

  public static int pickerview_custom_route_options = 0x7f0e0286;

  public static int pickerview_custom_sex_options = 0x7f0e0287;

  public static int pickerview_custom_time = 0x7f0e0288;

  public static int pickerview_options = 0x7f0e0289;

  public static int pickerview_time = 0x7f0e028a;

  /**
   * Thirteen place_ entries run from 0x28b (651) to 0x297 (663). The places_ entries then continue
   * from 0x298 without a gap.
   */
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

  public static int places_autocomplete_activity = 0x7f0e0298;

  public static int places_autocomplete_fragment = 0x7f0e0299;

  public static int places_autocomplete_impl_error = 0x7f0e029a;

  public static int places_autocomplete_impl_fragment_fullscreen = 0x7f0e029b;

  public static int places_autocomplete_impl_fragment_overlay = 0x7f0e029c;

  public static int places_autocomplete_impl_powered_by_google = 0x7f0e029d;

  public static int places_autocomplete_impl_search_bar = 0x7f0e029e;

  public static int places_autocomplete_prediction = 0x7f0e029f;

  public static int places_lightbox_activity = 0x7f0e02a0;

  public static int playtime_webview_container = 0x7f0e02a1;

  /**
   * Five points_ entries take 0x2a2 (674) through 0x2a6 (678).
   */
  public static int points_expired_tip_dialog_layout = 0x7f0e02a2;

  public static int points_not_enough_dialog_layout = 0x7f0e02a3;

  public static int points_received_item_layout = 0x7f0e02a4;

  public static int points_use_des_dialog_layout = 0x7f0e02a5;

  public static int points_used_item_layout = 0x7f0e02a6;

  public static int postal_address_new_view_layout = 0x7f0e02a7;

  public static int postal_address_view_layout = 0x7f0e02a8;

  public static int postal_code_et_view = 0x7f0e02a9;

  public static int postal_ship_layout = 0x7f0e02aa;

  /**
   * 0x2ab is 512 + 171 = 683.
   */
  public static int profile_host_layout_fragment = 0x7f0e02ab;

  public static int rating_bar_custom_view_layout = 0x7f0e02ac;

  public static int rating_stars_view = 0x7f0e02ad;

  public static int red_envelope_reward_dialog = 0x7f0e02ae;

  public static int redeem_any_coupon_item_layout = 0x7f0e02af;

  public static int redeem_code_success_dialog_layout = 0x7f0e02b0;

  public static int redeem_coffee_item_layout = 0x7f0e02b1;

  /**
   * 0x2b2 is 512 + 178 = 690.
   */
  public static int redeem_item_layout = 0x7f0e02b2;

  public static int reserve_history_item_layout = 0x7f0e02b3;

  public static int rewards_partner_deal_b_item_layout = 0x7f0e02b4;

  public static int rewards_shop_deal_b_item_layout = 0x7f0e02b5;

  public static int rewards_shop_deal_more_item_layout = 0x7f0e02b6;

  public static int ride_pass_coupon_discount_item_layout = 0x7f0e02b7;

  public static int ride_pass_item_layout = 0x7f0e02b8;

  public static int riding_bind_scenic_dialog_layout = 0x7f0e02b9;

  public static int rigster_tip_redeem_dialog_layout = 0x7f0e02ba;

  public static int route_explore_his_item_layout = 0x7f0e02bb;

  public static int route_explore_item_layout = 0x7f0e02bc;

  public static int route_scan_check_tip_dialog_layout = 0x7f0e02bd;

  public static int route_scenic_item_layout = 0x7f0e02be;

  /**
   * Seven scankit_ entries take 0x2bf (703) through 0x2c5 (709).
   */
  public static int scankit_dialog_custom = 0x7f0e02bf;

  public static int scankit_dialog_layout = 0x7f0e02c0;

  public static int scankit_layout = 0x7f0e02c1;

  public static int scankit_title_landscape = 0x7f0e02c2;

  public static int scankit_zxl_capture = 0x7f0e02c3;

  public static int scankit_zxl_capture_customed = 0x7f0e02c4;

  public static int scankit_zxl_capture_new = 0x7f0e02c5;

  public static int scenic_event_item_layout = 0x7f0e02c6;

  public static int scenic_spot_cache_item_layout = 0x7f0e02c7;

  public static int scenic_spot_icon_item_layout = 0x7f0e02c8;

  public static int select_dialog_item_material = 0x7f0e02c9;

  public static int select_dialog_multichoice_material = 0x7f0e02ca;

  public static int select_dialog_singlechoice_material = 0x7f0e02cb;

  public static int self_details_view_layout = 0x7f0e02cc;

  public static int self_pickup_item = 0x7f0e02cd;

  public static int self_ship_layout = 0x7f0e02ce;

  public static int self_view_layout = 0x7f0e02cf;

  /**
   * 0x2d0 is 512 + 208 = 720.
   */
  public static int service_lock_tip_dialog_layout = 0x7f0e02d0;

  public static int sg_config_item_layout = 0x7f0e02d1;

  public static int sg_config_layout_view = 0x7f0e02d2;

  public static int share_bg_item_layout = 0x7f0e02d3;

  public static int share_item_layout = 0x7f0e02d4;

  /**
   * 0x2d5 is 725. The 25 share_trip_style_have_route_ variants follow from 0x2d6 to 0x2ee, grouped
   * in the spelled order four, one, three, two, zero. That is why the _zero_ group holds the
   * highest IDs of the set, ending at 0x2ee (750).
   */
  public static int share_trip_style_default = 0x7f0e02d5;

  public static int share_trip_style_have_route_four_1 = 0x7f0e02d6;

  public static int share_trip_style_have_route_four_2 = 0x7f0e02d7;

  public static int share_trip_style_have_route_four_3 = 0x7f0e02d8;

  public static int share_trip_style_have_route_four_4 = 0x7f0e02d9;

  public static int share_trip_style_have_route_four_5 = 0x7f0e02da;

  public static int share_trip_style_have_route_four_6 = 0x7f0e02db;

  public static int share_trip_style_have_route_one_1 = 0x7f0e02dc;

  public static int share_trip_style_have_route_one_2 = 0x7f0e02dd;

  public static int share_trip_style_have_route_one_3 = 0x7f0e02de;

  public static int share_trip_style_have_route_one_4 = 0x7f0e02df;

  public static int share_trip_style_have_route_three_1 = 0x7f0e02e0;

  public static int share_trip_style_have_route_three_2 = 0x7f0e02e1;

  public static int share_trip_style_have_route_three_3 = 0x7f0e02e2;

  public static int share_trip_style_have_route_three_4 = 0x7f0e02e3;

  public static int share_trip_style_have_route_three_5 = 0x7f0e02e4;

  public static int share_trip_style_have_route_three_6 = 0x7f0e02e5;

  public static int share_trip_style_have_route_two_1 = 0x7f0e02e6;

  public static int share_trip_style_have_route_two_2 = 0x7f0e02e7;

  public static int share_trip_style_have_route_two_3 = 0x7f0e02e8;

  public static int share_trip_style_have_route_two_4 = 0x7f0e02e9;

  public static int share_trip_style_have_route_two_5 = 0x7f0e02ea;

  public static int share_trip_style_have_route_two_6 = 0x7f0e02eb;

  /**
   * _zero_1 at 0x2ec (748) opens the last group of three. Its IDs are higher than the _one_
   * group's even though zero is the lower number.
   */
  public static int share_trip_style_have_route_zero_1 = 0x7f0e02ec;

  public static int share_trip_style_have_route_zero_2 = 0x7f0e02ed;

  public static int share_trip_style_have_route_zero_3 = 0x7f0e02ee;

  /**
   * 0x2ef is 751, one past the last share_trip_style variant.
   */
  public static int share_walk_style_default = 0x7f0e02ef;

  public static int shop_order_cancel_toast_custom_view = 0x7f0e02f0;

  public static int shop_order_tip_item_layout = 0x7f0e02f1;

  public static int shop_receive_toast_custom_view = 0x7f0e02f2;

  public static int sign_up_login_tip_layout_dialog = 0x7f0e02f3;

  public static int srl_classics_footer = 0x7f0e02f4;

  public static int srl_classics_header = 0x7f0e02f5;

  public static int sub_order_detail_view_layout = 0x7f0e02f6;

  public static int super_pass_coupon_reward_tip_dialog_layout = 0x7f0e02f7;

  public static int super_pass_discount_tip_dialog_layout = 0x7f0e02f8;

  public static int super_pass_reward_item_layout = 0x7f0e02f9;

  public static int super_pass_reward_list_item_layout = 0x7f0e02fa;

  public static int super_pass_reward_plan_item_layout = 0x7f0e02fb;

  public static int support_simple_spinner_dropdown_item = 0x7f0e02fc;

  /**
   * Five sx_rb_ entries take 0x2fd through 0x301, and eleven sx_rg_ entries follow from 0x302
   * (770) to 0x30c (780).
   */
  public static int sx_rb_bottom_line_view_layout = 0x7f0e02fd;

  public static int sx_rb_ev_car_view_layout = 0x7f0e02fe;

  public static int sx_rb_no_pic_view_layout = 0x7f0e02ff;

  public static int sx_rb_or_pic_view_layout = 0x7f0e0300;

  public static int sx_rb_view_layout = 0x7f0e0301;

  public static int sx_rg_booking_view_layout = 0x7f0e0302;

  public static int sx_rg_coupon_view_layout = 0x7f0e0303;

  public static int sx_rg_ev_car_view_layout = 0x7f0e0304;

  public static int sx_rg_no_pic_view_layout = 0x7f0e0305;

  public static int sx_rg_notify_view_layout = 0x7f0e0306;

  public static int sx_rg_pass_detail_view_layout = 0x7f0e0307;

  public static int sx_rg_pass_view_layout = 0x7f0e0308;

  public static int sx_rg_points_view_layout = 0x7f0e0309;

  public static int sx_rg_pts_rewards_view_layout = 0x7f0e030a;

  public static int sx_rg_rewards_view_layout = 0x7f0e030b;

  public static int sx_rg_view_layout = 0x7f0e030c;

  public static int th_bind_email_discount_layout_dialog = 0x7f0e030d;

  public static int th_bind_email_tip_layout_dialog = 0x7f0e030e;

  /**
   * 0x30f is 768 + 15 = 783.
   */
  public static int toast_custom_view = 0x7f0e030f;

  public static int trip_end_ad_item_layout = 0x7f0e0310;

  public static int true_money_dialog = 0x7f0e0311;

  public static int under_write_item_layout = 0x7f0e0312;

  public static int unfinish_order_item_layout = 0x7f0e0313;

  public static int unit_no_et_view = 0x7f0e0314;

  /**
   * 0x315 is 768 + 21 = 789.
   */
  public static int unlock_layout = 0x7f0e0315;

  public static int unlock_pb_new_layout = 0x7f0e0316;

  /**
   * uo_help_four, one, three and two take 0x317 through 0x31a in spelled-name order, the same
   * pattern as the dp_help_ and oc_help_ sets.
   */
  public static int uo_help_four = 0x7f0e0317;

  public static int uo_help_one = 0x7f0e0318;

  public static int uo_help_three = 0x7f0e0319;

  public static int uo_help_two = 0x7f0e031a;

  public static int video_view = 0x7f0e031b;

  /**
   * 0x31c is 768 + 28 = 796.
   */
  public static int view_dialog_advertisement = 0x7f0e031c;

  public static int view_dialog_draw_chance_comm = 0x7f0e031d;

  public static int view_scooter_bind_email = 0x7f0e031e;

  public static int walk_check_in_item_layout = 0x7f0e031f;

  public static int walk_check_in_reward_item_layout = 0x7f0e0320;

  public static int walk_end_trip_tip_dialog_layout = 0x7f0e0321;

  public static int walk_reward_his_item_layout = 0x7f0e0322;

  /**
   * 0x323 is 768 + 35 = 803.
   */
  public static int wallet_pass_item_layout = 0x7f0e0323;

  public static int wallet_test_layout = 0x7f0e0324;

  public static int warn_layout_dialog = 0x7f0e0325;

  public static int write_off_success_toast_custom_view = 0x7f0e0326;

  /**
   * Four yd_dialog_captcha entries take 0x327 (807) through 0x32a (810).
   */
  public static int yd_dialog_captcha = 0x7f0e0327;

  public static int yd_dialog_captcha_bottom = 0x7f0e0328;

  public static int yd_dialog_captcha_tip = 0x7f0e0329;

  public static int yd_dialog_captcha_tip_bottom = 0x7f0e032a;

  public static int yuu_point_select_layout_dialog = 0x7f0e032b;

  /**
   * 0x32c is 768 + 44 = 812, the highest entry. Indices 0 through 812 give the class 813 layout
   * IDs, and the next unused index under type 0x0e is 0x32d (813).
   */
  public static int yuu_pts_convert_item_layout = 0x7f0e032c;

  /**
   * The private constructor stops instances from being made, so code reaches these IDs only
   * through the static fields, for example R$layout.activity_main.
   */
  private R$layout() {}
}
