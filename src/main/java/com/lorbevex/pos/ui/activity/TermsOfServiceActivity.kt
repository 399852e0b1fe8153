/*
 * Shows terms-of-service HTML kept in a local file, downloading it first when missing, and reports
 * agreement through the presenter. onStart begins a download when the file is absent and onResume
 * renders it when present. The presenter gets this activity as its TosView and answers through
 * showTosText, showError and success. Errors pop a dialog whose dismissal retries via
 * errorProcess, showing the file if it now exists or downloading again. retryCount caps how many
 * error dialogs appear before showError ends the screen through success, and the version and URL
 * survive recreation in the saved state.
 */
package com.lorbevex.pos.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.presenter.TermsOfServicePresenter
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.util.DialogUtil

import java.io.File

/**
 * 利用規約画面表示Activity.<br></br>
 * EntryPoint: {@link TermsOfServiceActivity#getStartIntent}<br></br>
 * 終了時 RESULT_OK で返る.<br></br>
 */
class TermsOfServiceActivity : BaseFragmentActivity(), TermsOfServicePresenter.TosView, AbstractAlertDialogFragment.Callback {
    companion object {
        /**
         * Name of the file under filesDir where the presenter keeps the downloaded terms.
         */
        private const val TOS_FILE_NAME = "terms_of_service.html"
        private const val PARAM_TOS_VERSION = "PARAM_TOS_VERSION"
        private const val PARAM_TOS_URL = "PARAM_TOS_URL"
        const val PARAM_AGREEMENT_ERROR = "PARAM_AGREEMENT_ERROR"
        /**
         * Number of error dialogs shown before the next error ends the screen: retryCount 0, 1 and
         * 2 each show one dialog, and the fourth error calls success.
         */
        const val MAX_RETRY_COUNT = 3
        const val REQUEST_SHOW_PRIVACY_POLICY = 1028

        /**
         * Start Intent for [TermsOfServiceActivity].
         * 終了時 [Activity.RESULT_OK] で返る.<br></br>
         * @param context
         * @param tosVersion 利用規約バージョン
         * @param tosUrl 利用規約ファイルダウンロードURL
         * @return Intent
         */
        fun getStartIntent(context: Context, tosVersion: Int, tosUrl: String): Intent {
            return Intent(context, TermsOfServiceActivity::class.java)
                    .putExtra(PARAM_TOS_VERSION, tosVersion)
                    .putExtra(PARAM_TOS_URL, tosUrl)
        }
    }

    /**
     * Lazy because filesDir needs the activity's context, which is only ready after construction;
     * first use is in onStart.
     */
    private val presenter: TermsOfServicePresenter by lazy {
        TermsOfServicePresenter(this, File(filesDir, TOS_FILE_NAME))
    }
    @BindView(R.id.terms_of_use_text) lateinit var tosView: TextView
    @BindView(R.id.terms_of_use_button) lateinit var agreeButton: Button
    /**
     * Stays 0 when the start intent lacks the version, and that value is what agreeToTos would
     * then send.
     */
    private var tosVersion = 0
    private lateinit var tosUrl: String
    private var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_of_service)
        ButterKnife.bind(this)

        tosVersion = intent.getIntExtra(PARAM_TOS_VERSION, 0)
        // A missing URL becomes an empty string so the lateinit field is always set before onStart
        // reads it.
        tosUrl = intent.getStringExtra(PARAM_TOS_URL) ?: ""
    }

    override fun onStart() {
        super.onStart()

        // onStart runs before onRestoreInstanceState, so on recreation any download started here
        // uses the URL read from the intent in onCreate.
        if (!presenter.hasTosFile()) {
            changeState(State.LOADING)
            presenter.downloadTermsOfService(tosUrl)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        tosVersion = savedInstanceState.getInt(PARAM_TOS_VERSION)
        // The !! relies on onSaveInstanceState always writing this key; a bundle without it would
        // throw here.
        tosUrl = savedInstanceState.getString(PARAM_TOS_URL)!!
    }

    override fun onBackPressed() {
        // 戻るボタンでは何も処理を走らせない
    }

    override fun onResume() {
        super.onResume()

        // Reading the file on each resume re-renders the text when returning to the screen; when
        // it is absent, the download begun in onStart is left to report back.
        if (presenter.hasTosFile()) {
            showTosText()
        }
        FirebaseMonitoring(Page.TERMS_OF_SERVICE).track()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(PARAM_TOS_VERSION, tosVersion)
        outState.putString(PARAM_TOS_URL, tosUrl)
    }

    override fun showTosText() {
        changeState(State.DEFAULT)

        // A null result from readTosFile skips rendering and goes to showError with null
        // arguments, which lets the dialog listener retry.
        getTosString()?.apply {
            // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older devices use the
            // single-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tosView.text = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
            } else {
                tosView.text = Html.fromHtml(this)
            }
            // This is the only place in this class that enables the agree button, so it follows a
            // successful render.
            agreeButton.isEnabled = true
        } ?: run {
            showError(ClpException(1000), null)
        }
    }

    override fun showError(e: ClpException, arguments: Bundle?) {
        changeState(State.DEFAULT)

        // retryCount counts dialogs already shown, so the check comes before the increment.
        if (retryCount >= MAX_RETRY_COUNT) {
            // 再試行回数の上限に達したら同意済みとして画面を終了する
            success()
        } else {
            retryCount++
            DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CLP_HTTP_ERROR, HttpResponseModel.getErrorMessage(e), arguments)
        }
    }

    override fun success() {
        changeState(State.DEFAULT)

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Only the HTTP error dialog gets a listener; any other dialog id gets null.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        return if (dialogId == DialogUtil.DIALOG_ID_CLP_HTTP_ERROR) {
            // エラーダイアログ用のリスナーを生成する
            ErrorDialogListener()
        } else null
    }

    /**
     * Confirming and cancelling the error dialog take the same retry path.
     */
    private inner class ErrorDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // 画面は落とさず、表示・ダウンロード処理を開始する
            if (arguments == null) {
                // Only dialogs shown with null arguments trigger a retry; those shown with a
                // bundle simply close.
                errorProcess()
            }
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // 画面は落とさず、表示・ダウンロード処理を開始する
            if (arguments == null) {
                errorProcess()
            }
        }
    }

    @OnClick(R.id.terms_of_use_button)
    fun onClickAgreement() {
        // LOADING stays until the presenter calls success or showError, both of which reset the
        // state to DEFAULT.
        changeState(State.LOADING)
        presenter.agreeToTos(tosVersion)

        FirebaseMonitoring(Action.TERMS_OF_SERVICE_AGREE).track()
    }

    /**
     * 利用規約ファイルを文字列に変換する
     *
     * @return 利用規約ファイルの文字列
     */
    private fun getTosString(): String? {
        // May return null, which showTosText treats as an error.
        return presenter.readTosFile()
    }

    /**
     * 何かしらエラーが発生した時は利用規約画面をリトライする
     */
    private fun errorProcess() {
        // ファイルがあれば表示処理を、無ければ再度ダウンロード処理をする
        if (presenter.hasTosFile()) {
            showTosText()
        } else {
            changeState(State.LOADING)
            presenter.downloadTermsOfService(tosUrl)
        }
    }
}
