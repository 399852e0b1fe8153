/*
 * Shows paper output or cut type labels, reusing rows through a ViewHolder, and draws every row in
 * a disabled colour unless the adapter is marked active.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorbevex.pos.R;

import java.util.List;

public class PaperOutputCutTypeSpinnerAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    /**
     * Defaults to false, so rows use the disabled colour until setIsActive(true) is called.
     */
    private boolean isActive;
    private Context context;

    public PaperOutputCutTypeSpinnerAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only rows drawn after this call pick up the new colour; rows already on screen keep theirs
     * until they are drawn again.
     */
    public void setIsActive(boolean isActive){
        this.isActive = isActive;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder;

        if (view == null) {
            view = mInflater.inflate(R.layout.item_paper_output_type_list, null);
            mHolder = new ViewHolder();
            mHolder.paperOutputTypeTextView = view.findViewById(R.id.paper_output_type_list_text_view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        String paperOutputType = getItem(position);
        mHolder.paperOutputTypeTextView.setText(paperOutputType);

        // One flag governs all rows: either every label uses the normal setting colour or every
        // label uses the disabled one.
        if (isActive) {
            mHolder.paperOutputTypeTextView.setTextColor(context.getResources().getColor(R.color.printer_setting_text_color));
        } else {
            mHolder.paperOutputTypeTextView.setTextColor(context.getResources().getColor(R.color.printer_setting_text_color_disable));
        }

        return view;
    }

    static class ViewHolder {
        private TextView paperOutputTypeTextView;
    }
}
