/*
 * Downloads the terms-of-service text, caches it in a local file and records the user's agreement
 * through RetrofitManager, reporting each outcome to a TosView. Both network calls run on the io
 * scheduler and deliver results on the Android main thread, so the file writing and all view
 * callbacks happen on the main thread. A successful download replaces the cached file before
 * showTosText is called, so the view can then use readTosFile. A successful agreement deletes the
 * file, after which hasTosFile returns false. Failures reach the view as a ClpException.
 */
package com.lorbevex.pos.presenter

import android.os.Bundle

import com.lorbevex.pos.io.dto.AgreeToTosDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.util.Debug

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

class TermsOfServicePresenter (
        private val view: TosView,
        private val file: File
) {
    /**
     * Non-2xx responses become a ClpException built from the HTTP code and message, while
     * transport errors are converted by HttpResponseModel.getClpException.
     */
    fun downloadTermsOfService(url: String) {
        RetrofitManager.getTermsOfService(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //成功
                    if (it.isSuccessful) {
                        val inputStream = it.body()!!.byteStream()
                        if (writeTosFile(inputStream)) {
                            view.showTosText()
                        } else {
                            Debug.v("file save error")
                            // A failed local save is reported with the fixed code 1000 rather than
                            // an HTTP status code.
                            val e = ClpException(1000)
                            view.showError(e)
                        }
                    } else {
                        //ファイル取得失敗
                        Debug.log("getTermsOfService is failed: ${it.code()}")
                        val e = ClpException(it.code(), it.message())
                        view.showError(e)
                    }
                }, {
                    val e: ClpException = HttpResponseModel.getClpException(it)
                    view.showError(e)
                })

    }

    /**
     * Deletes any earlier copy and creates only the immediate parent directory before reading the
     * whole body into memory and writing it in the platform default charset. It returns false on
     * IOException, and by then the old copy is already gone.
     */
    private fun writeTosFile(inputStream: InputStream): Boolean {
        // まずは既存のファイルは削除する
        file.delete()
        file.parentFile!!.mkdir()
        try {
            val buffer: String = inputStream.bufferedReader(Charset.defaultCharset()).use { it.readText() }
            file.outputStream().writer(Charset.defaultCharset()).use { it.write(buffer) }
            return true
        } catch (e: IOException) {
            Debug.w("write error", e)
            return false
        }
    }

    /**
     * Returns null instead of throwing when no file has been saved yet or it was removed after
     * agreement.
     */
    fun readTosFile(): String? {
        return if (file.exists()) {
            file.bufferedReader().use { it.readText() }
        } else {
            Debug.w("file not exists: `${file.path}`")
            null
        }
    }

    private fun deleteTosFile() {
        file.delete()
    }

    fun hasTosFile(): Boolean {
        return file.exists()
    }


    /**
     * On success the cached text is deleted before success() is called. On failure the Bundle
     * carries PARAM_AGREEMENT_ERROR = -1, so the view can tell this error apart from a download
     * error, which passes no bundle.
     */
    fun agreeToTos(version: Int) {
        val dto = AgreeToTosDto(version)
        val clientUserId : String = SessionCookieDao.getClientUserId()
        RetrofitManager.sendAgreeToTermsOfService(clientUserId, dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    deleteTosFile()
                    view.success()
                }, {
                    val arg = Bundle().apply { putInt("PARAM_AGREEMENT_ERROR", -1) }
                    val e: ClpException = HttpResponseModel.getClpException(it)
                    view.showError(e, arg)
                })
    }


    /**
     * Every method here is called from the main-thread observers above.
     */
    interface TosView {
        fun showTosText()
        fun success()
        fun showError(e: ClpException, bundle: Bundle? = null)
    }
}
