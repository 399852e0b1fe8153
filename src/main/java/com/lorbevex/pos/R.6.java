package com.lorbevex.pos;

public final class R {

    public static final class integer {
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

        private integer() {}

    }
    public static final class layout {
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

        private layout() {}

    }
    public static final class menu {

        public static final int crm_payment_activity = 0x7f0d0000;
        public static final int crm_selected_payment_activity = 0x7f0d0001;
        public static final int discount_item = 0x7f0d0002;
        public static final int member_edit_menu = 0x7f0d0003;
        public static final int online_member_edit_menu = 0x7f0d0004;
        public static final int qsr_order_list_item = 0x7f0d0005;
        public static final int reprint_receipt_item = 0x7f0d0006;
        public static final int select_print_category = 0x7f0d0007;
        public static final int store_memo_edit_menu = 0x7f0d0008;

        private menu() {}

    }
    public static final class raw {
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

        private raw() {}

    }
    public static final class string {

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
}
