package com.obvovik.yida.choice.widget;

/**
 * 交易密码输入完成的回调
 */
public interface PasswordCompleteListener {

    /**
     * 六位密码全部输入后调用
     *
     * @param password 输入的密码
     */
    void onInputComplete(String password);
}
