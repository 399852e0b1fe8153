/*
 * Shows a web page inside the point-of-sale app and manages a stack of WebViews in one
 * FrameLayout: init sets session and tracking cookies, then loads or posts the start URL, and each
 * popup window the page opens is pushed as a new WebView that becomes mWebView. The two nested
 * clients react to page events: they start and clear a 30-second timeout, skip custom-scheme,
 * redirect and policy URLs, and swap between the WebView and the error text as progress and
 * failures change. A network listener, registered on resume, shows the error text while offline
 * and retries the failed page when the connection returns. Back presses first use WebView history,
 * then pop stacked windows, and only then leave. Member-search and printer-error callbacks from
 * WebUrlHandler set the activity result and decide when to finish.
 */
package com.lorbevex.pos.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorbevex.pos.R;
import com.lorbevex.pos.db.task.WebViewTask;
import com.lorbevex.pos.io.NetworkConnectionHandler;
import com.lorbevex.pos.io.NetworkConnectionListner;
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.property.DefaultConfig;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.DisplayUtil;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.pos.util.Installation;
import com.lorbevex.pos.util.UriUtil;
import com.lorbevex.pos.util.UserAgentUtil;
import com.lorbevex.pos.util.WebUrlHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * WebViewを表示するActivity
 */
public final class WebViewActivity extends VersionCheckActivity implements WebUrlHandler.Callback {

    /**
     * Intent extra keys. The title extra carries an int string-resource id, not text, and the
     * post-data extra switches the first load from GET with extra headers to a POST.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_POST_DATA = "post_data";
    public static final String EXTRA_MEMBER_ID = "memberId";

    public static final String VISSTORE_ID = "vis_store_id";

    /**
     * Action bar margin in dp, converted to pixels in setupActionBar.
     */
    private static final int MARGIN_BACK_ACTIONBAR = 10;
    /**
     * Page-load timeout in milliseconds: 30 * 1000 = 30000, so a load still running after 30
     * seconds is stopped and treated as failed.
     */
    private static final long TIME_OUT_TIME = 30 * 1000;
    
    /**
     * Set by a load error or a timeout. Read when progress reaches 100 to choose between page and
     * error text, and on reconnect to decide whether to retry.
     */
    private boolean mIsFailure = false;
    private NetworkConnectionHandler mNetworkConnectionHandler;
    
    /**
     * String resource id from EXTRA_TITLE. 0 means no title was passed, which isMemberDialogFrom
     * treats as the member-dialog case.
     */
    private int mTitleNo = 0;
    private WebUrlHandler mWebUrlHandler;

    private String mPostData;

    private WebView mWebView;
    private TextView mErrorTextView;
    private TextView mActionbarTitleView;
    /**
     * True only while a timeout runnable is pending, so repeated onPageStarted calls during one
     * load do not stack timers.
     */
    private boolean isTimeOut = false;
    private Handler timeOutHandler = null;
    private Runnable timeOutRunnable = null;
    /**
     * Extra request headers sent with every GET load, built once in init.
     */
    private Map<String, String> mWebHeader;

    /**
     * Local copy of the state last passed to changeState, which onProgressChanged reads to find
     * load start and end.
     */
    private State mState = State.DEFAULT;

    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending file-upload callback from the page. It is completed and cleared in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /** サイトカタリスト情報用 */
    private static final String SITE_CATALYST_AP = "core_sc_ap=2";
    /** サイトカタリスト情報用(VID) */
    private static final String SITE_CATALYST_VID = "core_sc_vid=%s";
    /**
     * Stack of every live WebView, with the newest (popup) last. mWebView normally points at the
     * last entry.
     */
    private ArrayList<WebView> mWebViews;
    private FrameLayout mFrameLayout;

    private Handler mHandler = new Handler();


    /**
     * Builds the fixed header map added to GET loads. A new map is returned on each call.
     */
    private static Map<String, String> getExtraHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("corClpKeyCd", "YOUR_CORP_CLIENT_KEY");
        map.put("X-KURUREJI-APP", "1");
        map.put("regiVersion", "100");
        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        mNetworkConnectionHandler = new NetworkConnectionHandler(this);
        // init must run before setupActionBar because it calls setTitle from the title extra, and
        // setupActionBar copies getTitle() into the custom title view.
        init();
        setupActionBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cleared first so its runnable cannot call stopLoading on a WebView that is
        // being destroyed.
        clearTimeOutTimer();
        if(mWebView != null) {
            // The topmost view is released first, then every remaining view is removed and destroyed.
            mWebView = releaseWebView(mWebView);
            for (WebView webView : mWebViews) {
                mFrameLayout.removeView(webView);
                webView.destroy();
            }
            mWebViews.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // While the offline/failure message is showing, back leaves at once instead of walking
        // history.
        if(mErrorTextView.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }
        // goBack returns false only when there is no history and no stacked window left to pop.
        if (!goBack()) {
            backFromBackOffice();
        }
    }

    @Override
    protected void onPause() {
        // Stops the network listener while paused. onResume registers a new listener each time.
        if(mNetworkConnectionHandler != null) {
            mNetworkConnectionHandler.stopNetworkReceiver();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkConnectionHandler.startNetworkReceiver(new NetworkConnectionListner() {
            @Override
            public void onConnectedChanged(boolean connected) {
                // On loss of connection the soft keyboard is hidden and a jQuery UI call closes
                // any open dialog in the page, so the page is not left in a modal state behind the
                // error text.
                if(!connected) {
                    // キーボード非表示
                    View focus = getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // Dialog close
                    mWebView.loadUrl("javascript:$('.ui-dialog-content').dialog('close');");
                }
                mNetworkConnectionHandler.changeNetworkPreferences(connected);
                mWebView.setVisibility(connected ? View.VISIBLE : View.GONE);
                mErrorTextView.setVisibility(connected ? View.GONE : View.VISIBLE);
                if(connected) {
                    // A retry happens only if a load failed while offline. With history, going
                    // back reloads the previous page. Without it, the current URL is fetched again
                    // the same way init fetched it, by POST if post data exists and otherwise by
                    // GET with the extra headers.
                    if(mIsFailure) {
                        // 通信復元時の挙動は、WebViewの戻る履歴がある場合はそこに戻る。
                        if(mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            if(mPostData != null) {
                                mWebView.postUrl(mWebView.getUrl(), mPostData.getBytes(DefaultConfig.CHARSET_NAME));
                            } else {
                                mWebView.loadUrl(mWebView.getUrl(), mWebHeader);
                            }
                        }
                    }
                    mIsFailure = false;
                }
            }
        });
    }

    /**
     * WebViewClient shared by every WebView in the stack. It drives the timeout timer and decides
     * which URLs the WebView may load itself.
     */
    class RegiWebViewClient extends WebViewClient {
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Starts at most one timer per load. onPageFinished or the timer itself clears it.
            startTimeOutTimer();
            ActionBar ab = getActionBar();
            if(ab != null) {
                ab.hide();
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Resets the tracked state so the next progress update below 100 is seen as the start
            // of a new load.
            changeState(State.DEFAULT);
            // A "kururegi" scheme URL whose authority is exitPage closes the screen through
            // backFromBackOffice instead of loading.
            if (url.startsWith("kururegi") && "exitPage".equals(Uri.parse(url).getAuthority())) {
                backFromBackOffice();
                return true;
            }

            // When WebUrlHandler takes the URL, a view with no history holds nothing to show.
            // goBack then pops it back to the opener window, or does nothing if it is the only
            // view.
            if (mWebUrlHandler.handleRedirect(view, url)) {
                if (!mWebView.canGoBack()) {
                    goBack();
                }
                return true;
            }

            // The privacy, terms and deal-standard pages under the back-office URL open in an
            // external browser rather than in the stack.
            if (url.contains(UriUtil.buildBackOfficeUrl("pdoc/privacy.html"))
                    || url.contains(UriUtil.buildBackOfficeUrl("pdoc/cl_kiyaku.html"))
                    || url.contains(UriUtil.buildBackOfficeUrl("doc/cl_deal_standard.html"))) {
                WebViewActivity.this.launchBrowser(Uri.parse(url), 0);
                return true;
            }


            // Any other URL loads normally in the current WebView.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            clearTimeOutTimer();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // Errors for URLs that WebUrlHandler would redirect are ignored, so only real page
            // failures set the failure flag.
            if(!mWebUrlHandler.shouldRedirect(failingUrl)) {
                mIsFailure = true;
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // 認証要求には応答しない
        }

        /**
         * Delegates to the default handling, which cancels the load on an SSL error.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    class RegiWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to the requesting origin without prompting, and does not remember
            // the grant.
            callback.invoke(origin, true, false);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Pushes a new WebView for the popup. It becomes mWebView and is handed back through
            // the transport message, and the opener is hidden until goBack pops the popup.
            mWebView = createWebView();
            WebView newWebView = mWebView;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            view.setVisibility(View.GONE);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress below 100 in DEFAULT state marks the start of a load. Both the page and the
            // error text are hidden until it completes.
            if (newProgress < 100 && State.DEFAULT.equals(mState)) {
                changeState(State.LOADING);
                mWebView.setVisibility(View.GONE);
                mErrorTextView.setVisibility(View.GONE);
            } else if (newProgress == 100 && State.LOADING.equals(mState)) {
                changeState(State.DEFAULT);

                mWebView.setVisibility(mIsFailure ? View.GONE : View.VISIBLE);
                mErrorTextView.setVisibility(mIsFailure ? View.VISIBLE : View.GONE);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // One second later the superclass state is reset directly. This skips the
                        // override, so mState is not written again.
                        WebViewActivity.super.changeState(State.DEFAULT);
                    }
                }, 1000);
            }
        }

        /**
         * File-picker hooks. They store the page's callback and open a chooser for the requested
         * MIME type. The result returns through onActivityResult with FILECHOOSER_RESULTCODE.
         */
        @JavascriptInterface
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            startActivityForResult(Intent.createChooser(i,"title"),FILECHOOSER_RESULTCODE);
        }

        @JavascriptInterface
        public void openFileChooser( ValueCallback<Uri> uploadMsg,
                                     String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            startActivityForResult( Intent.createChooser( i, "title"), FILECHOOSER_RESULTCODE );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        if(requestCode==FILECHOOSER_RESULTCODE) {
            // No pending callback means nothing to deliver. A cancelled pick or missing intent
            // delivers null, so the page is still told the chooser closed.
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so the same callback is never completed twice.
            mUploadMessage = null;
        }
    }

    /**
     * Forwards a reprint to WebUrlHandler, used by the printer-error dialog's positive button.
     */
    public void reprint(PrinterSetting pset) {
        mWebUrlHandler.reprint(pset);
    }

    private void init() {
        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_TITLE)) {
            mTitleNo = intent.getIntExtra(EXTRA_TITLE, 0);
            if(mTitleNo != 0) {
                setTitle(mTitleNo);
            }
        }
        if(intent.hasExtra(EXTRA_POST_DATA)) {
            mPostData = intent.getStringExtra(EXTRA_POST_DATA);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        String memberId = getIntent().getStringExtra(EXTRA_MEMBER_ID);
        mWebHeader = getExtraHeaders();
        mWebUrlHandler = new WebUrlHandler(this, this, memberId);

        // The list and frame must exist before createWebView, which adds the new view to both.
        mWebViews = new ArrayList<>();
        mFrameLayout = (FrameLayout) findViewById(R.id.content);
        mWebView = createWebView();

        mErrorTextView = (TextView) findViewById(R.id.password_request_message);

        // 変数の初期化
        mIsFailure = false;

        // 初期化をするときには毎回Cookieを再取得して、セットし直す。
        String sessionCookie = WebViewTask.getSessionCookie(EncryptUtil.hashKey(Uri.parse(url).getHost()));

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, sessionCookie);
        cookieManager.setCookie(url, WebViewActivity.SITE_CATALYST_AP);
        cookieManager.setCookie(url, "JWT_COOKIE=" + SessionCookieDao.getAccessToken());
        cookieManager.setCookie(url, "REFRESH_COOKIE=" + SessionCookieDao.getRefreshToken());
        cookieManager.setCookie(url, String.format(WebViewActivity.SITE_CATALYST_VID, Installation.id(this).replace("-", "")));
        // If WebUrlHandler takes the start URL itself, nothing is loaded into the WebView here.
        if (!mWebUrlHandler.handleRedirect(mWebView, url)) {
            if (mPostData != null) {
                mWebView.postUrl(url, mPostData.getBytes(DefaultConfig.CHARSET_NAME));
            } else {
                mWebView.loadUrl(url, mWebHeader);
            }
        }
    }

    /**
     * Inflates and configures a WebView with JavaScript, multiple windows and the app user agent.
     * It attaches fresh clients and pushes the view on the stack.
     */
    private WebView createWebView() {
        WebView webView = (WebView) getLayoutInflater().inflate(R.layout.activity_webview_webview, null, false);
        webView.setVerticalScrollbarOverlay(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);
        settings.setUserAgentString(UserAgentUtil.getUserAgent());
        webView.setWebViewClient(new RegiWebViewClient());
        webView.setWebChromeClient(new RegiWebChromeClient());

        mWebViews.add(webView);
        // Inserts the view at index childCount-1, just below the frame's current last child, so
        // that child stays drawn above every WebView.
        mFrameLayout.addView(webView,mFrameLayout.getChildCount()-1);
        return webView;
    }
    /**
     * Detaches the clients of the given view. When more than one view exists, it removes and
     * destroys the last stack entry, which callers pass as mWebView. It returns the new top. With
     * a single view, that view is kept and returned without its clients.
     */
    private WebView releaseWebView(final WebView webView) {
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        if( mWebViews.size()>1){
            mFrameLayout.removeView(webView);
            mWebViews.remove(mWebViews.size() - 1);
            webView.destroy();
        }
        return mWebViews.get(mWebViews.size() - 1);

    }
    /**
     * Replaces the default action bar with a custom layout that shows the activity title and hides
     * the logo. It returns early when the theme has no action bar.
     */
    private void setupActionBar() {
        ActionBar ab = getActionBar();
        if(ab == null) {
            return;
        }
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowHomeEnabled(false);

        ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.actionbar_tablet, null, false);
        mActionbarTitleView = (TextView) actionBarView.findViewById(R.id.title_text);
        ImageView airregiLogo = (ImageView) actionBarView.findViewById(R.id.airregi_logo);
        CharSequence title = getTitle();
        mActionbarTitleView.setText(title);
        mActionbarTitleView.setVisibility(View.VISIBLE);
        airregiLogo.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        int margin = DisplayUtil.dipToPx(this, MARGIN_BACK_ACTIONBAR);
        params.setMargins(margin, 0, margin, 0);
        ab.setCustomView(actionBarView ,
                      new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Records the state locally before passing it on, so the progress logic can compare against
     * it.
     */
    @Override
    public void changeState(State state) {
        mState = state;
        super.changeState(state);
    }

    /**
     * Back order: WebView history first, then popping a popup window and force-reloading the
     * now-visible opener. It returns false only when neither applies.
     */
    private boolean goBack() {
        if(mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            if( mWebViews.size()>1){
                mWebView = releaseWebView(mWebView);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl("javascript:window.location.reload(true)");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the found member as JSON along with the referer. The screen stays open while
     * WebUrlHandler reports a print error, so its dialog can still be handled.
     */
    @Override
    public void searchMemberSuccess(MemberSearchResultData resultData, String referer) {
        Intent data = new Intent();
        data.putExtra("extra_key_member_data", new Gson().toJson(resultData));
        data.putExtra("extra_key_referer", referer);
        setResult(RESULT_OK, data);
        if (!mWebUrlHandler.isPrintError()) {
            finish();
        }
    }

    /**
     * Failure path of member search: returns the error dialog id, phone number and referer with
     * RESULT_OK. It finishes under the same print-error condition as the success path.
     */
    @Override
    public void searchMemberFailure(final int id, String number, String referer) {
        Intent data = new Intent();
        data.putExtra("extra_key_error_dialog_id", id);
        data.putExtra("extra_key_phone_number", number);
        data.putExtra("extra_key_referer", referer);
        setResult(RESULT_OK, data);
        if (!mWebUrlHandler.isPrintError()) {
            finish();
        }
    }

    @Override
    public void logoutRefreshTokenExpired() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_REFRESH_TOKEN_EXPIRED);
    }

    /**
     * Handles printer-error dialogs. Positive reprints only for dialog ids that allow reprint and
     * when the printer setting was passed in extras. Negative closes the screen only when it was
     * opened without a title.
     */
    private final class PrinterErrorDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment fragment, int id, Bundle extras) {
            if(!DialogUtil.isPrinterErrorDialogWithReprint(id) || extras == null) {
                return;
            }
            reprint((PrinterSetting)extras.getSerializable("error_printer_setting"));
        }

        @Override
        public void onNegativeButtonClick(DialogFragment fragment, int id, Bundle extras) {
            if(isMemberDialogFrom()) {
                finish();
            }
        }
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment fragment, int id, Bundle extras) {
        // Printer-error dialog ids get the listener above. All other dialogs use the superclass
        // listener.
        if(DialogUtil.isPrinterErrorDialogId(id)) {
            return new PrinterErrorDialogListener();
        }
        return super.getListener(fragment, id, extras);
    }

    /**
     * True when no title resource id was passed, which this code treats as the screen being opened
     * for a member dialog.
     */
    public boolean isMemberDialogFrom() {
        return mTitleNo == 0;
    }

    private void backFromBackOffice() {
        // Shows the loading dialog before finishing. RESULT_OK is set only when the store does not
        // use tables, and otherwise no result is set here.
        DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING);
        if(!AllMasterCache.getStoreBaseInfoData().useTable()) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    /**
     * Arms a one-shot 30-second timer. When it fires while still armed, it stops the current load,
     * marks failure and disarms itself.
     */
    private void startTimeOutTimer() {
        if(!isTimeOut) {
            isTimeOut = true;
            timeOutHandler = new Handler();
            timeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    if(isTimeOut) {
                        mWebView.stopLoading();
                        mIsFailure = true;
                        clearTimeOutTimer();
                    }
                }
            };
            timeOutHandler.postDelayed(timeOutRunnable, TIME_OUT_TIME);
        }
    }

    /**
     * Disarms the timer and drops the handler and runnable, so the next onPageStarted can arm a
     * new one.
     */
    private void clearTimeOutTimer() {
        isTimeOut = false;
        if(timeOutHandler != null && timeOutRunnable != null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        timeOutRunnable = null;
        timeOutHandler = null;
    }

}
