package com.ralvanix.battery;

/**
 * Integer IDs of the drawable resources in this package. Each value has the form 0xPPTTEEEE:
 * package byte 0x7f, type byte 0x02, and a 16-bit entry index. The 340 entries here use every
 * index from 0x0000 to 0x0153 exactly once, so no two names share an ID. The fields are static
 * final int compile-time constants, so Java copies each value into every class that reads it. A
 * changed value only reaches callers that are compiled again; the others keep the old number. An
 * ID only has meaning in the resource table of this same package.
 */
public final class R$drawable {
    public static final int a=0x7f020000;
    public static final int abc_ab_share_pack_holo_dark=0x7f020001;
    public static final int abc_ab_share_pack_holo_light=0x7f020002;
    public static final int abc_btn_check_material=0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_000=0x7f020004;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f020005;
    public static final int abc_btn_radio_material=0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f020008;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f020009;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000a;
    public static final int abc_cab_background_internal_bg=0x7f02000b;
    public static final int abc_cab_background_top_material=0x7f02000c;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f02000d;
    public static final int abc_edit_text_material=0x7f02000e;
    public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f02000f;
    public static final int abc_ic_clear_mtrl_alpha=0x7f020010;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020011;
    public static final int abc_ic_go_search_api_mtrl_alpha=0x7f020012;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f020013;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f020014;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f020015;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f020016;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f020017;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f020018;
    public static final int abc_ic_search_api_mtrl_alpha=0x7f020019;
    public static final int abc_ic_voice_search_api_mtrl_alpha=0x7f02001a;
    public static final int abc_item_background_holo_dark=0x7f02001b;
    public static final int abc_item_background_holo_light=0x7f02001c;
    public static final int abc_list_divider_mtrl_alpha=0x7f02001d;
    public static final int abc_list_focused_holo=0x7f02001e;
    public static final int abc_list_longpressed_holo=0x7f02001f;
    public static final int abc_list_pressed_holo_dark=0x7f020020;
    public static final int abc_list_pressed_holo_light=0x7f020021;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f020022;
    public static final int abc_list_selector_background_transition_holo_light=0x7f020023;
    public static final int abc_list_selector_disabled_holo_dark=0x7f020024;
    public static final int abc_list_selector_disabled_holo_light=0x7f020025;
    public static final int abc_list_selector_holo_dark=0x7f020026;
    public static final int abc_list_selector_holo_light=0x7f020027;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f020028;
    public static final int abc_popup_background_mtrl_mult=0x7f020029;
    public static final int abc_spinner_mtrl_am_alpha=0x7f02002a;
    public static final int abc_switch_thumb_material=0x7f02002b;
    public static final int abc_switch_track_mtrl_alpha=0x7f02002c;
    public static final int abc_tab_indicator_material=0x7f02002d;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f02002e;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f02002f;
    public static final int abc_textfield_default_mtrl_alpha=0x7f020030;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020031;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f020032;
    public static final int abc_textfield_search_material=0x7f020033;
    public static final int add=0x7f020034;
    public static final int arrow_down=0x7f020035;
    public static final int arrow_right=0x7f020036;
    public static final int b=0x7f020037;
    public static final int battery=0x7f020038;
    public static final int battery_charge=0x7f020039;
    public static final int battery_d1=0x7f02003a;
    public static final int battery_d2=0x7f02003b;
    public static final int battery_savermode=0x7f02003c;
    public static final int button_action=0x7f02003d;
    public static final int button_action_dark=0x7f02003e;
    public static final int button_action_dark_selector=0x7f02003f;
    public static final int button_action_dark_touch=0x7f020040;
    public static final int button_action_selector=0x7f020041;
    public static final int button_action_touch=0x7f020042;
    public static final int button_sub_action=0x7f020043;
    public static final int button_sub_action_dark=0x7f020044;
    public static final int button_sub_action_dark_selector=0x7f020045;
    public static final int button_sub_action_dark_touch=0x7f020046;
    public static final int button_sub_action_selector=0x7f020047;
    public static final int button_sub_action_touch=0x7f020048;
    public static final int c=0x7f020049;
    public static final int chaged_type=0x7f02004a;
    public static final int chaged_type2=0x7f02004b;
    public static final int chaged_type3=0x7f02004c;
    public static final int charge_bottom1=0x7f02004d;
    public static final int charge_bottom2=0x7f02004e;
    public static final int charge_top=0x7f02004f;
    public static final int checked=0x7f020050;
    public static final int clean_end_1=0x7f020051;
    public static final int clean_end_2=0x7f020052;
    public static final int continuous_icon=0x7f020053;
    /**
     * The three cooling images are consecutive, from 0x54 to 0x56. This also holds for clean_end_1
     * and clean_end_2, result_1 and result_2, and battery_d1 and battery_d2. Even so, a new name
     * that sorts between two of them would take an index there and shift the later ones.
     */
    public static final int cooling_1=0x7f020054;
    public static final int cooling_2=0x7f020055;
    public static final int cooling_3=0x7f020056;
    public static final int customer_circle_bg=0x7f020057;
    public static final int default_ptr_flip=0x7f020058;
    public static final int default_ptr_rotate=0x7f020059;
    public static final int delete=0x7f02005a;
    public static final int desktop_charge=0x7f02005b;
    public static final int desktop_clean=0x7f02005c;
    public static final int desktop_cooler=0x7f02005d;
    public static final int dialog_lockopen_cotent=0x7f02005e;
    public static final int dialog_progress_circle_logo=0x7f02005f;
    public static final int dialog_todayusage_content=0x7f020060;
    /**
     * These four IDs run in name order, not in the order the words suggest. Their indices are
     * first 0x61, fourth 0x62, second 0x63 and third 0x64. Code that steps through the levels must
     * name each field rather than add 1 to the previous ID.
     */
    public static final int electricity_value_first=0x7f020061;
    public static final int electricity_value_fourth=0x7f020062;
    public static final int electricity_value_second=0x7f020063;
    public static final int electricity_value_third=0x7f020064;
    public static final int gray_arrow_right=0x7f020065;
    public static final int groupn=0x7f020066;
    public static final int groupw=0x7f020067;
    public static final int ic_ad_banner_left=0x7f020068;
    public static final int ic_hide_action=0x7f020069;
    public static final int ic_launcher=0x7f02006a;
    /**
     * The twelve loading frames are consecutive, from 0x7f02006b to 0x7f020076. With this list,
     * frame n equals ic_loading_white_01 + (n - 1) for n from 1 to 12; for n = 12 that is 0x6b +
     * 11 = 0x76. A frame 13 would not fit, because ic_power_system takes the next index.
     */
    public static final int ic_loading_white_01=0x7f02006b;
    public static final int ic_loading_white_02=0x7f02006c;
    public static final int ic_loading_white_03=0x7f02006d;
    public static final int ic_loading_white_04=0x7f02006e;
    public static final int ic_loading_white_05=0x7f02006f;
    public static final int ic_loading_white_06=0x7f020070;
    public static final int ic_loading_white_07=0x7f020071;
    public static final int ic_loading_white_08=0x7f020072;
    public static final int ic_loading_white_09=0x7f020073;
    public static final int ic_loading_white_10=0x7f020074;
    public static final int ic_loading_white_11=0x7f020075;
    public static final int ic_loading_white_12=0x7f020076;
    public static final int ic_power_system=0x7f020077;
    public static final int ic_settings_bluetooth=0x7f020078;
    public static final int ic_settings_cell_standby=0x7f020079;
    public static final int ic_settings_display=0x7f02007a;
    public static final int ic_settings_phone_idle=0x7f02007b;
    public static final int ic_settings_voice_calls=0x7f02007c;
    public static final int ic_settings_wifi=0x7f02007d;
    public static final int icon_back=0x7f02007e;
    public static final int icon_gift=0x7f02007f;
    public static final int indicator_arrow=0x7f020080;
    public static final int indicator_bg_bottom=0x7f020081;
    public static final int indicator_bg_top=0x7f020082;
    public static final int item_shadow=0x7f020083;
    public static final int left=0x7f020084;
    public static final int loading_circle=0x7f020085;
    public static final int lock_backgroud=0x7f020086;
    public static final int mobvista_appwall_entry=0x7f020087;
    public static final int mobvista_cm_backward=0x7f020088;
    public static final int mobvista_cm_backward_disabled=0x7f020089;
    public static final int mobvista_cm_backward_nor=0x7f02008a;
    public static final int mobvista_cm_backward_selected=0x7f02008b;
    public static final int mobvista_cm_end_animation=0x7f02008c;
    public static final int mobvista_cm_exits=0x7f02008d;
    public static final int mobvista_cm_exits_nor=0x7f02008e;
    public static final int mobvista_cm_exits_selected=0x7f02008f;
    public static final int mobvista_cm_forward=0x7f020090;
    public static final int mobvista_cm_forward_disabled=0x7f020091;
    public static final int mobvista_cm_forward_nor=0x7f020092;
    public static final int mobvista_cm_forward_selected=0x7f020093;
    public static final int mobvista_cm_head=0x7f020094;
    public static final int mobvista_cm_highlight=0x7f020095;
    public static final int mobvista_cm_progress=0x7f020096;
    public static final int mobvista_cm_refresh=0x7f020097;
    public static final int mobvista_cm_refresh_nor=0x7f020098;
    public static final int mobvista_cm_refresh_selected=0x7f020099;
    public static final int mobvista_cm_tail=0x7f02009a;
    public static final int mobvista_wall_back_bg=0x7f02009b;
    public static final int mobvista_wall_bg_pager_title=0x7f02009c;
    public static final int mobvista_wall_bg_pager_title_sel=0x7f02009d;
    public static final int mobvista_wall_bg_ratingbar=0x7f02009e;
    public static final int mobvista_wall_feed_bg=0x7f02009f;
    public static final int mobvista_wall_img_back=0x7f0200a0;
    public static final int mobvista_wall_img_line_title=0x7f0200a1;
    public static final int mobvista_wall_img_logo=0x7f0200a2;
    public static final int mobvista_wall_install_download=0x7f0200a3;
    public static final int mobvista_wall_new_tip=0x7f0200a4;
    public static final int mobvista_wall_shape_bg=0x7f0200a5;
    public static final int mobvista_wall_shape_btn=0x7f0200a6;
    public static final int mobvista_wall_shuffle_center_bg=0x7f0200a7;
    public static final int mobvista_wall_shuffle_close=0x7f0200a8;
    public static final int mobvista_wall_shuffle_flush_btn=0x7f0200a9;
    public static final int mobvista_wall_shuffle_refurbish=0x7f0200aa;
    public static final int mobvista_wall_shuffle_round_shape=0x7f0200ab;
    public static final int mobvista_wall_shuffle_shape_btn=0x7f0200ac;
    public static final int mobvista_wall_star_nor=0x7f0200ad;
    public static final int mobvista_wall_star_sel=0x7f0200ae;
    public static final int mobvista_wall_white_shadow=0x7f0200af;
    public static final int mode_default=0x7f0200b0;
    public static final int mode_prolong=0x7f0200b1;
    public static final int modify=0x7f0200b2;
    public static final int native_ad_install_bg=0x7f0200b3;
    public static final int native_ad_round_bg=0x7f0200b4;
    public static final int notification_cooler_icon=0x7f0200b5;
    public static final int notification_corners=0x7f0200b6;
    public static final int notification_optimize_icon=0x7f0200b7;
    /**
     * The number_NN IDs follow the order in which the names sort as text, not their numeric order.
     * So number_01 + (N - 1) is only right for N from 1 to 10. For example, number_01 is
     * 0x7f0200b8 and number_10 is 0x7f0200c1 (0xb8 + 9). But number_11 is 0x7f0200c3, not 0xc2,
     * because number_100 sits between them. Look an image up by its field name, or through a table
     * built from the fields, rather than by adding an offset.
     */
    public static final int number_01=0x7f0200b8;
    public static final int number_02=0x7f0200b9;
    public static final int number_03=0x7f0200ba;
    public static final int number_04=0x7f0200bb;
    public static final int number_05=0x7f0200bc;
    public static final int number_06=0x7f0200bd;
    public static final int number_07=0x7f0200be;
    public static final int number_08=0x7f0200bf;
    public static final int number_09=0x7f0200c0;
    public static final int number_10=0x7f0200c1;
    /**
     * number_100 holds 0x7f0200c2, in the middle of the run, because "number_100" sorts between
     * "number_10" and "number_11". Every ID from number_11 to number_99 is one higher than its
     * position in the number sequence would suggest.
     */
    public static final int number_100=0x7f0200c2;
    public static final int number_11=0x7f0200c3;
    public static final int number_12=0x7f0200c4;
    public static final int number_13=0x7f0200c5;
    public static final int number_14=0x7f0200c6;
    public static final int number_15=0x7f0200c7;
    public static final int number_16=0x7f0200c8;
    public static final int number_17=0x7f0200c9;
    public static final int number_18=0x7f0200ca;
    public static final int number_19=0x7f0200cb;
    public static final int number_20=0x7f0200cc;
    public static final int number_21=0x7f0200cd;
    public static final int number_22=0x7f0200ce;
    public static final int number_23=0x7f0200cf;
    public static final int number_24=0x7f0200d0;
    public static final int number_25=0x7f0200d1;
    public static final int number_26=0x7f0200d2;
    public static final int number_27=0x7f0200d3;
    public static final int number_28=0x7f0200d4;
    public static final int number_29=0x7f0200d5;
    public static final int number_30=0x7f0200d6;
    public static final int number_31=0x7f0200d7;
    public static final int number_32=0x7f0200d8;
    public static final int number_33=0x7f0200d9;
    public static final int number_34=0x7f0200da;
    public static final int number_35=0x7f0200db;
    public static final int number_36=0x7f0200dc;
    public static final int number_37=0x7f0200dd;
    public static final int number_38=0x7f0200de;
    public static final int number_39=0x7f0200df;
    public static final int number_40=0x7f0200e0;
    public static final int number_41=0x7f0200e1;
    public static final int number_42=0x7f0200e2;
    public static final int number_43=0x7f0200e3;
    public static final int number_44=0x7f0200e4;
    public static final int number_45=0x7f0200e5;
    public static final int number_46=0x7f0200e6;
    public static final int number_47=0x7f0200e7;
    public static final int number_48=0x7f0200e8;
    public static final int number_49=0x7f0200e9;
    public static final int number_50=0x7f0200ea;
    public static final int number_51=0x7f0200eb;
    public static final int number_52=0x7f0200ec;
    public static final int number_53=0x7f0200ed;
    public static final int number_54=0x7f0200ee;
    public static final int number_55=0x7f0200ef;
    public static final int number_56=0x7f0200f0;
    public static final int number_57=0x7f0200f1;
    public static final int number_58=0x7f0200f2;
    public static final int number_59=0x7f0200f3;
    public static final int number_60=0x7f0200f4;
    public static final int number_61=0x7f0200f5;
    public static final int number_62=0x7f0200f6;
    public static final int number_63=0x7f0200f7;
    public static final int number_64=0x7f0200f8;
    public static final int number_65=0x7f0200f9;
    public static final int number_66=0x7f0200fa;
    public static final int number_67=0x7f0200fb;
    public static final int number_68=0x7f0200fc;
    public static final int number_69=0x7f0200fd;
    public static final int number_70=0x7f0200fe;
    public static final int number_71=0x7f0200ff;
    public static final int number_72=0x7f020100;
    public static final int number_73=0x7f020101;
    public static final int number_74=0x7f020102;
    public static final int number_75=0x7f020103;
    public static final int number_76=0x7f020104;
    public static final int number_77=0x7f020105;
    public static final int number_78=0x7f020106;
    public static final int number_79=0x7f020107;
    public static final int number_80=0x7f020108;
    public static final int number_81=0x7f020109;
    public static final int number_82=0x7f02010a;
    public static final int number_83=0x7f02010b;
    public static final int number_84=0x7f02010c;
    public static final int number_85=0x7f02010d;
    public static final int number_86=0x7f02010e;
    public static final int number_87=0x7f02010f;
    public static final int number_88=0x7f020110;
    public static final int number_89=0x7f020111;
    public static final int number_90=0x7f020112;
    public static final int number_91=0x7f020113;
    public static final int number_92=0x7f020114;
    public static final int number_93=0x7f020115;
    public static final int number_94=0x7f020116;
    public static final int number_95=0x7f020117;
    public static final int number_96=0x7f020118;
    public static final int number_97=0x7f020119;
    public static final int number_98=0x7f02011a;
    public static final int number_99=0x7f02011b;
    public static final int phone_cooler=0x7f02011c;
    public static final int power_remain=0x7f02011d;
    public static final int power_saver_battery=0x7f02011e;
    public static final int progress_bar_ct=0x7f02011f;
    public static final int progress_bar_ct_red=0x7f020120;
    public static final int progress_drawable_white=0x7f020121;
    public static final int progressbar_bg=0x7f020122;
    public static final int progressbar_define_color_style=0x7f020123;
    public static final int progressbar_define_color_style_red=0x7f020124;
    public static final int progressbar_oval=0x7f020125;
    public static final int quickcharging_circular_bg=0x7f020126;
    public static final int rectangle=0x7f020127;
    public static final int result_1=0x7f020128;
    public static final int result_2=0x7f020129;
    public static final int running_app_icon=0x7f02012a;
    /**
     * This entry and semitransparent_white break the sequence. They hold the two highest indices,
     * 0x152 and 0x153. The neighbouring names continue from running_app_icon (0x12a) with
     * seekbar_define_color_style at 0x12b. Do not assume that an ID lies between the IDs of the
     * names listed around it.
     */
    public static final int save_mode_background_color=0x7f020152;
    /**
     * This continues the run directly after running_app_icon (0x12a). From here the indices stay
     * consecutive up to unselected at 0x151.
     */
    public static final int seekbar_define_color_style=0x7f02012b;
    public static final int selected=0x7f02012c;
    /**
     * 0x7f020153 is the highest drawable ID here. A range check written as "from a to unselected"
     * would leave this entry and save_mode_background_color outside the range.
     */
    public static final int semitransparent_white=0x7f020153;
    public static final int setting2=0x7f02012d;
    public static final int setting_off=0x7f02012e;
    public static final int setting_on=0x7f02012f;
    /**
     * The mobile images are listed off first (0x130) and then on (0x131). The wifi images just
     * below are listed mid, off, on (0x13a to 0x13c). In all of them the text order of the suffix
     * sets the ID order.
     */
    public static final int settings_app_mobile_off=0x7f020130;
    public static final int settings_app_mobile_on=0x7f020131;
    /**
     * The brightness IDs also sort as text: auto 0x132, high 0x133, low 0x134, mid 0x135. A higher
     * ID does not mean a brighter level.
     */
    public static final int settings_app_screen_auto=0x7f020132;
    public static final int settings_app_screen_high=0x7f020133;
    public static final int settings_app_screen_low=0x7f020134;
    public static final int settings_app_screen_mid=0x7f020135;
    /**
     * The screen-timeout IDs sort as text: 10min (0x136), 15s (0x137), 1min (0x138), then default
     * (0x139). Their order does not match the durations, so map each timeout to its field by name.
     */
    public static final int settings_app_screentimeout_10min=0x7f020136;
    public static final int settings_app_screentimeout_15s=0x7f020137;
    public static final int settings_app_screentimeout_1min=0x7f020138;
    public static final int settings_app_screentimeout_default=0x7f020139;
    public static final int settings_app_wifi_mid=0x7f02013a;
    public static final int settings_app_wifi_off=0x7f02013b;
    public static final int settings_app_wifi_on=0x7f02013c;
    public static final int shadow_bg=0x7f02013d;
    public static final int shape=0x7f02013e;
    public static final int shape_green=0x7f02013f;
    public static final int shape_orange=0x7f020140;
    public static final int shape_red=0x7f020141;
    public static final int sideslip_settings=0x7f020142;
    public static final int slide_arrow=0x7f020143;
    public static final int snow_flake=0x7f020144;
    public static final int speed_icon=0x7f020145;
    /**
     * switch_off is 0x146 and switch_on is 0x147. These are separate entries from setting_off and
     * setting_on (0x12e and 0x12f); the two pairs are not aliases of each other.
     */
    public static final int switch_off=0x7f020146;
    public static final int switch_on=0x7f020147;
    public static final int task_num_bg=0x7f020148;
    /**
     * The same ordering applies here as for the electricity_value IDs. The indices are first
     * 0x149, fourth 0x14a, second 0x14b and third 0x14c.
     */
    public static final int temperature_value_first=0x7f020149;
    public static final int temperature_value_fourth=0x7f02014a;
    public static final int temperature_value_second=0x7f02014b;
    public static final int temperature_value_third=0x7f02014c;
    public static final int thumb_on=0x7f02014d;
    public static final int today_usage=0x7f02014e;
    public static final int today_usage_content=0x7f02014f;
    public static final int trickle_icon=0x7f020150;
    public static final int unselected=0x7f020151;
}
