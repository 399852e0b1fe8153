/*
 * Lets the user supply a payment code by typing or reader input into a text field or, on the 108
 * device, by decoding QR codes from camera preview frames, and passes the code to a ScanQrCode
 * callback. Typed text enables the pay button once it reaches a configured length; a hardware key
 * event then clicks it, and the Go action submits directly. On the 108 device a HandlerThread
 * requests a preview 300 ms after the previous one finishes, crops it, shows it on the customer
 * screen and tries to decode it. Each submission disables the pay button until text changes or
 * setEnablePaymentButton re-enables it, and capture runs between view creation or resume and
 * pause.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.OnTextChanged
import butterknife.OnTouch
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.ixdevo108.CustomerScreenShownMenuUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.SourceData
import com.journeyapps.barcodescanner.camera.PreviewCallback

/**
 * The host must call setCallback; until then a submission still disables the pay button but
 * notifies no one.
 */
class QrCodeScanFragment: Fragment() {
    private lateinit var unbinder: Unbinder

    @BindView(R.id.scan_qr_code_layout) lateinit var scanCodeLayout: LinearLayout
    @BindView(R.id.input_payment_code) lateinit var paymentCodeArea : EditText
    @BindView(R.id.scan_substitute_button) lateinit var paymentButton: Button
    @BindView(R.id.scan_camera_view) lateinit var cameraView : DecoratedBarcodeView
    @BindView(R.id.tv_qrcode_scan) lateinit var tvQrcodeScan : TextView
    @BindView(R.id.iv_san) lateinit var ivSan : ImageView

    /**
     * 108用 スキャンした結果を表示するビューへの反映処理を呼び出す
     * @see QrCodeScanFragment.ScanQrCode.notifyScanResultText
     */
    private var callback : ScanQrCode? = null

    /**
     * 108用 カメラ映像をカスタマー画面に表示するための処理
     *
     */
    internal var handler: Handler? = null
    /**
     * Self-rescheduling task assigned only in startCapturePictures, after handler is set, so
     * stopSyncPhotoToCustomerScreen touches it only while handler is non-null.
     */
    internal lateinit var syncPhoto: Runnable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_qr_code_scanner, container, false)
        unbinder = ButterKnife.bind(this, view)
        // Camera-enabled devices show the live scanner view; others show a static image and a
        // different instruction text.
        if (Ixdevo108Util.isCameraEnabledDevice()) {
            cameraView.visibility = View.VISIBLE
            ivSan.visibility = View.GONE
            tvQrcodeScan.setText(R.string.qr_code_scan_explanatory_text)
        } else {
            cameraView.visibility = View.GONE
            ivSan.visibility = View.VISIBLE
            tvQrcodeScan.setText(R.string.qr_119code_scan_explanatory_text)
        }
        // 手動入力欄に自動的にカーソルを当てるようにする
        paymentCodeArea.requestFocus()
        paymentCodeArea.setOnKeyListener { v, keyCode, event ->
            //物理デバイス(リーダー)からの入力で支払いボタンが押下可能である場合は支払いボタンを押下する
            val device = event.device
            // Only key events from a non-virtual input device, such as a hardware reader typing
            // into the field, can auto-submit; events whose device is null or virtual are ignored
            // here.
            if (device != null && !device.isVirtual) {
                // The listener runs before the EditText inserts a key's character, so the final
                // character usually lands on its key down and the click fires on a later event
                // such as its key up. The disable in callPaymentRequest stops any further events
                // from clicking again.
                if (paymentCodeArea.editableText.isPayable() && paymentButton.isEnabled) {
                    paymentButton.performClick()
                }
            }
            // Returning false leaves the event to the EditText, so the character is still
            // inserted.
            return@setOnKeyListener false
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the scanner view's default status text; the capture loop below runs only on the
        // 108 device.
        cameraView.setStatusText("")
        if(!Ixdevo108Util.isDevice108()) {
            return
        }
        // onResume follows and finds handler already set, so this start is not repeated there.
        startCapturePictures()
    }

    override fun onResume() {
        super.onResume()
        if(!cameraView.isActivated) {
            cameraView.resume()
        }
        // onPause stops capture and nulls handler, so returning from pause restarts it, while a
        // capture started in onViewCreated is kept.
        if (Ixdevo108Util.isDevice108() && handler == null) {
            startCapturePictures()
        }
    }

    /**
     * スキャン結果(支払いコード)を通知するコールバック
     */
    interface ScanQrCode {
        /**
         * Receives the code either decoded from a camera frame or taken from the manual input
         * field.
         */
        fun notifyScanResultText(qr:String)
    }

    /**
     * カメラ映像の表示を一時停止する
     */
    override fun onPause() {
        super.onPause()
        cameraView.pause()
        // Also quits the capture thread's looper, so no preview requests continue while paused.
        stopSyncPhotoToCustomerScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
    }

    companion object {
        const val TAG = "QrCodeScanFragment"

        /**
         * QRCodeScan用のFragmentを作成して返す
         * @return QRCodeScan用のFragment
         */
        fun newInstance(): QrCodeScanFragment {
            return QrCodeScanFragment()
        }

        /**
         * Delay in milliseconds between the end of one preview request and the start of the next.
         */
        private const val SYNC_PHOTO_INTERVAL = 300L
    }

    /**
     * 108用
     * ハンドラーを登録し定期的に画像を取得し画面に表示する
     * 0.3秒ごとに実行する
     */
    private fun startCapturePictures(){
        // Stopping first means a repeated start never leaves an earlier thread and loop running
        // alongside the new one.
        stopSyncPhotoToCustomerScreen()
        val handlerThread = HandlerThread("IxdevoPhotoSyncToCustomerScreen")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        val cameraInstance = cameraView.barcodeView.cameraInstance
        // Only logged; the runnable checks again on every cycle and just reschedules while no
        // camera instance exists.
        if (cameraInstance == null) {
            AnalyticsLog.e("cameraInstance is null!")
        }
        syncPhoto = Runnable {
            val cameraInstance = cameraView.barcodeView.cameraInstance
            if (cameraInstance == null) {
                handler?.postDelayed(syncPhoto, SYNC_PHOTO_INTERVAL)
                return@Runnable
            }
            // The next run is posted only from inside this callback, so at most one preview
            // request is outstanding at a time.
            cameraInstance.requestPreview(object : PreviewCallback {
                override fun onPreviewError(e: Exception?) {
                    Debug.v("onPreviewError")
                    handler?.postDelayed(syncPhoto, SYNC_PHOTO_INTERVAL)
                }

                override fun onPreview(sourceData: SourceData?) {
                    if (sourceData != null) {
                        if(sourceData.data != null) {
                            // Rect takes left, top, right, bottom, so the kept area is x 140 to
                            // 504 and y 60 to 420, 364 by 360 pixels; both the customer-screen
                            // image and the decoder see only this region.
                            sourceData.cropRect = Rect(140,60,140+364,420)
                            val bitmap = sourceData.bitmap
                            CustomerScreenShownMenuUtil.showCameraPhoto(context!!, bitmap)
                            readQRImage(bitmap)
                        }
                    }
                    // handler is read when the callback fires, so once
                    // stopSyncPhotoToCustomerScreen nulls it this repost does nothing and the loop
                    // ends.
                    handler?.postDelayed(syncPhoto, SYNC_PHOTO_INTERVAL)
                }
            })
        }
        // The first run waits one interval rather than running immediately.
        handler?.postDelayed(syncPhoto, SYNC_PHOTO_INTERVAL)
    }

    /**
     * 108用
     * 画像からQRコードを読み取り、読み取れた場合は決済処理を呼び出す
     *
     * @param bMap 読み取り対象の画像
     */
    internal fun readQRImage(bMap: Bitmap) {
        var contents: String? = null
        // One ARGB int per pixel, so a W by H bitmap needs W times H entries.
        val intArray = IntArray(bMap.width * bMap.height)
        //copy pixel data from the Bitmap into the 'intArray' array
        bMap.getPixels(intArray, 0, bMap.width, 0, 0, bMap.width, bMap.height)

        val source = RGBLuminanceSource(bMap.width, bMap.height, intArray)
        // HybridBinarizer turns the luminance values into black and white using local thresholds;
        // MultiFormatReader without hints tries each format it supports.
        val bitmap = BinaryBitmap(HybridBinarizer(source))

        val reader = MultiFormatReader()
        try {
            val result = reader.decode(bitmap)
            contents = result.text
        } catch (e: NotFoundException) {
            // Thrown when no code is found in the frame; logged with Debug.log, while checksum and
            // format failures go to Debug.e. In each case contents stays null.
            Debug.log(TAG, e)
        } catch (e: ChecksumException) {
            Debug.e(TAG, e)
        } catch (e: FormatException) {
            Debug.e(TAG, e)
        }
        // Each successfully decoded frame calls the callback, on the main thread; the disabled
        // payment button does not gate this path.
        if(contents != null) {
            // Copying into a val gives the deferred lambda a fixed non-null String, which a
            // captured var cannot be smart-cast to.
            val payCode = contents
            // If the fragment is detached and activity is null, the decoded code is dropped.
            activity?.runOnUiThread { callPaymentRequest(payCode) }
        }
    }

    private fun callPaymentRequest() {
        // Manual path: submits whatever the field currently holds.
        callPaymentRequest(paymentCodeArea.text.toString())
    }

    private fun callPaymentRequest(payCode : String) {
        // Disabled before notifying so repeated taps or reader keys do not resend until the button
        // is enabled again; with no callback set the button still ends up disabled.
        paymentButton.isEnabled = false
        callback?.notifyScanResultText(payCode)
    }

    /**
     * 108用
     * ハンドラーを止める
     */
    private fun stopSyncPhotoToCustomerScreen() {
        if (handler != null) {
            // removeCallbacks drops the pending run, quitSafely discards future delayed messages
            // and lets the thread end, and the null turns reposts from an in-flight preview
            // callback into no-ops.
            handler?.removeCallbacks(syncPhoto)
            handler?.looper?.quitSafely()
            handler = null
        }
    }

    /**
     * 入力しているバーコード番号か決済可能かどうかを判断する
     * @param code バーコード番号
     * @return 決済できるならtrue
     */
    private fun Editable.isPayable() : Boolean {
        // Compares only the length against the integer resource, so text one character short of it
        // is not payable; reading resources needs the fragment to be attached.
        return this.length >= resources.getInteger(R.integer.ixdevo_payment_code_length)
    }

    //------------------------------------------------------------------------------------------//
    // EventListener
    //------------------------------------------------------------------------------------------//
    /**
     * 支払いボタンが選択された
     */
    @OnClick(R.id.scan_substitute_button)
    fun pay() {
        // Bound to the pay button, so it can only fire while the button is enabled.
        callPaymentRequest()
    }

    /**
     * 108用 スキャナコールバック設定
     * @param callback 呼ばれるリスナー
     */
    fun setCallback(callback: ScanQrCode) {
        this.callback = callback
    }

    /**
     * 画面が表示中であれば支払いボタンを押下可能にする
     *
     */
    fun setEnablePaymentButton() {
        // While not resumed the button stays disabled until afterCodeInput re-evaluates it on the
        // next text change.
        if(isResumed)
            paymentButton.isEnabled = true
    }

    /**
     * 支払いコード手動入力欄をタッチした
     */
    @OnTouch(R.id.input_payment_code)
    fun onTouchInputCode(event : MotionEvent) : Boolean{
        when(event.action) {
            // Only ACTION_UP is tracked, so each tap sends one event.
            MotionEvent.ACTION_UP -> {
                //FA:ixdevo 支払い方法選択 支払いコード 手動入力 イベント送信
                FirebaseMonitoring(Action.IXDEVO_PAYMENT_SELECT_INPUT_CODE).track()
            }
        }
        // Returning false lets the EditText still take focus and place the cursor.
        return false
    }

    /**
     * 支払いコード入力欄を手動入力した
     */
    @OnTextChanged(value = [R.id.input_payment_code], callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun afterCodeInput(editable: Editable) {
        // Runs after every change, including reader input and deletions, so it can also re-enable
        // the button after a submission.
        paymentButton.isEnabled = editable.isPayable()
    }

    /**
     * 支払いコードの手動入力が完了した
     */
    @OnEditorAction(R.id.input_payment_code)
    fun editAction(actionId : Int) : Boolean {
        // Other actions return false and get the default editor handling.
        if(actionId != EditorInfo.IME_ACTION_GO) {
            return  false
        }
        // Too-short text leaves the keyboard open and submits nothing.
        if(!paymentCodeArea.editableText.isPayable())
            return false
        hideKeyboard()
        //入力完了と同時に決済処理を実行する
        callPaymentRequest()
        return true
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(scanCodeLayout.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // スキャン画面のレイアウトにフォーカスを当てる
        scanCodeLayout.requestFocus()
    }
}
