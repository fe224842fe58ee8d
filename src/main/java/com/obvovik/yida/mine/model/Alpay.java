/*
 * Carries a recharge amount and a result code in ret, with RECHARGE_SUCCESS and RECHARGE_FAILED as
 * the two named values that code can be compared with.
 */
package com.obvovik.yida.mine.model;

public class Alpay {

    /**
     * 0为成功
     */
    public static final int RECHARGE_SUCCESS = 0;

    /**
     * 1为失败
     */
    public static final int RECHARGE_FAILED = 1;

    /**
     * 充值的钱数
     */
    private long payMoney;

    private int ret;

    public long getPayMoney() {
        return payMoney;
    }

    public int getRet() {
        return ret;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
