/*
 * Turns a JSON array of user entries into a list of Headers. Each entry carries a user id from
 * nuserId and an avatar string from nuserHeader, with an empty string when the key is absent or
 * null. parseJson does not set rid, so it stays null on every parsed item.
 */
package com.obvovik.yida.chat.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class Headers extends DataSupport {
    private String rid;
    private String userHead;
    private String userId;

    public static ArrayList<Headers> parseJson(JSONArray array) {
        ArrayList<Headers> headerses = new ArrayList();
        try {
            // If an element is not a JSON object, getJSONObject throws and the stack trace is
            // printed. The list built so far is still returned, so for a three-element array whose
            // second item is a plain string, the result holds only the first entry.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Headers headers = new Headers();
                if (jsonObject.isNull("nuserId")) {
                    headers.setUserId("");
                } else {
                    headers.setUserId(jsonObject.getString("nuserId"));
                }
                if (jsonObject.isNull("nuserHeader")) {
                    headers.setUserHead("");
                } else {
                    headers.setUserHead(jsonObject.getString("nuserHeader"));
                }
                headerses.add(headers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headerses;
    }

    public String getRid() {
        return this.rid;
    }

    public String getUserHead() {
        return this.userHead;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
