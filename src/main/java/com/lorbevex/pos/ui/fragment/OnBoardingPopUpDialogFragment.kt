/*
 * Shows a popup dialog built from a PopUpDto that newInstance stores as JSON in the arguments.
 * Glide loads the DTO's image. When a link is present, tapping the image either opens
 * IxdevoBindActivity, for the onboarding group, or opens the link in an external app. The close
 * button reports the negative result when "don't show again" is checked and a cancel otherwise.
 * OnBoardingPopUpDialogListener turns the negative result into a server call that hides the popup
 * for good.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.databinding.FragmentDialogOnboardingPopupBinding
import com.lorbevex.pos.io.dto.PopUpDto
import com.lorbevex.pos.ui.activity.IxdevoBindActivity
import com.lorbevex.pos.util.DialogUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson

/**
 * ポップアップダイアログフラグメント
 *
 * @constructor Create Fragment
 */
class OnBoardingPopUpDialogFragment : AbstractAlertDialogFragment<String>() {

    /**
     * Created in onCreateDialog and cleared in onDestroyView.
     */
    private var _viewBinding: FragmentDialogOnboardingPopupBinding? = null
    private val viewBinding get() = _viewBinding!!

    /**
     * ポップアップの情報
     */
    private val popUpData: PopUpDto? by lazy {
        // Lazy, so the JSON is parsed once, on first access. A missing DATA string gives null.
        // Malformed JSON makes Gson throw at that first access.
        with (requireArguments().getString(DATA)) {
            return@lazy if (this != null) {
                 Gson().fromJson(this, PopUpDto::class.java)
            } else {
                null
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _viewBinding = FragmentDialogOnboardingPopupBinding.inflate(LayoutInflater.from(
            requireContext()))
        // The dialog content view is the inflated popup layout.
        setBaseView(viewBinding.root)

        val binding = viewBinding

        // 画像を設定
        popUpData?.imageUrl?.let { imageUrl ->
            Glide.with(requireContext())
                .load(imageUrl)
                .fitCenter()
                .into(binding.contentImageView)
        }

        // URLに遷移するためのリスナを設定
        popUpData?.link?.let { url ->
            binding.contentImageView.setOnClickListener {
                // The group is compared in lower case, so any casing of "onboarding" opens
                // IxdevoBindActivity instead of the link. That path records no click event.
                val code = popUpData?.popUpGroup?.lowercase()
                if (code == "onboarding") {
                    // The cancel hook runs before the activity starts, so the popup closes rather
                    // than staying under the bind screen.
                    invokeOnCancelListener()
                    startActivity(Intent(context, IxdevoBindActivity::class.java))
                } else {
                    // The event suffix is an underscore plus the ID. For example, popUpId 12 gives
                    // "_12", and a null ID gives "_null".
                    FirebaseMonitoring(Action.POPUP_DIALOG_CLICK, "_${popUpData?.popUpId}").track()
                    openLink(url)
                }
            }
        }

        // 閉じるボタンのリスナをアサイン
        binding.closeBtn.setOnClickListener {
            // Checked goes to the negative hook, which OnBoardingPopUpDialogListener treats as
            // dismiss plus a permanent dismissal on the server. Unchecked goes to cancel, which
            // only dismisses.
            if (binding.notShowAnymoreCheck.isChecked) {
                invokeOnNegativeButtonClickListener()
            } else {
                invokeOnCancelListener()
            }
        }

        binding.notShowAnymoreCheck.setOnClickListener {
            binding.notShowAnymoreCheck.toggle()
        }



        // ダイアログを生成して返す
        return createDialog(false)
    }

    /**
     * 外部アプリで開く
     *
     * @param address URL
     * @return 成功した場合は true
     */
    private fun openLink(address: String): Boolean {
        // Uri.parse does not validate the text. A link that no installed app can handle surfaces
        // as ActivityNotFoundException below.
        val uri: Uri = Uri.parse(address)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return try {
            startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // The browser-launch error dialog is shown from this fragment, and false is returned
            // instead of crashing.
            DialogUtil.show(this, DialogUtil.DIALOG_ID_BROWSER_LAUNCH_ERROR)
            false
        }
    }

    override fun onDestroyView() {
        // The binding is released before the base class tears the view down.
        _viewBinding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Key under which the popup JSON is stored, both at the top level and in the nested
         * bundle.
         */
        const val DATA: String = "DATA"

        @JvmStatic
        fun newInstance(dialogId: Int, popUpDto: PopUpDto) : OnBoardingPopUpDialogFragment {
            return OnBoardingPopUpDialogFragment().apply {
                // Serialized once, so the top-level copy and the nested copy hold the same string.
                val json = Gson().toJson(popUpDto)
                arguments = bundleOf(
                    Pair("ARG_DIALOG_ID", dialogId),
                    Pair(DATA, json),
                    Pair("ARG_ARGUMENTS", bundleOf(
                        Pair(DATA, json)
                    )),
                )
            }
        }
    }
}
