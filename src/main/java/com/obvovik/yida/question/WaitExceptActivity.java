/*
 * Timeout screen for an unanswered question. onCreate reads the question from the intent, wires
 * the submit button to WaitExceptCloseListener and immediately reports the timeout to the server;
 * the response goes to WaitExceptCallback. Analytics pause and resume follow the activity's
 * lifecycle.
 */
package com.obvovik.yida.question;

import android.os.Bundle;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

/**
 * 等待超时界面的Activity
 */
public class WaitExceptActivity extends BaseActivity {

    Question question;

    private void reportTimeout() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        // The intent must carry a "question" extra; without it, question is null and this line
        // throws NullPointerException.
        params.put("questionCode", question.getQuestionCode());
        OkHttpUtils.post().url("http://api.qa.example/webapp/v1/ques/timeout.do").params(params).build().
                execute(new WaitExceptCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_except);
        AppUtils.registerActivity(this);
        AppUtils.setupNavBarTitle(this, "未响应");
        question = (Question) this.getIntent().getSerializableExtra("question");
        Button button = (Button) findViewById(R.id.wait_exception_submit);
        button.setOnClickListener(new WaitExceptCloseListener(this));
        // Called last, after question is read, because the request needs its code.
        reportTimeout();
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
