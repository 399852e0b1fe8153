package com.lorbevex.pos.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorbevex.pos.R;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.pos.ui.fragment.DiscExListDialogFragment;
import com.lorbevex.pos.ui.fragment.MemberDialogFragment;
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment;
import com.lorbevex.pos.ui.fragment.NumeralInputDialogFragment;
import com.lorbevex.pos.ui.fragment.IpInputDialogFragment;
import com.lorbevex.standin.server.StandIn;

import org.robolectric.RuntimeEnvironment;

/** What the order tests share: a LAN printer set up in the settings, pressing views as a user. */
public final class Screens {
    private Screens() {
    }

    /** Adds an 80 mm LAN receipt printer at the stand-in printer's address in the printer settings (and the other uses given). */
    public static void addPrinter(int... uses) {
        int[] ids = java.util.Arrays.copyOf(uses, uses.length + 2);
        ids[uses.length] = R.id.payment_receipt_toggle_button;
        ids[uses.length + 1] = R.id.auto_print_toggle_button;
        addPrinter("0000", ids);
    }

    /** Adds a LAN printer of the model at the stand-in printer's address in the printer settings, the uses given switched on. */
    public static void addPrinter(String model, int... ids) {
        MultiPrinterSettingActivity screen = addLanPrinter(model);
        TestEnv.idleUntil(() -> screen.findViewById(R.id.test_print_button).isEnabled(), 5000);
        for (int id : ids) {
            if (!((ToggleButton) screen.findViewById(id)).isChecked()) click(screen.findViewById(id));
        }
        screen.finish();
    }

    /**
     * Opens the printer settings and adds a printer as a user does: the list's footer, the printer spinner, LAN printer,
     * the search dialog's "add manually" link, then the model and the stand-in printer's IP in the IP dialog, OK.
     */
    public static MultiPrinterSettingActivity addLanPrinter(String model) {
        MultiPrinterSettingActivity screen = TestEnv.start(MultiPrinterSettingActivity.class,
                MultiPrinterSettingActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        ListView printers = screen.findViewById(R.id.printer_list_view);
        int add = printers.getAdapter().getCount() - 1;
        printers.performItemClick(TestEnv.pressable(row(printers, add)), add, add);
        TestEnv.idleUntil(() -> screen.findViewById(R.id.spn_select_printer) != null, 5000);
        click(screen.findViewById(R.id.spn_select_printer));
        DialogFragment[] shown = new DialogFragment[1];
        TestEnv.idleUntil(() -> (shown[0] = tagged(screen, "407")) != null, 5000); // printer type
        // Robolectric's spinner calls the selection listener at once and again after layout as Android does: one LAN search, as on Android
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            click(shown[0].getDialog().findViewById(R.id.printer_type_lan));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        TestEnv.idleUntil(() -> (shown[0] = tagged(screen, "406")) != null, 30000); // the LAN search's result
        click(shown[0].getDialog().findViewById(R.id.other_than_sprinter_link));
        TestEnv.idleUntil(() -> (shown[0] = dialog(screen, IpInputDialogFragment.class)) != null, 5000);
        Spinner models = (Spinner) TestEnv.pressable(shown[0].getDialog().findViewById(R.id.printer_vendor));
        for (int i = 0; i < models.getCount(); i++) {
            if (PrinterModel.getById(model).getDisplay().equals(models.getItemAtPosition(i))) models.setSelection(i);
        }
        ((EditText) shown[0].getDialog().findViewById(R.id.dialog_edit_text)).setText(System.getProperty("standin.ip"));
        click(shown[0].getDialog().findViewById(R.id.positive));
        return screen;
    }

    private static DialogFragment tagged(FragmentActivity screen, String tag) {
        DialogFragment f = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    public static DialogFragment dialog(FragmentActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) return (DialogFragment) f;
        }
        return null;
    }

    /** Presses a view that shows (TestEnv.press); ButterKnife takes one click per frame, so the frame is let run. */
    public static void click(View view) {
        TestEnv.press(view);
    }

    /** Touches a view that shows (TestEnv.pressable) at its centre, for views that answer a touch rather than a click. */
    public static void touch(View view) {
        TestEnv.pressable(view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** The row of the list or grid at position as it shows (the list scrolled to it), to press its views. */
    public static View row(AbsListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the grid cell of the menu with that id. */
    public static void tapMenu(Activity screen, String menuId) {
        View[] found = new View[1];
        TestEnv.idleUntil(() -> (found[0] = screen.getWindow().getDecorView().findViewWithTag(menuId)) != null, 30000);
        View cell = found[0];
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        grid.performItemClick(TestEnv.pressable(cell), grid.getPositionForView(cell), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order screen's list of ordered lines (its header at position 0). */
    public static ListView orderList(Activity screen) {
        return ((View) screen.findViewById(R.id.list_empty).getParent()).findViewById(android.R.id.list);
    }

    /** The shown row of the order list whose line is labelled so. */
    public static View line(Activity screen, String label) {
        ListView orders = orderList(screen);
        for (int i = 0; i < orders.getChildCount(); i++) {
            TextView name = orders.getChildAt(i).findViewById(R.id.item_order_list_label);
            if (name != null && name.isShown() && name.getText().toString().equals(label)) return orders.getChildAt(i);
        }
        throw new AssertionError("no line " + label + " shown");
    }

    /** Taps the item at index of the choice grid in row of the list (options or combo groups). */
    public static void pick(Activity screen, int list, int row, int grid, int index) {
        TestEnv.idleUntil(() -> screen.findViewById(list) != null, 5000);
        ListView groups = screen.findViewById(list);
        GridView choices = row(groups, row).findViewById(grid);
        choices.performItemClick(TestEnv.pressable(row(choices, index)), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sum of a receipt's item lines (price x quantity amount) equals its subtotal, and less the discount its total. */
    static void assertLinesAddUp(String receipt, String subtotal, String discount, String total) {
        java.util.regex.Matcher item = java.util.regex.Pattern.compile(" x[0-9.]+\\S* +(-?[0-9.,]+)$", java.util.regex.Pattern.MULTILINE).matcher(receipt);
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        while (item.find()) sum = sum.add(new java.math.BigDecimal(item.group(1).replace(",", "")));
        org.junit.Assert.assertEquals(receipt, 0, sum.compareTo(new java.math.BigDecimal(subtotal)));
        org.junit.Assert.assertTrue(receipt, receipt.matches("(?s).*" + java.util.regex.Pattern.quote(TestEnv.printed(R.string.subtotal)) + " +" + subtotal + "\n.*\n" + discount
                + "\n" + java.util.regex.Pattern.quote(TestEnv.printed(R.string.receipt_total)) + " +￥ " + total + "\n.*"));
    }


    /**
     * Types each named method's amount (map: the row's label → digits) into its row of a payment list, the row's label
     * view labelId and its amount box editId; the labels the list shows, top to bottom.
     */
    public static java.util.List<String> enterAmounts(FragmentActivity screen, ListView list, int labelId, int editId, java.util.Map<String, String> amounts) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            String name = ((TextView) row.findViewById(labelId)).getText().toString();
            names.add(name);
            if (!amounts.containsKey(name)) continue;
            click(row.findViewById(editId));
            typeAmount(dialog(screen, NumeralInputDialogFragment.class), amounts.get(name));
        }
        return names;
    }
    /** Types an amount on the number pad dialog (clear, digits and decimal point, OK). */
    public static void typeAmount(DialogFragment pad, String digits) {
        View keys = pad.getDialog().getWindow().getDecorView();
        click(keys.findViewById(R.id.btn_dialog_input_number_ac));
        for (char c : digits.toCharArray()) {
            click(keys.findViewById(RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier("btn_dialog_input_number_" + (c == '.' ? "dot" : String.valueOf(c)), "id", RuntimeEnvironment.getApplication().getPackageName())));
        }
        click(keys.findViewById(R.id.btn_dialog_input_number_confirm));
    }

    /** Types the cash taken on the payment screen's number pad. */
    public static void cash(FragmentActivity pay, String amount) {
        click(pay.findViewById(R.id.single_payment_method_edit));
        typeAmount(dialog(pay, NumeralInputDialogFragment.class), amount);
    }

    /** Applies the discount at index of the order screen's discount list (DiscExListDialogFragment). */
    public static void discount(FragmentActivity screen, int index) {
        click(screen.findViewById(R.id.discount));
        ListView list = dialog(screen, DiscExListDialogFragment.class).getDialog().findViewById(android.R.id.list);
        list.performItemClick(TestEnv.pressable(row(list, index)), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finds the member by phone in the member search the order list's header opens and picks them for the order. */
    public static void pickMember(FragmentActivity screen, String phone) {
        ListView orders = orderList(screen);
        click(orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_order_header_search_label));
        Dialog member = dialog(screen, MemberDialogFragment.class).getDialog();
        searchMember(member, phone);
        click(member.findViewById(R.id.select_member));
    }

    /** Types the phone number into the member dialog's search and waits until the member found shows. */
    public static void searchMember(Dialog member, String phone) {
        ((EditText) member.findViewById(R.id.member_search_keyword_edit)).setText(phone);
        click(member.findViewById(R.id.search_member_btn));
        TestEnv.idleUntil(() -> TestEnv.texts(member.getWindow().getDecorView()).contains(TestEnv.shown(R.string.member_phone, phone)), 10000);
    }

    /** Seats two guests at the table through the number pad its tile opens. */
    public static void seat(DashboardActivity board, String table) {
        click(tile(board, table).findViewById(R.id.dashboard_vis_store));
        typeAmount(dialog(board, NumberInputDialogFragment.class), "2");
        TestEnv.idleUntil(() -> tile(board, table).findViewById(R.id.dashboard_number_of_customers).isShown(), 10000);
    }

    /** Seats two guests at table 1 and orders the menus in its order view. */
    public static DashboardActivity orderView(DashboardActivity board, String... menus) {
        seat(board, "Table 1");
        click(tile(board, "Table 1").findViewById(R.id.dashboard_order_button));
        for (String menu : menus) tapMenu(board, menu);
        return board;
    }

    /** Orders the menus at table 1 (orderView), sends them and opens the payment screen; the screen. */
    public static FragmentActivity toPayment(DashboardActivity board, String... menus) {
        return toMemberPayment(board, null, menus);
    }

    /** As toPayment, with the member found by phone (none if null) picked for the order before the payment screen opens. */
    public static FragmentActivity toMemberPayment(DashboardActivity board, String phone, String... menus) {
        orderView(board, menus);
        click(board.findViewById(R.id.confirm_order_button));
        if (phone != null) pickMember(board, phone);
        click(board.findViewById(R.id.total_price_btn));
        return (FragmentActivity) TestEnv.next();
    }

    /** The date and time a print error row lists, as "yyyy/MM/dd HH:mm". */
    public static String listedAt(View row) {
        return ((TextView) row.findViewById(R.id.print_error_date)).getText() + " " + ((TextView) row.findViewById(R.id.print_error_time)).getText();
    }

    /** Waits for the check with that receipt number to reach the stand-in's store; gives back its upload. */
    public static JsonObject sentCheck(StandIn server, String storeId, String receiptNo) {
        JsonObject[] sent = new JsonObject[1];
        TestEnv.idleUntil(() -> {
            JsonObject checks = server.state().getAsJsonObject("stores").getAsJsonObject(storeId).getAsJsonObject("checks");
            if (checks != null) for (String vis : checks.keySet()) {
                JsonObject c = checks.getAsJsonObject(vis);
                if (receiptNo.equals(c.getAsJsonObject("check_hist").get("receipt_no").getAsString())) sent[0] = c;
            }
            return sent[0] != null;
        }, 20000);
        return sent[0];
    }

    /** The back office gives the store's category exactly 20 menus, Item01..Item20 (menu ids I01..I20, ￥1..￥20): one whole grid page. */
    public static void twentyMenus(StandIn server, String storeId, String categoryId) {
        JsonObject sections = server.setMenus(storeId, new JsonObject());
        com.google.gson.JsonArray matching = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement m : sections.getAsJsonArray("category_matching")) {
            if (!categoryId.equals(m.getAsJsonObject().get("category_id").getAsString())) matching.add(m);
        }
        for (int i = 1; i <= 20; i++) {
            String id = String.format("I%02d", i), name = String.format("Item%02d", i);
            JsonObject menu = sections.getAsJsonArray("menu").get(0).getAsJsonObject().deepCopy();
            menu.addProperty("menu_id", id);
            menu.addProperty("commodity_no", id);
            menu.addProperty("menu_name", name);
            menu.addProperty("menu_name_for_receipt", name);
            menu.addProperty("menu_name_for_input", name);
            menu.addProperty("price", i);
            menu.add("barcode", com.google.gson.JsonNull.INSTANCE);
            menu.addProperty("disp_no", 100 + i);
            sections.getAsJsonArray("menu").add(menu);
            JsonObject match = new JsonObject();
            match.addProperty("category_id", categoryId);
            match.addProperty("menu_id", id);
            matching.add(match);
        }
        sections.add("category_matching", matching);
        server.setMenus(storeId, sections);
    }

    /** Presses the category row that shows name in the screen's category list (its row whole in the window). */
    public static void pressCategory(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.category_fragment).findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = row(list, i);
            if (TestEnv.texts(row).equals(name + "\n")) {
                list.performItemClick(TestEnv.whole(row), i, i);
                TestEnv.idleUntil(() -> true, 0);
                return;
            }
        }
        throw new AssertionError(name + " is not in " + TestEnv.texts(list));
    }

    /** The board's tile of the table with that name. */
    public static View tile(DashboardActivity board, String table) {
        View[] found = new View[1];
        TestEnv.idleUntil(() -> (found[0] = find(board.getWindow().getDecorView(), table)) != null, 10000);
        return found[0];
    }

    private static View find(View view, String table) {
        TextView name = view.findViewById(R.id.dashboard_table_name);
        if (name != null && view.findViewById(R.id.dashboard_vis_store) != null && name.getText().toString().contains(table)
                && view.getParent() instanceof androidx.recyclerview.widget.RecyclerView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), table);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
