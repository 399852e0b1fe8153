package com.lorbevex.pos.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorbevex.pos.R;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.OrderMenuOptionDao;
import com.lorbevex.pos.db.task.DashboardTask;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.MenuInputInfo;
import com.lorbevex.pos.model.MenuInputInfoModel;
import com.lorbevex.pos.model.MenuModel;
import com.lorbevex.pos.model.Payment;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.util.MasterDataSynchronizeUtil;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.standin.server.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The all-master data, fetched as the app fetches it, read back the way the screens read it. */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {

    @Test
    public void masterDataIsStoredAndReadBackAsTheScreensReadIt() throws Exception {
        TestEnv.server();
        AppDriver.home("fsr-owner", "Harbour2024");

        // Order screens: categories in display order, each with its menus in display order.
        assertEquals(List.of("C101", "C102", "C103"), new ArrayList<>(MenuInputInfoModel.getQsrMenuInputItemMap().keySet()));
        Map<String, MenuInputInfo> noodles = new MenuModel().getMenu("C101");
        assertEquals(List.of("M101", "M102", "M103", "M109", "M110"), new ArrayList<>(noodles.keySet()));
        assertEquals("Beef noodle soup", noodles.get("M101").getDisplayName());
        assertEquals(0, noodles.get("M102").getPrice().compareTo(new java.math.BigDecimal("24")));
        List<MenuInputInfo> fsrDrinks = MenuInputInfoModel.getFsrMenuInputItemMap().get("C103");
        assertEquals("1", fsrDrinks.get(0).getCategoryMenuType());
        assertEquals(4, fsrDrinks.size());
        assertEquals("5101", new MenuModel().getSecondPrivilegeData("M108").getId());
        assertNull(new MenuModel().getSecondPrivilegeData("M101"));

        // Table board.
        List<String> tables = new ArrayList<>();
        for (TblData t : DashboardTask.getTableList()) {
            tables.add(t.getTableId() + " " + t.getTableName());
        }
        assertEquals(6, tables.size());
        assertEquals("T01 Table 1", tables.get(0));

        // Payment screen: the store's methods; the pay-terminal ones only on a bound terminal, deposit only for members.
        List<String> methods = new ArrayList<>();
        for (PaymentMethodHistData m : Payment.createPaymentMethodHistDataList(false)) {
            methods.add(m.getPaymentMethodId() + " " + m.getKinshuCd() + " " + m.getPaymentMethodName());
        }
        assertEquals(List.of("001 000 Cash", "YQR 002 QR code payment", "VCH 101 Gift voucher", "ACC 102 On account"), methods);

        // Store, register and currency settings.
        assertEquals("S001", AllMasterCache.getStoreId());
        assertEquals("G001", AllMasterCache.getStoreGroupId());
        assertEquals("R101", AllMasterCache.getRegiId());
        assertEquals("0400", AllMasterCache.getStoreBaseInfoData().getClosingTime());
        assertEquals("Harbour Noodle House", AllMasterCache.getStoreNameQa());
    }

    /**
     * The back office takes the spice level off the Dan dan noodles: the sync drops the Mild kept on their order line, and
     * the same Mild on the beef noodle soup's line stays.
     */
    @Test
    public void optionOfAGroupTakenOffOneMenuStaysOnAnother() {
        StandIn server = TestEnv.server();
        DashboardActivity board = Screens.orderView((DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024"), "M101", "M102");
        Screens.click(board.findViewById(R.id.confirm_order_button));
        TestEnv.idleUntil(() -> options().size() == 2, 10000);
        JsonObject menus = server.setMenus("S001", new JsonObject());
        JsonArray groups = new JsonArray();
        for (JsonElement g : menus.getAsJsonArray("menu_option_group_matching")) {
            if (!"M102".equals(g.getAsJsonObject().get("menu_id").getAsString())) groups.add(g);
        }
        menus.add("menu_option_group_matching", groups);
        server.setMenus("S001", menus);

        MasterDataSynchronizeUtil.INSTANCE.doSync(board, false);
        TestEnv.idleUntil(() -> TestEnv.next() instanceof DashboardActivity, 20000);
        assertEquals(List.of("M101 1101 2101"), options());
    }

    /** The order options the register keeps, as "menu group option". */
    private static List<String> options() {
        List<String> options = new ArrayList<>();
        for (OrderMenuOptionData o : DaoFactory.getDao(OrderMenuOptionDao.class).getAll()) {
            options.add(o.getMenuId() + " " + o.getMenuOptionGroupId() + " " + o.getMenuOptionId());
        }
        return options;
    }
}
