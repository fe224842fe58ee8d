/*
 * Recharge screen with two tabs, a top-up form and a trade-record list, held as fragments in one
 * container. Only one fragment is visible at a time: switchFragment hides the current one, then
 * adds the target the first time or shows it on later switches. This means each fragment is added
 * at most once and keeps its state while hidden. currentFragment tracks the visible tab, and each
 * tab click also recolors the labels and underlines.
 */
package com.obvovik.yida.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity2;
import com.obvovik.yida.util.AppUtils;

/** 充值页面 */
public class RechargeActivity extends BaseActivity2 implements View.OnClickListener{
    /**
     * Always holds the visible fragment; switchFragment compares against it so that clicks on the
     * active tab are ignored.
     */
    private Fragment currentFragment;
    private Fragment topUpFragment; // 充值fragment
    private Fragment recordFragment; // 充值记录fragment

    private RelativeLayout topUpLayout; // 充值标签布局
    private TextView topUpText; // 充值标签
    private View topUpView; // 充值提示线
    private RelativeLayout recordLayout; // 充值记录标签布局
    private TextView recordText; // 充值记录标签
    private View recordView; // 充值记录提示线

    private View frameLayout;

    /** 初始化页面组件 */
    private void initViews(){
        topUpLayout = (RelativeLayout) findViewById(R.id.top_up_relayout);
        recordLayout = (RelativeLayout) findViewById(R.id.record_relayout);

        recordText = (TextView) findViewById(R.id.record_text);
        topUpText = (TextView) findViewById(R.id.top_up_text);

        topUpView = findViewById(R.id.top_up_view);
        recordView = findViewById(R.id.record_view);

        frameLayout = findViewById(R.id.frameLayout);
    }

    /** 切换fragment */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // Example: the first switch to the record tab finds it not yet added, so top-up is hidden
        // and record is added. Switching back finds top-up already added, so record is hidden and
        // top-up is shown. Tapping the tab that is already active does nothing.
        if (currentFragment != toFragment) {
            currentFragment = toFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Adding a fragment that is already added throws, so isAdded decides between add and
            // show.
            if (!toFragment.isAdded()) {    // 先判断是否被add过
                transaction.hide(fromFragment).add(R.id.frameLayout, toFragment); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(fromFragment).show(toFragment); // 隐藏当前的Fragment，显示下一个
            }
            transaction.commit();
        }
    }

    /** 绑定监听事件 */
    private void bindListeners(){
        topUpLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
    }

    /** 更新标签的显示状态 */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_up_relayout: // 点击进入充值页
                // The selected tab gets blue text and a blue underline; the other tab gets black
                // text and a white underline.
                recordText.setTextColor(this.getResources().getColor(R.color.common_black));
                topUpText.setTextColor(this.getResources().getColor(R.color.common_blue));
                recordView.setBackgroundColor(this.getResources().getColor(R.color.white));
                topUpView.setBackgroundColor(this.getResources().getColor(R.color.common_blue));
                switchFragment(recordFragment, topUpFragment);
                break;
            case R.id.record_relayout: // 点击进入充值记录页
                // 隐藏输入键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard opened for the top-up amount field before the record
                // tab appears, using that field's window token.
                imm.hideSoftInputFromWindow(TopUpFragment.amountInput.getWindowToken(), 0);

                recordText.setTextColor(this.getResources().getColor(R.color.common_blue));
                topUpText.setTextColor(this.getResources().getColor(R.color.common_black));
                recordView.setBackgroundColor(this.getResources().getColor(R.color.common_blue));
                topUpView.setBackgroundColor(this.getResources().getColor(R.color.white));
                switchFragment(topUpFragment, recordFragment);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        AppUtils.setupNavBarTitle(this, "账户充值");
        AppUtils.registerActivity(this);

        // New instances are created on every onCreate, including after recreation, which is why
        // the fragments the system restored are removed below.
        topUpFragment = new TopUpFragment();
        recordFragment = new PurseTradeFragment();

        currentFragment = topUpFragment;
        if (savedInstanceState != null) { // 重建时系统恢复的旧fragment先移除，再从充值页重新开始
            FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
            // getFragments can contain null entries, hence the null check. The removals are
            // committed before the fresh add below, so after recreation only the new top-up
            // fragment is in the container.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != null) {
                    restoredTransaction.remove(restored);
                }
            }
            restoredTransaction.commit();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, currentFragment).commit(); // 把第一个fragment默认显示在Activity中

        initViews();
        bindListeners();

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
