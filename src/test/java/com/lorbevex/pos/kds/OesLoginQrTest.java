package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.activity.OesLoginUrlDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The handheld web order system's login QR: the back end's URL for the store key the server gives. */
@RunWith(RobolectricTestRunner.class)
public class OesLoginQrTest {

    @Test
    public void loginQrEncodesTheUrlWithTheServersStoreKey() throws Exception {
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        OesLoginUrlDisplayActivity screen = TestEnv.start(OesLoginUrlDisplayActivity.class,
                OesLoginUrlDisplayActivity.getStartIntent(RuntimeEnvironment.getApplication()));

        TestEnv.idleUntil(() -> screen.qrCode.getVisibility() == View.VISIBLE, 10000);
        Bitmap qr = ((BitmapDrawable) screen.qrCode.getDrawable()).getBitmap();
        // A scanner sees the code on the white screen around it: the image with a white margin.
        int margin = 40;
        int side = qr.getWidth() + 2 * margin;
        int[] pixels = new int[side * side];
        Arrays.fill(pixels, 0xFFFFFFFF);
        qr.getPixels(pixels, margin * side + margin, side, 0, 0, qr.getWidth(), qr.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(side, side, pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();

        // Store S001's key on the server stand-in (seed: SK-S001-7f3a).
        assertEquals("https://pos.example/COS/view/weboes/Hash/SK-S001-7f3a/?brand_cd=POS", url);
    }
}
