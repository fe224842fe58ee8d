/*
 * Holds one tag's id and name, and converts a JSON array of tag objects into a list, reading null
 * or missing keys as empty strings.
 */
package com.obvovik.yida.commend.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tag {
    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Walks the array in order. A JSONException, such as an element that is not an object, stops
     * the loop, so the list holds only the tags before it. A tag is added only after both fields
     * are read.
     */
    public static List<Tag> parseJson(JSONArray array) {
        List<Tag> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            Tag tag = new Tag();
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                if (jsonObject.isNull("tagId")) {
                    tag.setTagId("");
                } else {
                    tag.setTagId(jsonObject.getString("tagId"));
                }

                if (jsonObject.isNull("tagName")) {
                    tag.setTagName("");
                } else {
                    tag.setTagName(jsonObject.getString("tagName"));
                }

            } catch (JSONException e) {
                break;
            }
            list.add(tag);
        }

        return list;
    }
}
