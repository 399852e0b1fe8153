package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.lorbevex.pos.R;
import com.lorbevex.pos.databinding.CellTextWithCheckboxBinding;
import com.lorbevex.pos.presenter.ListWithCheckboxDialogFragmentPresenter;

import java.io.Serializable;

/**
 * Multi-select list with a checkbox in every row; row 0 checks or clears all the others. Taps
 * change the checked flag of the ListItem objects passed to newInstance, so the host reads the
 * choice back from its own array when OK is pressed.
 */
public class ListWithCheckboxDialogFragment extends AbstractAlertDialogFragment<ListWithCheckboxDialogFragment.ListItem> {

    public static ListWithCheckboxDialogFragment newInstance(int dialogId, String title, ListItem[] items, Bundle arguments) {
        ListWithCheckboxDialogFragment fragment = new ListWithCheckboxDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_DIALOG_ID", dialogId);
        args.putString("ARG_TITLE", title);
        // Kept by reference while the process lives, so the host's items are the ones edited.
        args.putSerializable("ARG_ITEMS", items);
        args.putBundle("ARG_ARGUMENTS", arguments);
        fragment.setArguments(args);
        return fragment;
    }

    private ListWithCheckboxDialogFragmentPresenter presenter;
    private ListItem[] items;
    private ArrayAdapter<ListItem> adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        presenter = new ListWithCheckboxDialogFragmentPresenter(this);
        Object[] objects = (Object[]) args.getSerializable("ARG_ITEMS");
        items = new ListItem[objects.length];
        System.arraycopy(objects, 0, items, 0, items.length);

        setTitle(args.getString("ARG_TITLE"));
        setItems(items, R.layout.cell_text_with_checkbox);
        setPositiveButton(getString(R.string.ok));
        setNegativeButton(getString(R.string.cancel));

        return createDialog(true);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected ListAdapter getListAdapter(ListItem[] items, int resource) {
        adapter = new CheckboxListAdapter(getActivity(), items);
        return adapter;
    }

    /**
     * A tap toggles the row instead of closing the dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.onItemCellClick(position, items[position], items);
        adapter.notifyDataSetChanged();
    }

    /**
     * One row. itemId is empty for the "all" row at position 0.
     */
    public static class ListItem implements Serializable {
        public String itemId;
        public String itemText;
        public boolean checked;

        public ListItem(String itemId, String itemText, boolean checked) {
            this.itemId = itemId;
            this.itemText = itemText;
            this.checked = checked;
        }
    }

    private static class CheckboxListAdapter extends ArrayAdapter<ListItem> {
        private final LayoutInflater inflater;

        CheckboxListAdapter(Context context, ListItem[] items) {
            super(context, 0, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            CellTextWithCheckboxBinding binding;
            if (view == null) {
                binding = CellTextWithCheckboxBinding.inflate(inflater, parent, false);
                // The row takes the tap; the checkbox only shows the state.
                binding.listCbCheckbox.setClickable(false);
                binding.listCbCheckbox.setFocusable(false);
                view = binding.getRoot();
                view.setTag(binding);
            } else {
                binding = (CellTextWithCheckboxBinding) view.getTag();
            }
            ListItem item = getItem(position);
            binding.listCbText.setText(item.itemText);
            binding.listCbCheckbox.setChecked(item.checked);
            return view;
        }
    }
}
