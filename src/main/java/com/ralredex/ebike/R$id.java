/*
 * Maps names to integer identifiers that Android code passes to calls such as findViewById, or
 * uses as view tag keys, to pick one element out of an inflated layout. Nothing here is computed:
 * each identifier is a public static int field holding a literal value. Those values rise by
 * exactly one from each field to the next, following the order the fields are declared in. Because
 * they are strictly increasing, no two fields here share a value, so a lookup by one of these
 * identifiers cannot return an element meant for a different name from this class.
 */
package com.ralredex.ebike;

/**
 * The class is final, so it cannot be subclassed, and it declares no methods or constructor. Its
 * fields are static and not final, so none of them is a compile-time constant. As a result, Java
 * does not let them appear as case labels in a switch statement: callers must compare them with if
 * statements or equals checks. Each read happens at run time and returns whatever value the field
 * holds at that moment, rather than a value inlined into the caller.
 */
public final class R$id {
    /**
     * The lowest value in the class is 0x7f0b093c. The run continues unbroken to 0x7f0b0b17 on the
     * last field. The difference is 0xb17 minus 0x93c, which is 2839 minus 2364, or 475. Adding
     * one for the first field gives 476 values, which matches the 476 fields declared. So there
     * are no gaps and no repeated values anywhere in the sequence.
     */
    public static int sl_view_reward = 0x7f0b093c;
    public static int sl_walk_sr = 0x7f0b093d;
    public static int slide = 0x7f0b093e;
    public static int small = 0x7f0b093f;
    public static int smart_refresh_layout = 0x7f0b0940;
    public static int smooth = 0x7f0b0941;
    public static int snackbar_action = 0x7f0b0942;
    public static int snackbar_text = 0x7f0b0943;
    public static int snap = 0x7f0b0944;
    public static int snapMargins = 0x7f0b0945;
    public static int software = 0x7f0b0946;
    public static int south = 0x7f0b0947;
    public static int space = 0x7f0b0948;
    public static int space_around = 0x7f0b0949;
    public static int space_between = 0x7f0b094a;
    public static int space_evenly = 0x7f0b094b;
    public static int spacer = 0x7f0b094c;
    public static int special_effects_controller_view_tag = 0x7f0b094d;
    public static int spinner_expiry_month = 0x7f0b094e;
    public static int spinner_expiry_year = 0x7f0b094f;
    public static int spline = 0x7f0b0950;
    public static int split_action_bar = 0x7f0b0951;
    public static int spread = 0x7f0b0952;
    public static int spread_inside = 0x7f0b0953;
    public static int spring = 0x7f0b0954;
    public static int square = 0x7f0b0955;
    public static int square_bg = 0x7f0b0956;
    public static int square_shadow = 0x7f0b0957;
    public static int src_atop = 0x7f0b0958;
    public static int src_in = 0x7f0b0959;
    public static int src_over = 0x7f0b095a;
    public static int srl_classics_arrow = 0x7f0b095b;
    public static int srl_classics_center = 0x7f0b095c;
    public static int srl_classics_progress = 0x7f0b095d;
    public static int srl_classics_title = 0x7f0b095e;
    public static int srl_classics_update = 0x7f0b095f;
    /**
     * Some identifiers, like this one, name a tag slot rather than a visible element. A value can
     * serve as the key for View.setTag(int, Object), and the tag methods require that key to be a
     * resource identifier. A plain literal would not qualify, which is why tag keys are declared
     * here alongside the element identifiers.
     */
    public static int srl_tag = 0x7f0b0960;
    public static int stack = 0x7f0b0961;
    public static int stale_fuel_prices_message = 0x7f0b0962;
    public static int standard = 0x7f0b0963;
    public static int start = 0x7f0b0964;
    public static int startButtonView = 0x7f0b0965;
    public static int startHorizontal = 0x7f0b0966;
    public static int startTimeTextView = 0x7f0b0967;
    public static int startToEnd = 0x7f0b0968;
    public static int startVertical = 0x7f0b0969;
    public static int staticLayout = 0x7f0b096a;
    public static int staticPostLayout = 0x7f0b096b;
    public static int status_bar_latest_event_content = 0x7f0b096c;
    public static int stop = 0x7f0b096d;
    public static int stopButtonView = 0x7f0b096e;
    public static int store_no = 0x7f0b096f;
    public static int stretch = 0x7f0b0970;
    public static int strict_sandbox = 0x7f0b0971;
    public static int submenuarrow = 0x7f0b0972;
    public static int submit_area = 0x7f0b0973;
    public static int subtext_item_title = 0x7f0b0974;
    public static int summary_and_tabs_divider = 0x7f0b0975;
    public static int supportScrollUp = 0x7f0b0976;
    public static int surfaceView = 0x7f0b0977;
    public static int swipeRefresh = 0x7f0b0978;
    public static int sx_rg = 0x7f0b0979;
    public static int sx_rg_detail_pass = 0x7f0b097a;
    public static int tabMode = 0x7f0b097b;
    public static int tab_layout = 0x7f0b097c;
    public static int tabs = 0x7f0b097d;
    public static int tabs_and_tab_content_divider = 0x7f0b097e;
    public static int tabs_view_pager = 0x7f0b097f;
    /**
     * The tag_ fields from here on are used only as keys for per-view data through the keyed
     * setTag and getTag calls. They are not meant as targets for findViewById. Keeping them as
     * distinct values stops one piece of attached data from overwriting another stored on the same
     * view.
     */
    public static int tag_accessibility_actions = 0x7f0b0980;
    public static int tag_accessibility_clickable_spans = 0x7f0b0981;
    public static int tag_accessibility_heading = 0x7f0b0982;
    public static int tag_accessibility_pane_title = 0x7f0b0983;
    public static int tag_on_apply_window_listener = 0x7f0b0984;
    public static int tag_on_receive_content_listener = 0x7f0b0985;
    public static int tag_on_receive_content_mime_types = 0x7f0b0986;
    public static int tag_screen_reader_focusable = 0x7f0b0987;
    public static int tag_state_description = 0x7f0b0988;
    public static int tag_transition_group = 0x7f0b0989;
    public static int tag_unhandled_key_event_manager = 0x7f0b098a;
    public static int tag_unhandled_key_listeners = 0x7f0b098b;
    public static int tag_window_insets_animation_callback = 0x7f0b098c;
    public static int temp_title = 0x7f0b098d;
    public static int terms_container = 0x7f0b098e;
    public static int terrain = 0x7f0b098f;
    public static int test = 0x7f0b0990;
    public static int text = 0x7f0b0991;
    public static int text2 = 0x7f0b0992;
    public static int textEnd = 0x7f0b0993;
    public static int textGuideEnd = 0x7f0b0994;
    public static int textGuideStart = 0x7f0b0995;
    public static int textPassword = 0x7f0b0996;
    public static int textSpacerNoButtons = 0x7f0b0997;
    public static int textSpacerNoTitle = 0x7f0b0998;
    public static int textStart = 0x7f0b0999;
    public static int textTop = 0x7f0b099a;
    /**
     * Each field in the text_ block holds its own value, one apart from its neighbours. Code that
     * shows or hides a paired label and error element must therefore look up both identifiers
     * separately. Neither value can be derived from the other by adding an offset, because
     * inserting a new field into the ordered sequence would shift every value after it.
     */
    public static int text_atome_email_error = 0x7f0b099b;
    public static int text_billing_address_error = 0x7f0b099c;
    public static int text_card_name = 0x7f0b099d;
    public static int text_card_name_error = 0x7f0b099e;
    public static int text_card_number = 0x7f0b099f;
    public static int text_card_number_error = 0x7f0b09a0;
    public static int text_city_error = 0x7f0b09a1;
    public static int text_country_error = 0x7f0b09a2;
    public static int text_email_error = 0x7f0b09a3;
    public static int text_expiry_date = 0x7f0b09a4;
    public static int text_expiry_date_error = 0x7f0b09a5;
    public static int text_full_name_error = 0x7f0b09a6;
    public static int text_input_end_icon = 0x7f0b09a7;
    public static int text_input_error_icon = 0x7f0b09a8;
    public static int text_input_start_icon = 0x7f0b09a9;
    public static int text_item_title = 0x7f0b09aa;
    public static int text_phone_number_error = 0x7f0b09ab;
    public static int text_postal_code_error = 0x7f0b09ac;
    public static int text_security_code = 0x7f0b09ad;
    public static int text_security_code_error = 0x7f0b09ae;
    public static int text_shipping_address_error = 0x7f0b09af;
    public static int text_state_error = 0x7f0b09b0;
    public static int text_street1_error = 0x7f0b09b1;
    public static int text_with_subtext_view = 0x7f0b09b2;
    public static int textinput_counter = 0x7f0b09b3;
    public static int textinput_error = 0x7f0b09b4;
    public static int textinput_helper_text = 0x7f0b09b5;
    public static int textinput_placeholder = 0x7f0b09b6;
    public static int textinput_prefix_text = 0x7f0b09b7;
    public static int textinput_suffix_text = 0x7f0b09b8;
    public static int time = 0x7f0b09b9;
    public static int timepicker = 0x7f0b09ba;
    public static int tipTextView = 0x7f0b09bb;
    public static int tip_dialog_rl = 0x7f0b09bc;
    public static int title = 0x7f0b09bd;
    public static int titleDividerNoCustom = 0x7f0b09be;
    public static int title_ac = 0x7f0b09bf;
    public static int title_account = 0x7f0b09c0;
    public static int title_address = 0x7f0b09c1;
    public static int title_appeal_h_appeal = 0x7f0b09c2;
    public static int title_appeal_tp_appeal = 0x7f0b09c3;
    public static int title_bind_email = 0x7f0b09c4;
    public static int title_bind_email_2 = 0x7f0b09c5;
    public static int title_car_detail = 0x7f0b09c6;
    public static int title_charge = 0x7f0b09c7;
    public static int title_check_email = 0x7f0b09c8;
    public static int title_clg = 0x7f0b09c9;
    public static int title_co_3ds = 0x7f0b09ca;
    public static int title_credit = 0x7f0b09cb;
    public static int title_credit_co_card = 0x7f0b09cc;
    public static int title_dragon = 0x7f0b09cd;
    public static int title_ev = 0x7f0b09ce;
    public static int title_ev_car_book = 0x7f0b09cf;
    public static int title_ev_car_list = 0x7f0b09d0;
    public static int title_function = 0x7f0b09d1;
    public static int title_intro = 0x7f0b09d2;
    public static int title_order_details = 0x7f0b09d3;
    public static int title_pass = 0x7f0b09d4;
    public static int title_redeem = 0x7f0b09d5;
    public static int title_scan = 0x7f0b09d6;
    public static int title_scan_level_two = 0x7f0b09d7;
    public static int title_shop = 0x7f0b09d8;
    public static int title_template = 0x7f0b09d9;
    public static int title_textview = 0x7f0b09da;
    public static int title_video = 0x7f0b09db;
    public static int title_view_cap = 0x7f0b09dc;
    public static int title_walk_detail = 0x7f0b09dd;
    public static int tj_1 = 0x7f0b09de;
    public static int tj_2 = 0x7f0b09df;
    public static int tj_3 = 0x7f0b09e0;
    public static int tj_4 = 0x7f0b09e1;
    public static int toggle = 0x7f0b09e2;
    public static int toolbar = 0x7f0b09e3;
    public static int toolbar_country_list = 0x7f0b09e4;
    public static int top = 0x7f0b09e5;
    public static int topPanel = 0x7f0b09e6;
    public static int top_framelayout = 0x7f0b09e7;
    public static int top_view_space = 0x7f0b09e8;
    public static int touch_outside = 0x7f0b09e9;
    public static int transitionToEnd = 0x7f0b09ea;
    public static int transitionToStart = 0x7f0b09eb;
    public static int transition_clip = 0x7f0b09ec;
    public static int transition_current_scene = 0x7f0b09ed;
    public static int transition_image_transform = 0x7f0b09ee;
    public static int transition_layout_save = 0x7f0b09ef;
    public static int transition_pause_alpha = 0x7f0b09f0;
    public static int transition_position = 0x7f0b09f1;
    public static int transition_scene_layoutid_cache = 0x7f0b09f2;
    public static int transition_transform = 0x7f0b09f3;
    public static int triangle = 0x7f0b09f4;
    public static int tvTitle = 0x7f0b09f5;
    public static int tv_account_flag = 0x7f0b09f6;
    public static int tv_account_logoff = 0x7f0b09f7;
    public static int tv_active_pass_name = 0x7f0b09f8;
    public static int tv_address = 0x7f0b09f9;
    public static int tv_address_2 = 0x7f0b09fa;
    public static int tv_address_city = 0x7f0b09fb;
    public static int tv_address_find = 0x7f0b09fc;
    public static int tv_address_h_appeal = 0x7f0b09fd;
    public static int tv_address_tp_appeal = 0x7f0b09fe;
    public static int tv_agreement = 0x7f0b09ff;
    /**
     * The values cross from 0x7f0b09ff to 0x7f0b0a00 here. Only the low bytes change from one
     * field to the next; the leading 0x7f0b portion stays the same for every field in the class.
     * That means a range check such as value >= 0x7f0b093c && value <= 0x7f0b0b17 would cover the
     * whole set.
     */
    public static int tv_alarm_clock_time = 0x7f0b0a00;
    public static int tv_all_pts = 0x7f0b0a01;
    public static int tv_amount = 0x7f0b0a02;
    public static int tv_amount_adt_m_bill = 0x7f0b0a03;
    public static int tv_amount_discount = 0x7f0b0a04;
    public static int tv_amount_no_pass = 0x7f0b0a05;
    public static int tv_app_name = 0x7f0b0a06;
    public static int tv_appeal_pb = 0x7f0b0a07;
    public static int tv_area = 0x7f0b0a08;
    public static int tv_arrive_time = 0x7f0b0a09;
    public static int tv_available_points = 0x7f0b0a0a;
    public static int tv_back_tip = 0x7f0b0a0b;
    public static int tv_balance = 0x7f0b0a0c;
    public static int tv_balance_amount = 0x7f0b0a0d;
    public static int tv_balance_charge = 0x7f0b0a0e;
    public static int tv_balance_logoff = 0x7f0b0a0f;
    public static int tv_balance_protocol = 0x7f0b0a10;
    public static int tv_balance_title = 0x7f0b0a11;
    public static int tv_bank_name = 0x7f0b0a12;
    public static int tv_banner_btn = 0x7f0b0a13;
    public static int tv_banner_msg = 0x7f0b0a14;
    public static int tv_bd_ed_tip = 0x7f0b0a15;
    public static int tv_bd_tip = 0x7f0b0a16;
    public static int tv_bd_title = 0x7f0b0a17;
    public static int tv_benefit_tip = 0x7f0b0a18;
    public static int tv_bicycle_flag = 0x7f0b0a19;
    public static int tv_bike_pass_flag = 0x7f0b0a1a;
    public static int tv_bike_serial_number = 0x7f0b0a1b;
    public static int tv_bike_xtra_pass_flag = 0x7f0b0a1c;
    public static int tv_bind_again_check_email = 0x7f0b0a1d;
    public static int tv_book_amount = 0x7f0b0a1e;
    public static int tv_bottom_msg = 0x7f0b0a1f;
    public static int tv_bottom_switch = 0x7f0b0a20;
    public static int tv_bottom_switch_two = 0x7f0b0a21;
    public static int tv_bottom_tip = 0x7f0b0a22;
    public static int tv_brand = 0x7f0b0a23;
    public static int tv_brand_shop_flag = 0x7f0b0a24;
    public static int tv_btn_msg = 0x7f0b0a25;
    public static int tv_buy_super_pass = 0x7f0b0a26;
    public static int tv_buy_super_pass_tip = 0x7f0b0a27;
    public static int tv_cal = 0x7f0b0a28;
    public static int tv_calor = 0x7f0b0a29;
    public static int tv_calories = 0x7f0b0a2a;
    public static int tv_calories_unit = 0x7f0b0a2b;
    public static int tv_camera = 0x7f0b0a2c;
    public static int tv_can_borrow_count = 0x7f0b0a2d;
    public static int tv_can_return_count = 0x7f0b0a2e;
    public static int tv_cancel = 0x7f0b0a2f;
    public static int tv_cancel_cc = 0x7f0b0a30;
    public static int tv_cancel_order = 0x7f0b0a31;
    public static int tv_cancel_order_hint = 0x7f0b0a32;
    public static int tv_cancle = 0x7f0b0a33;
    public static int tv_car_brand = 0x7f0b0a34;
    public static int tv_car_name = 0x7f0b0a35;
    public static int tv_carbon = 0x7f0b0a36;
    public static int tv_carbon_unit = 0x7f0b0a37;
    public static int tv_cdb_deposit_amount = 0x7f0b0a38;
    public static int tv_cdb_deposit_title = 0x7f0b0a39;
    public static int tv_cdb_fee = 0x7f0b0a3a;
    public static int tv_cdb_forbid_tip = 0x7f0b0a3b;
    public static int tv_chance = 0x7f0b0a3c;
    public static int tv_charge = 0x7f0b0a3d;
    public static int tv_charge_range = 0x7f0b0a3e;
    public static int tv_charge_result = 0x7f0b0a3f;
    public static int tv_charge_result2 = 0x7f0b0a40;
    public static int tv_check_in = 0x7f0b0a41;
    public static int tv_check_in_scenic = 0x7f0b0a42;
    public static int tv_clear_search_history = 0x7f0b0a43;
    public static int tv_clerk_phone = 0x7f0b0a44;
    public static int tv_code = 0x7f0b0a45;
    public static int tv_common_login_tip = 0x7f0b0a46;
    public static int tv_confirm = 0x7f0b0a47;
    public static int tv_cong_1 = 0x7f0b0a48;
    public static int tv_cong_2 = 0x7f0b0a49;
    public static int tv_consumer_phone = 0x7f0b0a4a;
    public static int tv_contact = 0x7f0b0a4b;
    public static int tv_contact_us = 0x7f0b0a4c;
    public static int tv_contact_us_trip = 0x7f0b0a4d;
    public static int tv_contact_us_walk = 0x7f0b0a4e;
    public static int tv_contactus = 0x7f0b0a4f;
    public static int tv_content = 0x7f0b0a50;
    public static int tv_content_2 = 0x7f0b0a51;
    public static int tv_content_22 = 0x7f0b0a52;
    public static int tv_content_3 = 0x7f0b0a53;
    public static int tv_content_4 = 0x7f0b0a54;
    public static int tv_content_home = 0x7f0b0a55;
    public static int tv_content_link = 0x7f0b0a56;
    public static int tv_content_top = 0x7f0b0a57;
    public static int tv_continue_day = 0x7f0b0a58;
    public static int tv_cost = 0x7f0b0a59;
    public static int tv_count = 0x7f0b0a5a;
    public static int tv_count_down_time = 0x7f0b0a5b;
    public static int tv_countdown_time = 0x7f0b0a5c;
    public static int tv_country_code = 0x7f0b0a5d;
    public static int tv_coupon = 0x7f0b0a5e;
    public static int tv_coupon_amount = 0x7f0b0a5f;
    public static int tv_coupon_des = 0x7f0b0a60;
    public static int tv_coupon_dis = 0x7f0b0a61;
    public static int tv_coupon_end_time = 0x7f0b0a62;
    public static int tv_coupon_name = 0x7f0b0a63;
    public static int tv_coupon_symbol = 0x7f0b0a64;
    public static int tv_coupon_tag = 0x7f0b0a65;
    public static int tv_coupon_term = 0x7f0b0a66;
    public static int tv_coupon_tip = 0x7f0b0a67;
    public static int tv_coupons = 0x7f0b0a68;
    public static int tv_coupons_tip = 0x7f0b0a69;
    public static int tv_create_time = 0x7f0b0a6a;
    public static int tv_credit = 0x7f0b0a6b;
    public static int tv_credit_card = 0x7f0b0a6c;
    public static int tv_credit_des = 0x7f0b0a6d;
    public static int tv_credit_last_four = 0x7f0b0a6e;
    public static int tv_credit_value = 0x7f0b0a6f;
    public static int tv_custom_address = 0x7f0b0a70;
    public static int tv_custom_name = 0x7f0b0a71;
    public static int tv_custom_tel = 0x7f0b0a72;
    public static int tv_customer_phone = 0x7f0b0a73;
    public static int tv_data_tip = 0x7f0b0a74;
    public static int tv_date = 0x7f0b0a75;
    public static int tv_day = 0x7f0b0a76;
    public static int tv_days = 0x7f0b0a77;
    public static int tv_deadline = 0x7f0b0a78;
    public static int tv_delivery_name = 0x7f0b0a79;
    public static int tv_delivery_num = 0x7f0b0a7a;
    public static int tv_delivery_tip = 0x7f0b0a7b;
    public static int tv_deposit = 0x7f0b0a7c;
    public static int tv_deposit_amount = 0x7f0b0a7d;
    public static int tv_deposit_des = 0x7f0b0a7e;
    public static int tv_deposit_pay_msg = 0x7f0b0a7f;
    public static int tv_des = 0x7f0b0a80;
    public static int tv_des_2 = 0x7f0b0a81;
    public static int tv_des_3 = 0x7f0b0a82;
    public static int tv_des_4 = 0x7f0b0a83;
    public static int tv_des_content = 0x7f0b0a84;
    public static int tv_des_fee_val = 0x7f0b0a85;
    public static int tv_des_location = 0x7f0b0a86;
    public static int tv_des_one = 0x7f0b0a87;
    public static int tv_des_three = 0x7f0b0a88;
    public static int tv_des_time = 0x7f0b0a89;
    public static int tv_des_top = 0x7f0b0a8a;
    public static int tv_des_two = 0x7f0b0a8b;
    public static int tv_detail = 0x7f0b0a8c;
    public static int tv_device = 0x7f0b0a8d;
    public static int tv_device_name = 0x7f0b0a8e;
    public static int tv_device_tno = 0x7f0b0a8f;
    public static int tv_dis = 0x7f0b0a90;
    public static int tv_discount = 0x7f0b0a91;
    public static int tv_discount_amount = 0x7f0b0a92;
    public static int tv_discount_old_price = 0x7f0b0a93;
    public static int tv_discount_pay = 0x7f0b0a94;
    public static int tv_discount_tip = 0x7f0b0a95;
    public static int tv_dispatch_time = 0x7f0b0a96;
    public static int tv_distacne = 0x7f0b0a97;
    public static int tv_distance = 0x7f0b0a98;
    public static int tv_distance_history = 0x7f0b0a99;
    public static int tv_distance_unit = 0x7f0b0a9a;
    public static int tv_district = 0x7f0b0a9b;
    public static int tv_duration = 0x7f0b0a9c;
    public static int tv_earn_points_num = 0x7f0b0a9d;
    public static int tv_earn_pts_tip = 0x7f0b0a9e;
    public static int tv_ebike_flag = 0x7f0b0a9f;
    public static int tv_ebike_speed = 0x7f0b0aa0;
    public static int tv_ebike_speed_three = 0x7f0b0aa1;
    public static int tv_email_check_email = 0x7f0b0aa2;
    public static int tv_email_prize_tip = 0x7f0b0aa3;
    public static int tv_email_send = 0x7f0b0aa4;
    public static int tv_email_tip = 0x7f0b0aa5;
    public static int tv_email_title = 0x7f0b0aa6;
    /**
     * Identifiers used to fill in empty-state text, such as this field and the ones after it, are
     * plain ints like the others. A caller that passes a value not found in the current layout
     * gets null back from findViewById, not an exception. So the caller must either check for null
     * or be sure the layout contains the element.
     */
    public static int tv_empty = 0x7f0b0aa7;
    public static int tv_empty_tip = 0x7f0b0aa8;
    public static int tv_empty_tip_1 = 0x7f0b0aa9;
    public static int tv_empty_tip_2 = 0x7f0b0aaa;
    public static int tv_end_guide = 0x7f0b0aab;
    public static int tv_end_time = 0x7f0b0aac;
    public static int tv_end_trip = 0x7f0b0aad;
    public static int tv_error = 0x7f0b0aae;
    public static int tv_estimated_amount = 0x7f0b0aaf;
    public static int tv_event_time = 0x7f0b0ab0;
    public static int tv_events_name = 0x7f0b0ab1;
    public static int tv_ex_points = 0x7f0b0ab2;
    public static int tv_exchange_rate = 0x7f0b0ab3;
    public static int tv_exp_msg = 0x7f0b0ab4;
    public static int tv_exp_msg2 = 0x7f0b0ab5;
    public static int tv_exp_time = 0x7f0b0ab6;
    public static int tv_exp_tip = 0x7f0b0ab7;
    public static int tv_expired_time = 0x7f0b0ab8;
    public static int tv_family_flag = 0x7f0b0ab9;
    public static int tv_family_illegal = 0x7f0b0aba;
    public static int tv_family_tip = 0x7f0b0abb;
    public static int tv_fast_login_tip = 0x7f0b0abc;
    public static int tv_fast_refund_tip = 0x7f0b0abd;
    public static int tv_fc_tip = 0x7f0b0abe;
    public static int tv_fee = 0x7f0b0abf;
    public static int tv_fee_amount = 0x7f0b0ac0;
    public static int tv_fee_rule = 0x7f0b0ac1;
    public static int tv_feedback = 0x7f0b0ac2;
    public static int tv_filter = 0x7f0b0ac3;
    public static int tv_filter_coupon_msg = 0x7f0b0ac4;
    public static int tv_filter_ev_car = 0x7f0b0ac5;
    public static int tv_filter_ev_car_top = 0x7f0b0ac6;
    public static int tv_filter_fee_msg = 0x7f0b0ac7;
    public static int tv_filter_how_use_msg = 0x7f0b0ac8;
    public static int tv_final_amount = 0x7f0b0ac9;
    public static int tv_find_cdb = 0x7f0b0aca;
    public static int tv_find_tip = 0x7f0b0acb;
    public static int tv_finish = 0x7f0b0acc;
    public static int tv_first_name = 0x7f0b0acd;
    public static int tv_fix_points = 0x7f0b0ace;
    public static int tv_fixed_num = 0x7f0b0acf;
    public static int tv_flag = 0x7f0b0ad0;
    public static int tv_flash_msg = 0x7f0b0ad1;
    public static int tv_four = 0x7f0b0ad2;
    public static int tv_free = 0x7f0b0ad3;
    public static int tv_free_tip = 0x7f0b0ad4;
    public static int tv_friend_get = 0x7f0b0ad5;
    public static int tv_friend_get_x = 0x7f0b0ad6;
    public static int tv_friend_get_xx = 0x7f0b0ad7;
    public static int tv_from = 0x7f0b0ad8;
    public static int tv_get_address = 0x7f0b0ad9;
    public static int tv_get_time = 0x7f0b0ada;
    public static int tv_gg_tip = 0x7f0b0adb;
    public static int tv_go_challenge = 0x7f0b0adc;
    public static int tv_go_redeem = 0x7f0b0add;
    public static int tv_gold_address_find = 0x7f0b0ade;
    public static int tv_gold_find_tip = 0x7f0b0adf;
    public static int tv_gold_qr_find = 0x7f0b0ae0;
    public static int tv_gold_reward_tip = 0x7f0b0ae1;
    public static int tv_goods_actual_total_amount = 0x7f0b0ae2;
    public static int tv_goods_count = 0x7f0b0ae3;
    public static int tv_goods_total_amount = 0x7f0b0ae4;
    public static int tv_got = 0x7f0b0ae5;
    public static int tv_got_co_list = 0x7f0b0ae6;
    public static int tv_guide_des = 0x7f0b0ae7;
    public static int tv_guide_find = 0x7f0b0ae8;
    public static int tv_handle_tip = 0x7f0b0ae9;
    public static int tv_have_account = 0x7f0b0aea;
    public static int tv_hb = 0x7f0b0aeb;
    public static int tv_help = 0x7f0b0aec;
    public static int tv_help_des = 0x7f0b0aed;
    public static int tv_how = 0x7f0b0aee;
    public static int tv_how_use = 0x7f0b0aef;
    public static int tv_icon_des = 0x7f0b0af0;
    public static int tv_illegal_countdown_time = 0x7f0b0af1;
    public static int tv_in_progress = 0x7f0b0af2;
    public static int tv_input_number = 0x7f0b0af3;
    public static int tv_invalide_tip = 0x7f0b0af4;
    public static int tv_invite_code = 0x7f0b0af5;
    public static int tv_item_menu = 0x7f0b0af6;
    public static int tv_item_menu_co_list_adt = 0x7f0b0af7;
    public static int tv_jg_id = 0x7f0b0af8;
    public static int tv_join = 0x7f0b0af9;
    public static int tv_label = 0x7f0b0afa;
    public static int tv_last_four = 0x7f0b0afb;
    public static int tv_last_four_co_list_adt = 0x7f0b0afc;
    public static int tv_last_login_time = 0x7f0b0afd;
    public static int tv_learn_more = 0x7f0b0afe;
    public static int tv_left = 0x7f0b0aff;
    public static int tv_letter_domain_flag = 0x7f0b0b00;
    public static int tv_limit = 0x7f0b0b01;
    public static int tv_limit_time = 0x7f0b0b02;
    public static int tv_line = 0x7f0b0b03;
    public static int tv_list = 0x7f0b0b04;
    public static int tv_lock_report = 0x7f0b0b05;
    public static int tv_lock_tip = 0x7f0b0b06;
    public static int tv_log_out = 0x7f0b0b07;
    public static int tv_map_filter_msg = 0x7f0b0b08;
    public static int tv_media_count = 0x7f0b0b09;
    public static int tv_menu_help = 0x7f0b0b0a;
    public static int tv_menu_setting = 0x7f0b0b0b;
    public static int tv_min_charge_tip = 0x7f0b0b0c;
    public static int tv_min_pts_tip = 0x7f0b0b0d;
    public static int tv_model = 0x7f0b0b0e;
    public static int tv_money = 0x7f0b0b0f;
    public static int tv_money_symbol = 0x7f0b0b10;
    public static int tv_moped_flag = 0x7f0b0b11;
    public static int tv_more = 0x7f0b0b12;
    public static int tv_moth_pay = 0x7f0b0b13;
    public static int tv_msg = 0x7f0b0b14;
    public static int tv_msg2 = 0x7f0b0b15;
    public static int tv_msg_m_bill = 0x7f0b0b16;
    /**
     * This is the highest value in the class, 0x7f0b0b17. Any identifier added after it would take
     * the next value in the sequence. Adding a field in the middle would instead move every value
     * that follows it, so code must always refer to these identifiers by field name and never copy
     * a literal value into another file.
     */
    public static int tv_my_points = 0x7f0b0b17;
}
