/*
 * Models a user who is tied to a question and can be saved through LitePal's DataSupport and
 * passed around as a Serializable. The static parseJson turns a JSON array of user objects into a
 * list of Nuser. Question.parseJson builds Nuser objects itself from differently named keys
 * (userId, header, roomId, realname). So the fields that get filled depend on which parser made
 * the object.
 */
package com.obvovik.yida.question.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class Nuser extends DataSupport implements Serializable {
    private String header;
    private String name;
    private String desc;
    private String userId;
    //聊天房间信息
    private String roomId;
    /**
     * No parser in these models sets this; it stays null until setQuestion is called.
     */
    private Question question;

    /**
     * Reads keys nuserHeader, nuserIntroduce, nuserId and nuserName from each element, in array
     * order. A missing key or a JSON null becomes "", so these four getters never return null on a
     * parsed user. roomId and question are left unset.
     */
    public static List<Nuser> parseJson(JSONArray jsonArray) {
        List<Nuser> userList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Nuser user = new Nuser();
            // The try wraps one element, but the catch breaks out of the whole loop, so later
            // elements are never read.
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.isNull("nuserHeader")) {
                    user.setHeader("");
                } else {
                    user.setHeader(jsonObject.getString("nuserHeader"));
                }
                if (jsonObject.isNull("nuserIntroduce")) {
                    user.setDesc("");
                } else {
                    user.setDesc(jsonObject.getString("nuserIntroduce"));
                }
                if (jsonObject.isNull("nuserId")) {
                    user.setUserId("");
                } else {
                    user.setUserId(jsonObject.getString("nuserId"));
                }
                if (jsonObject.isNull("nuserName")) {
                    user.setName("");
                } else {
                    user.setName(jsonObject.getString("nuserName"));
                }
                userList.add(user);
            } catch (JSONException e) {
                // Ends parsing at the first element that throws. Users parsed before it are kept,
                // and it and all later ones are dropped. For example, in a 3-element array whose
                // element 1 is not an object, the result has 1 user.
                break;
            }
        }
        return userList;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeader() {
        return header;
    }

    public String getName() {
        return name;
    }

    public Question getQuestion() {
        return question;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
