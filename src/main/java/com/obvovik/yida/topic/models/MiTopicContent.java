/*
 * Holds one entry of topic content as a plain mutable bean: text, an image list, release time,
 * like state and count, a control value, a type code, and video cover and intro strings.
 * PersonTopic keeps a list of these, so one person carries many entries. Nothing is checked or
 * converted on the way in or out. Unset reference fields stay null and unset ints stay 0.
 */
package com.obvovik.yida.topic.models;

import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

public class MiTopicContent {
    private String dynamicId;
    private String dynamicIndustry;
    private String content;
    /**
     * The list itself is stored and returned, not copied, so changes a caller makes to it after
     * setImageUrl or getImageUrl show in this object.
     */
    private ArrayList<QuestionImg> imageUrl;
    /**
     * Kept as the raw string it was given; no date parsing happens here.
     */
    private String releaseTime;
    private int likeFlag;
    private int likeTotal;
    private int control;
    private int type;
    private String videoImage;
    private String videoIntro;


    public String getContent() {
        return content;
    }

    public int getControl() {
        return control;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicIndustry() {
        return dynamicIndustry;
    }

    public ArrayList<QuestionImg> getImageUrl() {
        return imageUrl;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getType() {
        return type;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoIntro() {
        return videoIntro;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicIndustry(String dynamicIndustry) {
        this.dynamicIndustry = dynamicIndustry;
    }

    public void setImageUrl(ArrayList<QuestionImg> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setVideoIntro(String videoIntro) {
        this.videoIntro = videoIntro;
    }
}
