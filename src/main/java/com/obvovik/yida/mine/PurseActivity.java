/*
 * Wallet screen that requests the user's coin balance from the server when it is created and shows
 * it as a ¥ amount. A recharge button opens RechargeActivity, and a separate listener handles the
 * title-bar action labelled 交易明细. updateBalance formats the balance held in the shared User
 * instance, and the network reply goes to PurseBalanceCallback, which is given this activity.
 */
package com.obvovik.yida.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/** 我的钱包页面 */
public class PurseActivity extends BaseActivity implements View.OnClickListener {
    private Button rechargeButton; //充值按钮
    private TextView balanceText; // 账户余额
    View.OnClickListener titleRightListener = new PurseTradeClickListener(this);


    /** 更新余额 */
    final void updateBalance(){
        // Reads the balance from the User singleton rather than from a parameter, so it shows
        // whatever value was last stored there.
        balanceText.setText("¥" + AppUtils.formatAmount(User.getInstance().userBalance));
    }

    /** 加载余额 */
    private void loadBalance(){
        HashMap<String, String> paramMap = AppUtils.buildCommonParams();
        paramMap.put("userId", User.getInstance().uid);
        // The signature is computed over every parameter already in the map, so it must be added
        // last; any parameter put after this line would not be covered.
        paramMap.put("sign",AppUtils.buildSignature(paramMap));
        OkHttpUtils.post().params(paramMap).url("http://api.app-server.example/webapp/v1/yzcoin/queryYZCoin.do").build()
                .execute(new PurseBalanceCallback(this));
    }

    /** 绑定监听事件 */
    private void bindListeners(){
        rechargeButton.setOnClickListener(this);
    }

    /** 初始化页面组件 */
    private void initViews(){
        balanceText = (TextView) findViewById(R.id.yzCoin);
        rechargeButton = (Button) findViewById(R.id.recharge_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recharge_btn: // 充值界面
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        AppUtils.setupNavBarRightText(this, "钱包", "交易明细", titleRightListener); // 设置标题
        AppUtils.registerActivity(this);

        initViews();

        // Runs after initViews, so the balance text view has been looked up before the request is
        // sent.
        loadBalance(); // 加载余额数据

        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
        EventBus.getDefault().unregister(this);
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
