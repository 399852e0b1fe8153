/*
 * Builds a custom alert dialog inside a fragment from one shared layout, which subclasses fill
 * piece by piece. The content view is inflated lazily on first use, each setter writes a title,
 * message, image, list or button into it and makes that row visible, and onCreateView hands the
 * result to the dialog. Button clicks, list taps and dialog events go through the invoke methods.
 * These look up a Listener through a Callback, trying the target fragment first and the activity
 * second. Every callback gets the int under ARG_DIALOG_ID and the nested bundle under
 * ARG_ARGUMENTS, and none fires after onDismiss has run.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.lorbevex.pos.R
import com.bumptech.glide.Glide

import java.io.Serializable

abstract class AbstractAlertDialogFragment<T : Serializable> : DialogFragment(),
    DialogInterface.OnShowListener,
    DialogInterface.OnClickListener,
    View.OnClickListener,
    AdapterView.OnItemClickListener {

    /**
     * Root of the dialog layout. It stays null until getContentView inflates it or setBaseView
     * replaces it, and onCreateView returns whatever it holds at that moment.
     */
    private var mContentView: View? = null
    /**
     * Set in onDismiss and never cleared, so after the first dismissal every invoke method skips
     * its listener call.
     */
    private var mDismissed = false

    /**
     * Keys read from requireArguments(). ARG_DIALOG_ID holds an int, and ARG_ARGUMENTS holds a
     * nested bundle that is passed back on every listener call. The three ARG_DISMISS_CLICK_*
     * flags are read from that nested bundle, not from the top level.
     */
    companion object {
        const val ARG_ARGUMENTS = "ARG_ARGUMENTS"
        const val ARG_DIALOG_ID = "ARG_DIALOG_ID"
        const val ARG_CANCELABLE = "ARG_CANCELABLE"
        const val ARG_POSITIVE_BUTTON = "ARG_POSITIVE_BUTTON"
        const val ARG_NEGATIVE_BUTTON = "ARG_NEGATIVE_BUTTON"
        const val ARG_NEUTRAL_BUTTON = "ARG_NEUTRAL_BUTTON"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_MESSAGE = "ARG_MESSAGE"
        const val ARG_ITEMS = "ARG_ITEMS"
        const val ARG_ADAPTER_RESOURCE = "ARG_ADAPTER_RESOURCE"
        const val ARG_DISMISS_CLICK_POSITIVE = "ARG_DISMISS_CLICK_POSITIVE"
        const val ARG_TITLE_ICON_EXCLAMATION = "ARG_TITLE_ICON_EXCLAMATION"
        const val ARG_IMAGE_URL = "ARG_IMAGE_URL"
        const val ARG_DISMISS_CLICK_NEGATIVE = "ARG_DISMISS_CLICK_NEGATIVE"
        const val ARG_DISMISS_CLICK_NEUTRAL = "ARG_DISMISS_CLICK_NEUTRAL"
    }

    /**
     * Callbacks a caller receives from this dialog, each carrying the dialog id and the nested
     * arguments so one listener can tell several dialogs apart.
     */
    interface Listener {
        /**
         * OKボタンタップ
         */
        fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?)

        /**
         * Cancelボタンタップ
         */
        fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?)

        fun onNeutralButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?)

        /**
         * キャンセル
         */
        fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?)

        /**
         * 表示
         */
        fun onShow(fragment: DialogFragment, dialogId: Int, arguments: Bundle?)

        /**
         * リスト項目タップ
         */
        fun onItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?, which: Int)

        /**
         * サーバー選択
         */
        fun onSelectServerItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?)
    }

    /**
     * Implements every callback as a no-op, so a caller overrides only the events it handles.
     */
    open class BaseListener : Listener {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {}

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {}

        override fun onNeutralButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {}

        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {}

        override fun onShow(fragment: DialogFragment, dialogId: Int, argments: Bundle?) {}

        override fun onItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?, which: Int) {}

        override fun onSelectServerItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {}
    }

    /**
     * Implemented by the target fragment or the host activity to supply a Listener for a given
     * dialog id; if the target fragment returns null, the activity is asked next.
     */
    interface Callback {
        fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): Listener?
    }

    /**
     * Creates a plain styled dialog with no show listener attached; subclasses that need onShow
     * delivered use createDialog or setListener instead.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.CustomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If this is null the dialog has no content, so a setter must have called getContentView,
        // or setBaseView must have been called, before this point.
        return mContentView
    }

    override fun onShow(dialog: DialogInterface) {
        invokeOnShowListener()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissed = true
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog button constants are negative, so any other value is treated as a list
        // position, and that path also dismisses the dialog.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> invokeOnPositiveButtonClickListener()
            DialogInterface.BUTTON_NEGATIVE -> invokeOnNegativeButtonClickListener()
            DialogInterface.BUTTON_NEUTRAL -> invokeOnNeutralButtonClickListener()
            else -> invokeOnItemClickListener(which, true)
        }
    }

    override fun onClick(view: View) {
        // If no nested bundle was supplied this is null, so the ?. call yields null, null != false
        // is true, and the button dismisses. The dialog stays open only when the flag is
        // explicitly false.
        val arguments = requireArguments().getBundle(ARG_ARGUMENTS)
        when (view.id) {
            R.id.positive -> {
                invokeOnPositiveButtonClickListener()
                if (arguments?.getBoolean(ARG_DISMISS_CLICK_POSITIVE, true) != false) dismiss()
            }
            R.id.negative -> {
                invokeOnNegativeButtonClickListener()
                if (arguments?.getBoolean(ARG_DISMISS_CLICK_NEGATIVE, true) != false) dismiss()
            }
            R.id.neutral -> {
                invokeOnNeutralButtonClickListener()
                if (arguments?.getBoolean(ARG_DISMISS_CLICK_NEUTRAL, true) != false) dismiss()
            }
            // The close button reports a cancel rather than a negative click, and it always
            // dismisses.
            R.id.close_btn -> {
                invokeOnCancelListener()
                dismiss()
            }
        }
    }

    /**
     * Row taps from the list built by setItems arrive here; the position is passed on as which,
     * and then the dialog closes.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        invokeOnItemClickListener(position, true)
    }

    /**
     * Runs when the dialog is cancelled, such as by back press while cancelable, and reports
     * through the same onCancel callback as the close button.
     */
    override fun onCancel(dialog: DialogInterface) {
        invokeOnCancelListener()
    }

    /**
     * A null title leaves the title row as the layout defines it.
     */
    protected fun setTitle(title: String?) {
        if (title == null) {
            return
        }
        setText(R.id.title, title, false)
    }

    protected fun setTitleWithIcon(title: String, iconId: Int) {
        setTextWithIcon(R.id.title, title, iconId, null)
    }

    protected fun setMessage(message: String?) {
        if (message == null) {
            return
        }
        // Inflates the message layout into the content container before the text view is looked
        // up; a second call adds another copy of that layout.
        setView(R.layout.fragment_dialog_abstract_alert_message)
        setText(R.id.password_request_message, message, false)
    }

    protected fun setMessageWithImage(message: String, imageUrl: String) {
        // Blank means only characters at or below a space remain. For example, "  " trims to ""
        // and falls back to the plain message layout with no image.
        if (imageUrl.trim { it <= ' ' }.isEmpty()) {
            setMessage(message)
        } else {
            setView(R.layout.fragment_dialog_abstract_alert_message_image)
            setText(R.id.message, message, false)
            setImage(R.id.image, imageUrl)
        }
    }

    /**
     * A null array adds nothing. Resource 0 selects the built-in simple text row, which shows each
     * item's toString; any other value goes to getListAdapter so subclasses can supply their own
     * adapter.
     */
    protected fun setItems(items: Array<T>?, resource: Int) {
        if (items == null) return

        // setView returns the content container, not the list layout, so the list is found by
        // searching inside that container.
        val listView = setView(R.layout.fragment_dialog_abstract_alert_list)
            .findViewById<ListView>(android.R.id.list)
        listView.onItemClickListener = this
        if (resource != 0) {
            listView.adapter = getListAdapter(items, resource)
        } else {
            val adapter: ListAdapter = ArrayAdapter(
                requireActivity(),
                R.layout.item_simple_text,
                android.R.id.text1,
                items
            )
            listView.adapter = adapter
        }
    }

    protected fun setView(layoutId: Int): View {
        // Zero is rejected because it cannot name a layout resource.
        if (layoutId == 0) throw IllegalArgumentException("layoutId is 0")

        // Because a parent is given, inflate attaches the layout to the content container and
        // returns the container itself.
        return requireActivity().layoutInflater
            .inflate(layoutId, getContentView().findViewById<ViewGroup>(R.id.content))
    }

    protected fun setView(view: View?) {
        if (view == null) return

        val content = getContentView().findViewById<FrameLayout>(R.id.content)
        // The view is added on top of anything already in the FrameLayout.
        content.addView(view)
    }

    protected fun setPositiveButton(positiveButton: String?) {
        if (positiveButton == null) {
            return
        }
        setText(R.id.positive, positiveButton, true)
    }

    protected fun setNegativeButton(negativeButton: String?) {
        if (negativeButton == null) {
            return
        }
        setText(R.id.negative, negativeButton, true)
    }

    /**
     * The given listener replaces this fragment as the click handler, so the click skips onClick
     * with its callback and dismiss handling; a null listener leaves any earlier one in place.
     */
    protected fun setNegativeButton(negativeButton: String?, listener: View.OnClickListener?) {
        if (negativeButton == null) {
            return
        }
        setText(R.id.negative, negativeButton, listener)
    }

    protected fun setCloseButton() {
        val button = getContentView().findViewById<ImageButton>(R.id.close_btn)
        button.visibility = View.VISIBLE
        button.setOnClickListener(this)
        // The close button takes the place of the negative button, so the negative button is
        // hidden.
        getContentView().findViewById<View>(R.id.negative).visibility = View.GONE
    }

    protected fun setNeutralButton(neutralButton: String?) {
        if (neutralButton == null) {
            return
        }
        setText(R.id.neutral, neutralButton, true)
    }

    protected fun setDividerVisible(visibility: Int) {
        getContentView().findViewById<View>(R.id.dialog_top_divider).visibility = visibility
        getContentView().findViewById<View>(R.id.dialog_bottom_divider).visibility = visibility
    }

    /**
     * Subclasses use this in place of onCreateDialog's plain dialog when they need cancel
     * behaviour set and onShow delivered.
     */
    protected fun createDialog(cancelable: Boolean): Dialog {
        val dialog = Dialog(requireActivity(), R.style.CustomDialog)
        setCancelable(dialog, cancelable)
        setListener(dialog)
        return dialog
    }

    protected fun setCancelable(dialog: Dialog, cancelable: Boolean) {
        // The fragment flag controls cancelling by back press and the dialog flag controls
        // cancelling by an outside touch, so both follow the same value.
        setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
    }

    protected fun setPositiveButtonEnabled(enable: Boolean) {
        val view = getContentView().findViewById<TextView>(R.id.positive)
        view.isEnabled = enable
    }

    /**
     * Open so subclasses can bind custom rows; the default ArrayAdapter needs a resource whose
     * root is a TextView.
     */
    protected open fun getListAdapter(items: Array<T>, resource: Int): ListAdapter {
        return ArrayAdapter(requireActivity(), resource, items)
    }

    protected fun invokeOnShowListener() {
        val listener = getListener()
        if (!mDismissed && listener != null) {
            listener.onShow(this, requireArguments().getInt(ARG_DIALOG_ID), requireArguments().getBundle(ARG_ARGUMENTS))
        }
    }

    /**
     * The dismiss happens even when no listener was found or the dialog was already dismissed.
     */
    protected fun invokeOnItemClickListener(which: Int, shouldDismiss: Boolean) {
        val listener = getListener()
        if (!mDismissed && listener != null) {
            listener.onItemClick(this, requireArguments().getInt(ARG_DIALOG_ID), requireArguments().getBundle(ARG_ARGUMENTS), which)
        }

        if (shouldDismiss) {
            dismiss()
        }
    }

    /**
     * Open so subclasses can replace or extend the positive callback; the negative one below is
     * open too.
     */
    protected open fun invokeOnPositiveButtonClickListener() {
        val listener = getListener()
        if (!mDismissed && listener != null) {
            listener.onPositiveButtonClick(this, requireArguments().getInt(ARG_DIALOG_ID), requireArguments().getBundle(ARG_ARGUMENTS))
        }
    }

    protected open fun invokeOnNegativeButtonClickListener() {
        val listener = getListener()
        if (!mDismissed && listener != null) {
            listener.onNegativeButtonClick(this, requireArguments().getInt(ARG_DIALOG_ID), requireArguments().getBundle(ARG_ARGUMENTS))
        }
    }

    protected fun invokeOnNeutralButtonClickListener() {
        val listener = getListener()
        if (!mDismissed && listener != null) {
            listener.onNeutralButtonClick(this, requireArguments().getInt(ARG_DIALOG_ID), requireArguments().getBundle(ARG_ARGUMENTS))
        }
    }

    protected fun invokeOnCancelListener() {
        val listener = getListener()
        if (!mDismissed && listener != null) {
            listener.onCancel(this, requireArguments().getInt(ARG_DIALOG_ID), requireArguments().getBundle(ARG_ARGUMENTS))
        }
    }

    /**
     * Reports a server selection without a position, and the caller decides whether the dialog
     * closes.
     */
    protected fun invokeOnSelectServerClickListener(shouldDismiss: Boolean) {
        val listener = getListener()
        if (!mDismissed && listener != null) {
            listener.onSelectServerItemClick(this, requireArguments().getInt(ARG_DIALOG_ID), requireArguments().getBundle(ARG_ARGUMENTS))
        }

        if (shouldDismiss) dismiss()
    }

    /**
     * Inflated with no parent, so the root's XML layout parameters are not applied, and the view
     * is attached only when onCreateView returns it.
     */
    private fun getContentView(): View {
        if (mContentView == null) {
            mContentView = requireActivity().layoutInflater.inflate(R.layout.fragment_dialog_abstract_alert, null)
        }
        return mContentView!!
    }

    /**
     * Replaces the shared layout. Later setters search this view, so it needs the ids they look
     * up, and it must be set before onCreateView runs.
     */
    protected fun setBaseView(view: View?) {
        mContentView = view
    }

    protected fun setText(id: Int, text: String, shouldSetOnClickListener: Boolean) {
        setTextWithIcon(id, text, 0, if (shouldSetOnClickListener) this else null)
    }

    private fun setText(id: Int, text: String, listener: View.OnClickListener?) {
        setTextWithIcon(id, text, 0, listener)
    }

    /**
     * An iconId of 0 sets no start drawable. The parent is shown as well, so a hidden enclosing
     * row does not keep the text out of view, and a null listener leaves any earlier one in place.
     */
    private fun setTextWithIcon(id: Int, text: String, iconId: Int, listener: View.OnClickListener?) {
        val view = getContentView().findViewById<TextView>(id)
        view.text = text
        view.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
        view.visibility = View.VISIBLE
        (view.parent as ViewGroup).visibility = View.VISIBLE
        listener?.let { view.setOnClickListener(it) }
    }

    private fun setImage(id: Int, imageUrl: String) {
        val imageView = getContentView().findViewById<ImageView>(id)
        // Glide loads the URL in the background and fills the view when the image is ready, so the
        // view is shown before the picture arrives.
        Glide.with(requireContext()).load(imageUrl).into(imageView)
        imageView.visibility = View.VISIBLE
        (imageView.parent as ViewGroup).visibility = View.VISIBLE
    }

    /**
     * The target fragment takes priority. If it is not a Callback or returns null, the activity is
     * asked, and if both give null the event is dropped.
     */
    private fun getListener(): Listener? {
        val targetFragment = targetFragment
        if (targetFragment is Callback) {
            val listener = getListener(targetFragment)
            if (listener != null) return listener
        }

        val fragmentActivity = activity
        if (fragmentActivity is Callback) {
            val listener = getListener(fragmentActivity)
            if (listener != null) return listener
        }

        return null
    }

    protected fun setListener(dialog: Dialog) {
        dialog.setOnShowListener(this)
    }

    /**
     * Reads the id and the nested arguments again on each call, so the fragment arguments must be
     * set; requireArguments throws otherwise.
     */
    private fun getListener(callback: Callback): Listener? {
        return callback.getListener(
            this,
            requireArguments().getInt(ARG_DIALOG_ID),
            requireArguments().getBundle(ARG_ARGUMENTS)
        )
    }
}
