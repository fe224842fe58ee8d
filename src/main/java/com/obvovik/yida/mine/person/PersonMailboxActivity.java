/*
 * Lets the user edit their email. onCreate fills the field from the "mailbox" extra, puts the
 * cursor at the end and wires the save text to MailboxClickListener. submitMailbox posts the
 * mailbox field rather than reading the edit text, so that field must be assigned before the call.
 * The request carries the user id, the common parameters and a signature, and MailboxCallback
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

public class PersonMailboxActivity extends BaseActivity {

    EditText mailboxEdit;
    String mailbox;
    ProgressDialog progressDialog;

    private View.OnClickListener saveListener = new MailboxClickListener(this);

    final void submitMailbox() {
        // progressDialog is created fresh on each submit, so it is null before the first one and
        // anything reading the field must run afterwards.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");

        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("email", mailbox);
        params.put("userId", User.getInstance().uid);
        // "sign" is computed from every parameter already in the map, so it must be the last entry
        // added.
        params.put("sign", AppUtils.buildSignature(params));

        OkHttpUtils
                .post()
                .params(params)
                .url("https://api.example/webapp/v1/user/setUserInfo.do")
                .build()
                .execute(new MailboxCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_mailbox);
        AppUtils.setupNavBarRightText(this, "绑定邮箱", "保存", saveListener);
        AppUtils.registerActivity(this);
        mailboxEdit = (EditText) findViewById(R.id.person_edit_mailbox);

        Intent intent = getIntent();
        String text = intent.getStringExtra("mailbox");
        mailboxEdit.setText(text);
        // Puts the cursor after the prefilled address so typing continues at the end.
        mailboxEdit.setSelection(mailboxEdit.getText().length());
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
