/*
 * Builds a ZXing scan request, limited to one-dimensional barcode formats, that opens
 * ScanCameraActivity with an empty prompt. It also decides whether the device has a usable camera.
 */
package com.lorbevex.pos.util;

import android.app.Activity;
import android.os.Build;

import com.lorbevex.pos.ui.ScanCameraActivity;
import com.google.zxing.client.android.camera.open.OpenCameraInterface;
import com.google.zxing.integration.android.IntentIntegrator;

public class BarcodeScanCameraUtil {

    /**
     * カメラを有しない端末
     */
    private static final String[] KAGE_KYOJIN_MANUFACTURER = {
            "softwinner", "allwinner"
    };

    private BarcodeScanCameraUtil() {
    }

    public static IntentIntegrator getOneDScanIntegrator(Activity activity) {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setPrompt("");
        integrator.setCaptureActivity(ScanCameraActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        return integrator;
    }

    /**
     * カメラの有無を確認する
     *
     * @return true：カメラを持っている
     */
    public static boolean hasCamera() {
        for (String manufacturer : KAGE_KYOJIN_MANUFACTURER) {
            // The comparison ignores case, so "Allwinner" also matches.
            if (Build.MANUFACTURER.equalsIgnoreCase(manufacturer)) {
                return false;
            }
        }

        // 使用可能なカメラがある場合はtrue
        return OpenCameraInterface.getCameraId(-1) > -1;
    }
}
