/*
 * Lets the user edit their nickname. onCreate fills the field from the "name" extra with the
 * cursor at the end and wires the save text to NameClickListener. submitName posts the name field
 * as "nickName", not the edit text's current content, so that field must be set before the call.
 * The request also carries the user id, the common parameters and a signature, and NameCallback
 * handles the reply.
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

public class PersonNameActivity extends BaseActivity {

    EditText nameEdit;
    String name;
    ProgressDialog progressDialog;

    private View.OnClickListener saveListener = new NameClickListener(this);

    final void submitName() {
        // A new progressDialog replaces the field on every submit, so the field is null until the
        // first one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");

        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("userId", User.getInstance().uid);
        params.put("nickName", name);
        // The signature covers only the entries already in the map, so it must be the last put.
        params.put("sign", AppUtils.buildSignature(params));

        OkHttpUtils
                .post()
                .params(params)
                .url("https://api.example/webapp/v1/user/setUserInfo.do")
                .build()
                .execute(new NameCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_name);
        AppUtils.setupNavBarRightText(this, "昵称", "保存", saveListener);
        AppUtils.registerActivity(this);
        nameEdit = (EditText) findViewById(R.id.person_edit_name);

        Intent intent = getIntent();
        String text = intent.getStringExtra("name");
        nameEdit.setText(text);
        nameEdit.setSelection(nameEdit.getText().length());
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
