/*
 * A LitePal record of one recommended user, with an id, image, header, nick name, position and
 * specialty. Subclassing DataSupport lets instances be saved and queried as local rows. Only
 * getters are declared.
 */
package com.obvovik.yida.home.models;

import org.litepal.crud.DataSupport;

/**
 * 首页推荐能人 (getRecommendDyList.do 的 results 项, 同时作为本地缓存)
 */
public class Recommend extends DataSupport {
    private String userId;
    private String imgUrl;
    private String header;
    private String nickName;
    private String position;
    private String specialty;

    public String getUserId() {
        return userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHeader() {
        return header;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPosition() {
        return position;
    }

    public String getSpecialty() {
        return specialty;
    }
}
