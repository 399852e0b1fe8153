/*
 * Shows configured printers as selectable rows, each with its name, a ready or not-ready label
 * depending on whether a MAC address is set, and a highlight colour for the selected entry. Unlike
 * the ArrayAdapter-based lists, it keeps the caller's List directly and implements getCount,
 * getItem and getItemId over it, so later changes to that list show up the next time rows are
 * drawn. setPrinterList, addPrinter and setUnSelectedAllItems change the data but do not call
 * notifyDataSetChanged themselves.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.PrinterListData;

import java.util.List;

public class PrinterListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PrinterListData> printerList;
    private Context context;

    /**
     * The context is stored first because the inflater is obtained from the stored field on the
     * next line.
     */
    public PrinterListAdapter(Context cxt, List<PrinterListData> printerList) {
        this.context = cxt;
        this.printerList = printerList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setPrinterList(List<PrinterListData> printerList) {
        this.printerList = printerList;
    }

    /**
     * Appends to the list held by the adapter, which is the same object the caller passed in, so
     * that list must accept additions.
     */
    public void addPrinter(PrinterListData printer) {
        this.printerList.add(printer);
    }

    /**
     * Clears the selection flag on every entry, e.g. before a new row is marked as selected.
     */
    public void setUnSelectedAllItems() {
        for (PrinterListData item : printerList) {
            item.isSelected = false;
        }
    }

    @Override
    public PrinterListData getItem(int position) {
        return this.printerList.get(position);
    }

    /**
     * Item ids are simply positions, so they change when the list is reordered or replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return this.printerList.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        PrinterListData item = getItem(position);

        if (view == null) {
            view = inflater.inflate(R.layout.item_printer_setting_list, null);
            mHolder = new ViewHolder();
            mHolder.printerNameListRootLayout = view.findViewById(R.id.printer_name_list_root_layout);
            mHolder.printerNameTextView = view.findViewById(R.id.printer_name_text_view);
            mHolder.ipReadyTextView = view.findViewById(R.id.ip_ready_text_view);
            mHolder.ipNotReadyTextView = view.findViewById(R.id.ip_not_ready_text_view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        mHolder.printerNameTextView.setText(item.printerSetting.getName());
        // An empty or null MAC address shows the not-ready label and hides the ready label, and
        // otherwise the reverse, so exactly one of the two is visible.
        mHolder.ipReadyTextView.setVisibility(TextUtils.isEmpty(item.printerSetting.getMacAddress()) ? View.GONE : View.VISIBLE);
        mHolder.ipNotReadyTextView.setVisibility(TextUtils.isEmpty(item.printerSetting.getMacAddress()) ? View.VISIBLE : View.GONE);
        // The background is set in both cases, so a recycled row does not keep the highlight of a
        // previously selected printer.
        mHolder.printerNameListRootLayout.setBackgroundColor(this.context.getResources().getColor(
                item.isSelected ? R.color.payment_order_selected_bg_in_split : R.color.regi_background_color_on_content));
        return view;
    }


    private static class ViewHolder {
        RelativeLayout printerNameListRootLayout;
        TextView printerNameTextView;
        TextView ipReadyTextView;
        TextView ipNotReadyTextView;
    }
}
