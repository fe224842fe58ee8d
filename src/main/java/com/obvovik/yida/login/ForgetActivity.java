/*
 * Resets a password through an SMS code, in one of two modes picked by the int "code" extra. Mode
 * 1 sets the trade password of the signed-in User; any other value, 0 by default, resets the login
 * password for a mobile number typed in. onCreate reads the mode before bindViews so the right
 * password box is made visible. onClick copies the inputs into fields and runs a validate method,
 * which either toasts the first failing check or sends a signed POST. The response goes to a
 * callback class holding this activity.
 */
package com.obvovik.yida.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
    ProgressDialog progressDialog; //等待提示层

    Button submitButton;
    TextView sendCodeButton;
    TextView sendCodeView;
    private TextView tradeNameView;

    private EditText mobileEdit; //输入框
    private EditText smsCodeEdit; //输入框
    private EditText passwordEdit; //输入框
    private EditText tradePasswordEdit; //输入框

    ForgetCountDownTimer countDownTimer; //倒计时

    private String mobile;
    private String smsCode;
    private String newPassword;
    private String tradePassword;

    //1: 交易密码, 其他: 登录密码
    private int mode;

    /**
     * Taken from the "flag" extra, 0 when absent; LoginActivity passes 1.
     */
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget);
        AppUtils.registerActivity(this);

        Intent intent = getIntent();
        // A missing extra gives 0, which selects the login-password mode.
        mode = intent.getIntExtra("code", 0);

        flag = intent.getIntExtra("flag", 0);

        bindViews();

        // In trade mode the number comes from the stored User, so it is shown as text and the
        // mobile edit box is hidden.
        if (mode == 1) {
            AppUtils.setupNavBarTitle(this, "交易密码");
            tradeNameView.setText(User.getInstance().mobile);
            tradeNameView.setVisibility(View.VISIBLE);
            mobileEdit.setVisibility(View.GONE);
        } else {
            AppUtils.setupNavBarTitle(this, "登录密码");
            tradeNameView.setVisibility(View.GONE);
            mobileEdit.setVisibility(View.VISIBLE);
        }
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

    private void bindViews() {
        mobileEdit = (EditText) findViewById(R.id.forget_name);

        tradeNameView = (TextView) findViewById(R.id.forget_trade_name);

        smsCodeEdit = (EditText) findViewById(R.id.forget_smscode);
        passwordEdit = (EditText) findViewById(R.id.forget_password);
        tradePasswordEdit = (EditText) findViewById(R.id.trade_password);

        sendCodeButton = (TextView) findViewById(R.id.forget_smscode_btn);
        submitButton = (Button) findViewById(R.id.forget_btn);
        sendCodeView = (TextView) findViewById(R.id.forget_smscode_send_btn);

        // Only the box for the current mode is made visible here, so mode must already be set;
        // onCreate sets it before calling.
        if (mode == 1) {
            tradePasswordEdit.setVisibility(View.VISIBLE);
        } else {
            passwordEdit.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_smscode_btn:
                // The mobile is read again on every tap, so a change made between taps is picked
                // up.
                if (mode == 1) {
                    mobile = User.getInstance().mobile;
                } else {
                    mobile = mobileEdit.getText().toString();
                }
                validateAndSendCode();

                break;
            case R.id.forget_btn:
                // Only the password box for the current mode is read, and the other field stays
                // null. validateAndSubmit reads only the one that matches the mode.
                smsCode = smsCodeEdit.getText().toString();
                if (mode == 1) {
                    mobile = User.getInstance().mobile;
                    tradePassword = tradePasswordEdit.getText().toString();
                } else {
                    mobile = mobileEdit.getText().toString();
                    newPassword = passwordEdit.getText().toString();
                }
                validateAndSubmit();
                break;
        }
    }

    /**
     * Empty is checked first, then AppUtils.isMobile; only a number passing both reaches
     * sendSmsCode.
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

    /**
     * Each check guards the next, so only the first problem is toasted. Trade mode still checks
     * the mobile taken from User. It tests the trade password with isCode, the same check used for
     * the SMS code, while login mode uses isPassword.
     */
    private void validateAndSubmit() {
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
                        if (mode == 1) {
                            if (tradePassword.equals("")) {
                                Toast.makeText(this, "交易密码不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!AppUtils.isCode(tradePassword)) {
                                    Toast.makeText(this, "交易密码格式不正确", Toast.LENGTH_SHORT).show();
                                } else {
                                    setTradePassword();
                                }
                            }
                        } else {
                            if (newPassword.equals("")) {
                                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!AppUtils.isPassword(newPassword)) {
                                    Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                                } else {
                                    submitForgetPassword();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void sendSmsCode() {
        // Disabled before the request so a second tap can't send another code while this one is
        // out.
        sendCodeButton.setEnabled(false);
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("mobile", mobile);


        // The type tells the code request which flow it serves: 3 for trade, 2 for login reset;
        // RegisterActivity sends 1.
        if (mode == 1) {
            params.put("type", "3");
        } else {
            params.put("type", "2");
        }

        // The sign is put last, after every other field, since it is built from the filled map.
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .params(params)
                .url("http://api.service.example/webapp/v1/user/sendCode.do")
                .build()
                .execute(new ForgetCodeCallback(this));
    }

    private void setTradePassword() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("tradePassword", tradePassword);
        params.put("smsCode", smsCode);
        // The trade request names the user by uid and sends no mobile.
        params.put("userId", User.getInstance().uid);
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .url("https://api.service.example/webapp/v1/yzcoin/setTradePassword.do")
                .params(params)
                .build()
                .execute(new ForgetVerifyCallback(this));
    }

    private void submitForgetPassword() {
        // Disabled so the same reset can't be submitted twice from repeated taps.
        submitButton.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("mobile", mobile);
        params.put("newPassword", newPassword);
        params.put("checkCode", smsCode);
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post()
                .params(params)
                .url("https://api.service.example/webapp/v1/user/forgetPwd.do")
                .build()
                .execute(new ForgetNextCallback(this));
    }
}
