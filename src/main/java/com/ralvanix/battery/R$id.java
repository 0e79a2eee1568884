package com.ralvanix.battery;

/**
 * Resource IDs for views and other id entries, used with findViewById and similar lookups. Each
 * value follows the Android 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry index.
 * Fields are listed by name, not by value, so nothing here may rely on numeric order. These are
 * compile-time constants, so callers in other classes inline the numbers. If a value changes,
 * every class that uses it must be rebuilt as well.
 */
public final class R$id {
	/**
	 * Worked example: 2131427431 is 0x7F0B0067, which is package 0x7F, type 0x0B and entry 0x67
	 * (103). Every value in this class sits in the 0x7F0B type block.
	 */
	public static final int action_bar = 2131427431;
	/**
	 * 2131427331 is 0x7F0B0003 (entry 3). Two names must never share a value, or lookups would
	 * return the wrong view.
	 */
	public static final int action_bar_activity_content = 2131427331;
	public static final int action_bar_container = 2131427430;
	public static final int action_bar_root = 2131427426;
	public static final int action_bar_spinner = 2131427330;
	public static final int action_bar_subtitle = 2131427413;
	public static final int action_bar_title = 2131427412;
	public static final int action_context_bar = 2131427432;
	/**
	 * Entries are not grouped by feature. action_layout sits at entry 0x108, far from the other
	 * action_* entries near 0x60.
	 */
	public static final int action_layout = 2131427592;
	public static final int action_menu_divider = 2131427333;
	public static final int action_menu_presenter = 2131427334;
	public static final int action_mode_bar = 2131427428;
	public static final int action_mode_bar_stub = 2131427427;
	public static final int action_mode_close_button = 2131427414;
	public static final int activity_chooser_view_content = 2131427415;
	public static final int adLayout_google = 2131427584;
	public static final int adUnit = 2131427653;
	public static final int add_mode = 2131427661;
	public static final int adjust_height = 2131427373;
	public static final int adjust_width = 2131427374;
	public static final int adlayout_facebook = 2131427583;
	public static final int adlayout_mobvista = 2131427585;
	public static final int al_about = 2131427550;
	/**
	 * Words such as always, never, ifRoom and withText live in this same id space as the view ids.
	 * A new view id cannot reuse any of these names.
	 */
	public static final int always = 2131427351;
	public static final int animation = 2131427368;
	public static final int apk_files_layout = 2131427611;
	public static final int appIcon = 2131427678;
	public static final int appName = 2131427679;
	public static final int arrow_down_image = 2131427753;
	public static final int arrow_icon = 2131427660;
	public static final int auto_sync_layout = 2131427623;
	public static final int automatic = 2131427395;
	public static final int batteryProgressBar = 2131427598;
	public static final int battery_saver_listhead = 2131427597;
	public static final int beginning = 2131427358;
	public static final int bluetooth_layout = 2131427622;
	public static final int both = 2131427361;
	public static final int bottom = 2131427389;
	public static final int box_count = 2131427386;
	public static final int brightness_layout = 2131427617;
	public static final int btn_ad_download = 2131427687;
	public static final int btn_opt = 2131427593;
	public static final int btn_today_button = 2131427570;
	public static final int butt = 2131427404;
	public static final int button = 2131427387;
	public static final int cancel_button = 2131427493;
	public static final int center = 2131427392;
	public static final int center_pager = 2131427523;
	public static final int charge_iv_bottom = 2131427497;
	public static final int check = 2131427594;
	public static final int checkbox = 2131427423;
	public static final int clamp = 2131427409;
	public static final int clean_list = 2131427453;
	public static final int collapseActionView = 2131427352;
	public static final int content_label = 2131427508;
	public static final int content_layout = 2131427589;
	public static final int content_text = 2131427628;
	public static final int countdown_layout = 2131427546;
	/**
	 * The cw_* values run 0x7F0B0031 to 0x7F0B0034 in name order (0, 180, 270, 90), not angle
	 * order. Never compute a rotation from these numbers. Map each angle to its constant
	 * explicitly.
	 */
	public static final int cw_0 = 2131427377;
	public static final int cw_180 = 2131427378;
	public static final int cw_270 = 2131427379;
	public static final int cw_90 = 2131427380;
	public static final int decor_content_parent = 2131427429;
	public static final int default_activity_button = 2131427418;
	public static final int description_text = 2131427713;
	public static final int device_item_layout = 2131427755;
	public static final int dialog = 2131427356;
	public static final int dialog_content = 2131427492;
	/**
	 * dianliang_values, image_dianliang, image_wendu and wendu_values are distinct IDs and must be
	 * used exactly as spelled.
	 */
	public static final int dianliang_values = 2131427736;
	public static final int disableHome = 2131427344;
	public static final int disabled = 2131427362;
	public static final int display_always = 2131427396;
	public static final int drawer_layout = 2131427504;
	public static final int dropdown = 2131427357;
	public static final int edit_query = 2131427433;
	public static final int empty_image = 2131427650;
	public static final int empty_text = 2131427651;
	public static final int empty_view = 2131427452;
	public static final int end = 2131427359;
	public static final int energy_percent = 2131427599;
	public static final int energy_tips = 2131427600;
	public static final int estimate_time = 2131427601;
	public static final int expand_activities_button = 2131427416;
	public static final int expanded_menu = 2131427422;
	public static final int fillRipple = 2131427407;
	public static final int first_item_margin_view = 2131427588;
	public static final int first_panel_text = 2131427513;
	public static final int fl_admob = 2131427503;
	public static final int fl_inner = 2131427746;
	public static final int flip = 2131427369;
	public static final int grid_icon = 2131427607;
	public static final int grid_layout = 2131427586;
	public static final int grid_saver = 2131427606;
	public static final int grid_view = 2131427587;
	public static final int gridview = 2131427337;
	public static final int haptic_layout = 2131427624;
	public static final int header_text = 2131427524;
	public static final int hiding_action = 2131427459;
	/**
	 * home is 2131427328, which is 0x7F0B0000, the lowest entry in this block. The highest is
	 * tv_mode_selected at 0x7F0B01B2 (entry 434).
	 */
	public static final int home = 2131427328;
	public static final int homeAsUp = 2131427345;
	public static final int hour_text_content = 2131427730;
	public static final int hour_text_content_unit = 2131427731;
	public static final int icon = 2131427420;
	public static final int ifRoom = 2131427353;
	public static final int image = 2131427417;
	public static final int imageView = 2131427726;
	public static final int image_dianliang = 2131427735;
	public static final int image_wendu = 2131427737;
	public static final int img = 2131427608;
	public static final int img_notify_off_on = 2131427555;
	public static final int img_off_on = 2131427527;
	public static final int img_red = 2131427633;
	public static final int img_red_wall = 2131427462;
	public static final int img_setting = 2131427629;
	public static final int img_suspendball_off_on = 2131427558;
	public static final int img_tip = 2131427632;
	public static final int img_wall = 2131427461;
	public static final int include_TwinkleRound = 2131427673;
	/**
	 * The three include_charge_step_* IDs happen to be consecutive: speed 0x1D3, continues 0x1D4,
	 * trickle 0x1D5. Nothing guarantees this order, so look each one up by name.
	 */
	public static final int include_charge_step_continues = 2131427484;
	public static final int include_charge_step_speed = 2131427483;
	public static final int include_charge_step_trickle = 2131427485;
	public static final int info_layout = 2131427751;
	public static final int inline = 2131427390;
	public static final int item_desc = 2131427591;
	public static final int item_img = 2131427715;
	/**
	 * item_img0 is 2131427723, but item_img1..3 are 2131427720..2131427722. So item_img0 + 1 is
	 * item_img2's neighbour, not item_img1. Iterate these through an explicit array.
	 */
	public static final int item_img0 = 2131427723;
	public static final int item_img1 = 2131427720;
	public static final int item_img2 = 2131427721;
	public static final int item_img3 = 2131427722;
	public static final int item_info = 2131427752;
	public static final int item_margin_view = 2131427596;
	public static final int item_name = 2131427590;
	public static final int item_shadow = 2131427652;
	public static final int item_source = 2131427717;
	public static final int item_subtitle = 2131427719;
	public static final int item_time = 2131427718;
	public static final int item_title = 2131427716;
	public static final int iv_big_image = 2131427683;
	public static final int iv_campaign_big = 2131427702;
	public static final int iv_campaign_icon = 2131427704;
	public static final int iv_close = 2131427703;
	public static final int iv_icom_back = 2131427446;
	public static final int iv_line = 2131427517;
	public static final int iv_little_image = 2131427684;
	public static final int iv_mode = 2131427754;
	public static final int iv_phone = 2131427516;
	public static final int iv_running_app = 2131427603;
	public static final int iv_splash_battery = 2131427564;
	public static final int iv_splash_battery_d1 = 2131427565;
	public static final int iv_splash_battery_d2 = 2131427566;
	public static final int iv_splash_battery_saver = 2131427567;
	public static final int iv_splash_circle1 = 2131427562;
	public static final int iv_splash_circle2 = 2131427563;
	public static final int iv_today_bg = 2131427569;
	/**
	 * Names are kept exactly as spelled, including laoding_progress, lenear_data and
	 * minute_text_contente. Layouts refer to these same spellings, so renaming one side alone
	 * breaks the lookup.
	 */
	public static final int laoding_progress = 2131427681;
	public static final int large = 2131427398;
	public static final int last_item_margin_view = 2131427595;
	public static final int layout_fb_image = 2131427658;
	public static final int layout_mobvistaad = 2131427682;
	public static final int left = 2131427393;
	public static final int lenear_data = 2131427667;
	public static final int level_up_text = 2131427609;
	public static final int line = 2131427400;
	public static final int linear = 2131427381;
	public static final int liner_cooler = 2131427739;
	public static final int liner_main = 2131427724;
	public static final int liner_optimize = 2131427742;
	/**
	 * list and list_item are separate IDs (0x7F0B01BE range versus 0x7F0B0093). A view tagged with
	 * one will not be found by the other.
	 */
	public static final int list = 2131427662;
	public static final int listMode = 2131427341;
	/**
	 * listview and lv_* IDs are separate entries. findViewById returns null when the layout uses a
	 * different one.
	 */
	public static final int listview = 2131427568;
	public static final int list_item = 2131427419;
	public static final int ll_applovinad = 2131427489;
	public static final int ll_battery_info = 2131427635;
	public static final int ll_battery_power = 2131427638;
	public static final int ll_battery_state = 2131427646;
	public static final int ll_bottom = 2131427487;
	public static final int ll_charge_step = 2131427482;
	public static final int ll_content = 2131427700;
	public static final int ll_current_charge = 2131427469;
	public static final int ll_date = 2131427466;
	public static final int ll_fb_ads = 2131427488;
	public static final int ll_fb_ads2 = 2131427491;
	public static final int ll_health_charge = 2131427634;
	public static final int ll_level = 2131427706;
	public static final int ll_mobvistaad = 2131427490;
	public static final int ll_not_now = 2131427456;
	public static final int ll_optimize = 2131427644;
	public static final int ll_saver_mode = 2131427518;
	public static final int ll_time = 2131427475;
	public static final int ll_time_remaind = 2131427498;
	public static final int ll_title = 2131427445;
	public static final int ll_toady_usage = 2131427636;
	public static final int ll_top = 2131427447;
	public static final int loadingView = 2131427451;
	public static final int loading_layout = 2131427450;
	public static final int loading_pb = 2131427710;
	public static final int lv_base_list = 2131427637;
	public static final int lv_left = 2131427505;
	public static final int lv_news = 2131427515;
	public static final int manualOnly = 2131427363;
	public static final int middle = 2131427360;
	public static final int minute_text_contente = 2131427732;
	public static final int minute_text_contente_unit = 2131427733;
	public static final int mirror = 2131427410;
	public static final int mobile_data_layout = 2131427621;
	public static final int mobista_wall_ratingbar = 2131427696;
	public static final int mobvista_btn_wall_retry = 2131427698;
	public static final int mobvista_handle_imageview = 2131427693;
	public static final int mobvista_handle_layout = 2131427692;
	public static final int mobvista_handle_newtip_area = 2131427694;
	public static final int mobvista_handle_newtip_iv = 2131427695;
	public static final int mobvista_indicator = 2131427689;
	public static final int mobvista_retry_desc = 2131427697;
	public static final int mobvista_rlayout_title = 2131427688;
	public static final int mobvista_underline_indicator = 2131427690;
	public static final int mobvista_wall_pager = 2131427691;
	public static final int mode_text = 2131427529;
	public static final int multipleChoice = 2131427371;
	public static final int myProgressbar = 2131427668;
	public static final int mySeekBar = 2131427669;
	public static final int nativeAdBody = 2131427657;
	public static final int nativeAdCallToAction = 2131427655;
	public static final int nativeAdIcon = 2131427654;
	public static final int nativeAdMedia = 2131427659;
	public static final int nativeAdTitle = 2131427656;
	public static final int never = 2131427354;
	public static final int never_display = 2131427397;
	public static final int none = 2131427346;
	public static final int normal = 2131427342;
	public static final int notification_cooler = 2131427740;
	public static final int notification_optimize = 2131427743;
	/**
	 * ok_btn (2131427610) and ok_button (2131427494) are different IDs. Each layout uses only the
	 * one it declares, and looking up the other returns null.
	 */
	public static final int ok_btn = 2131427610;
	public static final int ok_button = 2131427494;
	public static final int open_graph = 2131427383;
	public static final int optimize_number = 2131427744;
	public static final int optimize_text = 2131427745;
	public static final int package_icon = 2131427612;
	public static final int page = 2131427384;
	/**
	 * Short names like pb and img are ordinary entries. Their values carry no meaning beyond
	 * uniqueness within this type.
	 */
	public static final int pb = 2131427507;
	public static final int power_consuming_number = 2131427605;
	public static final int power_consumption_list = 2131427449;
	public static final int power_relat_off_on = 2131427671;
	public static final int powermode_text = 2131427741;
	public static final int privacy_statement_ = 2131427552;
	public static final int progress_circular = 2131427335;
	public static final int progress_horizontal = 2131427336;
	public static final int progressbig = 2131427639;
	public static final int protect_enter = 2131427734;
	public static final int protect_status_text = 2131427729;
	/**
	 * The pull* direction names share the id space with view IDs. Their values run 0x7F0B0034 to
	 * 0x7F0B0037 in name order.
	 */
	public static final int pullDownFromTop = 2131427364;
	public static final int pullFromEnd = 2131427365;
	public static final int pullFromStart = 2131427366;
	public static final int pullUpFromBottom = 2131427367;
	public static final int pull_to_refresh_image = 2131427747;
	public static final int pull_to_refresh_progress = 2131427748;
	public static final int pull_to_refresh_sub_text = 2131427750;
	public static final int pull_to_refresh_text = 2131427749;
	public static final int radial = 2131427382;
	public static final int radio = 2131427425;
	public static final int re_time = 2131427473;
	public static final int relative_twikle = 2131427672;
	public static final int repeat = 2131427411;
	public static final int restart = 2131427375;
	public static final int result_1 = 2131427511;
	public static final int result_2 = 2131427512;
	public static final int result_img = 2131427712;
	public static final int result_info_layout = 2131427711;
	public static final int result_title = 2131427509;
	public static final int result_view = 2131427510;
	public static final int reverse = 2131427376;
	public static final int right = 2131427394;
	/**
	 * rl_MainRlayout keeps its mixed case. ID lookups are case-sensitive.
	 */
	public static final int rl_MainRlayout = 2131427699;
	public static final int rl_aytosys = 2131427542;
	public static final int rl_bluetooth = 2131427540;
	public static final int rl_boost_charge_on_off = 2131427556;
	public static final int rl_brightness = 2131427530;
	public static final int rl_charge_progress = 2131427496;
	public static final int rl_content = 2131427561;
	public static final int rl_feedback = 2131427551;
	public static final int rl_haptic = 2131427544;
	public static final int rl_health_introduction = 2131427500;
	public static final int rl_mark = 2131427549;
	public static final int rl_mobile = 2131427538;
	public static final int rl_mode_delete = 2131427760;
	public static final int rl_mode_edit = 2131427758;
	public static final int rl_mode_selected = 2131427761;
	public static final int rl_notify_on_off = 2131427553;
	public static final int rl_notify_switch = 2131427554;
	public static final int rl_power = 2131427640;
	public static final int rl_power_higher = 2131427663;
	public static final int rl_power_lower = 2131427665;
	public static final int rl_refurbish = 2131427709;
	public static final int rl_smart_off_on = 2131427454;
	public static final int rl_suspendball_switch = 2131427557;
	public static final int rl_switch = 2131427526;
	public static final int rl_switch_off_on = 2131427525;
	public static final int rl_timeout = 2131427532;
	public static final int rl_tip = 2131427631;
	public static final int rl_top = 2131427458;
	public static final int rl_top_big = 2131427701;
	public static final int rl_version_name = 2131427559;
	public static final int rl_vibrate = 2131427534;
	public static final int rl_wall = 2131427460;
	public static final int rl_wifi = 2131427536;
	public static final int rotate = 2131427370;
	public static final int round = 2131427405;
	/**
	 * The three save_mode_* IDs are consecutive (0x271..0x273), but they must still be referenced
	 * by name.
	 */
	public static final int save_mode_change_state = 2131427625;
	public static final int save_mode_id_cancel = 2131427626;
	public static final int save_mode_id_recovery = 2131427627;
	public static final int saved_time = 2131427714;
	public static final int screen_timeout_layout = 2131427618;
	public static final int scrollView_charge = 2131427495;
	public static final int scrollview = 2131427339;
	public static final int search_badge = 2131427435;
	public static final int search_bar = 2131427434;
	public static final int search_button = 2131427436;
	public static final int search_close_btn = 2131427441;
	public static final int search_edit_frame = 2131427437;
	public static final int search_go_btn = 2131427443;
	public static final int search_mag_icon = 2131427438;
	public static final int search_plate = 2131427439;
	public static final int search_src_text = 2131427440;
	public static final int search_voice_btn = 2131427444;
	public static final int second_panel_text = 2131427514;
	public static final int shortcut = 2131427424;
	public static final int showCustom = 2131427347;
	public static final int showHome = 2131427348;
	public static final int showTitle = 2131427349;
	public static final int sildingFinishLayout = 2131427457;
	public static final int singleChoice = 2131427372;
	public static final int slide_unlock_layout = 2131427486;
	public static final int small = 2131427399;
	public static final int solid = 2131427401;
	public static final int solid_line = 2131427402;
	public static final int split_action_bar = 2131427332;
	public static final int square = 2131427406;
	public static final int standard = 2131427388;
	public static final int stop_download_button = 2131427616;
	public static final int strokeRipple = 2131427408;
	public static final int submit_area = 2131427442;
	public static final int sweep = 2131427403;
	public static final int tabMode = 2131427343;
	public static final int text_charge_mode_des = 2131427676;
	public static final int text_charge_mode_des1 = 2131427677;
	public static final int text_title2 = 2131427728;
	public static final int title = 2131427421;
	/**
	 * Each toggle_* group of view, img and text is consecutive: brightness 0x179..0x17B, mobile
	 * data 0x176..0x178, timeout 0x17C..0x17E, wlan 0x173..0x175. Code must not derive the _img or
	 * _text ID by adding 1 or 2, because the ordering is not enforced anywhere.
	 */
	public static final int toggle_brightness = 2131427577;
	public static final int toggle_brightness_img = 2131427578;
	public static final int toggle_brightness_text = 2131427579;
	public static final int toggle_mobile_data = 2131427574;
	public static final int toggle_mobile_data_img = 2131427575;
	public static final int toggle_mobile_data_text = 2131427576;
	public static final int toggle_timeout = 2131427580;
	public static final int toggle_timeout_img = 2131427581;
	public static final int toggle_timeout_text = 2131427582;
	public static final int toggle_wlan = 2131427571;
	public static final int toggle_wlan_img = 2131427572;
	public static final int toggle_wlan_text = 2131427573;
	public static final int tool = 2131427602;
	public static final int toolbar_icon = 2131427725;
	public static final int toolbar_time = 2131427727;
	public static final int top = 2131427391;
	public static final int tv_ad_desc = 2131427686;
	public static final int tv_ad_title = 2131427685;
	public static final int tv_ampm = 2131427465;
	public static final int tv_app_name = 2131427705;
	public static final int tv_apply = 2131427547;
	public static final int tv_aytosys = 2131427543;
	public static final int tv_battery_temperature = 2131427647;
	public static final int tv_battery_voltage = 2131427648;
	public static final int tv_bluetooth = 2131427541;
	public static final int tv_brightness = 2131427531;
	/**
	 * tv_canel and tv_aytosys are spelled as the layouts spell them. Lookups are case- and
	 * spelling-exact.
	 */
	public static final int tv_canel = 2131427548;
	public static final int tv_charge_complete = 2131427499;
	public static final int tv_charge_desc = 2131427501;
	public static final int tv_charge_more = 2131427502;
	public static final int tv_charge_pluged = 2131427471;
	public static final int tv_charge_tip = 2131427642;
	public static final int tv_date = 2131427468;
	public static final int tv_dest = 2131427707;
	public static final int tv_disable = 2131427455;
	public static final int tv_haptic = 2131427545;
	public static final int tv_install = 2131427708;
	public static final int tv_lock = 2131427463;
	public static final int tv_mobile = 2131427539;
	public static final int tv_mode_desc = 2131427757;
	public static final int tv_mode_name = 2131427756;
	public static final int tv_mode_selected = 2131427762;
	public static final int tv_mode_setting = 2131427519;
	public static final int tv_mode_setting_view = 2131427520;
	public static final int tv_optimize_count = 2131427645;
	public static final int tv_power_higher = 2131427664;
	public static final int tv_power_lower = 2131427666;
	public static final int tv_power_percent = 2131427470;
	public static final int tv_power_percentage = 2131427641;
	public static final int tv_power_remaind = 2131427649;
	public static final int tv_remaind_time = 2131427472;
	public static final int tv_remaind_time2 = 2131427474;
	public static final int tv_runningProcessTxt = 2131427604;
	public static final int tv_schedule_by_power = 2131427670;
	public static final int tv_smart_saver = 2131427521;
	public static final int tv_smart_saver_view = 2131427522;
	public static final int tv_time = 2131427464;
	public static final int tv_time_hour = 2131427476;
	public static final int tv_time_hour_name = 2131427477;
	public static final int tv_time_minute = 2131427478;
	public static final int tv_time_remaind = 2131427643;
	public static final int tv_timeout = 2131427533;
	public static final int tv_title = 2131427630;
	public static final int tv_type = 2131427528;
	public static final int tv_version = 2131427560;
	public static final int tv_version_name = 2131427448;
	public static final int tv_vibrate = 2131427535;
	public static final int tv_week = 2131427467;
	public static final int tv_wifi = 2131427537;
	public static final int txtProgress = 2131427680;
	public static final int txt_edit = 2131427759;
	public static final int unknown = 2131427385;
	public static final int up = 2131427329;
	public static final int update_dialog_layout_download = 2131427614;
	public static final int update_dialog_layout_progressbar = 2131427615;
	public static final int update_dialog_text_info = 2131427613;
	public static final int useLogo = 2131427350;
	public static final int vibrate_layout = 2131427619;
	public static final int view_mode_charge_icon = 2131427674;
	public static final int view_mode_charge_indicator = 2131427675;
	/**
	 * view_space_1..3 are 0x7F0B00F7..0x7F0B00F9. They are consecutive here but still separate
	 * constants.
	 */
	public static final int view_space_1 = 2131427479;
	public static final int view_space_2 = 2131427480;
	public static final int view_space_3 = 2131427481;
	/**
	 * webView (2131427506) and webview (2131427338) differ only by case yet are distinct IDs.
	 * Using the wrong one finds no view.
	 */
	public static final int webView = 2131427506;
	public static final int webview = 2131427338;
	public static final int wendu_values = 2131427738;
	public static final int wifi_layout = 2131427620;
	public static final int withText = 2131427355;
	public static final int wrap_content = 2131427340;
}
