package com.obvovik.yida.mine;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.util.AppUtils;

public class PayIntroduceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_introduce);
        AppUtils.attachActivity(this);
        AppUtils.setTitle(this, "充值说明");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.detachActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.b(this);
    }
}
