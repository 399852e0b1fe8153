/*
 * Decides, for each URL a WebView is about to load, whether the app should act natively instead,
 * and then does so: opening login, mail, the dialer or an outside browser, downloading PDFs,
 * storing deposit charges and printing a receipt, looking up a member by phone number, saving
 * refreshed tokens, or forcing a logout. shouldRedirect and handleRedirect both classify through
 * getRedirectType, and handleRedirect returns false for URLs the WebView should load itself.
 * Member lookup results and token expiry are reported through Callback. Print progress arrives in
 * mPrintTaskChanged, which records the first outcome in mPrintStatus. redirectPayment stores the
 * phone number and referer in fields that the lookup observer reads later.
 */
package com.lorbevex.pos.util;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorbevex.pos.R;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.db.dao.DepositDao;
import com.lorbevex.pos.db.dao.StoreBaseInfoDao;
import com.lorbevex.pos.io.auth.dto.RefreshTokenResultData;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.DepositData;
import com.lorbevex.pos.io.dto.DepositReceiptPrintDto;
import com.lorbevex.pos.io.dto.MemberData;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.io.dto.StoreBaseInfoData;
import com.lorbevex.pos.io.dto.mss.MemberSearchDto;
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.io.retrofit.throwable.MssException;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.HttpResponseModel;
import com.lorbevex.pos.model.PrintTaskChanged;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.printer.PrintDepositReceipt;
import com.lorbevex.pos.printer.PrinterResult;
import com.lorbevex.pos.ui.BaseFragmentActivity;
import com.lorbevex.pos.ui.LoginActivity;
import com.lorbevex.pos.ui.WebViewActivity;
import com.lorbevex.pos.ui.fragment.ProgressDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class WebUrlHandler {

    /**
     * Prefix for progress dialog tags; the printer id is appended so each printer gets its own
     * dialog.
     */
    private static final String TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS";

    /**
     * Codes returned by getRedirectType; only their distinctness matters, and NONE means the URL
     * is left to the WebView.
     */
    private static final int REDIRECT_TYPE_NONE = 0;
    private static final int REDIRECT_TYPE_LOGIN = 1;
    private static final int REDIRECT_TYPE_DASHBOARD = 2;
    private static final int REDIRECT_TYPE_MAIL = 6;
    private static final int REDIRECT_TYPE_TEL = 7;
    private static final int REDIRECT_TYPE_DOWNLOAD_PDF = 8;
    private static final int REDIRECT_TYPE_OTHER_SITES = 9;
    private static final int REDIRECT_TYPE_PAYMENT = 10;
    private static final int REDIRECT_TYPE_EXTERNAL_BROWSER = 11;
    private static final int REDIRECT_TYPE_CLOSE = 12;
    private static final int REDIRECT_TYPE_DEPOSIT_CHARGE = 13;
    private static final int REDIRECT_TYPE_REFRESH_JWT = 14;
    private static final int REDIRECT_TYPE_EXPIRED_TOKEN = 15;

    private final Callback mCallback;
    /**
     * Member id given at construction; when non-empty, a member search result must carry this id,
     * otherwise the last result is taken.
     */
    private final String memberId;
    private final BaseFragmentActivity mActivity;

    // Deposit
    private PrintDepositReceipt mPrintDepositReceipt;

	// 登録済み会員の電話番号(会員検索コールバック用)
	private String callbackPhoneNumber;
	/**
	 * Together with callbackPhoneNumber, set by redirectPayment before the request starts; the
	 * observer's failure calls report these fields.
	 */
	private String callbackReferer;

    public interface Callback {
        void searchMemberSuccess(final MemberSearchResultData memberData, final String referer);
        /**
         * errorDialogMessageNo is a DialogUtil dialog id chosen by redirectPayment or the search
         * observer.
         */
        void searchMemberFailure(final int errorDialogMessageNo, final String phoneNumber, final String referer);
        void logoutRefreshTokenExpired();
    }

    public WebUrlHandler(BaseFragmentActivity activity,
                         Callback callback,
                         String currentMemberId) {
        mActivity = activity;
        mCallback = callback;
        memberId = currentMemberId;
    }

    /**
     * Only classifies the URL and has no side effects, unlike handleRedirect.
     */
    public boolean shouldRedirect(String urlString) {
        return getRedirectType(urlString) != REDIRECT_TYPE_NONE;
    }

    /**
     * Returns true when the URL was handled natively, so the caller should not load it; false for
     * REDIRECT_TYPE_NONE.
     */
    public boolean handleRedirect(WebView webView, String urlString) {
        int redirectType = getRedirectType(urlString);
        switch (redirectType) {
            case REDIRECT_TYPE_LOGIN:
                redirectLogin();
                return true;
            case REDIRECT_TYPE_DASHBOARD:
                redirectDashboard(urlString);
                return true;
            case REDIRECT_TYPE_MAIL:
                redirectMail(urlString);
                return true;
            case REDIRECT_TYPE_TEL:
                redirectTel(urlString);
                return true;
            case REDIRECT_TYPE_DOWNLOAD_PDF:
                downloadPdf(urlString);
                return true;
            case REDIRECT_TYPE_OTHER_SITES:
                redirectOtherSites(urlString);
                return true;
            case REDIRECT_TYPE_PAYMENT:
            	// The payment path first stores and prints the deposit, then blocks for 500 ms,
            	// then starts the member lookup.
            	addDeposit(Uri.parse(urlString));
            	sleep();
                redirectPayment(Uri.parse(urlString));
                return true;
            case REDIRECT_TYPE_EXTERNAL_BROWSER:
                redirectExternalBrowser(Uri.parse(urlString));
                return true;
            case REDIRECT_TYPE_CLOSE:
                mActivity.finish();
                return true;
            case REDIRECT_TYPE_DEPOSIT_CHARGE:
                addDeposit(Uri.parse(urlString));
                return true;
            case REDIRECT_TYPE_REFRESH_JWT:
                // The tokens from the URL are saved before the page reload is requested.
                refreshJwtToken(Uri.parse(urlString));
                // Webviewをリロード
                webView.loadUrl("javascript:window.location.reload(true)");
                return true;
            case REDIRECT_TYPE_EXPIRED_TOKEN:
                forceLogout();
                return true;
        }
        return false;
    }

    private int getRedirectType(String urlString) {
        if (urlString.startsWith("kururegi")) {
            String authority = Uri.parse(urlString).getAuthority();
            if ("gotoLogin".equals(authority)) {
                return REDIRECT_TYPE_LOGIN;
            } else if ("gotoDash".equals(authority)) {
                return REDIRECT_TYPE_DASHBOARD;
            }
        } else if (urlString.startsWith("zh-cn")) {
            String authority = Uri.parse(urlString).getAuthority();
            if ("gotoPayment".equals(authority)) {
                return REDIRECT_TYPE_PAYMENT;
            } else if ("gotoExternalBrowser".equals(authority)) {
                return REDIRECT_TYPE_EXTERNAL_BROWSER;
            } else if ("close".equals(authority)) {
                return REDIRECT_TYPE_CLOSE;
            } else if ("depositCharge".equals(authority)) {
                return REDIRECT_TYPE_DEPOSIT_CHARGE;
            } else if ("refreshJwtToken".equals(authority)) {
                return REDIRECT_TYPE_REFRESH_JWT;
            } else if ("expiredRefreshToken".equals(authority)) {
                return REDIRECT_TYPE_EXPIRED_TOKEN;
            }
        } else {
            if (urlString.startsWith("mailto:")) {
                return REDIRECT_TYPE_MAIL;
            } else if (urlString.startsWith("tel:")) {
                return REDIRECT_TYPE_TEL;
            } else if (urlString.toLowerCase(Locale.JAPAN).endsWith(".pdf")) {
                return REDIRECT_TYPE_DOWNLOAD_PDF;
            }else if (urlString.contains("doc/announce_pc_front.html") || shouldRedirectOtherSites(urlString)) {
                return REDIRECT_TYPE_OTHER_SITES;
            }
        }
        return REDIRECT_TYPE_NONE;
    }

    private boolean shouldRedirectOtherSites(String urlString) {
        // True for every URL outside the API base URL, including the custom prefixes, but those
        // never reach this check.
        return !urlString.startsWith(UriUtil.buildApiBaseUrl());
    }

    private void redirectLogin() {
        mActivity.startActivity(LoginActivity.getStartIntent(mActivity, true));
    }

    /**
     * The account and pass query values go to LoginActivity in a "login_info" bundle; a missing
     * parameter is stored as null.
     */
    private void redirectDashboard(String url) {
        Uri uri = Uri.parse(url);
        String account = uri.getQueryParameter("account");
        String pass = uri.getQueryParameter("pass");
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("pass", pass);
        Intent intent = LoginActivity.getStartIntent(mActivity, true);
        intent.putExtra("login_info", bundle);
        mActivity.startActivity(intent);
    }

    private void redirectMail(String urlString) {
        // ACTION_SENDTO with the mailto URI lets a mail app open a draft; if no app can handle it,
        // a toast is shown.
        Intent launch = new Intent(Intent.ACTION_SENDTO,
                Uri.parse(urlString));
		try {
			mActivity.startActivity(launch);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, R.string.error_msg_application_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	private void redirectTel(String urlString) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent launch = new Intent(Intent.ACTION_DIAL,
                Uri.parse(urlString));
        mActivity.startActivity(launch);
	}

	private void downloadPdf(String urlString) {
        // Constructing a Downloader registers it and enqueues the download, so no reference needs
        // to be kept here.
        new Downloader(urlString, "application/pdf");
    }

	private void redirectOtherSites(String urlString) {
		mActivity.launchBrowser(Uri.parse(urlString));
	}

	private void redirectExternalBrowser(Uri uri) {
        // The "url" query value is turned into a back-office URL through UriUtil; nothing happens
        // when it is absent.
        String queryUrl = uri.getQueryParameter("url");
        if (null == queryUrl) {
            return;
        }
		mActivity.launchBrowser(Uri.parse(UriUtil.buildBackOfficeUrl(queryUrl)));
	}

	/**
	 * Works only when both depositChargeList and operationDate are present. The JSON list is
	 * parsed, each charge is stored with the same operationDate, and the member's deposit amount
	 * in check history is set to balance. A receipt is then printed when the member system or CRM
	 * is enabled.
	 */
	private void addDeposit(Uri uri) {
		String depositChargeList = uri.getQueryParameter("depositChargeList");
		String operationDate = uri.getQueryParameter("operationDate");
		// This local memberId comes from the URL and hides the field set in the constructor.
		String memberId = uri.getQueryParameter("memberId");
		String balance = uri.getQueryParameter("balance");

        String memberName = uri.getQueryParameter("memberName");
        String phoneForPrint = uri.getQueryParameter("phoneForPrint");
        String chargeAmount = uri.getQueryParameter("chargeAmount");
        String stampCount = uri.getQueryParameter("stampCount");
		
		if (!TextUtils.isEmpty(depositChargeList) && !TextUtils.isEmpty(operationDate)) {
	        // 本処理前にいったんデータを保存し、通信系の処理のブロックに備える
	        DepositData depositData = JsonUtil.parseJsonParam(DepositData.class, depositChargeList);
	        // 同時に複数の金種データを保存できるようにする。
            if (depositData != null && !ArrayDataUtil.isEmpty(depositData.getChargeDataList())) {
                List<DepositData.ChargeData> chargeDataList = depositData.getChargeDataList();
                // Each charge entry is saved separately with the shared operationDate, so one URL
                // can add several denominations.
                for(DepositData.ChargeData chargeData : chargeDataList){
                    chargeData.setOperationDate(operationDate);
                    DaoFactory.getDao(DepositDao.class).addDeposit(chargeData);
                }
            }

            //Refresh memberData
            CheckHistData checkHistData = DaoFactory.getDao(CheckHistDao.class).findFirstCheckHistDataByMemberId(memberId);
            // With no check history for this member, the charges stay stored but no member data is
            // updated.
            if (null == checkHistData) {
                // Error! 基本ここには来ない
            } else {
                MemberData memberData = checkHistData.getMemberData();
                memberData.setDepositAmount(balance);
                DaoFactory.getDao(CheckHistDao.class).updateMemberDataByMemberId(memberId, memberData);
            }
		}

        // 会員システムか、会員CRMが利用されているなら印刷します。
        if (!TextUtils.isEmpty(depositChargeList) && !TextUtils.isEmpty(operationDate)
                && (AllMasterCache.isMemberSystemValid() || AllMasterCache.isCrmValid())) {

            // operationDate is non-null at this point because of the guard, and it is parsed as a
            // long before the offset and formatting; a non-numeric value makes Long.parseLong
            // throw NumberFormatException.
            operationDate = null != operationDate ? RegiTextUtil.getReceiptYmdHmsString(DateUtil.applyOffset(Long.parseLong(operationDate))) : "";
            memberName = null != memberName ? memberName : "";
            phoneForPrint = null != phoneForPrint ? phoneForPrint: "";
            // Missing numeric fields print as "0", and missing name or phone as an empty string.
            chargeAmount = null != chargeAmount ? chargeAmount : "0";
            balance = null != balance ? balance : "0";
            stampCount = null != stampCount ? stampCount : "0";

            // 印刷の実行
            printDepositReceipt(operationDate, memberName, phoneForPrint, chargeAmount, balance, stampCount);
        }
	}
	
	// 会員検索(支払処理含む)
	private void redirectPayment(Uri uri) {
		callbackPhoneNumber = uri.getQueryParameter("phoneNumber");
		callbackReferer = uri.getQueryParameter("referer");
		
		// With no phone number, failure is reported at once with the under-maintenance dialog id
		// and no request is sent.
		if(callbackPhoneNumber == null) {
			mCallback.searchMemberFailure(DialogUtil.DIALOG_ID_UNDER_MAINTENANCE, null, callbackReferer);
		}else {
            // This loading dialog is dismissed by the observer in both onNext and onError.
            DialogUtil.show(mActivity, DialogUtil.DIALOG_ID_LOADING);

	        // The request runs on the io scheduler and results are delivered on the main thread,
	        // so the observer can touch dialogs.
	        RetrofitManager.getMember(callbackPhoneNumber)
	                .subscribeOn(Schedulers.io())
	                .observeOn(AndroidSchedulers.mainThread())
	                .subscribe(createResponseObserver(callbackReferer));
		}
	}

    /**
     * The access token is stored as received, but the refresh token is URI-encoded before
     * AccessTokenUtil.saveTokens.
     */
    private void refreshJwtToken(Uri uri) {
	    final String token = uri.getQueryParameter("jwt");
	    final String refreshToken = uri.getQueryParameter("refresh");
        final RefreshTokenResultData tokenData = new RefreshTokenResultData();
	    tokenData.setAccessToken(token);
	    tokenData.setRefreshToken(Uri.encode(refreshToken));

        Debug.v("authenticate refreshJwtToken from callback url");

        AccessTokenUtil.saveTokens(tokenData);
    }

    private void forceLogout() {
        mCallback.logoutRefreshTokenExpired();
    }

    // 印刷結果のステータス
    private enum PrintStatus {
        Default,  // 初期状態
        Success,  // 成功
        Error     // エラー
    }

    // 印刷処理を管理するためのパラメータ
    private PrintStatus mPrintStatus = PrintStatus.Default;

    /**
     * プリントのエラー発生有無
     *
     */
    public boolean isPrintError() {
        return (mPrintStatus == PrintStatus.Error);
    }

    /**
     * Example: if onFailed sets Error and a later onSuccess passes Success, the status stays
     * Error.
     */
    public void setPrintStatusOnce(PrintStatus status) {
        if(mPrintStatus == PrintStatus.Default) {
            mPrintStatus = status;
        }
    }
    /**
     * 保証金・預入レシートの印刷処理
     */
    private void printDepositReceipt(String operationDate, String memberName, String phoneForPrint, String chargeAmount, String balance, String stampCount) {

        final StoreBaseInfoData storeBaseInfo = DaoFactory.getDao(StoreBaseInfoDao.class).getStoreBaseInfo();
        // Prints an empty store name when no store base info is stored.
        String storeName = storeBaseInfo == null ? "" : storeBaseInfo.getStoreNameQa();

        final List<RegiPersonData> regiPersonList = AllMasterCache.getRegiPersonList();
        // A new, empty CheckHistData is passed when resolving the register person.
        final CheckHistData chk = new CheckHistData();
        RegiPersonDisp regiPerson = RegiPersonUtil.getRegiPerson(regiPersonList, chk);

        // 印刷データ
        final DepositReceiptPrintDto printDepositReceiptDto = new DepositReceiptPrintDto(operationDate, regiPerson.regiPersonName, storeName, memberName, phoneForPrint, chargeAmount, balance, stampCount);
        // 印刷処理
        mPrintDepositReceipt = new PrintDepositReceipt(printDepositReceiptDto, mPrintTaskChanged);
        mPrintDepositReceipt.printExecuteAll(false);
    }

    /**
     * Per-printer progress handling: the first progress creates a dialog tagged with the printer
     * id, and later progress only updates its message.
     */
    private final PrintTaskChanged mPrintTaskChanged = new PrintTaskChanged() {
        @Override
        public void onProgress(PrinterSetting printer, String message) {
            final String dialogTag = TAG_DIALOG_PROGRESS + printer.getId();
            final Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(dialogTag);
            if (fragment == null) {
                DialogUtil.showWithCustomMessage(mActivity, DialogUtil.DIALOG_ID_PROGRESS, message, dialogTag);
            } else {
                final ProgressDialogFragment dialog = (ProgressDialogFragment) fragment;
                dialog.setMessage(message);
            }
        }

        @Override
        public void onSuccess(final PrinterSetting printer, final PrinterResult result) {
            // Since the status is set only once, isPrintError is true here only if an earlier
            // printer failed; then a WebViewActivity opened from the member dialog is finished.
            setPrintStatusOnce(PrintStatus.Success);
            final String dialogTag = TAG_DIALOG_PROGRESS + printer.getId();
            DialogUtil.dismiss(mActivity.getSupportFragmentManager(), dialogTag);

            if(isPrintError() && mActivity instanceof WebViewActivity) {
                WebViewActivity webViewActivity = (WebViewActivity) mActivity;
                if(webViewActivity.isMemberDialogFrom()) {
                    mActivity.finish();
                }
            }

        }

        @Override
        public void onFailed(final PrinterSetting printer, final PrinterResult result) {
            // The first failure fixes the status as Error; the printer setting goes into the error
            // dialog arguments under "error_printer_setting".
            setPrintStatusOnce(PrintStatus.Error);
            final String dialogTag = TAG_DIALOG_PROGRESS + printer.getId();
            DialogUtil.dismiss(mActivity.getSupportFragmentManager(), dialogTag);
            final Bundle args = new Bundle(1);
            args.putSerializable("error_printer_setting", printer);
            DialogUtil.showPrinterError(mActivity, printer, result.getErrorNo(), false, args);
        }
    };

    /**
     * Calls printExecute only on the receipt object that printDepositReceipt created, so it
     * depends on a receipt having been printed first in this handler.
     */
    public void reprint(PrinterSetting setting) {
        mPrintDepositReceipt.printExecute(setting);
    }

    private SimpleObserver<MemberSearchDto> createResponseObserver(final String referer) {
        return new SimpleObserver<MemberSearchDto>() {
            @Override
            public void onNext(final MemberSearchDto data) {
                DialogUtil.dismiss(mActivity.getSupportFragmentManager(), DialogUtil.DIALOG_ID_LOADING);

                final List<MemberSearchResultData> memberSearchResultDataList = data.getMemberSearchResultDataList();

                // An empty result list is treated as a failure with the under-maintenance dialog
                // id.
                if(ArrayDataUtil.isEmpty(memberSearchResultDataList)) {
                    mCallback.searchMemberFailure(DialogUtil.DIALOG_ID_UNDER_MAINTENANCE, callbackPhoneNumber, callbackReferer);
                }else {
                    if(TextUtils.isEmpty(memberId)) {
                        // Without a current member id, the last entry is chosen; with three
                        // results, index 2.
                        mCallback.searchMemberSuccess(memberSearchResultDataList.get(memberSearchResultDataList.size()-1), referer);
                    } else {
                        boolean found = false;
                        // With a current member id, the first result whose id equals it is used;
                        // if none matches, failure is reported.
                        for (MemberSearchResultData memberSearchResultData : memberSearchResultDataList) {
                            if (memberSearchResultData.getMemberId().equals(memberId)) {
                                mCallback.searchMemberSuccess(memberSearchResultData, referer);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            mCallback.searchMemberFailure(DialogUtil.DIALOG_ID_UNDER_MAINTENANCE, callbackPhoneNumber, callbackReferer);
                        }
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {
                DialogUtil.dismiss(mActivity.getSupportFragmentManager(), DialogUtil.DIALOG_ID_LOADING);
                // Known error codes map to fixed dialog ids: timeout, no connection, service
                // unavailable (the 429 dialog), and internal server error (under maintenance). Any
                // other code gets its dialog from HttpResponseModel.getErrorDialog.
                final MssException exception = HttpResponseModel.getMssException(e);

                switch (exception.getCode()) {
                    case MssException.ERROR_CODE_TIMEOUT:
                        mCallback.searchMemberFailure(DialogUtil.DIALOG_ID_CONNECTION_TIMEOUT, callbackPhoneNumber, callbackReferer);
                        break;
                    case MssException.ERROR_CODE_NO_CONNECTION:
                        mCallback.searchMemberFailure(DialogUtil.DIALOG_ID_CONNECTION_ERROR, callbackPhoneNumber, callbackReferer);
                        break;
                    case MssException.ERROR_CODE_SERVICE_UNAVAILABLE:
                        mCallback.searchMemberFailure(DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429, callbackPhoneNumber, callbackReferer);
                        break;
                    case MssException.ERROR_CODE_INTERNAL_SERVER_ERROR:
                        mCallback.searchMemberFailure(DialogUtil.DIALOG_ID_UNDER_MAINTENANCE, callbackPhoneNumber, callbackReferer);
                        break;
                    default:
                        mCallback.searchMemberFailure(HttpResponseModel.getErrorDialog(exception), callbackPhoneNumber, callbackReferer);
                        break;
                }
            }
        };
    }

	/**
	 * Blocks the calling thread for 500 ms; an interruption is only printed and the method
	 * returns.
	 */
	private void sleep() {

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

    /**
     * Handles one DownloadManager download: it registers for completion broadcasts, enqueues the
     * URL, and when its own id completes it reports the result and opens the file with mType.
     */
    private class Downloader extends BroadcastReceiver {

        private final DownloadManager mManager;
        private final String mType;
        /**
         * Holds -1 until enqueue returns the real id.
         */
        private long mDownloadId = -1;

        public Downloader(String url, String type) {
            mManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            mType = type;
            // The receiver is registered before enqueue, so the completion broadcast cannot arrive
            // unobserved.
            mActivity.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            mDownloadId = mManager.enqueue(request);
            Toast.makeText(mActivity, R.string.msg_download_started, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts for other downloads are ignored and the receiver stays registered.
            if (id != mDownloadId) {
                return;
            }
            query.setFilterById(id);
            Cursor cursor = mManager.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // A status other than successful or failed shows nothing, but the receiver is
                    // still unregistered.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Toast.makeText(mActivity, R.string.msg_download_succeeded, Toast.LENGTH_SHORT).show();
                            try {
                                // The local file is opened with ACTION_VIEW and the type given at
                                // construction; a toast is shown when no app can view it.
                                startActivity(Uri.fromFile(new File(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)))));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(mActivity, R.string.error_msg_application_not_found, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            Toast.makeText(mActivity, R.string.msg_download_failed, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                cursor.close();
            }
            // Runs once this download's broadcast is handled, so each Downloader receives at most
            // one completion.
            mActivity.unregisterReceiver(this);
        }

        private void startActivity(Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mType);
            mActivity.startActivity(intent);
        }
    }
}
