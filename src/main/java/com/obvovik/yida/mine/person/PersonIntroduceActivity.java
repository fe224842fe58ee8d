/*
 * Lets the user edit their signature. onCreate shows the text passed as the "introduce" extra and
 * wires the nav bar's save text to IntroduceClickListener. submitIntroduce posts the trimmed text
 * as "signature" with the user id and the common parameters, signs the map, and passes the reply
 * to IntroduceCallback. While alive, the activity is registered with AppUtils and reports pause
 * and resume to the Umeng agent.
 */
package com.obvovik.yida.mine.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

public class PersonIntroduceActivity extends BaseActivity {

    EditText introduceEdit;
    ProgressDialog progressDialog;

    View.OnClickListener saveListener = new IntroduceClickListener(this);

    final void submitIntroduce() {
        // progressDialog is null until the first submit, and each submit replaces it with a new
        // dialog, so code that uses the field must run after this call.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");

        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("userId", User.getInstance().uid);
        params.put("signature", introduceEdit.getText().toString().trim());
        // The signature is built from the map as it stands here, so it has to be the last entry
        // added; a parameter put after this line would not be part of it.
        params.put("sign", AppUtils.buildSignature(params));

        OkHttpUtils
                .post()
                .params(params)
                .url("https://api.example/webapp/v1/user/setUserInfo.do")
                .build()
                .execute(new IntroduceCallback(this));
    }

    private void initView() {
        introduceEdit = (EditText) findViewById(R.id.person_edit_introduce);
        Intent intent = getIntent();
        String text = intent.getStringExtra("introduce");
        introduceEdit.setText(text);
        // Moves the cursor to the end of the prefilled text; empty text keeps the default
        // position.
        if (introduceEdit.getText().toString().length() != 0) {
            introduceEdit.setSelection(introduceEdit.getText().toString().length());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_introduce);
        AppUtils.setupNavBarRightText(this, "签名", "保存", saveListener);
        AppUtils.registerActivity(this);
        initView();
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
