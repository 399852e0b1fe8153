package com.lorbevex.pos.kds;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.oes.ui.HandyListActivity;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CategoryDao;
import com.lorbevex.pos.db.dao.CategoryPrintSettingDao;
import com.lorbevex.pos.io.dto.CategoryData;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.service.RegiService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The register on the shop's Wi-Fi, logged in, with its local servers; and the devices that talk to them. */
final class KdsEnv {

    private KdsEnv() {
    }

    /** This machine's address for the run: the register's Wi-Fi address and where the devices send. */
    static String ip() {
        return System.getProperty("standin.ip", "127.0.0.1");
    }

    /** Where a handheld or kitchen display of this run sits: 127.1.x.y for this run's 127.0.x.y. */
    static String deviceIp() {
        String[] parts = ip().split("\\.");
        return "127.1." + parts[2] + "." + parts[3];
    }

    /** The register is on the shop's Wi-Fi with this run's address. */
    static void onWifi() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip()));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** From a fresh install through login to the home screen, as the user does (the stand-in reset first). */
    static void logIn(String account, String password) {
        TestEnv.server();
        AppDriver.home(account, password);
    }

    /** The system runs the RegiService the app asked for (VersionCheckActivity starts it). */
    static ServiceController<RegiService> startRequestedService() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent == null) {
                throw new AssertionError("the app started no RegiService");
            }
        } while (!RegiService.class.getName().equals(intent.getComponent().getClassName()));
        ServiceController<RegiService> service = Robolectric.buildService(RegiService.class, intent).create();
        service.startCommand(0, 1);
        return service;
    }

    /** A request as the handheld and kitchen-display apps send it to the register's port 8080; the body answered. */
    static String http(String method, String path, String body, String... headers) throws Exception {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip(), RegiService.PORT_NUMBER), 5000);
            socket.setSoTimeout(20000);
            byte[] content = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            StringBuilder head = new StringBuilder(method + " /" + path + " HTTP/1.1\r\nHost: " + ip() + "\r\n");
            for (String header : headers) {
                head.append(header).append("\r\n");
            }
            head.append("Content-Length: ").append(content.length).append("\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            String text = answer.toString("UTF-8");
            int bodyStart = text.indexOf("\r\n\r\n");
            return bodyStart < 0 ? text.substring(text.indexOf("\n\n") + 2) : text.substring(bodyStart + 4);
        }
    }

    /** The user sets the register's printer up as the kitchen printer: a LAN printer at the stand-in, order tickets for every category. */
    static void kitchenPrinter() {
        PrinterSetting printer = PrinterSettingModel.getPrinterSettingList().get(0);
        printer.setMasterId(PrinterModel.MHT_PRINTER_80MM_LAN.getId());
        printer.setMacAddress("macAddress");
        printer.setPortName(ip());
        printer.setPaperWidthType(2);
        printer.setOrderReceipt(1);
        PrinterSettingModel.updatePrinterSetting(printer);
        for (CategoryData category : DaoFactory.getDao(CategoryDao.class).getCategoryList()) {
            DaoFactory.getDao(CategoryPrintSettingDao.class).updateCategoryPrintSetting(
                    category.getCategoryId(), Collections.singletonList(printer.getId()));
        }
    }

    /** Pairs a handheld as the handheld settings screen does (passcode shown, handheld sends it); its passcode. */
    static String pairHandheld(String uuId) throws Exception {
        HandyListActivity screen = TestEnv.start(HandyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HandyListActivity.class));
        TestEnv.press(screen.findViewById(R.id.handy_list_btn_add));
        TestEnv.idleUntil(() -> passcode(screen) != null, 5000);
        String passcode = passcode(screen);
        JSONObject paired = new JSONObject(http("POST", "handy/register",
                form("{\"uuId\":\"" + uuId + "\",\"password\":\"" + passcode + "\"}"), "oesApiVer: 3"));
        if (paired.getInt("resultCode") != 0) {
            throw new AssertionError("handheld not paired: " + paired);
        }
        return passcode;
    }

    /** The passcode the handheld settings screen shows, or null. */
    static String passcode(HandyListActivity screen) {
        Matcher shown = Pattern.compile("(?m)^(\\d{5,})$").matcher(dialogTexts(screen, "DIALOG_TAG"));
        return shown.find() ? shown.group(1) : null;
    }

    /** The user presses the positive button of the dialog shown under tag. */
    static void confirm(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        TestEnv.press(dialog.getDialog().findViewById(R.id.positive));
        TestEnv.idleUntil(() -> true, 0);
    }

    /** The texts of the dialog shown under tag, one per line. */
    static String dialogTexts(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            return "";
        }
        return TestEnv.texts(dialog.getDialog().getWindow().getDecorView());
    }

    /** A handheld's form post: its JSON in paramStr, URL-encoded. */
    static String form(String json) throws Exception {
        return "paramStr=" + URLEncoder.encode(json, "UTF-8");
    }
}
