/*
 * Shows one register-check history record handed in through the fragment arguments, lets the user
 * edit its reason and prints the sales journal for that check date. newInstance stores the record,
 * onViewCreated reads it back and fills the bound views, and the edit and print buttons start the
 * two network paths. The edit dialog's positive result goes through getListener and
 * EditRegiCheckHistEditListener to updateRegiCheckHistReason, which asks the host to refresh when
 * it succeeds. Printing fetches the journal and then drives PrintJournalReceipt, whose
 * PrintTaskChanged callbacks open and close one progress dialog per printer. Failures open dialogs
 * whose listeners either repeat the whole fetch or reprint on one printer.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.GetRegiCheckHistDataResponseDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.io.throwable.RegiException
import com.lorbevex.pos.io.wapper.JournalWrapper
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.printer.PrintJournalReceipt
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.ui.activity.RegiCheckHistSearchView
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.RegiTextUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RegiCheckHistDetailFragment : Fragment(), AbstractAlertDialogFragment.Callback, PrintTaskChanged {

    companion object {
        val OWNER_TAG = RegiCheckHistDetailFragment::class.java.simpleName

        private const val ARG_REGI_CHECK_DETAIL_DATA = "ARG_REGI_CHECK_DETAIL_DATA"
        /**
         * Pattern used by getTimeString, with a 24-hour hour field.
         */
        private const val FORMAT_DATE = "yyyy/MM/dd HH:mm:ss"

        /**
         * 詳細画面ファクトリメソッド
         *
         * @param value レジ点検データ
         */
        @JvmStatic
        fun newInstance(value: GetRegiCheckHistDataResponseDto): RegiCheckHistDetailFragment {
            // The record must be Serializable because it is stored with putSerializable, and
            // onViewCreated reads it back under the same key.
            val fragment = RegiCheckHistDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_REGI_CHECK_DETAIL_DATA, value)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The printer setting id is appended to this prefix, so each printer gets its own progress
         * dialog; id 3 gives the tag "TAG_DIALOG_PROGRESS3".
         */
        private const val TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS"
    }

    /**
     * Stays null when the host activity does not implement RegiCheckHistSearchView.
     */
    private var regiCheckHistSearchView: RegiCheckHistSearchView? = null

    @BindView(R.id.regi_check_hist_detail_date)
    lateinit var checkDateView: TextView

    @BindView(R.id.regi_check_hist_detail_estimate_amount)
    lateinit var estimateAmountView: TextView

    @BindView(R.id.regi_check_hist_detail_real_amount)
    lateinit var realAmountView: TextView

    @BindView(R.id.regi_check_hist_detail_diff_amount)
    lateinit var diffAmountView: TextView

    @BindView(R.id.regi_check_hist_detail_regi_person)
    lateinit var regiPersonView: TextView

    @BindView(R.id.regi_check_hist_detail_reason)
    lateinit var reasonView: TextView

    @BindView(R.id.regi_check_hist_edit)
    lateinit var editButton: Button

    // レジ点検データ
    private var regiCheckHistData: GetRegiCheckHistDataResponseDto? = null

    /**
     * Kept so that a successful reason update can dismiss the dialog that started it.
     */
    private var editDialog: DialogFragment? = null
    /**
     * Kept after printing so that PrintErrorListener can reprint on a single printer that failed.
     */
    private var printJournalReceipt: PrintJournalReceipt? = null
    private var unbinder: Unbinder? = null
    /**
     * Holds both request subscriptions so they can be dropped together when the view goes away.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the interface, the cast throws and the error is only
            // logged, so the ?. calls skip the host, while updateRegiCheckHistReason uses !! and
            // needs it.
            regiCheckHistSearchView = context as RegiCheckHistSearchView
        } catch (e: Exception) {
            Debug.log(RegiTextUtil.getLogMessageFromException(e))
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_regi_check_hist_detail, container, false)
        // Binds the @BindView fields and @OnClick handlers; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable cast followed by !! means the fragment must be created through newInstance.
        val arg = requireArguments().getSerializable(ARG_REGI_CHECK_DETAIL_DATA) as GetRegiCheckHistDataResponseDto?
        regiCheckHistData = arg
        setView(arg!!)
    }

    override fun onDestroyView() {
        // clear runs before unbind so that no pending subscriber writes to views that are already
        // unbound; clear, unlike dispose, leaves the composite usable when the view is created
        // again.
        disposables.clear()
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        // Chooses the listener for a dialog by its id; printer-error dialogs that offer reprint
        // get PrintErrorListener, and any other id gets none.
        return when (dialogId) {
            DialogUtil.DIALOG_ID_PRINT_GET_BO_DATA_FAILED -> GetPrintDataErrorListener()
            DialogUtil.DIALOG_ID_REGI_CHECK_HIST_EDIT -> EditRegiCheckHistEditListener()
            else -> if (DialogUtil.isPrinterErrorDialogWithReprint(dialogId)) {
                PrintErrorListener()
            } else {
                null
            }
        }
    }

    /**
     * 修正ボタンクリック
     */
    @OnClick(R.id.regi_check_hist_edit)
    fun onClickEdit() {
        val b = Bundle()
        // Hands the displayed reason to the dialog, and EditRegiCheckHistEditListener reads the
        // same key back from the dialog's arguments.
        b.putString("ARGS_REASON", reasonView.text.toString())
        editDialog = DialogUtil.show(this, DialogUtil.DIALOG_ID_REGI_CHECK_HIST_EDIT, b)
    }

    /**
     * 印刷ボタンクリック
     */
    @OnClick(R.id.regi_check_hist_print)
    fun onClickPrint() {
        printReceipt()
    }

    /**
     * レジ点検印刷
     */
    private fun printReceipt() {
        // The loading state stays on until one of the two subscriber branches clears it.
        regiCheckHistSearchView?.setLoading(true)
        val regiCheckDate = regiCheckHistData!!.regiCheckDate
        val regiId = AllMasterCache.getRegiId()
        // The journal is looked up by check date and the cached register id, which must be set;
        // the request runs on the IO scheduler and its results arrive on the main thread.
        disposables.add(RetrofitManager.getSalesJournal(regiCheckDate, regiId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto ->
                regiCheckHistSearchView?.setLoading(false)
                // The staff name is replaced with the person recorded on this check, and the
                // receipt prints that name.
                val data = JournalWrapper.toOuterJournalData(dto)
                regiCheckHistData?.let {
                    data.journalTotal.regiStaffName = it.regiPersonName
                }
                // This fragment is passed as the PrintTaskChanged listener, so per-printer status
                // comes back through onProgress, onFailed and onSuccess.
                printJournalReceipt = PrintJournalReceipt(data, this)
                // When no printer is set up, nothing prints and the no-printer-settings dialog is
                // shown instead.
                if (!printJournalReceipt!!.isEnablePrinter) {
                    printCheckHistError(RegiException(RegiException.ERROR_CODE_NO_PRINTER_SETTINGS))
                    return@subscribe
                }
                printJournalReceipt!!.printExecuteAll()
            }) { t ->
                regiCheckHistSearchView?.setLoading(false)
                // Any request error is turned into a ClpException before it is routed to an error
                // dialog.
                printCheckHistError(HttpResponseModel.getClpException(t))
            })
    }

    /**
     * レジ点検印刷エラー
     * @param regiException 業務例外
     */
    private fun printCheckHistError(regiException: RegiException) {
        // Not-found, timeout and no-connection codes open a dialog whose positive button repeats
        // printReceipt through GetPrintDataErrorListener; other codes fall back to the default
        // error dialogs.
        when (regiException.code) {
            ClpException.ERROR_CODE_NOT_FOUND, ClpException.ERROR_CODE_TIMEOUT, ClpException.ERROR_CODE_NO_CONNECTION -> {
                val b = Bundle()
                DialogUtil.show(this, DialogUtil.DIALOG_ID_PRINT_GET_BO_DATA_FAILED, b)
            }
            RegiException.ERROR_CODE_NO_PRINTER_SETTINGS -> DialogUtil.show(this, DialogUtil.DIALOG_ID_RECEIPT_NOT_PRINTER_SETTINGS)
            else -> printErrorDefault(regiException)
        }
    }

    /**
     * デフォルトのエラー画面を表示する
     * @param regiException 業務例外
     */
    private fun printErrorDefault(regiException: Any) {
        // A ClpException shows its server message, and any other type shows the generic
        // system-error dialog.
        if (regiException is ClpException) {
            DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CLP_HTTP_ERROR,
                HttpResponseModel.getErrorMessage(regiException), Bundle())
        } else {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_SYSTEM_ERROR)
        }
    }

    override fun onProgress(printerSetting: PrinterSetting, message: String) {
        val dialogFragmentTag = TAG_DIALOG_PROGRESS + printerSetting.id
        // parentFragmentManager is only used while the fragment is added; otherwise df stays null
        // and a new progress dialog is opened.
        val df = if (isAdded)
            parentFragmentManager.findFragmentByTag(dialogFragmentTag)
        else null
        if (df == null) {
            // The first progress call for a printer opens its dialog, and later calls only replace
            // the message.
            DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_PROGRESS, message, dialogFragmentTag)
        } else {
            (df as ProgressDialogFragment).setMessage(message)
        }
    }

    override fun onFailed(printerSetting: PrinterSetting, printerResult: PrinterResult) {
        val dialogFragmentTag = TAG_DIALOG_PROGRESS + printerSetting.id
        // Closes this printer's progress dialog, passing no manager when the fragment is detached.
        DialogUtil.dismiss(if (isAdded) parentFragmentManager else null, dialogFragmentTag)
        val b = Bundle(1)
        // The failed printer's setting travels with the error dialog so that a reprint targets
        // only that printer.
        b.putSerializable("error_printer_setting", printerSetting)
        DialogUtil.showPrinterError(this, printerSetting, printerResult.errorNo, false, b)
    }

    override fun onSuccess(printerSetting: PrinterSetting, printerResult: PrinterResult) {
        val dialogFragmentTag = TAG_DIALOG_PROGRESS + printerSetting.id
        DialogUtil.dismiss(if (isAdded) parentFragmentManager else null, dialogFragmentTag)
    }

    /**
     * ビューにデータを設定する
     *
     * @param data レジ点検データ
     */
    private fun setView(data: GetRegiCheckHistDataResponseDto) {
        checkDateView.text = getTimeString(data.regiCheckDate)
        estimateAmountView.text = CurrencyUtil.format(data.estimateAmount)
        realAmountView.text = CurrencyUtil.format(data.realAmount)
        diffAmountView.text = CurrencyUtil.format(data.diffAmount)
        regiPersonView.text = data.regiPersonName
        reasonView.text = data.regiCheckComment
    }

    /**
     * タイムスタンプから時刻文字列を作る
     *
     * @param timeStamp タイムスタンプ
     * @return 時刻文字列
     */
    private fun getTimeString(timeStamp: Long): CharSequence {
        // DateFormat.format reads the long as milliseconds since the epoch and formats it in the
        // device's default time zone.
        return DateFormat.format(FORMAT_DATE, timeStamp)
    }

    /**
     * レジ点検詳細変更
     *
     * @param reason レジ点検理由
     */
    private fun updateRegiCheckHistReason(reason: String) {
        // The new reason is written into the held record before the request is sent and stays
        // there whether or not the request succeeds.
        val data = regiCheckHistData!!
        data.regiCheckComment = reason
        regiCheckHistSearchView!!.setLoading(true)

        // The check date is sent as the decimal string of its long value.
        disposables.add(RetrofitManager.updateRegiCheckHistoryData(data.regiCheckDate.toString(), data.regiCheckComment)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                regiCheckHistSearchView!!.setLoading(false)
                // The edit dialog is closed only on success, so after an error it stays open and
                // the user can try again.
                editDialog!!.dismiss()

                DisplayUtil.showActionCompleteToast(context, R.string.complete, 0)
                regiCheckHistSearchView!!.updateDetail()
            }) { t ->
                regiCheckHistSearchView!!.setLoading(false)
                val clpException = HttpResponseModel.getClpException(t)
                // The error message is shown by the host, not by this fragment.
                regiCheckHistSearchView?.showErrorMessage(DialogUtil.DIALOG_ID_CLP_HTTP_ERROR,
                    HttpResponseModel.getErrorMessage(clpException))
            })
    }

    private inner class PrintErrorListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(dialogFragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Reads the setting that onFailed put into the dialog's arguments; if anything else is
            // there, nothing is reprinted.
            val setting = arguments?.getSerializable("error_printer_setting")
            if (setting is PrinterSetting) {
                printJournalReceipt?.printExecute(setting)
            }
        }
    }

    /**
     * レジ点検理由編集リスナー
     */
    private inner class EditRegiCheckHistEditListener : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Other dialog ids and null arguments are ignored, and a missing reason is sent as an
            // empty string.
            if (dialogId == DialogUtil.DIALOG_ID_REGI_CHECK_HIST_EDIT && arguments != null) {
                updateRegiCheckHistReason(arguments.getString("ARGS_REASON") ?: "")
            }
        }
    }

    private inner class GetPrintDataErrorListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Repeats the whole journal fetch and print, not only the step that failed.
            printReceipt()
        }
    }
}
