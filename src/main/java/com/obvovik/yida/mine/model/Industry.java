/*
 * Parses a JSON string whose results array lists industries into Industry id and name pairs, with
 * null fields replaced by empty strings.
 */
package com.obvovik.yida.mine.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Industry {
    private String industryId;
    private String industryName;

    /**
     * Never returns null; invalid JSON or a missing results key yields an empty list, and a bad
     * element ends the loop, returning the entries read before it.
     */
    public static ArrayList<Industry> parseJson(String json) {
        ArrayList<Industry> industries = new ArrayList<>();

        try {
            JSONObject jsonobj = new JSONObject(json);
            JSONArray results = jsonobj.getJSONArray("results");

            for (int i = 0; i < results.length(); i++) {
                Industry industry = new Industry();
                JSONObject temp = results.getJSONObject(i);
                if (temp.isNull("industryId")) {
                    industry.setIndustryId("");
                } else {
                    industry.setIndustryId(temp.getString("industryId"));
                }

                if (temp.isNull("industryName")) {
                    industry.setIndustryName("");
                } else {
                    industry.setIndustryName(temp.getString("industryName"));
                }

                // Entries keep the server's order, so an index into the list matches the element's
                // index in results.
                industries.add(industry);
            }

        } catch (JSONException e) {
            return industries;
        }

        return industries;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
}
