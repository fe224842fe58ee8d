/*
 * Shows a progress wheel while a posted question waits to be accepted. The stored preference
 * "wait_isruning" is the shared flag: onCreate resets it to 0, a matching Receipt event sets it to
 * 1, and a Question posted on the EventBus closes the screen only when the flag is non-zero. When
 * the wheel completes with the flag still at 0, a timeout is reported to the server; otherwise the
 * question is posted so the screen finishes.
 */
package com.obvovik.yida.question;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.widget.ProgressListener;
import com.obvovik.yida.chat.widget.SuperProgressWheel;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.YidaApplication;
import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 等待答题Activity界面
 */
public class WaitActivity extends BaseActivity implements ProgressListener {

    /**
     * Set to false once the wheel completes.
     */
    boolean waiting = true;

    Question question;
    SuperProgressWheel progressWheel;
    TextView titleView;
    TextView descView;

    /**
     * Runs WaitProgressRunnable; it is started at the end of onCreate, after the wheel and its
     * listener are set up.
     */
    private Thread waitThread;

    private void reportTimeout() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("questionCode", question.getQuestionCode());
        OkHttpUtils.post().url("http://api.qa.example/webapp/v1/ques/timeout.do").params(params).build().
                execute(new WaitResponseCallback(this));
    }

    @Override
    public void onCompleted(View view) {
        waiting = false;
        // Preferences are app-wide, so reading through the application context sees the value
        // written through this activity.
        if ((int) PreferenceUtils.getPreference(YidaApplication.appContext, "wait_isruning", 0) == 0) {
            // Only completion of the wait wheel reports a timeout.
            switch (view.getId()) {
                case R.id.wait_super_progress:
                    reportTimeout();
                    break;
            }
        } else {
            EventBus.getDefault().post(question);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);
        AppUtils.registerActivity(this);
        AppUtils.setupNavBarTitle(this, "等待响应");
        EventBus.getDefault().register(this);
        // Resets the flag, which persists in preferences, so a value left by an earlier wait
        // cannot close this one.
        PreferenceUtils.putPreference(this,"wait_isruning",0);
        question = (Question) this.getIntent().getSerializableExtra("question");
        progressWheel = (SuperProgressWheel) findViewById(R.id.wait_super_progress);
        descView = (TextView) findViewById(R.id.wait_desc);
        titleView = (TextView) findViewById(R.id.navbar_title);
        progressWheel.setProgress(0);
        progressWheel.setOnProgressListener(this);
        waitThread = new Thread(new WaitProgressRunnable(this));
        waitThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
        AppUtils.unregisterActivity(this);
    }

    /** The question was accepted (push nt 4): mark the wait as answered, which closes this screen. */
    public void onEventMainThread(Receipt receipt) {
        // Receipts for other questions are ignored.
        if (question.getQuestionCode().equals(receipt.getQuestionCode())) {
            PreferenceUtils.putPreference(this, "wait_isruning", 1);
            // Posting reaches onEventMainThread(Question) below, which finishes because the flag
            // is now 1.
            EventBus.getDefault().post(question);
        }
    }

    public void onEventMainThread(Question question) {
        // Any Question event, including one posted from elsewhere, finishes the screen only when
        // the flag is non-zero.
        if ((int) PreferenceUtils.getPreference(YidaApplication.appContext, "wait_isruning", 0) != 0) {
            this.finish();
        }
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
