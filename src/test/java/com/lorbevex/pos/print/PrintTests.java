package com.lorbevex.pos.print;

import android.os.Build;

import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.dao.preference.StoreIdDao;
import com.lorbevex.pos.io.dto.renewal.loginApi.LoginRequestDto;
import com.lorbevex.pos.io.dto.renewal.loginApi.LoginResponseDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.util.AccessTokenUtil;
import com.lorbevex.pos.util.AllMasterRequestListener;
import com.lorbevex.pos.util.AllMasterRequestUtil;
import com.lorbevex.pos.util.Installation;
import com.lorbevex.pos.io.throwable.RegiException;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.VersionNumberUtil;

import java.util.concurrent.atomic.AtomicReference;

import static com.lorbevex.pos.TestEnv.idleUntil;

/** What the print tests share: a login as LoginActivity does it (same app classes), master data loaded. */
final class PrintTests {
    private PrintTests() {
    }

    /** Logs in with the app's login request, saves tokens and store as LoginActivity does, loads the master data. */
    static void login(String account, String password) throws Exception {
        com.lorbevex.pos.TestEnv.server();
        LoginRequestDto request = new LoginRequestDto(account, RegiTextUtil.digest(password, "SHA-256"), Build.SERIAL,
                Installation.id(AirRegiApplication.getInstance()), "2", Build.MODEL, Build.PRODUCT, Build.VERSION.RELEASE, VersionNumberUtil.getAppVersion(), "0");
        LoginResponseDto response = RetrofitManager.requestLogin(request).blockingFirst();
        AccessTokenUtil.saveTokens(response);
        StoreIdDao.putStoreId(response.getStoreId());
        PrinterSettingModel.saveCurrentTables();
        AtomicReference<Object> done = new AtomicReference<>();
        AllMasterRequestUtil.requestAllMaster(new AllMasterRequestListener() {
            @Override
            public void onSuccess() {
                done.set(Boolean.TRUE);
            }

            @Override
            public void onError(RegiException e) {
                done.set(e);
            }
        });
        idleUntil(() -> done.get() != null, 20000);
        if (done.get() instanceof Throwable) throw new AssertionError("all master failed", (Throwable) done.get());
    }
}
