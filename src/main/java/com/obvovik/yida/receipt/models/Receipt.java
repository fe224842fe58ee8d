/*
 * Turns the "questionList" array of a JSON response into a list of Receipt models that LitePal can
 * persist and Java can serialize. Each model carries its own list of ReceiptNuser users, built
 * inline rather than through ReceiptNuser.parseJson. parseJson walks every element and copies
 * scalar keys with defaults: "" for strings, 0 for numbers and "0" for yzCoin. One try block
 * covers the whole loop, so a JSONException stops at the failing element and returns only the
 * receipts completed before it.
 */
package com.obvovik.yida.receipt.models;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class Receipt extends DataSupport implements Serializable{
    /**
     * Every Receipt returned by parseJson has a non-null nUSers list, which is empty when
     * nUserList is missing or null.
     */
    private int price;private long pushTime;private long duration;private String quesId;private String yzCoin;private String roomId;private int source;private String questionCode;private int questionState;private ArrayList<ReceiptNuser> nUSers;
    /**
     * A null object, or a missing "questionList" key (getJSONArray throws), yields an empty list.
     * Inline user parsing reads lastAnswerShow into lastAnswer. It keeps an empty nickName as is
     * and replaces only a missing or null one with the fixed placeholder, unlike
     * ReceiptNuser.parseJson. An item is added only after its last key, price, has been read.
     */
    public static ArrayList<Receipt> parseJson(JSONObject object) {ArrayList<Receipt> questionList = new ArrayList<>();if(object!=null) {try {JSONArray array = object.getJSONArray("questionList");for(int i = 0;i<array.length();i++){JSONObject receipt = array.getJSONObject(i);ArrayList<ReceiptNuser> nUserList = new ArrayList<>();Receipt item = new Receipt();if(receipt.isNull("questionCode")){item.setQuestionCode("");}else{item.setQuestionCode(receipt.getString("questionCode"));}if(receipt.isNull("quesId")){item.setQuesId("");}else{item.setQuesId(receipt.getString("quesId"));}if(receipt.isNull("pushTime")){item.setPushTime(0);}else{item.setPushTime(receipt.getLong("pushTime"));}if(receipt.isNull("nUserList")){item.setnUSers(nUserList);}else{JSONArray userArray = receipt.getJSONArray("nUserList");for(int j = 0;j<userArray.length();j++){JSONObject nUser = userArray.getJSONObject(j);ReceiptNuser user = new ReceiptNuser();if(nUser.isNull("userId")){user.setUserId("");}else{user.setUserId(nUser.getString("userId"));}if(nUser.isNull("header")){user.setHeader("");}else{user.setHeader(nUser.getString("header"));}if(nUser.isNull("position")){user.setPosition("");}else{user.setPosition(nUser.getString("position"));}if(nUser.isNull("specialty")){user.setSpecialty("");}else{user.setSpecialty(nUser.getString("specialty"));}if(nUser.isNull("lastAnswerShow")){user.setLastAnswer("");}else{user.setLastAnswer(nUser.getString("lastAnswerShow"));}if(nUser.isNull("nickName")){user.setNickName("匿名");}else{user.setNickName(nUser.getString("nickName"));}nUserList.add(user);}item.setnUSers(nUserList);}if(receipt.isNull("questionState")){item.setQuestionState(0);}else{item.setQuestionState(receipt.getInt("questionState"));}if(receipt.isNull("roomId")){item.setRoomId("");}else{item.setRoomId(receipt.getString("roomId"));}if(receipt.isNull("source")){item.setSource(0);}else{item.setSource(receipt.getInt("source"));}if(receipt.isNull("duration")){item.setDuration(0);}else{item.setDuration(receipt.getLong("duration"));}if(receipt.isNull("yzCoin")){item.setYzCoin("0");}else{
                 // yzCoin counts hundredths, so 250 becomes 2.5f and is formatted as "2.50"; a
                 // missing value gives "0". price is stored as the raw integer without this
                 // scaling.
                 DecimalFormat df = new DecimalFormat("0.00");  item.setYzCoin(df.format(receipt.getInt("yzCoin")/100f));}if(receipt.isNull("price")){item.setPrice(0);}else{item.setPrice(receipt.getInt("price"));}questionList.add(item);}} catch (JSONException e) {}
        }
        // Receipts appear in the same order as the elements of the JSON array.
        return questionList;
    }

    public long getDuration() { return duration; } public int getPrice() { return price; } public long getPushTime() { return pushTime; } public String getQuesId() { return quesId; } public String getQuestionCode() { return questionCode; } public int getQuestionState() { return questionState; } public String getRoomId() { return roomId; } public int getSource() { return source; } public String getYzCoin() { return yzCoin; } public ArrayList<ReceiptNuser> getnUSers() { return nUSers; } public void setDuration(long duration) { this.duration = duration; } public void setPrice(int price) { this.price = price; } public void setPushTime(long pushTime) { this.pushTime = pushTime; } public void setQuesId(String quesId) { this.quesId = quesId; } public void setQuestionCode(String questionCode) { this.questionCode = questionCode; } public void setQuestionState(int questionState) { this.questionState = questionState; } public void setRoomId(String roomId) { this.roomId = roomId; } public void setSource(int source) { this.source = source; } public void setYzCoin(String yzCoin) { this.yzCoin = yzCoin; } public void setnUSers(ArrayList<ReceiptNuser> nUSers) { this.nUSers = nUSers; }
}
