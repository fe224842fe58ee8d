/*
 * Account and security screen: it shows the bound mobile number from the User singleton and opens
 * SetPassWordActivity when the password row is tapped. The number is read once in initViews, so a
 * change made while the screen is open does not appear until the screen is recreated.
 */
package com.obvovik.yida.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;

/** 账户与安全页 */
public class SafetyActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneText; // 绑定的手机号
    private RelativeLayout passwordLayout; // 密码

       /** 初始化页面组件 */
    private void initViews(){
        phoneText = (TextView) findViewById(R.id.safety_phone_text);
        phoneText.setText(User.getInstance().mobile);
        passwordLayout = (RelativeLayout) findViewById(R.id.safety_password);
    }

    /** 绑定监听事件 */
    private void bindListeners(){
        passwordLayout.setOnClickListener(this);
    }

    /** 设置密码界面 */
    @Override
    public void onClick(View v) {
        // Only the password row is bound to this listener, so it is the only case handled.
        switch (v.getId()){
            case R.id.safety_password:
                Intent intent = new Intent(this,SetPassWordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety);
        AppUtils.setupNavBarTitle(this, "账号与安全"); // 设置标题
        AppUtils.registerActivity(this);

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
        // Paired with the onResume call for Umeng page-session timing.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
