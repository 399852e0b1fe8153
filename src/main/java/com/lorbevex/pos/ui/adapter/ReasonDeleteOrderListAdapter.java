/*
 * Feeds delete-order reasons into a list, drawing each row as a radio button next to the reason
 * text. The selected position is held by the adapter, not by the items. Each time getView draws a
 * row, it copies that position into the item's selected flag. setSelectedIndex stores a new
 * position, tells the owning dialog fragment to enable its positive button, and redraws every
 * visible row.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.ReasonDeleteOrderData;
import com.lorbevex.pos.ui.fragment.DeleteOrderAlertDialogFragment;

import java.util.List;

public class ReasonDeleteOrderListAdapter extends ArrayAdapter<ReasonDeleteOrderData> {
    private final DeleteOrderAlertDialogFragment fragment;
    private final LayoutInflater inflater;
    /**
     * A value of -1 matches no position, so every row draws unchecked until setSelectedIndex is
     * called.
     */
    private int selectedIndex = -1;

    public ReasonDeleteOrderListAdapter(Context context, DeleteOrderAlertDialogFragment fragment, List<ReasonDeleteOrderData> objects) {
        super(context, 0, objects);

        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // A new row view and its holder are made only when the list has no recycled view; the
            // holder rides on the view's tag.
            convertView = inflater.inflate(R.layout.cell_text_with_radiobutton, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReasonDeleteOrderData rdoData = getItem(position);
        final boolean isSelected = (position == selectedIndex);
        // Only rows being drawn get their flag refreshed, so an item scrolled out of view keeps
        // the flag from its last draw.
        rdoData.setSelected(isSelected);

        holder.radio.setChecked(rdoData.isSelected());
        holder.reason.setText(rdoData.getReasonDelete());

        return convertView;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // The fragment is notified on every call, before the rows are redrawn to move the check
        // mark.
        fragment.enablePositiveButton();
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.list_rb_radiobutton) RadioButton radio;
        @BindView(R.id.list_rb_text) TextView reason;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
