/*
 * Builds HTTPS URLs for the back office on DefaultConfig's domain. It also holds constant names
 * for paths, query parameters and callback actions shared with the screens that open those pages.
 * buildBackOfficeUrl prefixes paths starting with "doc" with "v100", leaves other paths as given,
 * adds an optional token and always adds openedBy=zzg. getUrlWithToken adds a token to an existing
 * URL, and buildOesLoginUrl joins its parts by plain string concatenation.
 */
package com.lorbevex.pos.util;

import android.net.Uri;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.property.DefaultConfig;

public final class UriUtil {
    private static final String HEADER_ACTION_PATH = "CLP";
    private static final String HEADER_DOCUMENT_PATH = "doc";


    private UriUtil() {
    }

    /**
     * 管理画面のAPIのベースURLを生成する
     */
    public static String buildApiBaseUrl() {
        Uri.Builder builder = createBaseURLBuilder();
        return builder.build().toString();
    }

    public static final class Scheme {
        public static final String MAILTO = "mailto:";
        public static final String REGI = "kururegi";
        public static final String MSS = "zh-cn";
        public static final String SECURITY = "https";
        public static final String DEAULT = "http";
        public static final String TEL = "tel:";

        private Scheme() {
        }
    }

    public static String buildBackOfficeUrl(String action) {
        // Same as the two-argument form with no token parameter.
        return buildBackOfficeUrl(action, null);
    }

    /**
     * 管理画面の全てのURLを生成する
     * <p>
     * scheme は　security を基本とし、
     * authorityは DefaultConfig のドメイン
     * <p>
     * param openBy は　zzg固定
     */
    public static String buildBackOfficeUrl(String action, String token) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(Scheme.SECURITY);
        // Both branches set the same authority; only paths starting with "doc" get the "v100"
        // segment. "pdoc/..." pages, such as PRIVACY, do not match and get no prefix.
        if (action.startsWith(HEADER_ACTION_PATH)) {
            // CLP で始まる場合は、バージョンつけなくて良い
            builder.authority(DefaultConfig.getDomain());
        } else {
            builder.authority(DefaultConfig.getDomain());
            if (action.startsWith(HEADER_DOCUMENT_PATH)) {
                // doc配，放在v100路径下
                builder.appendEncodedPath("v100");
            }
        }

        // action
        builder.appendEncodedPath(action);

        //token
        if (token != null) {
            builder.appendQueryParameter("token", token);
        }

        //openedBy
        builder.appendQueryParameter("openedBy", "zzg");
        return builder.build().toString();
    }

    public static String getUrlWithToken(String url, String token) {
        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        if (token != null) {
            // Appends to any existing query; a URL that already has a token gets a second token
            // parameter.
            uriBuilder.appendQueryParameter("token", token);
        }
        return uriBuilder.build().toString();
    }

    private static Uri.Builder createBaseURLBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(Scheme.SECURITY);
        builder.authority(DefaultConfig.getDomain());
        return builder;
    }

    public static final String MEMBER_SYSTEM_REFERRER_DEPOSIT = "deposit";
    public static final String MEMBER_SYSTEM_REFERRER_LS = "ls";
    public static final String MEMBER_SYSTEM_REFERER_SEARCH = "search";
    public static final String MEMBER_SYSTEM_NO_REFERER = "";

    public static final String CRM_REFERRER_APPLY_COUPON = "applyCoupon";
    public static final String CRM_REFERRER_OVER_WRITE = "overWrite";

    public static final class PaymentParams {
        public static final String BALANCE = "balance";
        public static final String STAMP_COUNT = "stampCount";
        public static final String OPERATION_DATE = "operationDate";
        public static final String CHARGE_AMOUNT = "chargeAmount";
        public static final String MEMBER_ID = "memberId";
        public static final String PHONE_NUMBER = "phoneNumber";
        public static final String DEPOSIT_CHARGE_LIST = "depositChargeList";

        public static final String PHONE_FOR_PRINT = "phoneForPrint";
        public static final String MEMBER_NANE = "memberName";

        public static final String REFERER = "referer";

        private PaymentParams() {
        }
    }

    public static final class BackOffice {
        public static final int TITLE_NOTHING = 0;
        public static final int TITLE_INFORMATION = R.string.drawer_information;

        //本部のPAGE
        public static final String PC_ACCESS = "doc/announce_pc_front.html";
        public static final String TOP = "CLP/view/v2/top";
        public static final String MERCHANDISE_CONTROL = "CLP/view/v2/menuStock";
        public static final String ACCOUNT = "account";
        public final static String PRIVACY = "pdoc/privacy.html";
        public final static String DEAL_STANDARD = "doc/cl_deal_standard.html";
        public final static String AGREEMENT = "pdoc/cl_kiyaku.html";
        public final static String SMS_PURCHASE_PAGE = "CLP/view/v2/smsNotifications";
        public final static String DELIVERY_SETTING_PAGE = "CLP/view/v2/ConnectDelivery";
        /**
         * Unlike DELIVERY_SETTING_PAGE this starts with "/", so it does not match the "CLP" prefix
         * check in buildBackOfficeUrl.
         */
        public static final String CONNECT_DELIVERY = "/CLP/view/v2/ConnectDelivery";

        public static final String LS_SETTING_PAGE = "CLP/view/v2/QrOrder";
        public static final String INVOICE_SETTING_PAGE = "CLP/view/v2/Invoice";
        public static final String FORGOT_ACCOUNT = "CLP/view/v2/password/forgetAccountName/";
        public static final String FORGOT_PW = "CLP/view/v2/password/forgetPassword/";
        public static final String INFOMATION = "doc/info_wrap.html";


        public static final String VIP_LP = "CLP/view/v2/PremiumMembership/landing";
        public static final String MENU_SETTING = "CLP/view/v2/settingMenuUseMenuOption";
        public static final String DISCOUNT_SETTING = "CLP/view/v2/discountList";

        //Back
        public static final String PASS = "pass";
        static final String CLOSE = "close";
        static final String BACK_LOGIN = "gotoLogin";
        static final String BACK_DASHBOARD = "gotoDash";
        static final String REFRESH_JWT_TOKEN = "refreshJwtToken";
        static final String EXPIRED_REFRESH_TOKEN = "expiredRefreshToken";
        static final String DEPOSIT_CHARGE = "depositCharge";

        static final String GOTO_PAYMENT = "gotoPayment";
        static final String GOTO_EXTERNAL_BROWSER = "gotoExternalBrowser";
        public static final String EXIT_PAGE = "exitPage";

        private BackOffice() {
        }
    }

    public static final class PrintParams {
        public static final String PLATFORM_MINI_PROGRAM = "301";

        private PrintParams() {
        }
    }

    public static final class ExternalBrowserParams {
        public static final String URL = "url";

        private ExternalBrowserParams() {
        }
    }

    static final class TokenParams {
        // Query Parameter
        static final String JWT_TOKEN = "jwt";
        static final String JWT_REFRESH_TOKEN = "refresh";
    }

    public static String buildOesLoginUrl(String password) {
        String urlDomain = DefaultConfig.getCosUrl();
        // The password is placed into the path as given, and the brand code comes from the
        // localized resources, giving "<cos url>/view/weboes/Hash/<password>/?brand_cd=<brand>".
        String urlPath = "/view/weboes/Hash/"+password;
        String urlParam = "/?brand_cd=" +
                AirRegiApplication.getSettingLocalizedContext().getString(R.string.brand_code);
        return urlDomain+urlPath+urlParam;
    }

}
