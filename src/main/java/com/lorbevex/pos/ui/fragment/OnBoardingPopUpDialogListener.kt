/*
 * Handles the popup dialog's close results. Cancel only dismisses. The negative result also
 * decodes the DATA JSON from the passed bundle and, when it has a popUpId, asks the server to stop
 * showing that popup. The request runs on the io scheduler, is not kept for disposal, and any
 * error is swallowed by onErrorComplete.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lorbevex.pos.io.dto.PopUpDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers

class OnBoardingPopUpDialogListener : AbstractAlertDialogFragment.BaseListener() {
    override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
        fragment?.dismiss()
    }

    override fun onNegativeButtonClick(
        fragment: DialogFragment,
        dialogId: Int,
        arguments: Bundle?
    ) {
        fragment?.dismiss()
        val data = arguments?.getString(OnBoardingPopUpDialogFragment.DATA)?.let {
            Gson().fromJson(it, PopUpDto::class.java)
        }
        // With no popUpId, or no DATA string at all, the dialog closes and no request is sent.
        data?.popUpId?.let { popUpId ->
            RetrofitManager.dismissPopUpForever(popUpId)
                .subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
        }
    }
}
