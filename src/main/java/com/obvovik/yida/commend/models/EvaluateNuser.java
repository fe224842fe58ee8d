/*
 * Holds one user profile as shown in evaluation and choice lists, built from a server JSON reply
 * whose records sit in a "results" array. parseJson fills one object from the first record, and
 * parseChoiceNuser builds one object per record. For null or missing keys, both substitute empty
 * strings, fixed fallback texts or zero. Any JSONException ends parsing silently and the partly
 * built result is returned, so callers cannot tell a malformed reply from a sparse one.
 */
package com.obvovik.yida.commend.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateNuser {
    private String nickName;
    private String specialty;
    private String header;
    private String nuserId;
    private String lastQuesTime;
    /**
     * Only parseChoiceNuser sets this; an object from parseJson keeps it null.
     */
    private String distance;
    private String position;
    /**
     * Numeric kind code copied as received; also only set by parseChoiceNuser.
     */
    private int type;
    private int consultCount;
    /**
     * Price in whole units, already divided by 100 from the server's integer value.
     */
    private float price;
    private int reputablyCount;

    public String getNickName() {
        return nickName;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getHeader() {
        return header;
    }

    public String getNuserId() {
        return nuserId;
    }

    public String getLastQuesTime() {
        return lastQuesTime;
    }

    public String getDistance() {
        return distance;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public float getPrice() {
        return price;
    }

    public String getPosition() {
        return position;
    }

    public int getReputablyCount() {
        return reputablyCount;
    }

    public void setReputablyCount(int reputablyCount) {
        this.reputablyCount = reputablyCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setNuserId(String nuserId) {
        this.nuserId = nuserId;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLastQuesTime(String lastQuesTime) {
        this.lastQuesTime = lastQuesTime;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Reads only results[0]. Distance, consultCount, reputablyCount and type are never set here,
     * so they stay null or 0. An empty results array throws at getJSONObject(0), and the object
     * comes back with every String field null rather than the defaults below.
     */
    public static EvaluateNuser parseJson(String json) {
        EvaluateNuser nuser = new EvaluateNuser();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray jsonArray = root.getJSONArray("results");
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // gets the empty default.
            if (jsonObject.isNull("nuserId")) {
                nuser.setNuserId("");
            } else {
                nuser.setNuserId(jsonObject.getString("nuserId"));
            }
            if (jsonObject.isNull("nuserHeader")) {
                nuser.setHeader("");
            } else {
                nuser.setHeader(jsonObject.getString("nuserHeader"));
            }
            // Null and empty names both fall back to the same fixed placeholder text, so a blank
            // name never reaches the UI; specialty and position below follow the same two-step
            // check.
            if (jsonObject.isNull("nuserName")) {
                nuser.setNickName("匿名");
            } else {
                if (jsonObject.getString("nuserName").equals("")) {
                    nuser.setNickName("匿名");
                } else {
                    nuser.setNickName(jsonObject.getString("nuserName"));
                }
            }

            if (jsonObject.isNull("lastQuesTime")) {
                nuser.setLastQuesTime("");
            } else {
                nuser.setLastQuesTime(jsonObject.getString("lastQuesTime"));
            }
            if (jsonObject.isNull("specialty")) {
                nuser.setSpecialty("该用户很懒，什么都没有留下");
            } else {
                if (jsonObject.getString("specialty").equals("")) {
                    nuser.setSpecialty("该用户很懒，什么都没有留下");
                } else {
                    nuser.setSpecialty(jsonObject.getString("specialty"));
                }
            }
            if (jsonObject.isNull("position")) {
                nuser.setPosition("待填写");
            } else {
                if (jsonObject.getString("position").equals("")) {
                    nuser.setPosition("待填写");
                } else {
                    nuser.setPosition(jsonObject.getString("position"));
                }
            }
            if (jsonObject.isNull("price")) {
                nuser.setPrice(0.0f);
            } else {
                // The server sends hundredths as an integer: 1250 becomes 12.5f. Dividing by
                // 100.0f rather than 100 keeps the fraction.
                nuser.setPrice(jsonObject.getInt("price") / 100.0f);
            }


        } catch (JSONException e) {

        }
        // Returned even after an exception, holding whatever fields were set before the failing
        // key.
        return nuser;
    }

    /**
     * Builds one entry per element of results, in array order, with the same defaults as parseJson
     * plus distance, consultCount, reputablyCount and type. If any element fails, the loop ends
     * and the list keeps only the entries already added; the failing entry is dropped because add
     * runs only after every field is read.
     */
    public static ArrayList<EvaluateNuser> parseChoiceNuser (String json) {
        ArrayList<EvaluateNuser> choiceNuserList = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray jsonArray = root.getJSONArray("results");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                EvaluateNuser nuser = new EvaluateNuser();
                if (jsonObject.isNull("nuserId")) {
                    nuser.setNuserId("");
                } else {
                    nuser.setNuserId(jsonObject.getString("nuserId"));
                }
                if (jsonObject.isNull("nuserHeader")) {
                    nuser.setHeader("");
                } else {
                    nuser.setHeader(jsonObject.getString("nuserHeader"));
                }
                if (jsonObject.isNull("nuserName")) {
                    nuser.setNickName("匿名");
                } else {
                    if (jsonObject.getString("nuserName").equals("")) {
                        nuser.setNickName("匿名");
                    } else {
                        nuser.setNickName(jsonObject.getString("nuserName"));
                    }
                }

                if (jsonObject.isNull("lastQuesTime")) {
                    nuser.setLastQuesTime("");
                } else {
                    nuser.setLastQuesTime(jsonObject.getString("lastQuesTime"));
                }
                if (jsonObject.isNull("specialty")) {
                    nuser.setSpecialty("该用户很懒，什么都没有留下");
                } else {
                    if (jsonObject.getString("specialty").equals("")) {
                        nuser.setSpecialty("该用户很懒，什么都没有留下");
                    } else {
                        nuser.setSpecialty(jsonObject.getString("specialty"));
                    }
                }
                // Distance is kept as text exactly as sent; an absent value becomes an empty
                // string, not a fallback text.
                if (jsonObject.isNull("distance")) {
                    nuser.setDistance("");
                } else {
                    nuser.setDistance(jsonObject.getString("distance"));
                }

                if (jsonObject.isNull("position")) {
                    nuser.setPosition("待填写");
                } else {
                    if (jsonObject.getString("position").equals("")) {
                        nuser.setPosition("待填写");
                    } else {
                        nuser.setPosition(jsonObject.getString("position"));
                    }
                }
                // A missing count is read as 0, so lists can show it without a null check.
                if (jsonObject.isNull("consultCount")) {
                    nuser.setConsultCount(0);
                } else {
                    nuser.setConsultCount(jsonObject.getInt("consultCount"));
                }
                if (jsonObject.isNull("price")) {
                    nuser.setPrice(0.0f);
                } else {
                    // Same hundredths scale as parseJson, e.g. 99 becomes 0.99f.
                    nuser.setPrice(jsonObject.getInt("price") / 100.0f);
                }
                if (jsonObject.isNull("reputablyCount")) {
                    nuser.setReputablyCount(0);
                } else {
                    nuser.setReputablyCount(jsonObject.getInt("reputablyCount"));
                }
                // A missing type is read as 0.
                if (jsonObject.isNull("type")) {
                    nuser.setType(0);
                } else {
                    nuser.setType(jsonObject.getInt("type"));
                }

                choiceNuserList.add(nuser);
            }

        } catch (JSONException e) {

        }
        // An unparsable reply or a missing results key yields an empty list rather than null.
        return choiceNuserList;
    }
}
