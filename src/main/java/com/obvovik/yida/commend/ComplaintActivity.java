/*
 * Lets the user file a complaint against one answering user about a question. onCreate takes both
 * ids from the intent. It wires the submit button, the network layout and a character-count
 * watcher to helper classes in this package. submit checks the text length, signs the parameters
 * and posts them with a ComplaintCallback.
 */
package com.obvovik.yida.commend;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

public class ComplaintActivity extends BaseActivity {

    private EditText contentEdit;
    private Button submitButton;
    Receipt receipt = new Receipt();
    private RelativeLayout networkLayout;
    /**
     * Package-visible, unlike the other views, so the classes in this package can reach them.
     */
    LinearLayout successLayout;
    LinearLayout complainLayout;
    TextView countView;
    private String nUserId;
    private String questionCode;

    /**
     * Not private, so other classes in this package can call it.
     */
    final void submit() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("eUserId", User.getInstance().uid);
        params.put("nUserId", nUserId);
        params.put("questionCode", questionCode);
        // Text shorter than five characters only shows a toast and sends no request; four
        // characters are rejected and five pass.
        if (contentEdit.getText().toString().length() < 5) {
            Toast.makeText(this, "投诉内容不能小于5个字", Toast.LENGTH_SHORT).show();
        } else {
            params.put("content", contentEdit.getText().toString());

            // The signature is computed last, over every entry already in the map, so any
            // parameter added after this line would not be covered by it.
            params.put("sign", AppUtils.buildSignature(params));

            // Sent asynchronously; ComplaintCallback receives this activity to handle the reply.
            OkHttpUtils
                    .post()
                    .url("http://api.example/webapp/yida/v1/ques/complaintNuser.do")
                    .params(params)
                    .build()
                    .execute(new ComplaintCallback(this));
        }
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.complaint_new_content);
        submitButton = (Button) findViewById(R.id.complaint_submit);
        networkLayout = (RelativeLayout) findViewById(R.id.network_layout);
        complainLayout = (LinearLayout) findViewById(R.id.complain_layout);
        countView = (TextView) findViewById(R.id.complaint_neng_count);
        successLayout = (LinearLayout) findViewById(R.id.complait_success);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        AppUtils.registerActivity(this);

        AppUtils.setupNavBarTitle(this, "投诉");

        Intent intent = getIntent();
        nUserId = intent.getStringExtra("nUserId");
        questionCode = intent.getStringExtra("questionCode");

        initViews();

        // Click handling is done by separate listener classes that each receive this activity.
        submitButton.setOnClickListener(new ComplaintKeyboardClickListener(this));

        networkLayout.setOnClickListener(new ComplaintClickListener(this));

        contentEdit.addTextChangedListener(new ComplaintCountWatcher(this));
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
