/*
 * Holds four link strings for one question image: fRelativeUrl, fUrl, iRelativeUrl and iUrl. It
 * can be stored through LitePal's DataSupport. Both parsers in Question fill every field, using ""
 * for a missing or null key, so parsed images carry no null links.
 */
package com.obvovik.yida.question.models;

import org.litepal.crud.DataSupport;

/**
 * 问题图片信息
 */
public class QuestionImg extends DataSupport {
    private String fRelativeUrl;
    private String fUrl;
    private String iRelativeUrl;
    private String iUrl;

    public String getfRelativeUrl() {
        return fRelativeUrl;
    }

    public String getfUrl() {
        return fUrl;
    }

    public String getiRelativeUrl() {
        return iRelativeUrl;
    }

    public String getiUrl() {
        return iUrl;
    }

    public void setfRelativeUrl(String fRelativeUrl) {
        this.fRelativeUrl = fRelativeUrl;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public void setiRelativeUrl(String iRelativeUrl) {
        this.iRelativeUrl = iRelativeUrl;
    }

    public void setiUrl(String iUrl) {
        this.iUrl = iUrl;
    }
}
