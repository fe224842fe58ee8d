/*
 * Builds a Chat record, stored through LitePal, from a JSON string. parseJson copies fid, tid, ver
 * and rid, and sets lmv from the MessageChat rows already stored. If the string is not valid JSON,
 * the exception is swallowed and a Chat with every field null is returned.
 */
package com.obvovik.yida.chat.models;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class Chat extends DataSupport {
    private String fid;
    private String lmv;
    private String rid;
    private String tid;
    private String ver;

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so either case stores
     * an empty string rather than null. For example, {"fid":null} gives fid "" and tid "".
     */
    public static Chat parseJson(String json) {
        Chat chat = new Chat();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("fid")) {
                chat.setFid(jsonObject.getString("fid"));
            } else {
                chat.setFid("");
            }
            if (!jsonObject.isNull("tid")) {
                chat.setTid(jsonObject.getString("tid"));
            } else {
                chat.setTid("");
            }
            if (!jsonObject.isNull("ver")) {
                chat.setVer(jsonObject.getString("ver"));
            } else {
                chat.setVer("");
            }
            if (!jsonObject.isNull("rid")) {
                chat.setRid(jsonObject.getString("rid"));
            } else {
                chat.setRid("");
            }
            // lmv is the version of the last stored message, "0" when none is stored
            ArrayList<MessageChat> messages = (ArrayList<MessageChat>) DataSupport.findAll(MessageChat.class);
            // The last element of findAll is taken as the latest message. This depends on the
            // order the query returns rows, since no sort is applied here.
            if (messages.size() > 0) {
                chat.setLmv((messages.get(messages.size() - 1)).getMv());
            } else {
                chat.setLmv("0");
            }
        } catch (JSONException e) {
        }
        return chat;
    }

    public String getFid() {
        return this.fid;
    }

    public String getLmv() {
        return this.lmv;
    }

    public String getRid() {
        return this.rid;
    }

    public String getTid() {
        return this.tid;
    }

    public String getVer() {
        return this.ver;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setLmv(String lmv) {
        this.lmv = lmv;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
