/*
 * Builds a general alert dialog from bundle arguments: a title with an optional attention icon, a
 * message with an optional image, up to three button labels, and whether the dialog can be
 * cancelled. newInstance packs these values under fixed string keys. It also nests MESSAGE_NO and
 * LINK in a separate bundle under ARG_ARGUMENTS, which onCreateDialog does not read.
 * onCreateDialog reads the values back, feeds each to the base class setters, and then calls
 * createDialog.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import com.lorbevex.pos.R
import kotlin.jvm.JvmStatic

class CommonDialogFragment : AbstractAlertDialogFragment<String>() {

    companion object {

        /**
         * Keys inside the nested ARG_ARGUMENTS bundle, public so that other code can read those
         * values back.
         */
        const val MESSAGE_NO = "MESSAGE_NO"
        const val LINK = "LINK"

        @JvmStatic
        fun newInstance(
            dialogId: Int,
            messageNo: String,
            title: String,
            showTitleIconExclamation: Boolean,
            message: String?,
            imageUrl: String?,
            link: String?,
            positiveButtonText: String?,
            negativeButtonText: String?,
            neutralButtonText: String?,
            cancelable: Boolean
        ): CommonDialogFragment {
            val fragment = CommonDialogFragment()
            // These keys must match the strings read in onCreateDialog; a mismatch would give null
            // or default values without any error.
            val arguments = bundleOf(
                "ARG_DIALOG_ID" to dialogId,
                "ARG_TITLE" to title,
                "ARG_TITLE_ICON_EXCLAMATION" to showTitleIconExclamation,
                "ARG_MESSAGE" to message,
                "ARG_IMAGE_URL" to imageUrl,
                "ARG_POSITIVE_BUTTON" to positiveButtonText,
                "ARG_NEGATIVE_BUTTON" to negativeButtonText,
                "ARG_NEUTRAL_BUTTON" to neutralButtonText,
                "ARG_CANCELABLE" to cancelable,
                "ARG_ARGUMENTS" to bundleOf(
                    MESSAGE_NO to messageNo,
                    LINK to link
                )
            )
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An absent flag reads as false, which gives a plain title.
        when (requireArguments().getBoolean("ARG_TITLE_ICON_EXCLAMATION", false)) {
            true -> {
                // The "" default keeps the title non-null for the icon variant.
                setTitleWithIcon(
                    requireArguments().getString("ARG_TITLE", ""),
                    R.drawable.ic_attention
                )
            }
            false -> {
                setTitle(requireArguments().getString("ARG_TITLE"))
            }
        }
        val message = requireArguments().getString("ARG_MESSAGE")
        val imageUrl = requireArguments().getString("ARG_IMAGE_URL")
        // A non-null image URL chooses the image layout, and a null message then becomes an empty
        // string.
        if (imageUrl != null) {
            setMessageWithImage(message ?: "", imageUrl)
        } else {
            setMessage(message)
        }
        setPositiveButton(requireArguments().getString("ARG_POSITIVE_BUTTON"))
        setNegativeButton(requireArguments().getString("ARG_NEGATIVE_BUTTON"))
        setNeutralButton(requireArguments().getString("ARG_NEUTRAL_BUTTON"))
        // A missing flag reads as false, so the dialog is not cancellable.
        return createDialog(requireArguments().getBoolean("ARG_CANCELABLE"))
    }
}
