/*
 * Turns the focusList array of a server JSON object into Attention entries, one per array element,
 * each holding a user id, avatar header and nickname. Null fields become empty strings, and
 * sortLetters is left unset by parsing, to be filled through its setter.
 */
package com.obvovik.yida.mine.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attention {
    private String userId;
    private String header;
    private String nickName;
    private String sortLetters;

    /**
     * Never returns null: a null json gives an empty list, and a missing focusList key throws
     * inside the try, which also ends in an empty list.
     */
    public static ArrayList<Attention> parseAttention(JSONObject json) {
        ArrayList<Attention> attentions = new ArrayList<Attention>();
        if (json != null) {
            try {
                JSONArray result = json.getJSONArray("focusList");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject attention = result.getJSONObject(i);

                    Attention temp = new Attention();
                    if (attention.isNull("userId")) {
                        temp.setUserId("");
                    } else {
                        // The id is read as a number and kept as text, so 12345 becomes "12345"; a
                        // non-numeric id throws and stops parsing.
                        temp.setUserId(String.valueOf(attention.getLong("userId")));
                    }

                    if (attention.isNull("header")) {
                        temp.setHeader("");
                    } else {
                        temp.setHeader(attention.getString("header"));
                    }

                    if (attention.isNull("nickName")) {
                        temp.setNickName("");
                    } else {
                        String name = attention.getString("nickName");
                        // A null nickname stays empty, while an empty one is replaced by the
                        // anonymous placeholder, so the two cases show differently.
                        if (name.equals("")) {
                            temp.setNickName("匿名");
                        } else {
                            temp.setNickName(attention.getString("nickName"));
                        }
                    }

                    attentions.add(temp);
                }
            } catch (JSONException e) {
                // Entries parsed before a malformed element are kept and returned.
                return attentions;
            }
        }

        return attentions;
    }

    public String getHeader() {
        return header;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getUserId() {
        return userId;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
