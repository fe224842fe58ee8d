/*
 * Parses a JSON array of user entries into ReceiptNuser models that LitePal can persist and Java
 * can serialize. Missing or null strings become "". A missing, null or empty nickName becomes a
 * fixed placeholder.
 */
package com.obvovik.yida.receipt.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ReceiptNuser extends DataSupport implements Serializable {
    private String header;private String nickName;private String specialty;private String userId;private String position;private String lastAnswer;
    /**
     * The array must be non-null, because array.length() is called first. Each element gets its
     * own try, and a JSONException, such as from a non-object element, ends the loop with break.
     * Users already parsed are returned and later ones are dropped. This method reads the last
     * answer from the lastAnswer key.
     */
    public static List<ReceiptNuser> parseJson(JSONArray array) {List<ReceiptNuser> nUserList = new ArrayList<>();for(int i = 0;i<array.length();i++){ReceiptNuser nuser= new ReceiptNuser();try {JSONObject object= array.getJSONObject(i);if(object.isNull("header")){nuser.setHeader("");}else{nuser.setHeader(object.getString("header"));}if(object.isNull("userId")){nuser.setUserId("");}else{nuser.setUserId(object.getString("userId"));}if(object.isNull("position")){nuser.setPosition("");}else{nuser.setPosition(object.getString("position"));}if(object.isNull("specialty")){nuser.setSpecialty("");}else{nuser.setSpecialty(object.getString("specialty"));}if(object.isNull("lastAnswer")){nuser.setLastAnswer("");}else{nuser.setLastAnswer(object.getString("lastAnswer"));}if(object.isNull("nickName")){nuser.setNickName("匿名");}else{if(object.getString("nickName").equals("")){nuser.setNickName("匿名");}else{nuser.setNickName(object.getString("nickName"));}}nUserList.add(nuser);} catch (JSONException e) {break;}
        }
        // The result is a new list in array order, and it is empty for an empty array.
        return nUserList;
    }

    public String getHeader() { return header; } public String getLastAnswer() { return lastAnswer; } public String getNickName() { return nickName; } public String getPosition() { return position; } public String getSpecialty() { return specialty; } public String getUserId() { return userId; } public void setHeader(String header) { this.header = header; } public void setLastAnswer(String lastAnswer) { this.lastAnswer = lastAnswer; } public void setNickName(String nickName) { this.nickName = nickName; } public void setPosition(String position) { this.position = position; } public void setSpecialty(String specialty) { this.specialty = specialty; } public void setUserId(String userId) { this.userId = userId; }
}
