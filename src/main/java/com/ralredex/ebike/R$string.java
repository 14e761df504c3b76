/*
 * Maps string resource names to 32-bit Android resource ids, which a Context or Resources lookup
 * turns into text. Each of the 189 fields shares package byte 0x7f and type byte 0x14. Their low
 * 16-bit entry numbers run without gaps from 0x0000 to 0x00bc in declaration order. The class
 * holds no state beyond these values and needs no call order. The fields are static but not final,
 * so they are not constant expressions: callers read them at run time and cannot use them as
 * switch case labels.
 */
package com.ralredex.ebike;

// Generated string resource identifiers.
public final class R$string {
  /**
   * An id splits into bytes as 0xPPTTEEEE, so 0x7f140000 has package 0x7f, type 0x14 and entry
   * 0x0000. Each id here equals 0x7f140000 plus the field's zero-based position in the class, so
   * the field at position 4 holds 0x7f140004. The first 46 fields take entries 0x0000 to 0x002d.
   */
  public static int FaceTec_accessibility_cancel_button=0x7f140000;
  public static int FaceTec_accessibility_torch_button=0x7f140001;
  public static int FaceTec_action_accept_photo=0x7f140002;
  public static int FaceTec_action_im_ready=0x7f140003;
  public static int FaceTec_action_ok=0x7f140004;
  public static int FaceTec_action_retake_photo=0x7f140005;
  public static int FaceTec_action_select_id_card=0x7f140006;
  public static int FaceTec_action_select_passport=0x7f140007;
  public static int FaceTec_action_take_photo=0x7f140008;
  /**
   * These five fields take consecutive entries 0x09 to 0x0d. The two message variants sit at 0x0c
   * and 0x0d, so they are separate resources and each must be looked up by its own id.
   */
  public static int FaceTec_camera_permission_enable_camera=0x7f140009;
  public static int FaceTec_camera_permission_header=0x7f14000a;
  public static int FaceTec_camera_permission_launch_settings=0x7f14000b;
  public static int FaceTec_camera_permission_message_auth=0x7f14000c;
  public static int FaceTec_camera_permission_message_enroll=0x7f14000d;
  /**
   * The ten feedback ids run from 0x0e to 0x17. A caller that picks one of them at run time has to
   * use a map or a chain of if statements rather than a switch, because the fields are not
   * compile-time constants.
   */
  public static int FaceTec_feedback_center_face=0x7f14000e;
  public static int FaceTec_feedback_face_not_found=0x7f14000f;
  public static int FaceTec_feedback_face_not_looking_straight_ahead=0x7f140010;
  public static int FaceTec_feedback_face_not_upright=0x7f140011;
  public static int FaceTec_feedback_hold_steady=0x7f140012;
  public static int FaceTec_feedback_move_phone_away=0x7f140013;
  public static int FaceTec_feedback_move_phone_closer=0x7f140014;
  public static int FaceTec_feedback_move_phone_even_closer=0x7f140015;
  public static int FaceTec_feedback_move_phone_to_eye_level=0x7f140016;
  public static int FaceTec_feedback_use_even_lighting=0x7f140017;
  /**
   * These nine fields cover entries 0x18 to 0x20. Because entries are dense, the entry number of
   * the first capture field (0x18) plus its offset within the group gives each later id; for
   * example, the fifth field is 0x18 + 4 = 0x1c.
   */
  public static int FaceTec_idscan_capture_hold_steady_message=0x7f140018;
  public static int FaceTec_idscan_capture_id_card_back_instruction_message=0x7f140019;
  public static int FaceTec_idscan_capture_id_card_front_instruction_message=0x7f14001a;
  public static int FaceTec_idscan_capture_passport_instruction_message=0x7f14001b;
  public static int FaceTec_idscan_capture_tap_to_focus_message=0x7f14001c;
  public static int FaceTec_idscan_review_id_card_back_instruction_message=0x7f14001d;
  public static int FaceTec_idscan_review_id_card_front_instruction_message=0x7f14001e;
  public static int FaceTec_idscan_review_passport_instruction_message=0x7f14001f;
  public static int FaceTec_idscan_type_selection_header=0x7f140020;
  /**
   * These two fields take entries 0x21 and 0x22 and sit between the capture group and the result
   * group.
   */
  public static int FaceTec_instructions_header_ready=0x7f140021;
  public static int FaceTec_instructions_message_ready=0x7f140022;
  /**
   * The four result ids run from 0x23 to 0x26.
   */
  public static int FaceTec_result_facemap_upload_message=0x7f140023;
  public static int FaceTec_result_idscan_unsuccess_message=0x7f140024;
  public static int FaceTec_result_idscan_upload_message=0x7f140025;
  public static int FaceTec_result_success_message=0x7f140026;
  /**
   * The seven retry fields close the first block at entry 0x2d. The next field starts a different
   * name prefix at 0x2e.
   */
  public static int FaceTec_retry_header=0x7f140027;
  public static int FaceTec_retry_ideal_image_label=0x7f140028;
  /**
   * The three numbered messages have consecutive ids, so message n equals message 1's id plus n
   * minus 1; n = 3 gives 0x7f140029 + 2 = 0x7f14002b. This only holds while no field sits between
   * them.
   */
  public static int FaceTec_retry_instruction_message_1=0x7f140029;
  public static int FaceTec_retry_instruction_message_2=0x7f14002a;
  public static int FaceTec_retry_instruction_message_3=0x7f14002b;
  public static int FaceTec_retry_subheader_message=0x7f14002c;
  public static int FaceTec_retry_your_image_label=0x7f14002d;
  /**
   * The 27 fields with this prefix take entries 0x2e to 0x48, continuing the same count without a
   * gap after the first block.
   */
  public static int abc_action_bar_home_description=0x7f14002e;
  public static int abc_action_bar_up_description=0x7f14002f;
  public static int abc_action_menu_overflow_description=0x7f140030;
  public static int abc_action_mode_done=0x7f140031;
  public static int abc_activity_chooser_view_see_all=0x7f140032;
  public static int abc_activitychooserview_choose_application=0x7f140033;
  /**
   * The off and on fields sit side by side at 0x34 and 0x35, so a lookup that flips between them
   * needs both ids.
   */
  public static int abc_capital_off=0x7f140034;
  public static int abc_capital_on=0x7f140035;
  /**
   * Nine shortcut label fields follow in a row from 0x36 to 0x3e. The prepend field comes next at
   * 0x3f.
   */
  public static int abc_menu_alt_shortcut_label=0x7f140036;
  public static int abc_menu_ctrl_shortcut_label=0x7f140037;
  public static int abc_menu_delete_shortcut_label=0x7f140038;
  public static int abc_menu_enter_shortcut_label=0x7f140039;
  public static int abc_menu_function_shortcut_label=0x7f14003a;
  public static int abc_menu_meta_shortcut_label=0x7f14003b;
  public static int abc_menu_shift_shortcut_label=0x7f14003c;
  public static int abc_menu_space_shortcut_label=0x7f14003d;
  public static int abc_menu_sym_shortcut_label=0x7f14003e;
  public static int abc_prepend_shortcut_label=0x7f14003f;
  /**
   * The search hint at 0x40 is followed by five description fields from 0x41 to 0x45.
   */
  public static int abc_search_hint=0x7f140040;
  public static int abc_searchview_description_clear=0x7f140041;
  public static int abc_searchview_description_query=0x7f140042;
  public static int abc_searchview_description_search=0x7f140043;
  public static int abc_searchview_description_submit=0x7f140044;
  public static int abc_searchview_description_voice=0x7f140045;
  /**
   * These two share fields take 0x46 and 0x47, and the collapse description at 0x48 ends this
   * prefix's run.
   */
  public static int abc_shareactionprovider_share_with=0x7f140046;
  public static int abc_shareactionprovider_share_with_application=0x7f140047;
  public static int abc_toolbar_collapse_description=0x7f140048;
  /**
   * These three fields hold entries 0x49 to 0x4b.
   */
  public static int about_reviews_icon_content_description=0x7f140049;
  public static int about_these_results_body=0x7f14004a;
  public static int about_these_results_title=0x7f14004b;
  /**
   * These five fields take entries 0x4c to 0x50. In the worked case 0x7f14004c, the entry 0x004c
   * is 76, which matches this field's zero-based position as the 77th declared field.
   */
  public static int privonor_please_wait=0x7f14004c;
  public static int privonor_sdk_channel_default_description=0x7f14004d;
  public static int privonor_sdk_channel_default_name=0x7f14004e;
  public static int privonor_sdk_engagement_notification_text=0x7f14004f;
  public static int privonor_sdk_engagement_notification_title=0x7f140050;
  /**
   * The 59 fields with this prefix take entries 0x51 to 0x8b. Each name ends in a long hexadecimal
   * suffix. The suffix is only an identifier here, and the id is again position-based: the first
   * one is 0x7f140000 + 81 = 0x7f140051.
   */
  public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E=0x7f140051;
  public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470=0x7f140052;
  public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034=0x7f140053;
  public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9=0x7f140054;
  public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x7f140055;
  public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8=0x7f140056;
  public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA=0x7f140057;
  public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x7f140058;
  public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD=0x7f140059;
  public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35=0x7f14005a;
  public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x7f14005b;
  public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934=0x7f14005c;
  public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18=0x7f14005d;
  public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x7f14005e;
  public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3=0x7f14005f;
  public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136=0x7f140060;
  public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB=0x7f140061;
  public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38=0x7f140062;
  public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x7f140063;
  public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B=0x7f140064;
  public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F=0x7f140065;
  public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B=0x7f140066;
  public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x7f140067;
  public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544=0x7f140068;
  public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4=0x7f140069;
  public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x7f14006a;
  public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6=0x7f14006b;
  public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98=0x7f14006c;
  public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0=0x7f14006d;
  public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952=0x7f14006e;
  public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD=0x7f14006f;
  public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151=0x7f140070;
  public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB=0x7f140071;
  public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F=0x7f140072;
  public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68=0x7f140073;
  public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA=0x7f140074;
  public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3=0x7f140075;
  public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x7f140076;
  public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C=0x7f140077;
  public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19=0x7f140078;
  public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0=0x7f140079;
  public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865=0x7f14007a;
  public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x7f14007b;
  public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E=0x7f14007c;
  public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC=0x7f14007d;
  public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D=0x7f14007e;
  public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004=0x7f14007f;
  public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666=0x7f140080;
  public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E=0x7f140081;
  public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5=0x7f140082;
  public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB=0x7f140083;
  public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19=0x7f140084;
  public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F=0x7f140085;
  public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168=0x7f140086;
  public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633=0x7f140087;
  public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D=0x7f140088;
  public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767=0x7f140089;
  public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862=0x7f14008a;
  public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5=0x7f14008b;
  /**
   * The 49 fields with this longer prefix take entries 0x8c to 0x00bc. Most reuse a suffix that
   * also appears on a field in the previous group, but the distance between paired ids is not
   * fixed. The first pair goes from 0x51 to 0x8c, a gap of 0x3b, while the pair at 0x7e and 0xb8
   * differs by 0x3a. Code that relates the two groups must match by full name, not by adding an
   * offset.
   */
  public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E=0x7f14008c;
  public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470=0x7f14008d;
  public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034=0x7f14008e;
  public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9=0x7f14008f;
  public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x7f140090;
  public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8=0x7f140091;
  /**
   * No field in the previous group carries the suffix of this one. This insertion is one reason
   * the pairing offset changes partway through the group.
   */
  public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3=0x7f140092;
  public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x7f140093;
  public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD=0x7f140094;
  public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35=0x7f140095;
  public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x7f140096;
  public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934=0x7f140097;
  public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18=0x7f140098;
  public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x7f140099;
  public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3=0x7f14009a;
  public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136=0x7f14009b;
  public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB=0x7f14009c;
  public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38=0x7f14009d;
  public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x7f14009e;
  public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B=0x7f14009f;
  public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F=0x7f1400a0;
  public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B=0x7f1400a1;
  public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x7f1400a2;
  public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544=0x7f1400a3;
  public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4=0x7f1400a4;
  public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x7f1400a5;
  public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6=0x7f1400a6;
  public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98=0x7f1400a7;
  public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0=0x7f1400a8;
  public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952=0x7f1400a9;
  public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD=0x7f1400aa;
  public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151=0x7f1400ab;
  public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB=0x7f1400ac;
  public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F=0x7f1400ad;
  public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68=0x7f1400ae;
  public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA=0x7f1400af;
  public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3=0x7f1400b0;
  public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x7f1400b1;
  public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C=0x7f1400b2;
  public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19=0x7f1400b3;
  public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0=0x7f1400b4;
  public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865=0x7f1400b5;
  public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x7f1400b6;
  public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E=0x7f1400b7;
  /**
   * A suffix that has a field in the previous group between this one's neighbours has no entry
   * here. That skipped suffix, together with the earlier insertion, brings the pair distance from
   * 0x3b back to 0x3a.
   */
  public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D=0x7f1400b8;
  public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004=0x7f1400b9;
  public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666=0x7f1400ba;
  public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E=0x7f1400bb;
  /**
   * The last field has entry 0x00bc, which is 188. With no gaps from 0x0000, the type 0x14 table
   * defined here holds 189 string entries, matching the field count.
   */
  public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5=0x7f1400bc;
}
