/*
 * Shows a dialog with a message and a single-choice list of strings, and reports the chosen index
 * through the positive button. newInstance packs all settings into the fragment arguments.
 * onCreateDialog reads them back, keeps the positive button disabled and builds the adapter, and
 * onStart attaches that adapter to the list view once the view exists. Tapping a row records its
 * position, enables the positive button and redraws the list so that only that row is checked. On
 * confirm, the index is put under ARG_SELECTED_INDEX in a new Bundle that replaces the caller's
 * extra Bundle.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.ui.widget.RoundRectListView

/**
 * ラジオボタン選択型のダイアログフラグメント
 */
class RadioOptionsDialog : AlertDialogFragment() {
    companion object {
        const val ARG_SELECTED_INDEX = "ARG_SELECTED_INDEX"
        /**
         * ダイアログを表示するフラグメント
         *
         * @param dialogId       ダイアログを識別するＩＤ
         * @param title          ダイアログタイトル
         * @param message        ダイアログメッセージ
         * @param items          選択アイテム
         * @param cancellable    キャンセル可否
         * @param positiveButton 正の意味をもつボタンのラベル
         * @param negativeButton 負の意味をもつボタンのラベル
         * @param arguments      追加情報
         */
        @JvmStatic
        fun newInstance(dialogId: Int,
                        title: String,
                        message: String,
                        items: Array<String>,
                        cancellable: Boolean,
                        positiveButton: String,
                        negativeButton: String?,
                        arguments: Bundle?): RadioOptionsDialog {
            val result = RadioOptionsDialog()
            val args = Bundle()
            args.putInt("ARG_DIALOG_ID", dialogId)
            args.putString("ARG_TITLE", title)
            args.putString("ARG_MESSAGE", message)
            // The array is stored as Serializable and cast back to Array<String> in
            // onCreateDialog.
            args.putSerializable("ARG_ITEMS", items)

            args.putBoolean("ARG_CANCELABLE", cancellable)
            args.putString("ARG_POSITIVE_BUTTON", positiveButton)
            args.putString("ARG_NEGATIVE_BUTTON", negativeButton)
            // May be null; on positive click this entry is overwritten with a Bundle holding only
            // the selected index.
            args.putBundle("ARG_ARGUMENTS", arguments)
            result.arguments = args
            return result
        }
    }

    lateinit var adapter: ItemAdapter
    /**
     * -1 matches no position, so every radio starts unchecked.
     */
    private var selectedIndex: Int = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        setView(R.layout.dialog_confirm_cancel_payment)
        setTitle(args.getString("ARG_TITLE"))
        setText(R.id.message, args.getString("ARG_MESSAGE") ?: "", false)
        setPositiveButton(args.getString("ARG_POSITIVE_BUTTON"))
        setNegativeButton(args.getString("ARG_NEGATIVE_BUTTON"))
        // Stays disabled until a row is tapped, so the dialog cannot be confirmed from this button
        // without a choice.
        setPositiveButtonEnabled(false)

        val items = args.getSerializable("ARG_ITEMS") as Array<String>
        adapter = ItemAdapter(requireContext(), R.layout.cell_text_with_radiobutton, items)

        return createDialog(args.getBoolean("ARG_CANCELABLE"))
    }

    override fun onStart() {
        super.onStart()
        // view!! throws if the fragment has no view when onStart runs.
        val listView: RoundRectListView = view!!.findViewById(R.id.option_list)
        listView.adapter = adapter
    }

    /**
     * The selection is written into the arguments before the base implementation runs, so it is
     * already in place by then.
     */
    override fun invokeOnPositiveButtonClickListener() {
        val arguments = Bundle()
        arguments.putInt(ARG_SELECTED_INDEX, selectedIndex)
        val bundle = requireArguments()
        bundle.putBundle("ARG_ARGUMENTS",arguments)
        super.invokeOnPositiveButtonClickListener()
    }

    inner class ItemAdapter(val con: Context, val resource: Int, val items:Array<String>) :
        ArrayAdapter<String>(con, resource, items) {

        private val inflater =  LayoutInflater.from(con)
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder
            // A recycled row reuses the holder kept in its tag, so the view lookup runs only once
            // per inflated row.
            if (convertView == null) {
                view = inflater.inflate(resource, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }
            val item = getItem(position)!!
            // Set on every bind, because a recycled row may still show the check of another
            // position.
            holder.radio.isChecked = position == selectedIndex
            holder.option.text = item
            // The listener is replaced on each bind so that it captures the current position. For
            // example, tapping row 2 sets selectedIndex to 2, and notifyDataSetChanged redraws
            // every row, which unchecks the one chosen before.
            holder.cell.setOnClickListener {
                holder.radio.isChecked = true
                selectedIndex = position
                setPositiveButtonEnabled(true)
                notifyDataSetChanged()
            }
            return view
        }
    }

    /**
     * 選択肢セルのビューを保持する
     */
    class ViewHolder(view: View) {
        @BindView(R.id.list_with_radiobutton)
        lateinit var cell: LinearLayout

        @BindView(R.id.list_rb_radiobutton)
        lateinit var radio: RadioButton

        @BindView(R.id.list_rb_text)
        lateinit var option: TextView

        /**
         * The fields are bound on construction, so a cell layout without these IDs fails here.
         */
        init {
            ButterKnife.bind(this, view)
        }
    }
}
