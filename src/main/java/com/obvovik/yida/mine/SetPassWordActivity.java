/*
 * Password menu that sends both the login-password row and the pay-password row to ForgetActivity.
 * The two intents differ only in an int extra named code: it is set to 1 for the pay password and
 * absent for the login password. That extra is therefore the only thing that distinguishes the two
 * flows.
 */
package com.obvovik.yida.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.ForgetActivity;
import com.obvovik.yida.util.AppUtils;

public class SetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout loginPasswordLayout; // 登录密码
    private RelativeLayout payPasswordLayout; // 支付密码

    /** 绑定监听事件 */
    private void bindListeners(){
        loginPasswordLayout.setOnClickListener(this);
        payPasswordLayout.setOnClickListener(this);
    }

    /* 初始化页面组件 */
    private void initViews(){
        // Must run before bindListeners, which calls methods on these fields.
        loginPasswordLayout = (RelativeLayout) findViewById(R.id.safety_login_password);
        payPasswordLayout = (RelativeLayout) findViewById(R.id.safety_pay_password);
    }

    /** 跳转 */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.safety_login_password: // 登录密码修改
                Intent loginIntent = new Intent(this, ForgetActivity.class);
                startActivity(loginIntent);
                break;
            case R.id.safety_pay_password: // 支付密码修改
                Intent payIntent = new Intent(this, ForgetActivity.class);
                payIntent.putExtra("code", 1);
                startActivity(payIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass_word);
        AppUtils.registerActivity(this);
        AppUtils.setupNavBarTitle(this, "修改密码");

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
        // Paired with MobclickAgent.onResume for Umeng page-session timing.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
