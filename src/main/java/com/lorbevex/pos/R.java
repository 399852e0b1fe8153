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

		public static final int item_delete_but_width=0x7f07012a;
		public static final int item_error_order_list_label_padding_left=0x7f07012b;
		public static final int item_error_order_list_quantity_padding_right=0x7f07012c;
		public static final int item_grid_height=0x7f07012d;
		public static final int item_grid_margin=0x7f07012e;
		public static final int item_grid_paging_btn_height=0x7f07012f;
		public static final int item_grid_paging_btn_margin=0x7f070130;
		public static final int item_grid_paging_btn_padding=0x7f070131;
		public static final int item_grid_paging_btn_width=0x7f070132;
		public static final int item_grid_vertical_line_width=0x7f070133;
		public static final int item_list_icon_height=0x7f070134;
		public static final int item_list_icon_width=0x7f070135;
		public static final int item_list_sku_height=0x7f070136;
		public static final int item_list_text_size=0x7f070137;
		public static final int item_order_list_delete_btn_margin_left=0x7f070138;
		public static final int item_order_list_delete_btn_margin_right=0x7f070139;
		public static final int item_order_list_height=0x7f07013a;
		public static final int item_order_list_label_padding_bottom=0x7f07013b;
		public static final int item_order_list_label_padding_top=0x7f07013c;
		public static final int item_order_list_label_width=0x7f07013d;
		public static final int item_order_list_menu_option_divider_margin_left=0x7f07013e;
		public static final int item_order_list_menu_option_text_size=0x7f07013f;
		public static final int item_order_list_menu_text_size=0x7f070140;
		public static final int item_order_list_payment_layout_height=0x7f070141;
		public static final int item_order_list_payment_layout_padding=0x7f070142;
		public static final int item_order_list_price_height=0x7f070143;
		public static final int item_order_list_price_margin_left=0x7f070144;
		public static final int item_order_list_price_margin_right=0x7f070145;
		public static final int item_order_list_price_text_size=0x7f070146;
		public static final int item_order_list_price_width=0x7f070147;
		public static final int item_order_list_quantity_margin_left=0x7f070148;
		public static final int item_order_list_quantity_margin_right=0x7f070149;
		public static final int item_order_list_quantity_text_size=0x7f07014a;
		public static final int item_order_list_quantity_width=0x7f07014b;
		public static final int item_page_indicator_margin_top=0x7f07014c;
		public static final int item_sku_grid_padding_left=0x7f07014d;
		public static final int item_sku_grid_padding_right=0x7f07014e;
		public static final int item_text_padding_bottom=0x7f07014f;
		public static final int item_text_padding_left=0x7f070150;
		public static final int item_text_padding_right=0x7f070151;
		public static final int item_unused_explain_bold_text=0x7f070155;
		public static final int item_unused_explain_icon_height=0x7f070156;
		public static final int item_unused_explain_icon_width=0x7f070157;
		public static final int item_unused_explain_normal_text=0x7f070158;
		public static final int item_unused_spinner_layout=0x7f070159;
		public static final int item_unused_spinner_text_size=0x7f07015a;
		public static final int kitchen_category_list_padding=0x7f07015b;
		public static final int kitchen_category_list_title_padding_bottom=0x7f07015c;
		public static final int kitchen_category_list_title_padding_top=0x7f07015d;
		public static final int kitchen_category_margin_left=0x7f07015e;
		public static final int kitchen_category_printer_padding_bottom=0x7f07015f;
		public static final int kitchen_category_printer_padding_top=0x7f070160;
		public static final int kitchen_category_printer_spinner_margin_left=0x7f070161;
		public static final int kitchen_category_printer_spinner_margin_right=0x7f070162;
		public static final int kitchen_category_printer_spinner_padding_bottom=0x7f070163;
		public static final int kitchen_category_printer_spinner_padding_top=0x7f070164;
		public static final int lending_setting_dialog_height=0x7f070165;
		public static final int lending_setting_dialog_width=0x7f070166;
		public static final int list_checkbox_end_margin=0x7f070167;
		public static final int list_checkbox_start_margin=0x7f070168;
		public static final int list_header_checkbox_start_margin=0x7f070169;
		public static final int list_radiobutton_end_margin=0x7f07016a;
		public static final int list_radiobutton_start_margin=0x7f07016b;
		public static final int list_text_horizontal_margin=0x7f07016c;
		public static final int login_account_height=0x7f07016d;
		public static final int login_account_padding_left=0x7f07016e;
		public static final int login_account_padding_right=0x7f07016f;
		public static final int login_arrow_margin_left=0x7f070170;
		public static final int login_arrow_padding=0x7f070171;
		public static final int login_arrows_margin_top=0x7f070172;
		public static final int login_button_height=0x7f070173;
		public static final int login_button_margin_top=0x7f070174;
		public static final int login_check_margin_top=0x7f070175;
		public static final int login_check_text_padding_left=0x7f070176;
		public static final int login_info_margin_bottom=0x7f070177;
		public static final int login_info_margin_top=0x7f070178;
		public static final int login_info_padding=0x7f070179;
		public static final int login_info_padding_left=0x7f07017a;
		public static final int login_info_title_padding_bottom=0x7f07017b;
		public static final int login_info_title_padding_left=0x7f07017c;
		public static final int login_info_title_padding_right=0x7f07017d;
		public static final int login_info_title_padding_top=0x7f07017e;
		public static final int login_infolist_border_margin_bottom=0x7f07017f;
		public static final int login_infolist_border_margin_top=0x7f070180;
		public static final int login_infolist_date_margin_bottom=0x7f070181;
		public static final int login_infolist_item_margin=0x7f070182;
		public static final int login_infolist_item_margin_bottom=0x7f070183;
		public static final int login_infolist_qr_code_height=0x7f070184;
		public static final int login_infolist_qr_code_width=0x7f070185;
		public static final int login_layout_margin_right=0x7f070186;
		public static final int login_layout_margin_top=0x7f070187;
		public static final int login_layout_padding=0x7f070188;
		public static final int login_password_height=0x7f070189;
		public static final int login_password_margin_top=0x7f07018a;
		public static final int login_password_padding_left=0x7f07018b;
		public static final int login_password_padding_right=0x7f07018c;
		public static final int login_qr_code_size=0x7f07018d;
		public static final int login_qr_error_size=0x7f07018e;
		public static final int login_refresh_margin_bottom=0x7f07018f;
		public static final int login_refresh_margin_top=0x7f070190;
		public static final int login_tab_line_width=0x7f070191;
		public static final int login_tab_margin=0x7f070192;
		public static final int login_tab_padding_bottom=0x7f070193;
		public static final int login_timeout_margin_top=0x7f070194;
		public static final int margin1=0x7f070234;
		public static final int margin10=0x7f070235;
		public static final int margin12=0x7f070236;
		public static final int margin14=0x7f070237;
		public static final int margin16=0x7f070238;
		public static final int margin18=0x7f070239;
		public static final int margin2=0x7f07023a;
		public static final int margin20=0x7f07023b;
		public static final int margin22=0x7f07023c;
		public static final int margin24=0x7f07023d;
		public static final int margin26=0x7f07023e;
		public static final int margin3=0x7f07023f;
		public static final int margin32=0x7f070240;
		public static final int margin38=0x7f070241;
		public static final int margin4=0x7f070242;
		public static final int margin40=0x7f070243;
		public static final int margin48=0x7f070244;
		public static final int margin52=0x7f070245;
		public static final int margin58=0x7f070246;
		public static final int margin6=0x7f070247;
		public static final int margin64=0x7f070248;
		public static final int margin8=0x7f070249;
		public static final int member_search_error_message_height=0x7f070272;
		public static final int menu_btn_height=0x7f070273;
		public static final int menu_btn_touch_width=0x7f070274;
		public static final int menu_btn_width=0x7f070275;
		public static final int menu_input_checkout_btn_height=0x7f070276;
		public static final int menu_input_checkout_btn_margin_left=0x7f070277;
		public static final int menu_input_checkout_btn_width=0x7f070278;
		public static final int menu_input_item_text_margin=0x7f070279;
		public static final int notification_center_delete_icon_height=0x7f07033f;
		public static final int notification_center_delete_icon_width=0x7f070340;
		public static final int notification_center_icon_height=0x7f070341;
		public static final int notification_center_icon_width=0x7f070342;
		public static final int notification_center_layout_height=0x7f070343;
		public static final int notification_center_msg_text_width=0x7f070344;
		public static final int number_input_ac_height=0x7f070351;
		public static final int number_input_cancel_margin_top=0x7f070352;
		public static final int number_input_number_height=0x7f070353;
		public static final int number_input_number_width=0x7f070354;
		public static final int number_input_padding=0x7f070355;
		public static final int number_input_text_margin_bottom=0x7f070356;
		public static final int number_input_text_padding=0x7f070357;
		public static final int oes_login_qr_background_size=0x7f070358;
		public static final int oes_login_qr_qr_code_size=0x7f070359;
		public static final int on_boarding_delivery_connect_qr_size=0x7f07035a;
		public static final int option_page_btn_margin_bottom=0x7f07035b;
		public static final int option_page_btn_margin_end=0x7f07035c;
		public static final int option_page_btn_margin_top=0x7f07035d;
		public static final int option_page_btn_text_size=0x7f07035e;
		public static final int option_page_btn_width=0x7f07035f;
		public static final int option_page_group_left_padding_left=0x7f070360;
		public static final int option_page_group_left_padding_right=0x7f070361;
		public static final int option_page_group_left_padding_top=0x7f070362;
		public static final int option_page_group_left_width=0x7f070363;
		public static final int option_page_group_text=0x7f070364;
		public static final int option_page_item_height=0x7f070365;
		public static final int option_page_item_name=0x7f070366;
		public static final int option_page_item_padding=0x7f070367;
		public static final int option_page_item_padding_bottom=0x7f070368;
		public static final int option_page_item_padding_start=0x7f070369;
		public static final int option_page_item_padding_top=0x7f07036a;
		public static final int option_page_item_price=0x7f07036b;
		public static final int option_page_item_width=0x7f07036c;
		public static final int option_page_required_label_margin_bottom=0x7f07036d;
		public static final int option_page_required_label_padding_bottom=0x7f07036e;
		public static final int option_page_required_label_padding_left=0x7f07036f;
		public static final int option_page_required_label_padding_right=0x7f070370;
		public static final int option_page_required_label_padding_top=0x7f070371;
		public static final int option_page_required_label_text=0x7f070372;
		public static final int option_page_width=0x7f070373;
		public static final int order_price_but_text=0x7f070374;
		public static final int order_quantity_but_text=0x7f070375;
		public static final int other_actionbar_logo_height=0x7f070376;
		public static final int other_actionbar_logo_width=0x7f070377;
		public static final int padding10=0x7f070378;
		public static final int padding12=0x7f070379;
		public static final int padding16=0x7f07037a;
		public static final int padding2=0x7f07037b;
		public static final int padding20=0x7f07037c;
		public static final int padding24=0x7f07037d;
		public static final int padding32=0x7f07037e;
		public static final int padding4=0x7f07037f;
		public static final int padding40=0x7f070380;
		public static final int padding64=0x7f070381;
		public static final int padding8=0x7f070382;
		public static final int password_request_dialog_edittext_padding=0x7f070383;
		public static final int password_request_dialog_error_message_height=0x7f070384;
		public static final int password_request_dialog_item_margin_top=0x7f070385;
		public static final int password_request_setting_item_height=0x7f070386;
		public static final int password_request_setting_padding_horizontal=0x7f070387;
		public static final int password_request_setting_padding_top=0x7f070388;
		public static final int password_request_setting_toggle_height=0x7f070389;
		public static final int password_request_setting_toggle_width=0x7f07038a;
		public static final int payment_common_button_width=0x7f07038b;
		public static final int payment_discount_button_height=0x7f07038c;
		public static final int payment_discount_count_input_width=0x7f07038d;
		public static final int payment_discount_default_label_padding=0x7f07038e;
		public static final int payment_discount_input_height=0x7f07038f;
		public static final int payment_discount_input_width=0x7f070390;
		public static final int payment_discount_margin_top=0x7f070391;
		public static final int payment_discount_percent_spinner_width=0x7f070392;
		public static final int payment_info_header_height=0x7f070393;
		public static final int payment_info_padding_bottom=0x7f070394;
		public static final int payment_info_padding_top=0x7f070395;
		public static final int payment_info_pulldown_icon_width=0x7f070396;
		public static final int payment_info_staff_margin_left=0x7f070397;
		public static final int payment_item_order_frame_layout=0x7f070398;
		public static final int payment_item_order_option_sku_name=0x7f070399;
		public static final int payment_item_sell_by_weight_multiple_sign_text_view_margin_start=0x7f07039a;
		public static final int payment_item_sell_by_weight_text_view_margin_start=0x7f07039b;
		public static final int payment_item_sell_by_weight_text_view_width=0x7f07039c;
		public static final int payment_left_info_padding_top=0x7f07039d;
		public static final int payment_left_margin_bottom=0x7f07039e;
		public static final int payment_left_margin_left=0x7f07039f;
		public static final int payment_left_margin_right=0x7f0703a0;
		public static final int payment_left_order_padding_top=0x7f0703a1;
		public static final int payment_method_item_amount_margin_left=0x7f0703a2;
		public static final int payment_method_item_amount_margin_right=0x7f0703a3;
		public static final int payment_method_item_amount_max_width=0x7f0703a4;
		public static final int payment_method_item_amount_padding_bottom=0x7f0703a5;
		public static final int payment_method_item_amount_padding_left=0x7f0703a6;
		public static final int payment_method_item_amount_padding_right=0x7f0703a7;
		public static final int payment_method_item_amount_padding_top=0x7f0703a8;
		public static final int payment_method_item_delete_padding=0x7f0703a9;
		public static final int payment_method_item_enabler_margin_top=0x7f0703aa;
		public static final int payment_method_item_label_padding_left=0x7f0703ab;
		public static final int payment_method_item_padding_bottom=0x7f0703ac;
		public static final int payment_method_item_padding_left=0x7f0703ad;
		public static final int payment_method_item_padding_right=0x7f0703ae;
		public static final int payment_method_item_padding_top=0x7f0703af;
		public static final int payment_method_item_separator_margin_top=0x7f0703b0;
		public static final int payment_methods_scroll_padding_top=0x7f0703b1;
		public static final int payment_order_amount_list_margin_left=0x7f0703b2;
		public static final int payment_order_amount_list_margin_right=0x7f0703b3;
		public static final int payment_order_amount_padding_bottom=0x7f0703b4;
		public static final int payment_order_amount_padding_top=0x7f0703b5;
		public static final int payment_order_delete_padding=0x7f0703b6;
		public static final int payment_order_discount_btn_drawable_padding=0x7f0703b7;
		public static final int payment_order_discount_btn_padding_left=0x7f0703b8;
		public static final int payment_order_discount_btn_padding_right=0x7f0703b9;
		public static final int payment_order_discount_option_start_margin=0x7f0703ba;
		public static final int payment_order_list_bottom_margin=0x7f0703bb;
		public static final int payment_order_list_item_count_width=0x7f0703bc;
		public static final int payment_order_list_option_sku_price_margin_start=0x7f0703bd;
		public static final int payment_order_list_price_width=0x7f0703be;
		public static final int payment_order_name_margin_vertical=0x7f0703bf;
		public static final int payment_order_padding_bottom=0x7f0703c0;
		public static final int payment_order_padding_left=0x7f0703c1;
		public static final int payment_order_padding_right=0x7f0703c2;
		public static final int payment_order_padding_top=0x7f0703c3;
		public static final int payment_order_result_margin_horizontal=0x7f0703c4;
		public static final int payment_order_sign_margin_horizontal=0x7f0703c5;
		public static final int payment_plus_minus_spinner_width=0x7f0703c6;
		public static final int payment_price_info_margin_horizontal=0x7f0703c7;
		public static final int payment_rouding_item_padding_bottom=0x7f0703c8;
		public static final int payment_rouding_item_padding_left=0x7f0703c9;
		public static final int payment_rouding_item_padding_right=0x7f0703ca;
		public static final int payment_rouding_item_padding_top=0x7f0703cb;
		public static final int payment_rouding_total_padding_bottom=0x7f0703cc;
		public static final int payment_rouding_total_padding_top=0x7f0703cd;
		public static final int payment_sign_margin_right_horizontal=0x7f0703ce;
		public static final int payment_spinner_area_height=0x7f0703cf;
		public static final int print_error_column_time_width=0x7f0703d0;
		public static final int print_error_column_type_width=0x7f0703d1;
		public static final int print_error_delete_image_height=0x7f0703d2;
		public static final int print_error_delete_image_width=0x7f0703d3;
		public static final int print_error_header_printer_width=0x7f0703d4;
		public static final int print_error_header_time_width=0x7f0703d5;
		public static final int print_error_header_type_width=0x7f0703d6;
		public static final int print_error_retry_image_height=0x7f0703d7;
		public static final int print_error_retry_image_width=0x7f0703d8;
		public static final int print_error_type_image_height=0x7f0703d9;
		public static final int print_error_type_image_width=0x7f0703da;
		public static final int print_setting_backup_message_margin_h=0x7f0703db;
		public static final int print_setting_backup_message_margin_v=0x7f0703dc;
		public static final int printer_label_height=0x7f0703dd;
		public static final int printer_setting_button_height=0x7f0703de;
		public static final int printer_setting_button_width=0x7f0703df;
		public static final int printer_setting_detail_start_margin=0x7f0703e0;
		public static final int printer_setting_item_padding_bottom=0x7f0703e1;
		public static final int printer_setting_item_padding_left=0x7f0703e2;
		public static final int printer_setting_item_padding_right=0x7f0703e3;
		public static final int printer_setting_item_padding_top=0x7f0703e4;
		public static final int printer_setting_label_width=0x7f0703e5;
		public static final int printer_setting_margin_rb=0x7f0703e6;
		public static final int printer_setting_spinner_arrow_width=0x7f0703e7;
		public static final int printer_setting_text_view_width=0x7f0703e8;
		public static final int qsr_menu_blank_step_btn_width=0x7f0703e9;
		public static final int qsr_menu_blank_step_content_width=0x7f0703ea;
		public static final int qsr_menu_blank_step_number_size=0x7f0703eb;
		public static final int qsr_menu_blank_width=0x7f0703ec;
		public static final int regi_check_activity_margin_bottom=0x7f0703ed;
		public static final int regi_check_activity_margin_left=0x7f0703ee;
		public static final int regi_check_activity_margin_right=0x7f0703ef;
		public static final int regi_check_activity_margin_top=0x7f0703f0;
		public static final int regi_check_amount_margin_left=0x7f0703f1;
		public static final int regi_check_amount_margin_right=0x7f0703f2;
		public static final int regi_check_amount_padding_bottom=0x7f0703f3;
		public static final int regi_check_amount_padding_left=0x7f0703f4;
		public static final int regi_check_amount_padding_right=0x7f0703f5;
		public static final int regi_check_amount_padding_top=0x7f0703f6;
		public static final int regi_check_button_margin_right=0x7f0703f7;
		public static final int regi_check_button_padding_bottom=0x7f0703f8;
		public static final int regi_check_button_padding_left=0x7f0703f9;
		public static final int regi_check_button_padding_right=0x7f0703fa;
		public static final int regi_check_button_padding_top=0x7f0703fb;
		public static final int regi_check_deposit_button_padding_lr=0x7f0703fc;
		public static final int regi_check_dialog_button_margin=0x7f0703fd;
		public static final int regi_check_dialog_button_padding=0x7f0703fe;
		public static final int regi_check_dialog_padding_bottom=0x7f0703ff;
		public static final int regi_check_dialog_padding_middle=0x7f070400;
		public static final int regi_check_dialog_padding_top=0x7f070401;
		public static final int regi_check_flow_margin=0x7f070402;
		public static final int regi_check_input_label_margin_right=0x7f070403;
		public static final int regi_check_input_label_margin_top=0x7f070404;
		public static final int regi_check_input_margin_right=0x7f070405;
		public static final int regi_check_input_margin_top=0x7f070406;
		public static final int regi_check_input_os_margin_right=0x7f070407;
		public static final int regi_check_item_margin=0x7f070408;
		public static final int regi_check_label_margin_left=0x7f070409;
		public static final int regi_check_label_margin_right=0x7f07040a;
		public static final int regi_check_margin_bottom=0x7f07040b;
		public static final int regi_check_margin_top=0x7f07040c;
		public static final int regi_check_not_deposit_button_padding_lr=0x7f07040d;
		public static final int regi_check_other_border_margin_top=0x7f07040e;
		public static final int regi_check_overshort_margin=0x7f07040f;
		public static final int regi_check_staff_height=0x7f070410;
		public static final int regi_check_staff_spinner_margin_right=0x7f070411;
		public static final int regi_check_staff_width=0x7f070412;
		public static final int regi_check_text_margin_header=0x7f070413;
		public static final int regi_check_text_margin_l=0x7f070414;
		public static final int regi_check_text_margin_m=0x7f070415;
		public static final int regi_check_text_margin_s=0x7f070416;
		public static final int regi_op_base_width=0x7f070417;
		public static final int regi_op_payment_comment_margin_top=0x7f070418;
		public static final int regi_op_payment_comment_padding=0x7f070419;
		public static final int regi_op_payment_send_button_height=0x7f07041a;
		public static final int regi_op_payment_send_button_margin_left=0x7f07041b;
		public static final int regi_op_payment_send_button_margin_right=0x7f07041c;
		public static final int regi_op_payment_send_button_margin_top=0x7f07041d;
		public static final int regi_op_payment_send_button_width=0x7f07041e;
		public static final int regi_op_payment_staff_height=0x7f07041f;
		public static final int regi_op_payment_staff_margin_top=0x7f070420;
		public static final int regi_op_payment_staff_spinner_margin_right=0x7f070421;
		public static final int regi_op_payment_staff_text_margin_right=0x7f070422;
		public static final int regi_op_payment_staff_width=0x7f070423;
		public static final int regi_op_payment_text_drawable_padding=0x7f070424;
		public static final int regi_op_payment_text_margin_left=0x7f070425;
		public static final int regi_op_payment_text_margin_right=0x7f070426;
		public static final int regi_op_payment_value_padding_bottom=0x7f070427;
		public static final int regi_op_payment_value_padding_top=0x7f070428;
		public static final int resize_font_size_large=0x7f070429;
		public static final int resize_font_size_medium=0x7f07042a;
		public static final int resize_font_size_small=0x7f07042b;
		public static final int sku_menu_list_close_all_btn_margin_left=0x7f07042c;
		public static final int sku_menu_list_close_btn_margin_left=0x7f07042d;
		public static final int splitting_line_width=0x7f07042e;
		public static final int table_change_dialog_height=0x7f070433;
		public static final int table_change_dialog_width=0x7f070434;
		public static final int table_select_button_margin=0x7f070435;
		public static final int table_select_dialog_height=0x7f070436;
		public static final int table_select_dialog_width=0x7f070437;
		public static final int table_select_item_margin=0x7f070438;
		public static final int table_select_item_padding=0x7f070439;
		public static final int table_select_item_text_size=0x7f07043a;
		public static final int table_select_padding_horizontal=0x7f07043b;
		public static final int text_icon_font_size=0x7f070449;
		public static final int toggle_height40=0x7f07044a;
		public static final int toggle_width96=0x7f07044b;
		public static final int trouble_shoot_dialog_description_margin_bottom=0x7f070454;
		public static final int trouble_shoot_dialog_description_margin_top=0x7f070455;
		public static final int unsent_detail_amount_width=0x7f070456;
		public static final int unsent_detail_check_item_padding_bottom=0x7f070457;
		public static final int unsent_detail_check_item_padding_left=0x7f070458;
		public static final int unsent_detail_check_item_padding_right=0x7f070459;
		public static final int unsent_detail_check_item_padding_top=0x7f07045a;
		public static final int unsent_detail_check_reason_padding_right=0x7f07045b;
		public static final int unsent_detail_check_staff_padding_right=0x7f07045c;
		public static final int unsent_detail_item_margin=0x7f07045d;
		public static final int unsent_detail_item_text_padding_left=0x7f07045e;
		public static final int unsent_detail_mark_start_margin=0x7f07045f;
		public static final int unsent_detail_menu_option_sell_by_weight_value=0x7f070460;
		public static final int unsent_detail_menu_order_margin_end=0x7f070461;

		public static final int unsent_detail_op_item_padding_bottom=0x7f070462;
		public static final int unused_spinner_text_width=0x7f070494;
		public static final int voucher_detail_buttons_margin_top=0x7f070499;
		public static final int ixdevo_certification_link_qr_height=0x7f0704cc;
		public static final int ixdevo_certification_link_qr_width=0x7f0704cd;
		public static final int width1=0x7f0704bc;
		public static final int width102=0x7f0704bd;
		public static final int width128=0x7f0704be;
		public static final int width144=0x7f0704bf;
		public static final int width220=0x7f0704c0;
		public static final int width24=0x7f0704c1;
		public static final int width240=0x7f0704c2;
		public static final int width28=0x7f0704c3;
		public static final int width280=0x7f0704c4;
		public static final int width320=0x7f0704c5;
		public static final int width36=0x7f0704c6;
		public static final int width368=0x7f0704c7;
		public static final int width4=0x7f0704c8;
		public static final int width40=0x7f0704c9;
		public static final int width48=0x7f0704ca;
		public static final int width56=0x7f0704cb;
		public static final int ixdevo_payment_qr_code_size=0x7f0704ce;
		public static final int voucher_detail_button_padding_top=0x7f070498;
		public static final int voucher_detail_button_padding_bottom=0x7f070497;
		public static final int voucher_detail_order_item_height=0x7f0704a1;
		public static final int voucher_detail_order_label_width=0x7f0704a2;
		public static final int voucher_detail_order_quantity_mark_start_end_margin=0x7f0704a3;
		public static final int voucher_detail_order_start_margin=0x7f0704a4;
		public static final int voucher_detail_menu_option_price_end_margin=0x7f07049f;
		public static final int voucher_detail_menu_subtotal_end_margin=0x7f0704a0;
		public static final int voucher_detail_amount_width=0x7f070495;
		public static final int voucher_detail_item_padding=0x7f07049b;
		public static final int voucher_detail_item_margin=0x7f07049a;
		public static final int voucher_detail_separator_margin_bottom=0x7f0704a7;
		public static final int voucher_detail_item_text_layout_padding=0x7f07049c;
		public static final int voucher_detail_text_padding_left=0x7f0704a9;
		public static final int voucher_detail_text_padding_bottom=0x7f0704a8;
		public static final int voucher_detail_visitor_padding_bottom=0x7f0704ab;
		public static final int voucher_detail_visitor_icon_padding=0x7f0704aa;
		public static final int voucher_detail_padding=0x7f0704a5;
		public static final int voucher_detail_layout_margin_left=0x7f07049d;
		public static final int voucher_detail_layout_margin_right=0x7f07049e;
		public static final int voucher_detail_scroll_padding_top=0x7f0704a6;
		public static final int voucher_detail_button_margin_left=0x7f070496;
		public static final int unsent_list_time_width=0x7f070491;
		public static final int unsent_list_type_width=0x7f070493;
		public static final int unsent_list_type_padding=0x7f070492;
		public static final int unsent_list_amount_margin_right=0x7f070485;
		public static final int unsent_list_table_margin_right=0x7f070490;
		public static final int unsent_list_item_height=0x7f07048c;
		public static final int unsent_list_item_label_margin_right=0x7f07048d;
		public static final int unsent_list_item_padding_top=0x7f07048f;
		public static final int unsent_list_item_padding_bottom=0x7f07048e;
		public static final int unsent_list_btn_send_margin_top=0x7f070487;
		public static final int unsent_list_btn_send_margin_bottom=0x7f070486;
		public static final int unsent_list_btn_send_padding_top=0x7f07048b;
		public static final int unsent_list_btn_send_padding_bottom=0x7f070488;
		public static final int unsent_list_btn_send_padding_left=0x7f070489;
		public static final int unsent_list_btn_send_padding_right=0x7f07048a;
		public static final int unsent_detail_sell_by_weight_quantity_multiple_sign_width=0x7f07047e;
		public static final int unsent_detail_payment_order_name_width=0x7f070473;
		public static final int unsent_detail_op_padding_left=0x7f070468;
		public static final int unsent_detail_op_notes_padding_right=0x7f070466;
		public static final int unsent_detail_op_item_padding_left=0x7f070463;
		public static final int unsent_detail_op_item_padding_right=0x7f070464;
		public static final int unsent_detail_op_item_padding_top=0x7f070465;
		public static final int unsent_detail_op_staff_padding_right=0x7f07046a;
		public static final int unsent_detail_op_title_padding_bottom=0x7f07046b;
		public static final int unsent_detail_op_title_padding_top=0x7f07046c;
		public static final int unsent_detail_op_scroll_padding_top=0x7f070469;
		public static final int unsent_detail_op_padding=0x7f070467;
		public static final int unsent_detail_order_start_margin=0x7f07046d;
		public static final int unsent_detail_payment_subtotal_end_margin=0x7f070478;
		public static final int unsent_detail_payment_discount_type_width=0x7f07046f;
		public static final int unsent_detail_payment_discount_left_margin=0x7f07046e;
		public static final int unsent_detail_payment_text_padding_left=0x7f07047a;
		public static final int unsent_detail_payment_text_padding_bottom=0x7f070479;
		public static final int unsent_detail_payment_separator_margin_bottom=0x7f070477;
		public static final int unsent_detail_payment_item_padding=0x7f070470;
		public static final int unsent_detail_payment_visitor_padding_bottom=0x7f07047d;
		public static final int unsent_detail_payment_padding=0x7f070474;
		public static final int unsent_detail_payment_padding_left=0x7f070475;
		public static final int unsent_detail_payment_layout_margin_left=0x7f070471;
		public static final int unsent_detail_payment_layout_margin_right=0x7f070472;
		public static final int unsent_detail_payment_title_padding_top=0x7f07047c;
		public static final int unsent_detail_payment_title_padding_bottom=0x7f07047b;
		public static final int unsent_detail_payment_scroll_padding_top=0x7f070476;
		public static final int unsent_dialog_height=0x7f070484;
		public static final int unsent_dialog_btn_margin_bottom=0x7f07047f;
		public static final int unsent_dialog_btn_padding_top=0x7f070483;
		public static final int unsent_dialog_btn_padding_bottom=0x7f070480;
		public static final int unsent_dialog_btn_padding_left=0x7f070481;
		public static final int unsent_dialog_btn_padding_right=0x7f070482;
		public static final int voucher_list_header_padding_top=0x7f0704b0;
		public static final int voucher_list_header_padding_bottom=0x7f0704ad;
		public static final int voucher_list_header_padding_left=0x7f0704ae;
		public static final int voucher_list_header_padding_right=0x7f0704af;
		public static final int voucher_list_header_item_padding_bottom=0x7f0704ac;
		public static final int voucher_list_item_list_margin_right=0x7f0704b2;
		public static final int voucher_list_item_padding_left=0x7f0704b3;
		public static final int voucher_list_item_table_margin_left=0x7f0704b5;
		public static final int voucher_list_item_receipt_no_margin_left=0x7f0704b4;
		public static final int voucher_list_item_time_margin_left=0x7f0704b6;
		public static final int voucher_list_item_height=0x7f0704b1;
		public static final int voucher_list_separator_height=0x7f0704b8;
		public static final int voucher_list_separator_padding_top=0x7f0704b9;
		public static final int voucher_list_padding=0x7f0704b7;
		public static final int voucher_list_title_padding_top=0x7f0704bb;
		public static final int voucher_list_title_padding_bottom=0x7f0704ba;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int action_bar_background=0x7f080057;
		public static final int actionbar_overflow_shadow=0x7f080058;
		public static final int actionbar_shadow=0x7f080059;
		public static final int alert_small=0x7f08005a;
		public static final int arrow=0x7f08005b;
		public static final int auth_complete_check=0x7f08005c;
		public static final int background_option_group_required_label=0x7f08005f;
		public static final int background_pending_count=0x7f080060;
		public static final int badge_vip=0x7f080061;
		public static final int bg_circle_blue=0x7f080062;
		public static final int bg_corners_radius2_box=0x7f080063;
		public static final int bg_corners_radius2_box_disabled=0x7f080064;
		public static final int bg_corners_radius2_box_enabled=0x7f080065;
		public static final int bg_corners_radius2_box_error=0x7f080066;
		public static final int bg_corners_radius2_box_focused=0x7f080067;
		public static final int bg_customer_display=0x7f080068;
		public static final int bg_customer_screen=0x7f080069;
		public static final int bg_delivery_cooperation_qr=0x7f08006a;
		public static final int bg_delivery_label_alert=0x7f08006b;
		public static final int bg_delivery_label_normal=0x7f08006c;
		public static final int bg_deposit_payment_method_label=0x7f08006d;
		public static final int bg_dsb_logo=0x7f08006e;
		public static final int bg_guide_point=0x7f08006f;
		public static final int bg_guide_ripple=0x7f080070;
		public static final int bg_initial_setting_extra_printer=0x7f080071;
		public static final int bg_input_invalid=0x7f080072;
		public static final int bg_invoice_notice=0x7f080073;
		public static final int bg_login_base=0x7f080074;
		public static final int bg_member_edit_complete=0x7f080075;
		public static final int bg_member_edit_input=0x7f080076;
		public static final int bg_member_integration_customer_display=0x7f080077;
		public static final int bg_member_migration_button=0x7f080078;
		public static final int bg_menu_sell_out_label=0x7f080079;
		public static final int bg_page_cntrl_off=0x7f08007a;
		public static final int bg_page_cntrl_on=0x7f08007b;
		public static final int bg_qr=0x7f08007c;
		public static final int bg_qr_code=0x7f08007d;
		public static final int bg_qrcode_for_customer=0x7f08007e;
		public static final int bg_qrcode_frame=0x7f08007f;
		public static final int bg_qsr_required_option_text=0x7f080080;
		public static final int bg_round_frame=0x7f080081;
		public static final int bg_round_frame_disable=0x7f080082;
		public static final int bg_round_frame_dotted_line=0x7f080083;
		public static final int bg_round_frame_enable=0x7f080084;
		public static final int bg_round_frame_gray_disable=0x7f080085;
		public static final int bg_round_frame_not_yet_option=0x7f080086;
		public static final int bg_round_frame_red_1dp=0x7f080087;
		public static final int bg_round_frame_select=0x7f080088;
		public static final int bg_select_store_type_normal=0x7f080089;
		public static final int bg_select_store_type_selected=0x7f08008a;
		public static final int bg_shadow=0x7f08008b;
		public static final int bg_shadow_trouble_shoot_item=0x7f08008c;
		public static final int border_dotted_message_list=0x7f08008d;
		public static final int border_force_ixdevo_bind=0x7f08008e;
		public static final int border_with_gray_background=0x7f08008f;
		public static final int bottom_radius_background=0x7f080090;
		public static final int bottom_sheet_shadow=0x7f080091;
		public static final int btn_amount_ac=0x7f080092;
		public static final int btn_amount_backspace=0x7f080093;
		public static final int btn_amount_number_common=0x7f080094;
		public static final int btn_amount_plus=0x7f080095;
		public static final int btn_checkbox_off=0x7f080098;
		public static final int btn_checkbox_on=0x7f080099;
		public static final int btn_delete=0x7f08009c;
		public static final int btn_delete_background=0x7f08009d;
		public static final int btn_delete_visstore=0x7f08009e;
		public static final int btn_hamburger=0x7f08009f;
		public static final int btn_hamburger_off=0x7f0800a0;
		public static final int btn_hamburger_on=0x7f0800a1;
		public static final int btn_light_gray=0x7f0800a2;
		public static final int btn_login_check=0x7f0800a3;
		public static final int btn_menu=0x7f0800a4;
		public static final int btn_menu_off=0x7f0800a5;
		public static final int btn_menu_on=0x7f0800a6;
		public static final int btn_menu_qsr=0x7f0800a7;
		public static final int btn_minus=0x7f0800a8;
		public static final int btn_negative=0x7f0800a9;
		public static final int btn_normal=0x7f0800aa;
		public static final int btn_plus=0x7f0800ab;
		public static final int btn_positive=0x7f0800ac;
		public static final int btn_primary_disabled=0x7f0800ad;
		public static final int btn_primary_enabled=0x7f0800ae;
		public static final int btn_primary_pressed=0x7f0800af;
		public static final int btn_search_conditions_clear=0x7f0800b4;
		public static final int btn_wechat_next=0x7f0800b5;
		public static final int calculator_box_off=0x7f0800b6;
		public static final int calculator_box_on=0x7f0800b7;
		public static final int calculator_btn_ac_off=0x7f0800b8;
		public static final int calculator_btn_ac_on=0x7f0800b9;
		public static final int calculator_btn_bs_off=0x7f0800ba;
		public static final int calculator_btn_bs_on=0x7f0800bb;
		public static final int calculator_btn_number_off=0x7f0800bc;
		public static final int calculator_btn_number_on=0x7f0800bd;
		public static final int calculator_btn_plus_off=0x7f0800be;
		public static final int calculator_btn_plus_on=0x7f0800bf;
		public static final int calculator_x_mark=0x7f0800c0;
		public static final int category_color_background=0x7f0800c1;
		public static final int change_table_item_frame=0x7f0800c2;
		public static final int check_box_check=0x7f0800c3;
		public static final int check_box_invalid_check=0x7f0800c4;
		public static final int check_box_invalid_uncheck=0x7f0800c5;
		public static final int check_box_uncheck=0x7f0800c6;
		public static final int complete_mark=0x7f0800da;
		public static final int csm_check_off=0x7f0800db;
		public static final int csm_check_on=0x7f0800dc;
		public static final int csm_close_bg=0x7f0800dd;
		public static final int csm_close_btn=0x7f0800de;
		public static final int custom_dialog_list_item_background=0x7f0800df;
		public static final int delivery_platform_logo_eleme=0x7f0800e0;
		public static final int delivery_platform_logo_jd=0x7f0800e1;
		public static final int delivery_platform_logo_meituan=0x7f0800e2;
		public static final int delivery_platform_logo_zhichi=0x7f0800e3;
		public static final int dialog_lending_setting_bg=0x7f0800e9;
		public static final int divider_recycler_view=0x7f0800ea;
		public static final int dotted_line=0x7f0800eb;
		public static final int down_arrow_blue=0x7f0800ec;
		public static final int drawer_menu_join_vip_bg=0x7f0800ed;
		public static final int dsb_cell_table=0x7f0800ee;
		public static final int dsb_cell_table_add=0x7f0800ef;
		public static final int dsb_cell_table_combined=0x7f0800f0;
		public static final int dsb_cell_table_combined_select=0x7f0800f1;
		public static final int dsb_cell_table_empty=0x7f0800f2;
		public static final int dsb_cell_table_empty_selected=0x7f0800f3;
		public static final int dsb_cell_table_enable=0x7f0800f4;
		public static final int dsb_cell_table_enable_r=0x7f0800f5;
		public static final int dsb_cell_table_r=0x7f0800f6;
		public static final int dsb_cell_table_r_select=0x7f0800f7;
		public static final int dsb_cell_table_select=0x7f0800f8;
		public static final int dsb_pager_arrow=0x7f0800f9;
		public static final int edit_background=0x7f0800fa;
		public static final int edit_background_disabled=0x7f0800fb;
		public static final int edit_background_enabled=0x7f0800fc;
		public static final int edit_background_focused=0x7f0800fd;
		public static final int empty_member_rank=0x7f0800fe;
		public static final int frame_radio_selection_items=0x7f0800ff;
		public static final int grey_radius_bg=0x7f080102;
		public static final int grid_menu_background=0x7f080103;
		public static final int grid_menu_background_current=0x7f080104;
		public static final int grid_menu_background_disable=0x7f080105;
		public static final int grid_menu_background_normal=0x7f080106;
		public static final int grid_menu_page_control_current=0x7f080107;
		public static final int grid_menu_page_control_disable=0x7f080108;
		public static final int grid_menu_page_control_normal=0x7f080109;
		public static final int grid_pager_page_ctrl=0x7f08010a;
		public static final int grid_pager_page_ctrl_off=0x7f08010b;
		public static final int grid_pager_page_ctrl_on=0x7f08010c;
		public static final int grid_unplaced_menu_background=0x7f08010d;
		public static final int ic_arrow_back=0x7f08010e;
		public static final int ic_arrow_close=0x7f08010f;
		public static final int ic_arrow_open=0x7f080110;
		public static final int ic_attention=0x7f080111;
		public static final int ic_calculator=0x7f080112;
		public static final int ic_check_24=0x7f080113;
		public static final int ic_close_24=0x7f080115;
		public static final int ic_combo_has_option=0x7f080116;
		public static final int ic_combo_has_unselected_option=0x7f080117;
		public static final int ic_delivery=0x7f080118;
		public static final int ic_discount_24=0x7f080119;
		public static final int ic_discount_off_18=0x7f08011a;
		public static final int ic_discount_on_18=0x7f08011b;
		public static final int ic_launcher=0x7f08011d;
		public static final int ic_memo=0x7f080121;
		public static final int ic_minus_disable=0x7f080122;
		public static final int ic_minus_off=0x7f080123;
		public static final int ic_minus_on=0x7f080124;
		public static final int ic_package=0x7f080129;
		public static final int ic_pager_indicator_yellow=0x7f08012a;
		public static final int ic_plus_disable=0x7f08012b;
		public static final int ic_plus_off=0x7f08012c;
		public static final int ic_plus_on=0x7f08012d;
		public static final int ic_pull_down=0x7f08012e;
		public static final int ic_qsr_discount=0x7f08012f;
		public static final int ic_refund=0x7f080130;
		public static final int ic_search=0x7f080131;
		public static final int ic_splash=0x7f080132;
		public static final int ic_stat_notification_icon=0x7f080133;
		public static final int ic_up_arrow_circle_bg=0x7f080134;
		public static final int ico_calculator_off=0x7f080135;
		public static final int ico_calculator_on=0x7f080136;
		public static final int ico_drawer_enter=0x7f080137;
		public static final int ico_drawer_pay=0x7f080138;
		public static final int ico_edit=0x7f080139;
		public static final int ico_list_off=0x7f08013a;
		public static final int ico_list_on=0x7f08013b;
		public static final int ico_lock=0x7f08013c;
		public static final int ico_memo=0x7f08013d;
		public static final int ico_visitor=0x7f08013e;
		public static final int icon_add_table=0x7f08013f;
		public static final int icon_alert=0x7f080140;
		public static final int icon_alert_empty=0x7f080141;
		public static final int icon_arrow_back_white=0x7f080142;
		public static final int icon_attention=0x7f080143;
		public static final int icon_attention_red=0x7f080144;
		public static final int icon_badge=0x7f080145;
		public static final int icon_badge_0=0x7f080146;
		public static final int icon_badge_1=0x7f080147;
		public static final int icon_badge_2=0x7f080148;
		public static final int icon_badge_3=0x7f080149;
		public static final int icon_badge_4=0x7f08014a;
		public static final int icon_badge_5=0x7f08014b;
		public static final int icon_badge_6=0x7f08014c;
		public static final int icon_badge_7=0x7f08014d;
		public static final int icon_badge_8=0x7f08014e;
		public static final int icon_badge_9=0x7f08014f;
		public static final int icon_badge_alarm=0x7f080150;
		public static final int icon_badge_bg=0x7f080151;
		public static final int icon_badge_bg_default=0x7f080152;
		public static final int icon_badge_plus=0x7f080153;
		public static final int icon_balloon_triangle=0x7f080154;
		public static final int icon_cashier=0x7f080155;
		public static final int icon_cashier_white=0x7f080156;
		public static final int icon_change_table=0x7f080157;
		public static final int icon_charge=0x7f080158;
		public static final int icon_check=0x7f080159;
		public static final int icon_check_complete=0x7f08015a;
		public static final int icon_check_connected=0x7f08015b;
		public static final int icon_close=0x7f08015c;
		public static final int icon_close_48=0x7f08015d;
		public static final int icon_close_white=0x7f08015e;
		public static final int icon_combined_small=0x7f08015f;
		public static final int icon_compare_arrow=0x7f080160;
		public static final int icon_complete_check=0x7f080161;
		public static final int icon_default_profile=0x7f080162;
		public static final int icon_delete=0x7f080163;
		public static final int icon_delivery_24=0x7f080164;
		public static final int icon_deposit_check_48=0x7f080165;
		public static final int icon_detail_elapsedtime=0x7f080166;
		public static final int icon_detail_num=0x7f080167;
		public static final int icon_exclamation_triangle=0x7f080168;
		public static final int icon_exclamation_white=0x7f080169;
		public static final int icon_flow=0x7f08016a;
		public static final int icon_good_frame=0x7f08016b;
		public static final int icon_info_notification=0x7f08016c;
		public static final int icon_link=0x7f08016d;
		public static final int icon_member_search_menu=0x7f08016e;
		public static final int icon_merit1=0x7f08016f;
		public static final int icon_merit2=0x7f080170;
		public static final int icon_merit3=0x7f080171;
		public static final int icon_merit4=0x7f080172;
		public static final int icon_more=0x7f080173;
		public static final int icon_more_blue=0x7f080174;
		public static final int icon_navi_error=0x7f080175;
		public static final int icon_no1=0x7f080176;
		public static final int icon_no2=0x7f080177;
		public static final int icon_no_item=0x7f080178;
		public static final int icon_no_selected_remove=0x7f080179;
		public static final int icon_on_b_faq=0x7f08017a;
		public static final int icon_on_b_setting=0x7f08017b;
		public static final int icon_on_b_shop=0x7f08017c;
		public static final int icon_overflow_menu=0x7f08017d;
		public static final int icon_payment_check=0x7f08017e;
		public static final int icon_payment_check_frame=0x7f08017f;
		public static final int icon_payment_complete_check=0x7f080180;
		public static final int icon_payment_switch_off=0x7f080181;
		public static final int icon_payment_switch_on=0x7f080182;
		public static final int icon_plus=0x7f080183;
		public static final int icon_plus_gray=0x7f080184;
		public static final int icon_print_error=0x7f080185;
		public static final int icon_printer_24=0x7f080186;
		public static final int icon_printer_48=0x7f080187;
		public static final int icon_printer_lan=0x7f080188;
		public static final int icon_printer_usb=0x7f080189;
		public static final int icon_question=0x7f08018a;
		public static final int icon_receipt=0x7f08018b;
		public static final int icon_register_kds=0x7f08018c;
		public static final int icon_remove_vis_store=0x7f08018d;
		public static final int icon_reset_kds=0x7f08018e;
		public static final int icon_scan_qr_code_48=0x7f08018f;
		public static final int icon_scan_qr_code_blue_48=0x7f080190;
		public static final int icon_selected_check=0x7f080191;
		public static final int icon_show_qr_code_48=0x7f080192;
		public static final int icon_show_qr_code_blue_48=0x7f080193;
		public static final int icon_slide_switch_off=0x7f080194;
		public static final int icon_slide_switch_on=0x7f080195;
		public static final int icon_split_switch_off=0x7f080196;
		public static final int icon_split_switch_on=0x7f080197;
		public static final int icon_sync_vis_store=0x7f080198;
		public static final int icon_time_normal=0x7f080199;
		public static final int icon_update=0x7f08019a;
		public static final int icon_vacancy_small=0x7f08019b;
		public static final int icon_visitnum=0x7f08019c;
		public static final int icon_warning=0x7f08019d;
		public static final int icon_wechat_logo=0x7f08019e;
		public static final int img_accounting=0x7f08019f;
		public static final int img_faq_qr=0x7f0801a0;
		public static final int img_info_new_check=0x7f0801a1;
		public static final int img_new_fsr=0x7f0801a2;
		public static final int img_on_b_copy_info=0x7f0801a3;
		public static final int img_on_b_delivery_platform=0x7f0801a4;
		public static final int img_on_b_menu_setting=0x7f0801a5;
		public static final int img_on_b_printer_setting=0x7f0801a6;
		public static final int img_on_b_table_setting=0x7f0801a7;
		public static final int img_onboarding_delivery=0x7f0801a8;
		public static final int img_onboarding_qr_certification=0x7f0801a9;
		public static final int img_onboarding_qr_payment=0x7f0801aa;
		public static final int img_order=0x7f0801ab;
		public static final int img_order_screen=0x7f0801ac;
		public static final int img_printer_faq_qr=0x7f0801ad;
		public static final int img_scan=0x7f0801ae;
		public static final int img_setting_qr_payment=0x7f0801af;
		public static final int img_setting_qr_payment_logo_alipay=0x7f0801b0;
	}

	public static final class id {
		private id() {
		}

		public static final int combo_item_name=0x7f090132;
		public static final int combo_item_price=0x7f090133;
		public static final int combo_items=0x7f090134;
		public static final int combo_list_header=0x7f090135;
		public static final int combo_menu_footer=0x7f090136;
		public static final int combo_menu_list=0x7f090137;
		public static final int combo_menu_name=0x7f090138;
		public static final int combo_menu_option_ok=0x7f090139;
		public static final int combo_order_minus=0x7f09013a;
		public static final int combo_order_plus=0x7f09013b;
		public static final int combo_order_quantity=0x7f09013c;
		public static final int complete_button=0x7f09013d;
		public static final int complete_toast_text=0x7f09013f;
		public static final int container=0x7f09014c;
		public static final int content=0x7f09014d;
		public static final int content_base=0x7f09014f;
		public static final int content_image_view=0x7f090150;
		public static final int contents=0x7f090152;
		public static final int copy_item_text=0x7f090157;
		public static final int countdown_text_view=0x7f090159;
		public static final int create_menu_cooking_time_data=0x7f09015b;
		public static final int create_refund_data=0x7f09015e;
		public static final int create_stress_test_data=0x7f09015f;
		public static final int crm_member_card_code=0x7f090160;
		public static final int crm_result_coupon_list=0x7f090161;
		public static final int crm_result_coupon_list_icon=0x7f090162;
		public static final int crm_result_coupon_list_view=0x7f090163;
		public static final int crm_result_coupon_select_text=0x7f090164;
		public static final int current_regi=0x7f090166;
		public static final int customer_display_view_root=0x7f09016a;
		public static final int customer_displaying=0x7f09016b;
		public static final int dashboard_actionbar=0x7f09016e;
		public static final int dashboard_add_table=0x7f09016f;
		public static final int dashboard_button_layout=0x7f090172;
		public static final int dashboard_cell=0x7f090173;
		public static final int dashboard_combined_suffix=0x7f090175;
		public static final int dashboard_combined_table_icon=0x7f090177;
		public static final int dashboard_combined_table_name=0x7f090178;
		public static final int dashboard_delete_item_btn=0x7f090179;
		public static final int dashboard_hamburger=0x7f09017b;
		public static final int dashboard_no_table=0x7f09017d;
		public static final int dashboard_people_text=0x7f090181;
		public static final int dashboard_price_text=0x7f090182;
		public static final int dashboard_root=0x7f090183;
		public static final int dashboard_time_text=0x7f090185;
		public static final int dashboard_time_text_layout=0x7f090186;
		public static final int dashboard_time_text_r=0x7f090187;
		public static final int dashboard_title_text=0x7f090188;
		public static final int dashboard_vis_store_detail_view=0x7f09018c;
		public static final int dashboard_vis_store_h_divider=0x7f09018d;
		public static final int dashboard_vis_store_view=0x7f09018f;
		public static final int data_exist_layout=0x7f090190;
		public static final int date_picker_from=0x7f090192;
		public static final int date_picker_to=0x7f090193;
		public static final int debug_payment_success=0x7f09019d;
		public static final int delete=0x7f0901a3;
		public static final int delete_order_name=0x7f0901a4;
		public static final int delete_store_memo=0x7f0901a6;
		public static final int delete_stress_test_data=0x7f0901a7;
		public static final int delivery_barcode_button=0x7f0901a8;
		public static final int delivery_barcode_layout=0x7f0901a9;
		public static final int delivery_barcode_text_view=0x7f0901aa;
		public static final int delivery_cancel_adjustment_amount=0x7f0901ab;
		public static final int delivery_cancel_adjustment_amount_layout=0x7f0901ac;
		public static final int delivery_cancel_adjustment_amount_title=0x7f0901ad;
		public static final int delivery_cancel_all_layout=0x7f0901ae;
		public static final int delivery_cancel_all_menu_title=0x7f0901af;
		public static final int delivery_cancel_amount=0x7f0901b0;
		public static final int delivery_cancel_amount_title=0x7f0901b1;
		public static final int delivery_cancel_history_date=0x7f0901b2;
		public static final int delivery_cancel_history_time=0x7f0901b3;
		public static final int delivery_cancel_menu_all_layout=0x7f0901b4;
		public static final int delivery_cancel_menu_list=0x7f0901b5;
		public static final int delivery_cancel_menu_partly_menu_layout=0x7f0901b6;
		public static final int delivery_cancel_menu_parts_layout=0x7f0901b7;
		public static final int delivery_cancel_menu_parts_title=0x7f0901b8;
		public static final int delivery_cancel_partly_menu_title=0x7f0901b9;
		public static final int delivery_cancel_partly_title_layout=0x7f0901ba;
		public static final int delivery_cancel_reason=0x7f0901bb;
		public static final int delivery_cancel_reason_row=0x7f0901bc;
		public static final int delivery_cancel_reason_title=0x7f0901bd;
		public static final int delivery_cancel_total_price=0x7f0901be;
		public static final int delivery_cancel_type=0x7f0901bf;
		public static final int delivery_cooperation_dialog_message=0x7f0901c0;
		public static final int delivery_cooperation_dialog_qr=0x7f0901c1;
		public static final int delivery_cooperation_dialog_qr_error=0x7f0901c2;
		public static final int delivery_cooperation_dialog_update_qr=0x7f0901c3;
		public static final int delivery_cooperation_layout=0x7f0901c4;
		public static final int delivery_delete=0x7f0901c5;
		public static final int delivery_detail_activity_button_layout=0x7f0901c6;
		public static final int delivery_detail_cancel_button=0x7f0901c7;
		public static final int delivery_detail_cancelling_agree_button=0x7f0901c8;
		public static final int delivery_detail_cancelling_info_all_menu_title=0x7f0901c9;
		public static final int delivery_detail_cancelling_info_layout=0x7f0901ca;
		public static final int delivery_detail_cancelling_info_part_menu_title=0x7f0901cb;
		public static final int delivery_detail_cancelling_info_price_title=0x7f0901cc;
		public static final int delivery_detail_cancelling_info_reason=0x7f0901cd;
		public static final int delivery_detail_cancelling_info_reason_title=0x7f0901ce;
		public static final int delivery_detail_cancelling_layout=0x7f0901cf;
		public static final int delivery_detail_cancelling_reject_button=0x7f0901d0;
		public static final int delivery_detail_cancelling_text=0x7f0901d1;
		public static final int delivery_detail_delivery_address_text=0x7f0901d2;
		public static final int delivery_detail_delivery_failed_button=0x7f0901d3;
		public static final int delivery_detail_delivery_failed_layout=0x7f0901d4;
		public static final int delivery_detail_delivery_failed_text=0x7f0901d5;
		public static final int delivery_detail_delivery_fee_text=0x7f0901d6;
		public static final int delivery_detail_delivery_id_text=0x7f0901d7;
		public static final int delivery_detail_delivery_layout=0x7f0901d8;
		public static final int delivery_detail_delivery_memo_text=0x7f0901d9;
		public static final int delivery_detail_delivery_memo_title=0x7f0901da;
		public static final int delivery_detail_delivery_name_text=0x7f0901db;
		public static final int delivery_detail_delivery_original_price=0x7f0901dc;
		public static final int delivery_detail_delivery_phone_text=0x7f0901dd;
		public static final int delivery_detail_delivery_time_text=0x7f0901de;
		public static final int delivery_detail_delivery_title=0x7f0901df;
		public static final int delivery_detail_dialog_description=0x7f0901e0;
		public static final int delivery_detail_dialog_description_layout=0x7f0901e1;
		public static final int delivery_detail_dialog_estimated=0x7f0901e2;
		public static final int delivery_detail_dialog_estimated_layout=0x7f0901e3;
		public static final int delivery_detail_dialog_order_id=0x7f0901e4;
		public static final int delivery_detail_dialog_order_id_layout=0x7f0901e5;
		public static final int delivery_detail_dialog_order_label=0x7f0901e6;
		public static final int delivery_detail_dialog_orders=0x7f0901e7;
		public static final int delivery_detail_dialog_phones=0x7f0901e8;
		public static final int delivery_detail_dialog_phones_layout=0x7f0901e9;
		public static final int delivery_detail_dialog_platform=0x7f0901ea;
		public static final int delivery_detail_dialog_platform_id=0x7f0901eb;
		public static final int delivery_detail_dialog_platform_id_layout=0x7f0901ec;
		public static final int delivery_detail_dialog_platform_layout=0x7f0901ed;
		public static final int delivery_detail_dialog_price=0x7f0901ee;
		public static final int delivery_detail_dialog_price_layout=0x7f0901ef;
		public static final int delivery_detail_dialog_reception=0x7f0901f0;
		public static final int delivery_detail_dialog_reception_layout=0x7f0901f1;
		public static final int delivery_detail_dialog_recipient_address=0x7f0901f2;
		public static final int delivery_detail_dialog_recipient_address_layout=0x7f0901f3;
		public static final int delivery_detail_dialog_recipient_name=0x7f0901f4;
		public static final int delivery_detail_dialog_recipient_name_layout=0x7f0901f5;
		public static final int delivery_detail_dialog_scroll_view=0x7f0901f6;
		public static final int delivery_detail_dialog_sequence=0x7f0901f7;
		public static final int delivery_detail_dialog_sequence_layout=0x7f0901f8;
		public static final int delivery_detail_history_layout=0x7f0901f9;
		public static final int delivery_detail_history_list=0x7f0901fa;
		public static final int delivery_detail_invoice_info=0x7f0901fb;
		public static final int delivery_detail_invoice_layout=0x7f0901fc;
		public static final int delivery_detail_no_more_delivery_button=0x7f0901fd;
		public static final int delivery_detail_order_basic_info_amount_text=0x7f0901fe;
		public static final int delivery_detail_order_basic_info_createAt_text=0x7f0901ff;
		public static final int delivery_detail_order_basic_info_orderId_text=0x7f090200;
		public static final int delivery_detail_order_basic_info_req_invoice=0x7f090201;
		public static final int delivery_detail_order_basic_info_table=0x7f090202;
		public static final int delivery_detail_order_box_fee_text=0x7f090203;
		public static final int delivery_detail_order_delivery_table=0x7f090204;
		public static final int delivery_detail_order_detail_layout=0x7f090205;
		public static final int delivery_detail_order_info_layout=0x7f090206;
		public static final int delivery_detail_order_info_req_invoice=0x7f090207;
		public static final int delivery_detail_order_info_serial=0x7f090208;
		public static final int delivery_detail_order_info_status=0x7f090209;
		public static final int delivery_detail_order_payment_method=0x7f09020a;
		public static final int delivery_detail_order_receive_button=0x7f09020b;
		public static final int delivery_detail_order_receive_layout=0x7f09020c;
		public static final int delivery_detail_order_receive_text=0x7f09020d;
		public static final int delivery_detail_order_reject_button=0x7f09020e;
		public static final int delivery_detail_order_total_price=0x7f09020f;
		public static final int delivery_detail_pre_order_info_layout=0x7f090210;
		public static final int delivery_detail_pre_order_layout=0x7f090211;
		public static final int delivery_detail_pre_order_negative_button=0x7f090212;
		public static final int delivery_detail_pre_order_positive_button=0x7f090213;
		public static final int delivery_detail_pre_order_text=0x7f090214;
		public static final int delivery_detail_pre_order_time=0x7f090215;
		public static final int delivery_detail_reprint_button=0x7f090216;
		public static final int delivery_detail_request_delivery_button=0x7f090217;
		public static final int delivery_detail_request_delivery_layout=0x7f090218;
		public static final int delivery_detail_request_delivery_text=0x7f090219;
		public static final int delivery_detail_self_delivery_button=0x7f09021a;
		public static final int delivery_discount_divider=0x7f09021b;
		public static final int delivery_discount_list=0x7f09021c;
		public static final int delivery_discount_name=0x7f09021d;
		public static final int delivery_discount_price=0x7f09021e;
		public static final int delivery_eleme_label=0x7f09021f;
		public static final int delivery_health_card_button=0x7f090220;
		public static final int delivery_health_card_layout=0x7f090221;
		public static final int delivery_health_card_text_view=0x7f090222;
		public static final int delivery_layout=0x7f090223;
		public static final int delivery_list=0x7f090224;
		public static final int delivery_meituan_label=0x7f090225;
		public static final int delivery_menu_item_layout=0x7f090226;
		public static final int delivery_menu_list=0x7f090227;
		public static final int delivery_menu_name=0x7f090228;
		public static final int delivery_menu_number=0x7f090229;
		public static final int delivery_menu_original_price=0x7f09022a;
		public static final int delivery_menu_total_price=0x7f09022b;
		public static final int delivery_order_image_dialog_button=0x7f09022c;
		public static final int delivery_order_layout=0x7f09022d;
		public static final int delivery_order_reject_category=0x7f09022e;
		public static final int delivery_order_reject_category_layout=0x7f09022f;
		public static final int delivery_order_reject_list_text_view=0x7f090230;
		public static final int delivery_order_reject_reason=0x7f090231;
		public static final int delivery_order_text_view=0x7f090232;
		public static final int delivery_order_toggle_button=0x7f090233;
		public static final int delivery_print=0x7f090234;
		public static final int delivery_print_error_list=0x7f090235;
		public static final int delivery_print_header_layout=0x7f090236;
		public static final int delivery_print_title=0x7f090237;
		public static final int delivery_receipt_detail_invoice_taxpayer=0x7f090238;
		public static final int delivery_receipt_detail_invoive_title=0x7f090239;
		public static final int delivery_receipt_layout=0x7f09023a;
		public static final int delivery_store_closed_label=0x7f09023b;
		public static final int delivery_store_closed_view=0x7f09023c;
		public static final int delivery_summary_divider=0x7f09023d;
		public static final int delivery_ticket_image_dialog_button=0x7f09023e;
		public static final int delivery_ticket_layout=0x7f09023f;
		public static final int delivery_ticket_num=0x7f090240;
		public static final int delivery_ticket_num_double_radio_button=0x7f090241;
		public static final int delivery_ticket_num_layout=0x7f090242;
		public static final int delivery_ticket_num_radio_group=0x7f090243;
		public static final int delivery_ticket_num_single_radio_button=0x7f090244;
		public static final int delivery_ticket_text_view=0x7f090245;
		public static final int delivery_ticket_toggle_button=0x7f090246;
		public static final int delivery_title=0x7f090247;
		public static final int delivery_title_border=0x7f090248;
		public static final int delivery_top_border=0x7f090249;
		public static final int delivery_user_pay_coupon_amount=0x7f09024a;
		public static final int delivery_user_pay_coupon_amount_divider=0x7f09024b;
		public static final int delivery_user_pay_coupon_amount_layout=0x7f09024c;
		public static final int delivery_voucher_datetime=0x7f09024d;
		public static final int delivery_voucher_detail_fragment=0x7f09024e;
		public static final int delivery_voucher_id=0x7f09024f;
		public static final int delivery_voucher_list=0x7f090250;
		public static final int delivery_voucher_platform=0x7f090251;
		public static final int delivery_voucher_price=0x7f090252;
		public static final int delivery_voucher_status=0x7f090253;
		public static final int deposit_charge_cash_layout=0x7f090258;
		public static final int deposit_charge_cash_value=0x7f090259;
		public static final int deposit_charge_input_label=0x7f09025a;
		public static final int deposit_date_check=0x7f09025b;
		public static final int deposit_date_detail_text=0x7f09025c;
		public static final int deposit_date_text=0x7f09025d;
		public static final int deposit_left_parenthesis=0x7f09025f;
		public static final int deposit_link=0x7f090260;
		public static final int deposit_next_day=0x7f090261;
		public static final int deposit_receipt_image_dialog_button=0x7f090262;
		public static final int deposit_receipt_text_view=0x7f090263;
		public static final int deposit_receipt_toggle_button=0x7f090264;
		public static final int deposit_right_parenthesis=0x7f090265;
		public static final int deposit_today=0x7f090266;
		public static final int deselect_combo_item=0x7f090267;
		public static final int detail_coupon_code=0x7f09026d;
		public static final int detail_coupon_code_area=0x7f09026e;
		public static final int detail_coupon_code_text=0x7f09026f;
		public static final int detail_coupon_name=0x7f090270;
		public static final int detail_header_deposit=0x7f090271;
		public static final int detail_header_stamp=0x7f090272;
		public static final int detail_receipt_edit_note=0x7f090273;
		public static final int detail_receipt_edit_note_label=0x7f090274;
		public static final int dialog_bottom_divider=0x7f090275;
		public static final int dialog_edit_text=0x7f090277;
		public static final int dialog_error_message_text_view=0x7f090278;
		public static final int dialog_input_memo_edittext=0x7f090279;
		public static final int dialog_input_memo_message=0x7f09027a;
		public static final int dialog_input_memo_subtitle=0x7f09027b;
		public static final int dialog_lending_close=0x7f09027c;
		public static final int dialog_lending_setting_qr=0x7f09027d;
		public static final int dialog_top_divider=0x7f09027e;
		public static final int discount_icon=0x7f090286;
		public static final int discount_layout=0x7f090287;
		public static final int discount_title=0x7f09028a;
		public static final int display_date_text=0x7f09028e;
		public static final int divider=0x7f090290;
		public static final int divider1=0x7f090291;
		public static final int divider2=0x7f090292;
		public static final int double_radio_button=0x7f090294;
		public static final int download_url=0x7f090295;
		public static final int drawer_contents_and_more=0x7f09029e;
		public static final int drawer_contents_and_more_badge=0x7f09029f;
		public static final int drawer_contents_check_modification=0x7f0902a0;
		public static final int drawer_contents_customer=0x7f0902a1;
		public static final int drawer_contents_customer_child=0x7f0902a2;
		public static final int drawer_contents_customer_list=0x7f0902a3;
		public static final int drawer_contents_customer_rank=0x7f0902a4;
		public static final int drawer_contents_customer_root=0x7f0902a5;
		public static final int drawer_contents_delivery_setting=0x7f0902a6;
		public static final int drawer_contents_delivery_setting_badge=0x7f0902a7;
		public static final int drawer_contents_delivery_setting_text=0x7f0902a8;
		public static final int drawer_contents_delivery_task_count=0x7f0902a9;
		public static final int drawer_contents_delivery_voucher_list=0x7f0902aa;
		public static final int drawer_contents_delivery_voucher_list_layout=0x7f0902ab;
		public static final int drawer_contents_deposit=0x7f0902ac;
		public static final int drawer_contents_failed_badge_layout=0x7f0902ad;
		public static final int drawer_contents_failed_data=0x7f0902ae;
		public static final int drawer_contents_failed_layout=0x7f0902af;
		public static final int drawer_contents_go_backoffice=0x7f0902b0;
		public static final int drawer_contents_handy_paring=0x7f0902b1;
		public static final int drawer_contents_increase_service_badge=0x7f0902b2;
		public static final int drawer_contents_increase_service_child=0x7f0902b3;
		public static final int drawer_contents_increase_service_text=0x7f0902b4;
		public static final int drawer_contents_information=0x7f0902b5;
		public static final int drawer_contents_invoice_setting=0x7f0902b6;
		public static final int drawer_contents_invoice_setting_badge=0x7f0902b7;
		public static final int drawer_contents_invoice_setting_text=0x7f0902b8;
		public static final int drawer_contents_kds=0x7f0902b9;
		public static final int drawer_contents_language_setting=0x7f0902ba;
		public static final int drawer_contents_lending_setting=0x7f0902bb;
		public static final int drawer_contents_lending_setting_badge=0x7f0902bc;
		public static final int drawer_contents_lending_setting_text=0x7f0902bd;
		public static final int drawer_contents_license=0x7f0902be;
		public static final int drawer_contents_logout=0x7f0902bf;
		public static final int drawer_contents_ls_setting=0x7f0902c0;
		public static final int drawer_contents_ls_setting_badge=0x7f0902c1;
		public static final int drawer_contents_ls_setting_text=0x7f0902c2;
		public static final int drawer_contents_menu_position=0x7f0902c3;
		public static final int drawer_contents_message=0x7f0902c4;
		public static final int drawer_contents_message_badge_layout=0x7f0902c5;
		public static final int drawer_contents_message_layout=0x7f0902c6;
		public static final int drawer_contents_network_setting=0x7f0902c7;
		public static final int drawer_contents_notification_center=0x7f0902c8;
		public static final int drawer_contents_notification_center_badge_layout=0x7f0902c9;
		public static final int drawer_contents_notification_center_layout=0x7f0902ca;
		public static final int drawer_contents_oes_login_url_display=0x7f0902cb;
		public static final int drawer_contents_operations=0x7f0902cc;
		public static final int drawer_contents_operations_badge=0x7f0902cd;
		public static final int drawer_contents_operations_child=0x7f0902ce;
		public static final int drawer_contents_operations_text=0x7f0902cf;
		public static final int drawer_contents_other=0x7f0902d0;
		public static final int drawer_contents_other_child=0x7f0902d1;
		public static final int drawer_contents_password_request_setting=0x7f0902d2;
		public static final int drawer_contents_printer=0x7f0902d3;
		public static final int drawer_contents_printer_setting=0x7f0902d4;
		public static final int drawer_contents_printer_setting_badge=0x7f0902d5;
		public static final int drawer_contents_regi_check=0x7f0902d6;
		public static final int drawer_contents_regi_check_hist=0x7f0902d7;
		public static final int drawer_contents_regi_number=0x7f0902d8;
		public static final int drawer_contents_settings=0x7f0902d9;
		public static final int drawer_contents_settings_badge=0x7f0902da;
		public static final int drawer_contents_settings_child=0x7f0902db;
		public static final int drawer_contents_settings_text=0x7f0902dc;
		public static final int drawer_contents_synchronise_latest=0x7f0902dd;
		public static final int drawer_contents_trouble_shoot=0x7f0902de;
		public static final int drawer_contents_version=0x7f0902df;
		public static final int drawer_contents_version_badge=0x7f0902e0;
		public static final int drawer_contents_version_layout=0x7f0902e1;
		public static final int drawer_contents_vouchers=0x7f0902e2;
		public static final int drawer_contents_ixdevo_cooperation=0x7f0902e3;
		public static final int drawer_contents_ixdevo_cooperation_badge=0x7f0902e4;
		public static final int drawer_contents_ixdevo_cooperation_text=0x7f0902e5;
		public static final int drawer_debug_menu=0x7f0902e6;
		public static final int drawer_index_text_view=0x7f0902e7;
		public static final int drawer_join_vip_now=0x7f0902e8;
		public static final int drawer_merchandise_control=0x7f0902e9;
		public static final int drawer_toggle_button=0x7f0902ea;
		public static final int drawer_vip_info_container=0x7f0902eb;
		public static final int drawer_vip_renew=0x7f0902ec;
		public static final int drawer_vip_renew_emphasized=0x7f0902ed;

		public static final int actionbar_back = 0x7f090049;
		public static final int actionbar_cashier = 0x7f09004a;
		public static final int actionbar_payment_edit = 0x7f090051;
		public static final int actionbar_payment_switch = 0x7f090052;
		public static final int actionbar_payment_switch_label = 0x7f090053;
		public static final int actionbar_select_item_number = 0x7f090054;
		public static final int actionbar_table_name = 0x7f090056;
		public static final int actionbar_text_payment_detail = 0x7f090057;
		public static final int actionbar_text_payment_sum = 0x7f090058;
		public static final int actionbar_text_payment_type = 0x7f090059;
		public static final int add_new_rank = 0x7f09005f;
		public static final int after_stamp_num = 0x7f090065;
		public static final int all_dcsc_link = 0x7f09006d;
		public static final int all_dcsc_price = 0x7f09006e;
		public static final int all_dcsc_remove = 0x7f09006f;
		public static final int all_dcsc_view = 0x7f090070;
		public static final int amount_text = 0x7f090075;
		public static final int animation_view = 0x7f090078;
		public static final int back_from_store_selection = 0x7f090090;
		public static final int before_stamp_num = 0x7f090097;
		public static final int birthday_text = 0x7f0900a2;
		public static final int bottom_border = 0x7f0900a6;
		public static final int bottom_triangle = 0x7f0900a9;
		public static final int cancel_refund = 0x7f0900d8;
		public static final int card_code_edit_text = 0x7f0900d9;
		public static final int change_display_check = 0x7f090105;
		public static final int change_table = 0x7f09010a;
		public static final int change_table_icon = 0x7f09010b;
		public static final int change_table_name = 0x7f09010c;
		public static final int change_table_using = 0x7f09010d;
		public static final int charge_amount_edit = 0x7f09010e;
		public static final int charge_present_edit_text = 0x7f090110;
		public static final int charge_summary_amount = 0x7f090112;
		public static final int close_payment_edit = 0x7f090125;
		public static final int complete_text = 0x7f09013e;
		public static final int complete_view = 0x7f090140;
		public static final int confirm_button = 0x7f090142;
		public static final int confirm_member_birthday = 0x7f090143;
		public static final int confirm_member_card_number = 0x7f090144;
		public static final int confirm_member_name = 0x7f090145;
		public static final int confirm_member_phone_number = 0x7f090146;
		public static final int confirm_member_rank = 0x7f090147;
		public static final int confirm_member_sex = 0x7f090148;
		public static final int confirm_order_button = 0x7f090149;
		public static final int connect_printer_button = 0x7f09014a;
		public static final int content_layout = 0x7f090151;
		public static final int cooking_time_data = 0x7f090155;
		public static final int create_new_member_btn = 0x7f09015c;
		public static final int create_rank = 0x7f09015d;
		public static final int customer_display_capture_check = 0x7f090169;
		public static final int dashboard_add_temp_vis_store = 0x7f090170;
		public static final int dashboard_amount = 0x7f090171;
		public static final int dashboard_combined_layout = 0x7f090174;
		public static final int dashboard_combined_table = 0x7f090176;
		public static final int dashboard_elapsed_time = 0x7f09017a;
		public static final int dashboard_more_button = 0x7f09017c;
		public static final int dashboard_number_of_customers = 0x7f09017e;
		public static final int dashboard_order_button = 0x7f09017f;
		public static final int dashboard_pay_button = 0x7f090180;
		public static final int dashboard_table_name = 0x7f090184;
		public static final int dashboard_vacancy_layout = 0x7f090189;
		public static final int dashboard_vis_store = 0x7f09018a;
		public static final int dashboard_vis_store_detail = 0x7f09018b;
		public static final int dashboard_vis_store_layout = 0x7f09018e;
		public static final int date_text = 0x7f090194;
		public static final int dcsc_boarder = 0x7f090195;
		public static final int dcsc_name = 0x7f090196;
		public static final int dcsc_price = 0x7f090197;
		public static final int dcsc_quantity = 0x7f090198;
		public static final int dcsc_remove = 0x7f090199;
		public static final int dcsc_type = 0x7f09019a;
		public static final int dcsc_value = 0x7f09019b;
		public static final int dcsc_value_type = 0x7f09019c;
		public static final int debug_ixdevo_payment_check = 0x7f09019e;
		public static final int delete_rank = 0x7f0901a5;
		public static final int deposit_balance = 0x7f090256;
		public static final int deposit_charge = 0x7f090257;
		public static final int deposit_history_more = 0x7f09025e;
		public static final int discount = 0x7f090285;
		public static final int discount_name = 0x7f090288;
		public static final int discount_quantity = 0x7f090289;
		public static final int discount_total_price = 0x7f09028b;
		public static final int discount_unit_price = 0x7f09028c;
		public static final int display_message = 0x7f09028f;
		public static final int do_charge = 0x7f090293;
		public static final int edit_member = 0x7f0902f7;
		public static final int edit_receipt_refund = 0x7f0902fd;
		public static final int edit_stamp = 0x7f090307;
		public static final int edit_view = 0x7f090309;
		public static final int empty_layout = 0x7f09030d;
		public static final int empty_layout_create_member = 0x7f09030e;
		public static final int empty_text = 0x7f09030f;
		public static final int entry_menu_button = 0x7f090316;
		public static final int extra_setting_link = 0x7f09031c;
		public static final int footer_charge_button = 0x7f090337;
		public static final int footer_number_button = 0x7f090339;
		public static final int footer_payment_button = 0x7f09033a;
		public static final int footer_print_button = 0x7f09033b;
		public static final int free_message = 0x7f090344;
		public static final int fsr_init_registered_table_text = 0x7f090346;
		public static final int goto_bo_discount_setting = 0x7f09034d;
		public static final int header_close = 0x7f090362;
		public static final int header_message = 0x7f090364;
		public static final int icon_complete_payment = 0x7f090376;
		public static final int initial_setting_copied_info = 0x7f0903a2;
		public static final int is_create_kds_data = 0x7f0903b1;
		public static final int item_fragment = 0x7f0903b4;
		public static final int left_triangle = 0x7f0903fa;
		public static final int manual_dcsc = 0x7f09042f;
		public static final int manual_dcsc_setting = 0x7f090430;
		public static final int member_base_info = 0x7f090449;
		public static final int member_cancel = 0x7f09044a;
		public static final int member_deposit_amount = 0x7f09044b;
		public static final int member_deposit_history = 0x7f09044d;
		public static final int member_detail_header_name = 0x7f09044f;
		public static final int member_detail_integrate_online = 0x7f090450;
		public static final int member_detail_layout = 0x7f090451;
		public static final int member_detail_name = 0x7f090452;
		public static final int member_detail_title = 0x7f090453;
		public static final int member_edit_close = 0x7f090454;
		public static final int member_edit_title = 0x7f090455;
		public static final int member_empty_view = 0x7f090456;
		public static final int member_id = 0x7f090457;
		public static final int member_list = 0x7f090458;
		public static final int member_list_back_btn = 0x7f090459;
		public static final int member_name = 0x7f09045c;
		public static final int member_payment_history = 0x7f09045e;
		public static final int member_payment_info = 0x7f09045f;
		public static final int member_phone_number = 0x7f090460;
		public static final int member_profile_icon = 0x7f090461;
		public static final int member_rank_back_btn = 0x7f090463;
		public static final int member_search_message = 0x7f090466;
		public static final int menu_name = 0x7f090477;
		public static final int menu_option_close = 0x7f09047a;
		public static final int menu_option_list = 0x7f09047c;
		public static final int menu_option_minus = 0x7f09047e;
		public static final int menu_option_plus = 0x7f09047f;
		public static final int menu_option_quantity = 0x7f090480;
		public static final int menu_page_control = 0x7f090482;
		public static final int menu_pager = 0x7f090483;
		public static final int menu_view = 0x7f090487;
		public static final int name_edit_text = 0x7f0904c8;
		public static final int vip_title = 0x7f0907e5;
		public static final int vip_valid_until = 0x7f0907e6;
		public static final int vis_store_detail_amount_text = 0x7f0907e7;
		public static final int vis_store_detail_amount_value = 0x7f0907e8;
		public static final int vis_store_detail_change_table = 0x7f0907e9;
		public static final int vis_store_detail_combined_table_layout = 0x7f0907ea;
		public static final int vis_store_detail_divider = 0x7f0907eb;
		public static final int vis_store_detail_limit = 0x7f0907ec;
		public static final int vis_store_detail_limit_text = 0x7f0907ed;
		public static final int vis_store_detail_limit_time = 0x7f0907ee;
		public static final int vis_store_detail_number = 0x7f0907ef;
		public static final int vis_store_detail_number_of_customers = 0x7f0907f0;
		public static final int vis_store_detail_operation = 0x7f0907f1;
		public static final int vis_store_detail_payment = 0x7f0907f2;
		public static final int vis_store_detail_remove = 0x7f0907f3;
		public static final int vis_store_detail_sync = 0x7f0907f4;
		public static final int vis_store_detail_table = 0x7f0907f5;
		public static final int vis_store_detail_table_label = 0x7f0907f6;
		public static final int vis_store_detail_table_name = 0x7f0907f7;
		public static final int vis_store_detail_view = 0x7f0907f8;
		public static final int vis_store_detail_view_filter = 0x7f0907f9;
		public static final int voucher_average_payment = 0x7f0907fc;
		public static final int voucher_average_payment_layout = 0x7f0907fd;
		public static final int voucher_customer_count = 0x7f0907fe;
		public static final int voucher_customer_count_layout = 0x7f0907ff;
		public static final int voucher_detail_account_info = 0x7f090800;
		public static final int voucher_detail_bar = 0x7f090801;
		public static final int voucher_detail_buttons = 0x7f090802;
		public static final int voucher_detail_content = 0x7f090803;
		public static final int voucher_detail_label = 0x7f090804;
		public static final int voucher_detail_order = 0x7f090805;
		public static final int voucher_detail_order_history = 0x7f090806;
		public static final int voucher_detail_order_menu_option = 0x7f090807;
		public static final int voucher_detail_order_quantity_mark = 0x7f090808;
		public static final int voucher_detail_order_subtotal = 0x7f090809;
		public static final int voucher_detail_regi_person_name = 0x7f09080a;
		public static final int voucher_detail_returned_order = 0x7f09080b;
		public static final int voucher_detail_scroll = 0x7f09080c;
		public static final int voucher_detail_sku_axis_1 = 0x7f09080d;
		public static final int voucher_detail_sku_axis_2 = 0x7f09080e;
		public static final int voucher_detail_table = 0x7f09080f;
		public static final int voucher_detail_text = 0x7f090810;
		public static final int voucher_detail_time = 0x7f090811;
		public static final int voucher_detail_title = 0x7f090812;
		public static final int voucher_detail_visitor = 0x7f090813;
		public static final int voucher_discount_layout = 0x7f090814;
		public static final int voucher_id = 0x7f090815;
		public static final int voucher_id_label = 0x7f090816;
		public static final int voucher_item_body = 0x7f090817;
		public static final int voucher_item_discount_amount = 0x7f090818;
		public static final int voucher_item_discount_amount_num = 0x7f090819;
		public static final int voucher_item_discount_amount_quantity_mark = 0x7f09081a;
		public static final int voucher_item_discount_label = 0x7f09081b;
		public static final int voucher_item_discount_status = 0x7f09081c;
		public static final int voucher_item_layout = 0x7f09081d;
		public static final int voucher_list_content = 0x7f09081e;
		public static final int voucher_list_payment = 0x7f09081f;
		public static final int voucher_list_receipt_no = 0x7f090820;
		public static final int voucher_list_refund_icon = 0x7f090821;
		public static final int voucher_list_table_name = 0x7f090822;
		public static final int voucher_list_time = 0x7f090823;
		public static final int voucher_list_title = 0x7f090824;
		public static final int voucher_listview = 0x7f090825;
		public static final int voucher_main = 0x7f090826;
		public static final int voucher_menu_option_name = 0x7f090827;
		public static final int voucher_menu_option_price = 0x7f090828;
		public static final int voucher_menu_option_sell_by_weight_quantity_mark = 0x7f090829;
		public static final int voucher_menu_option_sell_by_weight_value = 0x7f09082a;
		public static final int voucher_menu_option_text = 0x7f09082b;
		public static final int voucher_order_memo_label = 0x7f09082c;
		public static final int voucher_total = 0x7f09082d;
		public static final int voucher_total_layout = 0x7f09082e;
		public static final int wechat_link_title = 0x7f09082f;
		public static final int wechat_qr_code_view_layout = 0x7f090830;
		public static final int ws_message = 0x7f090838;
		public static final int ixdevo_auth_status_complete = 0x7f09083b;
		public static final int ixdevo_auth_status_view = 0x7f09083c;
		public static final int ixdevo_bind_back_btn = 0x7f09083d;
		public static final int ixdevo_bind_complete_message = 0x7f09083e;
		public static final int ixdevo_bind_complete_view = 0x7f09083f;
		public static final int ixdevo_bind_connected_campaign_link = 0x7f090840;
		public static final int ixdevo_bind_connected_campaign_text = 0x7f090841;
		public static final int ixdevo_bind_status_description_layout = 0x7f090842;
		public static final int ixdevo_bind_status_step1_title = 0x7f090843;
		public static final int ixdevo_bind_status_step2_title = 0x7f090844;
		public static final int ixdevo_bind_step_1 = 0x7f090845;
		public static final int ixdevo_bind_step_1_layout = 0x7f090846;
		public static final int ixdevo_bind_step_2 = 0x7f090847;
		public static final int ixdevo_bind_step_2_layout = 0x7f090848;
		public static final int ixdevo_logo = 0x7f090849;
		public static final int ixdevo_no_auth_message = 0x7f09084a;
		public static final int ixdevo_no_auth_view = 0x7f09084b;
		public static final int ixdevo_no_bind_message = 0x7f09084c;
		public static final int ixdevo_no_bind_view = 0x7f09084d;
		public static final int ixdevo_payment_amount_value = 0x7f09084e;
		public static final int ixdevo_payment_amount_view = 0x7f09084f;
		public static final int ixdevo_payment_auth_status = 0x7f090850;
		public static final int ixdevo_payment_contact_support_msg = 0x7f090851;
		public static final int ixdevo_payment_contents = 0x7f090852;
		public static final int ixdevo_payment_fragment_area = 0x7f090853;
		public static final int ixdevo_payment_processing_layout = 0x7f090854;
		public static final int ixdevo_payment_qr_code = 0x7f090855;
		public static final int ixdevo_qr_code_view_layout = 0x7f090856;
		public static final int ixdevo_unbind_link = 0x7f090857;
		public static final int zzg_logo = 0x7f090866;
		public static final int name_invalid;
		public static final int name_of_order_with_option;
		public static final int name_required_label;
		public static final int nickname_container;
		public static final int nickname_container_divider;
		public static final int nickname_text;
		public static final int not_charge;
		public static final int on_boarding_button;
		public static final int option_list;
		public static final int option_view;
		public static final int order_activity_menu_btn;
		public static final int order_activity_title_bar;
		public static final int order_and_option_layout;
		public static final int order_history_title;
		public static final int order_layout;
		public static final int order_list;
		public static final int order_name;
		public static final int order_option_name;
		public static final int order_quantity;
		public static final int order_root;
		public static final int order_time;
		public static final int paper_output_type_list_text_view;
		public static final int payment_amount_label;
		public static final int payment_amount_number;
		public static final int payment_amount_type_label;
		public static final int payment_button;
		public static final int payment_button_layout;
		public static final int payment_history_more;
		public static final int payment_list;
		public static final int payment_method_checkbox;
		public static final int payment_method_edit;
		public static final int payment_method_label;
		public static final int payment_method_list;
		public static final int phone_number_edit_text;
		public static final int phone_number_invalid;
		public static final int phone_number_required_label;
		public static final int phone_number_text;
		public static final int pointer_ripple;
		public static final int present_amount_text;
		public static final int print_preview_check;
		public static final int progress_qr_code;
		public static final int qr_code_layout;
		public static final int qr_code_view;
		public static final int quantity;
		public static final int radio_button;
		public static final int rank_contents;
		public static final int rank_empty;
		public static final int rank_list_contents;
		public static final int rank_name;
		public static final int rank_position;
		public static final int rank_spinner;
		public static final int receipt_detail_delivery_header;
		public static final int receipt_detail_menu_boarder;
		public static final int receipt_detail_menu_layout;
		public static final int receipt_detail_receipt_header;
		public static final int receipt_detail_refund_receipt_header;
		public static final int receipt_detail_title;
		public static final int receipt_detail_vis_store_date_layout;
		public static final int recycler_view;
		public static final int refund_amount;
		public static final int refund_amount_edit;
		public static final int refund_btn;
		public static final int refund_detail;
		public static final int refund_dialog;
		public static final int refund_dialog_cashier_spinner;
		public static final int refund_dialog_input_password;
		public static final int refund_dialog_reason_spinner;
		public static final int refund_order_member_view;
		public static final int refund_paid_amount;
		public static final int refund_payment_header;
		public static final int refund_payment_name;
		public static final int register_item_layout;
		public static final int register_table_layout;
		public static final int remove_discount;
		public static final int reprint_order;
		public static final int reprint_order_cell;
		public static final int reprint_order_checkbox;
		public static final int result_change_amount_text;
		public static final int result_change_label;
		public static final int result_contents;
		public static final int result_detail_layout;
		public static final int result_payment_amount_text;
		public static final int result_payment_label;
		public static final int returned_order_layout;
		public static final int root_layout;
		public static final int save_member_button;
		public static final int save_rank_button;
		public static final int scan_layout;
		public static final int search_button;
		public static final int search_view;
		public static final int second_privilege_discount;
		public static final int select_country_spinner;
		public static final int select_item;
		public static final int select_tax_spinner;
		public static final int selection_button;
		public static final int selection_list;
		public static final int selection_name;
		public static final int service_charge_apply_button;
		public static final int service_charge_input;
		public static final int sex_check_group;
		public static final int single_payment_list;
		public static final int single_payment_method_edit;
		public static final int split_checkbox;
		public static final int split_switch;
		public static final int stamp_count;
		public static final int store_memo_row;
		public static final int stress_hist_num;
		public static final int stress_inout_num;
		public static final int stress_order_num;
		public static final int stress_payment_num;
		public static final int stress_print_failed_num;
		public static final int stress_regi_check_num;
		public static final int stress_vis_store_num;
		public static final int subtotal_price;
		public static final int table_count;
		public static final int table_name;
		public static final int total_amount;
		public static final int total_amount_text;
		public static final int total_order_layout;
		public static final int total_order_num;
		public static final int total_price;
		public static final int total_price_btn;
		public static final int tv_menu_config_hint;
		public static final int tv_menu_config_hint_affirm;
		public static final int type_and_amount_view;
		public static final int type_text;
		public static final int unsent_detail_account_info;
		public static final int unsent_detail_header_title;
		public static final int unsent_detail_order_history;
		public static final int unsent_detail_regi_person_name;
		public static final int unsent_detail_returned_order_info;
		public static final int unsent_detail_scroll;
		public static final int unsent_detail_title;
		public static final int unsent_detail_visitor;
		public static final int value_delivery_detail_check_date;
		public static final int value_delivery_detail_delivery_id;
		public static final int value_delivery_detail_platform;
		public static final int value_delivery_detail_price;
		public static final int value_delivery_detail_receipt_no;
		public static final int value_delivery_detail_vis_store_date;
		public static final int value_receipt_detail_check_date;
		public static final int value_receipt_detail_price;
		public static final int value_receipt_detail_receipt_no;
		public static final int value_receipt_detail_store_memo;
		public static final int value_receipt_detail_vis_store_date;
		public static final int value_refund_count;
		public static final int value_refund_date;
		public static final int value_refund_reason;

		static {
		name_invalid = 2131297481;
		name_of_order_with_option = 2131297482;
		name_required_label = 2131297483;
		nickname_container = 2131297499;
		nickname_container_divider = 2131297500;
		nickname_text = 2131297501;
		not_charge = 2131297518;
		on_boarding_button = 2131297538;
		option_list = 2131297557;
		option_view = 2131297565;
		order_activity_menu_btn = 2131297567;
		order_activity_title_bar = 2131297568;
		order_and_option_layout = 2131297569;
		order_history_title = 2131297576;
		order_layout = 2131297577;
		order_list = 2131297578;
		order_name = 2131297581;
		order_option_name = 2131297582;
		order_quantity = 2131297583;
		order_root = 2131297590;
		order_time = 2131297594;
		paper_output_type_list_text_view = 2131297608;
		payment_amount_label = 2131297622;
		payment_amount_number = 2131297623;
		payment_amount_type_label = 2131297624;
		payment_button = 2131297627;
		payment_button_layout = 2131297629;
		payment_history_more = 2131297634;
		payment_list = 2131297660;
		payment_method_checkbox = 2131297662;
		payment_method_edit = 2131297663;
		payment_method_label = 2131297664;
		payment_method_list = 2131297666;
		phone_number_edit_text = 2131297693;
		phone_number_invalid = 2131297694;
		phone_number_required_label = 2131297695;
		phone_number_text = 2131297696;
		pointer_ripple = 2131297699;
		present_amount_text = 2131297703;
		print_preview_check = 2131297726;
		progress_qr_code = 2131297748;
		qr_code_layout = 2131297752;
		qr_code_view = 2131297754;
		quantity = 2131297770;
		radio_button = 2131297772;
		rank_contents = 2131297773;
		rank_empty = 2131297774;
		rank_list_contents = 2131297775;
		rank_name = 2131297776;
		rank_position = 2131297777;
		rank_spinner = 2131297778;
		receipt_detail_delivery_header = 2131297807;
		receipt_detail_menu_boarder = 2131297809;
		receipt_detail_menu_layout = 2131297810;
		receipt_detail_receipt_header = 2131297811;
		receipt_detail_refund_receipt_header = 2131297812;
		receipt_detail_title = 2131297813;
		receipt_detail_vis_store_date_layout = 2131297814;
		recycler_view = 2131297830;
		refund_amount = 2131297831;
		refund_amount_edit = 2131297832;
		refund_btn = 2131297834;
		refund_detail = 2131297837;
		refund_dialog = 2131297838;
		refund_dialog_cashier_spinner = 2131297840;
		refund_dialog_input_password = 2131297841;
		refund_dialog_reason_spinner = 2131297844;
		refund_order_member_view = 2131297847;
		refund_paid_amount = 2131297848;
		refund_payment_header = 2131297850;
		refund_payment_name = 2131297851;
		register_item_layout = 2131297870;
		register_table_layout = 2131297873;
		remove_discount = 2131297874;
		reprint_order = 2131297882;
		reprint_order_cell = 2131297883;
		reprint_order_checkbox = 2131297884;
		result_change_amount_text = 2131297892;
		result_change_label = 2131297893;
		result_contents = 2131297894;
		result_detail_layout = 2131297895;
		result_payment_amount_text = 2131297896;
		result_payment_label = 2131297897;
		returned_order_layout = 2131297898;
		root_layout = 2131297910;
		save_member_button = 2131297915;
		save_rank_button = 2131297918;
		scan_layout = 2131297925;
		search_button = 2131297939;
		search_view = 2131297953;
		second_privilege_discount = 2131297956;
		select_country_spinner = 2131297961;
		select_item = 2131297963;
		select_tax_spinner = 2131297969;
		selection_button = 2131297971;
		selection_list = 2131297972;
		selection_name = 2131297974;
		service_charge_apply_button = 2131297985;
		service_charge_input = 2131297986;
		sex_check_group = 2131297988;
		single_payment_list = 2131297999;
		single_payment_method_edit = 2131298000;
		split_checkbox = 2131298017;
		split_switch = 2131298020;
		stamp_count = 2131298039;
		store_memo_row = 2131298051;
		stress_hist_num = 2131298052;
		stress_inout_num = 2131298053;
		stress_order_num = 2131298054;
		stress_payment_num = 2131298055;
		stress_print_failed_num = 2131298056;
		stress_regi_check_num = 2131298057;
		stress_vis_store_num = 2131298058;
		subtotal_price = 2131298063;
		table_count = 2131298078;
		table_name = 2131298080;
		total_amount = 2131298146;
		total_amount_text = 2131298147;
		total_order_layout = 2131298148;
		total_order_num = 2131298149;
		total_price = 2131298150;
		total_price_btn = 2131298151;
		tv_menu_config_hint = 2131298171;
		tv_menu_config_hint_affirm = 2131298172;
		type_and_amount_view = 2131298179;
		type_text = 2131298181;
		unsent_detail_account_info = 2131298188;
		unsent_detail_header_title = 2131298201;
		unsent_detail_order_history = 2131298210;
		unsent_detail_regi_person_name = 2131298215;
		unsent_detail_returned_order_info = 2131298216;
		unsent_detail_scroll = 2131298217;
		unsent_detail_title = 2131298224;
		unsent_detail_visitor = 2131298225;
		value_delivery_detail_check_date = 2131298251;
		value_delivery_detail_delivery_id = 2131298252;
		value_delivery_detail_platform = 2131298253;
		value_delivery_detail_price = 2131298254;
		value_delivery_detail_receipt_no = 2131298255;
		value_delivery_detail_vis_store_date = 2131298256;
		value_receipt_detail_check_date = 2131298257;
		value_receipt_detail_price = 2131298258;
		value_receipt_detail_receipt_no = 2131298259;
		value_receipt_detail_store_memo = 2131298260;
		value_receipt_detail_vis_store_date = 2131298261;
		value_refund_count = 2131298262;
		value_refund_date = 2131298263;
		value_refund_reason = 2131298264;
		}
	}

	public static final class integer {
		private integer() {
		}

		public static final int crm_search_number_max_length=0x7f0a0006;
		public static final int delivery_dialog_weight=0x7f0a0007;
		public static final int edit_menu_column_count=0x7f0a000a;
		public static final int edit_menu_row_count=0x7f0a000b;
		public static final int grid_menu_num_columns=0x7f0a000d;
		public static final int grid_menu_num_row=0x7f0a000e;
		public static final int grid_menu_page_control_num_columns=0x7f0a000f;
		public static final int max_menu_input_num=0x7f0a002e;
		public static final int max_payment=0x7f0a002f;
		public static final int max_price=0x7f0a0030;
		public static final int max_regi_op_hist_payment=0x7f0a0031;
		public static final int max_regi_op_hist_receive=0x7f0a0032;
		public static final int menu_category_column_count=0x7f0a0033;
		public static final int menu_category_row_count=0x7f0a0034;
		public static final int menu_column_count=0x7f0a0035;
		public static final int menu_row_count=0x7f0a0036;
		public static final int option_duration=0x7f0a0044;
		public static final int option_item_column=0x7f0a0045;
		public static final int pending_view_max_count=0x7f0a0046;
		public static final int ixdevo_payment_code_length=0x7f0a0049;
	}

	public static final class layout {
		private layout() {
		}

		public static final int actionbar_custom_dashboard=0x7f0c001c;
		public static final int actionbar_custom_title=0x7f0c001d;
		public static final int actionbar_delivery_voucher=0x7f0c001e;
		public static final int actionbar_kds_list=0x7f0c001f;
		public static final int actionbar_kds_status=0x7f0c0020;
		public static final int actionbar_printer_setting=0x7f0c0021;
		/** Tablet Actionbar View */
		public static final int actionbar_tablet=0x7f0c0022;
		public static final int activity_apk_update=0x7f0c0023;
		public static final int activity_category_print_list=0x7f0c0024;
		public static final int activity_dashboard=0x7f0c0025;
		public static final int activity_debug=0x7f0c0026;
		public static final int activity_delivery_voucher=0x7f0c0027;
		public static final int activity_deposit_charge=0x7f0c0028;
		public static final int activity_fin_payment=0x7f0c0029;
		public static final int activity_fin_payment_content=0x7f0c002a;
		public static final int activity_force_ixdevo_bind=0x7f0c002b;
		public static final int activity_fsr_payment=0x7f0c002c;
		public static final int activity_handy_list=0x7f0c002d;
		public static final int activity_id_selection=0x7f0c002e;
		public static final int activity_kds_list=0x7f0c002f;
		public static final int activity_kds_status=0x7f0c0030;
		/**
		* ログイン画面
		*/
		public static final int activity_login=0x7f0c0031;
		public static final int activity_member_edit=0x7f0c0032;
		public static final int activity_member_list=0x7f0c0033;
		public static final int activity_member_rank=0x7f0c0034;
		/** メニュー配置画面xml */
		public static final int activity_menu_placement=0x7f0c0035;
		public static final int activity_message=0x7f0c0036;
		public static final int activity_network_setting=0x7f0c0037;
		public static final int activity_new_features=0x7f0c0038;
		public static final int activity_oes_login_url_display=0x7f0c0039;
		public static final int activity_on_boarding=0x7f0c003a;
		public static final int activity_order=0x7f0c003b;
		public static final int activity_password_request_setting=0x7f0c003c;
		public static final int activity_pending_vis_store=0x7f0c003d;
		public static final int activity_pending_vis_store_item=0x7f0c003e;
		public static final int activity_print_error=0x7f0c003f;
		public static final int activity_printer_setting=0x7f0c0040;
		public static final int activity_qsr_config_done=0x7f0c0041;
		/** QSR payment Activity */
		public static final int activity_qsr_payment=0x7f0c0042;
		public static final int activity_refund_order=0x7f0c0043;
		public static final int activity_refund_payment=0x7f0c0044;
		public static final int activity_regi_check_hist=0x7f0c0045;
		public static final int activity_regicheck=0x7f0c0046;
		public static final int activity_reprint_failed_order=0x7f0c0047;
		public static final int activity_scan_camera=0x7f0c0048;
		public static final int activity_setup_login_password=0x7f0c0049;
		public static final int activity_splash=0x7f0c004a;
		public static final int activity_terms_of_service=0x7f0c004b;
		public static final int activity_trouble_shoot=0x7f0c004c;
		public static final int activity_unsent_list=0x7f0c004d;
		public static final int activity_voucher=0x7f0c004e;
		public static final int activity_voucher_list=0x7f0c004f;
		public static final int activity_webview=0x7f0c0050;
		public static final int activity_webview_webview=0x7f0c0051;
		public static final int activity_wechat_link=0x7f0c0052;
		public static final int activity_ixdevo_bind=0x7f0c0053;
		/** xml name: ixdevo payment Activity */
		public static final int activity_ixdevo_payment=0x7f0c0054;
		/** Radio Selection Cell */
		public static final int cell_radio_selection=0x7f0c0055;
		public static final int cell_reprint_order=0x7f0c0056;
		public static final int cell_text_with_checkbox=0x7f0c0057;
		public static final int cell_text_with_radiobutton=0x7f0c0058;
		public static final int cell_trouble_shoot=0x7f0c0059;
		public static final int change_table_dialog_footer_margin=0x7f0c005a;
		public static final int change_table_dialog_header_margin=0x7f0c005b;
		/** Table Name View */
		public static final int combined_table_name_view=0x7f0c005c;
		public static final int custom_layout_payment_result=0x7f0c005e;
		public static final int dashboard_footer_margin=0x7f0c005f;
		public static final int dashboard_header_margin=0x7f0c0060;
		/** Display Screen when there is no table set in the dashboard. */
		public static final int dashboard_no_table=0x7f0c0061;
		/** xml name: deposit_charge_input_amount.xml */
		public static final int deposit_charge_input_amount=0x7f0c0062;
		/** Change Table */
		public static final int dialog_change_table=0x7f0c0072;
		public static final int dialog_confirm_cancel_payment=0x7f0c0073;
		public static final int dialog_input_text=0x7f0c0074;
		public static final int dialog_input_text_ip=0x7f0c0075;
		public static final int dialog_lending_setting=0x7f0c0076;
		public static final int dialog_list_view_with_radio_button=0x7f0c0077;
		public static final int dialog_print_preview=0x7f0c0078;
		public static final int dialog_select_order_to_print=0x7f0c0079;
		public static final int display_debug_customer=0x7f0c007a;
		public static final int display_member_integration_customer=0x7f0c007b;
		public static final int fragment_airregi_information_list=0x7f0c007c;
		public static final int fragment_category_list=0x7f0c007d;
		public static final int fragment_category_print_list=0x7f0c007e;
		public static final int fragment_combo_menu=0x7f0c007f;
		public static final int fragment_combo_menu_option_select=0x7f0c0080;
		public static final int fragment_delete_order=0x7f0c0081;
		public static final int fragment_delivery_cooperation=0x7f0c0082;
		public static final int fragment_delivery_cooperation_dialog=0x7f0c0083;
		public static final int fragment_delivery_order_reject=0x7f0c0084;
		public static final int fragment_delivery_receipt_detail=0x7f0c0085;
		public static final int fragment_delivery_receipt_order_detail=0x7f0c0086;
		public static final int fragment_dialog_abstract_alert=0x7f0c0087;
		public static final int fragment_dialog_abstract_alert_list=0x7f0c0088;
		public static final int fragment_dialog_abstract_alert_message=0x7f0c0089;
		public static final int fragment_dialog_abstract_alert_message_image=0x7f0c008a;
		public static final int fragment_dialog_abstract_textview=0x7f0c008b;
		public static final int fragment_dialog_after_regicheck=0x7f0c008c;
		public static final int fragment_dialog_coupon_detail=0x7f0c008d;
		public static final int fragment_dialog_delivery_print_error=0x7f0c008e;
		public static final int fragment_dialog_edit_receipt=0x7f0c008f;
		public static final int fragment_dialog_edit_regi_check_hist=0x7f0c0090;
		public static final int fragment_dialog_image_ad=0x7f0c0091;
		public static final int fragment_dialog_information_list=0x7f0c0092;
		public static final int fragment_dialog_input_memo=0x7f0c0093;
		public static final int fragment_dialog_input_number=0x7f0c0094;
		public static final int fragment_dialog_member_edit_confirm=0x7f0c0095;
		/** Stamp Input Screen Dialog. */
		public static final int fragment_dialog_member_stamp_edit=0x7f0c0096;
		public static final int fragment_dialog_onboarding_popup=0x7f0c0097;
		public static final int fragment_dialog_package_num_select_item=0x7f0c0098;
		public static final int fragment_dialog_package_num_select_list=0x7f0c0099;
		/** パスワード認証ダイアログxml */
		public static final int fragment_dialog_password_request=0x7f0c009a;
		public static final int fragment_dialog_print_backup_select_item=0x7f0c009b;
		public static final int fragment_dialog_print_backup_select_list=0x7f0c009c;
		public static final int fragment_dialog_print_error_order_data=0x7f0c009d;
		public static final int fragment_dialog_print_failure=0x7f0c009e;
		public static final int fragment_dialog_printer_type_list=0x7f0c009f;
		public static final int fragment_dialog_progress=0x7f0c00a0;
		public static final int fragment_dialog_refund_reason_select=0x7f0c00a1;
		public static final int fragment_dialog_regi_check=0x7f0c00a2;
		public static final int fragment_dialog_reprint_print_failed_order=0x7f0c00a3;
		public static final int fragment_dialog_select_language=0x7f0c00a4;
		public static final int fragment_dialog_select_payment_bill=0x7f0c00a5;
		public static final int fragment_dialog_send_faild_data=0x7f0c00a6;
		public static final int fragment_dialog_server_select=0x7f0c00a7;
		public static final int fragment_dialog_table_select=0x7f0c00a8;
		public static final int fragment_dialog_table_select_item=0x7f0c00a9;
		public static final int fragment_dialog_with_image=0x7f0c00aa;
		public static final int fragment_editmode_grid=0x7f0c00ab;
		public static final int fragment_fsr_migration_notice_dialog=0x7f0c00ac;
		public static final int fragment_grid_pager=0x7f0c00ad;
		public static final int fragment_grid_pager_indicator=0x7f0c00ae;
		public static final int fragment_grid_pager_page=0x7f0c00af;
		public static final int fragment_handy_list=0x7f0c00b0;
		public static final int fragment_informatoin_list=0x7f0c00b1;
		public static final int fragment_initial_setting=0x7f0c00b2;
		public static final int fragment_instruction=0x7f0c00b3;
		public static final int fragment_kds_list=0x7f0c00b4;
		/** Lazy Loading */
		public static final int fragment_lazy_loading=0x7f0c00b5;
		public static final int fragment_member_detail=0x7f0c00b6;
		public static final int fragment_member_integration=0x7f0c00b7;
		/** Member Search */
		public static final int fragment_member_search=0x7f0c00b8;
		public static final int fragment_menu_option=0x7f0c00b9;
		public static final int fragment_menu_pager=0x7f0c00ba;
		public static final int fragment_message_list=0x7f0c00bb;
		public static final int fragment_no_menu=0x7f0c00bc;
		public static final int fragment_ob_cooperation=0x7f0c00bd;
		public static final int fragment_operation_detail=0x7f0c00be;
		public static final int fragment_order_list=0x7f0c00bf;
		public static final int fragment_order_list_with_takeout=0x7f0c00c0;
		public static final int fragment_order_status=0x7f0c00c1;
		public static final int fragment_password_request_setting=0x7f0c00c2;
		public static final int fragment_payment_edit=0x7f0c00c3;
		public static final int fragment_printer_list=0x7f0c00c4;
		public static final int fragment_printer_settings=0x7f0c00c5;
		public static final int fragment_qr_code_display=0x7f0c00c6;
		public static final int fragment_qr_code_scanner=0x7f0c00c7;
		public static final int fragment_qsr_payment_list=0x7f0c00c8;
		/** QSR single payment list */
		public static final int fragment_qsr_single_payment_list=0x7f0c00c9;
		public static final int fragment_receipt_detail=0x7f0c00ca;
		public static final int fragment_refund_payment=0x7f0c00cb;
		public static final int fragment_refund_payment_edit=0x7f0c00cc;
		public static final int fragment_refund_single_payment=0x7f0c00cd;
		public static final int fragment_regi_check_hist_detail=0x7f0c00ce;
		public static final int fragment_regi_check_input=0x7f0c00cf;
		public static final int fragment_regi_check_state=0x7f0c00d0;
		public static final int fragment_regi_op_history=0x7f0c00d1;
		public static final int fragment_search_menu=0x7f0c00d2;
		public static final int fragment_select_store_type=0x7f0c00d3;
		public static final int fragment_unplaced_menu_list=0x7f0c00d4;
		public static final int fragment_unsent_payment_detail=0x7f0c00d5;
		public static final int fragment_unsent_regi_op_detail=0x7f0c00d6;
		public static final int fragment_unsent_regicheck_detail=0x7f0c00d7;
		public static final int fragment_vis_store_detail_view=0x7f0c00d8;
		public static final int fragment_voucher_detail=0x7f0c00d9;
		public static final int fragment_voucher_list=0x7f0c00da;
		public static final int include_detail_delivery_receipt=0x7f0c00db;
		public static final int include_detail_receipt_header=0x7f0c00dc;
		public static final int include_detail_receipt_menu=0x7f0c00dd;
		public static final int include_detail_refund_receipt_header=0x7f0c00de;
		public static final int include_drawer_contents=0x7f0c00df;
		public static final int include_no_table=0x7f0c00e0;
		public static final int include_regi_check_hist_detail=0x7f0c00e1;
		public static final int include_regi_check_list_label=0x7f0c00e2;
		public static final int item_cashier=0x7f0c00e3;
		public static final int item_category_list=0x7f0c00e4;
		public static final int item_category_list_with_icon=0x7f0c00e5;
		public static final int item_category_printer=0x7f0c00e6;
		public static final int item_change_table=0x7f0c00e7;
		public static final int item_combo_item=0x7f0c00e8;
		public static final int item_combo_item_option=0x7f0c00e9;
		public static final int item_combo_menu_group=0x7f0c00ea;
		public static final int item_dashboard=0x7f0c00eb;
		public static final int item_delivery_discount_list=0x7f0c00ec;
		public static final int item_delivery_history_list=0x7f0c00ed;
		public static final int item_delivery_menu_list=0x7f0c00ee;
		public static final int item_delivery_order_reject_list=0x7f0c00ef;
		public static final int item_delivery_voucher_list=0x7f0c00f0;
		public static final int item_deposit_date=0x7f0c00f1;
		public static final int item_dialog_infomation=0x7f0c00f2;
		public static final int item_discount=0x7f0c00f3;
		public static final int item_error_order_list=0x7f0c00f4;
		public static final int item_fsr_menu_page_control_icon_calc=0x7f0c00f5;
		public static final int item_fsr_menu_page_control_icon_list=0x7f0c00f6;
		public static final int item_handy_list=0x7f0c00f7;
		public static final int item_id_selection=0x7f0c00f8;
		public static final int item_infomation=0x7f0c00f9;
		public static final int item_infomation_detail=0x7f0c00fa;
		public static final int item_kds_list=0x7f0c00fb;
		public static final int item_kds_order_type=0x7f0c00fc;
		public static final int item_kds_status=0x7f0c00fd;
		public static final int item_member=0x7f0c00fe;
		public static final int item_member_list=0x7f0c00ff;
		public static final int item_member_rank=0x7f0c0100;
		public static final int item_message_list=0x7f0c0101;
		public static final int item_order=0x7f0c0102;
		public static final int item_order_discount_spinner_dropdown=0x7f0c0103;
		public static final int item_order_footer_memo=0x7f0c0104;
		public static final int item_order_header=0x7f0c0105;
		public static final int item_order_header_with_takeout=0x7f0c0106;
		public static final int item_paper_output_type_list=0x7f0c0107;
		public static final int item_payment_edit_menu=0x7f0c0108;
		public static final int item_payment_edit_option=0x7f0c0109;
		public static final int item_payment_order_option_and_sku=0x7f0c010a;
		public static final int item_payment_order_tablet=0x7f0c010b;
		public static final int item_print_error_list=0x7f0c010c;
		public static final int item_printer_list_footer=0x7f0c010d;
		public static final int item_printer_select=0x7f0c010e;
		public static final int item_printer_setting_list=0x7f0c010f;
		public static final int item_qsr_menu=0x7f0c0110;
		public static final int item_qsr_menu_grid_view=0x7f0c0111;
		public static final int item_qsr_menu_page_control=0x7f0c0112;
		public static final int item_qsr_option=0x7f0c0113;
		/** Option Group */
		public static final int item_qsr_option_group=0x7f0c0114;
		public static final int item_qsr_payment_method_list=0x7f0c0115;
		/** QSR single payment method List */
		public static final int item_qsr_single_payment_method_list=0x7f0c0116;
		public static final int item_radio_button_selection=0x7f0c0117;
		public static final int item_radio_selection=0x7f0c0118;
		public static final int item_receipt_list=0x7f0c0119;
		public static final int item_receipt_list_en=0x7f0c011a;
		public static final int item_refund_payment_edit=0x7f0c011b;
		public static final int item_regi_check_hist_list=0x7f0c011c;
		public static final int item_regicheck_other=0x7f0c011d;
		public static final int item_regicheck_other_title=0x7f0c011e;
		public static final int item_search_menu=0x7f0c011f;
		public static final int item_simple_text=0x7f0c0120;
		public static final int item_staff=0x7f0c0121;
		public static final int item_text_discount_surcharge=0x7f0c0122;
		public static final int item_unplaced_menu=0x7f0c0123;
		public static final int item_unsent_list=0x7f0c0124;
		public static final int item_unsent_payment_detail=0x7f0c0125;
		public static final int item_unsent_payment_detail_acount=0x7f0c0126;
		public static final int item_unsent_payment_detail_order=0x7f0c0127;
		public static final int item_unsent_payment_detail_order_memo=0x7f0c0128;
		public static final int item_unsent_payment_detail_order_menu_option=0x7f0c0129;
		public static final int item_unsent_payment_detail_person=0x7f0c012a;
		public static final int item_unsent_payment_detail_visitor=0x7f0c012b;
		public static final int item_vis_store=0x7f0c012c;
		public static final int item_voucher_detail=0x7f0c012d;
		public static final int item_voucher_detail_acount=0x7f0c012e;
		public static final int item_voucher_detail_order=0x7f0c012f;
		public static final int item_voucher_detail_order_menu_option=0x7f0c0130;
		public static final int item_voucher_detail_person=0x7f0c0131;
		public static final int item_voucher_detail_visitor=0x7f0c0132;
		public static final int item_voucher_list=0x7f0c0133;
		public static final int item_voucher_order_memo=0x7f0c0134;

		public static final int load_more_list_view_footer = 0x7f0c013b;
		public static final int notification_center = 0x7f0c016e;
		public static final int notification_center_item = 0x7f0c016f;
		public static final int pager_indicator_red = 0x7f0c017d;
		public static final int pager_indicator_yellow = 0x7f0c017e;
		public static final int payment_list_divider = 0x7f0c017f;
		public static final int payment_result_customer_view = 0x7f0c0180;
		public static final int presentation_customer_display_idle = 0x7f0c0181;
		public static final int presentation_customer_display_order = 0x7f0c0182;
		public static final int qr_code_view_layout = 0x7f0c0183;
		public static final int receipt_option_order_list = 0x7f0c0184;
		public static final int receipt_order_list = 0x7f0c0185;
		public static final int refund_amount = 0x7f0c0186;
		public static final int refund_order_member = 0x7f0c0187;
		public static final int toast_complete = 0x7f0c019c;
		public static final int view_balloon_hint = 0x7f0c019d;
		public static final int view_guide_pointer = 0x7f0c019e;
		public static final int view_member_detail = 0x7f0c019f;
		public static final int view_member_history = 0x7f0c01a0;
		public static final int view_ob_delivery_cooperation = 0x7f0c01a1;
		public static final int view_ob_payment_cooperation = 0x7f0c01a2;
		public static final int view_order_category_list = 0x7f0c01a3;
		public static final int view_printer_not_found_help = 0x7f0c01a4;
		public static final int view_type_amount = 0x7f0c01a5;
		public static final int widget_msgtab_indicator = 0x7f0c01a6;
		public static final int ixdevo_auth_status_complete_view = 0x7f0c01a7;
		public static final int ixdevo_auth_status_view = 0x7f0c01a8;
		public static final int ixdevo_bind_complete_view = 0x7f0c01a9;
		public static final int ixdevo_customer_view = 0x7f0c01aa;
		public static final int ixdevo_no_auth_view = 0x7f0c01ab;
		public static final int ixdevo_no_bind_view = 0x7f0c01ac;
	}

	public static final class menu {
		private menu() {
		}

		public static final int crm_payment_activity = 0x7f0d0000;
		public static final int crm_selected_payment_activity = 0x7f0d0001;
		public static final int discount_item = 0x7f0d0002;
		public static final int member_edit_menu = 0x7f0d0003;
		public static final int online_member_edit_menu = 0x7f0d0004;
		public static final int qsr_order_list_item = 0x7f0d0005;
		public static final int reprint_receipt_item = 0x7f0d0006;
		public static final int select_print_category = 0x7f0d0007;
		public static final int store_memo_edit_menu = 0x7f0d0008;
	}

	public static final class raw {
		private raw() {
		}

		public static final int anim_payment_check = 0x7f0f0000;
		public static final int check_announce_0 = 0x7f0f0001;
		public static final int check_announce_1 = 0x7f0f0002;
		public static final int check_announce_10 = 0x7f0f0003;
		public static final int check_announce_100 = 0x7f0f0004;
		public static final int check_announce_1000 = 0x7f0f0005;
		public static final int check_announce_10000 = 0x7f0f0006;
		public static final int check_announce_100000000 = 0x7f0f0007;
		public static final int check_announce_2 = 0x7f0f0008;
		public static final int check_announce_3 = 0x7f0f0009;
		public static final int check_announce_4 = 0x7f0f000a;
		public static final int check_announce_5 = 0x7f0f000b;
		public static final int check_announce_6 = 0x7f0f000c;
		public static final int check_announce_7 = 0x7f0f000d;
		public static final int check_announce_8 = 0x7f0f000e;
		public static final int check_announce_9 = 0x7f0f000f;
		public static final int check_announce_alipay = 0x7f0f0010;
		public static final int check_announce_dot = 0x7f0f0011;
		public static final int check_announce_wechat = 0x7f0f0012;
		public static final int check_announce_yuan = 0x7f0f0013;
		public static final int dds_serve400_10 = 0x7f0f0014;
		public static final int delivery_auto_confirmed = 0x7f0f0015;
		public static final int delivery_cancel_applied = 0x7f0f0016;
		public static final int delivery_error = 0x7f0f0017;
		public static final int delivery_failed_alert = 0x7f0f0018;
		public static final int delivery_notice = 0x7f0f0019;
		public static final int delivery_ordered = 0x7f0f001a;
		public static final int delivery_refund_applied = 0x7f0f001b;
		public static final int delivery_reserved_reminder = 0x7f0f001c;
		public static final int payment_bell = 0x7f0f001f;
		public static final int qr_order = 0x7f0f0020;
		public static final int third_party_license_metadata = 0x7f0f0021;
		public static final int third_party_licenses = 0x7f0f0022;
	}

	public static final class string {
		private string() {
		}

		public static final int abandon_ixdevo_payment=0x7f100000;
		public static final int activity_kitchen_category_list_title=0x7f10001c;
		public static final int actual_payment_label=0x7f10001d;
		public static final int ad_dialog_dismiss=0x7f10001e;
		/** add temporary visitor store */
		public static final int add_temp_vis_store=0x7f10001f;
		public static final int alert_window_permission_hint=0x7f100020;
		public static final int alipay=0x7f100021;
		public static final int already_applied_to_orders=0x7f100022;
		public static final int already_applied_to_orders_title=0x7f100023;
		public static final int amount_direct_button_ac=0x7f100024;
		public static final int amount_direct_button_number_0=0x7f100025;
		public static final int amount_direct_button_number_00=0x7f100026;
		public static final int amount_direct_button_number_1=0x7f100028;
		public static final int amount_direct_button_number_2=0x7f100029;
		public static final int amount_direct_button_number_3=0x7f10002a;
		public static final int amount_direct_button_number_4=0x7f10002b;
		public static final int amount_direct_button_number_5=0x7f10002c;
		public static final int amount_direct_button_number_6=0x7f10002d;
		public static final int amount_direct_button_number_7=0x7f10002e;
		public static final int amount_direct_button_number_8=0x7f10002f;
		public static final int amount_direct_button_number_9=0x7f100030;
		public static final int amount_direct_button_number_000=0x7f100027;
		public static final int amount_direct_button_plus=0x7f100031;
		public static final int amount_over_dialog_message=0x7f100032;
		public static final int amount_over_dialog_title=0x7f100033;
		public static final int apk_download_alert_msg_deleted=0x7f100035;
		public static final int apk_download_alert_msg_failed=0x7f100036;
		public static final int apk_download_alert_msg_no_file=0x7f100037;
		public static final int apk_download_btn_download=0x7f100038;
		public static final int apk_download_install_text=0x7f100039;
		public static final int apk_download_install_version_format=0x7f10003a;
		public static final int apk_download_msg_by_browser=0x7f10003b;
		public static final int apk_download_notification_title=0x7f10003c;
		public static final int apk_download_percentage_format=0x7f10003d;
		public static final int apk_download_title_deleted=0x7f10003e;
		public static final int apk_download_title_downloading=0x7f10003f;
		public static final int apk_download_title_failed=0x7f100040;
		public static final int apk_download_title_finished=0x7f100041;
		public static final int apk_download_title_install_message=0x7f100042;
		public static final int apk_download_title_no_file=0x7f100043;
		public static final int apk_download_warning_message=0x7f100044;
		public static final int app_host=0x7f100045;
		public static final int app_name=0x7f100046;
		public static final int apply_menu_placement=0x7f100048;
		public static final int arrival_time=0x7f100049;
		public static final int back=0x7f10004a;
		public static final int back_to_dashboard=0x7f10004b;
		public static final int back_to_ixdevo_payment=0x7f10004c;
		public static final int barcode_scan_barcode_dialog_not_found_msg=0x7f10004d;
		public static final int barcode_scan_barcode_msg_text=0x7f10004e;
		public static final int barcode_scan_input_number=0x7f10004f;
		public static final int barcode_scan_title=0x7f100050;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] AutoResizeGridLayout = {2130968859, 2130968976, 2130969334, 2130969376, 2130969396, 2130969466, 2130969479, 2130969533, 2130969661};
		public static final int AutoResizeGridLayout_column_count = 0;
		public static final int AutoResizeGridLayout_end_layout = 1;
		public static final int AutoResizeGridLayout_middle_layout = 2;
		public static final int AutoResizeGridLayout_multi_choice = 3;
		public static final int AutoResizeGridLayout_order = 4;
		public static final int AutoResizeGridLayout_row_count = 5;
		public static final int AutoResizeGridLayout_selectedPositions = 6;
		public static final int AutoResizeGridLayout_start_layout = 7;
		public static final int AutoResizeGridLayout_texts = 8;
		public static final int[] AutoResizeLinearLayout = {2130969069, 2130969397};
		public static final int AutoResizeLinearLayout_Layout_layout_priority = 0;
		public static final int[] AutoResizeLinearLayout_Layout = {2130969231};
		public static final int AutoResizeLinearLayout_gravity = 0;
		public static final int AutoResizeLinearLayout_orientation = 1;
		public static final int[] AutoResizeMenuTextView = {2130969660};
		public static final int AutoResizeMenuTextView_text_separate = 0;
		public static final int[] BadgeView = {2130969327};
		public static final int BadgeView_max_badge_count = 0;
		public static final int[] BubbleLayout = {2130968631, 2130968632, 2130968633, 2130968634, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130969261, 2130969262, 2130969263, 2130969264, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488};
		public static final int BubbleLayout_arrow_direction = 0;
		public static final int BubbleLayout_arrow_length = 1;
		public static final int BubbleLayout_arrow_position = 2;
		public static final int BubbleLayout_arrow_width = 3;
		public static final int BubbleLayout_bubbleArrowDownLeftRadius = 4;
		public static final int BubbleLayout_bubbleArrowDownRightRadius = 5;
		public static final int BubbleLayout_bubbleArrowTopLeftRadius = 6;
		public static final int BubbleLayout_bubbleArrowTopRightRadius = 7;
		public static final int BubbleLayout_bubbleBgRes = 8;
		public static final int BubbleLayout_bubbleBorderColor = 9;
		public static final int BubbleLayout_bubbleBorderSize = 10;
		public static final int BubbleLayout_bubbleColor = 11;
		public static final int BubbleLayout_bubbleLeftDownRadius = 12;
		public static final int BubbleLayout_bubbleLeftTopRadius = 13;
		public static final int BubbleLayout_bubblePadding = 14;
		public static final int BubbleLayout_bubbleRadius = 15;
		public static final int BubbleLayout_bubbleRightDownRadius = 16;
		public static final int BubbleLayout_bubbleRightTopRadius = 17;
		public static final int BubbleLayout_bubble_color = 18;
		public static final int BubbleLayout_bubble_padding = 19;
		public static final int BubbleLayout_bubble_radius = 20;
		public static final int BubbleLayout_lookAt = 21;
		public static final int BubbleLayout_lookLength = 22;
		public static final int BubbleLayout_lookPosition = 23;
		public static final int BubbleLayout_lookWidth = 24;
		public static final int BubbleLayout_shadowColor = 25;
		public static final int BubbleLayout_shadowRadius = 26;
		public static final int BubbleLayout_shadowX = 27;
		public static final int BubbleLayout_shadowY = 28;
		public static final int BubbleLayout_shadow_color = 29;
		public static final int BubbleLayout_shadow_radius = 30;
		public static final int[] CommaTextView = {2130968931, 2130969329, 2130969386, 2130969433, 2130969503, 2130969558, 2130969766};
		public static final int CommaTextView_disable_text_color = 0;
		public static final int CommaTextView_max_value = 1;
		public static final int CommaTextView_non_zero_text_color = 2;
		public static final int CommaTextView_prefix = 3;
		public static final int CommaTextView_show_default_value = 4;
		public static final int CommaTextView_suffix = 5;
		public static final int CommaTextView_zero_text_color = 6;
		public static final int[] ImageHintEditText = {2130969087, 2130969111};
		public static final int ImageHintEditText_hint_gravity = 0;
		public static final int ImageHintEditText_image_drawable = 1;
		public static final int[] MaxHeightListView = {2130969328};
		public static final int MaxHeightListView_max_height = 0;
		public static final int[] PageIndicatorView = {2130968924, 2130968987, 2130968988, 2130968989, 2130968990, 2130969162};
		public static final int PageIndicatorView_default_drawable = 0;
		public static final int PageIndicatorView_exceptional_drawable1 = 1;
		public static final int PageIndicatorView_exceptional_drawable2 = 2;
		public static final int PageIndicatorView_exceptional_page1 = 3;
		public static final int PageIndicatorView_exceptional_page2 = 4;
		public static final int PageIndicatorView_layout = 5;
		public static final int[] RoundRectListView = {2130968686, 2130968687, 2130969545, 2130969546, 2130969709, 2130969710};
		public static final int RoundRectListView_bottom_left_radius = 0;
		public static final int RoundRectListView_bottom_right_radius = 1;
		public static final int RoundRectListView_stroke_color = 2;
		public static final int RoundRectListView_stroke_width = 3;
		public static final int RoundRectListView_top_left_radius = 4;
		public static final int RoundRectListView_top_right_radius = 5;
	}

	public static final class xml {
		private xml() {
		}

		public static final int provider_paths = 2131951616;
	}
}
