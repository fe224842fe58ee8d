/*
 * Scans a barcode with the camera and returns the decoded text to the activity that started it for
 * a result. The scanner view is built in code and added to the layout's container. The camera runs
 * only between onResume and onPause. The first decode ends the screen.
 */
package com.obvovik.yida.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.zxing.Result;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

import barcode.scanner.core.zxing.ResultHandler;
import barcode.scanner.core.zxing.ScannerView;

public class CapScanActivity extends BaseActivity implements ResultHandler {
    private ScannerView mScannerView;
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        AppUtils.registerActivity(this);

        setContentView(R.layout.activity_cap_scan);
        AppUtils.setupNavBarTitle(this, "扫码注册");

        mScannerView = new ScannerView(this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.cap_san_layout);
        layout.addView(mScannerView);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mScannerView.stopCamera();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The handler is attached before startCamera on every resume, so a decode from the new
        // camera session has somewhere to go.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }
    @Override
    public void handleResult(Result rawResult) {
        Intent intent=new Intent();
        // The decoded text goes back under the "result" extra with RESULT_OK; RegisterActivity
        // reads it for request code 1.
        intent.putExtra("result", rawResult.getText());
        setResult(RESULT_OK,intent);
        finish();;
    }
}
