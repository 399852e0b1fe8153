/*
 * Downloads a receipt logo image from a URL, stores it as a WebP file in a folder under the app's
 * files directory, and decodes the stored logo back into a Bitmap. getLogoFile starts a
 * DownloadTask whose work runs on a new single-thread executor. On success the file name is saved
 * through ReceiptLogoImageDao, the other files in the folder are deleted, and the Callback is then
 * invoked on the main thread. logoImage reads that saved file name back to choose which file to
 * decode, so the preference and the folder contents are kept in step.
 */
package com.lorbevex.pos.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.lorbevex.pos.dao.preference.ReceiptLogoImageDao
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.jvm.JvmStatic

/**
 * ロゴ画像ファイルを扱うユーティリティークラス。
 * getInstance()でアクセスする。
 *
 * @var context AppContext
 */
@SuppressLint("StaticFieldLeak")
class ReceiptLogoImageFileUtil(val context: Context) {

    companion object {
        const val DIRECTORY = "/ReceiptLogo"

        private const val RESIZE_IMAGE_HEIGHT = 144
        private const val RESIZE_IMAGE_WIDTH = 360

        private const val FILE_EXTENSION = ".webp"

        /**
         * Single shared instance created by getInstance. The context passed on the first call is
         * the one every later caller gets.
         */
        private var instance: ReceiptLogoImageFileUtil? = null

        @JvmStatic
        fun getInstance(context: Context): ReceiptLogoImageFileUtil {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ReceiptLogoImageFileUtil(context)
                    }
                }
            }

            return instance!!
        }
    }

    interface Callback {
        fun onComplete()
        fun onError()
    }

    private val filePath: String = context.filesDir.toString() + DIRECTORY

    /**
     * Creates the logo folder when it is absent. mkdir makes only this last level, directly under
     * filesDir.
     */
    init {
        val dir = File(filePath)
        if (!dir.exists()) {
            dir.mkdir()
        }
    }

    /**
     * The file name is updatedAt plus the extension, so an updatedAt of 42 is stored as "42.webp".
     * The call returns immediately, and the listener is called later on the main thread.
     */
    fun getLogoFile(url: String, updatedAt: Long, listener: Callback) {
        //メモリにキャッシュされている可能性があるので、クリアしてからDLする
        Glide.get(context).clearMemory()

        object : DownloadTask() {
            override fun onPostExecute(result: Boolean, listener: Callback) {
                if (result) {
                    listener.onComplete()
                } else {
                    listener.onError()
                }
            }
        }.execute(url, updatedAt.toString() + FILE_EXTENSION, listener)
    }

    fun clearLogoFileDir() {
        val file = File(filePath)
        // The folder is recreated only when deletion succeeded, so a partial failure leaves it as
        // it is.
        if (file.deleteRecursively()) {
            file.mkdirs()
        }
    }

    /**
     * Null when no file name is saved or the named file is missing. BitmapFactory also yields null
     * for a file it cannot decode.
     */
    val logoImage: Bitmap?
        get() {
            val fileName = ReceiptLogoImageDao.getLogoFile()
            if (fileName != null) {
                val imageFile = File(filePath, fileName)
                if (imageFile.exists()) FileInputStream(imageFile).let {
                    val image = BitmapFactory.decodeStream(it)
                    it.close()
                    return image
                }
            }
            return null
        }

    /**
     * A null name empties the whole folder; otherwise every file except the named one is deleted.
     */
    private fun removeFiles(excludeFileName: String?) {
        when (excludeFileName) {
            null -> {
                clearLogoFileDir()
            }
            else -> {
                val dir = File(filePath)
                dir.listFiles()!!.forEach {
                    //現在設定されているファイル以外で、使用されていないファイルは削除
                    if (it.name != excludeFileName) {
                        it.delete()
                    }
                }
            }
        }
    }

    private open inner class DownloadTask {

        fun execute(url: String, fileName: String, listener: Callback) {
            // A new executor is created for each download. Calling shutdown right after submit
            // lets the queued download finish and then ends its thread.
            val executor = Executors.newSingleThreadExecutor()
            executor.submit(DownloadRunnable(url, fileName, listener))
            executor.shutdown()
        }

        open fun onPostExecute(result: Boolean, listener: Callback) {}

        open fun doInBackground(url: String, fileName: String): Boolean {
            //preload前のdisk cacheを削除
            Glide.get(context).clearDiskCache()
            try {
                val imageFuture = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()
                // Waits up to 60 000 ms (1000 * 60). A timeout, an interruption or a load failure
                // is logged and yields false.
                val image = imageFuture.get((1000 * 60).toLong(), TimeUnit.MILLISECONDS)
                val result =
                    RegiUtil.saveFile(image, filePath, fileName)
                //プレファレンスに保存
                if (result) ReceiptLogoImageDao.saveLogoFile(fileName)
                if (!image.isRecycled) {
                    image.recycle()
                }
                if (result) removeFiles(fileName)
                return result
            } catch (interruptedException: InterruptedException) {
                AnalyticsLog.w(interruptedException, "failed to DL ($url)")
            } catch (executionException: ExecutionException) {
                AnalyticsLog.w(executionException, "failed to DL ($url)")
            } catch (timeoutException: TimeoutException) {
                AnalyticsLog.w(timeoutException, "failed to DL ($url)")
            }
            return false
        }

        private inner class DownloadRunnable(
            private val url: String,
            private val fileName: String,
            private val listener: Callback
        ) : Runnable {

            private val handler: Handler = Handler(Looper.getMainLooper())
            private var result = true

            override fun run() {
                val asyncTask = DownloadTask()
                result = asyncTask.doInBackground(url, fileName)
                // Posts to the main looper, so onPostExecute, which is the override on the
                // enclosing task object, reaches the listener on the main thread.
                handler.post { onPostExecute(result, listener) }
            }
        }
    }
}
