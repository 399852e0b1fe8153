/*
 * Shows a dialog with an image ad that the user cannot dismiss by back press or outside touch. It
 * finds a listener on the parent fragment or the host context and reports these events to it:
 * dialog shown, image loaded, ad tapped, close tapped and "no more" tapped. The dialog dismisses
 * itself after a failed load or after any of the three taps. showAd and startCountDown both go
 * through the binding. The caller must therefore invoke them only after onCreateView and before
 * onDestroyView.
 */
package com.lorbevex.pos.app.payment

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.lorbevex.pos.R
import com.lorbevex.pos.databinding.FragmentDialogImageAdBinding
import com.lorbevex.pos.domain.model.ImageAd
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImageAdDialogFragment : DialogFragment() {

    private var _binding: FragmentDialogImageAdBinding? = null

    /**
     * Throws if read outside the view's lifetime, because _binding is only non-null between
     * onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    var listener : AdDialogListener? = null
        private set

    override fun onAttach(context: Context) {
        // A parent fragment listener takes precedence over the context. If neither implements the
        // interface, the listener stays null and every callback is skipped.
        this.listener = parentFragment as? AdDialogListener ?: context as? AdDialogListener
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(),R.style.CustomDialog).also {
            // Outside touches and cancel are both turned off. The dialog can then only close
            // through its buttons, an ad tap, or a failed image load.
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
            // Runs each time the dialog window is shown. This can happen before the ad image has
            // finished loading.
            it.setOnShowListener {
                listener?.onDialogShow(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDialogImageAdBinding.inflate(inflater, container, false)
        binding.apply {
            // The spinner stays up until onResourceReady hides it. If the load fails, the dialog
            // is dismissed instead.
            progressBar.isVisible = true
            closeBtn.setOnClickListener {
                listener?.onCloseClick(this@ImageAdDialogFragment)
                dismiss()
            }
            noMoreBtn.setOnClickListener {
                listener?.onNoMoreClick(this@ImageAdDialogFragment)
                dismiss()
            }
            // Invisible rather than gone, so these views keep their layout space and nothing
            // shifts when startCountDown reveals them.
            closeBtn.isInvisible = true
            countdownTextView.isInvisible = true
        }
        // This also sets the fragment's own flag, because DialogFragment applies its cancelable
        // setting to the dialog it creates.
        setCancelable(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun showAd(ad: ImageAd){
        // The tap handler captures this ad. It is attached before the image loads, so a tap counts
        // even while the spinner is showing.
        binding.contentImageView.setOnClickListener {
            listener?.onAdClick(this@ImageAdDialogFragment,ad)
            dismiss()
        }
        Glide.with(this@ImageAdDialogFragment)
            .load(ad.imageUrl)
            .addListener(object : RequestListener<Drawable> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // The dialog closes with no listener callback, so the listener never receives
                    // onAdShow for this ad. Returning false lets Glide continue its normal failure
                    // handling.
                    dismiss()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Reports the ad as shown only once the image is actually ready, which is
                    // separate from onDialogShow.
                    listener?.onAdShow(this@ImageAdDialogFragment,ad)
                    binding.progressBar.isGone = true
                    return false
                }
            }).into(binding.contentImageView)
    }

    /**
     * With the default of 3, the count stays hidden for 0.5 s. It then shows 3, 2, 1 and 0 for one
     * second each, hides, and reveals the close button after another 0.5 s, about 5 s in total.
     */
    fun startCountDown(countSecond: Int = 3){
        binding.apply {
            closeBtn.isInvisible = true
            // The starting number is set before the view becomes visible, so the count never
            // flashes old text.
            countdownTextView.text = countSecond.toString()
            lifecycleScope.launch {
                delay(500)
                binding.countdownTextView.isVisible = true
                for (i in countSecond downTo 0){
                    binding.countdownTextView.text = i.toString()
                    delay(1000)
                }
                binding.countdownTextView.isGone = true
                delay(500)
                binding.closeBtn.isVisible = true
            }
        }
    }

    companion object {

        fun newInstance() =
            ImageAdDialogFragment()
    }

    /**
     * The host implements these callbacks to react to the dialog's events. Each callback receives
     * the dialog instance, and the ad-related ones also receive the ad.
     */
    interface AdDialogListener{
        fun onDialogShow(
            dialog: ImageAdDialogFragment
        )
        fun onAdShow(
            dialog: ImageAdDialogFragment,
            ad: ImageAd
        )
        fun onCloseClick(
            dialog: ImageAdDialogFragment
        )

        fun onNoMoreClick(
            dialog: ImageAdDialogFragment
        )
        fun onAdClick(
            dialog: ImageAdDialogFragment,
            ad: ImageAd
        )
    }
}
