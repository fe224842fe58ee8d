package com.obvovik.yida.receipt.models;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class Receipt extends DataSupport implements Serializable{
    private int price;private long pushTime;private long duration;private String quesId;private String yzCoin;private String roomId;private int source;private String questionCode;private int questionState;private ArrayList<ReceiptNuser> nUSers;
    public static ArrayList<Receipt> parseJson(JSONObject object) {ArrayList<Receipt> questionList = new ArrayList<>();if(object!=null) {try {JSONArray array = object.getJSONArray("questionList");for(int i = 0;i<array.length();i++){JSONObject receipt = array.getJSONObject(i);ArrayList<ReceiptNuser> nUserList = new ArrayList<>();Receipt abc = new Receipt();if(receipt.isNull("questionCode")){abc.setQuestionCode("");}else{abc.setQuestionCode(receipt.getString("questionCode"));}if(receipt.isNull("quesId")){abc.setQuesId("");}else{abc.setQuesId(receipt.getString("quesId"));}if(receipt.isNull("pushTime")){abc.setPushTime(0);}else{abc.setPushTime(receipt.getLong("pushTime"));}if(receipt.isNull("nUserList")){abc.setnUSers(nUserList);}else{JSONArray array1 = receipt.getJSONArray("nUserList");for(int j = 0;j<array1.length();j++){JSONObject nUser = array1.getJSONObject(j);ReceiptNuser use = new ReceiptNuser();if(nUser.isNull("userId")){use.setUserId("");}else{use.setUserId(nUser.getString("userId"));}if(nUser.isNull("header")){use.setHeader("");}else{use.setHeader(nUser.getString("header"));}if(nUser.isNull("position")){use.setPosition("");}else{use.setPosition(nUser.getString("position"));}if(nUser.isNull("specialty")){use.setSpecialty("");}else{use.setSpecialty(nUser.getString("specialty"));}if(nUser.isNull("lastAnswerShow")){use.setLastAnswer("");}else{use.setLastAnswer(nUser.getString("lastAnswerShow"));}if(nUser.isNull("nickName")){use.setNickName("匿名");}else{use.setNickName(nUser.getString("nickName"));}nUserList.add(use);}abc.setnUSers(nUserList);}if(receipt.isNull("questionState")){abc.setQuestionState(0);}else{abc.setQuestionState(receipt.getInt("questionState"));}if(receipt.isNull("roomId")){abc.setRoomId("");}else{abc.setRoomId(receipt.getString("roomId"));}if(receipt.isNull("source")){abc.setSource(0);}else{abc.setSource(receipt.getInt("source"));}if(receipt.isNull("duration")){abc.setDuration(0);}else{abc.setDuration(receipt.getLong("duration"));}if(receipt.isNull("yzCoin")){abc.setYzCoin("0");}else{
                 DecimalFormat df = new DecimalFormat("0.00");  abc.setYzCoin(df.format(receipt.getInt("yzCoin")/100f));}if(receipt.isNull("price")){abc.setPrice(0);}else{abc.setPrice(receipt.getInt("price"));}questionList.add(abc);}} catch (JSONException e) {}
        }
        return questionList;
    }

    public long getDuration() { return duration; } public int getPrice() { return price; } public long getPushTime() { return pushTime; } public String getQuesId() { return quesId; } public String getQuestionCode() { return questionCode; } public int getQuestionState() { return questionState; } public String getRoomId() { return roomId; } public int getSource() { return source; } public String getYzCoin() { return yzCoin; } public ArrayList<ReceiptNuser> getnUSers() { return nUSers; } public void setDuration(long duration) { this.duration = duration; } public void setPrice(int price) { this.price = price; } public void setPushTime(long pushTime) { this.pushTime = pushTime; } public void setQuesId(String quesId) { this.quesId = quesId; } public void setQuestionCode(String questionCode) { this.questionCode = questionCode; } public void setQuestionState(int questionState) { this.questionState = questionState; } public void setRoomId(String roomId) { this.roomId = roomId; } public void setSource(int source) { this.source = source; } public void setYzCoin(String yzCoin) { this.yzCoin = yzCoin; } public void setnUSers(ArrayList<ReceiptNuser> nUSers) { this.nUSers = nUSers; }
}
