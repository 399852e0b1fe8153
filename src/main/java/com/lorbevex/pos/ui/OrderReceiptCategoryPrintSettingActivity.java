/*
 * Hosts the screen for setting which categories print on order receipts. onCreate creates a
 * presenter, adds OrderReceiptCategoryPrintSettingFragment under a fixed tag if it is not already
 * present, and sets a custom action-bar title. showSelectPrinterDialog opens the printer selection
 * dialog with items supplied by the caller. When dialog id 263 gets its positive button, the
 * presenter saves the setting and the fragment found by the tag reloads its category list.
 */
package com.lorbevex.pos.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbevex.oes.model.OrderReceiptPrinter;
import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CategoryDao;
import com.lorbevex.pos.db.dao.CategoryPrintSettingDao;
import com.lorbevex.pos.io.dto.CategoryData;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.presenter.OrderReceiptCategoryPrintSettingActivityPresenter;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.ListWithCheckboxDialogFragment;
import com.lorbevex.pos.ui.fragment.OrderReceiptCategoryPrintSettingFragment;
import com.lorbevex.pos.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderReceiptCategoryPrintSettingActivity extends BaseFragmentActivity implements
        AbstractAlertDialogFragment.Callback {
    /**
     * The same tag is used to detect an existing fragment in onCreate and to find the fragment in
     * the dialog listener.
     */
    private final static String ORDER_RECEIPT_CATEGORY_PRINTER_SETTING_FRAGMENT
            = "OrderReceiptCategoryPrintSettingFragment";
    private OrderReceiptCategoryPrintSettingActivityPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_print_list);
        // A new presenter is made on every onCreate, including recreation, and is exposed to other
        // code through getPresenter.
        presenter = new OrderReceiptCategoryPrintSettingActivityPresenter(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        OrderReceiptCategoryPrintSettingFragment fragment = (OrderReceiptCategoryPrintSettingFragment) fragmentManager
                .findFragmentByTag(ORDER_RECEIPT_CATEGORY_PRINTER_SETTING_FRAGMENT);
        // After recreation the fragment manager restores the fragment under this tag. Adding it
        // only when none is found keeps a second copy out of the container.
        if (fragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(
                    R.id.category_list_content,
                    new OrderReceiptCategoryPrintSettingFragment(),
                    ORDER_RECEIPT_CATEGORY_PRINTER_SETTING_FRAGMENT);
            transaction.commit();
        }
        setupActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new FirebaseMonitoring(Page.ORDER_RECEIPT_CATEGORY_SETTING)
                .track();
    }

    public OrderReceiptCategoryPrintSettingActivityPresenter getPresenter() {
        return presenter;
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        // Without an action bar, the custom title view is not set up.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        ViewGroup customView = (ViewGroup) getLayoutInflater().inflate(
                R.layout.actionbar_tablet,
                null
        );
        TextView titleText = (TextView) customView.findViewById(R.id.title_text);
        titleText.setText(R.string.activity_kitchen_category_list_title);
        actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment fragment, int id, Bundle bundle) {
        // Only id 263 has a listener here. Other ids get null and are not passed to a superclass.
        switch (id) {
            case 263:
                return new SelectMethodDialogListener();
            default:
                return null;
        }
    }

    /**
     * The items come from the caller and are shown under DIALOG_ID_SELECT_PRINTER.
     */
    public void showSelectPrinterDialog(ListWithCheckboxDialogFragment.ListItem[] methodItems) {
        DialogUtil.showWithCustomItems(this, DialogUtil.DIALOG_ID_SELECT_PRINTER, methodItems);
    }


    /**
     * Both menu callbacks only defer to the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * カテゴリーを印刷するかの設定をする.
     */
    private void setCategoryPrint(boolean isLabelPrinterVisible) {
        // When the flag is false, the list stays empty and every category is saved with no
        // printers.
        List<Long> printerIds = new ArrayList<Long>();
        if (isLabelPrinterVisible) {
            // Label printers are appended to the order-receipt printer list, and then every id is
            // collected. For example, printers 1 and 2 plus label printer 5 give [1, 2, 5].
            List<OrderReceiptPrinter> printers = PrinterSettingModel.getOrderReceiptPrinterList();
            for (PrinterSetting printerSetting : PrinterSettingModel.getPrinterSettingList()) {
                if (printerSetting.isLabelPrint()) {
                    OrderReceiptPrinter printer = new OrderReceiptPrinter();
                    printer.setPrinterId(printerSetting.getId());
                    printer.setPrinterName(printerSetting.getName());
                    printers.add(printer);
                }
            }
            for (OrderReceiptPrinter printer : printers) {
                printerIds.add(printer.getPrinterId());
            }
        }
        // カテゴリをデータベースから取得
        List<CategoryData> categorys = DaoFactory.getDao(CategoryDao.class).getCategoryList();
        // 特殊カテゴリを追加
        CategoryData data = new CategoryData();
        // An extra category with id "-9999" is appended so that it is updated along with the
        // database categories.
        data.setCategoryId("-9999");
        categorys.add(data);
        CategoryPrintSettingDao dao = DaoFactory.getDao(CategoryPrintSettingDao.class);
        // 各カテゴリの印刷設定を更新
        for (CategoryData category : categorys) {
            // Every category, the extra one included, receives the same printer id list.
            dao.updateCategoryPrintSetting(category.getCategoryId(), printerIds);
        }
        // The activity closes once all updates are written.
        finish();
    }

    private final class SelectMethodDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment fragment, int id, Bundle bundle) {
            // The setting is saved before the list is refreshed, so the list shows the saved
            // state.
            presenter.saveCategoryPrintSetting();
            FragmentManager fragmentManager = getSupportFragmentManager();
            OrderReceiptCategoryPrintSettingFragment categoryPrintSettingFragment =
                    (OrderReceiptCategoryPrintSettingFragment) fragmentManager
                            .findFragmentByTag(ORDER_RECEIPT_CATEGORY_PRINTER_SETTING_FRAGMENT);
            // This relies on the fragment added in onCreate still being present under the tag. If
            // it is missing, the call fails with a null reference.
            categoryPrintSettingFragment.updateCategoryList();
        }
    }

}
