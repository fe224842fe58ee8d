/*
 * Signs a user in with a mobile number and password. bindViews fills the number from the stored
 * User and locks the box until it is tapped. onClick opens registration or password reset, or
 * validates and posts the login. The activity is on the default EventBus from onCreate to
 * onDestroy and closes itself when a User event is posted.
 */
package com.obvovik.yida.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.UUID;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText passwordEdit; //编辑框
    private EditText nameEdit; //编辑框

    private Button loginButton; //按钮

    private TextView registerView;
    private TextView forgetView;
    private TextView versionView;

    ProgressDialog progressDialog; //等待层

    private String mobile; //手机号
    private String password; //密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AppUtils.registerActivity(this);

        bindViews();

        //订阅监听
        EventBus.getDefault().register(this);

        //获取版本
        showVersion();

        //顶部bar
        AppUtils.setupNavBarTitle(this, "登录");

        //监听
        bindListeners();
    }

    private void showVersion() {
        // A fixed label written into the view, not read from the installed package.
        versionView.setText("示例V1.2.2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppUtils.unregisterActivity(this);
    }

    /**
     * EventBus calls this on the main thread for every posted User, whatever its contents, and the
     * screen just closes.
     */
    public void onEventMainThread(User user) {
        finish();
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

    //绑定控件
    private void bindViews() {
        ImageView imageView = (ImageView) findViewById(R.id.navbar_image_left);
        imageView.setVisibility(View.GONE);

        nameEdit = (EditText) findViewById(R.id.log_name);
        versionView = (TextView) findViewById(R.id.versions);
        passwordEdit = (EditText) findViewById(R.id.log_password);
        loginButton = (Button) findViewById(R.id.log_btn);
        registerView = (TextView)findViewById(R.id.log_register);
        forgetView = (TextView) findViewById(R.id.log_forget);

        User user = User.getInstance();
        // With no stored number the box is left empty and stays focusable.
        if (user.mobile.equals("")) {
            nameEdit.setText("");
        } else {
            nameEdit.setText(user.mobile);
        }
        // A prefilled number is locked: the box can't take focus until a tap runs the log_name
        // case in onClick.
        if (!nameEdit.getText().toString().equals("")) {
            nameEdit.clearFocus();
            nameEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
        }
    }

    private void bindListeners() {
        nameEdit.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }

    //点击事件区
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.log_name:
                // Unlocks the box and puts the cursor after the last character. For 13800000000
                // the selection goes to 11.
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
                nameEdit.setSelection(nameEdit.getText().length());
                break;
            case R.id.log_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.log_forget:
                intent = new Intent(this, ForgetActivity.class);
                // No "code" extra is passed, so ForgetActivity falls back to mode 0, the
                // login-password reset.
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.log_btn:
                mobile = nameEdit.getText().toString();
                password = passwordEdit.getText().toString();
                // A number other than the stored one calls User.logout() before validation runs,
                // whether or not the checks then pass. The same number keeps the stored user.
                if (mobile.equals(User.getInstance().mobile)) {
                    validateAndLogin();
                } else {
                    User.getInstance().logout();
                    validateAndLogin();
                }
                break;
        }
    }

    /**
     * The password is checked only for emptiness here, not against AppUtils.isPassword.
     */
    private void validateAndLogin() {
        if (mobile.equals("")) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (!AppUtils.isMobile(mobile)) {
                Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            } else {
                if (password.equals("")) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
            }
        }
    }

    private void login() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(false);
        // A fresh UUID is saved under first_token on each attempt and read straight back as
        // "single", so the request carries the value now in preferences.
        PreferenceUtils.putPreference(LoginActivity.this, "first_token", UUID.randomUUID().toString());
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("mobile", mobile);
        params.put("single", (String)PreferenceUtils.getPreference(LoginActivity.this, "first_token", ""));
        params.put("password", password);
        // The sign is put last, after every other field, since it is built from the filled map.
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .params(params)
                .url("https://api.service.example/webapp/v1/user/login.do")
                .build()
                .execute(new LoginCallback(this));
    }
}
