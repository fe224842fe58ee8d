/*
 * Plain holder pairing a user id with a coin amount kept as text; it does no parsing or checks, so
 * callers set both fields.
 */
package com.obvovik.yida.commend.models;

public class Reward {
    private String userId;
    private String yzCoin;

    public String getUserId() {
        return userId;
    }

    public String getYzCoin() {
        return yzCoin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYzCoin(String yzCoin) {
        this.yzCoin = yzCoin;
    }
}
