/*
 * Creates an account from a mobile number, SMS code, password and optional invite code. The invite
 * code can be typed in, or filled by scanning. The scan icon starts CapScanActivity with request
 * code 1, and onActivityResult parses the returned text. Sending a code and registering each run a
 * validate method that toasts the first failing check, then post a signed request whose response
 * goes to a callback class holding this activity.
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
import com.obvovik.yida.mine.about.FunctionActivity;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.UUID;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    ProgressDialog progressDialog; //等待用户

    TextView sendCodeButton; //发送验证码button
    TextView sendCodeView; //发送验证码view
    TextView registerButton; //注册button

    private TextView agreementView; //文字协议
    private TextView versionView;

    private EditText mobileEdit; //用户名输入框
    private EditText smsCodeEdit; //验证码输入框
    private EditText passwordEdit; //密码输入框
    private EditText inviteEdit; //邀请码输入框

    private ImageView scanView; //扫码

    RegisterCountDownTimer countDownTimer; //等待数字

    private String mobile; //手机
    private String smsCode; //验证码
    private String password; //密码

    private String inviteCode; //邀请码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.registerActivity(this);

        setContentView(R.layout.activity_register);
        AppUtils.setupNavBarTitle(this, "注册");

        bindViews();

        showVersion();//获取软件版本

        bindListeners();
    }

    private void showVersion() {
        versionView.setText("示例V1.2.2");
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
    //绑定控件
    private void bindViews() {
        mobileEdit = (EditText) findViewById(R.id.reg_name);
        smsCodeEdit = (EditText) findViewById(R.id.reg_smscode);
        passwordEdit = (EditText) findViewById(R.id.reg_password);

        sendCodeButton = (TextView) findViewById(R.id.reg_smscode_btn);
        registerButton = (Button) findViewById(R.id.reg_btn);

        agreementView = (TextView) findViewById(R.id.reg_agreement);

        sendCodeView = (TextView) findViewById(R.id.reg_smscode_send_btn);

        scanView = (ImageView) findViewById(R.id.reg_scan);

        inviteEdit = (EditText) findViewById(R.id.reg_invite);

        versionView = (TextView) findViewById(R.id.versions);
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        scanView.setOnClickListener(this);
    }

    //判断扫码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the scanner with back, leaves the invite box
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The text is cut at each '?', each piece is split on '&', and every part
                    // starting with inviteCode is cut at '='. For a?x=1&inviteCode=AB12 the pieces
                    // are a and x=1&inviteCode=AB12. The part inviteCode=AB12 yields the tokens
                    // inviteCode, then AB12.
                    String result = data.getStringExtra("result");
                    StringTokenizer st = new StringTokenizer(result, "?");
                    while (st.hasMoreTokens()) {
                        String body = st.nextToken();
                        String[] sub = body.split("&");
                        for (int i = 0; i < sub.length; i++) {
                            if (sub[i].startsWith("inviteCode")) {
                                StringTokenizer st1 = new StringTokenizer(sub[i], "=");
                                while (st1.hasMoreTokens()) {
                                    // Each token overwrites the field and the box in turn, so the
                                    // last one stays. In the example that is AB12, and
                                    // inviteCode=A=B would leave B.
                                    inviteCode = st1.nextToken();
                                    inviteEdit.setText(inviteCode); //邀请码
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    //点击方法
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.reg_smscode_btn:
                mobile = mobileEdit.getText().toString();
                validateAndSendCode();
                break;
            case R.id.reg_scan:
                // Request code 1 is the only one onActivityResult handles.
                intent = new Intent(this, CapScanActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.reg_agreement:
                intent = new Intent(this, FunctionActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.reg_btn:
                mobile = mobileEdit.getText().toString();
                password = passwordEdit.getText().toString();
                smsCode = smsCodeEdit.getText().toString();
                validateAndRegister();
                break;
        }
    }

    /**
     * Checks run in order: mobile, then SMS code with isCode, then password with isPassword. Only
     * the first failure is toasted, and register runs only when all of them pass.
     */
    private void validateAndRegister() {
        if (mobile.equals("")) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (!AppUtils.isMobile(mobile)) {
                Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            } else {
                if (smsCode.equals("")) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (!AppUtils.isCode(smsCode)) {
                        Toast.makeText(this, "验证码格式不正确", Toast.LENGTH_SHORT).show();
                    } else {
                        if(password.equals("")) {
                            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!AppUtils.isPassword(password)) {
                                Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                            } else {
                                //调用注册方法
                                register();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the mobile is needed to ask for a code; the SMS code and password boxes are not read
     * here.
     */
    private void validateAndSendCode() {
        if (mobile.equals("")) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (!AppUtils.isMobile(mobile)) {
                Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            } else {
                sendSmsCode();
            }
        }
    }

    private void sendSmsCode() {
        // Disabled before the request so a second tap can't send another code while this one is
        // out.
        sendCodeButton.setEnabled(false);
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("mobile", mobile);
        // Type 1 marks the register flow; ForgetActivity sends 2 or 3 to the same endpoint.
        params.put("type", "1");
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .params(params)
                .url("http://api.service.example/webapp/v1/user/sendCode.do")
                .build()
                .execute(new RegisterCodeCallback(this));
    }

    private void register() {
        // Disabled so the same registration can't be posted twice from repeated taps.
        registerButton.setEnabled(false); //设置button不可用
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(false);
        // A fresh UUID is saved under first_token and read back as "single", the same way
        // LoginActivity does before its login.
        PreferenceUtils.putPreference(RegisterActivity.this, "first_token", UUID.randomUUID().toString());
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("checkCode", smsCode);
        // The box text is sent rather than the inviteCode field, so a hand edit after scanning is
        // what goes out; an empty box sends an empty string.
        params.put("inviteCode", inviteEdit.getText().toString());
        params.put("single", (String)PreferenceUtils.getPreference(RegisterActivity.this, "first_token", ""));
        // The sign is put last, after every other field, since it is built from the filled map.
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .params(params)
                .url("https://api.service.example/webapp/v1/user/register.do")
                .build()
                .execute(new RegisterCallback(this));
    }
}
