/*
 * Renders one row per category print setting, showing the category name and a summary of the
 * printers it is routed to, and hands clicks on the printer area back to the owner through
 * OnClickPrinterNameListener. getView reuses rows through a ViewHolder kept in the view tag, then
 * fills text and colour from getDisplayText and getDisplayTextColor. The summary takes one of four
 * forms: a "no printer" message, the single printer's name, an "all printers" message, or the
 * sorted names joined with "/". Fixed message strings come from a context switched to the setting
 * locale, while colours come from the plain adapter context.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.model.CategoryPrintSetting;
import com.lorbevex.pos.util.LocalizeUtil;

import java.util.Collections;
import java.util.List;

public class CategoryPrintSettingAdapter extends ArrayAdapter<CategoryPrintSetting> {

    /**
     * Separator placed between printer names in the joined summary, e.g. names A, B and C become
     * "A/B/C".
     */
    private static final String DIVIDER = "/";

    private LayoutInflater mInflater;
    private final OnClickPrinterNameListener listener;

    public CategoryPrintSettingAdapter(Context context, OnClickPrinterNameListener listener, List<CategoryPrintSetting> objects) {
        super(context, 0, objects);
        this.listener = listener;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // item may be null, so the text update and the click handler each check for that before
        // using it.
        final CategoryPrintSetting item = getItem(position);
        ViewHolder mHolder;

        if (view == null) {
            mHolder = new ViewHolder();
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // A recycled row already holds its views in the tag, so inflation and view lookups happen
        // only for a new row.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_category_printer, null);
            mHolder.mTvCategory = view.findViewById(R.id.category_name);
            mHolder.mTvPrinter = view.findViewById(R.id.spn_select_printer);
            mHolder.mSpBase = view.findViewById(R.id.spn_select_printer_base);
            view.setTag(mHolder);
        }

        if (item != null) {
            mHolder.mTvCategory.setText(item.getCategoryName());
            mHolder.mTvPrinter.setText(getDisplayText(item));
            mHolder.mTvPrinter.setTextColor(getDisplayTextColor(item));
        }

        // The listener is replaced on every call because a recycled row can now show a different
        // category; the handler captures this call's item.
        mHolder.mSpBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                listener.onClickPrinterName(item);
            }
        });

        return view;
    }

    /**
     * Rows themselves are not selectable; the only interaction is the click on the printer area
     * set in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    private String getDisplayText(CategoryPrintSetting item) {

        List<Long> printerIds = item.getPrinterIdList();
        if (printerIds.isEmpty()) {
            return getSettingLanguageContext().getString(R.string.category_printer_setting_no_printer);
        }

        // With exactly one printer, the name is looked up by that id in the item's name array.
        if (printerIds.size() == 1) {
            return item.getPrinterNameArray().get(printerIds.get(0));
        }

        LongSparseArray<String> printerNames = item.getPrinterNameArray();
        // With more than one id, a list whose length equals the number of known printer names is
        // shown as "all printers", e.g. 3 ids against 3 names.
        if (isContainedAllPrinter(printerIds, printerNames)) {
            return getSettingLanguageContext().getString(R.string.category_printer_setting_all_printer);
        }

        return getFormattedPrintersNameText(printerIds, printerNames);
    }

    /**
     * Sorts the id list it receives in place, so names come out in ascending id order; e.g. ids
     * [7, 2] with names 2→"Bar" and 7→"Kitchen" give "Bar/Kitchen". The caller passes at least two
     * ids, so size - 1 is a valid index.
     */
    private String getFormattedPrintersNameText(List<Long> printerIds, LongSparseArray<String> printerNames) {

        Collections.sort(printerIds);

        int size = printerIds.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size - 1; i++) {
            builder.append(printerNames.get(printerIds.get(i)));
            builder.append(DIVIDER);
        }
        return builder.append(printerNames.get(printerIds.get(size - 1))).toString();
    }

    /**
     * An empty printer list is drawn in the negative colour to go with the "no printer" message;
     * every other case uses the default text colour.
     */
    private int getDisplayTextColor(CategoryPrintSetting item) {

        List<Long> printerIds = item.getPrinterIdList();
        if (printerIds.isEmpty()) {
            return getContext().getResources().getColor(R.color.common_negative_value);
        }

        return getContext().getResources().getColor(R.color.default_text_color);
    }

    private boolean isContainedAllPrinter(List<Long> ids, LongSparseArray<String> names) {
        return ids.size() == names.size();
    }

    /**
     * Builds a context for the setting locale through LocalizeUtil, so the fixed summary strings
     * follow that language.
     */
    private Context getSettingLanguageContext() {
        return LocalizeUtil.createLocalizedContext(getContext(), LocalizeUtil.getSettingLocale());
    }

    private final static class ViewHolder {
        private TextView mTvCategory;
        private TextView mTvPrinter;
        private View mSpBase;
    }

    public interface OnClickPrinterNameListener {

        void onClickPrinterName(CategoryPrintSetting categoryPrintSetting);

    }
}
