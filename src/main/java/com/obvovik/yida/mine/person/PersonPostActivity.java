/*
 * Lets the user edit their title. onCreate fills the field from the "post" extra with the cursor
 * at the end and wires the save text to PostClickListener. submitPost sends the post field as
 * "position", not the edit text directly, so that field must be set before the call. The request
 * also carries the user id, the common parameters and a signature, and PostCallback handles the
 * reply.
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

public class PersonPostActivity extends BaseActivity {

    EditText postEdit;
    String post;
    ProgressDialog progressDialog;

    private View.OnClickListener saveListener = new PostClickListener(this);

    final void submitPost() {
        // progressDialog is recreated here on each submit and stays null until the first one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");

        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("position", post);
        params.put("userId", User.getInstance().uid);
        // Signed last, over all entries already in the map, so later additions would fall outside
        // the signature.
        params.put("sign", AppUtils.buildSignature(params));

        OkHttpUtils
                .post()
                .params(params)
                .url("https://api.example/webapp/v1/user/setUserInfo.do")
                .build()
                .execute(new PostCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_post);
        AppUtils.setupNavBarRightText(this, "头衔", "保存", saveListener);
        AppUtils.registerActivity(this);
        postEdit = (EditText) findViewById(R.id.person_edit_post);

        Intent intent = getIntent();
        String text = intent.getStringExtra("post");
        postEdit.setText(text);
        postEdit.setSelection(postEdit.getText().length());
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
