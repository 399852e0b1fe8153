/*
 * Shows whether an Ixdevo payment account is bound, and walks the user through the WeChat Pay and
 * Alipay authorization steps that follow binding. Each onResume calls checkIxdevoBind, which
 * fetches the mobile payment record. When the account is bound, it stores the credentials and
 * chains into checkIxdevoAuthStatus; otherwise it clears stored state and shows a bind QR code,
 * whose URL is fetched once by requestBindIxdevoQrCode. Every network result ends in setView,
 * which rebuilds all visibility from IxdevoUtil.isBindIxdevo and the auth flags in
 * IxdevoPaymentPreference, so those preferences must be written before setView runs. All
 * subscriptions share one CompositeDisposable that is cleared in onDestroy, and every error goes
 * through one custom-message dialog.
 */
package com.lorbevex.pos.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.databinding.ActivityIxdevoBindBinding
import com.lorbevex.pos.io.cos.dto.GetIxdevoPaymentFeeCampaignPageUrlResponseDto
import com.lorbevex.pos.io.dto.MobilePaymentAuthStatusDto
import com.lorbevex.pos.io.dto.MobilePaymentDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ZxingUtil
import com.bumptech.glide.Glide
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

class IxdevoBindActivity : VersionCheckActivity() {

    companion object {
        /**
         * Dialog IDs passed to DialogUtil. getListener attaches a listener only for the unbind
         * confirmation, so the error dialog gets none.
         */
        private const val DIALOG_ID_UNBIND_CONFIRM: Int = 336
        private const val DIALOG_ID_ERROR_WITH_DEFAULT_MESSAGE: Int = 380
    }

    /**
     * An empty string means the bind init URL has not been fetched yet. checkIxdevoBind uses this
     * to decide whether to request it.
     */
    private var initUrl : String = ""

    /**
     * Holds every request subscription so onDestroy can dispose them all at once, which stops
     * results from arriving after the activity is destroyed.
     */
    private val disposables = CompositeDisposable()




    /**
     * Assigned in onCreate; the binding getter throws if it is read before that.
     */
    private var _binding: ActivityIxdevoBindBinding?= null
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityIxdevoBindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBar()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }



    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so coming back to this screen queries the
        // bind state from the server again.
        checkIxdevoBind()
        FirebaseMonitoring(page = Page.IXDEVO).track()
    }

    private fun onUnbindClick(){
        DialogUtil.show(this, DIALOG_ID_UNBIND_CONFIRM)
    }

    private fun onBackButtonClick(){
        finish()
    }

    private fun onRefreshButtonClick(){
        // Passing true makes setView show the not-bound or not-authorized message, telling the
        // user that the check ran but the state is unchanged.
        checkIxdevoBind(true)
    }

    override fun getListener(
        dialog: DialogFragment,
        dialogId: Int,
        arguments: Bundle?
    ): AbstractAlertDialogFragment.Listener? {
        // Any other ID, including the error dialog, returns null.
        return when (dialogId) {
            DIALOG_ID_UNBIND_CONFIRM -> IxdevoUnBindListener()
            else -> null
        }
    }

    /**
     * Called only once both wallets are authorized. A null or blank URL, or any error, is ignored,
     * which leaves the campaign text and link hidden as setView left them.
     */
    private fun requestCampaignLink(){
        disposables.add(RetrofitManager.getIxdevoPaymentFeeCampaignPageUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res: GetIxdevoPaymentFeeCampaignPageUrlResponseDto ->
                    if(!res.url.isNullOrBlank()){
                        setCampaignLink(res.url)
                    }
                }, { _: Throwable -> }))
    }

    /**
     * Reveals the campaign text and link inside the completed view. setView hides both on every
     * rebuild, so this only takes effect when it runs after setView, as the async request from
     * checkIxdevoAuthStatus does.
     */
    private fun setCampaignLink(url: String){
        binding.ixdevoAuthStatusComplete.ixdevoBindConnectedCampaignText.visibility = View.VISIBLE

        binding.ixdevoAuthStatusComplete.ixdevoBindConnectedCampaignLink.visibility = View.VISIBLE
        binding.ixdevoAuthStatusComplete.ixdevoBindConnectedCampaignLink.setOnClickListener {
            goLink(url)
        }
    }

    /**
     * Opens the URL with whichever app handles ACTION_VIEW for it.
     */
    private fun goLink(url: String){
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        startActivity(intent)
    }


    /**
     * Fetches the bind init URL as a raw response body. Keeping it in initUrl lets later unbound
     * checks redraw the QR code without another request; on failure initUrl stays empty, so the
     * next check asks for it again.
     */
    private fun requestBindIxdevoQrCode(){
        disposables.add(RetrofitManager.getIxdevoAccountInitUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res: ResponseBody ->
                initUrl = res.string()
                // setView runs before the draw so that the no-bind layout holding the QR image is
                // visible. It gets no refresh flag, so the not-bound message stays hidden after
                // this fetch.
                setView()
                drawIxdevoQrCode()
            }, { error: Throwable ->
                val e: ClpException = HttpResponseModel.getClpException(error)
                DialogUtil.showWithCustomMessage(
                    this,
                    DIALOG_ID_ERROR_WITH_DEFAULT_MESSAGE,
                    HttpResponseModel.getErrorMessage(e),
                    Bundle()
                )
                FirebaseMonitoring(page = Page.IXDEVO_BIND_ERROR).track()
            }))
    }

    private fun drawIxdevoQrCode(){
        // Encodes initUrl as a QR bitmap with the L error correction level, using the same
        // arguments as the fallback and Alipay codes in setView.
        val qr: Bitmap = ZxingUtil.generateQrCode(initUrl, 600, ErrorCorrectionLevel.L, 1)
        binding?.ixdevoNoBindView?.ixdevoQrCodeViewLayout?.qrCodeLogoImage?.setImageResource(R.drawable.img_setting_qr_payment_logo_ixdevo)
        binding?.ixdevoNoBindView?.ixdevoQrCodeViewLayout?.qrCodeImage?.setImageBitmap(qr)
    }

    /**
     * fromOnClickRefresh only changes which messages setView shows; the requests are the same
     * either way.
     */
    private fun checkIxdevoBind(fromOnClickRefresh: Boolean = false){
        disposables.add(RetrofitManager.getMobilePayment()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res: MobilePaymentDto ->
                if(!res.mchKey.isNullOrEmpty() &&
                    !res.ixdevoMchId.isNullOrEmpty() &&
                    !res.agentId.isNullOrEmpty()){

                    // All three of mchKey, ixdevoMchId and agentId must be non-empty to count as
                    // bound. If any one is null or empty, the else branch clears every stored
                    // credential.
                    IxdevoPaymentPreference.setEncryptedIxdevoSecretKey(res.mchKey)
                    IxdevoPaymentPreference.setIxdevoMerchantId(res.ixdevoMchId)
                    IxdevoPaymentPreference.setIxdevoMerchantAgentId(res.agentId)
                    IxdevoUtil.bindIxdevo(this, "","")
                    // In the bound case, setView is reached through the auth status request rather
                    // than called here, so the screen keeps its previous state until that request
                    // returns.
                    checkIxdevoAuthStatus(fromOnClickRefresh)
                    FirebaseMonitoring(page = Page.IXDEVO_BIND_SUCCESS).track()
                }else {
                    // Not bound: clear every stored credential and auth state
                    IxdevoPaymentPreference.removeEncryptedIxdevoSecretKey()
                    IxdevoPaymentPreference.removeIxdevoMerchantId()
                    IxdevoPaymentPreference.removeIxdevoMerchantAgentId()
                    IxdevoPaymentPreference.removeWechatPayAuthStatus()
                    IxdevoPaymentPreference.removeWechatPayAuthQrCode()
                    IxdevoPaymentPreference.removeAlipayPayAuthStatus()
                    IxdevoPaymentPreference.removeAlipayPayAuthQrCode()
                    IxdevoUtil.unbindIxdevo()
                    // Example: on the first resume initUrl is empty, so the URL is requested; a
                    // later check that still finds the account unbound reuses it and only redraws.
                    if(initUrl.isNotEmpty()){
                        setView(fromOnClickRefresh)
                        drawIxdevoQrCode()
                    }else{
                        requestBindIxdevoQrCode()
                    }
                }
            }, { error: Throwable ->
                val e: ClpException = HttpResponseModel.getClpException(error)
                DialogUtil.showWithCustomMessage(
                    this,
                    DIALOG_ID_ERROR_WITH_DEFAULT_MESSAGE,
                    HttpResponseModel.getErrorMessage(e),
                    Bundle()
                )
                // The stored credentials are left untouched on error, so the view is rebuilt from
                // whatever bind state IxdevoUtil already holds.
                setView(fromOnClickRefresh)
                FirebaseMonitoring(page = Page.IXDEVO_BIND_ERROR).track()
            }))
    }


    /**
     * Writes both wallets' auth statuses and QR codes to preferences before calling setView, which
     * reads them back from there rather than from the response.
     */
    private fun checkIxdevoAuthStatus(fromOnClickRefresh: Boolean = false){
        disposables.add(RetrofitManager.getMobilePaymentAuthStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res: MobilePaymentAuthStatusDto ->
                IxdevoPaymentPreference.setWechatPayAuthStatus(res.wechatPayAuthStatus.status)
                IxdevoPaymentPreference.setWechatPayAuthQrCode(res.wechatPayAuthStatus.qrCode)
                IxdevoPaymentPreference.setAliPayAuthStatus(res.aliPayAuthStatus.status)
                IxdevoPaymentPreference.setAliPayQrCode(res.aliPayAuthStatus.qrCode)

                setView(fromOnClickRefresh)
                // Uses the same condition under which setView shows the completed view, which is
                // where the campaign link lives.
                if(IxdevoPaymentPreference.isAuthedWechatPay() && IxdevoPaymentPreference.isAuthedAliPay()){
                    requestCampaignLink()
                }

            }, { error: Throwable ->
                val e: ClpException = HttpResponseModel.getClpException(error)
                DialogUtil.showWithCustomMessage(
                    this,
                    DIALOG_ID_ERROR_WITH_DEFAULT_MESSAGE,
                    HttpResponseModel.getErrorMessage(e),
                    Bundle()
                )
                // On error the stored auth states are kept, so the view shows the result of the
                // last successful check.
                setView(fromOnClickRefresh)
            }))
    }

    /**
     * Resets the step layouts and the completed view, then picks one of three states: not bound,
     * bound but not fully authorized, or fully authorized. Click listeners are attached here
     * rather than in onCreate, so they are set again on each rebuild.
     */
    private fun setView(fromOnClickRefresh: Boolean = false){
        binding.ixdevoUnbindLink.setOnClickListener {
            onUnbindClick()
        }
        binding.ixdevoBindBackBtn.setOnClickListener {
            onBackButtonClick()
        }

        binding.ixdevoBindStep1Layout.visibility = View.VISIBLE
        binding.ixdevoBindStep2Layout.visibility = View.VISIBLE
        binding.ixdevoAuthStatusComplete.root.visibility = View.GONE
        binding.ixdevoAuthStatusComplete.ixdevoBindConnectedCampaignText.visibility = View.GONE
        binding.ixdevoAuthStatusComplete.ixdevoBindConnectedCampaignLink.visibility = View.GONE

        if(!IxdevoUtil.isBindIxdevo()){
            binding.ixdevoUnbindLink.visibility = View.GONE

            binding.ixdevoBindStep1.setImageResource(R.drawable.img_step1)
            binding.ixdevoBindStatusStep1Title.text = getString(R.string.ixdevo_no_bind_title)
            binding.ixdevoBindStatusStep1Title.setTextColor(ContextCompat.getColor(this, R.color.regi_grey))
            binding.ixdevoNoBindView.root.visibility = View.VISIBLE
            binding.ixdevoNoBindView.bindCheckButton.setOnClickListener {
                onRefreshButtonClick()
                FirebaseMonitoring(
                    action = Action.CONFIRM_BIND_STATUS_BIND_IXDEVO
                ).track()
            }
            // The not-bound message appears only after a tapped check, so a user who simply opens
            // the screen is not told that a check failed.
            binding.ixdevoNoBindView.ixdevoNoBindMessage.visibility = if(fromOnClickRefresh){ View.VISIBLE }else{ View.GONE }

            binding.ixdevoNoAuthView.root.visibility = View.VISIBLE

            return
        }

        binding.ixdevoUnbindLink.visibility = View.VISIBLE
        binding.ixdevoNoBindView.root.visibility = View.GONE

        binding.ixdevoBindStep1.setImageResource(R.drawable.img_step_completion)
        binding.ixdevoBindStatusStep1Title.text = getString(R.string.ixdevo_bind_title)
        binding.ixdevoBindStatusStep1Title.setTextColor(ContextCompat.getColor(this, R.color.regi_green))

        binding.ixdevoNoAuthView.root.visibility = View.GONE

        // With both wallets authorized, only the completed view is shown; requestCampaignLink may
        // then reveal the campaign entries inside it.
        if(IxdevoPaymentPreference.isAuthedWechatPay() && IxdevoPaymentPreference.isAuthedAliPay()){
            binding.ixdevoBindStep1Layout.visibility = View.GONE
            binding.ixdevoBindCompleteView.root.visibility = View.GONE
            binding.ixdevoBindStep2Layout.visibility = View.GONE
            binding.ixdevoAuthStatusView.root.visibility = View.GONE
            binding.ixdevoAuthStatusComplete.root.visibility = View.VISIBLE
            return
        }

        binding.ixdevoBindCompleteView.root.visibility = View.VISIBLE
        binding.ixdevoAuthStatusView.root.visibility = View.VISIBLE

        // Each wallet panel has three cases. If the wallet is authorized, it shows the completion
        // mark. If no QR value is stored, it shows a generated fallback QR code. Otherwise it
        // shows the stored QR value.
        binding.ixdevoAuthStatusView.wechatQrCodeViewLayout.also {
            it.qrCodeLogoImage.setImageResource(R.drawable.img_setting_qr_payment_logo_wechatpay)
            if(IxdevoPaymentPreference.isAuthedWechatPay()){
                it.qrCodeImage.visibility = View.GONE
                it.qrCodeCompleteView.visibility = View.VISIBLE
            }else if(IxdevoPaymentPreference.getWechatPayAuthQrCode().isEmpty()){
                // No auth QR code stored yet: show the FAQ page as a QR code instead
                val qr: Bitmap = ZxingUtil.generateQrCode("https://faq.example/note/yzai1c", 600, ErrorCorrectionLevel.L, 1)
                it.qrCodeImage.visibility = View.VISIBLE
                it.qrCodeImage.setImageBitmap(qr)
                it.qrCodeCompleteView.visibility = View.GONE
            }else{
                it.qrCodeImage.visibility = View.VISIBLE
                it.qrCodeCompleteView.visibility = View.GONE
                val qrCode : String = IxdevoPaymentPreference.getWechatPayAuthQrCode()
                // The WeChat Pay value is loaded by Glide as an image source, while the Alipay
                // value below is encoded into a QR bitmap, so the two stored values are used in
                // different ways.
                Glide.with(this).load(qrCode).into(it.qrCodeImage)
            }
        }

        binding.ixdevoAuthStatusView.alipayQrCodeViewLayout.also {
            it.qrCodeLogoImage.setImageResource(R.drawable.img_setting_qr_payment_logo_alipay)
            if(IxdevoPaymentPreference.isAuthedAliPay()){
                it.qrCodeImage.visibility = View.GONE
                it.qrCodeCompleteView.visibility = View.VISIBLE
            }else if(IxdevoPaymentPreference.getAliPayQrCode().isEmpty()){
                // No auth QR code stored yet: show the FAQ page as a QR code instead
                val qr: Bitmap = ZxingUtil.generateQrCode("https://faq.example/note/wba0li", 600, ErrorCorrectionLevel.L, 1)
                it.qrCodeImage.visibility = View.VISIBLE
                it.qrCodeImage.setImageBitmap(qr)
                it.qrCodeCompleteView.visibility = View.GONE
            }else{
                it.qrCodeImage.visibility = View.VISIBLE
                it.qrCodeCompleteView.visibility = View.GONE
                val qr: Bitmap = ZxingUtil.generateQrCode(IxdevoPaymentPreference.getAliPayQrCode(), 600, ErrorCorrectionLevel.L, 1)
                it.qrCodeImage.setImageBitmap(qr)
            }
        }

        binding.ixdevoAuthStatusView.authCheckButton.setOnClickListener {
            FirebaseMonitoring(
                action = Action.CONFIRM_AUTH_STATUS_BIND_IXDEVO
            ).track()
            // Passing true lets the no-auth message show if neither wallet is authorized after the
            // check.
            checkIxdevoAuthStatus(true)
        }

        // Example: with WeChat Pay authorized and Alipay not, the second term is false and the
        // message is hidden; it shows only when both are unauthorized after a tapped check.
        binding.ixdevoAuthStatusView.ixdevoNoAuthMessage.visibility = if(fromOnClickRefresh && !IxdevoPaymentPreference.isAuthedWechatPay() && !IxdevoPaymentPreference.isAuthedAliPay()){ View.VISIBLE }else{ View.GONE }
    }


    /**
     * Runs the unbind request when the user presses the positive button on the confirmation
     * dialog.
     */
    private inner class IxdevoUnBindListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            disposables.add(RetrofitManager.unbindIxdevoAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the toast shows first, then the local bind state is reset, and
                    // setView is called without the refresh flag, so the not-bound message stays
                    // hidden.
                    DisplayUtil.showActionCompleteToast(this@IxdevoBindActivity, R.string.complete, Toast.LENGTH_SHORT)
                    IxdevoUtil.unbindIxdevo()
                    // Only the local bind state is reset here. Stored credentials and auth states
                    // are cleared by checkIxdevoBind when it next finds the account unbound.
                    setView()
                }, { error: Throwable ->
                    val e: ClpException = HttpResponseModel.getClpException(error)
                    // On failure nothing local changes, so the screen still shows the bound state.
                    DialogUtil.showWithCustomMessage(
                        this@IxdevoBindActivity,
                        DIALOG_ID_ERROR_WITH_DEFAULT_MESSAGE,
                        HttpResponseModel.getErrorMessage(e),
                        Bundle()
                    )
                }))
        }
    }
}
