/*
 * Shows a print preview bitmap from PrintPreviewData in a floating overlay window, with buttons to
 * close it or save it as a PNG. A single lazily created instance holds the window parameters, the
 * attached view and the bitmap on screen. show() attaches the view, hide() either swaps in the
 * next preview or detaches the view, and savePreview() writes the bitmap on screen. A non-null
 * view means the overlay is up, and the instance recycles viewBitmap whenever it is replaced or
 * the view is removed.
 */
package com.lorbevex.pos.printer.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Build
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.ViewUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic

class PrintPreviewNotification private constructor(context: Context) {
    private val wmParams = WindowManager.LayoutParams()
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var view: View? = null
    private var viewBitmap: Bitmap? = null
    fun isShow(): Boolean {
        return view != null
    }

    private fun addView(view: View) {
        // Keeps at most one overlay attached. show() only gets here when no view is attached, so
        // this call does not recycle the bitmap that show() just stored.
        removeView()
        windowManager.addView(view, wmParams)
        this.view = view
    }

    private fun removeView() {
        val rv = view
        if (rv != null) {
            try {
                // If the view is no longer attached, this call throws. The exception is logged and
                // the fields below are still cleared, so isShow() turns false.
                windowManager.removeViewImmediate(rv)
            } catch (e: IllegalArgumentException) {
                Debug.e(TAG, e)
            }
            view = null
            recycleBitmap()
        }
    }

    private fun recycleBitmap() {
        if (viewBitmap != null) {
            viewBitmap!!.recycle()
            viewBitmap = null
        }
    }

    private fun refresh(bitmap: Bitmap) {
        recycleBitmap()
        // Expects the overlay to be attached. The old bitmap is recycled first, and the new one
        // becomes the owned viewBitmap.
        val v = view!!.findViewById<View>(R.id.preview_image) as ImageView
        v.setImageBitmap(bitmap)
        viewBitmap = bitmap
    }

    companion object {
        private const val TAG = "PrintPreviewNotification"
        private var instance: PrintPreviewNotification? = null
        private fun getNotificationCenter(context: Context): PrintPreviewNotification {
            if (instance == null) {
                instance = PrintPreviewNotification(context)
            }
            return instance!!
        }

        @JvmStatic
        fun show() {
            val context = AirRegiApplication.getInstance().applicationContext
            val center = getNotificationCenter(context)
            if (center.isShow()) {
                return
            }
            val notifyView: View
            center.recycleBitmap()
            // getPreview() may return null, in which case the ImageView is shown empty.
            center.viewBitmap = PrintPreviewData.getPreview()
            notifyView = LayoutInflater.from(context).inflate(R.layout.dialog_print_preview, null)
            val v = notifyView.findViewById<View>(R.id.preview_image) as ImageView
            v.setImageBitmap(center.viewBitmap)
            // Closing goes through hide(), so if another preview is available the overlay stays up
            // and shows it instead.
            notifyView.findViewById<View>(R.id.preview_close).setOnClickListener { hide(context) }
            notifyView.findViewById<View>(R.id.save_btn).setOnClickListener { savePreview() }
            getNotificationCenter(context).addView(notifyView)
        }

        @JvmStatic
        fun hide(context: Context) {
            val newBitmap = PrintPreviewData.getPreview()
            if (newBitmap != null) {
                getNotificationCenter(context).refresh(newBitmap)
            } else {
                getNotificationCenter(context).removeView()
            }
        }

        private fun savePreview() {
            val path = Environment.getExternalStorageDirectory().toString() + "/" + fileName
            val context = AirRegiApplication.getInstance().applicationContext
            try {
                val imgStream = ByteArrayOutputStream()
                // With no bitmap the !! throws, and the catch below logs it, so nothing is written
                // and no toast appears.
                val bitmap = getNotificationCenter(context).viewBitmap!!
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, imgStream)
                FileOutputStream(File(path)).use { fout ->
                    fout.write(imgStream.toByteArray())
                }
                DisplayUtil.showActionCompleteToast(context, "保存しました", Toast.LENGTH_SHORT)
            } catch (e: Exception) {
                Debug.log("SaveError", e)
            }
        }

        /**
         * Recomputed on each read with one-second resolution, so two saves within the same second
         * get the same name and the later write replaces the earlier file.
         */
        private val fileName: String
            get() {
                val date = Date()
                val df = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                return "prv_" + df.format(date) + ".png"
            }
    }

    init {
        wmParams.gravity = Gravity.TOP or Gravity.START
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; earlier
        // releases use TYPE_SYSTEM_ERROR instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        // The overlay never takes key focus, and touches outside it pass to the windows behind, so
        // the app stays usable while the preview shows.
        wmParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.format = PixelFormat.TRANSLUCENT
        wmParams.x = ViewUtil.dip2Px(32f)
        wmParams.y = ViewUtil.dip2Px(32f)
    }
}
