/*
 * Shows one shared, non-cancelable spinner dialog with a title and message, cancelling any earlier
 * one first; any exception while showing or closing is printed and swallowed.
 */
package com.lorbevex.pos.util.ixdevo108

import android.app.ProgressDialog
import android.content.Context

import kotlin.jvm.JvmStatic

/**
 * Ixdevo 108 진행 중을 알리는 ProgressDialog
 */
object IxdevoProgressUtil {

    /**
     * Last dialog shown; it stays set after cancel, so closing again repeats the cancel.
     */
    private var progressDialog: ProgressDialog? = null

    // 로딩바와 로딩바에 표현될 문자열
    @JvmStatic
    fun showProgressDialog(context: Context, strTitle: String, strMessage: String) {
        try {
            closeProgressDialog()
            progressDialog = ProgressDialog(context)
            // Back presses cannot dismiss it; only closeProgressDialog does.
            progressDialog?.setCancelable(false)
            progressDialog?.setTitle(strTitle)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.setMessage(strMessage)
            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //로딩바 닫기
    @JvmStatic
    fun closeProgressDialog() {
        try {
            progressDialog?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
