/*
 * Shows a titled alert dialog that lists text items, lets the user tap one, and reports the chosen
 * index when the positive button is pressed. newInstance packs the dialog id, title, items,
 * optional string resource ids and a caller bundle into the fragment arguments. onCreateDialog
 * reads the title and button labels, and onCreateView inflates the list layout and fills it
 * through ItemAdapter. selectedPosition starts at the first checked item and follows taps. On the
 * positive button it is written into the caller's bundle under SELECTED_POSITION before the base
 * listener runs.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.lorbevex.pos.R
import java.io.Serializable

class RadioButtonDialogFragment : AbstractAlertDialogFragment<RadioButtonDialogFragment.ItemToDisplay>() {

  companion object {
    const val SELECTED_POSITION = "SELECTED_POSITION"
    const val ARG_ADDITIONAL_TEXT = "ARG_ADDITIONAL_TEXT"
    const val ARG_POSITIVE_BUTTON_ID = "ARG_POSITIVE_BUTTON_ID"
    const val ARG_NEGATIVE_BUTTON_ID = "ARG_NEGATIVE_BUTTON_ID"

    /**
     * JvmOverloads lets Java callers omit trailing arguments. A zero resource id for
     * additionalText, positive or negative leaves that text or button out.
     */
    @JvmStatic
    @JvmOverloads
    fun newInstance(
      dialogId: Int,
      title: String,
      items: Array<ItemToDisplay>,
      additionalText: Int = 0,
      positive: Int = 0,
      negative: Int = 0,
      arguments: Bundle? = null
    ): RadioButtonDialogFragment {
      return RadioButtonDialogFragment().apply {
        this.arguments = Bundle().apply {
          putInt(ARG_DIALOG_ID, dialogId)
          putString(ARG_TITLE, title)
          putSerializable(
            ARG_ITEMS, items
          )
          putInt(ARG_ADDITIONAL_TEXT, additionalText)
          putInt(ARG_POSITIVE_BUTTON_ID, positive)
          putInt(ARG_NEGATIVE_BUTTON_ID, negative)
          putBundle(ARG_ARGUMENTS, arguments)
        }
      }
    }
  }

  private class ViewHolder(view: View) {
    val text: TextView = view.findViewById(R.id.selection_text)
  }

  data class ItemToDisplay @JvmOverloads constructor(
    val text: String,
    var checked: Boolean = false
  ) : Serializable

  /**
   * -1 means nothing is selected. It stays -1 if no item is checked and no row is tapped, and is
   * then reported as -1.
   */
  var selectedPosition = -1

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    arguments!!.also {
      setTitle(it.getString(ARG_TITLE))
      val positiveText = it.getInt(ARG_POSITIVE_BUTTON_ID, 0)
      val negativeText = it.getInt(ARG_NEGATIVE_BUTTON_ID, 0)
      if (positiveText > 0) {
        setPositiveButton(getString(positiveText))
      }
      if (negativeText > 0) {
        setNegativeButton(getString(negativeText))
      }
      return createDialog(true)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    arguments!!.also {
      val view = setView(R.layout.dialog_list_view_with_radio_button)
      setListView(view, it)
      setAdditionalText(view, it)
    }
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  private inner class ItemAdapter(
    con: Context,
    items: Array<ItemToDisplay>
  ) : ArrayAdapter<ItemToDisplay>(
    con,
    0,
    items
  ) {
    val inflater: LayoutInflater = LayoutInflater.from(con)
    override fun getView(
      position: Int,
      convertView: View?,
      parent: ViewGroup
    ): View {
      val v: View
      val holder: ViewHolder
      // A new row stores its ViewHolder in the tag, so recycled rows skip findViewById.
      if (convertView == null) {
        v = inflater.inflate(
          R.layout.cell_radio_selection,
          null as ViewGroup?
        )
        holder = ViewHolder(v)
        v.tag = holder
      } else {
        v = convertView
        holder = v.tag as ViewHolder
      }
      val item = getItem(position)!!
      holder.text.text = item.text
      return v
    }
  }

  override fun invokeOnPositiveButtonClickListener() {
    arguments!!.also {
      // The caller's bundle is created if absent and put back into the arguments, so the selection
      // is stored there before the base listener runs.
      var bundle = it.getBundle(ARG_ARGUMENTS)
      if (bundle == null) {
        bundle = Bundle()
      }
      bundle.putInt(
        SELECTED_POSITION,
        selectedPosition
      )
      it.putBundle(
        ARG_ARGUMENTS, bundle
      )
    }
    super.invokeOnPositiveButtonClickListener()
  }

  private fun setListView(
    view: View,
    args: Bundle
  ) {
    // The items come back as Array<*>. filterIsInstance drops any element that is not an
    // ItemToDisplay.
    val items = (args.getSerializable(
      ARG_ITEMS
    ) as Array<*>).filterIsInstance<ItemToDisplay>().toTypedArray()
    val listView = view.findViewById<ListView>(R.id.selection_list_items)
    listView.adapter = ItemAdapter(
      context!!,
      items
    )
    // indexOfFirst gives -1 when no item is checked; for example, items [a, b(checked), c] give 1.
    selectedPosition =
      items.indexOfFirst { it.checked }
    // Taps only update the field. Nothing is reported until the positive button is pressed.
    listView.setOnItemClickListener { view, _, position, _ ->
      selectedPosition = position
    }
    if (selectedPosition > -1) {
      listView.setItemChecked(
        selectedPosition, true
      )
    }
  }

  private fun setAdditionalText(
    view: View,
    args: Bundle
  ) {
    val text = args.getInt(
      ARG_ADDITIONAL_TEXT, 0
    )
    val additionalText = view.findViewById<TextView>(R.id.additional_text)
    // Only resource ids above zero are looked up. Zero hides the additional text view entirely.
    if (text > 0) {
      additionalText.text = getString(text)
    } else {
      additionalText.visibility = View.GONE
    }
  }
}
