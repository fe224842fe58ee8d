/*
 * Builds wallet transaction records from the tradeList array of a server JSON object, one Purse
 * per element, replacing each null field with a default. The amount arrives as an integer that is
 * divided by 100 and kept as two-decimal text, and the nickname falls back to the anonymous
 * placeholder when it is null or empty. Parsing stops at the first malformed element and returns
 * what was gathered before it.
 */
package com.obvovik.yida.mine.model;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purse {
    private Long time;//交易时间
    private String money;//交易金额
    private String content;//交易内容
    /**
     * type and tradeMonth are copied from the JSON as integers and default to 0 when absent or
     * null.
     */
    private int type;
    private int tradeMonth;
    private String tradeId;//交易ID
    private String header;//头像url
    private String nickName;//昵称

    /**
     * A null json or a missing tradeList key gives an empty list rather than null.
     */
    public static ArrayList<Purse> parsePurse(JSONObject json) {
        ArrayList<Purse> purseList = new ArrayList<Purse>();

        if (json != null) {
            try {
                JSONArray result = json.getJSONArray("tradeList");

                for (int i = 0; i < result.length(); i++) {
                    JSONObject trade = result.getJSONObject(i);
                    Purse temp = new Purse();
                    if (trade.isNull("tradeTime")) {
                        temp.setTime(0L);
                    } else {
                        // getLong already yields the value; turning it into text and parsing it
                        // back gives the same long.
                        temp.setTime(Long.parseLong(String.valueOf(trade.getLong("tradeTime"))));
                    }

                    if (trade.isNull("tradeMoney")) {
                        // The null default is "0" without decimals, unlike parsed amounts, which
                        // always carry two.
                        temp.setMoney("0");
                    } else {
                        // tradeMoney is divided by 100 as a float and formatted with two decimals,
                        // so 12345 becomes "123.45" and 5 becomes "0.05".
                        temp.setMoney(new DecimalFormat("0.00").format(trade.getInt("tradeMoney") / 100.0f));
                    }

                    if (trade.isNull("tradeContent")) {
                        temp.setContent("");
                    } else {
                        temp.setContent(trade.getString("tradeContent"));
                    }

                    if (trade.isNull("type")) {
                        temp.setType(0);
                    } else {
                        temp.setType(trade.getInt("type"));
                    }

                    if (trade.isNull("tradeMonth")) {
                        temp.setTradeMonth(0);
                    } else {
                        temp.setTradeMonth(trade.getInt("tradeMonth"));
                    }

                    if (trade.isNull("tradeId")) {
                        temp.setTradeId("");
                    } else {
                        temp.setTradeId(trade.getString("tradeId"));
                    }

                    if (trade.isNull("header")) {
                        temp.setHeader("");
                    } else {
                        temp.setHeader(trade.getString("header"));
                    }

                    if (trade.isNull("nickName")) {
                        // Unlike Attention, a null nickname here also gets the anonymous
                        // placeholder, so nickName is never empty after parsing.
                        temp.setNickName("匿名");
                    } else {
                        String name = trade.getString("nickName");
                        if (name.equals("")) {
                            temp.setNickName("匿名");
                        } else {
                            temp.setNickName(trade.getString("nickName"));
                        }
                    }

                    purseList.add(temp);
                }
            } catch (JSONException e) {
                // Records parsed before a malformed element are kept.
                return purseList;
            }
        }
        return purseList;
    }

    public String getContent() {
        return content;
    }

    public String getHeader() {
        return header;
    }

    public String getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public Long getTime() {
        return time;
    }

    public String getTradeId() {
        return tradeId;
    }

    public int getTradeMonth() {
        return tradeMonth;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeMonth(int tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setType(int type) {
        this.type = type;
    }
}
