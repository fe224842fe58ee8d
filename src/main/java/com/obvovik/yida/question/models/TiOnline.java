/*
 * Wraps one boolean flag, tionline, with a getter and setter.
 */
package com.obvovik.yida.question.models;

public class TiOnline {
    private boolean tionline;

    public boolean isTionline() {
        return tionline;
    }

    public void setTionline(boolean tionline) {
        this.tionline = tionline;
    }
}
