/*
 * Runs an idle slideshow on the customer display from the pictures stored in the app's AdImages
 * folder. onCreate decodes every readable file into memory once. onStart then posts a main-thread
 * runnable that cycles through them every REFRESH_INTERVAL milliseconds, and onStop removes it.
 * Each change swaps two stacked image views, sliding the new picture in while the shown one slides
 * out.
 */
package com.lorbevex.pos.ui.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.lorbevex.pos.R
import java.io.File
import java.io.FileInputStream

class CustomerDisplayIdlePresentation(val con: Context, display: Display): BaseCustomerDisplayPresentation(con, display) {
    /**
     * Bound to the main looper, so the posted runnable can safely touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var refreshView: Runnable? = null
    private val directory = File(con.filesDir.toString() + "/AdImages")
    private val imageList = mutableListOf<Bitmap>()
    /**
     * Only ever grows; the modulo in onStart maps it onto a list slot.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.presentation_customer_display_idle)
        // list() gives null when the folder is missing or unreadable, which becomes an empty list
        // and leaves the slideshow off.
        setBitmapImages(directory.list()?.toList() ?: listOf())
    }

    override fun onStart() {
        super.onStart()
        // With no images nothing is posted, so refreshView stays null and onStop has nothing to
        // remove.
        if (imageList.isEmpty()) return

        val size = imageList.size
        refreshView = Runnable {
            // With three images, index runs 0,1,2,3,… and the slots shown are 0,1,2,0,…
            refreshImage(imageList[index++ % size])
            // A single image is shown once and the runnable is never reposted.
            if (size > 1) handler.postDelayed(refreshView!!, REFRESH_INTERVAL)
        }
        handler.post(refreshView!!)
    }

    override fun onStop() {
        // Cancels the next pending step; a later onStart builds a new runnable that continues from
        // the current index.
        refreshView?.let { handler.removeCallbacks(it) }
        super.onStop()
    }

    private fun setBitmapImages(fileList: List<String>) {
        fileList.forEach {
            val bitmap = readFileToBitmap(it)
            // Files that decode to null are skipped.
            if (bitmap != null) {
                imageList.add(bitmap)
            }
        }
    }

    private fun readFileToBitmap(fileName: String): Bitmap? {
        val file = File(directory, fileName)
        if (file.exists()) {
            val fileInputStream = FileInputStream(file)
            val bitmap = BitmapFactory.decodeStream(fileInputStream)
            fileInputStream.close()
            return bitmap
        }
        return null
    }

    private fun refreshImage(bitmap: Bitmap) {
        var ivOld: ImageView
        var ivNew: ImageView
        // Whichever view is visible is treated as the current one; because the outgoing view is
        // set GONE when its animation ends, the roles alternate on each call.
        if (findViewById<ImageView>(R.id.idle_image_1).visibility == View.VISIBLE) {
            ivOld = findViewById(R.id.idle_image_1)
            ivNew = findViewById(R.id.idle_image_2)
        } else {
            ivNew = findViewById(R.id.idle_image_1)
            ivOld = findViewById(R.id.idle_image_2)
        }

        val inAnimation = AnimationUtils.loadAnimation(con, R.anim.anim_slide_in)
        val outAnimation = AnimationUtils.loadAnimation(con, R.anim.anim_slide_out)
        outAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // The outgoing view gets the same bitmap before it hides, so both views hold the
                // latest picture.
                ivOld.setImageBitmap(bitmap)
                ivOld.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
        })

        ivOld.startAnimation(outAnimation)
        ivNew.startAnimation(inAnimation)
        ivNew.setImageBitmap(bitmap)
        ivNew.visibility = View.VISIBLE
        // Both views stay visible while animating so the old picture can be seen sliding out.
        ivOld.visibility = View.VISIBLE
    }

    companion object {
        private const val REFRESH_INTERVAL = 5000L
    }
}
