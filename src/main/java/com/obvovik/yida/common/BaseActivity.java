package com.obvovik.yida.common;

import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类；各界面自己登记到AppExitManager并统计页面
 */
public class BaseActivity extends FragmentActivity {
}
