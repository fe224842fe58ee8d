/*
 * Displays the recharge-instructions layout titled 充值说明. It registers with AppUtils in onCreate
 * and unregisters in onDestroy, and it reports resume and pause to Umeng analytics for
 * page-session tracking.
 */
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
        AppUtils.registerActivity(this);
        AppUtils.setupNavBarTitle(this, "充值说明");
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
