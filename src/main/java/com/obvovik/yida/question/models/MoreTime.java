/*
 * Holds one int flag, ismore, and one string, rid, as a plain bean with only getters and setters.
 */
package com.obvovik.yida.question.models;

public class MoreTime {
    private int ismore;
    private String rid;

    public int getIsmore() {
        return ismore;
    }

    public String getRid() {
        return rid;
    }

    public void setIsmore(int ismore) {
        this.ismore = ismore;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
