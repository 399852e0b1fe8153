/*
 * Turns integer dialog IDs into configured DialogFragment instances and shows them on an
 * activity's support FragmentManager. Each public show method resolves an activity (taking it from
 * a target fragment where one is given), picks a fragment type and its texts with a switch on the
 * ID, and passes the result to showDialog. showDialog closes any dialog already registered under
 * the same tag, sets the target fragment and adds the new dialog, falling back to a state-loss
 * commit once the activity's state is saved. An ID with no matching case yields null and nothing
 * is shown. Printer and drawer errors take a separate path: the ID is computed from an error code
 * plus a range offset, then mapped to message and button texts read from the application's
 * setting-localized context instead of an activity.
 */
package com.lorbevex.pos.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorbevex.oes.ui.fragment.HandyNameInputDialogFragment;
import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.dao.preference.OldUserAlertMessageInfoDao;
import com.lorbevex.pos.io.data.KdsRegisteredData;
import com.lorbevex.pos.io.data.renewal.InformationData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.PopUpDto;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupListDto;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.Payment;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.preference.dao.NetworkInfoDao;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.printer.PrintErrorCode;
import com.lorbevex.pos.refund.ui.dialog.RefundReasonSelectDialogFragment;
import com.lorbevex.pos.ui.fragment.AfterRegiCheckDialogFragment;
import com.lorbevex.pos.ui.fragment.AlertDialogFragment;
import com.lorbevex.pos.ui.fragment.AmountOverAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.CommonDialogFragment;
import com.lorbevex.pos.ui.fragment.CouponDetailDialogFragment;
import com.lorbevex.pos.ui.fragment.DatePickDialogFragment;
import com.lorbevex.pos.ui.fragment.DeleteOrderAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.DeliveryCooperationDialogFragment;
import com.lorbevex.pos.ui.fragment.DeliveryOrderRejectAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.DiscExListDialogFragment;
import com.lorbevex.pos.ui.fragment.EditReceiptDialogFragment;
import com.lorbevex.pos.ui.fragment.EditRegiCheckHistDialogFragment;
import com.lorbevex.pos.ui.fragment.FsrMigrationNoticeDialogFragment;
import com.lorbevex.pos.ui.fragment.ImageViewDialogFragment;
import com.lorbevex.pos.ui.fragment.InformationListDialogFragment;
import com.lorbevex.pos.ui.fragment.IpInputDialogFragment;
import com.lorbevex.pos.ui.fragment.LendingSettingDialogFragment;
import com.lorbevex.pos.ui.fragment.ListWithCheckboxDialogFragment;
import com.lorbevex.pos.ui.fragment.MemberDialogFragment;
import com.lorbevex.pos.ui.fragment.MemberEditConfirmDialogFragment;
import com.lorbevex.pos.ui.fragment.MemberIntegrationFragment;
import com.lorbevex.pos.ui.fragment.MemberStampEditDialogFragment;
import com.lorbevex.pos.ui.fragment.MemoInputDialogFragment;
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment;
import com.lorbevex.pos.ui.fragment.NumeralInputDialogFragment;
import com.lorbevex.pos.ui.fragment.OnBoardingPopUpDialogFragment;
import com.lorbevex.pos.ui.fragment.PackageNumSelectDialogFragment;
import com.lorbevex.pos.ui.fragment.PasswordRequestDialogFragment;
import com.lorbevex.pos.ui.fragment.PrinterBackupListDialogFragment;
import com.lorbevex.pos.ui.fragment.ProgressDialogFragment;
import com.lorbevex.pos.ui.fragment.RadioButtonDialogFragment;
import com.lorbevex.pos.ui.fragment.RadioOptionsDialog;
import com.lorbevex.pos.ui.fragment.RegiCheckDialogFragment;
import com.lorbevex.pos.ui.fragment.SelectCashierDialogFragment;
import com.lorbevex.pos.ui.fragment.SelectLanguageDialogFragment;
import com.lorbevex.pos.ui.fragment.SelectOrderToPrintDialog;
import com.lorbevex.pos.ui.fragment.SelectPaymentBillDialogFragment;
import com.lorbevex.pos.ui.fragment.SellByWeightQuantityInputDialogFragment;
import com.lorbevex.pos.ui.fragment.SendFailedDataDialogFragment;
import com.lorbevex.pos.ui.fragment.ServerSelectDialogFragment;
import com.lorbevex.pos.ui.fragment.SpinnerDialogFragment;
import com.lorbevex.pos.ui.fragment.TableSelectDialogFragment;
import com.lorbevex.pos.ui.fragment.TextInputDialogFragment;
import com.lorbevex.pos.ui.widget.CustomDialogSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stateless holder of dialog IDs and static show and factory methods; the private constructor
 * keeps it from being instantiated. An ID's value does three jobs: it selects a case in a switch,
 * it is passed into the created fragment in most cases, and it becomes the default fragment tag.
 * Changing a value therefore changes how an already showing dialog is found and replaced.
 */
public final class DialogUtil {

    /**
     * ネットワークエラー(ServerConnectionError)発生時のメッセージ指定用
     */
    public final static String ARG_CONNECTION_ERROR_MESSAGE = "ARG_CONNECTION_ERROR_MESSAGE";

    /**
     * 返金失敗ダイアログのメッセージ指定用
     */
    public final static String ARG_DEPOSIT_PAYMENT_FAILURE_MESSAGE = "ARG_REFUND_FAILURE_MESSAGE";

    /**
     * The IDs are grouped loosely and are not in numeric order. With no custom tag, showDialog and
     * dismiss use the ID as a decimal string for the tag, so DIALOG_ID_LOADING is registered as
     * "151". Keep each value distinct from the others; two IDs with the same value would share a
     * tag, and showing one would close the other.
     */
    public static final int DIALOG_ID_LOADING = 151;
    public static final int DIALOG_ID_LOGGING_IN = 150;
    public static final int DIALOG_ID_PROGRESS = 166;
    public static final int DIALOG_ID_PRINT_GET_BO_DATA_FAILED = 160;
    /**
     * The connection timeout and connection error IDs are both built by the main show switch as
     * one-button alerts; only the error ID accepts a caller-supplied body through
     * ARG_CONNECTION_ERROR_MESSAGE.
     */
    public static final int DIALOG_ID_CONNECTION_TIMEOUT = 9;
    public static final int DIALOG_ID_CONNECTION_ERROR = 10;
    public static final int DIALOG_ID_CONNECTION_ERROR_FOR_MESSAGE = 17;
    public static final int DIALOG_ID_RETRY = 16;
    public static final int DIALOG_ID_INVALID_USERID_OR_PASSWORD = 5;
    public static final int DIALOG_ID_UNDER_MAINTENANCE = 8;
    public static final int DIALOG_ID_SYSTEM_ERROR = 14;
    public static final int DIALOG_ID_UNSENT_DATA_FOUND = 13;
    public static final int DIALOG_ID_CHECKHIST_DATA_FOUND = 18;
    public static final int DIALOG_ID_ORDER_UPDATED = 118;
    public static final int DIALOG_ID_CHOOSE_MEMBERSHIP = 119;
    public static final int DIALOG_ID_CONFIRM_GIVE_CHANGE = 120;
    public static final int DIALOG_ID_CREATE_VISSTORE_FAILED = 155;
    public static final int DIALOG_ID_SELECT_REST_TIME = 149;
    public static final int DIALOG_ID_CONFIRM_DELETE_VOUCHER = 128;
    public static final int DIALOG_ID_SYSTEM_ERROR_WITH_RETRY = 15;
    public static final int DIALOG_ID_CONTAINS_INVALID_CHARACTERS = 130;
    public static final int DIALOG_ID_FORCE_UPDATE = 135;
    public static final int DIALOG_ID_CONFIRM_DELETE_ORDER = 145;
    public static final int DIALOG_ID_INPUT_NUMBER = 165;
    public static final int DIALOG_ID_SELECT_TABLE = 141;
    public static final int DIALOG_ID_SELECT_SERVER = 4;
    public static final int DIALOG_ID_SELECT_REGI_PERSON = 139;
    public static final int DIALOG_ID_SELECT_DISCOUNT = 133;
    public static final int DIALOG_ID_CONFIRM_LOGOUT = 161;
    public static final int DIALOG_ID_CONFIRM_LOGOUT_WITH_UNSENT_DATA = 162;
    public static final int DIALOG_ID_SELECT_RESERVE_TABLE = 169;
    public static final int DIALOG_ID_CONFIRM_DELETE_VISSTORE = 148;
    public static final int DIALOG_ID_WECHAT_NOT_BOUND = 190;
    public static final int DIALOG_ID_WECHAT_LOGIN_TIMEOUT = 191;
    public static final int DIALOG_ID_PASSWORD_NULL = 192;
    public static final int DIALOG_ID_EDIT_ITEM_SAVE = 209;
    public static final int DIALOG_ID_INFORMATION_LIST = 210;
    public static final int DIALOG_ID_WECHAT_LOGIN_UNSENT_DATA_FOUND = 193;
    public static final int DIALOG_ID_SPINNER_DIALOG = 218;
    public static final int DIALOG_ID_VERSION_UP_NOTIFICATION = 221;
    public static final int DIALOG_ID_CONFIRM_SHOW = 213;
    public static final int DIALOG_ID_AFTER_REGI_CHECK = 242;
    public static final int DIALOG_ID_NOT_TABLET_WARNING = 239;
    public static final int DIALOG_ID_CONFIRM_SHOW_PAPER_WIDTH_CHANGE = 241;
    public static final int DIALOG_ID_RECEIPT_NOT_PRINTER_SETTINGS = 245;
    public static final int DIALOG_ID_BARCODE_NOT_FOUND = 244;
    public static final int DIALOG_ID_CONFIRM_UNSENT_DATA = 247;
    public static final int DIALOG_ID_CONFIRM_OFFLINE_ALERT = 248;
    public static final int DIALOG_ID_CONFIRM_JOURNAL_PRINT = 249;
    public static final int DIALOG_ID_CONFIRM_SHOW_TABLE_SETTING = 250;
    public static final int DIALOG_ID_SENDING_OFFLINE_DATA = 251;
    public static final int DIALOG_ID_TOTAL_AMOUNT_OVER = 252;
    public static final int DIALOG_ID_UPDATE_MASTER_FAILED = 253;
    public static final int DIALOG_ID_BARCODE_SCANNER_CONNECT_ERROR = 255;
    public static final int DIALOG_ID_CONFIRM_PROCESS_PAYMENT = 257;
    public static final int DIALOG_ID_PASSCODE_INSSUE_DIALOG = 258;
    public static final int DIALOG_ID_BARCODE_SCANNER_MAX_PAIR_ERROR = 256;
    public static final int DIALOG_ID_EDIT_HANDY_NAME_DIALOG = 260;
    public static final int DIALOG_ID_CONFIRM_DELETE_HANDY = 261;
    public static final int DIALOG_ID_SELECT_PRINTER = 263;
    public static final int DIALOG_ID_CONFIRM_DELETE_PRINTER = 264;
    public static final int DIALOG_ID_TEXT_INPUT = 265;
    public static final int DIALOG_ID_CONFIRM_CHANGE_CHECK_MODE = 266;
    public static final int DIALOG_ID_UPDATE_VISSTORE_FAILED = 267;
    public static final int DIALOG_ID_OES_PRINT_ERROR = 272;
    public static final int DIALOG_ID_ALERT_INCREASE_OLD_ORDER = 271;
    public static final int DIALOG_ID_REPRINT_ORDER_NOT_VISSTORE_EXIST = 275;
    public static final int DIALOG_ID_INPUT_NUMERAL = 279;
    public static final int DIALOG_ID_NO_SUCH_ALGORITHM = 289;
    public static final int DIALOG_ID_PASSWORD_REQUEST = 288;
    public static final int DIALOG_ID_PASSWORD_REQUEST_SETTING = 290;
    public static final int DIALOG_ID_SYNCHRONISE_LATEST = 291;
    public static final int DIALOG_ID_UPDATE_MASTER_MANUALLY_FAILED = 292;
    public static final int DIALOG_ID_SET_NETWORK_UNABLE = 293;
    public static final int DIALOG_ID_SET_NETWORK_CONFIRM = 294;
    public static final int DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_DASH_BORD = 295;
    public static final int DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_ORDER = 296;
    public static final int DIALOG_ID_INPUT_SELL_BY_WEIGHT_QUANTITY = 297;

    public static final int DIALOG_ID_TROUBLE_SHOOT_QR = 299;
    public static final int DIALOG_ID_SYNC_COS_CONFIRM = 304;
    public static final int DIALOG_ID_RECEIPT_IMAGE = 300;
    public static final int DIALOG_ID_SYNC_COS_FAILED = 303;
    public static final int DIALOG_ID_SELECT_RELATED_TABLES = 301;
    public static final int DIALOG_ID_NOTIFY_PRINTER_SETTING = 305;

    /**
     * Memberシステム系
     */
    public static final int DIALOG_ID_CUSTOMER = 306;
    /**
     * The numeric suffixes in these names are not read anywhere in the code; each constant only
     * selects one case in the show switch, which decides its title, message and buttons.
     */
    public static final int DIALOG_ID_MEMBER_DETAIL = 307;
    public static final int DIALOG_ID_MEMBER_SYSTEM_ERROR_400 = 308;
    public static final int DIALOG_ID_MEMBER_SYSTEM_ERROR_401 = 309;
    public static final int DIALOG_ID_MEMBER_SYSTEM_ERROR_404 = 310;
    public static final int DIALOG_ID_MEMBER_SYSTEM_ERROR_429 = 311;
    public static final int DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT = 312;
    public static final int DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR = 313;
    public static final int DIALOG_ID_PRINT_FAILED_ALERT = 314;
    public static final int DIALOG_ID_DELETE_PRINT_FAILED_DATA = 315;
    public static final int DIALOG_ID_CONFIRM_RESTORE_PRINT_SETTINGS = 316;
    public static final int DIALOG_ID_NO_BACKUP_PRINT_SETTINGS = 317;
    public static final int DIALOG_ID_CONNECTION_ERROR_PRINT_SETTINGS = 318;
    public static final int DIALOG_ID_DOWNLOAD_FAILED_PRINT_SETTINGS = 319;
    public static final int DIALOG_ID_CONFIRM_RESTORE_PRINT_SETTINGS_MENU = 320;

    public static final int DIALOG_ID_MEMBER_INTEGRATION = 321;

    public static final int DIALOG_ID_PAYMENT_SUCCESS_ALERT = 327;
    public static final int DIALOG_ID_PAYMENT_AMOUNT_CHANGED_ALERT = 329;
    public static final int DIALOG_ID_SELECT_PAYMENT_BILL = 331;
    public static final int DIALOG_ID_IXDEVO_ERROR = 332;

    public static final int DIALOG_ID_IXDEVO_UN_BIND = 336;
    public static final int DIALOG_ID_COUPON_DETAIL = 337;
    public static final int DIALOG_ID_COUPON_ERROR_409 = 338;
    public static final int DIALOG_ID_COUPON_NOT_AVAILABLE = 341;

    /**
     * CRMシステム系
     */
    public static final int DIALOG_ID_CRM_NOT_FOUND = 340;
    public static final int DIALOG_ID_MEMBER_DETAIL_BARCODE = 342;
    /**
     * The _CRM timeout, connection and 429 variants reuse the title and message resources of their
     * non-CRM counterparts, but the show switch gives them a single OK button where the non-CRM
     * versions offer retry and cancel.
     */
    public static final int DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT_CRM = 343;
    public static final int DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR_CRM = 344;
    public static final int DIALOG_ID_MEMBER_SYSTEM_ERROR_429_CRM = 345;

    public static final int DIALOG_ID_CRM_REMOVE_COUPON = 346;

    /**
     * 525: キャンセル可能な言語選択ダイアログ
     * 526: 言語設定が必須。途中でキャンセルさせない言語選択ダイアログ
     * */
    public static final int DIALOG_ID_SELECT_LANGUAGE = 525;
    public static final int DIALOG_ID_SELECT_LANGUAGE_REQUIRED = 526;

    public static final int DIALOG_ID_ALERT_TYPE_LS_ORDER_REMAINING_COUNT_0 = 527;

    public static final int DIALOG_ID_FORCE_IXDEVO_BIND_STATUS_FAILED = 528;

    /**
     * Requesting this ID through show clears the stored session cookies while the dialog is being
     * built, not when the user answers it.
     */
    public static final int DIALOG_ID_REFRESH_TOKEN_EXPIRED = 347;

    public static final int DIALOG_ID_STAMP_NOT_ENOUGH = 348;
    public static final int DIALOG_ID_PAYMENT_PROGRESS = 349;
    public static final int DIALOG_ID_PAYMENT_RESULT_UNCONFIRMED = 350;
    public static final int DIALOG_ID_PAYMENT_RESULT_FORCE_SUCCESS = 351;
    public static final int DIALOG_ID_PAYMENT_RESULT_FORCE_FAILURE = 352;
    public static final int DIALOG_ID_AMOUNT_DIRECT_INPUT = 353;
    public static final int DIALOG_ID_HAS_UNSELECTED_OPTION = 355;
    public static final int DIALOG_ID_LAST_PAYMENT_RESULT_UNCONFIRMED = 356;
    public static final int DIALOG_ID_REPRINT_PRINT_FAILED_DATA = 357;
    public static final int DIALOG_ID_GET_PAYMENT_STATUS_PROGRESS = 358;
    public static final int DIALOG_ID_NO_ORDER = 359;
    public static final int DIALOG_ID_HAS_UNSELECTED_COMBO = 360;

    public static final int DIALOG_ID_IXDEVO_PAYING_CANCEL = 518;

    public static final int DIALOG_ID_IXDEVO_PAYING_CHANGE_TAB = 519;

    public static final int DIALOG_ID_SELECT_CASHIER = 354;

    public static final int DIALOG_ID_COS_LITE_SOLUTION_PAY_AMOUNT_CHANGE_ALERT = 361;

    /**
     * デリバリーチケット確認済み
     */
    public static final int DIALOG_ID_DELIVERY_TICKET_CHECKED = 363;

    /**
     * Serves only as the tag source for showDatePickDialog; the date picker fragment itself is
     * created without this ID, so the tag is "364" and a second picker replaces the first.
     */
    public static final int DIALOG_ID_DATE_PICKER = 364;

    /**
     * デリバリー用注文データ同期未完了
     */
    public static final int DIALOG_ID_WARNING_DELIVERY_DATA_NOT_SYNCH = 365;

    /**
     * デリバリーエラー
     */
    public static final int DIALOG_ID_DELIVERY_ERROR = 366;

    public static final int DIALOG_ID_CONFIRM_DELIVERY_ORDER_REJECT = 367;

    public static final int DIALOG_ID_CONFIRM_DELIVERY_CANCEL = 368;

    public static final int DIALOG_ID_DELIVERY_PRINT_ERROR_DETAIL = 369;

    public static final int DIALOG_ID_DELIVERY_TICKET_PRINTER_NOT_SET = 370;

    /**
     * プリンター設定のバックアップ選択
     */
    public static final int DIALOG_ID_PRINTER_BACKUP_SELECT_LIST = 371;

    public static final int DIALOG_ID_DELIVERY_ERROR_NEED_RETRY = 372;
    public static final int DIALOG_ID_DELIVERY_JOURNAL_NETWORK_ERROR = 373;

    public static final int DIALOG_ID_DELIVERY_CANCEL_ORDER = 374;

    public static final int DIALOG_ID_SYNC_SUCCESS_NO_MENU = 375;

    public static final int DIALOG_ID_OPEN_BROWSER_TO_BACK_OFFICE = 376;

    public static final int DIALOG_ID_NO_UPDATE_REQUIRED = 377;

    public static final int DIALOG_ID_PRINTER_CONNECT_ERROR = 379;

    public static final int DIALOG_ID_CLP_HTTP_ERROR = 380;
    public static final int DIALOG_ID_IXDEVO_PAY_BACK_KEY = 381;
    public static final int DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL = 382;
    public static final int DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_1 = 383;
    public static final int DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_2 = 384;
    public static final int DIALOG_ID_IXDEVO_PAY_ERROR_INVALID = 385;
    public static final int DIALOG_ID_IXDEVO_PAY_ERROR_ACCOUNT = 386;
    public static final int DIALOG_ID_IXDEVO_PAY_ERROR_RESULT_UNCONFIRMED = 387;
    public static final int DIALOG_ID_IXDEVO_PAY_CHECK_STATUS_NETWORK_ERROR = 388;

    public static final int DIALOG_ID_MENU_HAS_REMOVED = 389;
    public static final int DIALOG_ID_MEMBER_SELECT_BARCODE = 390;
    public static final int DIALOG_ID_WECHAT_FOLLOW = 391;

    public static final int DIALOG_ID_DISCARD_MENU_PLACEMENT = 392;
    public static final int DIALOG_ID_PENDING_ORDER_DELETE = 394;
    public static final int DIALOG_ID_PENDING_ORDER_SAVE = 395;

    public static final int DIALOG_ID_PACKAGE_SELECT_NUM = 397;

    public static final int DIALOG_ID_REGISTER_KDS = 398;

    public static final int DIALOG_ID_REMOVE_KDS = 399;

    public static final int DIALOG_ID_REGISTER_KDS_OFFLINE = 400;

    public static final int DIALOG_ID_NOT_AVAILABLE_QR_CODE = 401;

    public static final int DIALOG_ID_RECEIPT_EDIT = 402;

    public static final int DIALOG_ID_REGI_CHECK_HIST_EDIT = 403;

    public static final int DIALOG_ID_IP_CONFIRM_GUIDE = 404;

    public static final int DIALOG_ID_PRINTER_IP_INPUT = 405;
    public static final int DIALOG_ID_SPINNER_IP_DIALOG = 406;
    public static final int DIALOG_ID_PRINTER_TYPE_DIALOG = 407;
    public static final int DIALOG_ID_SPINNER_USB_DIALOG = 408;
    public static final int DIALOG_ID_REGISTER_DISCOUNT_BO = 409;

    public final static int DIALOG_ID_FSR_MIGRATION_NOTICE = 412;


    /**
     * 注文が選択されていない場合のアラート
     */
    public final static int DIALOG_ID_NO_SELECT_ORDER = 410;
    /**
     * プリンタ設定が登録されていない場合のアラート
     */
    public final static int DIALOG_ID_NO_PRINTER_SETTING = 411;

    public final static int DIALOG_ID_DELETE_PRINT_FAILED_ALL_DATA = 432;
    public final static int DIALOG_ID_INIT_ITEM_POSITION = 435;

    public final static int DIALOG_ID_FSR_INITIAL_SETTING_COMMUNICATION_ERROR = 416;
    public final static int DIALOG_ID_FSR_INITIAL_SETTING_SERVER_ERROR = 417;
    public final static int DIALOG_ID_FSR_SELECT_STORE_TYPE_COMMUNICATION_ERROR = 418;
    public final static int DIALOG_ID_FSR_SELECT_STORE_TYPE_SERVER_ERROR = 419;

    /**
     * WSの接続エラー
     */
    public final static int DIALOG_ID_WS_CONNECTION_FAILURE = 414;

    public static final int DIALOG_ID_WS_CONNECT_ERROR = 415;

    /**
     * 選択済みオーダーを分割できないエラー
     */
    public final static int DIALOG_ID_CAN_NOT_SPLIT = 420;

    public final static int DIALOG_ID_OLD_USER_ALERT = 421;

    /**
     * 支払い上限額を超えた支払いを行おうとした際に出すアラート
     */
    public final static int DIALOG_ID_PAYMENT_AMOUNT_OVER_ALERT = 422;


    /**
     * プリンターセッティングの説明
     */
    public final static int DIALOG_ID_PRINTER_SETTING_HELP = 423;

    public static final int DIALOG_ID_CONFIRM_DELETE_UNSENT_HIST = 424;
    public static final int DIALOG_ID_RESET_KDS = 425;
    public static final int DIALOG_ID_VERSION_UP_NOTICE = 426;
    public static final int DIALOG_ID_CONFIRM_SEND_UNSENT_ORDER = 413;

    /**
     * 該当注文無し
     */
    public final static int DIALOG_ID_NO_APPLICABLE_ORDERS = 427;

    /**
     * 既に適用済み
     */
    public static final int DIALOG_ID_ALREADY_APPLIED_TO_ORDERS = 428;

    public static final int DIALOG_ID_TOO_LITTLE_ORDER = 429;

    public static final int DIALOG_ID_CONFIRM_YUE_HUE_QUAN_COUPON = 431;

    public static final int DIALOG_ID_CONFIRM_REMOVE_SECOND_PRIVILEGE_DISCOUNT = 430;

    public final static int DIALOG_ID_INVOICE_ACCOUNT_EXPIRED = 433;
    public final static int DIALOG_ID_INVOICE_ISSUANCE_ERROR = 434;

    public static final int DIALOG_ID_SELECT_ORDERS = 436;

    public static final int DIALOG_ID_CANNOT_CONNECT = 438;

    public static final int DIALOG_ID_INVALID_ACCOUNT = 440;

    public static final int DIALOG_ID_SELECT_PRINT_INVOICE = 441;

    public static final int DIALOG_ID_PLS_CONTACT_CS = 439;

    public static final int DIALOG_ID_UNSET_PRINTERS_SELECTED = 437;

    public static final int DIALOG_ID_NOT_REFUNDABLE = 500;

    /**
     * 返金理由の選択
     */
    public static final int DIALOG_ID_REFUND_REASON = 501;

    /**
     * 返金数量が超えた
     */
    public static final int DIALOG_ID_REFUND_EXCEEDS = 502;

    public static final int DIALOG_ID_NOT_CHANGES_ORDER = 503;

    /**
     * SPDの利用不可
     */
    public static final int DIALOG_ID_CANT_USE_SPD = 504;

    public static final int DIALOG_ID_REFUND_COUPON = 505;

    /**
     * 在庫切れ
     */
    public static final int DIALOG_ID_MENU_NO_INVENTORY = 517;

    /**
     * 入金処理の確認ダイアログ
     */
    public static final int DIALOG_ID_CONFIRM_DEPOSIT_CHARGE = 506;

    /**
     * 会員の編集確認ダイアログ
     */
    public static final int DIALOG_ID_CONFIRM_MEMBER_EDIT = 508;
    public static final int DIALOG_ID_MEMBER_STAMP_EDIT = 509;

    public static final int DIALOG_ID_CONFIRM_RANK_SAVE = 510;

    /**
     * 会員編集中の変更の破棄
     */
    public static final int DIALOG_ID_DISCARD_MEMBER_EDIT = 507;

    public static final int DIALOG_ID_EXIST_UNSENT_ORDERS_CONFIRM_DASH_BORD = 511;

    /**
     * 会員の削除確認ダイアログ
     */
    public static final int DIALOG_ID_MEMBER_DELETE_CONFIRM = 512;

    /**
     * 会員の削除NGのダイアログ
     */
    public static final int DIALOG_ID_MEMBER_UNDELETABLE = 513;

    public static final int DIALOG_ID_LENDING_SETTING = 524;

    public static final int DIALOG_ID_DEPOSIT_PAYMENT_FAILURE = 522;

    public static final int DIALOG_ID_DELIVERY_COOPERATION = 523;

    /**
     * 外部ブラウザの起動エラー
     */
    public static final int DIALOG_ID_BROWSER_LAUNCH_ERROR = 514;

    /**
     * 108支払い方法の強制選択
     */
    public static final int DIALOG_ID_IXDEVO_PAY_FORCED_METHOD = 515;
    public static final int DIALOG_ID_IXDEVO_PAY_FORCED_PASSCODE = 516;

    public static final int DIALOG_ID_IXDEVO_PAY_INCOMPLETE_CERTIFICATION = 521;

    /**
     * メモ入力ダイアログ
     */
    public static final int DIALOG_ID_INPUT_MEMO = 520;

    /**
     * Fixed IDs for showCommonDialog and showPopUpDialog. Each call reuses the same tag ("600" or
     * "601"), so a new common or pop-up dialog replaces one that is already showing.
     */
    public static final int DIALOG_ID_COMMON = 600;
    public static final int DIALOG_ID_POP_UP = 601;

    /**
     * Range offset for cash drawer errors. getPrintErrorDialogId adds it to the detail value of a
     * drawer error code, so the drawer IDs declared below lie between 2000001 and 2000102, each
     * equal to the offset plus one detail value.
     */
    private static final int OFFSET_DRAWER_OPEN = 2000000;
    /**
     * 2000102 is the drawer offset plus 102. The print range uses the same detail value for its
     * initialize error (1000102), so a detail of 102 maps to one of the two IDs depending only on
     * the drawer check.
     */
    public static final int DIALOG_ID_DRAWER_OPEN_INITIALIZE_ERROR = 2000102;
    public static final int DIALOG_ID_DRAWER_OPEN_10001 = 2000001;
    public static final int DIALOG_ID_DRAWER_OPEN_10019 = 2000099;
    public static final int DIALOG_ID_DRAWER_OPEN_10029 = 2000003;
    public static final int DIALOG_ID_DRAWER_OPEN_10010 = 2000010;
    public static final int DIALOG_ID_DRAWER_OPEN_10011 = 2000050;
    public static final int DIALOG_ID_DRAWER_OPEN_10012 = 2000051;
    public static final int DIALOG_ID_DRAWER_OPEN_10013 = 2000052;
    public static final int DIALOG_ID_DRAWER_OPEN_10014 = 2000053;
    public static final int DIALOG_ID_DRAWER_OPEN_10015 = 2000054;
    public static final int DIALOG_ID_DRAWER_OPEN_10016 = 2000055;
    public static final int DIALOG_ID_DRAWER_OPEN_10017 = 2000056;
    public static final int DIALOG_ID_DRAWER_OPEN_10018 = 2000057;

    /**
     * Range offset for printer errors. A detail value d that is not a drawer error becomes 1000000
     * + d, so DIALOG_ID_PRINT_10031 (1000050) answers to a detail of 50. The number in each
     * constant name is not the detail value; go by the assigned value when tracing which code
     * leads where.
     */
    private static final int OFFSET_PRINT = 1000000;
    public static final int DIALOG_ID_PRINT_INITIALIZE_ERROR = 1000102;
    public static final int DIALOG_ID_PRINT_10001 = 1000001;
    public static final int DIALOG_ID_PRINT_11001 = 1000002;
    public static final int DIALOG_ID_PRINT_10015 = 1000015;
    public static final int DIALOG_ID_PRINT_10039 = 1000030;
    public static final int DIALOG_ID_PRINT_10030 = 1000010;
    public static final int DIALOG_ID_PRINT_10031 = 1000050;
    public static final int DIALOG_ID_PRINT_10032 = 1000051;
    public static final int DIALOG_ID_PRINT_10033 = 1000052;
    public static final int DIALOG_ID_PRINT_10034 = 1000053;
    public static final int DIALOG_ID_PRINT_10035 = 1000054;
    public static final int DIALOG_ID_PRINT_10036 = 1000055;
    public static final int DIALOG_ID_PRINT_10037 = 1000056;
    public static final int DIALOG_ID_PRINT_10038 = 1000057;
    /**
     * These four are private, yet still reachable from outside through computed IDs:
     * getPrintErrorDialogId can produce their values, printerErrorDialogIdSet contains them, and
     * getMessageForPrinterErrorDialog has a message for each.
     */
    private static final int DIALOG_ID_PRINT_10050 = 1000099;
    private static final int DIALOG_ID_PRINT_10052 = 1000003;
    private static final int DIALOG_ID_PRINT_10054 = 1000058;
    private static final int DIALOG_ID_PRINT_10051 = 1000011;
    /**
     * 1000103 is not among the six non-retry IDs, so its dialog offers retry and cancel like most
     * print errors, and its message uses only the error code.
     */
    public static final int DIALOG_ID_PRINT_DATA_EMPTY = 1000103;

    private DialogUtil() {
        // Utility Class
    }

    /**
     * Sits one above OFFSET_DEBUG_DIALOG. The main show switch builds it as a confirmation with a
     * debug message, OK and cancel buttons, the cancelable flag false and no arguments bundle.
     */
    public static final int FOUND_UNSENT_DATA = 9000001;
    private static final int OFFSET_DEBUG_DIALOG = 9000000;
    /**
     * Logged by the void show overloads when no case matched the ID and so no dialog was created.
     */
    private static final String LOG_MSG_UNDEFINED_DIALOG_ID = "undefined dialogId !!";

    /**
     * Backing set for isPrinterErrorDialogId, holding the print and drawer IDs listed here, the
     * private print constants among them. An ID produced by getPrintErrorDialogId from a detail
     * value that is not listed is absent from the set, even though showPrinterError still shows a
     * dialog for it using the default message.
     */
    private static final Set<Integer> printerErrorDialogIdSet = new HashSet<Integer>(Arrays.asList(
            DIALOG_ID_PRINT_INITIALIZE_ERROR,
            DIALOG_ID_PRINT_DATA_EMPTY,
            // PrinterError
            DIALOG_ID_PRINT_10001,
            DIALOG_ID_PRINT_10015,
            DIALOG_ID_PRINT_10050,
            DIALOG_ID_PRINT_10051,
            DIALOG_ID_PRINT_10052,
            DIALOG_ID_PRINT_10054,
            DIALOG_ID_PRINT_10030,
            DIALOG_ID_PRINT_10031,
            DIALOG_ID_PRINT_10032,
            DIALOG_ID_PRINT_10033,
            DIALOG_ID_PRINT_10034,
            DIALOG_ID_PRINT_10035,
            DIALOG_ID_PRINT_10036,
            DIALOG_ID_PRINT_10037,
            DIALOG_ID_PRINT_10038,
            DIALOG_ID_PRINT_10039,
            DIALOG_ID_PRINT_11001,

            // DrawerOpenError
            DIALOG_ID_DRAWER_OPEN_INITIALIZE_ERROR,
            DIALOG_ID_DRAWER_OPEN_10001,
            DIALOG_ID_DRAWER_OPEN_10010,
            DIALOG_ID_DRAWER_OPEN_10011,
            DIALOG_ID_DRAWER_OPEN_10012,
            DIALOG_ID_DRAWER_OPEN_10013,
            DIALOG_ID_DRAWER_OPEN_10014,
            DIALOG_ID_DRAWER_OPEN_10015,
            DIALOG_ID_DRAWER_OPEN_10016,
            DIALOG_ID_DRAWER_OPEN_10017,
            DIALOG_ID_DRAWER_OPEN_10018,
            DIALOG_ID_DRAWER_OPEN_10019,
            DIALOG_ID_DRAWER_OPEN_10029
    ));

    /**
     * Lets callers recognise a print or drawer error dialog by its ID alone. The getters whose
     * notes ask for this check do not perform it themselves; for an ID outside the set they fall
     * back to default texts, and isPrinterErrorDialogWithReprint returns true for it.
     */
    public static boolean isPrinterErrorDialogId(int dialogId) {
        return printerErrorDialogIdSet.contains(dialogId);
    }

    /**
     * DialogUtil#isPrinterErrorDialogId真の場合に使用可能。
     * PrinterErrorDialogIdを リトライ可能なダイアログ と リトライ不可能なダイアログ で区分けする。
     */
    public static boolean isPrinterErrorDialogWithReprint(int printerErrorDialogId) {
        // Retry is offered unless the ID is one of the six that isNotRetryPrinterErrorDialog
        // lists. For example DIALOG_ID_PRINT_10031 (1000050) returns true, while
        // DIALOG_ID_PRINT_10033 (1000052) returns false.
        return !isNotRetryPrinterErrorDialog(printerErrorDialogId);
    }

    /**
     * DialogUtil#isPrinterErrorDialogId真の場合に使用可能。
     * printerErrorDialogId、 printerSetting、 printerErrorCode から メッセージを生成。
     */
    @NonNull
    public static String getMessageForPrinterErrorDialog(int printerErrorDialogId,
            @Nullable PrinterSetting printerSetting,
            int printerErrorCode) {
        // A null setting gives an empty printer name, so the templates that take a name still
        // receive all their arguments.
        String printerName = printerSetting == null ? "" : printerSetting.getName();
        // The raw error code, not the dialog ID, is what the message shows; every branch below
        // formats it as a decimal string.
        String printerErrorCodeStr = String.valueOf(printerErrorCode);
        // Connection hint chosen by whether NetworkInfoDao reports network access over LAN;
        // otherwise the Wi-Fi hint is used. Only four branches put it into their template (print
        // 10001 and 10038, drawer 10001 and 10018), and the USB branch substitutes its own hint.
        // All text in this method comes from the application's setting-localized context, so it
        // needs no activity.
        String checkMsg = NetworkInfoDao.isNetworkAccessByLan() ? AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_msg_check_lan) : AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_msg_check_wifi);

        String msg;
        // Each ID picks one string resource, and the argument order must match that resource's
        // placeholders. The print and drawer groups use parallel resources: DIALOG_ID_PRINT_10031
        // and DIALOG_ID_DRAWER_OPEN_10011 both come from detail 50, each in its own range, and
        // draw on the matching _no_1 resources.
        switch (printerErrorDialogId) {
            case DIALOG_ID_PRINT_INITIALIZE_ERROR:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_initialize_error, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_DATA_EMPTY:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_data_empty, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10001:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_10001, printerName, checkMsg, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10030:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_0, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10052:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_time_out, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10039:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_9, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10050:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_108, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10051:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_108_paper_lack, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_11001:
                // The USB check text takes the place of the LAN or Wi-Fi hint in the shared 10001
                // template, so this ID reads as a connection failure with a USB hint instead of a
                // network hint.
                String checkConnectionProxyMsg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.print_error_msg_check_usb);
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_10001, printerName, checkConnectionProxyMsg, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10031:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_1, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10032:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_2, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10033:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_3, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10034:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_4, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10035:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_5, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10036:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_6, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10037:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_7, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10038:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_8, printerName, checkMsg, printerErrorCodeStr);
                break;
            case DIALOG_ID_PRINT_10054:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_voltage, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_INITIALIZE_ERROR:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_initialize_error, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10001:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_10001, printerName, checkMsg, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10010:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_0, printerName, printerErrorCodeStr);
                break;
            // The two drawer IDs built from details 3 and 99 share one message. Their print
            // counterparts, 1000003 and 1000099, use separate time-out and _108 messages.
            case DIALOG_ID_DRAWER_OPEN_10029:
            case DIALOG_ID_DRAWER_OPEN_10019:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_9, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10011:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_1, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10012:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_2, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10013:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_3, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10014:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_4, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10015:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_5, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10016:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_6, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10017:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_7, printerName, printerErrorCodeStr);
                break;
            case DIALOG_ID_DRAWER_OPEN_10018:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_drawer_open_msg_no_8, printerName, checkMsg, printerErrorCodeStr);
                break;
            // Any other ID, including one outside printerErrorDialogIdSet, falls back to the
            // data-empty text formatted with the error code.
            default:
                msg = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print_msg_no_data_empty, String.valueOf(printerErrorCode));
                break;
        }
        return msg;
    }

    /**
     * DialogUtil#isPrinterErrorDialogId真の場合に使用可能。
     * リトライ可能な場合は リトライボタン、不可能な場合は OKボタン の文字列を生成。
     */
    private static String getPositiveButtonForPrinterErrorDialog(int printerErrorDialogId) {
        // OK for the six non-retry IDs and the retry label for all others. It works together with
        // getCancelButtonForPrinterErrorDialog, so a non-retry dialog has one button and a retry
        // dialog has two.
        return isNotRetryPrinterErrorDialog(printerErrorDialogId) ? AirRegiApplication.getSettingLocalizedContext().getString(R.string.ok) : AirRegiApplication.getSettingLocalizedContext().getString(R.string.retry);
    }

    /**
     * DialogUtil#isPrinterErrorDialogId真の場合に使用可能。
     * リトライ可能な場合に キャンセルボタンの文字列 を生成。
     */
    @Nullable
    private static String getCancelButtonForPrinterErrorDialog(int printerErrorDialogId) {
        // Null means the alert is built without a negative button; the non-retry IDs end up with
        // the OK button only.
        return isNotRetryPrinterErrorDialog(printerErrorDialogId) ? null : AirRegiApplication.getSettingLocalizedContext().getString(R.string.cancel);
    }


    /**
     * Activity variant: the dialog gets no target fragment. The tag joins the print offset and the
     * printer ID as strings, so printer ID 7 gives "10000007". Each printer thus has its own error
     * dialog slot, a second error from the same printer replaces the first, and print and drawer
     * errors share the slot because the drawer flag does not affect the tag.
     */
    public static DialogFragment showPrinterError(@NonNull FragmentActivity activity,
            @NonNull PrinterSetting printerSetting,
            int printErrorCode,
            boolean isDrawerError,
            @Nullable Bundle arguments) {
        return showPrinterError(activity,
                (Fragment) null,
                printerSetting,
                printErrorCode,
                isDrawerError,
                arguments,
                String.valueOf(OFFSET_PRINT) + String.valueOf(printerSetting.getId()));
    }

    /**
     * Fragment variant. It returns null without showing anything when the fragment is not attached
     * to an activity; otherwise the fragment becomes the dialog's target. The tag is built as in
     * the activity variant, so dismiss with a dialog ID cannot find these dialogs.
     */
    public static DialogFragment showPrinterError(@NonNull Fragment fragment,
            @NonNull PrinterSetting printerSetting,
            int printErrorCode,
            boolean isDrawerError,
            @Nullable Bundle arguments) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity == null) return null;
        return showPrinterError(activity,
                fragment,
                printerSetting,
                printErrorCode,
                isDrawerError,
                arguments,
                String.valueOf(OFFSET_PRINT) + String.valueOf(printerSetting.getId()));
    }

    /**
     * Assembles the alert from derived parts. The ID comes from the code and the drawer flag, the
     * title from the code alone, the message from the ID, setting and code, and both buttons from
     * the ID's retry status. The alert carries the caller's bundle and the cancelable flag false.
     */
    private static DialogFragment showPrinterError(@NonNull FragmentActivity activity,
            @Nullable Fragment fragment,
            @NonNull PrinterSetting printerSetting,
            int printErrorCode,
            boolean isDrawerError,
            @Nullable Bundle arguments,
            @Nullable String tag) {

        int dialogId = getPrintErrorDialogId(printErrorCode, isDrawerError);
        // A zero ID is treated as an unknown code: it is logged through AnalyticsLog and the
        // method returns null without showing anything.
        if (dialogId == 0) {
            AnalyticsLog.w("unknown printer error code:" + printErrorCode);
            return null;
        }

        return showDialog(activity,
                fragment,
                dialogId,
                createAlertDialogFragment(
                        dialogId,
                        getTitleForPrintErrorDialog(printErrorCode),
                        getMessageForPrinterErrorDialog(dialogId, printerSetting, printErrorCode),
                        getPositiveButtonForPrinterErrorDialog(dialogId),
                        getCancelButtonForPrinterErrorDialog(dialogId),
                        null,
                        false,
                        arguments),
                tag);
    }

    /**
     * Adds a range offset to PrintErrorCode.getDetail(code). The drawer range is used when the
     * caller forces it or PrintErrorCode reports a drawer error; otherwise the print range. A
     * detail of 52 gives 1000052 (DIALOG_ID_PRINT_10033) for a print error, or 2000052
     * (DIALOG_ID_DRAWER_OPEN_10013) for a drawer error, and both are non-retry IDs. The result is
     * not checked against printerErrorDialogIdSet.
     */
    public static int getPrintErrorDialogId(int printErrorCode, boolean isDrawerError) {
        int dialogId;
        // The initial 0 is always overwritten by one of the two branches below.
        int errorType = 0;
        if (isDrawerError || PrintErrorCode.isDrawerError(printErrorCode)) {
            errorType = OFFSET_DRAWER_OPEN;
        } else {
            errorType = OFFSET_PRINT;
        }

        dialogId = PrintErrorCode.getDetail(printErrorCode) + errorType;
        return dialogId;
    }

    /**
     * The title is chosen by PrintErrorCode.isDrawerError on the code alone. The isDrawerError
     * flag given to showPrinterError does not reach this method, so a forced drawer ID built from
     * a non-drawer code still gets the print error title.
     */
    @NonNull
    private static String getTitleForPrintErrorDialog(int printErrorCode) {
        return PrintErrorCode.isDrawerError(printErrorCode) ? AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_open_drawer) : AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_print);
    }

    // リトライ不可能なプリンターエラーダイアログIDか否か。
    private static boolean isNotRetryPrinterErrorDialog(int printerErrorDialogId) {
        // Lists the IDs whose dialogs offer no retry: three in the print range (details 52, 55 and
        // 56) and the three drawer IDs built from the same details. Every other ID,
        // printer-related or not, counts as retryable.
        switch (printerErrorDialogId) {
            case DialogUtil.DIALOG_ID_PRINT_10033:
            case DialogUtil.DIALOG_ID_PRINT_10036:
            case DialogUtil.DIALOG_ID_PRINT_10037:
            case DialogUtil.DIALOG_ID_DRAWER_OPEN_10013:
            case DialogUtil.DIALOG_ID_DRAWER_OPEN_10016:
            case DialogUtil.DIALOG_ID_DRAWER_OPEN_10017:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only DIALOG_ID_PRINT_GET_BO_DATA_FAILED has text here, and it embeds the LAN or Wi-Fi
     * network hint; every other ID gets an empty string.
     */
    public static String getMessageForDialog(int dialogId) {

        // This hint uses different resources from the printer-error hint. It is built before the
        // switch, so the network check and string lookups run even for IDs that end up returning
        // "".
        String checkMsg = NetworkInfoDao.isNetworkAccessByLan() ? AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_msg_network_error_lan) : AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_msg_network_error_wifi);
        switch (dialogId) {
            case DIALOG_ID_PRINT_GET_BO_DATA_FAILED:
                return AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_msg_network_error_bo_receipt_print, checkMsg);
            default:
                return "";
        }
    }

    /**
     * Fire-and-forget overload with no target fragment, bundle or tag. A null result means the ID
     * has no case in the main switch, and that is only logged.
     */
    public static void show(final FragmentActivity activity, int dialogId) {
        final DialogFragment dialog = show(activity, (Fragment) null, dialogId, null, null);
        if (dialog == null) Debug.log(LOG_MSG_UNDEFINED_DIALOG_ID);
    }

    /**
     * Returns the created fragment so the caller can hold on to it, or null when the ID has no
     * case.
     */
    public static DialogFragment show(final FragmentActivity activity, int dialogId, Bundle arguments) {
        return show(activity, (Fragment) null, dialogId, arguments, null);
    }

    /**
     * The third argument is used as the fragment tag (the parameter is named targetClassName),
     * replacing the default numeric tag. Later dismissal must use this same string through the
     * String overload of dismiss.
     */
    public static void show(final FragmentActivity activity, int dialogId, String targetClassName) {
        final DialogFragment dialog = show(activity, (Fragment) null, dialogId, null, targetClassName);
        if (dialog == null) Debug.log(LOG_MSG_UNDEFINED_DIALOG_ID);
    }

    /**
     * Combines a bundle with a custom tag; like the others, it returns null for an ID that has no
     * case.
     */
    @Nullable
    public static DialogFragment show(final FragmentActivity activity, int dialogId, Bundle arguments, String targetClassName) {
        return show(activity, (Fragment) null, dialogId, arguments, targetClassName);
    }

    /**
     * ターゲットFragmentあり。
     */
    public static void show(Fragment targetFragment, int dialogId) {
        // The fragment provides the activity and becomes the target of the dialog. Call it only
        // while the fragment is attached, since the main switch reads strings through that
        // activity.
        final DialogFragment dialog = show(targetFragment.getActivity(), targetFragment, dialogId, null, null);
        if (dialog == null) Debug.log(LOG_MSG_UNDEFINED_DIALOG_ID);
    }

    /**
     * Fragment variant returning the dialog, with the bundle passed through and the numeric ID as
     * the tag.
     */
    public static DialogFragment show(Fragment targetFragment, int dialogId, Bundle arguments) {
        return show(targetFragment.getActivity(), targetFragment, dialogId, arguments, null);
    }

    /**
     * Fragment variant with a custom tag; a null result is only logged.
     */
    public static void show(Fragment targetFragment, int dialogId, String targetClassName) {
        final DialogFragment dialog = show(targetFragment.getActivity(), targetFragment, dialogId, null, targetClassName);
        if (dialog == null) Debug.log(LOG_MSG_UNDEFINED_DIALOG_ID);
    }

    /**
     * Fragment variant with both a bundle and a custom tag.
     */
    public static DialogFragment show(Fragment targetFragment, int dialogId, Bundle arguments, String targetClassName) {
        return show(targetFragment.getActivity(), targetFragment, dialogId, arguments, targetClassName);
    }

    /**
     * Central switch for dialogs built from fixed texts. Each case builds a fragment from
     * resources read through the activity and usually passes the caller's bundle on as its
     * arguments; the cases that pass null or nothing instead drop the bundle. An unknown ID leaves
     * dialogFragment null, and showDialog then shows nothing and returns null.
     */
    @Nullable
    private static DialogFragment show(FragmentActivity activity, Fragment targetFragment, int dialogId, Bundle arguments, String targetClassName) {
        String msg;
        // Stays null for an ID that has no case, which showDialog treats as nothing to show.
        DialogFragment dialogFragment = null;

        switch (dialogId) {
            // The server list gets no title or button texts from here; only the row layout, the
            // cancelable flag false and the bundle are supplied.
            case DIALOG_ID_SELECT_SERVER:
                dialogFragment = createServerSelectDialogFragment(dialogId, null, R.layout.item_simple_text, null, null, null, false, arguments);
                break;

            // Most of the following plain alerts differ only in title, message and the cancelable
            // flag; when copying a case, check which of the three button slots carries text, since
            // several cases leave the positive slot empty.
            case DIALOG_ID_INVALID_USERID_OR_PASSWORD:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_login),
                        activity.getString(R.string.error_msg_login),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_UNDER_MAINTENANCE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_under_maintenance),
                        activity.getString(R.string.error_msg_maintenance),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_CONNECTION_TIMEOUT:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_server_connection),
                        activity.getString(R.string.error_msg_server_timeout),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_CONNECTION_ERROR:
                // Default body text. A caller can replace it by putting
                // ARG_CONNECTION_ERROR_MESSAGE in the bundle; Bundle.getString with a default
                // returns the default when the key is missing or maps to null, so an absent
                // override keeps this text.
                msg = activity.getString(R.string.error_msg_server_connect);
                // The no-bundle show overloads pass null here, so the override lookup needs this
                // guard.
                if (arguments != null) {
                    msg = arguments.getString(ARG_CONNECTION_ERROR_MESSAGE, msg);
                }
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_server_connection),
                        msg,
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_UNSENT_DATA_FOUND:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_login),
                        activity.getString(R.string.error_msg_login_find_unsent_data),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            // Built with the cancelable flag false and OK as the only button.
            case DIALOG_ID_SYSTEM_ERROR:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_title_network_system),
                        activity.getString(R.string.error_system),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            // Only OK is offered here; the body is the drawer toast message and the cancelable
            // flag is true.
            case DIALOG_ID_SYSTEM_ERROR_WITH_RETRY:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_system),
                        activity.getString(R.string.drawer_toast_message),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            // Retry is the positive button and cancel the negative, so a retry is reported as the
            // positive choice.
            case DIALOG_ID_RETRY:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_update_master),
                        activity.getString(R.string.error_msg_retry),
                        activity.getString(R.string.retry), activity.getString(R.string.cancel), null, false, arguments);
                break;

            case DIALOG_ID_CONNECTION_ERROR_FOR_MESSAGE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_network_connection),
                        activity.getString(R.string.error_msg_network_connection_for_message),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            // OK and cancel with the cancelable flag false, so the user has to choose one of the
            // two buttons.
            case DIALOG_ID_CHECKHIST_DATA_FOUND:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_login),
                        activity.getString(R.string.error_msg_login_find_check_data),
                        activity.getString(R.string.ok), activity.getString(R.string.cancel),
                        null, false, arguments);
                break;

            case DIALOG_ID_ORDER_UPDATED:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_title_change_order_data),
                        activity.getString(R.string.error_msg_change_order_data),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            case DIALOG_ID_CHOOSE_MEMBERSHIP:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.member_select_dialog_title),
                        activity.getString(R.string.member_select_dialog_content),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            // Three buttons: yes as positive, no as negative and cancel as neutral, with the
            // cancelable flag true.
            case DIALOG_ID_CONFIRM_GIVE_CHANGE:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.payment_change_dialog_title),
                        activity.getString(R.string.payment_change_dialog_message),
                        activity.getString(R.string.yes), activity.getString(R.string.no),
                        activity.getString(R.string.cancel), true, arguments);
                break;

            case DIALOG_ID_CONFIRM_DELETE_VOUCHER:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.voucher_detail_delete_dialog_titel),
                        activity.getString(R.string.voucher_detail_delete_dialog_message),
                        activity.getString(R.string.do_delete), activity.getString(R.string.cancel),
                        null, true, arguments);
                break;

            case DIALOG_ID_CONTAINS_INVALID_CHARACTERS:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_validation),
                        activity.getString(R.string.error_msg_comment_contains_invalid_characters),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            case DIALOG_ID_SELECT_REST_TIME:
                // List form of the alert: the items come from a string-array resource shown with
                // the simple text row layout, and close is the positive button.
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.visstore_detail_schedule_end_date_dialog_title),
                        activity.getResources().getStringArray(R.array.schedule_end_date_label), R.layout.item_simple_text,
                        activity.getString(R.string.close), null, null, true, arguments);
                break;

            // Progress dialogs take the ID, null as their second value, optional text and the
            // bundle; the login variant shows loading text and the plain loading variant shows
            // none.
            case DIALOG_ID_LOGGING_IN:
                dialogFragment = ProgressDialogFragment.newInstance(
                        dialogId,
                        null,
                        activity.getString(R.string.login_loading_title), arguments);
                break;

            // No text at all, so only the progress indicator itself identifies this dialog.
            case DIALOG_ID_LOADING:
                dialogFragment = ProgressDialogFragment.newInstance(dialogId, null, null, arguments);
                break;

            case DIALOG_ID_CREATE_VISSTORE_FAILED:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_title_create_visstore),
                        activity.getString(R.string.error_msg_create_visstore),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            case DIALOG_ID_PRINT_GET_BO_DATA_FAILED:
                // The message comes from getMessageForDialog, which supplies the network hint;
                // retry is positive and cancel negative.
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_print),
                        getMessageForDialog(dialogId),
                        activity.getString(R.string.retry), activity.getString(R.string.cancel),
                        null, false, arguments);
                break;

            // No title; the logout message with OK and cancel.
            case DIALOG_ID_CONFIRM_LOGOUT:
                dialogFragment = createAlertDialogFragment(dialogId,
                        null, activity.getString(R.string.logout_dialog_message),
                        activity.getString(R.string.ok), activity.getString(R.string.cancel),
                        null, true, arguments);
                break;

            case DIALOG_ID_WECHAT_NOT_BOUND:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.login_wechat_not_bound_title),
                        activity.getString(R.string.login_wechat_not_bound_message),
                        activity.getString(R.string.ok),
                        null, null, true, arguments);
                break;
            case DIALOG_ID_WECHAT_LOGIN_TIMEOUT:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.login_wechat_timeout_title),
                        activity.getString(R.string.login_wechat_timeout_message),
                        activity.getString(R.string.ok),
                        null, null, true, arguments);
                break;
            case DIALOG_ID_PASSWORD_NULL:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.password_null),
                        activity.getString(R.string.close),
                        null, null, true, arguments);
                break;
            case DIALOG_ID_WECHAT_LOGIN_UNSENT_DATA_FOUND:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_login),
                        activity.getString(R.string.error_msg_wechat_login_find_unsent_data),
                        activity.getString(R.string.ok),
                        null, null, true, arguments);
                break;

            // No title. The save-and-end label is positive and the end-without-saving label is
            // negative, so the negative choice here does not simply cancel.
            case DIALOG_ID_EDIT_ITEM_SAVE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.menu_edit_dialog_save_message),
                        activity.getString(R.string.menu_edit_dialog_save_end), activity.getString(R.string.menu_edit_dialog_not_save_end),
                        null, true, arguments);
                break;

            // This fixed-text version passes the confirmation resource without format arguments;
            // showConfirmDialog builds the same ID with a page name formatted into the text.
            case DIALOG_ID_CONFIRM_SHOW:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.dashboard_msg_select_contact),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null, true, arguments);
                break;

            case DIALOG_ID_NOT_TABLET_WARNING:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.not_tablet_title),
                        activity.getString(R.string.not_tablet_message),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            // This custom fragment receives only the ID and the bundle from here.
            case DIALOG_ID_AFTER_REGI_CHECK:
                dialogFragment = AfterRegiCheckDialogFragment.newInstance(dialogId, arguments);
                break;

            case DIALOG_ID_BARCODE_NOT_FOUND:
                dialogFragment = createAlertDialogFragment(dialogId,
                        null,
                        activity.getString(R.string.barcode_scan_barcode_dialog_not_found_msg),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_RECEIPT_NOT_PRINTER_SETTINGS:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_print_receipt),
                        activity.getString(R.string.error_msg_not_printer_settings),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            case DIALOG_ID_CONFIRM_UNSENT_DATA:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.has_unsent_data_dialog_title),
                        activity.getString(R.string.has_unsent_data_dialog_message),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_CONFIRM_OFFLINE_ALERT:
                dialogFragment = createAlertDialogFragment(dialogId,
                        null,
                        activity.getString(R.string.online_only_dialog_message),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            case DIALOG_ID_SENDING_OFFLINE_DATA:
                dialogFragment = SendFailedDataDialogFragment.newInstance(dialogId, arguments);
                break;

            // Same parameters as a plain alert, but built as the amount-over alert type.
            case DIALOG_ID_TOTAL_AMOUNT_OVER:
                dialogFragment = createAmountOverAlertDialogFragment(dialogId,
                        activity.getString(R.string.amount_over_dialog_title),
                        activity.getString(R.string.amount_over_dialog_message),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            case DIALOG_ID_UPDATE_MASTER_FAILED:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_update_master),
                        activity.getString(R.string.dialog_update_master_failed_message),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            // The help label sits on the positive button and close on the negative one.
            case DIALOG_ID_BARCODE_SCANNER_CONNECT_ERROR:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.barcode_scanner_error_title),
                        activity.getString(R.string.barcode_scanner_error_dialog_text),
                        activity.getString(R.string.barcode_scanner_error_dialog_help_btn),
                        activity.getString(R.string.close),
                        null,
                        true,
                        arguments);
                break;
            case DIALOG_ID_BARCODE_SCANNER_MAX_PAIR_ERROR:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.barcode_scanner_error_title),
                        activity.getString(R.string.barcode_scanner_connect_dialog_max_pair_text),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        true,
                        arguments
                );
                break;

            // No title; OK and cancel with the cancelable flag false.
            case DIALOG_ID_CONFIRM_PROCESS_PAYMENT:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.payment_dialog_confirm_message),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null,
                        false,
                        arguments);
                break;

            // The handy name dialog receives only a title, the ID and the bundle.
            case DIALOG_ID_EDIT_HANDY_NAME_DIALOG:
                dialogFragment = HandyNameInputDialogFragment.newInstance(
                        dialogId,
                        activity.getString(R.string.dialog_title_edit_handy_name),
                        arguments
                );
                break;
            case DIALOG_ID_CONFIRM_DELETE_HANDY:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_delete_handy),
                        activity.getString(R.string.dialog_msg_delete_handy),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null,
                        false,
                        arguments
                );
                break;
            // Reads its message from the bundle under "ARG_DIALOG_MESSAGE", so it must be shown
            // with a non-null bundle; the same bundle is then passed on as the dialog's arguments.
            case DIALOG_ID_CONFIRM_DELETE_PRINTER:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_delete_kitchen_printer_title),
                        arguments.getString("ARG_DIALOG_MESSAGE"),
                        activity.getString(R.string.delete),
                        activity.getString(R.string.cancel),
                        null,
                        false,
                        arguments
                );
                break;
            // No title; OK and cancel with the cancelable flag false.
            case DIALOG_ID_CONFIRM_CHANGE_CHECK_MODE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.dialog_msg_change_check_mode),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null,
                        false,
                        arguments
                );
                break;
            case DIALOG_ID_UPDATE_VISSTORE_FAILED:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_title_update_visstore),
                        activity.getString(R.string.error_msg_update_visstore),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        false,
                        arguments);
                break;
            case DIALOG_ID_ALERT_INCREASE_OLD_ORDER:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.order_list_alert_title_increase_old_order),
                        activity.getString(R.string.order_list_alert_msg_increase_old_order),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        true,
                        arguments
                );
                break;
            case DIALOG_ID_REPRINT_ORDER_NOT_VISSTORE_EXIST:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.reprint_order_error_dialog_not_visstore_exist_title),
                        activity.getString(R.string.reprint_order_error_dialog_not_visstore_exist_msg),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        false,
                        arguments
                );
                break;

            // Uses the login error title with the generic system error text, OK only.
            case DIALOG_ID_NO_SUCH_ALGORITHM:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_login),
                        activity.getString(R.string.error_system),
                        activity.getString(R.string.ok),
                        null, null, false, arguments);
                break;
            // OK and cancel with the cancelable flag true.
            case DIALOG_ID_SYNCHRONISE_LATEST:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_synchronise_latest),
                        activity.getString(R.string.dialog_message_synchronise_latest),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null, true, arguments);
                break;
            case DIALOG_ID_UPDATE_MASTER_MANUALLY_FAILED:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_update_master_manually_failed),
                        activity.getString(R.string.dialog_message_update_master_manually_failed),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        false,
                        arguments);
                break;
            case DIALOG_ID_SET_NETWORK_UNABLE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.network_setting_unable_dialog_title),
                        activity.getString(R.string.network_setting_unable_dialog_message),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        false,
                        arguments);
                break;
            case DIALOG_ID_SET_NETWORK_CONFIRM:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.network_setting_confirm_dialog_title),
                        activity.getString(R.string.network_setting_confirm_dialog_message),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null,
                        false,
                        arguments);
                break;
            case DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_DASH_BORD:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_missing_input_sell_by_weight_quantity_confirm),
                        activity.getString(R.string.dialog_message_missing_input_sell_by_weight_quantity_confirm_dash_bord),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        false,
                        arguments);
                break;
            case DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_ORDER:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_missing_input_sell_by_weight_quantity_confirm),
                        activity.getString(R.string.dialog_message_missing_input_sell_by_weight_quantity_confirm_order),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        false,
                        arguments);
                break;
            case DIALOG_ID_SYNC_COS_FAILED:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_title_sync_cos_failed),
                        activity.getString(R.string.error_message_sync_cos_failed),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        false,
                        arguments
                );
                break;
            case DIALOG_ID_SYNC_COS_CONFIRM:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.title_sync_cos),
                        activity.getString(R.string.message_sync_cos),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null, false, arguments);
                break;

            // The positive button carries a setting-specific label and the negative one reads
            // close.
            case DIALOG_ID_NOTIFY_PRINTER_SETTING:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.notify_about_printer_setting_title),
                        activity.getString(R.string.notify_about_printer_setting),
                        activity.getString(R.string.notify_about_printer_setting_button_positive),
                        activity.getString(R.string.close), null, true, arguments);
                break;
            // The title depends on AllMasterCache.isCrmValid() at the moment the dialog is shown:
            // the CRM search title when true, the member search title otherwise. The barcode
            // selection ID shares this case and gets the same title and buttons.
            case DIALOG_ID_CUSTOMER:
            case DIALOG_ID_MEMBER_SELECT_BARCODE:
                msg = AllMasterCache.isCrmValid() ? activity.getString(R.string.crm_search_title) : activity.getString(R.string.member_search_title);
                dialogFragment = createMemberDialogFragment(dialogId,
                        msg,
                        null,
                        activity.getString(R.string.close),
                        arguments);
                break;
            // Member dialogs built here get no positive button and close as the negative label.
            case DIALOG_ID_MEMBER_DETAIL:
                dialogFragment = createMemberDialogFragment(dialogId,
                        activity.getString(R.string.member_detail_title),
                        null,
                        activity.getString(R.string.close),
                        arguments);
                break;
            case DIALOG_ID_MEMBER_SYSTEM_ERROR_400:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_dialog_title_overdraft),
                        activity.getString(R.string.error_dialog_msg_overdraft),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;
            case DIALOG_ID_MEMBER_SYSTEM_ERROR_401:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_dialog_title_unauthorized),
                        activity.getString(R.string.error_dialog_msg_unauthorized),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;
            case DIALOG_ID_MEMBER_SYSTEM_ERROR_404:
                // As with the search title, the message switches to the CRM not-found text when
                // AllMasterCache.isCrmValid() returns true.
                msg = AllMasterCache.isCrmValid() ? activity.getString(R.string.crm_not_found_message) :
                        activity.getString(R.string.error_dialog_msg_not_found);
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_dialog_title_not_found),
                        msg,
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;
            // Retry and cancel, unlike the _CRM variant further down, which offers OK only.
            case DIALOG_ID_MEMBER_SYSTEM_ERROR_429:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_dialog_title_service_unavailable),
                        activity.getString(R.string.error_dialog_msg_service_unavailable),
                        activity.getString(R.string.retry), activity.getString(R.string.cancel),
                        null, true, arguments);
                break;
            // Timeout and connection error for the member system both offer retry and cancel, with
            // the cancelable flag true.
            case DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT:
                // 会員システムAPIタイムアウト
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_server_connection),
                        activity.getString(R.string.error_msg_server_timeout),
                        activity.getString(R.string.retry), activity.getString(R.string.cancel),
                        null, true, arguments);
                break;

            case DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR:
                // 会員システムAPI通信エラー
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_server_connection),
                        activity.getString(R.string.error_msg_server_connect),
                        activity.getString(R.string.retry), activity.getString(R.string.cancel),
                        null, true, arguments);
                break;

            // No title; delete as positive and cancel as negative.
            case DIALOG_ID_DELETE_PRINT_FAILED_DATA:
                // プリントエラー削除
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.error_msg_delete_print_data),
                        activity.getString(R.string.delete), activity.getString(R.string.cancel),
                        null, true, arguments);
                break;

            // The restore label is positive. The menu variant below uses the same buttons with a
            // different title and message.
            case DIALOG_ID_CONFIRM_RESTORE_PRINT_SETTINGS:
                // プリント設定バックアップ復元
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.restore_print_settings_title_313),
                        activity.getString(R.string.restore_print_settings_message_314),
                        activity.getString(R.string.restore_print_setting_positive_button_312),
                        activity.getString(R.string.cancel),
                        null, true, arguments);
                break;

            case DIALOG_ID_NO_BACKUP_PRINT_SETTINGS:
                // バックアップなし
                dialogFragment = createAlertDialogFragment(dialogId,
                        null,
                        activity.getString(R.string.restore_print_settings_no_data_317),
                        activity.getString(R.string.ok),
                        null,
                        null, true, arguments);
                break;

            case DIALOG_ID_CONNECTION_ERROR_PRINT_SETTINGS:
                // バックアップからの復旧失敗
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.restore_failed_print_settings_title_318),
                        activity.getString(R.string.restore_failed_print_settings_message_319),
                        activity.getString(R.string.ok),
                        null,
                        null, true, arguments);
                break;
            case DIALOG_ID_DOWNLOAD_FAILED_PRINT_SETTINGS:
                // 詳細DL失敗
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.download_failed_print_settings_title_315),
                        activity.getString(R.string.download_failed_print_settings_message_316),
                        activity.getString(R.string.ok),
                        null,
                        null, true, arguments);
                break;

            case DIALOG_ID_CONFIRM_RESTORE_PRINT_SETTINGS_MENU:
                // プリント設定バックアップ復元
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.restore_print_settings_menu_title_308),
                        activity.getString(R.string.restore_print_settings_menu_message_311),
                        activity.getString(R.string.restore_print_setting_positive_button_312),
                        activity.getString(R.string.cancel),
                        null, true, arguments);
                break;
            // OK and cancel with the cancelable flag true.
            case DIALOG_ID_IXDEVO_UN_BIND:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.ixdevo_unbind_dialog_title),
                        activity.getString(R.string.ixdevo_unbind_dialog_message),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null, true, arguments
                );
                break;
            // Passes string resource IDs instead of resolved strings, so the coupon detail
            // fragment receives numbers here, not text.
            case DIALOG_ID_COUPON_DETAIL:
                dialogFragment = CouponDetailDialogFragment.newInstance(dialogId,
                        R.string.coupon_detail_dialog_title,
                        R.string.coupon_detail_positive_button,
                        R.string.cancel,
                        true,
                        arguments
                );
                break;
            // Two IDs share one case, the same not-available message and an OK button; the dialog
            // still reports its own ID.
            case DIALOG_ID_COUPON_ERROR_409:
            case DIALOG_ID_COUPON_NOT_AVAILABLE:
                dialogFragment = createAlertDialogFragment(dialogId,
                        null,
                        activity.getString(R.string.coupon_not_available_message),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        true,
                        arguments
                );
                break;
            // Only a negative close button; the positive text is null.
            case DIALOG_ID_CRM_NOT_FOUND:
                // CRM 404
                dialogFragment = createAlertDialogFragment(dialogId,
                        null,
                        activity.getString(R.string.crm_not_found_message),
                        null,
                        activity.getString(R.string.close),
                        null,
                        true,
                        arguments
                );
                break;
            // Unlike the plain member detail, this variant also has a positive button carrying the
            // coupon detail label.
            case DIALOG_ID_MEMBER_DETAIL_BARCODE:
                dialogFragment = createMemberDialogFragment(dialogId,
                        activity.getString(R.string.member_detail_title),
                        activity.getString(R.string.coupon_detail_positive_button),
                        activity.getString(R.string.close),
                        arguments
                );
                break;
            // The CRM timeout and connection error reuse the member-system texts with a single OK
            // button.
            case DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT_CRM:
                // 会員システムAPIタイムアウト crm
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_server_connection),
                        activity.getString(R.string.error_msg_server_timeout),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR_CRM:
                // 会員システムAPI通信エラー crm
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_server_connection),
                        activity.getString(R.string.error_msg_server_connect),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_MEMBER_SYSTEM_ERROR_429_CRM:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_dialog_title_service_unavailable),
                        activity.getString(R.string.error_dialog_msg_service_unavailable),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_REFRESH_TOKEN_EXPIRED:
                // token更新失敗
                SessionCookieDao.clear();
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_login),
                        activity.getString(R.string.error_msg_timeout),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;

            case DIALOG_ID_STAMP_NOT_ENOUGH:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.stamp_not_enough_message),
                        activity.getString(R.string.ok), null, null, true, arguments
                );
                break;
            case DIALOG_ID_HAS_UNSELECTED_OPTION:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.not_input_required_title),
                        activity.getString(R.string.not_input_required_msg),
                        activity.getString(R.string.ok), null, null, true, arguments
                );
                break;
            // No title; the reprint label is positive and cancel negative.
            case DIALOG_ID_REPRINT_PRINT_FAILED_DATA:
                dialogFragment = createAlertDialogFragment(dialogId,
                        null,
                        activity.getString(R.string.error_msg_reprint_print_data),
                        activity.getString(R.string.print_error_reprint_button_text),
                        activity.getString(R.string.cancel),
                        null, true, arguments);
                break;
            case DIALOG_ID_NO_ORDER:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.not_input_order_title),
                        activity.getString(R.string.not_input_order_msg),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_HAS_UNSELECTED_COMBO:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.not_input_combo_item_title),
                        activity.getString(R.string.not_input_combo_item_msg),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            case DIALOG_ID_DELIVERY_TICKET_CHECKED:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_delivery_ticket_checked),
                        activity.getString(R.string.dialog_message_delivery_ticket_checked),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null,
                        true,
                        arguments);
                break;
            // No title; retry and cancel with the cancelable flag false.
            case DIALOG_ID_WARNING_DELIVERY_DATA_NOT_SYNCH:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.delivery_network_warning_not_syncho),
                        activity.getString(R.string.retry),
                        activity.getString(R.string.cancel),
                        null,
                        false,
                        arguments);
                break;
            case DIALOG_ID_DELIVERY_TICKET_PRINTER_NOT_SET:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.printer_not_set),
                        activity.getString(R.string.delivery_ticket_printer_not_set),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        false,
                        arguments);
                break;
            case DIALOG_ID_DELIVERY_JOURNAL_NETWORK_ERROR:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_network_connection),
                        activity.getString(R.string.error_msg_delivery_journal_network),
                        activity.getString(R.string.ok), null, null, false,
                        arguments);
                break;
            case DIALOG_ID_NO_UPDATE_REQUIRED:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_no_update_required),
                        activity.getString(R.string.dialog_message_no_update_required),
                        activity.getString(R.string.close),
                        null,
                        null,
                        true,
                        arguments);
                break;
            // Close is the only button and sits in the negative slot; the positive text is null.
            case DIALOG_ID_PRINTER_CONNECT_ERROR:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_dialog_title_printer_connect_failed),
                        activity.getString(R.string.error_dialog_message_printer_connect_failed),
                        null, activity.getString(R.string.close), null, true, arguments);
                break;

            case DIALOG_ID_DISCARD_MENU_PLACEMENT:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.discard_menu_placement_dialog_title),
                        activity.getString(R.string.discard_menu_placement_dialog_message),
                        activity.getString(R.string.discard_menu_placement_dialog_positive),
                        activity.getString(R.string.cancel),
                        null,
                        true,
                        arguments
                );
                break;
            // The pending-order delete and save dialogs use their own positive and negative labels
            // instead of OK and cancel.
            case DIALOG_ID_PENDING_ORDER_DELETE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_pending_delete_title),
                        activity.getString(R.string.dialog_pending_delete_message),
                        activity.getString(R.string.dialog_pending_delete_positive),
                        activity.getString(R.string.dialog_pending_delete_negative),
                        null,
                        true,
                        arguments
                );
                break;
            case DIALOG_ID_PENDING_ORDER_SAVE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_pending_save_title),
                        activity.getString(R.string.dialog_pending_save_message),
                        activity.getString(R.string.dialog_pending_save_positive),
                        activity.getString(R.string.dialog_pending_save_negative),
                        null,
                        true,
                        arguments
                );
                break;
            // Needs a bundle holding a KdsRegisteredData under "ARG_REMOVING_KDS_DATA"; its name
            // is formatted into the message. A null bundle or a missing entry fails before any
            // dialog is shown.
            case DIALOG_ID_REMOVE_KDS:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.kds_remove_dialog_message, ((KdsRegisteredData) arguments.getSerializable("ARG_REMOVING_KDS_DATA")).getName()),
                        DialogUtil.getOk(activity),
                        activity.getString(R.string.cancel),
                        null,
                        true,
                        arguments
                );
                break;
            // From here to DIALOG_ID_CAN_NOT_SPLIT, several cases pass null as arguments or no
            // bundle at all, so a caller's bundle does not reach those dialogs.
            case DIALOG_ID_REGISTER_KDS_OFFLINE:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.register_kds_offline_dialog_title),
                        activity.getString(R.string.register_kds_offline_dialog_message),
                        getOk(activity), null, null, true, null);
                break;
            case DIALOG_ID_NOT_AVAILABLE_QR_CODE:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.invalid_merchant_Id_title),
                        activity.getString(R.string.invalid_merchant_id_message),
                        activity.getString(R.string.close), null, null, true, null);
                break;
            // The receipt editor receives only the ID.
            case DIALOG_ID_RECEIPT_EDIT:
                dialogFragment = EditReceiptDialogFragment.newInstance(dialogId);
                break;
            // Unlike the neighbouring cases, this editor does receive the caller's bundle.
            case DIALOG_ID_REGI_CHECK_HIST_EDIT:
                dialogFragment = EditRegiCheckHistDialogFragment.newInstance(dialogId, arguments);
                break;
            case DIALOG_ID_REGISTER_DISCOUNT_BO:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.payment_edit_register_discount_dialog_title),
                        activity.getString(R.string.payment_edit_register_discount_dialog_message),
                        DialogUtil.getOk(activity), null, null, true, null);
                break;
            case DIALOG_ID_NO_SELECT_ORDER:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.payment_edit_no_select_order_dialog_title),
                        activity.getString(R.string.payment_edit_no_select_order_dialog_message),
                        DialogUtil.getOk(activity), null, null, true, null);
                break;
            case DIALOG_ID_NO_PRINTER_SETTING:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.payment_no_printer_setting_dialog_title),
                        activity.getString(R.string.payment_no_printer_setting_dialog_message),
                        DialogUtil.getOk(activity), null, null, true, null);
                break;
            // Both buttons carry navigation labels, confirm-then-move and move-without-confirm;
            // null arguments.
            case DIALOG_ID_CONFIRM_SEND_UNSENT_ORDER:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.confrm_send_unsent_order_title),
                        activity.getString(R.string.confrm_send_unsent_order_message),
                        activity.getString(R.string.confirm_order_then_move),
                        activity.getString(R.string.move_without_confirm), null, true, null);
                break;
            // The connect label is positive and close negative; null arguments.
            case DIALOG_ID_WS_CONNECT_ERROR:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.dialog_ws_connection_state_title),
                        activity.getString(R.string.dialog_ws_connection_state_description),
                        activity.getString(R.string.dialog_ws_connection_state_button_connect),
                        activity.getString(R.string.close), null, true, null);
                break;
            // The four FSR error cases are OK-only alerts with null arguments and the cancelable
            // flag true.
            case DIALOG_ID_FSR_INITIAL_SETTING_COMMUNICATION_ERROR:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.on_boarding_register_error_dialog_title),
                        activity.getString(R.string.on_boarding_register_error_dialog_message),
                        getOk(activity), null, null, true, null);
                break;
            case DIALOG_ID_FSR_INITIAL_SETTING_SERVER_ERROR:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.on_boarding_register_server_error_dialog_title),
                        activity.getString(R.string.on_boarding_register_server_error_dialog_message),
                        getOk(activity), null, null, true, null);
                break;
            case DIALOG_ID_FSR_SELECT_STORE_TYPE_COMMUNICATION_ERROR:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.on_boarding_update_store_type_communication_error_dialog_title),
                        activity.getString(R.string.on_boarding_update_store_type_communication_error_dialog_message),
                        getOk(activity), null, null, true, null);
                break;
            case DIALOG_ID_FSR_SELECT_STORE_TYPE_SERVER_ERROR:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.on_boarding_update_store_type_server_error_dialog_title),
                        activity.getString(R.string.on_boarding_update_store_type_server_error_dialog_message),
                        getOk(activity), null, null, true, null);
                break;
            case DIALOG_ID_CAN_NOT_SPLIT:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.payment_edit_can_not_split_dialog_title),
                        activity.getString(R.string.payment_edit_can_not_split_dialog_message),
                        getOk(activity),
                        null,
                        null, true, null);
                break;
            case DIALOG_ID_OLD_USER_ALERT:
                // Title, message and button text are read from stored values through
                // OldUserAlertMessageInfoDao; the button lookup also receives the bundle.
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        OldUserAlertMessageInfoDao.getTitle(),
                        OldUserAlertMessageInfoDao.getMessage(),
                        OldUserAlertMessageInfoDao.getButtonText(arguments),
                        null,
                        null, true, arguments);
                break;
            case DIALOG_ID_PAYMENT_AMOUNT_OVER_ALERT:
                // The title embeds Payment.MAX_TOTAL_VALUE formatted as an amount by RegiTextUtil,
                // so the limit shown always follows that constant. Null arguments.
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.payment_amount_over_dialog_title, RegiTextUtil.getAmountTextValue(Payment.MAX_TOTAL_VALUE)),
                        activity.getString(R.string.payment_amount_over_dialog_message),
                        DialogUtil.getOk(activity), null, null, true, null);
                break;
            case DIALOG_ID_CONFIRM_DELETE_UNSENT_HIST:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_delete_unset_hist),
                        activity.getString(R.string.delete_unsent_hist_message),
                        activity.getString(R.string.delete),
                        activity.getString(R.string.cancel),
                        null,
                        true,
                        arguments
                );
                break;
            case DIALOG_ID_NO_APPLICABLE_ORDERS:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.no_applicable_orders_title),
                        activity.getString(R.string.no_applicable_orders),
                        getOk(activity), null, null, true, arguments);
                break;
            case DIALOG_ID_ALREADY_APPLIED_TO_ORDERS:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.already_applied_to_orders_title),
                        activity.getString(R.string.already_applied_to_orders),
                        getOk(activity), null, null, true, arguments);
                break;
            case DIALOG_ID_TOO_LITTLE_ORDER:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.too_little_order_title),
                        activity.getString(R.string.too_little_order),
                        getOk(activity), null, null, true, arguments);
                break;
            // A removal-specific label is positive and cancel negative.
            case DIALOG_ID_CONFIRM_REMOVE_SECOND_PRIVILEGE_DISCOUNT:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.confirm_remove_second_privilege_discount_dialog_title),
                        activity.getString(R.string.confirm_remove_second_privilege_discount_dialog_message),
                        activity.getString(R.string.confirm_remove_second_privilege_discount_dialog_positive),
                        activity.getString(R.string.cancel), null, true, arguments);
                break;
            case DIALOG_ID_DELETE_PRINT_FAILED_ALL_DATA:
                dialogFragment = createAlertDialogFragment(dialogId,
                        null,
                        activity.getString(R.string.error_msg_delete_all_print_data),
                        activity.getString(R.string.delete),
                        activity.getString(R.string.cancel), null, true, arguments);
                break;
            case DIALOG_ID_INVOICE_ACCOUNT_EXPIRED:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.hint),
                        activity.getString(R.string.invoice_account_expired),
                        activity.getString(R.string.ok), null, null, false,
                        arguments);
                break;
            case DIALOG_ID_INVOICE_ISSUANCE_ERROR:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.hint),
                        activity.getString(R.string.invoice_issuance_error),
                        activity.getString(R.string.ok), null, null, false,
                        arguments);
                break;
            case DIALOG_ID_INIT_ITEM_POSITION:
                dialogFragment = createAlertDialogFragment(
                    dialogId,
                    activity.getString(R.string.init_position_item_dialog_title),
                    activity.getString(R.string.init_position_item_dialog_message),
                    activity.getString(R.string.ok),
                    activity.getString(R.string.cancel),
                    null, true, arguments);
                break;
            // No title; the print-orders label is positive and cancel negative.
            case DIALOG_ID_UNSET_PRINTERS_SELECTED:
                dialogFragment = createAlertDialogFragment(
                    dialogId,
                    null,
                    activity.getString(R.string.unset_printers_selected),
                    activity.getString(R.string.button_print_orders),
                    activity.getString(R.string.cancel),
                    null, true, arguments);
                break;
            case DIALOG_ID_CANNOT_CONNECT:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_network_connection),
                        activity.getString(R.string.cannot_connect_network),
                        getOk(activity), null, null, true, arguments);
                break;
            case DIALOG_ID_PLS_CONTACT_CS:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.error_server_connection),
                        activity.getString(R.string.please_contact_cs),
                        getOk(activity), null, null, true, arguments);
                break;
            case DIALOG_ID_INVALID_ACCOUNT:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.invalid_account_title),
                        activity.getString(R.string.invalid_account_message),
                        activity.getString(R.string.close), null, null, true, arguments);
                break;
            case DIALOG_ID_NOT_REFUNDABLE:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.dialog_title_caution),
                        activity.getString(R.string.refund_not_refundable_message),
                        getOk(activity), null, null, true, arguments);
                break;
            // The refund reason fragment is created through its companion factory with the ID and
            // the bundle.
            case DIALOG_ID_REFUND_REASON:
                dialogFragment = RefundReasonSelectDialogFragment.Companion.newInstance(dialogId, arguments);
                break;
            case DIALOG_ID_REFUND_EXCEEDS:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.dialog_title_caution),
                        activity.getString(R.string.refund_exceeds_order_num),
                        getOk(activity), null, null, true, arguments);
                break;
            case DIALOG_ID_NOT_CHANGES_ORDER:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.refund_not_changes_order_dialog_title),
                        activity.getString(R.string.refund_not_changes_order_dialog_msg),
                        getOk(activity), null, null, true, arguments);
                break;
            case DIALOG_ID_CANT_USE_SPD:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.dialog_title_caution),
                        activity.getString(R.string.cant_use_spd_dialog_msg),
                        getOk(activity), null, null, true, arguments);
                break;
            case DIALOG_ID_REFUND_COUPON:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.dialog_title_caution),
                        activity.getString(R.string.refund_coupon_dialog_msg),
                        getOk(activity), null, null, true, arguments);
                break;
            // The braces scope these locals to this case; without them they would share the
            // switch's scope with other cases' declarations. The bundle must be non-null, and the
            // online flag defaults to false, which selects the non-online template; the three
            // strings fill its placeholders in order.
            case DIALOG_ID_CONFIRM_DEPOSIT_CHARGE: {
                String summary = arguments.getString("DIALOG_ARG_CONFIRM_SUMMARY");
                String payment = arguments.getString("DIALOG_ARG_CONFIRM_PAYMENT");
                String present = arguments.getString("DIALOG_ARG_CONFIRM_PRESENT");
                boolean isOnlineMember = arguments.getBoolean("DIALOG_ARG_IS_ONLINE_MEMBER", false);
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.charge_deposit_confirm_dialog_title),
                        activity.getString(isOnlineMember ? R.string.charge_deposit_confirm_dialog_message_online
                                : R.string.charge_deposit_confirm_dialog_message, summary, payment, present),
                        activity.getString(R.string.ok), activity.getString(R.string.cancel), null, true, arguments);
                break;
            }
            case DIALOG_ID_DISCARD_MEMBER_EDIT:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.member_edit_discard_dialog_title),
                        activity.getString(R.string.member_edit_discard_dialog_message),
                        activity.getString(R.string.member_edit_discard_dialog_positive),
                        activity.getString(R.string.cancel), null, true, arguments);
                break;
            // Member edit confirmation and stamp edit are custom fragments that receive the ID and
            // the bundle.
            case DIALOG_ID_CONFIRM_MEMBER_EDIT:
                dialogFragment = MemberEditConfirmDialogFragment.newInstance(dialogId, arguments);
                break;
            case DIALOG_ID_MEMBER_STAMP_EDIT:
                dialogFragment = MemberStampEditDialogFragment.newInstance(dialogId, arguments);
                break;
            case DIALOG_ID_CONFIRM_RANK_SAVE:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.member_rank_edit_confirm_save_dialog_title),
                        activity.getString(R.string.member_rank_edit_confirm_save_dialog_message),
                        activity.getString(R.string.member_edit_save_button),
                        activity.getString(R.string.cancel), null, true, arguments);
                break;
            case DIALOG_ID_EXIST_UNSENT_ORDERS_CONFIRM_DASH_BORD:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.dialog_title_unsent_orders_confirm_dash_bord),
                        activity.getString(R.string.dialog_message_unsent_orders_confirm_dash_bord),
                        activity.getString(R.string.ok), null, null, false, arguments);
                break;
            case DIALOG_ID_MEMBER_DELETE_CONFIRM:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.member_delete_title),
                        activity.getString(R.string.member_delete_confirm_message),
                        activity.getString(R.string.member_delete_positive),
                        activity.getString(R.string.cancel), null, true, arguments);
                break;
            case DIALOG_ID_MEMBER_UNDELETABLE:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.member_delete_title),
                        activity.getString(R.string.member_undeletable_message),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;
            case DIALOG_ID_BROWSER_LAUNCH_ERROR:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_system),
                        activity.getString(R.string.error_msg_launch_browser_error),
                        activity.getString(R.string.close),
                        null,
                        null,
                        true,
                        arguments
                );
                break;
            case DIALOG_ID_MENU_NO_INVENTORY:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.no_inventory_title),
                        activity.getString(R.string.no_inventory_message),
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;
            case DIALOG_ID_IXDEVO_PAYING_CANCEL:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.dialog_title_caution),
                        activity.getString(R.string.ixdevo_payment_previous_screen_error_message),
                        activity.getString(R.string.close), null, null, true, arguments);
                break;
            case DIALOG_ID_IXDEVO_PAYING_CHANGE_TAB:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.dialog_title_caution),
                        activity.getString(R.string.ixdevo_payment_change_tab_error_message),
                        activity.getString(R.string.close), null, null, true, arguments);
                break;
            case DIALOG_ID_DEPOSIT_PAYMENT_FAILURE: {
                // A missing message gives an empty body instead of null, but the bundle itself
                // must be non-null. The key string read here is the value of
                // ARG_DEPOSIT_PAYMENT_FAILURE_MESSAGE, so callers should put the text under that
                // constant.
                String message = arguments.getString(ARG_DEPOSIT_PAYMENT_FAILURE_MESSAGE, "");
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.refund_deposit_payment_failure_dialog_title),
                        message,
                        getOk(activity),
                        null, null, true, arguments);
                break;
            }
            // The lending dialog receives neither the ID nor the bundle; its tag is still the
            // numeric ID.
            case DIALOG_ID_LENDING_SETTING:
                dialogFragment = createLendingSettingDialog();
                break;
            // The cancellable language dialog passes a cancel label and true; the required variant
            // passes null and false.
            case DIALOG_ID_SELECT_LANGUAGE:
                dialogFragment = SelectLanguageDialogFragment.newInstance(
                        dialogId,
                        activity.getString(R.string.drawer_setting_language_setting),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        true);
                break;
            // The bundle is not passed to either language dialog.
            case DIALOG_ID_SELECT_LANGUAGE_REQUIRED:
                dialogFragment = SelectLanguageDialogFragment.newInstance(
                        dialogId,
                        activity.getString(R.string.drawer_setting_language_setting),
                        activity.getString(R.string.ok),
                        null,
                        false);
                break;
            case DIALOG_ID_FORCE_IXDEVO_BIND_STATUS_FAILED:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.force_ixdevo_bind_status_failure_title),
                        activity.getString(R.string.force_ixdevo_bind_status_failure_message),
                        activity.getString(R.string.ok),
                        null, null, true, arguments);
                break;
            // Debug confirmation with null arguments, so it carries no caller data.
            case FOUND_UNSENT_DATA:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        activity.getString(R.string.debug_message_login_confirmation),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null,
                        false,
                        null);
                break;
            // An unknown ID leaves the fragment null, which reaches showDialog as nothing to show.
            default:
                break;
        }

        // Every case ends here; showDialog replaces any dialog that already holds the same tag.
        return showDialog(activity, targetFragment, dialogId, dialogFragment, targetClassName);
    }

    /**
     * Wraps the lending factory, which takes no ID or bundle.
     */
    private static DialogFragment createLendingSettingDialog() {
        return LendingSettingDialogFragment.newInstance();
    }

    /**
     * Fixed ID, so the tag is "321" and a new integration dialog replaces an open one. Title and
     * both message lines are passed as given, and the target may be null.
     */
    public static DialogFragment showMemberIntegrationDialog(@NonNull FragmentActivity activity,
                                                             @Nullable Fragment target,
                                                             @Nullable String title,
                                                             @Nullable String message1,
                                                             @Nullable String message2) {
        int dialogId = DIALOG_ID_MEMBER_INTEGRATION;
        DialogFragment dialogFragment = createMemberIntegrationFragment(dialogId,
                                                                        title,
                                                                        message1,
                                                                        message2);
        return showDialog(activity, target, dialogId, dialogFragment, null);
    }

    /**
     * The printer name is formatted into both title and message. OK only, the cancelable flag
     * false and no target; the fixed tag "314" means a later failure replaces the earlier alert.
     */
    public static DialogFragment showPrintFailedAlert(@NonNull FragmentActivity activity, @NonNull String printerName) {
        int dialogId = DIALOG_ID_PRINT_FAILED_ALERT;
        DialogFragment dialogFragment = createAlertDialogFragment(dialogId,
                                                                  activity.getString(R.string.title_print_failed_alert, printerName),
                                                                  activity.getString(R.string.message_print_failed_alert, printerName),
                                                                  activity.getString(R.string.ok),
                                                                  null,
                                                                  null,
                                                                  false,
                                                                  null);
        return showDialog(activity, null, dialogId, dialogFragment, null);
    }

    /**
     * Accepts any ID but builds a dialog only for the success and amount-changed IDs; for any
     * other ID the fragment stays null and nothing is shown.
     */
    public static DialogFragment showIxdevoPaymentAlert(int dialogId,
                                                        @NonNull FragmentActivity activity,
                                                        @NonNull String requestAmount,
                                                        @NonNull String receiveAmount,
                                                        @NonNull String changeAmount,
                                                        @NonNull String payType) {
        DialogFragment dialogFragment = null;
        // A new bundle carries the pay type under "IXDEVO_AUTO_PAY_TYPE" as the dialog arguments.
        // No caller bundle is accepted by this method.
        Bundle arg = new Bundle();
        arg.putString("IXDEVO_AUTO_PAY_TYPE", payType);
        // Both cases use the success title. changeAmount is used only by the amount-changed case,
        // and the cancelable flag is false for both.
        switch (dialogId) {
            case DIALOG_ID_PAYMENT_SUCCESS_ALERT:
                dialogFragment =
                        createAlertDialogFragment(
                                dialogId,
                                activity.getString(R.string.title_payment_success),
                                activity.getString(R.string.message_payment_success, requestAmount, receiveAmount),
                                activity.getString(R.string.ok),
                                null,
                                null,
                                false,
                                arg
                        );
                break;
            case DIALOG_ID_PAYMENT_AMOUNT_CHANGED_ALERT:
                dialogFragment =
                        createAlertDialogFragment(
                                dialogId,
                                activity.getString(R.string.title_payment_success),
                                activity.getString(R.string.message_payment_amount_changed, requestAmount, receiveAmount, changeAmount),
                                activity.getString(R.string.ok),
                                null,
                                null,
                                false,
                                arg
                        );
                break;
        }
        return showDialog(activity, null, dialogId, dialogFragment, null);
    }

    /**
     * Builds the amount-changed alert for whatever ID it is given, so the ID decides only the tag
     * and the value passed into the alert. No bundle is attached.
     */
    public static DialogFragment showCosLiteSolutionPayAlert(int dialogId,
                                                             @NonNull FragmentActivity activity,
                                                             @NonNull String requestAmount,
                                                             @NonNull String receiveAmount,
                                                             @NonNull String changeAmount) {
        DialogFragment dialogFragment =
                createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.title_payment_success),
                        activity.getString(R.string.message_payment_amount_changed, requestAmount, receiveAmount, changeAmount),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        false,
                        null
                );
        return showDialog(activity, null, dialogId, dialogFragment, null);
    }

    /**
     * destinationPageId is a string resource ID whose text is formatted into the confirmation
     * message.
     */
    public static DialogFragment showConfirmDialog(@NonNull FragmentActivity activity,
                                                   int dialogId,
                                                   int destinationPageId,
                                                   Bundle arguments) {
        DialogFragment dialogFragment = null;
        // Only the two confirm-show IDs build a dialog; any other ID returns null without showing
        // anything.
        if (dialogId == DIALOG_ID_CONFIRM_SHOW || dialogId == DIALOG_ID_CONFIRM_SHOW_TABLE_SETTING) {
            dialogFragment = createAlertDialogFragment(dialogId,
                                                       null,
                                                       activity.getString(R.string.dashboard_msg_select_contact, activity.getString(destinationPageId)),
                                                       activity.getString(R.string.ok),
                                                       activity.getString(R.string.cancel),
                                                       null,
                                                       true,
                                                       arguments);
        }
        return showDialog(activity, null, dialogId, dialogFragment, null);
    }

    /**
     * These overloads differ only in which of bundle and tag default to null; all of them reach
     * the private variant below.
     */
    public static DialogFragment showWithCustomMessage(FragmentActivity activity, int dialogId, String message) {
        return showWithCustomMessage(activity, dialogId, message, null, null);
    }

    public static DialogFragment showWithCustomMessage(FragmentActivity activity, int dialogId, String message, Bundle arguments) {
        return showWithCustomMessage(activity, dialogId, message, arguments, null);
    }

    public static DialogFragment showWithCustomMessage(FragmentActivity activity, int dialogId, String message, String targetClassName) {
        return showWithCustomMessage(activity, dialogId, message, null, targetClassName);
    }

    public static DialogFragment showWithCustomMessage(FragmentActivity activity, int dialogId, String message, Bundle arguments, String targetClassName) {
        return showWithCustomMessage(activity, null, dialogId, message, arguments, targetClassName);
    }

    public static DialogFragment showWithCustomMessage(Fragment targetFragment, int dialogId, String message) {
        return showWithCustomMessage(targetFragment, dialogId, message, null, null);
    }

    public static DialogFragment showWithCustomMessage(Fragment targetFragment, int dialogId, String message, Bundle arguments) {
        return showWithCustomMessage(targetFragment, dialogId, message, arguments, null);
    }

    public static DialogFragment showWithCustomMessage(Fragment targetFragment, int dialogId, String message, String targetClassName) {
        return showWithCustomMessage(targetFragment, dialogId, message, null, targetClassName);
    }

    /**
     * Uses the fragment's activity for strings and showing, so the fragment must be attached.
     */
    public static DialogFragment showWithCustomMessage(Fragment targetFragment, int dialogId, String message, Bundle arguments, String targetClassName) {
        return showWithCustomMessage(targetFragment.getActivity(), targetFragment, dialogId, message, arguments, targetClassName);
    }

    /**
     * What message means depends on the ID. For most cases it is the whole body; for the
     * delete-order, delete-visstore, logout-with-unsent-data and coupon cases it fills a
     * placeholder in a template; several cases ignore it. IDs without a case return null.
     */
    private static DialogFragment showWithCustomMessage(FragmentActivity activity, Fragment targetFragment, int dialogId, String message, Bundle arguments, String targetClassName) {
        DialogFragment dialogFragment = null;
        switch (dialogId) {
            // A single update button, with the caller's message as the body and the cancelable
            // flag false.
            case DIALOG_ID_FORCE_UPDATE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.force_update_title),
                        message,
                        activity.getString(R.string.force_update_button),
                        null, null, false, arguments);
                break;

            // Uses the delete-order alert type with delete and cancel and no neutral slot; the
            // message fills the order placeholder.
            case DIALOG_ID_CONFIRM_DELETE_ORDER:
                dialogFragment = createDeleteOrderAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.order_list_delete_dialog_title),
                        activity.getString(R.string.order_list_delete_dialog_message, message),
                        activity.getString(R.string.do_delete), activity.getString(R.string.cancel),
                        true, arguments);
                break;

            // The message fills the template's placeholder; yes and no with the cancelable flag
            // false.
            case DIALOG_ID_CONFIRM_DELETE_VISSTORE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.visstore_detail_remove_dialog_title),
                        activity.getString(R.string.visstore_detail_remove_dialog_message, message),
                        activity.getString(R.string.yes), activity.getString(R.string.no), null, false, arguments);
                break;

            case DIALOG_ID_CONFIRM_LOGOUT_WITH_UNSENT_DATA:
                dialogFragment = createAlertDialogFragment(dialogId,
                        null,
                        activity.getString(R.string.logout_dialog_unsent_message, message),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null, true, arguments);
                break;

            // The message becomes the progress text.
            case DIALOG_ID_PROGRESS:
                dialogFragment = ProgressDialogFragment.newInstance(dialogId, null, message, arguments);
                break;

            case DIALOG_ID_VERSION_UP_NOTIFICATION:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.update_notification_title),
                        message,
                        activity.getString(R.string.update_notification_update_button),
                        activity.getString(R.string.update_notification_ignore_button),
                        null, true, arguments);
                break;

            // No title; the caller's message with OK and cancel.
            case DIALOG_ID_CONFIRM_SHOW_PAPER_WIDTH_CHANGE:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        null,
                        message,
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null,
                        false, arguments);
                break;

            // Ignores both message and bundle; the fragment receives only the ID.
            case DIALOG_ID_CONFIRM_JOURNAL_PRINT:
                dialogFragment = RegiCheckDialogFragment.newInstance(dialogId);
                break;

            // The only button is the cancel label, placed in the positive slot.
            case DIALOG_ID_PASSCODE_INSSUE_DIALOG:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_manual_input),
                        message,
                        activity.getString(R.string.cancel),
                        null,
                        null,
                        false,
                        arguments
                );
                break;

            case DIALOG_ID_CRM_REMOVE_COUPON:
                // Coupon削除の確認
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.crm_remove_coupon_title),
                        message,
                        activity.getString(R.string.do_delete), activity.getString(R.string.cancel), null, true, arguments);
                break;

            // Both payment progress dialogs take their text from resources and pass null
            // arguments, so message and bundle are ignored.
            case DIALOG_ID_PAYMENT_PROGRESS:
                dialogFragment = ProgressDialogFragment.newInstance(dialogId, null,
                        activity.getString(R.string.ixdevo_108_payment_in_progress), null);
                break;

            case DIALOG_ID_GET_PAYMENT_STATUS_PROGRESS:
                dialogFragment = ProgressDialogFragment.newInstance(dialogId, null,
                        activity.getString(R.string.ixdevo_108_get_payment_status_in_progress), null);
                break;

            case DIALOG_ID_DELIVERY_ERROR:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.delivery_error_dialog_title), message,
                        activity.getString(R.string.ok), null, null, true, arguments);
                break;

            // The reject dialog ignores message and bundle; only the title, OK and back labels and
            // true are passed.
            case DIALOG_ID_CONFIRM_DELIVERY_ORDER_REJECT:
                dialogFragment = createDeliveryOrderRejectAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.delivery_order_reject_title),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.back),
                        true);
                break;

            // Two IDs share the reject-style fragment with the cancel title; each keeps its own
            // tag.
            case DIALOG_ID_CONFIRM_DELIVERY_CANCEL:
            case DIALOG_ID_DELIVERY_CANCEL_ORDER:
                dialogFragment = createDeliveryOrderRejectAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.delivery_order_cancel_title),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.back),
                        true);
                break;

            case DIALOG_ID_DELIVERY_ERROR_NEED_RETRY:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.delivery_error_dialog_title),
                        message,
                        activity.getString(R.string.ok),
                        null,
                        null,
                        true,
                        arguments
                );
                break;

            case DIALOG_ID_SYNC_SUCCESS_NO_MENU:
                // No positive text; OK sits in the negative slot.
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.qsr_menu_blank_sync_nomenu_dialog_title),
                        message,
                        null,
                        activity.getString(R.string.ok),
                        null,
                        true,
                        arguments);
                break;

            case DIALOG_ID_OPEN_BROWSER_TO_BACK_OFFICE:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.open_browser_dialog_title),
                        message,
                        activity.getString(R.string.ok),
                        null, null, true, arguments);
                break;

            case DIALOG_ID_CLP_HTTP_ERROR:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.delivery_error_dialog_title),
                        message,
                        activity.getString(R.string.ok),
                        null, null, true, arguments);
                break;

            // The abandon label is positive and back-to-payment negative, so the positive choice
            // leaves the payment.
            case DIALOG_ID_IXDEVO_PAY_BACK_KEY:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.ixdevo_payment_back_dialog_title),
                        message,
                        activity.getString(R.string.abandon_ixdevo_payment),
                        activity.getString(R.string.back_to_ixdevo_payment),
                        null,
                        true,
                        arguments);
                break;

            case DIALOG_ID_MENU_HAS_REMOVED:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.dialog_title_menu_has_removed),
                        message,
                        activity.getString(R.string.ok),
                        null,
                        null,
                        true,
                        arguments
                );
                break;

            case DIALOG_ID_VERSION_UP_NOTICE:
                dialogFragment = createAlertDialogFragment(
                    dialogId,
                    activity.getString(R.string.version_check_notice_update_title),
                    message,
                    activity.getString(R.string.update_notification_update_button),
                    activity.getString(R.string.update_notification_ignore_button),
                    null, true, arguments);
                break;

            // The message fills a placeholder in the coupon notice; OK only, with the cancelable
            // flag false.
            case DIALOG_ID_CONFIRM_YUE_HUE_QUAN_COUPON:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.hint),
                        activity.getString(R.string.yhq_coupon_applied_alert_dialog_message, message),
                        getOk(activity),
                        null,
                        null,
                        false,
                        arguments);
                break;

            default:
                break;
        }

        // Same end point as the main switch, with the caller's tag if one was given.
        return showDialog(activity, targetFragment, dialogId, dialogFragment, targetClassName);
    }

    /**
     * Shows a plain OK alert with caller texts, no bundle and the cancelable flag false.
     */
    @Nullable
    private static DialogFragment showWithCustomTitleMessage(FragmentActivity activity, Fragment targetFragment, int dialogId, String title, String message) {
        // Without an activity it borrows the fragment's; with neither it returns null before any
        // string lookup.
        if (activity == null) {
            if (targetFragment == null) {
                return null;
            } else {
                activity = targetFragment.getActivity();
            }
        }
        return showDialog(
                activity,
                targetFragment,
                dialogId,
                createAlertDialogFragment(dialogId, title, message, activity.getString(R.string.ok), null, null, false, null),
                null
        );
    }

    /**
     * Overloads without a bundle or tag pass null for both.
     */
    public static DialogFragment showWithCustomItems(FragmentActivity activity, int dialogId, Object[] itemsMaybeString) {
        return showWithCustomItems(activity, dialogId, itemsMaybeString, null, null);
    }

    public static DialogFragment showWithCustomItems(FragmentActivity activity, int dialogId, Object[] itemsMaybeString, Bundle arguments, String targetClassName) {
        return showWithCustomItems(activity, null, dialogId, itemsMaybeString, arguments, targetClassName);
    }

    public static DialogFragment showWithCustomItems(Fragment targetFragment, int dialogId, Object[] itemsMaybeString) {
        return showWithCustomItems(targetFragment, dialogId, itemsMaybeString, null, null);
    }

    public static DialogFragment showWithCustomItems(Fragment targetFragment, int dialogId, Object[] itemsMaybeString, Bundle arguments) {
        return showWithCustomItems(targetFragment, dialogId, itemsMaybeString, arguments, null);
    }

    /**
     * The list is converted with toArray before dispatch.
     */
    public static DialogFragment showWithCustomItems(FragmentActivity activity, Fragment targetFragment, int dialogId, List items, Bundle arguments, String targetClassName) {
        return showWithCustomItems(activity, targetFragment, dialogId, items.toArray(), arguments, targetClassName);
    }

    public static DialogFragment showWithCustomItems(Fragment targetFragment, int dialogId, Object[] items, Bundle arguments, String targetClassName) {
        return showWithCustomItems(targetFragment.getActivity(), targetFragment, dialogId, items, arguments, targetClassName);
    }

    /**
     * Each case casts customItems to the array type its fragment expects, so the runtime array
     * type must match the ID, e.g. a String[] for DIALOG_ID_SELECT_TABLE; a mismatch throws
     * ClassCastException. Unknown IDs leave the fragment null and show nothing.
     */
    private static DialogFragment showWithCustomItems(FragmentActivity activity, Fragment targetFragment, int dialogId, Object[] customItems, Bundle arguments, String targetClassName) {
        DialogFragment dialogFragment = null;
        switch (dialogId) {
            case DIALOG_ID_SELECT_DISCOUNT:
                dialogFragment = DiscExListDialogFragment.newInstance(
                        dialogId,
                        activity.getString(R.string.payment_dialog_disc_ex_title),
                        (DiscExListDialogFragment.DiscExListItem[]) customItems,
                        arguments);
                break;

            // Regi person and table selection use the list form of the alert, with no positive
            // button and cancel as negative.
            case DIALOG_ID_SELECT_REGI_PERSON:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.payment_dialog_person_change_title),
                        (String[]) customItems, R.layout.item_simple_text,
                        null, activity.getString(R.string.cancel), null, true, arguments);
                break;

            case DIALOG_ID_SELECT_TABLE:
                dialogFragment = createAlertDialogFragment(dialogId,
                        activity.getString(R.string.payment_dialog_table_change_title),
                        (String[]) customItems, R.layout.item_simple_text,
                        null, activity.getString(R.string.cancel), null, true, arguments);
                break;

            // The information list receives only the ID and the items, not the bundle.
            case DIALOG_ID_INFORMATION_LIST:
                dialogFragment = InformationListDialogFragment.newInstance(dialogId, (InformationData[]) customItems);
                break;

            // Printer and related-table selection share the checkbox list fragment and differ only
            // in title.
            case DIALOG_ID_SELECT_PRINTER:
                dialogFragment = ListWithCheckboxDialogFragment.newInstance(
                        dialogId,
                        activity.getString(R.string.dialog_select_printer_title),
                        (ListWithCheckboxDialogFragment.ListItem[]) customItems,
                        arguments
                );
                break;

            case DIALOG_ID_SELECT_RELATED_TABLES:
                dialogFragment = ListWithCheckboxDialogFragment.newInstance(
                        dialogId,
                        activity.getString(R.string.printer_setting_select_tables),
                        (ListWithCheckboxDialogFragment.ListItem[]) customItems,
                        arguments
                );
                break;

            // Order selection for reprint takes its own ListItem array type and the bundle.
            case DIALOG_ID_SELECT_ORDERS:
                dialogFragment = SelectOrderToPrintDialog.newInstance(
                        dialogId,
                        activity.getString(R.string.title_reprint_orders),
                        (SelectOrderToPrintDialog.ListItem[]) customItems,
                        arguments);
                break;

            // Caution text and both button labels are passed as resource IDs, not resolved
            // strings.
            case DIALOG_ID_SELECT_PRINT_INVOICE:
                dialogFragment = RadioButtonDialogFragment.newInstance(
                    dialogId,
                    activity.getString(R.string.print_invoice_dialog_title),
                    (RadioButtonDialogFragment.ItemToDisplay[]) customItems,
                    R.string.print_invoice_dialog_caution,
                    R.string.button_to_print,
                    R.string.cancel,
                    arguments);
                break;
        }

        return showDialog(activity, targetFragment, dialogId, dialogFragment, targetClassName);
    }


    /**
     * Activity overloads always use integerOnly true; the variant without needsButtons passes true
     * for it.
     */
    public static DialogFragment showNumberInputDialog(FragmentActivity activity, int dialogId, String title, Number initialValue, long maxValue, String label, String hint, int maxDigits, int minDigits, boolean needsButtons, Bundle arguments, String targetClassName) {
        return showNumberInputDialog(activity, null, dialogId, title, true, initialValue, maxValue, label, hint, maxDigits, minDigits, needsButtons, arguments, targetClassName);
    }

    public static DialogFragment showNumberInputDialog(FragmentActivity activity, int dialogId, String title, Number initialValue, long maxValue, String label, String hint, int maxDigits, int minDigits, Bundle arguments, String targetClassName) {
        return showNumberInputDialog(activity, null, dialogId, title, true, initialValue, maxValue, label, hint, maxDigits, minDigits, true, arguments, targetClassName);
    }

    public static DialogFragment showNumberInputDialog(Fragment targetFragment, int dialogId, String title, Number initialValue, long maxValue, String label, String hint, int maxDigits, int minDigits) {
        return showNumberInputDialog(targetFragment, dialogId, title, true, initialValue, maxValue, label, hint, maxDigits, minDigits, null, null);
    }

    public static DialogFragment showNumberInputDialog(Fragment targetFragment, int dialogId, String title, Number initialValue, long maxValue, String label, String hint, int maxDigits, int minDigits, Bundle arguments) {
        return showNumberInputDialog(targetFragment, dialogId, title, true, initialValue, maxValue, label, hint, maxDigits, minDigits, arguments, null);
    }

    /**
     * Same as the fragment number input overload but passes integerOnly false.
     */
    public static DialogFragment showPriceInputDialog(Fragment targetFragment, int dialogId, String title, Number initialValue, long maxValue, String label, String hint, int maxDigits, int minDigits, Bundle arguments) {
        return showNumberInputDialog(targetFragment, dialogId, title, false, initialValue, maxValue, label, hint, maxDigits, minDigits, arguments, null);
    }

    public static DialogFragment showNumberInputDialog(Fragment targetFragment, int dialogId, String title, boolean integerOnly, Number initialValue, long maxValue, String label, String hint, int maxDigits, int minDigits, boolean needsButtons, Bundle arguments, String targetClassName) {
        return showNumberInputDialog(targetFragment.getActivity(), targetFragment, dialogId, title, integerOnly, initialValue, maxValue, label, hint, maxDigits, minDigits, needsButtons, arguments, targetClassName);
    }

    public static DialogFragment showNumberInputDialog(Fragment targetFragment, int dialogId, String title, boolean integerOnly, Number initialValue, long maxValue, String label, String hint, int maxDigits, int minDigits, Bundle arguments, String targetClassName) {
        return showNumberInputDialog(targetFragment.getActivity(), targetFragment, dialogId, title, integerOnly, initialValue, maxValue, label, hint, maxDigits, minDigits, true, arguments, targetClassName);
    }

    /**
     * DIALOG_ID_INPUT_NUMBER passes integerOnly through and ignores needsButtons;
     * DIALOG_ID_INPUT_NUMERAL ignores integerOnly, always passing true, and honours needsButtons.
     * maxValue is boxed to Long for both, and any other ID shows nothing.
     */
    private static DialogFragment showNumberInputDialog(FragmentActivity activity, Fragment targetFragment, int dialogId, String title, boolean integerOnly, Number initialValue, long maxValue, String label, String hint, int maxDigits, int minDigits, boolean needsButtons, Bundle arguments, String targetClassName) {
        DialogFragment dialogFragment = null;
        switch (dialogId) {
            case DIALOG_ID_INPUT_NUMBER:
                dialogFragment = NumberInputDialogFragment.newInstance(dialogId, title, integerOnly, initialValue, Long.valueOf(maxValue), label, hint, maxDigits, minDigits, arguments);
                break;

            case DIALOG_ID_INPUT_NUMERAL:
                // The literal true sits in the integerOnly position of the numeral factory.
                dialogFragment = NumeralInputDialogFragment.newInstance(dialogId, title, initialValue, Long.valueOf(maxValue), label, hint, maxDigits, minDigits, true, needsButtons, arguments);
                break;
        }
        return showDialog(activity, targetFragment, dialogId, dialogFragment, targetClassName);
    }


    /**
     * Unlike the number input path, maxValue is a Number here and integerOnly reaches
     * DIALOG_ID_INPUT_NUMERAL; no custom tag is used.
     */
    public static DialogFragment showNumeralInputDialog(Fragment targetFragment, int dialogId, String title, Number initialValue, Number maxValue, String label, String hint, int maxDigits, int minDigits, boolean integerOnly, boolean needsButtons, Bundle arguments) {
        return showNumeralInputDialog(targetFragment.getActivity(), targetFragment, dialogId, title, initialValue, maxValue, label, hint, maxDigits, minDigits, integerOnly, needsButtons, arguments, null);
    }

    /**
     * The sell-by-weight dialog is built only for its own ID; the tag is the numeric ID.
     */
    public static DialogFragment showSellByWeightQuantityInputDialog(Fragment targetFragment, int dialogId, String title, Number initialValue, Number maxValue, int maxDigits, int minDigits, boolean integerOnly, Bundle arguments) {
        return showSellByWeightQuantityInputDialog(targetFragment.getActivity(), targetFragment, dialogId, title, initialValue, maxValue, maxDigits, minDigits, integerOnly, arguments, null);
    }

    public static DialogFragment showAmountDirectInputDialog(Fragment targetFragment, int dialogId, String title) {
        return showAmountDirectInputDialog(targetFragment.getActivity(), targetFragment, dialogId, null, title);
    }

    /**
     * Only DIALOG_ID_AMOUNT_DIRECT_INPUT builds a dialog.
     */
    private static DialogFragment showAmountDirectInputDialog(FragmentActivity activity, Fragment targetFragment, int dialogId, String dialogTag, String title) {
        DialogFragment dialogFragment = null;
        if (dialogId == DIALOG_ID_AMOUNT_DIRECT_INPUT) {
            // The title-only factory does not receive the ID; the tag is still "353" because
            // dialogTag is null.
            dialogFragment = NumberInputDialogFragment.newInstance(title);
        }
        return showDialog(activity, targetFragment, dialogId, dialogFragment, dialogTag);
    }

    /**
     * Single-case switch: any other ID leaves the fragment null.
     */
    private static DialogFragment showNumeralInputDialog(FragmentActivity activity, Fragment targetFragment, int dialogId, String title, Number initialValue, Number maxValue, String label, String hint, int maxDigits, int minDigits, boolean integerOnly, boolean needsButtons, Bundle arguments, String dialogTag) {
        DialogFragment dialogFragment = null;

        switch (dialogId) {

            case DIALOG_ID_INPUT_NUMERAL:
                dialogFragment = NumeralInputDialogFragment.newInstance(dialogId, title, initialValue, maxValue, label, hint, maxDigits, minDigits, integerOnly, needsButtons, arguments);
                break;
        }
        return showDialog(activity, targetFragment, dialogId, dialogFragment, dialogTag);
    }

    /**
     * Single-case switch, as above.
     */
    private static DialogFragment showSellByWeightQuantityInputDialog(FragmentActivity activity, Fragment targetFragment, int dialogId, String title, Number initialValue, Number maxValue, int maxDigits, int minDigits, boolean integerOnly, Bundle arguments, String dialogTag) {
        DialogFragment dialogFragment = null;

        switch (dialogId) {

            case DIALOG_ID_INPUT_SELL_BY_WEIGHT_QUANTITY:
                dialogFragment = SellByWeightQuantityInputDialogFragment.newInstance(dialogId, title, initialValue, maxValue, maxDigits, minDigits, integerOnly, arguments);
                break;
        }
        return showDialog(activity, targetFragment, dialogId, dialogFragment, dialogTag);
    }

    /**
     * Three IDs share the title, hint, length and description parameters; the fragment must be
     * attached because its activity is used for showing.
     */
    public static DialogFragment showTextInputDialog(Fragment targetFragment, int dialogId, String title, String hint, int maxLength, String description, Bundle arguments) {
        DialogFragment dialogFragment = null;
        switch (dialogId) {
            case DIALOG_ID_TEXT_INPUT:
                dialogFragment = TextInputDialogFragment.newInstance(dialogId, title, hint, maxLength, description, arguments);
                break;
            case DIALOG_ID_PRINTER_IP_INPUT:
                dialogFragment = IpInputDialogFragment.newInstance(dialogId, title, hint, maxLength, description, arguments);
                break;
            case DIALOG_ID_INPUT_MEMO:
                // The memo dialog does not receive the bundle.
                dialogFragment = MemoInputDialogFragment.newInstance(dialogId, title, hint, maxLength, description);
                break;
        }
        return showDialog(targetFragment.getActivity(), targetFragment, dialogId, dialogFragment, null);
    }

    /**
     * The setting ID selects the password-off texts and nextOnly true; any other ID gets the
     * request-setting texts and nextOnly false.
     */
    public static DialogFragment showPasswordRequestDialog(Fragment targetFragment, int dialogId, Bundle arguments) {
        FragmentActivity activity = targetFragment.getActivity();
        String title, message, nextButtonText;
        boolean nextOnly = false;
        if (dialogId == DialogUtil.DIALOG_ID_PASSWORD_REQUEST_SETTING) {
            title = activity.getString(R.string.password_password_off_dialog_title);
            message = activity.getString(R.string.password_password_off_dialog_message);
            nextOnly = true;

        } else {
            title = activity.getString(R.string.password_request_setting_dialog_title);
            message = activity.getString(R.string.password_request_setting_dialog_message);
        }
        // The next label is the same for both variants.
        nextButtonText = activity.getString(R.string.password_request_dialog_primary_button_next);

        return showPasswordRequestDialog(targetFragment, dialogId, title, message, nextButtonText, nextOnly, arguments);
    }

    /**
     * Explicit texts; the dialog is always shown with the fragment as target and the numeric tag.
     */
    public static DialogFragment showPasswordRequestDialog(Fragment targetFragment, int dialogId, String title, String message, String nextButton, boolean nextOnly, Bundle arguments) {
        PasswordRequestDialogFragment dialogFragment = PasswordRequestDialogFragment.newInstance(dialogId, title, message, nextButton, nextOnly, arguments);

        return showDialog(targetFragment.getActivity(), targetFragment, dialogId, dialogFragment, null);
    }

    /**
     * Each handled ID pairs a description with a close label and the given image.
     * DIALOG_ID_IXDEVO_PAY_INCOMPLETE_CERTIFICATION instead uses the sizing factory, with maximum
     * width and height and a confirm label but no close label. Other IDs show nothing.
     */
    public static DialogFragment showImageDialog(FragmentActivity activity, int dialogId, String title, int imageId, Locale locale) {
        String imageDialogCancel = null;
        String imageDialogButton = null;
        int maxWidth = 0;
        int maxHeight = 0;
        ImageViewDialogFragment dialogFragment = null;

        switch (dialogId) {
            case DialogUtil.DIALOG_ID_TROUBLE_SHOOT_QR:
                imageDialogButton = activity.getString(R.string.trouble_shoot_dialog_description);
                imageDialogCancel = activity.getString(R.string.close);
                dialogFragment = ImageViewDialogFragment.newInstance(dialogId, title, imageDialogButton, imageId, null, imageDialogCancel, locale);
                break;
            case DIALOG_ID_WECHAT_FOLLOW:
                imageDialogButton = activity.getString(R.string.wechat_follow_dialog_description);
                imageDialogCancel = activity.getString(R.string.close);
                dialogFragment = ImageViewDialogFragment.newInstance(dialogId, title, imageDialogButton, imageId, null, imageDialogCancel, locale);
                break;
            case DIALOG_ID_RESET_KDS:
                imageDialogButton = activity.getString(R.string.kds_reset_dialog_message);
                imageDialogCancel = activity.getString(R.string.close);
                dialogFragment = ImageViewDialogFragment.newInstance(dialogId, title, imageDialogButton, imageId, null, imageDialogCancel, locale);
                break;
            case DIALOG_ID_IP_CONFIRM_GUIDE:
                imageDialogButton = activity.getString(R.string.printer_setting_ip_confirm_guide_description);
                imageDialogCancel = activity.getString(R.string.close);
                dialogFragment = ImageViewDialogFragment.newInstance(dialogId, title, imageDialogButton, imageId, null, imageDialogCancel, locale);
                break;
            case DIALOG_ID_WS_CONNECTION_FAILURE:
                imageDialogButton = activity.getString(R.string.dialog_ws_connection_failure_message, activity.getString(R.string.brand_name_text));
                imageDialogCancel = activity.getString(R.string.close);
                dialogFragment = ImageViewDialogFragment.newInstance(dialogId, title, imageDialogButton, imageId, null, imageDialogCancel, locale);
                break;
            case DIALOG_ID_RECEIPT_IMAGE:
            case DIALOG_ID_PRINTER_SETTING_HELP:
                // An empty string rather than null is passed in the description slot for these two
                // image-only IDs.
                imageDialogButton = "";
                imageDialogCancel = activity.getString(R.string.close);
                dialogFragment = ImageViewDialogFragment.newInstance(dialogId, title, imageDialogButton, imageId,  null, imageDialogCancel, locale);
                break;
            // The maximum width and height are pixel sizes from dimension resources, so they
            // follow the device density.
            case DIALOG_ID_IXDEVO_PAY_INCOMPLETE_CERTIFICATION:
                maxWidth = activity.getResources()
                        .getDimensionPixelSize(R.dimen.ixdevo_certification_link_qr_width);
                maxHeight = activity.getResources()
                        .getDimensionPixelSize(R.dimen.ixdevo_certification_link_qr_height);

                // Here the confirm label fills the slot that the other cases leave null, and null
                // takes the place of the close label.
                dialogFragment = ImageViewDialogFragment.newInstance(
                        dialogId,
                        title,
                        activity.getString(R.string.ixdevo_need_certification_error_message),
                        imageId,
                        activity.getString(R.string.ixdevo_need_certification_error_confirm),
                        null,
                        maxWidth,
                        maxHeight,
                        locale
                );
                break;

        }

        // No target fragment is set for image dialogs.
        return showDialog(activity, null, dialogId, dialogFragment, null);
    }

    /**
     * Defaults the locale to LocalizeUtil.getSettingLocale().
     */
    public static DialogFragment showImageDialog(FragmentActivity activity, int dialogId, String title, int imageId) {
        return showImageDialog(activity, dialogId, title, imageId, LocalizeUtil.getSettingLocale());
    }

    /**
     * Handles only DIALOG_ID_REGISTER_KDS; imageDialogButton stays null, so close is the only
     * label.
     */
    public static DialogFragment showImageDialog(FragmentActivity activity, int dialogId, String title, String message, CharSequence resultKey, String actionKey) {
        String imageDialogButton = null;
        String imageDialogCancel = null;
        ImageViewDialogFragment dialogFragment = null;

        switch (dialogId) {
            case DialogUtil.DIALOG_ID_REGISTER_KDS:
                imageDialogCancel = activity.getString(R.string.close);
                // The result key and action key are passed through with the message.
                dialogFragment = ImageViewDialogFragment.newInstance(dialogId, title, message, resultKey, actionKey, imageDialogButton, imageDialogCancel, LocalizeUtil.getSettingLocale());
                break;
        }

        return showDialog(activity, null, dialogId, dialogFragment, null);
    }


    /**
     * 108関連のDialog
     */

    public static DialogFragment showIxdevoErrorDialog(Fragment targetFragment, String errMsg, String errMsgDisplay) {
        return showIxdevoErrorDialog(targetFragment.getActivity(), targetFragment, errMsg, errMsgDisplay);
    }

    /**
     * Normalises the code and display text, picks a template by code and shows a plain OK alert
     * under DIALOG_ID_IXDEVO_ERROR. Strings come from the activity, or from the fragment's context
     * when no activity is given; with neither it returns null.
     */
    public static DialogFragment showIxdevoErrorDialog(FragmentActivity activity, Fragment targetFragment, String errMsg, String errMsgDisplay) {
        Context context = activity;
        if (context == null) {
            if (targetFragment == null) {
                return null;
            } else {
                context = targetFragment.getContext();
            }
        }
        // A switch on a null String throws NullPointerException, so both values become empty
        // strings first; an empty code then falls to the default template.
        if (errMsg == null) errMsg = "";
        if (errMsgDisplay == null) errMsgDisplay = "";
        String title = context.getString(R.string.ixdevo_error_dialog_title);

        // Each template takes the code and the display text; code "-999" with text "x" is
        // formatted with ("-999", "x").
        switch (errMsg) {
            // Code "0" leaves the display text as given, without a template.
            case "0":
                break;
            case "-999":
                errMsgDisplay = context.getString(R.string.ixdevo_error_dialog_network_error_msg, errMsg, errMsgDisplay);
                break;
            case "1002":
                // 位置情報が取得できないことを伝える。
                errMsgDisplay = context.getString(R.string.ixdevo_108_error_dialog_no_location_msg, errMsg, errMsgDisplay);
                break;
            case "9999":
                errMsgDisplay = context.getString(R.string.ixdevo_108_error_dialog_network_error_msg, errMsg, errMsgDisplay);
                break;
            case "1003":
                // POS未紐づけを表示
                errMsgDisplay = context.getString(R.string.ixdevo_108_error_dialog_pos_unbind_msg, errMsg, errMsgDisplay);
                break;
            case "1007":
                errMsgDisplay = context.getString(R.string.ixdevo_108_error_dialog_payment_cancel_msg, errMsg, errMsgDisplay);
                break;
            default:
                // Any unlisted code gets the generic error template.
                errMsgDisplay = context.getString(R.string.ixdevo_error_dialog_msg, errMsg, errMsgDisplay);
                break;
        }

        // The fixed ID gives the tag "332", so a new error replaces one already showing.
        return showWithCustomTitleMessage(activity, targetFragment, DIALOG_ID_IXDEVO_ERROR, title, errMsgDisplay);
    }


    public static DialogFragment showIxdevoPaymentUnconfirmedDialog(Fragment targetFragment, int dialogId) {
        return showIxdevoPaymentUnconfirmedDialog(targetFragment.getActivity(), targetFragment, dialogId);
    }

    /**
     * Strings are read from the activity or, without one, from the fragment's context; with
     * neither it returns null.
     */
    public static DialogFragment showIxdevoPaymentUnconfirmedDialog(FragmentActivity activity, Fragment targetFragment, int dialogId) {
        Context context = activity;
        if (context == null) {
            if (targetFragment == null) {
                return null;
            } else {
                context = targetFragment.getContext();
            }
        }
        DialogFragment dialogFragment;

        switch (dialogId) {
            case DIALOG_ID_LAST_PAYMENT_RESULT_UNCONFIRMED:
            case DIALOG_ID_PAYMENT_RESULT_UNCONFIRMED:
                // The two unconfirmed IDs share a title and three buttons (success, failure,
                // close) and differ only in message; null arguments and the cancelable flag false.
                dialogFragment =
                        createAlertDialogFragment(
                                dialogId,
                                context.getString(R.string.ixdevo_108_dialog_payment_result_unconfirmed_title),
                                dialogId == DIALOG_ID_PAYMENT_RESULT_UNCONFIRMED ?
                                        context.getString(R.string.ixdevo_108_dialog_payment_result_unconfirmed_msg) :
                                        context.getString(R.string.ixdevo_108_dialog_last_payment_result_unconfirmed_msg),
                                context.getString(R.string.ixdevo_108_dialog_button_payment_success),
                                context.getString(R.string.ixdevo_108_dialog_button_payment_failure),
                                context.getString(R.string.close),
                                false,
                                null
                        );
                break;
            // Force success and force failure both have no title, cancel as negative and null
            // arguments.
            case DIALOG_ID_PAYMENT_RESULT_FORCE_SUCCESS:
                dialogFragment =
                        createAlertDialogFragment(
                                dialogId,
                                null,
                                context.getString(R.string.ixdevo_108_dialog_payment_result_force_success_msg),
                                context.getString(R.string.complete),
                                context.getString(R.string.cancel),
                                null,
                                false,
                                null
                        );
                break;
            case DIALOG_ID_PAYMENT_RESULT_FORCE_FAILURE:
                dialogFragment =
                        createAlertDialogFragment(
                                dialogId,
                                null,
                                context.getString(R.string.ixdevo_108_dialog_payment_result_force_failure_msg),
                                context.getString(R.string.ixdevo_108_dialog_button_jump_to_payment),
                                context.getString(R.string.cancel),
                                null,
                                false,
                                null
                        );
                break;
            // Any other ID shows nothing.
            default:
                dialogFragment = null;
        }

        return showDialog(activity, targetFragment, dialogId, dialogFragment, null);
    }

    /**
     * The default overloads pass empty strings, so detail is still formatted, just with empty
     * values.
     */
    public static DialogFragment showIxdevoPaymentError(FragmentActivity activity, int dialogId) {
        return showIxdevoPaymentError(activity, dialogId, "", "", "");
    }

    public static DialogFragment showIxdevoPaymentError(FragmentActivity activity, int dialogId, String statusCode, String statusMessage) {
        return showIxdevoPaymentError(activity, dialogId, statusCode, statusMessage, "");
    }

    public static DialogFragment showIxdevoPaymentError(FragmentActivity activity, int dialogId, String statusCode, String statusMessage, String code) {
        DialogFragment dialogFragment;
        // Built once and embedded in most messages; the cancel-error-1 case, the network error
        // case and the two radio dialogs do not use it.
        String detail = activity.getString(R.string.ixdevo_error_common_message, statusCode, statusMessage);

        switch (dialogId) {
            case DIALOG_ID_IXDEVO_PAY_ERROR_GENERAL:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.ixdevo_payment_a_error_title),
                        activity.getString(R.string.ixdevo_payment_a_error_message, detail),
                        getOk(activity),
                        null,
                        null,
                        false,
                        null);
                break;
            case DIALOG_ID_IXDEVO_PAY_ERROR_INVALID:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.ixdevo_payment_c_error_title),
                        activity.getString(R.string.ixdevo_payment_c_error_message, detail),
                        getOk(activity),
                        null,
                        null,
                        false,
                        null);
                break;
            // The completion texts take no detail; this case passes true for the cancelable flag.
            case DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_1:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.ixdevo_payment_b1_complete_title),
                        activity.getString(R.string.ixdevo_payment_b1_complete_message),
                        getOk(activity),
                        null,
                        null,
                        true,
                        null);
                break;
            case DIALOG_ID_IXDEVO_PAY_CANCEL_ERROR_2:
                // The only case that also formats code.
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.ixdevo_payment_b2_error_title),
                        activity.getString(R.string.ixdevo_payment_b2_error_message_detail, detail, code),
                        getOk(activity),
                        null,
                        null,
                        false,
                        null);
                break;
            case DIALOG_ID_IXDEVO_PAY_ERROR_RESULT_UNCONFIRMED:
                // Two options, the flag false and OK only.
                dialogFragment = RadioOptionsDialog.newInstance(
                        dialogId,
                        activity.getString(R.string.ixdevo_payment_unconfirmed_title),
                        activity.getString(R.string.ixdevo_payment_unconfirmed_message),
                        new String[]{
                                activity.getString(R.string.ixdevo_payment_unconfirmed_option_0),
                                activity.getString(R.string.ixdevo_payment_unconfirmed_option_1)
                        },
                        false,
                        activity.getString(R.string.ok),
                        null,
                        null
                );
                break;
            case DIALOG_ID_IXDEVO_PAY_ERROR_ACCOUNT:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.ixdevo_paymnet_d_error_title),
                        activity.getString(R.string.ixdevo_payment_d_error_message, detail),
                        getOk(activity),
                        null,
                        null,
                        false,
                        null);
                break;
            case DIALOG_ID_IXDEVO_PAY_FORCED_METHOD:
                // Two options, the flag true, and both OK and cancel.
                dialogFragment = RadioOptionsDialog.newInstance(
                        dialogId,
                        activity.getString(R.string.ixdevo_payment_forced_title),
                        activity.getString(R.string.ixdevo_payment_forced_method),
                        new String[]{
                                activity.getString(R.string.ixdevo_payment_alipay_title),
                                activity.getString(R.string.ixdevo_payment_wechat_title)
                        },
                        true,
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        null
                );
                break;
            // Reuses the server connection texts with OK only.
            case DIALOG_ID_IXDEVO_PAY_CHECK_STATUS_NETWORK_ERROR:
                dialogFragment = createAlertDialogFragment(
                        dialogId,
                        activity.getString(R.string.error_server_connection),
                        activity.getString(R.string.error_msg_server_connect),
                        activity.getString(R.string.ok),
                        null,
                        null,
                        true,
                        null
                );
                break;
            // An unknown ID shows nothing.
            default:
                dialogFragment = null;
                break;
        }

        return showDialog(activity, null, dialogId, dialogFragment, null);
    }

    /**
     * Fixed ID and tag; the password fragment shows warning text, a confirm label and nextOnly
     * false, and carries the caller's bundle.
     */
    public static DialogFragment showForcedPasscodeDialog(FragmentActivity activity, Bundle arguments) {
        return showDialog(
                activity,
                null,
                DIALOG_ID_IXDEVO_PAY_FORCED_PASSCODE,
                PasswordRequestDialogFragment.newInstance(
                        DIALOG_ID_IXDEVO_PAY_FORCED_PASSCODE,
                        activity.getString(R.string.ixdevo_payment_forced_title),
                        activity.getString(R.string.ixdevo_payment_forced_warning),
                        activity.getString(R.string.ixdevo_payment_forced_confirm),
                        false,
                        arguments
                ),
                null
        );
    }

    /**
     * OK label read through whichever context is given.
     */
    private static String getOk(Context context) {
        return context.getString(R.string.ok);
    }

    /**
     * Passes null for both bundle and tag.
     */
    public static DialogFragment showTableListDialog(Fragment targetFragment, int dialogId, ArrayList<TblData> areaList, ArrayList<TblData> tableList, ArrayList<TblData> seatList) {
        return showTableListDialog(targetFragment, dialogId, areaList, tableList, seatList, null, null);
    }

    public static DialogFragment showTableListDialog(Fragment targetFragment, int dialogId, ArrayList<TblData> areaList, ArrayList<TblData> tableList, ArrayList<TblData> seatList, Bundle arguments, String dialogTag) {
        return showTableListDialog(targetFragment.getActivity(), targetFragment, dialogId, areaList, tableList, seatList, arguments, dialogTag);
    }

    /**
     * Only DIALOG_ID_SELECT_RESERVE_TABLE builds a dialog, from the area, table and seat lists.
     */
    private static DialogFragment showTableListDialog(FragmentActivity activity, Fragment targetFragment, int dialogId, ArrayList<TblData> areaList, ArrayList<TblData> tableList, ArrayList<TblData> seatList, Bundle arguments, String dialogTag) {
        DialogFragment dialogFragment = null;
        switch (dialogId) {
            case DIALOG_ID_SELECT_RESERVE_TABLE:
                dialogFragment = TableSelectDialogFragment.newInstance(dialogId, areaList, tableList, seatList, arguments);
                break;

        }

        return showDialog(activity, targetFragment, dialogId, dialogFragment, dialogTag);
    }

    /**
     * dialogTag replaces the numeric tag when non-null.
     */
    public static DialogFragment showSelectPaymentBillDialog(FragmentActivity activity, int dialogId, String dialogTag, int orderId, boolean allowCredit, boolean allowCash, boolean allowRegister) {
        return showSelectPaymentBillDialog(activity, null, dialogId, dialogTag, orderId, allowCredit, allowCash, allowRegister);
    }

    public static DialogFragment showSelectPaymentBillDialog(Fragment fragment, int dialogId, String dialogTag, int orderId, boolean allowCredit, boolean allowCash, boolean allowRegister) {
        return showSelectPaymentBillDialog(fragment.getActivity(), fragment, dialogId, dialogTag, orderId, allowCredit, allowCash, allowRegister);
    }

    /**
     * Only DIALOG_ID_SELECT_PAYMENT_BILL builds a dialog, given the order ID and three permission
     * flags.
     */
    public static DialogFragment showSelectPaymentBillDialog(FragmentActivity activity, Fragment targetFragment, int dialogId, String dialogTag, int orderId, boolean allowCredit, boolean allowCash, boolean allowRegister) {
        DialogFragment dialogFragment = null;
        if (dialogId == DIALOG_ID_SELECT_PAYMENT_BILL) {
            dialogFragment = SelectPaymentBillDialogFragment.newInstance(dialogId, orderId, allowCredit, allowCash, allowRegister);
        }

        return showDialog(activity, targetFragment, dialogId, dialogFragment, dialogTag);
    }


    /**
     * Spinnerボタンのクリックイベントに利用。
     */

    public static DialogFragment showSpinnerDialog(CustomDialogSpinner dialogSpinner, int dialogId) {
        return showSpinnerDialog(dialogSpinner, dialogId, null, null);
    }

    /**
     * The spinner's context is cast to FragmentActivity, so the spinner must belong to one, or a
     * ClassCastException follows.
     */
    public static DialogFragment showSpinnerDialog(CustomDialogSpinner dialogSpinner, int dialogId, Bundle arguments, String targetClassName) {
        return showSpinnerDialog((FragmentActivity) dialogSpinner.getContext(), dialogSpinner, dialogId, arguments, targetClassName);
    }

    private static DialogFragment showSpinnerDialog(FragmentActivity activity, CustomDialogSpinner dialogSpinner, int dialogId, Bundle arguments, String targetClassName) {
        DialogFragment dialogFragment = null;
        switch (dialogId) {

            case DIALOG_ID_SPINNER_USB_DIALOG:
            case DIALOG_ID_SPINNER_IP_DIALOG:
            case DIALOG_ID_SPINNER_DIALOG:
            case DIALOG_ID_PRINTER_TYPE_DIALOG:
                // Four IDs share the spinner fragment, which receives the spinner's view ID; no
                // target fragment is set.
                dialogFragment = SpinnerDialogFragment.newInstance(dialogId, dialogSpinner.getId(), arguments);
                break;
        }
        return showDialog(activity, null, dialogId, dialogFragment, targetClassName);
    }

    /**
     * Only DIALOG_ID_SELECT_CASHIER builds a dialog from the cashier list.
     */
    public static DialogFragment showSelectCashierDialog(FragmentActivity activity, Fragment targetFragment, int dialogId, List<RegiPersonData> cashierList) {
        DialogFragment dialogFragment = null;
        if (dialogId == DIALOG_ID_SELECT_CASHIER) {
            dialogFragment = SelectCashierDialogFragment.newInstance(dialogId, cashierList);
        }
        return showDialog(activity, targetFragment, dialogId, dialogFragment, null);
    }

    /**
     * Fixed ID; the backup list is passed with it.
     */
    public static DialogFragment showSelectPrinterBackupDialog(FragmentActivity activity, Fragment targetFragment, List<PrintSettingBackupListDto> backupList) {
        int dialogId = DIALOG_ID_PRINTER_BACKUP_SELECT_LIST;
        return showDialog(activity, targetFragment, dialogId, PrinterBackupListDialogFragment.newInstance(dialogId, backupList), null);
    }

    /**
     * Fixed ID; the order data and current package count are passed.
     */
    public static DialogFragment showSelectPackageNumDialog(FragmentActivity activity, Fragment targetFragment, OrderData orderData, int packageNum) {
        int dialogId = DIALOG_ID_PACKAGE_SELECT_NUM;
        return showDialog(activity, targetFragment, dialogId, PackageNumSelectDialogFragment.newInstance(dialogId, orderData, packageNum), null);
    }

    /**
     * The caller's ID and tag are used, and the created fragment is not returned.
     */
    public static void showFsrMigrationNoticeDialog(FragmentActivity activity, int dialogId, String dialogTag) {
        showDialog(activity, null, dialogId, FsrMigrationNoticeDialogFragment.newInstance(dialogId), dialogTag);
    }

    /**
     * Finds the dialog by the default numeric tag, so it cannot close one shown with a custom tag,
     * such as a printer error or a caller-supplied tag; use the String overload for those.
     */
    public static void dismiss(FragmentManager fragmentManager, int dialogId) {
        dismiss(fragmentManager, getTag(dialogId, null));
    }

    /**
     * Does nothing for a null manager or a tag that is not registered.
     */
    public static void dismiss(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return;
        }
        // The found fragment is cast to DialogFragment, so the tag must not belong to another kind
        // of fragment.
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialogFragment != null) {
            // Allowing state loss lets this run even after the activity's state is saved.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Plain message alert, and the target of most fixed-text cases.
     */
    private static DialogFragment createAlertDialogFragment(int dialogId, String title, String message, String positiveButtonText, String negativeButtonText, String neutralButtonText, boolean cancelable, Bundle arguments) {
        return AlertDialogFragment.newInstance(dialogId, title, message, positiveButtonText, negativeButtonText, neutralButtonText, cancelable, arguments);
    }

    /**
     * List form: items with a row layout instead of a message.
     */
    private static DialogFragment createAlertDialogFragment(int dialogId, String title, String[] items, int itemLayoutResId, String positiveButtonText, String negativeButtonText, String neutralButtonText, boolean cancelable, Bundle arguments) {
        return AlertDialogFragment.newInstance(dialogId, title, items, itemLayoutResId, positiveButtonText, negativeButtonText, neutralButtonText, cancelable, arguments);
    }

    /**
     * Same parameters as the plain alert, built as the amount-over type.
     */
    private static DialogFragment createAmountOverAlertDialogFragment(int dialogId, String title, String message, String positiveButtonText, String negativeButtonText, String neutralButtonText, boolean cancelable, Bundle arguments) {
        return AmountOverAlertDialogFragment.newInstance(dialogId, title, message, positiveButtonText, negativeButtonText, neutralButtonText, cancelable, arguments);
    }

    /**
     * No neutral slot.
     */
    private static DialogFragment createDeleteOrderAlertDialogFragment(int dialogId, String title, String message, String positiveButtonText, String negativeButtonText, boolean cancelable, Bundle arguments) {
        return DeleteOrderAlertDialogFragment.newInstance(dialogId, title, message, positiveButtonText, negativeButtonText, cancelable, arguments);
    }

    /**
     * No message or bundle parameter.
     */
    private static DialogFragment createDeliveryOrderRejectAlertDialogFragment(int dialogId, String title, String positiveButtonText, String negativeButtonText, boolean cancelable) {
        return DeliveryOrderRejectAlertDialogFragment.Companion.newInstance(dialogId, title, positiveButtonText, negativeButtonText, cancelable);
    }

    /**
     * Member dialogs always get no message, no neutral button and the cancelable flag true.
     */
    private static DialogFragment createMemberDialogFragment(int dialogId, String title, String positiveButtonText, String negativeButtonText, Bundle arguments) {
        return MemberDialogFragment.newInstance(dialogId, title, null, positiveButtonText, negativeButtonText, null, true, arguments);
    }

    /**
     * Passes the integration texts through unchanged.
     */
    private static DialogFragment createMemberIntegrationFragment(int dialogId, String title, String message1, String message2) {
        return MemberIntegrationFragment.newInstance(dialogId, title, message1, message2);
    }

    /**
     * The server selection fragment receives the layout instead of items.
     */
    private static DialogFragment createServerSelectDialogFragment(int dialogId, String title, int itemLayoutResId, String positiveButtonText, String negativeButtonText, String neutralButtonText, boolean cancelable, Bundle arguments) {
        return ServerSelectDialogFragment.newInstance(dialogId, title, itemLayoutResId, positiveButtonText, negativeButtonText, neutralButtonText, cancelable, arguments);
    }

    /**
     * A null fragment is where unknown IDs end: nothing happens and null is returned. Otherwise
     * the method closes any dialog under the tag, sets the target fragment and shows the new one,
     * falling back to a state-loss add. The fragment is returned even when both attempts failed.
     */
    private static DialogFragment showDialog(FragmentActivity activity, Fragment targetFragment, int dialogId, DialogFragment dialogFragment, String tag) {
        if (dialogFragment != null) {
            // Dismissing first keeps one dialog per tag; without it, a repeated ID would stack a
            // second copy.
            dismiss(activity.getSupportFragmentManager(), getTag(dialogId, tag));
            // The request code is always 0; a null target fragment leaves the dialog without a
            // target.
            dialogFragment.setTargetFragment(targetFragment, 0);
            // show throws IllegalStateException once the activity's state has been saved.
            try {
                dialogFragment.show(activity.getSupportFragmentManager(), getTag(dialogId, tag));
            } catch (IllegalStateException e) {
                // 状態保存後は show できないため、状態喪失を許容して追加する
                try {
                    // The same tag is reused so a later dismiss can still find the fragment.
                    activity.getSupportFragmentManager().beginTransaction().add(dialogFragment, getTag(dialogId, tag))
                            .commitAllowingStateLoss();
                } catch (IllegalStateException e1) {
                    // If the state-loss commit also fails, the error is only logged.
                    Debug.log(e1.getMessage());
                }
            }
        }
        // Callers get the fragment back whether or not it was added.
        return dialogFragment;
    }

    /**
     * A null tag means the ID as a decimal string, e.g. 151 becomes "151"; any non-null tag, even
     * an empty one, is used as given.
     */
    private static String getTag(int dialogId, String tag) {
        return tag == null ? String.valueOf(dialogId) : tag;
    }

    /**
     * maxVal defaults to null.
     */
    public static DialogFragment showDatePickDialog(@NonNull FragmentActivity activity, final DatePickerDialog.OnDateSetListener handler, String dialogTitle, String initVal) {
        return showDatePickDialog(activity, handler, dialogTitle, initVal, null);
    }

    /**
     * The date dialog is built from the title, initial and maximum values without an ID.
     */
    public static DialogFragment showDatePickDialog(@NonNull FragmentActivity activity, final DatePickerDialog.OnDateSetListener handler, String dialogTitle, String initVal, String maxVal) {
        int dialogId = DIALOG_ID_DATE_PICKER;
        DatePickDialogFragment dialogFragment = DatePickDialogFragment.getInstance(dialogTitle, initVal, maxVal);
        // The callback is set on the instance after creation, not passed through arguments.
        dialogFragment.setCallBack(handler);
        return showDialog(activity, null, dialogId, dialogFragment, null);
    }

    /**
     * Always uses DIALOG_ID_COMMON and passes null and true for the last two parameters.
     */
    private static DialogFragment createCommonDialogFragment(String image, String title, boolean closable, String message, String linkText, String linkUrl, String positiveButtonText, String negativeButtonText) {
        return CommonDialogFragment.newInstance(DIALOG_ID_COMMON, image, title, closable, message, linkText, linkUrl, positiveButtonText, negativeButtonText, null, true);
    }

    public static DialogFragment showCommonDialog(FragmentActivity activity, String image, String title, boolean closable, String message, String linkText, String linkUrl) {
        // A link counts as present when linkUrl is non-null and non-empty. With a link the buttons
        // are confirm and read later; without one, OK alone. linkUrl "" therefore gives the
        // OK-only dialog even if linkText is set.
        boolean hasLink = !TextUtils.isEmpty(linkUrl);
        return showDialog(activity, null, DIALOG_ID_COMMON,
                createCommonDialogFragment(image, title, closable, message, linkText, linkUrl,
                        activity.getString(hasLink ? R.string.confirm : R.string.ok),
                        hasLink ? activity.getString(R.string.read_later) : null), null);
    }

    public static DialogFragment showPopUpDialog(FragmentActivity activity, PopUpDto popUpDto) {
        // Tracks the show event before showing, with the pop-up ID after an underscore, e.g. ID 12
        // becomes "_12"; tracking happens even if adding the dialog fails.
        new FirebaseMonitoring(Action.POPUP_DIALOG_SHOW, "_" + popUpDto.getPopUpId()).track();
        // Fixed ID, so a new pop-up replaces one already showing.
        return showDialog(activity, null, DIALOG_ID_POP_UP, OnBoardingPopUpDialogFragment.newInstance(DIALOG_ID_POP_UP, popUpDto), null);
    }

    /**
     * Accepts only DIALOG_ID_DELIVERY_COOPERATION; the texts come from onboarding resources.
     */
    public static DialogFragment showDeliveryCooperationDialog(FragmentActivity activity, int dialogId) {
        if (dialogId == DIALOG_ID_DELIVERY_COOPERATION) {
            return showDialog(activity, null, dialogId,
                    DeliveryCooperationDialogFragment.Companion.newInstance(
                            dialogId,
                            activity.getString(R.string.on_boarding_cooperation_delivery_dialog_title),
                            activity.getString(R.string.on_boarding_cooperation_delivery_dialog_message),
                            activity.getString(R.string.close)
                    ), null);
        }
        // Any other ID returns null without showing or dismissing anything.
        return null;
    }

    /**
     * Builds a common dialog for whatever ID is given, with an empty image string, no link,
     * confirm and cancel labels, and null and true for the trailing parameters.
     */
    public static DialogFragment showLsOrderRemainingCountZeroAlert(int dialogId, FragmentActivity activity) {
        return showDialog(activity, null, dialogId, CommonDialogFragment.newInstance(
                dialogId,
                "",
                activity.getString(R.string.dialog_ls_order_remaining_count_zero_title),
                true,
                activity.getString(R.string.dialog_ls_order_remaining_count_zero_content),
                null, null,
                activity.getString(R.string.dialog_ls_order_remaining_count_zero_confirm),
                activity.getString(R.string.dialog_ls_order_remaining_count_zero_cancel),
                null,
                true
        ), null);
    }
}
