/*
 * Defines a fixed catalogue of UI interactions for analytics, with one enum constant for each
 * tracked tap, toggle, input or dialog result. Each constant holds three values: a Title, an
 * actionName string of colon-separated segments that starts with Zgregi, and an optional events
 * string. The type has no methods, so callers pick a constant and read those immutable properties.
 * Declaration order fixes each constant's ordinal and the order of values(), so inserting an entry
 * shifts every later one. The actionName is not unique across constants, and events is set on just
 * three of them.
 */
package com.lorbevex.pos.analytics

/**
 * The three constructor values become read-only properties that are fixed once the class loads.
 * The title and actionName are required, and events defaults to null, so a two-argument constant
 * such as SIDE_MENU_NEWS ends up with events == null. The title is passed separately rather than
 * parsed out of actionName, and the two do not always name the same screen: REFUND_BUTTON pairs
 * Title.AccountingHistory with the SalesJournalList segment.
 */
enum class Action(val title: Title, val actionName: String, val events: String? = null) {
    /**
     * Declared first, so its ordinal is 0 and values()[0] returns it. Its actionName keeps the
     * same three-segment shape as the rest, with actionUndefined as the middle segment.
     */
    ACTION_UNDEFINED(Title.Undefined, "Zgregi:actionUndefined:Undefined"),

    // Initial setting
    QSR_CONFIG_DONE_CLOSE(Title.InitialSetting, "Zgregi:InitialSettingComplete:LinkCloseForm"),
    /**
     * The initial-setting constants share the InitialSettingComplete segment and differ only in
     * the last one. QSR_CONFIG_DONE_PRINTER yields Zgregi:InitialSettingComplete:LinkPrinterForm,
     * while its neighbours end in LinkCloseForm and LinkWechatForm.
     */
    QSR_CONFIG_DONE_PRINTER(Title.InitialSetting, "Zgregi:InitialSettingComplete:LinkPrinterForm"),
    QSR_CONFIG_DONE_WECHAT_FOLLOW(Title.InitialSetting, "Zgregi:InitialSettingComplete:LinkWechatForm"),

    // side menu
    SIDE_MENU_NEWS(Title.Order, "Zgregi:OrderTop:LinkNewsNav"),
    /**
     * Every SIDE_MENU entry carries Title.Order, while the middle segment of its string reads
     * OrderTop or CSMService. A constant's title and string are set by hand, and nothing in the
     * enum checks that they agree.
     */
    SIDE_MENU_PRINT_NOTIFICATION(Title.Order, "Zgregi:OrderTop:LinkPrintNotificationNav"),
    SIDE_MENU_TODAYS_SALES(Title.Order, "Zgregi:OrderTop:LinkTodaysSalesNav"),
    SIDE_MENU_DEPOSIT_WITHDRAWAL(Title.Order, "Zgregi:OrderTop:LinkDepositWithdrawalNav"),
    SIDE_MENU_REGI_CHECK(Title.Order, "Zgregi:OrderTop:LinkRegiCheckNav"),
    SIDE_MENU_REGI_CHECK_HIST(Title.Order, "Zgregi:OrderTop:LinkRegiCheckHistNav"),
    SIDE_MENU_CHECK_MODIFICATION(Title.Order, "Zgregi:OrderTop:LinkCheckModificationNav"),
    SIDE_MENU_DELIVERY_VOUCHER_LIST(Title.Order, "Zgregi:OrderTop:LinkDeliveryVoucherListNav"),
    SIDE_MENU_UNSENT_LIST(Title.Order, "Zgregi:OrderTop:LinkUnsentListNav"),
    SIDE_MENU_MEMBER_LIST(Title.Order, "Zgregi:OrderTop:LinkMemberListNav"),
    SIDE_MENU_MEMBER_RANK(Title.Order, "Zgregi:OrderTop:LinkMemberRankNav"),
    SIDE_MENU_ITEM_ALLOCATION(Title.Order, "Zgregi:OrderTop:LinkItemAllocationNav"),
    SIDE_MENU_PRINTER_SETTING(Title.Order, "Zgregi:OrderTop:LinkPrinterSettingNav"),
    SIDE_MENU_BARCODE_READER(Title.Order, "Zgregi:OrderTop:LinkBarcodeReaderNav"),
    SIDE_MENU_HANDHELD_ORDERING(Title.Order, "Zgregi:OrderTop:LinkHandheldOrderingNav"),
    SIDE_MENU_OES_LOGIN_URL(Title.Order, "Zgregi:OrderTop:LinkOesLoginUrlNav"),
    /**
     * From here to SIDE_MENU_CSM_INVOICE the middle segment switches to CSMService and the last
     * segment drops the Nav suffix, though the title stays Title.Order. Grouping by string segment
     * and grouping by title therefore give different sets.
     */
    SIDE_MENU_BIND_IXDEVO(Title.Order, "Zgregi:CSMService:Ixdevo"),
    SIDE_MENU_CSM_LS(Title.Order, "Zgregi:CSMService:LS"),
    SIDE_MENU_CSM_DELIVERY(Title.Order, "Zgregi:CSMService:Delivery"),
    SIDE_MENU_CSM_LENDING(Title.Order, "Zgregi:CSMService:Lending"),
    SIDE_MENU_CSM_INVOICE(Title.Order, "Zgregi:CSMService:Invoice"),
    /**
     * After the CSMService run the strings return to the OrderTop:Link...Nav pattern, so
     * SIDE_MENU_PASSWORD_SETTING yields Zgregi:OrderTop:LinkPasswordSettingNav.
     */
    SIDE_MENU_PASSWORD_SETTING(Title.Order, "Zgregi:OrderTop:LinkPasswordSettingNav"),
    SIDE_MENU_NETWORK_SETTING(Title.Order, "Zgregi:OrderTop:LinkNetworkSettingNav"),
    SIDE_MENU_SYNCHRONISE_MASTER(Title.Order, "Zgregi:OrderTop:LinkSynchroniseMasterNav"),
    SIDE_MENU_GO_BACK_OFFICE(Title.Order, "Zgregi:OrderTop:LinkGoBackOfficeNav"),
    SIDE_MENU_TROUBLESHOOT(Title.Order, "Zgregi:OrderTop:LinkTroubleShootNav"),
    SIDE_MENU_LOGOUT(Title.Order, "Zgregi:OrderTop:LinkLogoutNav"),

    // fsr
    DASHBOARD_HAMBURGER(Title.FsrTable, "Zgregi:FsrTableSelect:ButtonHamburgerHead"),
    /**
     * Three titles meet in this block: the DASHBOARD entries use Title.FsrTable with
     * FsrTableSelect, MENU_INPUT_TO_MENU_SETTING uses Title.FsrMenu with FsrMenuSelect, and the
     * ORDER entries below use Title.QsrMenu.
     */
    DASHBOARD_TO_TABLE_SETTING(Title.FsrTable, "Zgregi:FsrTableSelect:ButtonToTableSetting"),
    MENU_INPUT_TO_MENU_SETTING(Title.FsrMenu, "Zgregi:FsrMenuSelect:ButtonToMenuSetting"),
    ORDER_HAMBURGER(Title.QsrMenu, "Zgregi:QsrMenuSelect:ButtonHamburgerHead"),
    /**
     * The screen segment in this QsrMenu block is spelled two ways: QsrMenuSelect for
     * ORDER_HAMBURGER, ORDER_ORDER and ORDER_MENU, and QsrManuSelect for this and the other ORDER
     * entries. Each string is emitted exactly as written, so matching on the segment text would
     * split one title into two groups.
     */
    ORDER_MEMBER_SEARCH(Title.QsrMenu, "Zgregi:QsrManuSelect:LinkMemberSearchHead"),
    ORDER_STAFF_SETTING(Title.QsrMenu, "Zgregi:QsrManuSelect:LinkStaffSettingHead"),
    ORDER_ORDER(Title.QsrMenu, "Zgregi:QsrMenuSelect:ButtonOrder"),
    ORDER_ALL_MENU(Title.QsrMenu, "Zgregi:QsrManuSelect:TabAllMenu"),
    ORDER_CATEGORY(Title.QsrMenu, "Zgregi:QsrManuSelect:TabCategory"),
    ORDER_MENU(Title.QsrMenu, "Zgregi:QsrMenuSelect:ButtonMenu"),
    ORDER_CUSTOM_MENU(Title.QsrMenu, "Zgregi:QsrManuSelect:TabCustomMenu"),
    ORDER_DISCOUNT(Title.QsrMenu, "Zgregi:QsrManuSelect:TabDiscount"),
    ORDER_TO_MENU_SETTING(Title.QsrMenu, "Zgregi:QsrManuSelect:ButtonToMenuSetting"),
    ORDER_SYNC(Title.QsrMenu, "Zgregi:QsrManuSelect:ButtonSync"),
    /**
     * FIN_PAYMENT_PRINT_RECEIPT and FIN_PAYMENT_GO_TOP differ from the QSR_FIN_PAYMENT pair below
     * only in title and in the Fsr or Qsr prefix of the middle segment, for example
     * FsrPaymentComplete:ButtonNextOrder versus QsrPaymentComplete:ButtonNextOrder.
     */
    FIN_PAYMENT_PRINT_RECEIPT(Title.FsrPayment, "Zgregi:FsrPaymentComplete:ButtonReceiptPrint"),
    FIN_PAYMENT_GO_TOP(Title.FsrPayment, "Zgregi:FsrPaymentComplete:ButtonNextOrder"),


    /**
     * PAYMENT_RECEIPT_PRINT, further down, has the same title and the same actionName as this
     * constant. Once reduced to their properties, the two cannot be told apart.
     */
    QSR_FIN_PAYMENT_PRINT_RECEIPT(Title.QsrPayment, "Zgregi:QsrPaymentComplete:ButtonReceiptPrint"),
    QSR_FIN_PAYMENT_GO_TOP(Title.QsrPayment, "Zgregi:QsrPaymentComplete:ButtonNextOrder"),
    /**
     * The SINGLE_PAYMENT entries use Title.QsrPaymentMethodSingle, and the PAYMENT entries below
     * use Title.QsrPaymentMethod. Only the single variant has a radio entry, RadioPaymentRedio;
     * the other group has no counterpart to it.
     */
    SINGLE_PAYMENT_SWITCH(Title.QsrPaymentMethodSingle, "Zgregi:QsrPaymentMethodSingleSelect:SwitchPaymentSwitch"),
    SINGLE_PAYMENT_REDIO(Title.QsrPaymentMethodSingle, "Zgregi:QsrPaymentMethodSingleSelect:RadioPaymentRedio"),
    SINGLE_PAYMENT_INPUT(Title.QsrPaymentMethodSingle, "Zgregi:QsrPaymentMethodSingleSelect:InputTextMoney"),
    SINGLE_PAYMENT_CHECKOUT(Title.QsrPaymentMethodSingle, "Zgregi:QsrPaymentMethodSingleSelect:ButtonCheckout"),
    PAYMENT_SWITCH(Title.QsrPaymentMethod, "Zgregi:QsrPaymentMethodSelect:SwitchPaymentSwitch"),
    PAYMENT_INPUT(Title.QsrPaymentMethod, "Zgregi:QsrPaymentMethodSelect:InputTextMoney"),
    PAYMENT_CHECKOUT(Title.QsrPaymentMethod, "Zgregi:QsrPaymentMethodSelect:ButtonCheckout"),
    /**
     * Same Title.QsrPayment and same string as QSR_FIN_PAYMENT_PRINT_RECEIPT; only the constant
     * name and its ordinal differ.
     */
    PAYMENT_RECEIPT_PRINT(Title.QsrPayment, "Zgregi:QsrPaymentComplete:ButtonReceiptPrint"),

    // printer
    PRINTER_SETTING_PRINTER_NAME(Title.Printer, "Zgregi:PrinterSetting:LinkPrinterNameList"),
    PRINTER_SETTING_ADD_PRINTER(Title.Printer, "Zgregi:PrinterSetting:LinkAddPrinter"),
    PRINTER_SETTING_SYNCHRONISE(Title.Printer, "Zgregi:PrinterSetting:LinkSynchroniseHead"),
    PRINTER_SETTING_TEST_PRINT(Title.Printer, "Zgregi:PrinterSetting:ButtonTestPrintFoot"),
    PRINTER_SETTING_DELETE(Title.Printer, "Zgregi:PrinterSetting:ButtonDeleteFoot"),
    PRINTER_SETTING_EDIT_NAME(Title.Printer, "Zgregi:PrinterSetting:ButtonEditNameForm"),
    PRINTER_SETTING_SELECT(Title.Printer, "Zgregi:PrinterSetting:SelectPrinterIpForm"),
    PRINTER_SETTING_ORDER_RECEIPT(Title.Printer, "Zgregi:PrinterSetting:ButtonOrderReceiptForm"),
    PRINTER_SETTING_ORDER_RECEIPT_SAMPLE(Title.Printer, "Zgregi:PrinterSetting:ButtonOrderReceiptSampleForm"),
    PRINTER_SETTING_ORDER_RECEIPT_TYPE(Title.Printer, "Zgregi:PrinterSetting:ButtonOrderReceiptTypeForm"),
    PRINTER_SETTING_ORDER_RECEIPT_CATEGORY(Title.Printer, "Zgregi:PrinterSetting:ButtonOrderReceiptCategoryForm"),
    PRINTER_SETTING_ORDER_RECEIPT_TABLE(Title.Printer, "Zgregi:PrinterSetting:ButtonOrderReceiptTableForm"),
    PRINTER_SETTING_TABLE_RECEIPT(Title.Printer, "Zgregi:PrinterSetting:ButtonTableReceiptForm"),
    PRINTER_SETTING_TABLE_RECEIPT_COUNT(Title.Printer, "Zgregi:PrinterSetting:ButtonTableReceiptCountForm"),
    PRINTER_SETTING_TABLE_RECEIPT_TABLE(Title.Printer, "Zgregi:PrinterSetting:ButtonTableReceiptTableForm"),
    PRINTER_SETTING_TABLE_RECEIPT_SAMPLE(Title.Printer, "Zgregi:PrinterSetting:ButtonTableReceiptSampleForm"),
    PRINTER_SETTING_BILLING(Title.Printer, "Zgregi:PrinterSetting:ButtonBillingForm"),
    PRINTER_SETTING_BILLING_TABLE(Title.Printer, "Zgregi:PrinterSetting:ButtonBillingTableForm"),
    PRINTER_SETTING_BILLING_SAMPLE(Title.Printer, "Zgregi:PrinterSetting:ButtonBillingSampleForm"),
    PRINTER_SETTING_RECEIPT(Title.Printer, "Zgregi:PrinterSetting:ButtonReceiptForm"),
    PRINTER_SETTING_RECEIPT_AUTO_PRINT(Title.Printer, "Zgregi:PrinterSetting:ButtonReceiptAutoPrintForm"),
    PRINTER_SETTING_RECEIPT_DRAWER(Title.Printer, "Zgregi:PrinterSetting:ButtonReceiptDrawerForm"),
    PRINTER_SETTING_RECEIPT_SAMPLE(Title.Printer, "Zgregi:PrinterSetting:ButtonReceiptSampleForm"),
    PRINTER_SETTING_JOURNAL(Title.Printer, "Zgregi:PrinterSetting:ButtonJournalForm"),
    PRINTER_SETTING_JOURNAL_SAMPLE(Title.Printer, "Zgregi:PrinterSetting:ButtonJournalSampleForm"),
    /**
     * The deposit-receipt and delivery switches drop the Form suffix, so
     * PRINTER_SETTING_SWITCH_DEPOSIT_RECEIPT yields Zgregi:PrinterSetting:SwitchDepositReceipt.
     */
    PRINTER_SETTING_SWITCH_DEPOSIT_RECEIPT(Title.Printer, "Zgregi:PrinterSetting:SwitchDepositReceipt"),
    PRINTER_SETTING_DEPOSIT_RECEIPT_SAMPLE(Title.Printer, "Zgregi:PrinterSetting:ButtonDepositReceiptSample"),
    PRINTER_SETTING_LABEL(Title.Printer, "Zgregi:PrinterSetting:ButtonLabelForm"),
    PRINTER_SETTING_LABEL_CATEGORY(Title.Printer, "Zgregi:PrinterSetting:ButtonLabelCategoryForm"),
    PRINTER_SETTING_LABEL_SAMPLE(Title.Printer, "Zgregi:PrinterSetting:ButtonLabelSampleForm"),
    PRINTER_SETTING_DELIVERY_LABEL(Title.Printer, "Zgregi:PrinterSetting:ButtonDeliveryLabelForm"),
    PRINTER_SETTING_DELIVERY_TICKET(Title.Printer, "Zgregi:PrinterSetting:ButtonDeliveryTicketForm"),
    PRINTER_SETTING_DELIVERY_TICKET_COUNT(Title.Printer, "Zgregi:PrinterSetting:ButtonDeliveryTicketCountForm"),
    PRINTER_SETTING_DELIVERY_TICKET_SWITCH(Title.Printer, "Zgregi:PrinterSetting:SwitchDeliveryTicket"),
    PRINTER_SETTING_DELIVERY_HEALTH_CARD_SWITCH(Title.Printer, "Zgregi:PrinterSetting:SwitchDeliveryTicketHealthCard"),
    PRINTER_SETTING_DELIVERY_BARCODE_SWITCH(Title.Printer, "Zgregi:PrinterSetting:SwitchDeliveryTicketBarcode"),
    PRINTER_SETTING_DELIVERY_ORDER(Title.Printer, "Zgregi:PrinterSetting:ButtonDeliveryOrderForm"),

    // printer IP refresh events
    PRINTER_SETTING_SELF_REFRESH_IP(Title.Printer, "Zgregi:PrinterSetting:SelfRefreshIp", "event3"),
    PRINTER_SETTING_REPRINT_REFRESH_IP(Title.Printer, "Zgregi:PrinterSetting:ReprintRefreshIp", "event4"),

    /**
     * From here each dialog has its own title, and the constants of one dialog share it. The four
     * PRINTER_TYPE entries all use Title.PrinterTypeSelect and the PrinterTypeSelectDialog
     * segment, differing only in the button segment.
     */
    PRINTER_TYPE_INTERNAL(Title.PrinterTypeSelect, "Zgregi:PrinterTypeSelectDialog:ButtonInternalPrinter"),
    PRINTER_TYPE_LAN(Title.PrinterTypeSelect, "Zgregi:PrinterTypeSelectDialog:ButtonLanPrinter"),
    PRINTER_TYPE_USB(Title.PrinterTypeSelect, "Zgregi:PrinterTypeSelectDialog:ButtonUsbPrinter"),
    PRINTER_TYPE_CLOSE(Title.PrinterTypeSelect, "Zgregi:PrinterTypeSelectDialog:ButtonClose"),
    PRINTER_IP_ADDRESS(Title.PrinterIpSelect, "Zgregi:PrinterIpSelectDialog:LinkIpAddress"),
    PRINTER_TO_IP_ADDRESS(Title.PrinterIpSelect, "Zgregi:PrinterIpSelectDialog:LinkToIpManualSetting"),
    PRINTER_IP_CLOSE(Title.PrinterIpSelect, "Zgregi:PrinterIpSelectDialog:ButtonClose"),
    /**
     * Both this dialog and the IP select dialog have a LinkToIpManualSetting entry. Their titles
     * and middle segments keep them apart: PrinterIpNotFound with NotFoundLanPrinterDialog, versus
     * PrinterIpSelect with PrinterIpSelectDialog.
     */
    PRINTER_IP_NOT_FOUND_TO_IP_ADDRESS(Title.PrinterIpNotFound, "Zgregi:NotFoundLanPrinterDialog:LinkToIpManualSetting"),
    PRINTER_IP_NOT_FOUND_RE_SEARCH(Title.PrinterIpNotFound, "Zgregi:NotFoundLanPrinterDialog:ButtonReSearch"),
    PRINTER_IP_NOT_FOUND_CLOSE(Title.PrinterIpNotFound, "Zgregi:NotFoundLanPrinterDialog:ButtonClose"),
    PRINTER_USB_NAME(Title.PrinterUsbSelect, "Zgregi:PrinterUsbSelectDialog:LinkUsbPrinterName"),
    PRINTER_USB_CLOSE(Title.PrinterUsbSelect, "Zgregi:PrinterUsbSelectDialog:ButtonClose"),
    /**
     * The manual IP dialog entries, including the four printer-model selects that follow, all use
     * Title.PrinterIpManualSetting and the PrinterIpManualSettingDialog segment.
     */
    PRINTER_IP_MANUAL_CATEGORY(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog:SelectPrinterCategory"),
    PRINTER_IP_MANUAL_ADDRESS(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog:TextAreaIpAddress"),
    PRINTER_IP_MANUAL_HELP(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog:ButtonIpAddressHelp"),
    PRINTER_IP_MANUAL_OK(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog:ButtonOK"),
    PRINTER_IP_MANUAL_CANCEL(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog:ButtonCancel"),

    PRINTER_IP_MANUAL_SELECT_SPRT(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog:SelectSprinter"),
    PRINTER_IP_MANUAL_SELECT_SPRT_LABEL(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog:SelectSprinterLabel"),
    PRINTER_IP_MANUAL_SELECT_XPRT(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog:SelectXprinter"),
    PRINTER_IP_MANUAL_SELECT_GPRT(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog:SelectGprinter"),

    /**
     * The help dialog and the USB not-found dialog each have a single close constant, under their
     * own titles PrinterIpAddressHelp and NotFoundUsbPrinter.
     */
    PRINTER_IP_MANUAL_HELP_CLOSE(Title.PrinterIpAddressHelp, "Zgregi:PrinterIpAddressHelpDialog:ButtonClose"),
    PRINTER_USB_NOT_FOUND_CLOSE(Title.NotFoundUsbPrinter, "Zgregi:NotFoundUsbPrinterDialog:ButtonClose"),

    // printer IP refresh event
    PRINTER_SETTING_MANUAL_REFRESH_IP(Title.Printer, "Zgregi:PrinterSetting:ManualRefreshIp", "event5"),


    // dialog
    DIALOG_TO_BROWSER_OK(Title.ToBrowser, "Zgregi:ToBrowserConfirm:ButtonOKForm"),
    /**
     * The confirmation dialogs pair an OK and a Cancel constant under one title. For example,
     * DIALOG_TO_BROWSER_CANCEL yields Zgregi:ToBrowserConfirm:ButtonCancelForm under
     * Title.ToBrowser.
     */
    DIALOG_TO_BROWSER_CANCEL(Title.ToBrowser, "Zgregi:ToBrowserConfirm:ButtonCancelForm"),
    DIALOG_SYNCHRONISE_OK(Title.Sync, "Zgregi:SyncConfirm:ButtonOKForm"),
    DIALOG_SYNCHRONISE_CANCEL(Title.Sync, "Zgregi:SyncConfirm:ButtonCancelForm"),
    /**
     * The payment confirm pair uses Title.PaymentIxdevoConfirm with the
     * PaymentsIxdevoConfirmSelect segment. Its positive button segment is ButtonForceSuccess
     * rather than ButtonOK.
     */
    DIALOG_IXDEVO_PAYMENT_CONFIRM_SUCCESS(Title.PaymentIxdevoConfirm, "Zgregi:PaymentsIxdevoConfirmSelect:ButtonForceSuccess"),
    DIALOG_IXDEVO_PAYMENT_CONFIRM_CANCEL(Title.PaymentIxdevoConfirm, "Zgregi:PaymentsIxdevoConfirmSelect:ButtonCancel"),
    DIALOG_INFO_ON_DISCOUNT_SETTING_OK(Title.InfoOnDiscountSetting, "Zgregi:InfoOnDiscountSettingDialog:ButtonOK"),
    /**
     * The IXDEVO_PAYMENT_SELECT entries cover two radios, a tab and a text input under
     * Title.PaymentIxdevo. Their middle segment, PaymentsIxdevoSelect, differs from the confirm
     * dialog's only by the word Confirm.
     */
    IXDEVO_PAYMENT_SELECT_T1(Title.PaymentIxdevo, "Zgregi:PaymentsIxdevoSelect:RadioT1"),
    IXDEVO_PAYMENT_SELECT_T0(Title.PaymentIxdevo, "Zgregi:PaymentsIxdevoSelect:RadioT0"),
    IXDEVO_PAYMENT_SELECT_TAB(Title.PaymentIxdevo, "Zgregi:PaymentsIxdevoSelect:TabPayMethod"),
    IXDEVO_PAYMENT_SELECT_INPUT_CODE(Title.PaymentIxdevo, "Zgregi:PaymentsIxdevoSelect:InputTextInputPayCode"),
    /**
     * FSR_PAYMENT_BILL_RECEIPT is under Title.FsrPayment and FsrPaymentSelect, while the three
     * entries after it belong to Title.FsrPaymentBillPrintDialog. The title changes even though
     * these constants sit together.
     */
    FSR_PAYMENT_BILL_RECEIPT(Title.FsrPayment, "Zgregi:FsrPaymentSelect:PrintPaymentBillReceipt"),
    FSR_PAYMENT_BILL_PRINT_NORMAL_RECEIPT(Title.FsrPaymentBillPrintDialog, "Zgregi:FsrPaymentBillPrintDialogSelect:RadioNormalReceipt"),
    FSR_PAYMENT_BILL_PRINT_IXDEVO_RECEIPT(Title.FsrPaymentBillPrintDialog, "Zgregi:FsrPaymentBillPrintDialogSelect:RadioIxdevoReceipt"),
    FSR_PAYMENT_BILL_RECEIPT_DIALOG_PRINT(Title.FsrPaymentBillPrintDialog, "Zgregi:FsrPaymentBillPrintDialogSelect:ButtonPrint"),
    FSR_PAYMENT_BILL_RECEIPT_DIALOG_CANCEL(Title.FsrPaymentBillPrintDialog, "Zgregi:FsrPaymentBillPrintDialogSelect:ButtonCancel"),

    // qsr item allocation
    MENU_PLACEMENT_CLOSE_BALLOON(Title.QsrMenu, "Zgregi:QsrMenuSelect:ButtonItemAllocationDirectionBalloonClose"),
    /**
     * MENU_PLACEMENT_CLOSE_BALLOON, above, uses Title.QsrMenu and QsrMenuSelect, whereas this and
     * the rest of the allocation entries use Title.QsrItemAllocation. The section heading does not
     * decide the title.
     */
    MENU_PLACEMENT_SAVE(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationSetting:ButtonSave"),
    MENU_PLACEMENT_CATEGORY(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationSetting:SelectCategoryFilter"),
    MENU_PLACEMENT_UNPLACED_ITEM(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationSetting:LinkUnallocatedItem"),
    MENU_PLACEMENT_MENU_IN_USE(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationSetting:ButtonallocatedItem"),
    MENU_PLACEMENT_VACANT_ITEM(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationSetting:ButtonBlank"),
    MENU_PLACEMENT_REMOVE(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationSetting:ButtonRemove"),
    MENU_PLACEMENT_TAB_ALL_CATEGORY(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationSetting:TabAllCategory"),
    MENU_PLACEMENT_TAB_CATEGORY(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationSetting:TabCategory"),
    /**
     * This string has only two segments, Zgregi:QsrItemAllocationCancelDialog, with no element
     * part. The next two constants cover that dialog's buttons by adding ButtonOk and
     * ButtonCancel.
     */
    DIALOG_MENU_PLACEMENT_CANCEL(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationCancelDialog"),
    DIALOG_OK_MENU_PLACEMENT(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationCancelDialog:ButtonOk"),
    DIALOG_CANCEL_MENU_PLACEMENT(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationCancelDialog:ButtonCancel"),

    // initial setting browser
    CONNECT_WECHAT_NEXT(Title.ConnectWechat, "Zgregi:ConnectWechat:Next"),
    /**
     * The WeChat connect flow splits across two titles: ConnectWechat for the Next step, and
     * ConnectWechatConfirm for the Back and Skip choices.
     */
    CONNECT_WECHAT_CONFIRM_BACK(Title.ConnectWechatConfirm, "Zgregi:ConnectWechatConfirm:Back"),
    CONNECT_WECHAT_CONFIRM_SKIP(Title.ConnectWechatConfirm, "Zgregi:ConnectWechatConfirm:Skip"),

    // save order
    HOLD_SAVE_PLACEMENT(Title.QsrMenu, "Zgregi:QsrMenuSelect:ButtonHoldConfirm"),
    /**
     * The hold entries come in pairs whose last segments differ by a Confirm suffix.
     * HOLD_SAVE_PLACEMENT has ButtonHoldConfirm and DIALOG_HOLD_SAVE_OK_PLACEMENT has ButtonHold,
     * both under Title.QsrMenu and QsrMenuSelect.
     */
    DIALOG_HOLD_SAVE_OK_PLACEMENT(Title.QsrMenu, "Zgregi:QsrMenuSelect:ButtonHold"),
    HOLD_LIST_PLACEMENT(Title.QsrMenu, "Zgregi:QsrMenuSelect:ButtonConfirm"),
    /**
     * The delete pair repeats that shape under Title.OnHold, with ButtonDeleteConfirm for
     * HOLD_DELETE_PLACEMENT and ButtonDelete for DIALOG_HOLD_DELETE_OK_PLACEMENT.
     */
    HOLD_DELETE_PLACEMENT(Title.OnHold, "Zgregi:OnHoldSelect:ButtonDeleteConfirm"),
    DIALOG_HOLD_DELETE_OK_PLACEMENT(Title.OnHold, "Zgregi:OnHoldSelect:ButtonDelete"),
    HOLD_SELECT_PLACEMENT(Title.OnHold, "Zgregi:OnHoldSelect:ButtonReturn"),

    // message list
    MESSAGE_LIST_INFORMATION_URL_OPEN(Title.MessageList, "Zgregi:InformationList:LinkInformationAdapterBody"),

    // login page
    LOGIN_PAGE_INFORMATION_URL_OPEN(Title.Login, "Zgregi:LoginPageTop:LinkInformationAdapterBody"),

    // terms of service
    TERMS_OF_SERVICE_AGREE(Title.Tos, "Zgregi:PrivacyPolicyConfirm:ButtonConsentBody"),

    // link view for FSR_TABLE
    CREATE_VIS_STORE(Title.FsrTable, "Zgregi:FsrTableSelect:ButtonCreatReceipt"),
    /**
     * The create, delete and sync entries share Title.FsrTable and FsrTableSelect. Their element
     * segments are ButtonCreatReceipt, ButtonDeleteReceipt and LinkSyncReceipt, kept character for
     * character.
     */
    DELETE_VIS_STORE(Title.FsrTable, "Zgregi:FsrTableSelect:ButtonDeleteReceipt"),
    SYNC_VIS_STORE(Title.FsrTable, "Zgregi:FsrTableSelect:LinkSyncReceipt"),
    SELECT_TABLE(Title.FsrTable, "Zgregi:FsrTableSelect:SelectTable"),
    INPUT_GUEST_NUMBER(Title.FsrTable, "Zgregi:FsrTableSelect:SelectGuestNumber"),
    SET_TIME_LIMIT(Title.FsrTable, "Zgregi:FsrTableSelect:SelectTimeLimitation"),
    GO_MENU_INPUT(Title.FsrTable, "Zgregi:FsrTableSelect:ButtonOrder"),
    GO_PAYMENT(Title.FsrTable, "Zgregi:FsrTableSelect:ButtonCheck"),
    /**
     * GUEST_NUM_DIALOG and CHANGE_TABLE_DIALOG carry two-segment strings naming only the dialog,
     * such as Zgregi:FsrGuestDialog, unlike the three-segment element strings around them.
     */
    GUEST_NUM_DIALOG(Title.FsrTable, "Zgregi:FsrGuestDialog"),
    CHANGE_TABLE_DIALOG(Title.FsrTable, "Zgregi:FsrChangeTableDialog"),

    // input menu order for FSR_TABLE
    INPUT_CUSTOM_MENU(Title.FsrMenu, "Zgregi:FsrMenuSelect:ButtonSelectCustomMenu"),
    /**
     * The list and grid variants are told apart by the control prefix in the last segment:
     * LinkSelectCategroy for SELECT_CATEGORY_LIST and ButtonSelectCategroy for
     * SELECT_CATEGORY_GRID. The word is emitted exactly as spelled here.
     */
    SELECT_CATEGORY_LIST(Title.FsrMenu, "Zgregi:FsrMenuSelect:LinkSelectCategroy"),
    SELECT_MENU_LIST(Title.FsrMenu, "Zgregi:FsrMenuSelect:LinkSelectItem"),
    SELECT_CATEGORY_GRID(Title.FsrMenu, "Zgregi:FsrMenuSelect:ButtonSelectCategroy"),
    SELECT_MENU_GRID(Title.FsrMenu, "Zgregi:FsrMenuSelect:ButtonSelectMenu"),
    DELETE_ORDER(Title.FsrMenu, "Zgregi:FsrMenuSelect:ButtonMenuDelete"),
    /**
     * EDIT_PRICE and EDIT_NUMBER both use a Select prefix, SelectEditMoney and SelectEditNumber,
     * under Title.FsrMenu.
     */
    EDIT_PRICE(Title.FsrMenu, "Zgregi:FsrMenuSelect:SelectEditMoney"),
    EDIT_NUMBER(Title.FsrMenu, "Zgregi:FsrMenuSelect:SelectEditNumber"),
    PRINT_ORDER(Title.FsrMenu, "Zgregi:FsrMenuSelect:ButtonPrintReceipt"),
    GO_ORDER_TO_PAYMENT(Title.FsrMenu, "Zgregi:FsrMenuSelect:ButtonPayment"),

    // option dialog
    ORDER_OPTION(Title.FsrOption, "Zgregi:FsrOptionSelect:ButtonOption"),
    /**
     * The option dialog has its own Title.FsrOption, and its two buttons end in ButtonOption and
     * ButtonConfirm.
     */
    CONFIRM_OPTION(Title.FsrOption, "Zgregi:FsrOptionSelect:ButtonConfirm"),


    // reason menu delete dialog
    CONFIRM_DELETE(Title.FsrReasonMenuDelete, "Zgregi:FsrReasonMenuDeleteSelect:ButtonConfirm"),
    /**
     * The reason dialog has one confirm and one cancel constant, both under
     * Title.FsrReasonMenuDelete and the FsrReasonMenuDeleteSelect segment.
     */
    CANCEL_DELETE(Title.FsrReasonMenuDelete, "Zgregi:FsrReasonMenuDeleteSelect:ButtonCancel"),


    // payment page
    SPLIT_BILL(Title.FsrPayment, "Zgregi:FsrPaymentSelect:SwitchSplitBill"),
    /**
     * The payment-page entries use Title.FsrPayment with FsrPaymentSelect, the same pair that
     * FSR_PAYMENT_BILL_RECEIPT uses earlier.
     */
    SELECT_REGI_PERSON(Title.FsrPayment, "Zgregi:FsrPaymentSelect:SelectRegiPerson"),
    SELECT_DISCOUNT(Title.FsrPayment, "Zgregi:FsrPaymentSelect:ButtonDiscEx"),
    PRINT_BILLING(Title.FsrPayment, "Zgregi:FsrPaymentSelect:ButtonBilling"),
    SELECT_ORDER_DISCOUNT(Title.FsrPayment, "Zgregi:FsrPaymentSelect:SelectDiscExForMenuType"),
    /**
     * This constant shares its title and its string,
     * Zgregi:FsrPaymentSelect:SelectDiscExForMenuType, with SELECT_ORDER_DISCOUNT on the line
     * above, so only the constant itself separates them.
     */
    ORDER_DISCOUNT_TYPE(Title.FsrPayment, "Zgregi:FsrPaymentSelect:SelectDiscExForMenuType"),
    /**
     * The number, rate and unit inputs differ only in the word after DiscExForMenu, so
     * ORDER_DISCOUNT_RATE yields Zgregi:FsrPaymentSelect:InputTextDiscExForMenuRate.
     */
    ORDER_DISCOUNT_NUMBER(Title.FsrPayment, "Zgregi:FsrPaymentSelect:InputTextDiscExForMenuNumber"),
    ORDER_DISCOUNT_RATE(Title.FsrPayment, "Zgregi:FsrPaymentSelect:InputTextDiscExForMenuRate"),
    ORDER_DISCOUNT_UNIT(Title.FsrPayment, "Zgregi:FsrPaymentSelect:InputTextDiscExForMenuUnit"),
    PAYMENT_BUTTON(Title.FsrPayment, "Zgregi:FsrPaymentSelect:ButtonPayment"),

    // regi person list
    DIALOG_SELECT_PERSON(Title.FsrRegiPersonList, "Zgregi:FsrRegiPersonListDialog:LinkRegiPerson"),
    /**
     * The regi person and discount list dialogs each pair a Link entry for the chosen row with a
     * ButtonCancel entry, each under its own title.
     */
    DIALOG_CANCEL_PERSON(Title.FsrRegiPersonList, "Zgregi:FsrRegiPersonListDialog:ButtonCancel"),

    // discount list
    DIALOG_SELECT_DISCOUNT(Title.FsrDiscountList, "Zgregi:FsrDiscountListDialog:LinkDiscEx"),
    DIALOG_CANCEL_DISCOUNT(Title.FsrDiscountList, "Zgregi:FsrDiscountListDialog:ButtonCancel"),

    // fsr v2
    FSRV2_SELECT_HAMBURGER160(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:ButtonHamburgerHead"),
    /**
     * These FSRV2 constants end in digits that belong to the name only; the digits never appear in
     * actionName. For example, FSRV2_SELECT_HAMBURGER160 yields
     * Zgregi:FsrV2TableSelect:ButtonHamburgerHead.
     */
    FSRV2_SWITCH_TO_OLD_UI161(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:SwitchToOldUiHead"),
    FSRV2_LINK_HOWTO_USE_NEW_UI_HELP162(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkHowToUseNewUiHelpHead"),
    FSRV2_TEMPORARY_TABLE_RECEIPT163(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:ButtonTemporaryTableReceipt"),
    FSRV2_CREAT_RECEIPT164(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:ButtonCreatReceipt"),
    FSRV2_SETTING_DETAIL165(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:ButtonSettingDetail"),
    FSRV2_ORDER166(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkOrder"),
    FSRV2_CHECK167(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkCheck"),
    FSRV2_TOBOTABLELIST168(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkToBoTableList"),
    /**
     * FSRV2_NO_TABLE_ADD_TABLE, further down, uses this same Title.FsrV2Table and the same
     * LinkSync string.
     */
    FSRV2_SYNC169(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkSync"),
    FSRV2_DELETE_RECEIPT170(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkDeleteReceipt"),
    FSRV2_TIME_LIMITATION171(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkTimeLimitation"),
    FSRV2_SELECT_TABLE172(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkSelectTable"),
    FSRV2_GUEST_NUMBER173(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:InputTextGuestNumber"),

    /**
     * Several FSRV2 names repeat a base, such as FSRV2_CLOSE175, FSRV2_CLOSE178 and
     * FSRV2_CLOSE181. Kotlin requires each constant name to be unique, so a rename must keep them
     * distinct. Their titles, FsrV2Guest, FsrV2ChangeTable and FsrV2ChangeTimeLimit, keep their
     * data apart.
     */
    FSRV2_CLOSE175(Title.FsrV2Guest, "Zgregi:FsrV2GuestDialog:ButtonClose"),

    FSRV2_TEBLE177(Title.FsrV2ChangeTable, "Zgregi:FsrV2ChangeTableDialog:ButtonTeble"),
    FSRV2_CLOSE178(Title.FsrV2ChangeTable, "Zgregi:FsrV2ChangeTableDialog:LinkClose"),

    FSRV2_ITEM_TIMELIMIT180(Title.FsrV2ChangeTimeLimit, "Zgregi:FsrV2ChangeTimeLimitDialog:LinkItemTimeLimit"),
    FSRV2_CLOSE181(Title.FsrV2ChangeTimeLimit, "Zgregi:FsrV2ChangeTimeLimitDialog:LinkClose"),

    /**
     * The V2 menu screen mirrors the QSR ORDER block under Title.FsrV2Menu, and every entry here
     * uses the single spelling FsrV2MenuSelect.
     */
    FSRV2_MENU_BACK_HEAD183(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:ButtonBackHead"),
    FSRV2_MEMBER_SEARCH184(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:LinkMemberSearchHead"),
    FSRV2_ORDER185(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:ButtonOrder"),
    FSRV2_CHECK186(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:ButtonCheck"),
    FSRV2_ALL_MENU187(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:TabAllMenu"),
    FSRV2_CATEGORY188(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:TabCategory"),
    FSRV2_MENU189(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:ButtonMenu"),
    FSRV2_CUSTOM_MENU190(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:TabCustomMenu"),
    FSRV2_DISCOUNT191(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:TabDiscount"),
    FSRV2_TO_MENU_SETTING192(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:ButtonToMenuSetting"),
    FSRV2_SYNC193(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:ButtonSync"),
    /**
     * LinkCloseTooltips endings appear under several V2 titles. The FsrV2MenuSelect segment here
     * separates this one from FSRV2_CLOSE260, FSRV2_CLOSE262 and FSRV2_CLOSE_TOOLTIPS.
     */
    FSRV2_CLOSE_TOOLTIPS258(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:LinkCloseTooltips"),
    FSRV2_SETTING_PRINTER259(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect:LinkSettingPrinterTooltips"),

    /**
     * The V2 reason-delete entries add a RadioReason choice next to the Delete and Back buttons,
     * all under Title.FsrV2ReasonMenuDelete.
     */
    FSRV2_REASON196(Title.FsrV2ReasonMenuDelete, "Zgregi:FsrV2ReasonMenuDeleteSelect:RadioReason"),
    FSRV2_DELETE197(Title.FsrV2ReasonMenuDelete, "Zgregi:FsrV2ReasonMenuDeleteSelect:ButtonDelete"),
    FSRV2_BACK198(Title.FsrV2ReasonMenuDelete, "Zgregi:FsrV2ReasonMenuDeleteSelect:ButtonBack"),

    /**
     * This string has only two segments, naming the dialog. The three buttons after it use
     * FsrV2ConfirmUninputedItemsSelect as the middle segment, and all four constants share
     * Title.FsrV2ConfirmUninputedItems1.
     */
    FSRV2_A199(Title.FsrV2ConfirmUninputedItems1, "Zgregi:FsrV2ConfirmUninputedItemsDialog"),
    FSRV2_OK200(Title.FsrV2ConfirmUninputedItems1, "Zgregi:FsrV2ConfirmUninputedItemsSelect:ButtonOK"),
    FSRV2_DETERMINE_AND_GO_202(Title.FsrV2ConfirmUninputedItems1, "Zgregi:FsrV2ConfirmUninputedItemsSelect:ButtonDetermineAndGo"),
    FSRV2_GO203(Title.FsrV2ConfirmUninputedItems1, "Zgregi:FsrV2ConfirmUninputedItemsSelect:ButtonGo"),

    /**
     * The single-method and multiple-method payment screens carry parallel constants, under
     * FsrV2PaymentMethod and FsrV2MultipulPaymentMethod respectively. Only the single-method
     * screen has a radio entry, FSRV2_PAYMENT_RADIO207.
     */
    FSRV2_BACK205(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:ButtonBack"),
    FSRV2_PAYMENT_SWITCH206(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:SwitchPaymentSwitch"),
    FSRV2_PAYMENT_RADIO207(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:RadioPaymentRedio"),
    FSRV2_MONEY208(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:InputTextMoney"),
    FSRV2_CHECKOUT209(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:ButtonCheckout"),
    FSRV2_BILLING210(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:ButtonBilling"),
    FSRV2_REGI_PERSON_LIST211(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:LinkRegiPersonList"),
    FSRV2_SPLIT_ACCOUNT_AND_DISCOUNT212(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:LinkSplitAccountAndDiscount"),
    FSRV2_MEMBER_SEARCH213(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:LinkMemberSearch"),
    FSRV2_CLOSE260(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:LinkCloseTooltips"),
    FSRV2_SETTING_PRINTER261(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect:LinkSettingPrinterTooltips"),

    FSRV2_BACK215(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:ButtonBack"),
    FSRV2_PAYMENT_SWITCH216(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:SwitchPaymentSwitch"),
    FSRV2_MONEY217(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:InputTextMoney"),
    /**
     * This string holds the literal text +(PAYMENT_METHOD_ID)+(PAYMENT_METHOD_ID) after
     * ButtonCheckout. The enum stores that text verbatim and replaces nothing, so actionName
     * returns the placeholder exactly as written.
     */
    FSRV2_PAYMENT_METHOD_IDPAYMENT_METHOD_ID218(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:ButtonCheckout+(PAYMENT_METHOD_ID)+(PAYMENT_METHOD_ID)"),
    FSRV2_BILLING219(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:ButtonBilling"),
    FSRV2_REGI_PERSON_LIST220(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:LinkRegiPersonList"),
    FSRV2_SPLIT_ACCOUNT_AND_DISCOUNT221(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:LinkSplitAccountAndDiscount"),
    FSRV2_MEMBER_SEARCH222(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:LinkMemberSearch"),
    FSRV2_CLOSE262(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:LinkCloseTooltips"),
    FSRV2_SETTING_PRINTER263(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect:LinkSettingPrinterTooltips"),

    FSRV2_REGI_PERSON224(Title.FsrV2RegiPersonList, "Zgregi:FsrV2RegiPersonListDialog:LinkRegiPerson"),
    FSRV2_CANCEL225(Title.FsrV2RegiPersonList, "Zgregi:FsrV2RegiPersonListDialog:ButtonCancel"),

    /**
     * The split-account and discount screen gathers link, select, input, radio and OK entries
     * under Title.FsrV2SplitAccountAndDiscount. APPLY_SPD_PAYMENT and DELETE_SPD_PAYMENT later
     * reuse this title and segment.
     */
    FSRV2_CANCEL227(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:LinkCancel"),
    FSRV2_ALL_ITEM_DISCOUNT228(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:LinkAllItemDiscount"),
    FSRV2_ITEM_DISCOUNT229(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:LinkItemDiscount"),
    FSRV2_ITEM_DISCOUNT_DELETE230(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:LinkItemDiscountDelete"),
    FSRV2_DISCEX_FOR_MENU_TYPE231(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:SelectDiscExForMenuType"),
    FSRV2_DISCEX_FOR_MENU_NUMBER232(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:InputTextDiscExForMenuNumber"),
    FSRV2_DISCEX_FOR_MENU_RATE233(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:InputTextDiscExForMenuRate"),
    FSRV2_DISCEXFORMENUUNIT234(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:InputTextDiscExForMenuUnit"),
    FSRV2_ITEM_SELECT235(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:RadioItemSelect"),
    FSRV2_OK236(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:ButtonOK"),

    FSRV2_DISCEX238(Title.FsrV2DiscountList, "Zgregi:FsrV2DiscountListDialog:LinkDiscEx"),
    FSRV2_CANCEL239(Title.FsrV2DiscountList, "Zgregi:FsrV2DiscountListDialog:ButtonCancel"),

    /**
     * The payment-complete entries, under Title.FsrV2Payment, use the FsrV2PaymentComplete segment
     * with ButtonBackTableSelect and ButtonContinuePayment.
     */
    FSRV2_BACKTABLE_SELECT241(Title.FsrV2Payment, "Zgregi:FsrV2PaymentComplete:ButtonBackTableSelect"),
    FSRV2_CONTINUE_PAYMENT242(Title.FsrV2Payment, "Zgregi:FsrV2PaymentComplete:ButtonContinuePayment"),

    FSRV2_CLOSE255(Title.FsrV2UpdateInfo, "Zgregi:FsrV2UpdateInfoDetail:ButtonClose"),

    /**
     * All four network-dialog constants share Title.WsConnectionUnstableDialog. The two button
     * entries use NetworkInstabilityDialog as their middle segment rather than a word taken from
     * the title.
     */
    WS_CONNECTION_UNSTABLE_CONNECT(Title.WsConnectionUnstableDialog, "Zgregi:NetworkInstabilityDialog:ButtonConnectionCheck"),
    WS_CONNECTION_UNSTABLE_CLOSE(Title.WsConnectionUnstableDialog, "Zgregi:NetworkInstabilityDialog:ButtonClose"),

    /**
     * The success and failure entries use two-segment strings, Zgregi:SuccessfulConnectionComplete
     * and Zgregi:FailureConnectionComplete, yet keep the dialog's title.
     */
    WS_CONNECTION_SUCCESSFUL(Title.WsConnectionUnstableDialog, "Zgregi:SuccessfulConnectionComplete"),
    WS_CONNECTION_FAILURE(Title.WsConnectionUnstableDialog, "Zgregi:FailureConnectionComplete"),


    // spd fsr
    APPLY_SPD_FSR(Title.FsrMenu, "Zgregi:FsrMenuSelect:SelectSecondPrivilegeDiscountSelection"),
    /**
     * The second privilege discount entries appear in three groups: FSR under Title.FsrMenu, QSR
     * under Title.QsrMenu, and payment under Title.FsrV2SplitAccountAndDiscount. The FSR and QSR
     * strings match word for word except for the Fsr or Qsr screen prefix.
     */
    EDIT_NUMBER_OF_SPD_FSR(Title.FsrMenu, "Zgregi:FsrMenuSelect:InputTextSecondPrivilegeDiscountAmountSetting"),
    DELETE_SPD_FSR(Title.FsrMenu, "Zgregi:FsrMenuSelect:CheckboxSecondPrivilegeDiscountDelete"),
    INFO_DIALOG_SPD_FSR(Title.FsrMenu, "Zgregi:FsrMenuDialog:ButtonSecondPrivilegeDiscountSelectionDialog"),
    /**
     * The info dialog entries switch the screen segment from FsrMenuSelect to FsrMenuDialog while
     * the title stays Title.FsrMenu.
     */
    INFO_DIALOG_OK_SPD_FSR(Title.FsrMenu, "Zgregi:FsrMenuDialog:ButtonSecondPrivilegeDiscountSelectionDialogOK"),

    // spd qsr
    APPLY_SPD_QSR(Title.QsrMenu, "Zgregi:QsrMenuSelect:SelectSecondPrivilegeDiscountSelection"),
    EDIT_NUMBER_OF_SPD_QSR(Title.QsrMenu, "Zgregi:QsrMenuSelect:InputTextSecondPrivilegeDiscountAmountSetting"),
    DELETE_SPD_QSR(Title.QsrMenu, "Zgregi:QsrMenuSelect:CheckboxSecondPrivilegeDiscountDelete"),
    INFO_DIALOG_SPD_QSR(Title.QsrMenu, "Zgregi:QsrMenuDialog:ButtonSecondPrivilegeDiscountSelectionDialog"),
    INFO_DIALOG_OK_SPD_QSR(Title.QsrMenu, "Zgregi:QsrMenuDialog:ButtonSecondPrivilegeDiscountSelectionDialogOK"),


    // spd payment
    APPLY_SPD_PAYMENT(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:SelectSecondPrivilegeDiscountSelection"),
    /**
     * Deleting on the payment screen uses a Button prefix, ButtonSecondPrivilegeDiscountDelete,
     * where the FSR and QSR menu variants use a Checkbox prefix.
     */
    DELETE_SPD_PAYMENT(Title.FsrV2SplitAccountAndDiscount, "Zgregi:FsrV2SplitAccountAndDiscountSelect:ButtonSecondPrivilegeDiscountDelete"),

    // fsr v2 initial setting
    FSRV2_STORE_TYPE_QSR(Title.FsrV2InitialSettingSelectFSR, "Zgregi:FsrV2InitialSettingSelectFSRSetting:ButtonQsr"),
    /**
     * The store-type entries offer Qsr and Fsr buttons plus Next under
     * Title.FsrV2InitialSettingSelectFSR. The step entries that follow switch to
     * Title.FsrV2InitialSettingStep.
     */
    FSRV2_STORE_TYPE_FSR(Title.FsrV2InitialSettingSelectFSR, "Zgregi:FsrV2InitialSettingSelectFSRSetting:ButtonFsr"),
    FSRV2_STORE_TYPE_NEXT(Title.FsrV2InitialSettingSelectFSR, "Zgregi:FsrV2InitialSettingSelectFSRSetting:ButtonNext"),
    FSRV2_INITIAL_SETTING_TABLE(Title.FsrV2InitialSettingStep, "Zgregi:FsrV2InitialSettingStepSetting:SelectAddNumberOfTables"),
    FSRV2_INITIAL_SETTING_ITEM(Title.FsrV2InitialSettingStep, "Zgregi:FsrV2InitialSettingStepSetting:ButtonAddItem"),
    FSRV2_INITIAL_SETTING_PRINTER(Title.FsrV2InitialSettingStep, "Zgregi:FsrV2InitialSettingStepSetting:ButtonPrinterSetting"),
    FSRV2_INITIAL_SETTING_SYNC(Title.FsrV2InitialSettingStep, "Zgregi:FsrV2InitialSettingStepSetting:ButtonSync"),
    /**
     * FSRV2_CLOSE_TOOLTIPS has no numeric suffix. It uses Title.FsrV2Table with
     * FsrV2TableSelect:LinkCloseTooltips, a string that no other constant here carries.
     */
    FSRV2_CLOSE_TOOLTIPS(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkCloseTooltips"),

    FSRV2_NO_TABLE_ADD_NUMBER(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:SelectAddNumberOfTables"),
    /**
     * This constant carries the same title and string, Zgregi:FsrV2TableSelect:LinkSync, as
     * FSRV2_SYNC169, so its actionName alone does not identify it.
     */
    FSRV2_NO_TABLE_ADD_TABLE(Title.FsrV2Table, "Zgregi:FsrV2TableSelect:LinkSync"),

    /**
     * The chain setup steps reuse the table, printer and sync element names of the FSRV2 step
     * entries under their own title, and add a ButtonHistoryBack entry.
     */
    CHAIN_INITIAL_SETTING_TABLE(Title.ChainInitialSettingStep, "Zgregi:ChainInitialSettingStepSetting:SelectAddNumberOfTables"),
    CHAIN_INITIAL_SETTING_PRINTER(Title.ChainInitialSettingStep, "Zgregi:ChainInitialSettingStepSetting:ButtonPrinterSetting"),
    CHAIN_INITIAL_SETTING_SYNC(Title.ChainInitialSettingStep, "Zgregi:ChainInitialSettingStepSetting:ButtonSync"),
    CHAIN_INITIAL_SETTING_BACK(Title.ChainInitialSettingStep, "Zgregi:ChainInitialSettingStepSetting:ButtonHistoryBack"),

    INITIAL_SETTING_CONNECT_DELIVERY_RELOAD(Title.InitialSettingConnectDelivery, "Zgregi:InitialSettingConnectDeliverySetting:LinkReload"),
    INITIAL_SETTING_CONNECT_DELIVERY_NEXT(Title.InitialSettingConnectDelivery, "Zgregi:InitialSettingConnectDeliverySetting:ButtonNext"),
    INITIAL_SETTING_CONNECT_DELIVERY_BACK(Title.InitialSettingConnectDelivery, "Zgregi:InitialSettingConnectDeliverySetting:ButtonHistoryBack"),

    // refund
    REFUND_BUTTON(Title.AccountingHistory, "Zgregi:SalesJournalList:ButtonReverseCheck"),

    /**
     * The refund entries span four titles: AccountingHistory, RefundReasonDialog, RefundOrder and
     * RefundPayment. Here the segment is ReverseCheckInputPasswordDialog, although the title names
     * a reason dialog.
     */
    REFUND_REASON_OK(Title.RefundReasonDialog, "Zgregi:ReverseCheckInputPasswordDialog:ButtonOk"),
    REFUND_REASON_CANCEL(Title.RefundReasonDialog, "Zgregi:ReverseCheckInputPasswordDialog:ButtonCancel"),

    REFUND_CHECK(Title.RefundOrder, "Zgregi:ReverseCheckSelect:ButtonReCheck"),

    REFUND_DISCOUNT(Title.RefundPayment, "Zgregi:RefundMethodSelect:ButtonDiscount"),
    REFUND_RETURN(Title.RefundPayment, "Zgregi:RefundMethodSelect:ButtonRefundCheck"),
    /**
     * REFUND_PAYMENT uses the AddPayMethodSelect segment, unlike its two RefundMethodSelect
     * neighbours, which share the same Title.RefundPayment.
     */
    REFUND_PAYMENT(Title.RefundPayment, "Zgregi:AddPayMethodSelect:ButtonAddPayCheck"),

    //print
    INVOICE_SWITCH_ON(Title.Printer, "Zgregi:PrintSelect:SwitchInvoiceSwitchOn"),
    /**
     * The invoice switch is tracked as two constants, one per state (SwitchInvoiceSwitchOn and
     * SwitchInvoiceSwitchOff). Both are under Title.Printer with the PrintSelect segment rather
     * than PrinterSetting.
     */
    INVOICE_SWITCH_OFF(Title.Printer, "Zgregi:PrintSelect:SwitchInvoiceSwitchOff"),

    /**
     * PRINT_RECEIPT and PRINT_ORDER_RECEIPT share Title.AccountingHistory with REFUND_BUTTON but
     * use the CheckHistorySelect segment.
     */
    PRINT_RECEIPT(Title.AccountingHistory, "Zgregi:CheckHistorySelect:SelectReceipt"),

    PRINT_ORDER_RECEIPT(Title.AccountingHistory, "Zgregi:CheckHistorySelect:SelectStickerOrKitchen"),

    // login
    LOGIN_USING_ID_TAB(Title.Login, "Zgregi:LoginTop:TabIdLogin"),
    /**
     * The login entries use Title.Login with LoginTop, a different segment from the LoginPageTop
     * that LOGIN_PAGE_INFORMATION_URL_OPEN uses under the same title.
     */
    LOGIN_USING_WECHAT_TAB(Title.Login, "Zgregi:LoginTop:TabWechatLogin"),
    LOGIN_WITH_WECHAT(Title.Login, "Zgregi:LoginTop:LinkLoginWithWechat"),
    REFRESH_WECHAT_QRCODE_BUTTON(Title.Login, "Zgregi:LoginTop:LinkQRRefresh"),
    ACCOUNT_NAME_AREA(Title.Login, "Zgregi:LoginTop:InputTextAccount"),
    PASSWORD_AREA(Title.Login, "Zgregi:LoginTop:InputTextPassword"),
    SHOW_PASSWORD_CHECK(Title.Login, "Zgregi:LoginTop:CheckboxShowPassword"),
    REMEMBER_ACCOUNT_CHECK(Title.Login, "Zgregi:LoginTop:CheckboxSaveAccount"),
    FORGOT_ACCOUNT_BUTTON(Title.Login, "Zgregi:LoginTop:LinkForgotAccount"),
    FORGOT_PASSWORD_BUTTON(Title.Login, "Zgregi:LoginTop:LinkForgotPassword"),
    LOGIN_BUTTON(Title.Login, "Zgregi:LoginTop:ButtonLogin"),

    /**
     * User selection and store selection each pair a close and a save button, under their own
     * titles LoginUser and LoginStore.
     */
    SELECT_USER_BACK(Title.LoginUser, "Zgregi:LoginUserSelect:ButtonClose"),
    SELECT_USER_SAVE(Title.LoginUser, "Zgregi:LoginUserSelect:ButtonSave"),

    SELECT_STORE_BACK(Title.LoginStore, "Zgregi:LoginStoreSelect:ButtonClose"),
    SELECT_STORE_SAVE(Title.LoginStore, "Zgregi:LoginStoreSelect:ButtonSave"),

    /**
     * These two constants share the string Zgregi:IxdevoPayment:NeedsCertification and differ only
     * in title, Title.WeChatPay versus Title.AliPay, so the title is what separates them.
     */
    SHOW_NEEDS_WECHAT_PAY_CERTIFICATION_ALERT_PAYMENT(Title.WeChatPay, "Zgregi:IxdevoPayment:NeedsCertification"),
    SHOW_NEEDS_ALIPAY_PAY_CERTIFICATION_ALERT_PAYMENT(Title.AliPay, "Zgregi:IxdevoPayment:NeedsCertification"),

    /**
     * The onboarding entries use an Onboarding segment but the same
     * Title.InitialSettingConnectDelivery as the INITIAL_SETTING_CONNECT_DELIVERY constants above.
     */
    ON_BOARDING_SET_IXDEVO_AUTH(Title.InitialSettingConnectDelivery, "Zgregi:Onboarding:SetIxdevoAuth"),
    ON_BOARDING_CREATE_IXDEVO_ACCOUNT(Title.InitialSettingConnectDelivery, "Zgregi:Onboarding:CreateIxdevoAccount"),
    ON_BOARDING_CONNECT_DELIVERY(Title.InitialSettingConnectDelivery, "Zgregi:Onboarding:ConnectDelivery"),

    /**
     * The two bind checks share Title.BindIxdevoSetting and the BindIxdevo segment, differing only
     * in AuthStatus versus BindStatus.
     */
    CONFIRM_AUTH_STATUS_BIND_IXDEVO(Title.BindIxdevoSetting, "Zgregi:BindIxdevo:ConfirmIxdevoAuthStatus"),
    CONFIRM_BIND_STATUS_BIND_IXDEVO(Title.BindIxdevoSetting, "Zgregi:BindIxdevo:ConfirmIxdevoBindStatus"),

    /**
     * This is the only constant under Title.VoucherList, and its last segment,
     * VipLandingPageButton, names the button without a control prefix.
     */
    VIP_LANDING_PAGE_BUTTON(Title.VoucherList, "Zgregi:VoucherList:VipLandingPageButton"),

    // popup dialog
    POPUP_DIALOG_SHOW(Title.PopupDialog, "Zgregi:PopupDialog:CsmPopupShow"),
    /**
     * POPUP_DIALOG_CLICK is the last constant and has no trailing comma. A constant added after it
     * needs a comma here, and its ordinal would come after this one.
     */
    POPUP_DIALOG_CLICK(Title.PopupDialog, "Zgregi:PopupDialog:CsmPopupClick")

    /**
     * The semicolon closes the constant list. Kotlin requires it only when members follow in the
     * body, and any property or method added to the enum must go after it.
     */
    ;

}
