/*
 * Shows a dialog with two radio choices, English and Simplified Chinese, whose positive button
 * hands back the chosen language code. newInstance stores the starting code, taken from the saved
 * preference or else the device locale. onCreateDialog checks the matching radio button, keeps the
 * language field updated as the selection changes, and builds the dialog from the title, button
 * and cancelable arguments. On a positive click, the code is written into the arguments under
 * ARG_ARGUMENTS before the base handler runs.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.lorbevex.pos.R
import com.lorbevex.pos.dao.preference.LanguageSettingPreference
import com.lorbevex.pos.databinding.FragmentDialogSelectLanguageBinding
import java.util.Locale
import kotlin.jvm.JvmStatic

class SelectLanguageDialogFragment : AbstractAlertDialogFragment<String>() {

    /**
     * This is valid only between onCreateDialog and onDestroyView; outside that window the !!
     * throws.
     */
    private val viewBinding get() = _viewBinding!!
    private var _viewBinding: FragmentDialogSelectLanguageBinding? = null
    private lateinit var language: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        language = requireArguments().getString(ARG_LANGUAGE)!!
        _viewBinding = FragmentDialogSelectLanguageBinding.inflate(LayoutInflater.from(requireContext()))
        viewBinding.apply {
            // Any code other than the Simplified Chinese one, such as a device language like
            // French, preselects English.
            if (language == Locale.SIMPLIFIED_CHINESE.language) {
                changeLanguageDialogZh.isChecked = true
            } else {
                changeLanguageDialogEnglish.isChecked = true
            }
            // language keeps its initial argument value until the user changes the checked button.
            changeLanguageDialogRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.change_language_dialog_english -> language = Locale.ENGLISH.language
                    R.id.change_language_dialog_zh -> language = Locale.SIMPLIFIED_CHINESE.language
                }
            }
        }
        setTitle(requireArguments().getString("ARG_TITLE"))
        setPositiveButton(requireArguments().getString("ARG_POSITIVE_BUTTON"))
        // The negative button is optional, and null leaves it off.
        requireArguments().getString("ARG_NEGATIVE_BUTTON")?.let {
            setNegativeButton(it)
        }
        setView(viewBinding.root)
        return createDialog(requireArguments().getBoolean("ARG_CANCELABLE"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the view it holds is released with the view.
        _viewBinding = null
    }

    override fun invokeOnPositiveButtonClickListener() {
        // The choice is stored before the base call, so it is already in the arguments when that
        // call runs.
        requireArguments().putBundle("ARG_ARGUMENTS", Bundle().apply {
            putString(ARG_LANGUAGE, language)
        })
        super.invokeOnPositiveButtonClickListener()
    }



    companion object {
        const val ARG_LANGUAGE = "ARG_LANGUAGE"

        @JvmStatic
        fun newInstance(dialogId: Int, title: String, positiveButton: String, negativeButton: String?, cancelable: Boolean): SelectLanguageDialogFragment {
            return SelectLanguageDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARG_DIALOG_ID", dialogId)
                    putString("ARG_TITLE", title)
                    putString("ARG_POSITIVE_BUTTON", positiveButton)
                    putString("ARG_NEGATIVE_BUTTON", negativeButton)
                    putBoolean("ARG_CANCELABLE", cancelable)
                    putString(ARG_LANGUAGE,
                        // Falls back to the device language when no language has been saved
                        LanguageSettingPreference.getLanguage().ifEmpty {
                        Locale.getDefault().language })
                }
            }
        }
    }
}
