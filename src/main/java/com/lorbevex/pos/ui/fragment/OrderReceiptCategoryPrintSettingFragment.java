/*
 * Shows, as a list, the category print settings built from the printers that PrinterSettingModel
 * returns from getContainCategoryPrinterList. The hosting OrderReceiptCategoryPrintSettingActivity
 * supplies the context and presenter for the adapter.
 */
package com.lorbevex.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorbevex.oes.model.CategoryPrintPrinter;
import com.lorbevex.pos.R;
import com.lorbevex.pos.model.CategoryPrintSettingModel;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.ui.OrderReceiptCategoryPrintSettingActivity;
import com.lorbevex.pos.ui.adapter.CategoryPrintSettingAdapter;

import java.util.List;

public class OrderReceiptCategoryPrintSettingFragment extends Fragment {
    // カテゴリ別印刷対象プリンター表示
    private ListView mListView;
    private CategoryPrintSettingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category_print_list, container, false);
        mListView = (ListView) root.findViewById(R.id.category_listview);
        // The cast requires the host activity to be OrderReceiptCategoryPrintSettingActivity; any
        // other host throws ClassCastException.
        OrderReceiptCategoryPrintSettingActivity host = (OrderReceiptCategoryPrintSettingActivity) this.getActivity();
        List<CategoryPrintPrinter> categoryPrinterList = PrinterSettingModel.getContainCategoryPrinterList();
        adapter = new CategoryPrintSettingAdapter(host.getApplicationContext(), host.getPresenter(), CategoryPrintSettingModel.createCategoryPrintSettingList(categoryPrinterList));
        mListView.setAdapter(adapter);
        return root;
    }

    /**
     * Only redraws the adapter's current list and needs adapter, which onCreateView creates; the
     * list itself is not rebuilt from PrinterSettingModel here.
     */
    public void updateCategoryList() {
        adapter.notifyDataSetChanged();
    }

}
