/*
 * Lets the user set a login password: two entry fields are checked locally, and only when both
 * pass is the first one sent to the reset-password API. The tap handler runs validate, switches
 * the screen to LOADING, and subscribes to the request on an IO thread with results delivered on
 * the main thread. Success returns RESULT_OK and closes the screen. Failure restores the default
 * state, shows an error dialog and logs, leaving the user on the screen to try again.
 * Subscriptions go into one CompositeDisposable that is cleared when the activity is destroyed.
 */
package com.lorbevex.pos.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.renewal.resetPasswordApi.ResetPasswordRequestDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.ValidateUtil
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SetupLoginPasswordActivity : VersionCheckActivity(), AbstractAlertDialogFragment.Callback {

    companion object {
        /**
         * Carries no extras; the caller learns the outcome only through the RESULT_OK set on
         * success.
         */
        fun getStartIntent(context: Context): Intent {
            return Intent(context, SetupLoginPasswordActivity::class.java)
        }
    }

    @BindView(R.id.layout_password1) lateinit var layoutPassword1: TextInputLayout
    @BindView(R.id.layout_password2) lateinit var layoutPassword2: TextInputLayout
    @BindView(R.id.login_password1) lateinit var loginPassword1: TextInputEditText
    @BindView(R.id.login_password2) lateinit var loginPassword2: TextInputEditText
    @BindView(R.id.setup_login_password_btn) lateinit var setupButton: Button

    /**
     * Holds each request subscription so onDestroy can drop pending ones and no result is
     * delivered to a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup_login_password)

        setStatusBar()
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    @OnClick(R.id.setup_login_password_btn)
    fun clickSetUpPassword() {
        if (validate()) {
            // LOADING is set before the request starts, and both result branches below set DEFAULT
            // back.
            changeState(BaseFragmentActivity.State.LOADING)

            // Only the first field is sent; validate has already required the second to equal it.
            val passwordRequest = ResetPasswordRequestDto(loginPassword1.text.toString())
            disposables.add(RetrofitManager.resetPassword(passwordRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        changeState(BaseFragmentActivity.State.DEFAULT)
                        // RESULT_OK is set only here, so any other exit leaves the caller with the
                        // default canceled result.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }, { e ->
                        changeState(BaseFragmentActivity.State.DEFAULT)
                        val clpException = HttpResponseModel.getClpException(e)
                        // A fresh empty Bundle is passed as the dialog arguments, and the screen
                        // stays open so the user can edit and retry.
                        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CLP_HTTP_ERROR,
                                HttpResponseModel.getErrorMessage(clpException), Bundle())
                        AnalyticsLog.e("reset password error:$clpException")
                    }))
        }
    }

    private fun validate(): Boolean {
        val password1 = loginPassword1.text.toString()
        val password2 = loginPassword2.text.toString()
        // The first field always gets ValidateUtil's verdict, so its error text and flag are
        // refreshed on every tap.
        var result = ValidateUtil.validatePassword(password1)
        layoutPassword1.error = result.errorMsg
        layoutPassword1.isErrorEnabled = result.isError
        // A mismatch outranks the rule check on the second field: abc123 and abc124 show the
        // mismatch message there even if each would pass ValidateUtil on its own.
        if (password1 != password2) {
            layoutPassword2.error = getString(R.string.password_mismatch_error)
            layoutPassword2.isErrorEnabled = true
        } else {
            result = ValidateUtil.validatePassword(password2)
            layoutPassword2.error = result.errorMsg
            layoutPassword2.isErrorEnabled = result.isError
        }

        // The result is read back from the layouts' error flags, so it matches exactly what the
        // user now sees.
        return !layoutPassword1.isErrorEnabled && !layoutPassword2.isErrorEnabled
    }
}
