package com.obvovik.yida.home.models;

import org.litepal.crud.DataSupport;

/**
 * 首页轮播图 (getLoopImg.do 的 results 项, 同时作为本地缓存)
 */
public class Banner extends DataSupport {
    /**
     * Stored by LitePal as a column, so renaming it changes the cached table.
     */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
