/*
 * Lists saved printer settings with a footer row for adding a printer, and tells the host
 * MultiPrinterSettingActivity which printer to show in detail. A tap on a printer row selects it
 * and a tap on the footer creates and selects a new printer; both run only when the host's
 * operation lock can be taken. The selected position is saved in the instance state and reapplied
 * on recreation while still in range. When started for onboarding, the first printer without a
 * port name, or else a newly added one, is selected automatically.
 */
package com.lorbevex.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.io.dto.PrinterListData;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.pos.ui.adapter.PrinterListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 設定済みプリンター一覧を描画・管理するフラグメント
 */
public class MultiPrinterSettingListFragment extends Fragment {
    /**
     * Printers as loaded from PrinterSettingModel; the click handler uses its size to tell printer
     * rows from the footer.
     */
    private List<PrinterSetting> printerSettingList;
    /**
     * Id of the selected printer, used to mark the matching row as selected when row data is
     * built.
     */
    private long selectedPrinterId;
    private ListView printerListView;
    private static final String KEY_SELECTED_POSITION = "key_selected_position";
    /**
     * -1 means nothing is selected; saved in onSaveInstanceState and restored in onCreateView.
     */
    private int selectedPosition = -1;
    public static final String ARG_IS_ON_BOARDING = "ARG_IS_ON_BOARDING";

    /**
     * addAndShowExternalPrinter reads the onboarding flag from the arguments this factory sets.
     */
    public static MultiPrinterSettingListFragment newInstance(
            boolean isOnBoarding
    ) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_ON_BOARDING, isOnBoarding);
        MultiPrinterSettingListFragment fragment = new MultiPrinterSettingListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_printer_list, null);

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(KEY_SELECTED_POSITION);
        }

        printerSettingList = PrinterSettingModel.getPrinterSettingList();

        printerListView = view.findViewById(R.id.printer_list_view);

        View addView = inflater.inflate(R.layout.item_printer_list_footer, null);
        // Adding the footer before setAdapter makes the ListView wrap the adapter in a
        // HeaderViewListAdapter, which the casts in this class unwrap.
        printerListView.addFooterView(addView);
        printerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while another operation holds the lock.
                if (!getOperationLock()) return;
                PrinterSetting selectedPrinterSetting;
                // Positions 0 to size-1 are printers and anything past them is the footer; with 3
                // printers, position 3 is the add row.
                if (position <= printerSettingList.size() - 1) {
                    new FirebaseMonitoring(Action.PRINTER_SETTING_PRINTER_NAME).track();
                    selectedPrinterSetting = getSelectedPrinterSetting(position);
                } else {
                    new FirebaseMonitoring(Action.PRINTER_SETTING_ADD_PRINTER).track();
                    selectedPrinterSetting = addPrinter();
                }
                setSelectedPrinterDetail(position, selectedPrinterSetting);
                releaseOperationLock();
            }
        });

        setUpPrinterList();

        // Reapplies a restored selection only when it still points at a printer, so -1 or a
        // position past a shorter list is ignored.
        if (selectedPosition >= 0 && selectedPosition <= printerSettingList.size() - 1) {
            setSelectedPrinterDetail(
                    selectedPosition,
                    getSelectedPrinterSetting(selectedPosition)
            );
        }

        // Runs last, after the adapter exists, because it may add a printer to it.
        addAndShowExternalPrinter();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_POSITION, selectedPosition);
    }

    /**
     * 選択中のプリンター設定を取得する
     * @param position タップされたプリンターの位置
     * @return PrinterSetting ユーザ選択したプリンター設定
     */
    private PrinterSetting getSelectedPrinterSetting(int position) {
        // Unwraps the footer wrapper to reach PrinterListAdapter; position must be a printer row,
        // not the footer.
        return ((PrinterListAdapter)((HeaderViewListAdapter)printerListView.getAdapter()).
                getWrappedAdapter()).getItem(position).printerSetting;
    }

    /**
     * ユーザにより選択されたプリンター詳細の変数をセットする
     * @param position ユーザが選択したプリンターの位置
     * @param printerSetting ユーザが選択したプリンターの設定情報DTO
     */
    private void setSelectedPrinterDetail(int position, PrinterSetting printerSetting) {
        // Keeps the position for state saving and the id for row marking, then has the host show
        // the details; the host must be a MultiPrinterSettingActivity.
        selectedPosition = position;
        selectedPrinterId = printerSetting.getId();

        MultiPrinterSettingActivity activity = ((MultiPrinterSettingActivity)getActivity());
        activity.setSelectedPosition(position);
        activity.requestShowPrinterDetail(printerSetting);
    }

    /**
     * プリンター一覧をセットアップする
     */
    private void setUpPrinterList() {
        List<PrinterListData> printerListValue = new ArrayList<>();
        for (PrinterSetting setting : printerSettingList) {
            // A row is marked selected when its id equals selectedPrinterId.
            printerListValue.add(new PrinterListData(
                    setting,
                    setting.getId() == selectedPrinterId)
            );
        }

        PrinterListAdapter printerListAdapter = new PrinterListAdapter(getActivity(), printerListValue);
        printerListView.setAdapter(printerListAdapter);
    }

    /**
     * プリンタ一覧を再同期する。
     * プリンタ追加・削除などにより、旧リストと情報が乖離した場合一覧表示を更新する
     * @param isClearList 選択中アイテムをクリアするか否か
     */
    public void updatePrinterList(boolean isClearList) {
        // Resetting both to -1 drops the old selection before the rows are rebuilt.
        if (isClearList) {
            selectedPosition = -1;
            selectedPrinterId = -1;
        }

        printerSettingList = PrinterSettingModel.getPrinterSettingList();

        List<PrinterListData> printerListValue = new ArrayList<>();
        for (PrinterSetting setting : printerSettingList) {
            printerListValue.add(new PrinterListData(
                    setting,
                    setting.getId() == selectedPrinterId)
            );
        }

        // The existing adapter is updated in place rather than replaced; nothing happens before an
        // adapter has been set.
        if (printerListView.getAdapter() != null) {
            ((PrinterListAdapter) ((HeaderViewListAdapter) printerListView.getAdapter()).
                    getWrappedAdapter()).setPrinterList(printerListValue);

            ((PrinterListAdapter) ((HeaderViewListAdapter) printerListView.getAdapter()).
                        getWrappedAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 操作ロックを取得する
     * @return 処理排他処理ができた場合はTrue、排他ロック取得されている場合はFalse
     */
    private boolean getOperationLock() {
        // Returns false when the lock is already held, and the click handler then returns without
        // releasing it.
        return ((MultiPrinterSettingActivity)getActivity()).
                lockInOperation();
    }

    /**
     * 操作ロックの解除処理
     */
    private void releaseOperationLock() {
        ((MultiPrinterSettingActivity)getActivity()).
                unlockInOperation();
    }

    /**
     * プリンターを一覧に追加する。同時にPrinterListAdapterで選択済みアイテムとセットアップして表示まで行う。
     */
    private PrinterSetting addPrinter() {
        PrinterSetting newPrinterSetting = PrinterSettingModel.addPrinter(getActivity());

        // Existing rows are unselected first so the new printer is the only row marked selected.
        PrinterListData addedPrinterListData = new PrinterListData(newPrinterSetting, true);

        ((PrinterListAdapter)((HeaderViewListAdapter)printerListView.
                getAdapter()).getWrappedAdapter()).setUnSelectedAllItems();
        ((PrinterListAdapter)((HeaderViewListAdapter)printerListView.
                getAdapter()).getWrappedAdapter()).addPrinter(addedPrinterListData);
        ((PrinterListAdapter)((HeaderViewListAdapter)printerListView.
                getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        return newPrinterSetting;
    }

    /**
     * オンボーディング時、ポート名未設定のプリンターを選択して表示する。
     * 該当するプリンターが無い場合はプリンターを追加して表示する。
     */
    private void addAndShowExternalPrinter() {
        // Expects the arguments set by newInstance.
        Bundle bundle = getArguments();
        boolean isOnBoarding = bundle.getBoolean(ARG_IS_ON_BOARDING, false);
        if (!isOnBoarding) return;

        // pos counts printers with a port name that come before the first one with a null or empty
        // port name; with port names "A" then "", it stops at 1 and selects the second printer.
        int pos = 0;
        for (PrinterSetting printerSetting : printerSettingList) {
            if (printerSetting.getPortName() != null && !printerSetting.getPortName().equals("")) {
                pos++;
                continue;
            }
            setSelectedPrinterDetail(
                    pos,
                    printerSetting
            );
            return;
        }
        // Reached only when every printer has a port name; pos then equals the list size and a
        // newly added printer is selected with that position.
        setSelectedPrinterDetail(
                pos,
                addPrinter()
        );
    }
}
