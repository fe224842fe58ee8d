/*
 * Mutable holder for one tag string, accessed only through its getter and setter.
 */
package com.obvovik.yida.question.models;

/**
 * 问题标签，提交问题时以 [{"tag":"..."}] 的形式发送
 */
public class QuestionTag {
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
