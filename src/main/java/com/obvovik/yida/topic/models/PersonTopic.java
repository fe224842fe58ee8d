/*
 * Groups a person's profile strings (header, nickname, user id, position) with the list of
 * MiTopicContent entries they posted. It also defines int constants for entry layouts and for
 * praise state. The layout constants run from 0 to 6, one for each mix of text, one image, several
 * images and video.
 */
package com.obvovik.yida.topic.models;

import java.util.ArrayList;

public class PersonTopic {
    public static final int TYPE_TOPIC_CIRCLE_ONLY_CONTENT=0;
    public static final int TYPE_TOPIC_CIRCLE_ONLY_IMAGE_ONE=1;
    public static final int TYPE_TOPIC_CIRCLE_ONLY_IMAGE_MORE=2;
    public static final int TYPE_TOPIC_CIRCLE_ONLY_VIDEO=3;
    public static final int TYPE_TOPIC_CIRCLE_CONTENT_AND_IMAGE_ONE=4;
    public static final int TYPE_TOPIC_CIRCLE_CONTENT_AND_IMAGE_MORE=5;
    public static final int TYPE_TOPIC_CIRCLE_CONTENT_AND_VIDEO=6;
    /**
     * The praise pair reuses 1 and 0, the same values as ONLY_IMAGE_ONE and ONLY_CONTENT, so a
     * bare number does not say which set it belongs to.
     */
    public static final int TYPE_TOPIC_CIRCLE_PRAISE=1;
    public static final int TYPE_TOPIC_CIRCLE_UNPRAISE=0;
    private String header;
    private String nickName;
    private String userId;
    private String position;
    private ArrayList<MiTopicContent> dynList;

    public ArrayList<MiTopicContent> getDynList() {
        return dynList;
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

    public String getUserId() {
        return userId;
    }

    public void setDynList(ArrayList<MiTopicContent> dynList) {
        this.dynList = dynList;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
