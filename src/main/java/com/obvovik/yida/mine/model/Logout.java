/*
 * Event object with a single int tab position, set by the sender and read by the receiver; it is 0
 * if never set.
 */
package com.obvovik.yida.mine.model;

/**
 * 退出登录事件，通知首页切换到指定的标签页
 */
public class Logout {

    /**
     * 退出后首页显示的标签页位置
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
