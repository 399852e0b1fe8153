/*
 * Shows a barcode scanner screen built on the library's capture activity with a custom layout,
 * plus two buttons that close it with distinct result codes, so the caller can tell a switch to
 * manual number entry apart from a cancel.
 */
package com.lorbevex.pos.ui;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.util.Debug;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanCameraActivity extends CaptureActivity {
    /** 番号入力ボタン押下 */
    public static final int RESULT_INPUT_BUTTON_PUSHED = 7;

    @Override
    protected void onResume() {
        super.onResume();

        new FirebaseMonitoring(Page.SCAN_CAMERA).track();
    }

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_scan_camera);

        ButterKnife.bind(this);

        // The returned view is the one the capture activity scans with; it comes from the layout
        // set just above.
        return (DecoratedBarcodeView) findViewById(R.id.scan_camera_view);
    }

    @OnClick(R.id.scan_camera_input_number)
    public void onClickInputNumber() {
        Debug.log("input number clicked");
        setResult(RESULT_INPUT_BUTTON_PUSHED);
        finish();
    }

    @OnClick(R.id.scan_camera_cancel)
    public void onClickCancel() {
        Debug.log("cancel scan");
        setResult(RESULT_CANCELED);
        finish();
    }
}
