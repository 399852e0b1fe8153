/*
 * Shows a titled list dialog of discount or extra-charge entries with a cancel button. newInstance
 * stores the dialog id, title, item array and extra bundle in the fragment arguments.
 * onCreateDialog reads the items back and passes them to the base class, and the adapter draws one
 * row per item with its title, an optional default label and a type label. The label text and
 * colour come from RegiUtil.isFsr.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.util.RegiUtil;

import java.io.Serializable;

/**
 * Discount or Extra Charge dialog class.
 * It starts dialog that selected Discount or Extra Charge.
 */
public class DiscExListDialogFragment extends AbstractAlertDialogFragment<DiscExListDialogFragment.DiscExListItem> {

    /**
     * Public tag string with no use inside this class.
     */
    public static final String OWNER_TAG = "DiscExListDialogFragment";

    /**
     * new DiscExListDialogFragment
     * @param dialogId dialog id.
     * @param title dialog title.
     * @param items set DiscExListItem.
     * @param arguments arguments.
     * @return DiscExListDialogFragment object.
     */
    public static DiscExListDialogFragment newInstance(int dialogId, String title, DiscExListItem[] items, Bundle arguments) {
        // Everything goes into the arguments bundle rather than fields, so it is still available
        // when the fragment is re-created. items is stored with putSerializable, which requires
        // DiscExListItem to be Serializable.
        DiscExListDialogFragment fragment = new DiscExListDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_DIALOG_ID", dialogId);
        args.putString("ARG_TITLE", title);
        args.putSerializable("ARG_ITEMS", items);
        args.putBundle("ARG_ARGUMENTS", arguments);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Set whenever getListAdapter runs, and replaced each time it does.
     */
    private DiscExListArrayAdapter mAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The array is read as Object[] and copied into a typed array, so the cast needs only an
        // object array. arraycopy throws ArrayStoreException if any element is not a
        // DiscExListItem. A null entry under ARG_ITEMS fails at objects.length.
        Object[] objects = (Object[]) args.getSerializable("ARG_ITEMS");
        DiscExListItem[] items = new DiscExListItem[objects.length];
        System.arraycopy(objects, 0, items, 0, items.length);

        setTitle(args.getString("ARG_TITLE"));
        setItems(items, R.layout.item_text_discount_surcharge);
        setNegativeButton(getString(R.string.cancel));

        return createDialog(true);
    }

    @Override
    protected ListAdapter getListAdapter(DiscExListItem[] items, int id) {
        // Builds a new adapter from the given items and the row layout id and keeps it in
        // mAdapter.
        mAdapter = new DiscExListArrayAdapter(getActivity(), id, items);

        return mAdapter;
    }

    /**
     * discount list view item model class.
     */
    public static class DiscExListItem implements Serializable {

        /**
         * constructor.
         */
        public DiscExListItem() {
            // title stays null and isDefault stays false until the caller sets them.
            this.id = "";
            this.type = DiscExHistData.DiscountType.FOR_ALL;
        }

        /**
         * id
         */
        public String id;

        /**
         * discount title.
         */
        public String title;

        /**
         * discount type.
         * default value is FOR_ALL.
         */
        public DiscExHistData.DiscountType type;

        /**
         * Is it set default?
         * default is false.
         */
        public boolean isDefault;
    }

    /**
     * discount list adapter.
     */
    private static class DiscExListArrayAdapter extends ArrayAdapter<DiscExListItem> {

        private LayoutInflater inflater;
        private int resource;

        /**
         * Label and colour are picked once per adapter. When isFsr is true they come from the
         * payment dialog string and default_text_color; otherwise they come from the qsr string
         * and text_color_bittersweet.
         */
        private final String defaultDisc;
        private final int defaultTextColor;

        /**
         * constructor.
         * @param context context.
         * @param resource resource id.
         * @param list display list.
         */
        public DiscExListArrayAdapter(Context context, int resource, DiscExListItem[] list) {
            // The adapter starts empty and addAll then copies the given items into it.
            super(context, resource);

            inflater = LayoutInflater.from(context);
            this.resource = resource;
            if (RegiUtil.isFsr()) {
                defaultDisc = context.getResources().getString(R.string.payment_dialog_disc_ex_default);
                defaultTextColor = ContextCompat.getColor(context, R.color.default_text_color);
            } else {
                defaultDisc = context.getResources().getString(R.string.qsr_discount_dialog_default);
                defaultTextColor = ContextCompat.getColor(context, R.color.text_color_bittersweet);
            }

            addAll(list);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is no view to recycle. Its three TextViews are
            // looked up once and kept in a ViewHolder in the view's tag, so a recycled row reads
            // them back from the tag.
            if (view == null) {
                view = inflater.inflate(resource, null);
                viewHolder = new ViewHolder();
                viewHolder.discountTitle = (TextView) view.findViewById(R.id.item_text_discount_title);
                viewHolder.defaultText = (TextView) view.findViewById(R.id.item_text_discount_default);
                viewHolder.discountTypeText = (TextView) view.findViewById(R.id.item_text_discount_type);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            DiscExListItem item = getItem(position);
            viewHolder.discountTitle.setText(item.title);
            // Both branches set the label because rows are recycled. Without the else branch, a
            // non-default item drawn into a row that last showed a default item would keep the
            // visible label. Example: isDefault true with type FOR_MENU shows the title, the
            // default label in the chosen colour and the menu type string.
            if (item.isDefault) {
                viewHolder.defaultText.setText(defaultDisc);
                viewHolder.defaultText.setVisibility(View.VISIBLE);
                viewHolder.defaultText.setTextColor(defaultTextColor);
            } else {
                viewHolder.defaultText.setText("");
                viewHolder.defaultText.setVisibility(View.GONE);
            }


            // Each of the four listed types sets its own string. Any other type sets no text here.
            switch (item.type) {
                case FOR_ALL:
                    viewHolder.discountTypeText.setText(R.string.payment_dialog_disc_ex_type_all);
                    break;
                case FOR_PRICE_TICKETS:
                    viewHolder.discountTypeText.setText(R.string.payment_dialog_disc_ex_type_price_tickets);
                    break;
                case FOR_MENU:
                    viewHolder.discountTypeText.setText(R.string.payment_dialog_disc_ex_type_menu);
                    break;
                case SECOND_PRIVILEGE:
                    viewHolder.discountTypeText.setText(R.string.dialog_disc_ex_type_second_privilege);
                    break;
                default:
                    break;
            }

            return view;
        }
    }

    /**
     * view holder class.
     */
    private static class ViewHolder {
        TextView discountTitle;
        TextView defaultText;
        TextView discountTypeText;
    }
}
