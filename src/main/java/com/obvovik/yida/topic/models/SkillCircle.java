/*
 * Flattens one skill-circle post into a single record: the poster's profile fields and the post's
 * own fields (text, images, video, like state, type, release time) sit side by side, with
 * specialty and distance added. Extending LitePal's DataSupport makes it a LitePal model, so
 * instances can be saved and queried through that library. Getters and setters only move values;
 * nothing is validated or derived.
 */
package com.obvovik.yida.topic.models;

import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class SkillCircle extends DataSupport {
    private String userId;
    private  String dynamicId;
    private  String header;
    private  String specialty;
    private  String nickName;
    private  String position;
    private  String content;
    private  String releaseTime;
    private  int likeFlag;
    private  int likeTotal;
    /**
     * A plain int with no unit or rounding applied here, so whatever the setter receives is what
     * the getter returns.
     */
    private  int distance;
    private  int control;
    private int type;
    private String videoImage;
    private String videoIntro;
    /**
     * The list is shared the same way as in MiTopicContent: the setter keeps the caller's list and
     * the getter hands back that same instance.
     */
    private ArrayList<QuestionImg> imageUrl;

    /**
     * These codes use the same numbers 0 to 6, in the same order, as PersonTopic's layout
     * constants, so code that switches on one set matches the other by value.
     */
    public static final int TYPE_SKILL_CIRCLE_ONLY_CONTENT=0;
    public static final int TYPE_SKILL_CIRCLE_ONLY_IMAGE_ONE=1;
    public static final int TYPE_SKILL_CIRCLE_ONLY_IMAGE_MORE=2;
    public static final int TYPE_SKILL_CIRCLE_ONLY_VIDEO=3;
    public static final int TYPE_SKILL_CIRCLE_CONTENT_AND_IMAGE_ONE=4;
    public static final int TYPE_SKILL_CIRCLE_CONTENT_AND_IMAGE_MORE=5;
    public static final int TYPE_SKILL_CIRCLE_CONTENT_AND_VIDEO=6;
    /**
     * Praise and unpraise reuse 1 and 0, which are also the values of ONLY_IMAGE_ONE and
     * ONLY_CONTENT, so the two sets overlap in value.
     */
    public static final int TYPE_SKILL_CIRCLE_PRAISE=1;
    public static final int TYPE_SKILL_CIRCLE_UNPRAISE=0;




    public String getContent() {
        return content;
    }

    public int getControl() {
        return control;
    }

    public int getDistance() {
        return distance;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    /**
     * Reads the field declared at the end of the class; Java allows an instance field to be used
     * in a method before its declaration in the source, so its position changes nothing.
     */
    public String getDynamicIndustry() {
        return dynamicIndustry;
    }

    public String getHeader() {
        return header;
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

    public String getNickName() {
        return nickName;
    }

    public String getPosition() {
        return position;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getSpecialty() {
        return specialty;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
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

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicIndustry(String dynamicIndustry) {
        this.dynamicIndustry = dynamicIndustry;
    }

    public void setHeader(String header) {
        this.header = header;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setVideoIntro(String videoIntro) {
        this.videoIntro = videoIntro;
    }

    private String dynamicIndustry;




}
