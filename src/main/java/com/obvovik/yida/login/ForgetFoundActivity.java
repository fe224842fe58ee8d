/*
 * Shows the closing screen of a password reset and only sets its title. A "code" extra of 1 gives
 * the trade-password title; any other value, or none, gives the login-password title, the same
 * rule ForgetActivity uses. Apart from that it registers with AppUtils and reports pause and
 * resume to the analytics agent.
 */
package com.obvovik.yida.login;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

public class ForgetFoundActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.registerActivity(this);

        setContentView(R.layout.activity_forget_found);

        Intent intent = getIntent();
        int mode = intent.getIntExtra("code", 0);

        if (mode == 1) {
            AppUtils.setupNavBarTitle(this, "交易密码");
        } else {
            AppUtils.setupNavBarTitle(this, "登录密码");
        }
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
