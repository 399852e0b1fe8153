/*
 * Lists every screen and dialog that can be reported as a page view, pairing each with a Title and
 * a pageName string. FirebaseMonitoring's page constructor copies title.screenName into screenName
 * and copies pageName unchanged into screenId; track() then logs the constant through
 * Monitoring.logPage. Each pageName here is distinct, while several entries share a Title, so
 * pageName is the value that tells screens apart. PAGE_UNDEFINED is the sentinel that makes
 * track() take the action path instead.
 */
package com.lorbevex.pos.analytics

enum class Page(val title: Title, val pageName: String) {
    /**
     * Action-based FirebaseMonitoring objects hold this value, and track() tests for it first.
     * Passing it to the page constructor therefore also ends in trackAction rather than
     * trackState.
     */
    PAGE_UNDEFINED(Title.Undefined, "Zgregi:pageUndefined"),

    QSR_CONFIG_DONE(Title.InitialSetting, "Zgregi:InitialSettingComplete"),

    /**
     * DASHBOARD, GUEST_NUMBER and CHANGE_TABLE all use Title.FsrTable, so their reported
     * screenName is the same and only pageName differs.
     */
    DASHBOARD(Title.FsrTable, "Zgregi:FsrTableSelect"),

    MENU_INPUT(Title.FsrMenu, "Zgregi:FsrMenuSelect"),
    PAYMENT(Title.FsrPaymentMethod, "Zgregi:FsrPaymentMethodSelect"),
    /**
     * FIN_PAYMENT, REGI_PERSON_LIST and DISCOUNT_LIST share Title.FsrPayment, so those dialogs
     * report under the same screenName.
     */
    FIN_PAYMENT(Title.FsrPayment, "Zgregi:FsrPaymentComplete"),
    ORDER(Title.QsrMenu, "Zgregi:QsrMenuSelect"),
    QSR_PAYMENT_SINGLE(Title  .QsrPaymentMethodSingle, "Zgregi:QsrPaymentMethodSingleSelect"),
    /**
     * QSR_PAYMENT and QSR_FIN_PAYMENT share Title.QsrPayment but carry different pageNames.
     */
    QSR_PAYMENT(Title.QsrPayment, "Zgregi:QsrPaymentMethodSelect"),
    QSR_FIN_PAYMENT(Title.QsrPayment, "Zgregi:QsrPaymentComplete"),
    MULTI_PRINTER(Title.Printer, "Zgregi:PrinterSetting"),
    PRINTER_TYPE_SELECT(Title.PrinterTypeSelect, "Zgregi:PrinterTypeSelectDialog"),
    PRINTER_IP_SELECT(Title.PrinterIpSelect, "Zgregi:PrinterIpSelectDialog"),
    PRINTER_IP_NOT_FOUND(Title.PrinterIpNotFound, "Zgregi:NotFoundLanPrinterDialog"),
    PRINTER_USB_SELECT(Title.PrinterUsbSelect, "Zgregi:PrinterUsbSelectDialog"),
    PRINTER_IP_MANUAL(Title.PrinterIpManualSetting, "Zgregi:PrinterIpManualSettingDialog"),
    PRINTER_IP_HELP(Title.PrinterIpAddressHelp, "Zgregi:PrinterIpAddressHelpDialog"),
    PRINTER_USB_NOT_FOUND(Title.NotFoundUsbPrinter, "Zgregi:NotFoundUsbPrinterDialog"),
    /**
     * LOGIN and LOGIN_PAGE report the same Title.Login screenName and differ only in pageName.
     */
    LOGIN(Title.Login, "Zgregi:LoginTop"),
    LOGIN_PAGE(Title.Login, "Zgregi:LoginPageTop"),
    IXDEVO_PAYMENT(Title.PaymentIxdevo, "Zgregi:PaymentsIxdevoSelect"),
    IXDEVO_PAYMENT_ERROR(Title.PaymentIxdevoError, "Zgregi:PaymentsIxdevoErrorSelect"),
    IXDEVO_PAYMENT_CONFIRM(Title.PaymentIxdevoConfirm, "Zgregi:PaymentsIxdevoConfirmSelect"),
    IXDEVO_BIND_SUCCESS(Title.IxdevoAccountBinding, "Zgregi:IxdevoBindSuccessTop"),
    IXDEVO_BIND_ERROR(Title.IxdevoAccountBindError, "Zgregi:IxdevoBindErrorTop"),
    MESSAGE_LIST(Title.MessageList, "Zgregi:InformationList"),
    PRINT_ERROR(Title.PrintError, "Zgregi:PrintConfirm"),
    VOUCHER_LIST(Title.VoucherList, "Zgregi:ProfitTodayList"),
    REGI_OP_HIST(Title.RegiOpHist, "Zgregi:CashConfirm"),
    REGI_CHECK(Title.RegiCheck, "Zgregi:JournalConfirm"),
    DELIVERY_VOUCHER(Title.DeliveryVoucher, "Zgregi:DeliveryList"),
    EDIT_MODE(Title.EditMode, "Zgregi:MenuSort"),
    BARCODE_SCANNER(Title.BarcodeScanner, "Zgregi:ScannerSetting"),
    HANDY_LIST(Title.HandyList, "Zgregi:OESSetting"),
    OES_LOGIN_URL_DISPLAY(Title.OesLoginUrlDisplay, "Zgregi:WEBOESSetting"),
    IXDEVO(Title.Ixdevo, "Zgregi:IxdevoLoginTop"),
    PASSWORD_REQUEST_SETTING(Title.PasswordRequestSetting, "Zgregi:PasswordSetting"),
    NETWORK_SETTING(Title.NetworkSetting, "Zgregi:NetworkSetting"),
    TROUBLE_SHOOT(Title.TroubleShoot, "Zgregi:FAQList"),
    SPLASH(Title.Splash, "Zgregi:SplashTop"),
    UNSENT_LIST(Title.UnsentList, "Zgregi:UnSendReceiptList"),
    ORDER_RECEIPT_CATEGORY_SETTING(Title.OrderReceiptCategoryPrintSetting, "Zgregi:PrintCategorySetting"),
    REPRINT_PRINT_FAILED_ORDER(Title.ReprintPrintFailedOrder, "Zgregi:ReprintSelect"),
    APK_UPDATE(Title.ApkUpdate, "Zgregi:UpdateSelect"),
    SCAN_CAMERA(Title.ScanCamera, "Zgregi:MemberScanSelect"),
    MENU_PLACEMENT(Title.QsrItemAllocation, "Zgregi:QsrItemAllocationSetting"),
    ConnectWechatSetting(Title.ConnectWechat, "Zgregi:ConnectWechatSetting"),
    HOLD_LIST(Title.OnHold, "Zgregi:OnHoldList"),
    TERMS_OF_SERVICE(Title.Tos, "Zgregi:PrivacyPolicyConfirm"),

    GUEST_NUMBER(Title.FsrTable, "Zgregi:FsrGuestDialog"),
    CHANGE_TABLE(Title.FsrTable, "Zgregi:FsrChangeTableDialog"),
    SELECT_OPTION(Title.FsrOption, "Zgregi:FsrOptionSelect"),
    DELETE_ORDER(Title.FsrReasonMenuDelete, "Zgregi:FsrReasonMenuDeleteSelect"),
    REGI_PERSON_LIST(Title.FsrPayment, "Zgregi:FsrRegiPersonListDialog"),
    DISCOUNT_LIST(Title.FsrPayment, "Zgregi:FsrDiscountListDialog"),

    /**
     * The digits ending these constant names belong to the Kotlin identifiers only. They do not
     * appear in pageName, so the reported screenId is just the string argument.
     */
    FSRV2_TABLE_SELECT159(Title.FsrV2Table, "Zgregi:FsrV2TableSelect"),
    FSRV2_GUEST174(Title.FsrV2Guest, "Zgregi:FsrV2GuestDialog"),
    FSRV2_CHANGE_TABLE176(Title.FsrV2ChangeTable, "Zgregi:FsrV2ChangeTableDialog"),
    FSRV2_CHANGE_TIME_LIMIT179(Title.FsrV2ChangeTimeLimit, "Zgregi:FsrV2ChangeTimeLimitDialog"),
    FSRV2_MENU_INPUT182(Title.FsrV2Menu, "Zgregi:FsrV2MenuSelect"),
    FSRV2_OPTION194(Title.FsrV2Option, "Zgregi:FsrV2OptionSelect"),
    FSRV2_REASON_MENU_DELETE195(Title.FsrV2ReasonMenuDelete, "Zgregi:FsrV2ReasonMenuDeleteSelect"),
    FSRV2_CONFIRM_UNINPUTED_ITEMS201(Title.FsrV2ConfirmUninputedItems2, "Zgregi:FsrV2ConfirmUninputedItemsDialog"),
    FSRV2_PAYMENT_METHOD204(Title.FsrV2PaymentMethod, "Zgregi:FsrV2PaymentMethodSelect"),
    FSRV2_MULTIPUL_PAYMENT_METHOD214(Title.FsrV2MultipulPaymentMethod, "Zgregi:FsrV2MultipulPaymentMethodSelect"),
    FSRV2_REGI_PERSON_LIST223(Title.FsrV2RegiPersonList, "Zgregi:FsrV2RegiPersonListDialog"),
    FSRV2_DISCOUNT_LIST237(Title.FsrV2DiscountList, "Zgregi:FsrV2DiscountListDialog"),
    FSRV2_PAYMENT_COMPLETE240(Title.FsrV2Payment, "Zgregi:FsrV2PaymentComplete"),

    FSRV2_UPDATE_INFO254(Title.FsrV2UpdateInfo, "Zgregi:FsrV2UpdateInfoDetail"),
    WS_CONNECTION_UNSTABLE(Title.WsConnectionUnstableDialog, "Zgregi:NetworkInstabilityDialog"),

    FSRV2_INITIAL_SETTING_SELECT_FSR(Title.FsrV2InitialSettingSelectFSR, "Zgregi:FsrV2InitialSettingSelectFSRSetting"),
    FSRV2_INITIAL_SETTING_STEP(Title.FsrV2InitialSettingStep, "Zgregi:FsrV2InitialSettingStepSetting"),
    CHAIN_INITIAL_SETTING_STEP(Title.ChainInitialSettingStep, "Zgregi:ChainInitialSettingStepSetting"),
    INITIAL_SETTING_CONNECT_DELIVERY(Title.InitialSettingConnectDelivery, "Zgregi:InitialSettingConnectDeliverySetting"),

    /**
     * pageName may hold more than one colon. The page constructor takes it whole, so this entry's
     * screenId keeps both colons, whereas an actionName of the form a:b:c is cut to a:b.
     */
    REFUND_DIALOG(Title.RefundReasonDialog, "Zgregi:ReverseCheckInputPasswordDialog:Button"),
    REFUND_ORDER(Title.RefundOrder, "Zgregi:ReverseCheckSelect"),
    /**
     * REFUND_REFUND and REFUND_PAYMENT share Title.RefundPayment and differ only in pageName.
     */
    REFUND_REFUND(Title.RefundPayment, "Zgregi:RefundMethodSelect"),
    REFUND_PAYMENT(Title.RefundPayment, "Zgregi:AddPayMethodSelect"),

    /**
     * Uses Title.AccountingHistory, unlike PRINT_ERROR, which uses Title.PrintError, so the two
     * report different screenNames.
     */
    PRINT_ERROR_DIALOG(Title.AccountingHistory, "Zgregi:CheckHistoryDialog:PrintError"),

    /* QSR, FSR のログイン画面 */
    SELECT_LOGIN_USER(Title.LoginUser, "Zgregi:LoginUserSelect"),

    /* QSR, FSR 共通のログイン画面 */
    SELECT_LOGIN_STORE(Title.LoginStore, "Zgregi:LoginStoreSelect");
}
