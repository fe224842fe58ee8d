/*
 * Builds one question's details from a JSON object and keeps them in a model that LitePal can
 * persist and Java can serialize. parseJson reads each key in turn. Missing or null strings become
 * "", duration becomes 0 and yzCoin becomes "0", and the imageUrl array is collected into
 * QuestionImg entries. A JSONException ends parsing silently, so every field after the failing key
 * keeps its Java default.
 */
package com.obvovik.yida.receipt.models;

import com.obvovik.yida.question.models.QuestionImg;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class QuestionDetails extends DataSupport implements Serializable {
    /**
     * parseJson never fills voicePathName; it only holds a value when set through its setter.
     */
    private String questionTitle;private String questionDesc;private String voiceUrl;private ArrayList<QuestionImg> images;private int duration;private String yzCoin;private String voicePathName;
    /**
     * The image list is created up front so that a null imageUrl still gives an empty, non-null
     * list. It is assigned only after the whole array parses, so a failure inside the array leaves
     * images null.
     */
    public static QuestionDetails parseJson(JSONObject object){QuestionDetails details = new QuestionDetails();ArrayList<QuestionImg> imageList = new ArrayList<>();
        if(object!=null) {try {if(object.isNull("questionTitle")){details.setQuestionTitle("");}else{details.setQuestionTitle(object.getString("questionTitle"));}if(object.isNull("questionDesc")){details.setQuestionDesc("");}else{details.setQuestionDesc(object.getString("questionDesc"));}if(object.isNull("voiceUrl")){details.setVoiceUrl("");}else{details.setVoiceUrl(object.getString("voiceUrl"));}if(object.isNull("imageUrl")){details.setImages(imageList);}else{JSONArray array = object.getJSONArray("imageUrl");for(int i = 0;i<array.length();i++){JSONObject img = array.getJSONObject(i);QuestionImg image = new QuestionImg();if(img.isNull("iUrl")){image.setiUrl("");}else{image.setiUrl(img.getString("iUrl"));}if(img.isNull("fUrl")){image.setfUrl("");}else{image.setfUrl(img.getString("fUrl"));}if(img.isNull("iRelativeUrl")){image.setiRelativeUrl("");}else{image.setiRelativeUrl(img.getString("iRelativeUrl"));}if(img.isNull("fRelativeUrl")){image.setfRelativeUrl("");}else{image.setfRelativeUrl(img.getString("fRelativeUrl"));}imageList.add(image);}details.setImages(imageList);
        }if(object.isNull("duration")){details.setDuration(0);}else{details.setDuration(object.getInt("duration"));}if(object.isNull("yzCoin")){details.setYzCoin("0");}else{
                 // yzCoin arrives as an integer count of hundredths and is shown with two
                 // decimals. For example, 150 becomes 150/100f = 1.5 and is formatted as "1.50",
                 // and 5 becomes "0.05". A missing value gives "0" without decimals.
                 DecimalFormat df = new DecimalFormat("0.00");  details.setYzCoin(df.format(object.getInt("yzCoin")/100f));}} catch (JSONException e) {}
        }
        // A null object returns an instance with nothing set: null strings and images, and
        // duration 0.
        return details;
    }

    public int getDuration() { return duration; } public ArrayList<QuestionImg> getImages() { return images; } public String getQuestionDesc() { return questionDesc; } public String getQuestionTitle() { return questionTitle; } public String getVoicePathName() { return voicePathName; } public String getVoiceUrl() { return voiceUrl; } public String getYzCoin() { return yzCoin; } public void setDuration(int duration) { this.duration = duration; } public void setImages(ArrayList<QuestionImg> images) { this.images = images; } public void setQuestionDesc(String questionDesc) { this.questionDesc = questionDesc; } public void setQuestionTitle(String questionTitle) { this.questionTitle = questionTitle; } public void setVoicePathName(String voicePathName) { this.voicePathName = voicePathName; } public void setVoiceUrl(String voiceUrl) { this.voiceUrl = voiceUrl; } public void setYzCoin(String yzCoin) { this.yzCoin = yzCoin; }
}
