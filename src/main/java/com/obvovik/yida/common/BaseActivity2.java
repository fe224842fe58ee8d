package com.obvovik.yida.common;

import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment的界面（引导页、首页、充值、免打扰）的基类
 */
public class BaseActivity2 extends FragmentActivity {
}
