package com.ralredex.feature_google_login;

public final class R {
    private R() {}

    public static final class string {
        private string() {
        }
        public static int abc_action_bar_home_description=2132017198;
        public static int abc_action_bar_up_description=2132017199;
        public static int abc_action_menu_overflow_description=2132017200;
        public static int abc_action_mode_done=2132017201;
        public static int abc_activity_chooser_view_see_all=2132017202;
        public static int abc_activitychooserview_choose_application=2132017203;
        public static int abc_capital_off=2132017204;
        public static int abc_capital_on=2132017205;
        public static int abc_menu_alt_shortcut_label=2132017206;
        public static int abc_menu_ctrl_shortcut_label=2132017207;
        public static int abc_menu_delete_shortcut_label=2132017208;
        public static int abc_menu_enter_shortcut_label=2132017209;
        public static int abc_menu_function_shortcut_label=2132017210;
        public static int abc_menu_meta_shortcut_label=2132017211;
        public static int abc_menu_shift_shortcut_label=2132017212;
        public static int abc_menu_space_shortcut_label=2132017213;
        public static int abc_menu_sym_shortcut_label=2132017214;
        public static int abc_prepend_shortcut_label=2132017215;
        public static int abc_search_hint=2132017216;
        public static int abc_searchview_description_clear=2132017217;
        public static int abc_searchview_description_query=2132017218;
        public static int abc_searchview_description_search=2132017219;
        public static int abc_searchview_description_submit=2132017220;
        public static int abc_searchview_description_voice=2132017221;
        public static int abc_shareactionprovider_share_with=2132017222;
        public static int abc_shareactionprovider_share_with_application=2132017223;
        public static int abc_toolbar_collapse_description=2132017224;
        public static int android_credentials_TYPE_PASSWORD_CREDENTIAL=2132017349;
        public static int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL=2132017350;
        public static int androidx_startup=2132017351;
        public static int call_notification_answer_action=2132017368;
        public static int call_notification_answer_video_action=2132017369;
        public static int call_notification_decline_action=2132017370;
        public static int call_notification_hang_up_action=2132017371;
        public static int call_notification_incoming_text=2132017372;
        public static int call_notification_ongoing_text=2132017373;
        public static int call_notification_screening_text=2132017374;
        public static int common_google_play_services_enable_button=2132017427;
        public static int common_google_play_services_enable_text=2132017428;
        public static int common_google_play_services_enable_title=2132017429;
        public static int common_google_play_services_install_button=2132017430;
        public static int common_google_play_services_install_text=2132017431;
        public static int common_google_play_services_install_title=2132017432;
        public static int common_google_play_services_notification_channel_name=2132017433;
        public static int common_google_play_services_notification_ticker=2132017434;
        public static int common_google_play_services_unknown_issue=2132017435;
        public static int common_google_play_services_unsupported_text=2132017436;
        public static int common_google_play_services_update_button=2132017437;
        public static int common_google_play_services_update_text=2132017438;
        public static int common_google_play_services_update_title=2132017439;
        public static int common_google_play_services_updating_text=2132017440;
        public static int common_google_play_services_wear_update_text=2132017441;
        public static int common_open_on_phone=2132017443;
        public static int common_signin_button_text=2132017449;
        public static int common_signin_button_text_long=2132017450;
        public static int common_text_gpstip=2132018057;
        public static int common_text_lunchon=2132018206;
        public static int common_text_lunchontips=2132018207;
        public static int common_text_preferredstation=2132018543;
        public static int common_text_sbsfreetrip=2132018785;
        public static int common_text_sbstparking=2132018788;
        public static int common_text_sbstrail=2132018789;
        public static int confirm_device_credential_password=2132019245;
        public static int copy_toast_msg=2132019246;
        public static int default_error_msg=2132019249;
        public static int dialog_cancel=2132019253;
        public static int dialog_go_setting=2132019254;
        public static int fallback_menu_item_copy_link=2132019337;
        public static int fallback_menu_item_open_in_browser=2132019338;
        public static int fallback_menu_item_share_link=2132019339;
        public static int fingerprint_dialog_touch_sensor=2132019344;
        public static int fingerprint_error_hw_not_available=2132019345;
        public static int fingerprint_error_hw_not_present=2132019346;
        public static int fingerprint_error_lockout=2132019347;
        public static int fingerprint_error_no_fingerprints=2132019348;
        public static int fingerprint_error_user_canceled=2132019349;
        public static int fingerprint_not_recognized=2132019350;
        public static int generic_error_no_device_credential=2132019361;
        public static int generic_error_no_keyguard=2132019362;
        public static int generic_error_user_canceled=2132019363;
        public static int networkkit_httpdns_domain=2132019539;
        public static int permission_dialog_info=2132019600;
        public static int permission_dialog_title=2132019601;
        public static int scankit_confirm=2132019749;
        public static int scankit_light=2132019750;
        public static int scankit_light_off=2132019751;
        public static int scankit_no_code_tip=2132019752;
        public static int scankit_scan_tip=2132019753;
        public static int scankit_talkback_back=2132019754;
        public static int scankit_talkback_photo=2132019755;
        public static int scankit_title=2132019756;
        public static int scankit_title_all=2132019757;
        public static int scankit_title_all_level_two=2132019758;
        public static int scankit_title_qr=2132019759;
        public static int scankit_title_qr_level_two=2132019760;
        public static int search_menu_title=2132019761;
        public static int spec_ip_0=2132019768;
        public static int spec_ip_1=2132019769;
        public static int spec_ip_2=2132019770;
        public static int srl_component_falsify=2132019771;
        public static int srl_content_empty=2132019772;
        public static int srl_footer_failed=2132019773;
        public static int srl_footer_finish=2132019774;
        public static int srl_footer_loading=2132019775;
        public static int srl_footer_nothing=2132019776;
        public static int srl_footer_pulling=2132019777;
        public static int srl_footer_refreshing=2132019778;
        public static int srl_footer_release=2132019779;
        public static int srl_header_failed=2132019780;
        public static int srl_header_finish=2132019781;
        public static int srl_header_loading=2132019782;
        public static int srl_header_pulling=2132019783;
        public static int srl_header_refreshing=2132019784;
        public static int srl_header_release=2132019785;
        public static int srl_header_secondary=2132019786;
        public static int srl_header_update=2132019787;
        public static int status_bar_notification_info_overflow=2132019789;
    }

    public static final class xml {
        private xml() {
        }

        public static int image_share_filepaths=2132213764;
    }

    public static final class raw {
        private raw() {
        }

        public static int firebase_common_keep=2131951620;
    }

    public static final class layout {
        private layout() {
        }
        public static int abc_action_bar_title_item=2131623936;
        public static int abc_action_bar_up_container=2131623937;
        public static int abc_action_menu_item_layout=2131623938;
        public static int abc_action_menu_layout=2131623939;
        public static int abc_action_mode_bar=2131623940;
        public static int abc_action_mode_close_item_material=2131623941;
        public static int abc_activity_chooser_view=2131623942;
        public static int abc_activity_chooser_view_list_item=2131623943;
        public static int abc_alert_dialog_button_bar_material=2131623944;
        public static int abc_alert_dialog_material=2131623945;
        public static int abc_alert_dialog_title_material=2131623946;
        public static int abc_cascading_menu_item_layout=2131623947;
        public static int abc_dialog_title_material=2131623948;
        public static int abc_expanded_menu_layout=2131623949;
        public static int abc_list_menu_item_checkbox=2131623950;
        public static int abc_list_menu_item_icon=2131623951;
        public static int abc_list_menu_item_layout=2131623952;
        public static int abc_list_menu_item_radio=2131623953;
        public static int abc_popup_menu_header_item_layout=2131623954;
        public static int abc_popup_menu_item_layout=2131623955;
        public static int abc_screen_content_include=2131623956;
        public static int abc_screen_simple=2131623957;
        public static int abc_screen_simple_overlay_action_mode=2131623958;
        public static int abc_screen_toolbar=2131623959;
        public static int abc_search_dropdown_item_icons_2line=2131623960;
        public static int abc_search_view=2131623961;
        public static int abc_select_dialog_material=2131623962;
        public static int abc_tooltip=2131623963;
        public static int browser_actions_context_menu_page=2131624193;
        public static int browser_actions_context_menu_row=2131624194;
        public static int custom_dialog=2131624234;
        public static int fingerprint_dialog_layout=2131624294;
        public static int ime_base_split_test_activity=2131624360;
        public static int ime_secondary_split_test_activity=2131624361;
        public static int notification_action=2131624532;
        public static int notification_action_tombstone=2131624533;
        public static int notification_media_action=2131624534;
        public static int notification_media_cancel_action=2131624535;
        public static int notification_template_big_media=2131624536;
        public static int notification_template_big_media_custom=2131624537;
        public static int notification_template_big_media_narrow=2131624538;
        public static int notification_template_big_media_narrow_custom=2131624539;
        public static int notification_template_custom_big=2131624540;
        public static int notification_template_icon_group=2131624541;
        public static int notification_template_lines_media=2131624542;
        public static int notification_template_media=2131624543;
        public static int notification_template_media_custom=2131624544;
        public static int notification_template_part_chronometer=2131624545;
        public static int notification_template_part_time=2131624546;
        public static int scankit_dialog_custom=2131624639;
        public static int scankit_dialog_layout=2131624640;
        public static int scankit_layout=2131624641;
        public static int scankit_title_landscape=2131624642;
        public static int scankit_zxl_capture=2131624643;
        public static int scankit_zxl_capture_customed=2131624644;
        public static int scankit_zxl_capture_new=2131624645;
        public static int select_dialog_item_material=2131624649;
        public static int select_dialog_multichoice_material=2131624650;
        public static int select_dialog_singlechoice_material=2131624651;
        public static int srl_classics_footer=2131624692;
        public static int srl_classics_header=2131624693;
        public static int support_simple_spinner_dropdown_item=2131624700;
    }

    public static final class interpolator {
        private interpolator() {
        }
        public static int btn_checkbox_checked_mtrl_animation_interpolator_0=2131558400;
        public static int btn_checkbox_checked_mtrl_animation_interpolator_1=2131558401;
        public static int btn_checkbox_unchecked_mtrl_animation_interpolator_0=2131558402;
        public static int btn_checkbox_unchecked_mtrl_animation_interpolator_1=2131558403;
        public static int btn_radio_to_off_mtrl_animation_interpolator_0=2131558404;
        public static int btn_radio_to_on_mtrl_animation_interpolator_0=2131558405;
        public static int fast_out_slow_in=2131558406;
    }

    public static final class mipmap {
        private mipmap() {
        }
        public static int scankit_back_mirroring=2131820549;
        public static int scankit_ic_photo=2131820550;
    }
}
