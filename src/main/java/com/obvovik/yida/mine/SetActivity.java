/*
 * System settings screen with entries for account security, about, and logout. The security and
 * about rows start their activities directly. The logout button builds a confirmation dialog from
 * a custom layout, with LogoutConfirmListener on the positive button and ExitAppClickListener on
 * the negative one. logout sends a signed request carrying the user id and passes the reply to
 * LogoutCallback; before that, it creates a non-cancelable progress dialog and stores it in a
 * field that other classes in the package can reach.
 */
package com.obvovik.yida.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.about.AboutTicklingActivity;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

/** 系统设置页 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    private TextView safetyText; // 账号与安全
    private TextView aboutText; // 关于
    private Button exitButton; // 退出登录

    /**
     * Package-visible, and replaced with a new dialog on every logout call.
     */
    ProgressDialog progressDialog;

    /** 初始化页面组件 */
    private void initViews(){
        safetyText = (TextView) findViewById(R.id.set_safety);
        exitButton = (Button) findViewById(R.id.set_exit);
        aboutText = (TextView) findViewById(R.id.set_about);
    }

    /** 绑定监听事件 */
    private void bindListeners(){
        safetyText.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        aboutText.setOnClickListener(this);
    }

    /** 退出登录 */
    final void logout(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(false);
        // The signature is computed over the common parameters plus userId, so sign must be the
        // last entry added.
        HashMap<String, String> paramMap = AppUtils.buildCommonParams();
        paramMap.put("userId", User.getInstance().uid);
        paramMap.put("sign", AppUtils.buildSignature(paramMap));
        // The request runs asynchronously; its result, whether success or error, arrives in
        // LogoutCallback, which holds this activity.
        OkHttpUtils.post().params(paramMap).url("http://api.app-server.example/webapp/v1/user/logout.do").build().execute(new LogoutCallback(this));
    }

    /** 跳转 */
    @Override
    public void onClick(View v) {
        // The security and about rows each open their screen with a plain intent and no extras,
        // while the exit row builds a dialog instead.
        switch (v.getId()){
            case R.id.set_safety:
                Intent safetyIntent = new Intent(this,SafetyActivity.class);
                startActivity(safetyIntent);
                break;
            case R.id.set_about: // 关于
                Intent aboutIntent = new Intent(this,AboutTicklingActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.set_exit:
                View exitView = LayoutInflater.from(this).inflate(R.layout.set_exit_dialog,null); // 加载退出确认提示框视图
                final CommonDialogBuilder exitDialog = new CommonDialogBuilder(this,2);
                exitDialog.setContentView(exitView)
                             .setMessage("")
                             .setPositiveButton("退出当前账户", new LogoutConfirmListener(SetActivity.this,exitDialog))
                             .setNegativeButton("关闭", new ExitAppClickListener(SetActivity.this,exitDialog))
                             .create();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        AppUtils.setupNavBarTitle(this, "设置"); // 设置标题
        // Registered here and unregistered in onDestroy, so the two calls stay paired.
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
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
