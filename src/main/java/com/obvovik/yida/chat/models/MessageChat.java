package com.obvovik.yida.chat.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Persisted chat message. The type constants apply to mt and the send constants apply to
 * sendState, so both sets can share the value 0.
 */
public class MessageChat extends DataSupport implements Serializable {
    public static final int MESSAGE_SEND_FAILED = 0;
    public static final int MESSAGE_SEND_SUCCESS = 1;
    public static final int MESSAGE_TYPE_IMAGE = 2;
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_VIDEO = 6;
    public static final int MESSAGE_TYPE_VOICE = 4;
    private String ct;
    private String fid;
    private String filePath;
    private String fromName;
    private String furl;
    private int id;
    private String iurl;
    private String mid;
    private int mt;
    private String mv;
    private int nt;
    private String rid;
    private int sendState;
    private long ti;
    private String tid;
    private String ver;

    /**
     * ver, tid and nt are required at the top level. If any is missing, the catch returns an empty
     * list.
     */
    public static ArrayList<MessageChat> parseMessage(String js) {
        ArrayList<MessageChat> messages = new ArrayList();
        String ver = "";
        String tid = "";
        int nt = 0;
        try {
            JSONObject jsonObject = new JSONObject(js);
            ver = jsonObject.getString("ver");
            tid = jsonObject.getString("tid");
            nt = jsonObject.getInt("nt");
            // A null or absent "msgs" yields an empty list, not an error.
            if (!jsonObject.isNull("msgs")) {
                JSONArray array = jsonObject.getJSONArray("msgs");
                for (int i = 0; i < array.length(); i++) {
                    MessageChat message = new MessageChat();
                    // Every message copies the envelope's values. With "ver":"2","tid":"a","nt":1,
                    // each parsed message gets ver "2", tid "a" and nt 1.
                    message.setNt(nt);
                    message.setVer(ver);
                    message.setTid(tid);
                    JSONObject msgObject = array.getJSONObject(i);
                    // optString fields become "" when absent. mid, rid, ti and mt use getters that
                    // throw, so a message missing one of them ends parsing. Messages parsed before
                    // that one are still returned.
                    message.setCt(msgObject.optString("ct"));
                    message.setMv(msgObject.optString("mv"));
                    message.setMid(msgObject.getString("mid"));
                    message.setRid(msgObject.getString("rid"));
                    message.setFid(msgObject.optString("fid"));
                    message.setIurl(msgObject.optString("iurl"));
                    message.setFurl(msgObject.optString("furl"));
                    message.setTi(msgObject.getLong("ti"));
                    message.setMt(msgObject.getInt("mt"));
                    // sendState, filePath, fromName and id are not set here, so sendState stays 0,
                    // the value of MESSAGE_SEND_FAILED.
                    messages.add(message);
                }
            }
        } catch (JSONException e) {
        }
        return messages;
    }

    public String getCt() {
        return this.ct;
    }

    public String getFid() {
        return this.fid;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getFromName() {
        return this.fromName;
    }

    public String getFurl() {
        return this.furl;
    }

    public int getId() {
        return this.id;
    }

    public String getIurl() {
        return this.iurl;
    }

    public String getMid() {
        return this.mid;
    }

    public int getMt() {
        return this.mt;
    }

    public String getMv() {
        return this.mv;
    }

    public int getNt() {
        return this.nt;
    }

    public String getRid() {
        return this.rid;
    }

    public int getSendState() {
        return this.sendState;
    }

    public long getTi() {
        return this.ti;
    }

    public String getTid() {
        return this.tid;
    }

    public String getVer() {
        return this.ver;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public void setMv(String mv) {
        this.mv = mv;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public void setTi(long ti) {
        this.ti = ti;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
