package com.lorbevex.pos;

// Resource ID constants, grouped by resource type.
public final class R {
	private R() {
	}

	public static final class anim {
		private anim() {
		}

		public static final int anim_activity_pending_vis_store_count = 2130771980;

		public static final int anim_activity_slide_in_from_left = 2130771981;

		public static final int anim_activity_slide_in_from_right = 2130771982;

		public static final int anim_activity_slide_out_to_left = 2130771983;

		public static final int anim_activity_slide_out_to_right = 2130771984;

		public static final int anim_customer_order_to_payment = 2130771985;

		public static final int anim_customer_payment_complete = 2130771986;

		public static final int anim_customer_payment_complete_wording = 2130771987;

		public static final int anim_drawer_slide_down = 2130771988;

		public static final int anim_drawer_slide_up = 2130771989;

		public static final int anim_edit_item_alpha_scale_down = 2130771990;

		public static final int anim_edit_item_scale_up = 2130771991;

		public static final int anim_fade_in = 2130771992;

		public static final int anim_guide_ripple = 2130771993;

		public static final int anim_option_enter = 2130771994;

		public static final int anim_option_exit = 2130771995;

		public static final int anim_option_filter_fadein = 2130771996;

		public static final int anim_option_filter_fadeout = 2130771997;

		public static final int anim_slide_in = 2130771998;

		public static final int anim_slide_out = 2130771999;
	}

	public static final class array {
		private array() {
		}

		public static final int paper_output_type = 2130903040;

		public static final int print_or_not_invoice_qr = 2130903041;

		public static final int reason_delete_order = 2130903042;

		public static final int reason_delivery_order_reject = 2130903043;

		public static final int schedule_end_date_label = 2130903044;

		public static final int schedule_end_date_sec = 2130903045;

		public static final int trouble_shoot_entry_1000 = 2130903046;

		public static final int trouble_shoot_entry_2000 = 2130903047;

		public static final int trouble_shoot_entry_3000 = 2130903048;

		public static final int trouble_shoot_entry_4000 = 2130903049;

		public static final int trouble_shoot_entry_5000 = 2130903050;

		public static final int trouble_shoot_entry_6000 = 2130903051;

		public static final int trouble_shoot_entry_7000 = 2130903052;

		public static final int trouble_shoot_overview_1000 = 2130903053;

		public static final int trouble_shoot_overview_2000 = 2130903054;

		public static final int trouble_shoot_overview_3000 = 2130903055;

		public static final int trouble_shoot_overview_4000 = 2130903056;

		public static final int trouble_shoot_overview_5000 = 2130903057;

		public static final int trouble_shoot_overview_6000 = 2130903058;

		public static final int trouble_shoot_overview_7000 = 2130903059;

		public static final int trouble_shoot_qr_code_id_1000 = 2130903060;

		public static final int trouble_shoot_qr_code_id_2000 = 2130903061;

		public static final int trouble_shoot_qr_code_id_3000 = 2130903062;

		public static final int trouble_shoot_qr_code_id_4000 = 2130903063;

		public static final int trouble_shoot_qr_code_id_5000 = 2130903064;

		public static final int trouble_shoot_qr_code_id_6000 = 2130903065;

		public static final int trouble_shoot_qr_code_id_7000 = 2130903066;
	}

	public static final class attr {
		private attr() {
		}

		public static final int arrow_direction = 2130968631;

		public static final int arrow_length = 2130968632;

		public static final int arrow_position = 2130968633;

		public static final int arrow_width = 2130968634;

		public static final int bottom_left_radius = 2130968686;

		public static final int bottom_right_radius = 2130968687;

		public static final int bubble_color = 2130968714;

		public static final int bubble_padding = 2130968715;

		public static final int bubble_radius = 2130968716;

		public static final int column_count = 2130968859;

		public static final int default_drawable = 2130968924;

		public static final int disable_text_color = 2130968931;

		public static final int end_layout = 2130968976;

		public static final int exceptional_drawable1 = 2130968987;

		public static final int exceptional_drawable2 = 2130968988;

		public static final int exceptional_page1 = 2130968989;

		public static final int exceptional_page2 = 2130968990;

		public static final int gravity = 2130969069;

		public static final int hint_gravity = 2130969087;

		public static final int image_drawable = 2130969111;

		public static final int layout = 2130969162;

		public static final int layout_priority = 2130969231;

		public static final int max_badge_count = 2130969327;

		public static final int max_height = 2130969328;

		public static final int max_value = 2130969329;

		public static final int middle_layout = 2130969334;

		public static final int multi_choice = 2130969376;

		public static final int non_zero_text_color = 2130969386;

		public static final int order = 2130969396;

		public static final int orientation = 2130969397;

		public static final int prefix = 2130969433;

		public static final int row_count = 2130969466;

		public static final int selectedPositions = 2130969479;

		public static final int shadowX = 2130969485;

		public static final int shadowY = 2130969486;

		public static final int shadow_color = 2130969487;

		public static final int shadow_radius = 2130969488;

		public static final int show_default_value = 2130969503;

		public static final int start_layout = 2130969533;

		public static final int stroke_color = 2130969545;

		public static final int stroke_width = 2130969546;

		public static final int suffix = 2130969558;

		public static final int text_separate = 2130969660;

		public static final int texts = 2130969661;

		public static final int top_left_radius = 2130969709;

		public static final int top_right_radius = 2130969710;

		public static final int zero_text_color = 2130969766;
	}

	public static final class bool {
		private bool() {
		}

		public static final int is_tablet = 2131034114;
	}

	public static final class color {
		private color() {
		}

		public static final int amount_direct_number_area_background = 2131099675;

		public static final int apk_download_text_color = 2131099678;

		public static final int apk_download_title_color = 2131099679;

		public static final int apk_download_url_link = 2131099680;

		public static final int background_barcode_connect_toast_color = 2131099681;

		public static final int background_color_bittersweet = 2131099682;

		public static final int background_color_current = 2131099683;

		public static final int background_color_dark_grey = 2131099684;

		public static final int background_color_disable = 2131099685;

		public static final int background_color_gainsboro = 2131099686;

		public static final int background_color_light_gray = 2131099687;

		public static final int background_color_normal = 2131099688;

		public static final int background_color_order_printed = 2131099689;

		public static final int background_color_snow = 2131099690;

		public static final int background_color_white_smoke = 2131099691;

		public static final int background_delivery_qr = 2131099692;

		public static final int barcode_scan_sku_list_divider_color = 2131099697;

		public static final int barcode_scanner_connect_state_color = 2131099698;

		public static final int barcode_scanner_disconnect_state_color = 2131099699;

		public static final int barcode_scanner_hint_text_color = 2131099700;

		public static final int barcode_scanner_layout_color = 2131099701;

		public static final int barcode_scanner_line_color = 2131099702;

		public static final int border_color = 2131099703;

		public static final int border_disable_color = 2131099704;

		public static final int border_dot = 2131099705;

		public static final int border_image_btn = 2131099706;

		public static final int border_under_date = 2131099707;

		public static final int btn_color_disable_light_gray = 2131099714;

		public static final int btn_color_negative = 2131099715;

		public static final int btn_color_negative_disable = 2131099716;

		public static final int btn_color_negative_off = 2131099717;

		public static final int btn_color_negative_on = 2131099718;

		public static final int btn_color_normal = 2131099719;

		public static final int btn_color_normal_disable = 2131099720;

		public static final int btn_color_normal_light_gray = 2131099721;

		public static final int btn_color_normal_off = 2131099722;

		public static final int btn_color_normal_on = 2131099723;

		public static final int btn_color_positive = 2131099724;

		public static final int btn_color_positive_disable = 2131099725;

		public static final int btn_color_positive_off = 2131099726;

		public static final int btn_color_positive_on = 2131099727;

		public static final int btn_color_pressed_light_gray = 2131099728;

		public static final int btn_input_shop_menu_item_text = 2131099729;

		public static final int btn_primary = 2131099730;

		public static final int clear_color = 2131099738;

		public static final int common_color_bg = 2131099739;

		public static final int common_hilight_value = 2131099751;

		public static final int common_negative_value = 2131099752;

		public static final int complete_toast = 2131099753;

		public static final int custom_dialog_list_item_text_color = 2131099754;

		public static final int custom_diaog_list_item_background = 2131099755;

		public static final int dashboard_category_color_dark = 2131099756;

		public static final int dashboard_category_color_light = 2131099757;

		public static final int dashboard_elapsed_time_normal = 2131099758;

		public static final int dashboard_elapsed_time_red = 2131099759;

		public static final int dashboard_elapsed_time_transparent_red = 2131099760;

		public static final int dashboard_text_color_enabled = 2131099761;

		public static final int dashboard_text_transparent_color = 2131099762;

		public static final int default_input_value_color = 2131099763;

		public static final int default_text_color = 2131099764;

		public static final int disabled_text_color = 2131099807;

		public static final int edit_end_btn_back_layout_background = 2131099808;

		public static final int edit_mode_category_spinner_selected_color = 2131099809;

		public static final int edit_text_focused = 2131099810;

		public static final int edit_text_hint_color = 2131099811;

		public static final int edit_text_not_focused = 2131099812;

		public static final int enter_button_desable_bg = 2131099813;

		public static final int enter_button_desable_text = 2131099814;

		public static final int grey_shadow_color = 2131099819;

		public static final int guide_point_color = 2131099820;

		public static final int header_title_text_color = 2131099821;

		public static final int interaction_color_pressed = 2131099824;

		public static final int ip_error_message = 2131099825;

		public static final int line_color_cerulean = 2131099826;

		public static final int line_color_cerulean_press = 2131099827;

		public static final int line_color_very_light_grey = 2131099828;

		public static final int line_color_white_smoke = 2131099829;

		public static final int list_border_color = 2131099830;

		public static final int list_border_color_whisper = 2131099831;

		public static final int list_column_label_color = 2131099832;

		public static final int list_column_value_color = 2131099833;

		public static final int list_message_color = 2131099834;

		public static final int list_message_tab_color = 2131099835;

		public static final int list_message_tab_selected_color = 2131099836;

		public static final int list_view_item_selected = 2131099837;

		public static final int login_background_color = 2131099838;

		public static final int login_refresh_gray = 2131099839;

		public static final int login_tab_line_blue = 2131099840;

		public static final int login_tab_line_gray = 2131099841;

		public static final int login_tab_text_color_blue = 2131099842;

		public static final int login_tab_text_color_gray = 2131099843;

		public static final int login_timeout_red = 2131099844;

		public static final int member_border_color = 2131100267;

		public static final int member_entry = 2131100268;

		public static final int menu_input_order_list_label_option = 2131100269;

		public static final int menu_text_color = 2131100270;

		public static final int menuitem_default_color = 2131100271;

		public static final int message_background_gray = 2131100272;

		public static final int no_table_text_color = 2131100324;

		public static final int non_vip_ad_btn_bg_color = 2131100325;

		public static final int non_vip_ad_text_color = 2131100326;

		public static final int number_input_title_color = 2131100330;

		public static final int opacity_90_white = 2131100331;

		public static final int option_page_group_text_color = 2131100332;

		public static final int option_page_left_color = 2131100333;

		public static final int option_page_line = 2131100334;

		public static final int option_page_ok_button_text_color = 2131100335;

		public static final int option_page_option_item_name_text_color = 2131100336;

		public static final int option_page_option_item_price_text_color = 2131100337;

		public static final int option_page_required_label_color = 2131100338;

		public static final int option_page_required_label_text_color = 2131100339;

		public static final int option_text_color = 2131100340;

		public static final int order_divider_color = 2131100341;

		public static final int order_list_disable_color = 2131100342;

		public static final int order_list_selected_color = 2131100343;

		public static final int page_control_current = 2131100344;

		public static final int page_control_normal = 2131100345;

		public static final int password_request_error_message = 2131100346;

		public static final int password_request_error_message_background_color = 2131100347;

		public static final int payment_complete_text = 2131100348;

		public static final int payment_disable_method = 2131100349;

		public static final int payment_empty_visitor = 2131100350;

		public static final int payment_error_message = 2131100351;

		public static final int payment_method_label_color = 2131100352;

		public static final int payment_order_discount_color = 2131100353;

		public static final int payment_order_selected_bg_in_split = 2131100354;

		public static final int payment_regi_person = 2131100355;

		public static final int payment_table_border = 2131100356;

		public static final int print_error_header_text_color = 2131100365;

		public static final int print_error_list_view_divider = 2131100366;

		public static final int printer_setting_category_text_color = 2131100367;

		public static final int printer_setting_category_text_color_disable = 2131100368;

		public static final int printer_setting_ip_not_ready = 2131100369;

		public static final int printer_setting_ip_ready = 2131100370;

		public static final int printer_setting_round_border_color = 2131100371;

		public static final int printer_setting_round_border_color_disable = 2131100372;

		public static final int printer_setting_text_color = 2131100373;

		public static final int printer_setting_text_color_disable = 2131100374;

		public static final int regi_background_color = 2131100376;

		public static final int regi_background_color_on_content = 2131100377;

		public static final int regi_black = 2131100378;

		public static final int regi_border_medium = 2131100379;

		public static final int regi_brand_color = 2131100380;

		public static final int regi_green = 2131100381;

		public static final int regi_grey = 2131100382;

		public static final int regi_light_grey = 2131100383;

		public static final int regi_white = 2131100384;

		public static final int regiophist_edit_stroke = 2131100385;

		public static final int regiophist_label_color = 2131100386;

		public static final int regiophist_triger_background = 2131100387;

		public static final int regiophist_triger_background_disable = 2131100388;

		public static final int shadow_color = 2131100395;

		public static final int sku_select_background_color = 2131100396;

		public static final int sku_text_color = 2131100397;

		public static final int status_bar_black = 2131100398;

		public static final int stroke_color = 2131100399;

		public static final int table_select_text = 2131100406;

		public static final int table_select_text_disabled = 2131100407;

		public static final int table_select_text_enabled = 2131100408;

		public static final int takeout_type_group_bg = 2131100409;

		public static final int text_color_bittersweet = 2131100413;

		public static final int text_color_black = 2131100414;

		public static final int text_color_dark_grey = 2131100415;

		public static final int text_color_dark_grey_translucence = 2131100416;

		public static final int text_color_grey = 2131100417;

		public static final int text_color_pacific_blue = 2131100418;

		public static final int text_color_pink_swan = 2131100419;

		public static final int text_color_very_light_grey = 2131100420;

		public static final int text_color_white = 2131100421;

		public static final int text_color_white_smoke = 2131100422;

		public static final int voucher_item_color = 2131100425;

		public static final int voucher_label_color = 2131100426;

		public static final int wechat_next_btn_bg_press = 2131100427;
	}

	public static final class dimen {
		public static final int actionbar_height = 2131165266;

		public static final int airregi_info_padding = 2131165267;

		public static final int amount_direct_text_size = 2131165268;

		public static final int apk_download_close_button = 2131165269;

		public static final int apk_download_text_size = 2131165270;

		public static final int apk_download_title_size = 2131165271;

		public static final int apk_download_warning_icon = 2131165272;

		public static final int badge_icon_layout_param_width = 2131165274;

		public static final int barcode_connect_background_bottom_padding = 2131165275;

		public static final int barcode_connect_background_top_padding = 2131165276;

		public static final int barcode_connect_msg_bottom_margin = 2131165277;

		public static final int barcode_connect_msg_size = 2131165278;

		public static final int barcode_connect_msg_top_margin = 2131165279;

		public static final int barcode_connect_toast_height = 2131165280;

		public static final int barcode_connect_toast_width = 2131165281;

		public static final int barcode_scanner_btn_padding_left = 2131165282;

		public static final int barcode_scanner_btn_padding_right = 2131165283;

		public static final int barcode_scanner_msg_text_padding_left = 2131165284;

		public static final int barcode_scanner_pair_image_padding_bottom = 2131165285;

		public static final int barcode_scanner_pair_image_padding_top = 2131165286;

		public static final int bg_barcode_scanner_layout_line = 2131165287;

		public static final int category_list_margin_top = 2131165291;

		public static final int category_list_tab_text_height = 2131165292;

		public static final int category_list_tab_text_margin_top = 2131165293;

		public static final int category_list_tab_text_size = 2131165294;

		public static final int category_list_tab_text_width = 2131165295;

		public static final int category_menu_list_label_text_height = 2131165296;

		public static final int category_menu_list_label_text_size = 2131165297;

		public static final int category_menu_list_tab_text_height = 2131165298;

		public static final int category_menu_list_tab_text_size = 2131165299;

		public static final int dashboard_detail_btn_height = 2131165308;

		public static final int dashboard_detail_btn_margin = 2131165309;

		public static final int dashboard_detail_btn_text_size = 2131165310;

		public static final int dashboard_detail_content_width = 2131165311;

		public static final int dashboard_detail_contents_area_height = 2131165312;

		public static final int dashboard_detail_contents_area_width = 2131165313;

		public static final int dashboard_detail_empty_text1_size = 2131165314;

		public static final int dashboard_detail_empty_text2_size = 2131165315;

		public static final int dashboard_detail_icon_left_margin = 2131165316;

		public static final int dashboard_detail_icon_size = 2131165317;

		public static final int dashboard_detail_icon_trigger_size = 2131165318;

		public static final int dashboard_detail_item_text_size = 2131165319;

		public static final int dashboard_detail_price_width = 2131165320;

		public static final int dashboard_detail_text_height = 2131165321;

		public static final int dashboard_detail_text_size = 2131165322;

		public static final int dashboard_detail_text_width = 2131165323;

		public static final int dashboard_grid_item_text_margin_start = 2131165324;

		public static final int dashboard_item_height = 2131165325;

		public static final int data_send_progress_balloon_bottom = 2131165326;

		public static final int data_send_progress_balloon_height = 2131165327;

		public static final int data_send_progress_balloon_textsize = 2131165328;

		public static final int data_send_progress_balloon_width = 2131165329;

		public static final int data_send_progress_height = 2131165330;

		public static final int data_send_progress_inner_height = 2131165331;

		public static final int data_send_progress_padding_left = 2131165332;

		public static final int data_send_progress_padding_right = 2131165333;

		public static final int data_send_progress_padding_top = 2131165334;

		public static final int data_send_progress_radius = 2131165335;

		public static final int direct_input_ac_height = 2131165386;

		public static final int direct_input_count_padding = 2131165387;

		public static final int direct_input_height = 2131165388;

		public static final int direct_input_mark_padding = 2131165389;

		public static final int direct_input_number_height = 2131165390;

		public static final int direct_input_number_width = 2131165391;

		public static final int direct_input_padding = 2131165392;

		public static final int direct_input_price_padding = 2131165393;

		public static final int direct_input_view_padding_bottom = 2131165394;

		public static final int direct_input_width = 2131165395;

		public static final int divider_height = 2131165398;

		public static final int divider_width = 2131165399;

		public static final int dotted_line_width = 2131165400;

		public static final int edit_end_btn_height = 2131165401;

		public static final int edit_end_btn_layout_height = 2131165402;

		public static final int edit_end_btn_width = 2131165403;

		public static final int edit_item_margin = 2131165404;

		public static final int fin_payment_receipt_btn_padding_bottom = 2131165408;

		public static final int fin_payment_receipt_btn_padding_top = 2131165409;

		public static final int fin_payment_receipt_btn_width = 2131165410;

		public static final int fin_payment_receipt_pay_margin_bottom = 2131165411;

		public static final int fin_payment_receipt_total_margin_bottom = 2131165412;

		public static final int grid_order_height = 2131165413;

		public static final int handy_list_item_height = 2131165414;

		public static final int handy_list_item_list_margin_right = 2131165415;

		public static final int handy_list_item_padding_left = 2131165416;

		public static final int handy_list_section_padding_bottom = 2131165417;

		public static final int handy_list_section_padding_left = 2131165418;

		public static final int handy_list_section_padding_top = 2131165419;

		public static final int handy_list_title_padding_bottom = 2131165420;

		public static final int handy_list_title_padding_top = 2131165421;

		public static final int height1 = 2131165422;

		public static final int height105 = 2131165423;

		public static final int height20 = 2131165424;

		public static final int height24 = 2131165425;

		public static final int height28 = 2131165426;

		public static final int height36 = 2131165427;

		public static final int height40 = 2131165428;

		public static final int height48 = 2131165429;

		public static final int height54 = 2131165430;

		public static final int height56 = 2131165431;

		public static final int height64 = 2131165432;

		public static final int height72 = 2131165433;

		public static final int height8 = 2131165434;

		public static final int height80 = 2131165435;

		public static final int infolist_date_margin_bottom = 2131165443;

		public static final int infolist_date_margin_top = 2131165444;

		public static final int infolist_item_margin_left = 2131165445;

		public static final int item_back_image_margin_top = 2131165446;

		public static final int item_category_grid_layout_height = 2131165447;

		public static final int item_category_grid_margin_bottom = 2131165448;

		public static final int item_category_grid_margin_top = 2131165449;

		public static final int item_category_grid_paging_btn_height = 2131165450;

		public static final int item_category_grid_paging_btn_margin = 2131165451;

		public static final int item_category_grid_paging_btn_width = 2131165452;

		public static final int item_category_group_text_padding_bottom = 2131165453;

		public static final int item_category_group_text_padding_left = 2131165454;

		public static final int item_category_group_text_padding_right = 2131165455;

		public static final int item_category_group_text_padding_top = 2131165456;

		public static final int item_category_group_title_height_size = 2131165457;

		public static final int item_category_group_title_margin_top_bottom = 2131165458;

		public static final int item_category_group_title_padding = 2131165459;

		public static final int item_category_group_title_sub_text_size = 2131165460;

		public static final int item_category_group_title_text_size = 2131165461;

		public static final int item_category_group_title_width_size = 2131165462;

		public static final int item_category_page_indicator_margin_bottom = 2131165463;

		public static final int item_category_page_indicator_margin_top = 2131165464;

		public static final int item_category_text_padding_bottom = 2131165465;

		public static final int item_category_text_padding_left = 2131165466;

		public static final int item_category_text_padding_right = 2131165467;

		public static final int item_category_text_padding_top = 2131165468;

		public static final int item_category_title_left_margin = 2131165469;

		public static final int item_category_title_line_margin = 2131165470;

		public static final int item_category_title_margin = 2131165471;

		public static final int item_category_title_right_margin = 2131165472;

		public static final int item_dashboard_blank_text_margin_top = 2131165473;

		public static final int item_dashboard_delete_btn = 2131165474;

		public static final int item_dashboard_font_size_m = 2131165475;

		public static final int item_dashboard_pager_arrow_height = 2131165476;

		public static final int item_dashboard_pager_arrow_margin = 2131165477;

		public static final int item_dashboard_pager_arrow_width = 2131165478;

		public static final int item_dashboard_text_padding_left = 2131165479;

		public static final int item_dashboard_text_padding_right = 2131165480;

		public static final int item_delete_but_height = 2131165481;
	}
}
