/*
 * Shows a fixed screen titled 异常 with one button that closes it. onCreate inflates the layout,
 * registers the activity with AppUtils and sets the title, then looks up the button and makes this
 * activity its click listener. onDestroy unregisters the activity, and pause and resume are
 * reported to MobclickAgent.
 */
package com.obvovik.yida.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

public class ChatExceptionActivity extends BaseActivity implements View.OnClickListener {
    private Button okButton;

    /**
     * Must run after setContentView; before that, findViewById returns null and bindListeners
     * would throw.
     */
    private void initViews() {
        okButton = (Button) findViewById(R.id.chat_exception_ok);
    }

    private void bindListeners() {
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_exception);
        AppUtils.registerActivity(this);
        AppUtils.setupNavBarTitle(this, "异常");
        initViews();
        bindListeners();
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
