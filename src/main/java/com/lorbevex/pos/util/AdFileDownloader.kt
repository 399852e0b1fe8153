package com.lorbevex.pos.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * This class downloads AD images
 * and stores them to local storage
 */
class AdFileDownloader @JvmOverloads constructor(val context: Context, val callback: Callback? = null) {
    private val filePath =
        context.filesDir.toString() + DIRECTORY

    /**
     * gets the current AD files
     */
    fun getAdFiles(urls: List<String>) {
        // Glide caches by URL, so the in-memory copies are dropped before the files are replaced.
        // Old files are deleted before the download starts, so the directory holds only the new
        // set.
        Glide.get(context).clearMemory()
        deleteOldAdFiles()
        DownloadTask().execute(urls)
    }

    /**
     * Delete all AD files in the AdImages directory, then delete the AdImages
     * directory itself and create it again
     */
    private fun deleteOldAdFiles() {
        val dir = File(filePath)
        if (!dir.exists()) {
            dir.mkdir()
            return
        }
        // Files are deleted one by one first because the directory itself can only be deleted once
        // it is empty.
        for (file in dir.listFiles()) {
            file.delete()
        }
        // The directory is recreated only if the delete succeeded; otherwise the emptied directory
        // is kept as it is.
        if (dir.delete()) {
            dir.mkdir()
        }
    }

    /**
     * Save a file to local storage
     *
     * @param image    The bitmap representing the downloaded ad image
     * @param fileName Properly verified file name
     * @return Whether we were able to save the file
     */
    private fun save(image: Bitmap, fileName: String): Boolean {
        return RegiUtil.saveFile(image, filePath, fileName)
    }

    private inner class DownloadTask {
        /**
         * Start downloading the images on a background thread
         *
         * @param urls a list of urls pointing to the ad images
         */
        fun execute(urls: List<String>) {
            // Each call gets its own single-thread executor, so overlapping calls are not queued
            // behind each other.
            val executor = Executors.newSingleThreadExecutor()
            executor.submit(DownloadRunnable(urls))
            executor.shutdown()
        }

        /**
         * Downloads all images defined by the URL list
         * and saves each file to the device
         *
         * @param params a list of urls pointing to the ad images
         * @return Whether all images loaded correctly
         */
        fun doInBackground(params: List<String>): Boolean {
            // Glide requires clearDiskCache to run off the main thread, which is why it is done
            // here rather than in getAdFiles.
            Glide.get(context)
                .clearDiskCache() // we need to clear the cache here because glide caches by url,
            // not by contents, so if our AD bitmap changes, it will give us the old bitmap
            var result = true
            for (url in params) {
                // Keeps only the last path segment up to its first dot, e.g.
                // ".../img/banner.v2.png" gives "banner.webp". URLs with the same base name
                // overwrite each other.
                val fileName =
                    url.substringAfterLast('/').substringBefore('.') + FILE_EXTENSION
                try {
                    // This blocks for up to 60 seconds per URL, so it must stay on the background
                    // thread.
                    val baWebImage = Glide.with(context).asBitmap().load(url).submit()
                        .get(60000 /* 60 seconds */, TimeUnit.MILLISECONDS)
                    // save comes before && so every image is still saved after an earlier failure.
                    result = save(baWebImage, fileName) && result
                } catch (e: InterruptedException) {
                    AnalyticsLog.w(e, "failed to DL ($fileName)")
                    result = false
                } catch (e: ExecutionException) {
                    AnalyticsLog.w(e, "failed to DL ($fileName)")
                    result = false
                } catch (e: TimeoutException) {
                    AnalyticsLog.w(e, "failed to DL ($fileName)")
                    result = false
                }
            }
            // An empty URL list returns true and reports onComplete.
            return result
        }

        /**
         * Handle the async download results
         * based on whether or not we were able to
         * download and save all files
         *
         * @param result the download result
         */
        fun onPostExecute(result: Boolean) {
            if (result) {
                callback?.onComplete()
            } else {
                callback?.onError()
            }
        }

        private inner class DownloadRunnable(val params: List<String>) : Runnable {
            private var result = true
            /**
             * Posting to the main looper means the callback always runs on the main thread.
             */
            val handler = Handler(Looper.getMainLooper())
            override fun run() {
                result = doInBackground(params)
                handler.post { onPostExecute(result) }
            }
        }
    }

    interface Callback {
        fun onComplete()
        fun onError()
    }

    companion object {
        const val DIRECTORY = "/AdImages"
        private const val FILE_EXTENSION = ".webp"
    }
}
