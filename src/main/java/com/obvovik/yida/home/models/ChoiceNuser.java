/*
 * Holds one entry built from server JSON as display-ready strings and counts. parseChoiceNuser
 * reads every object in the "results" array into a list, and parseJson reads a single "results"
 * object. Both replace missing or null keys with defaults and format distance and price before
 * storing them through the setters. Any JSONException is swallowed, so callers get whatever was
 * parsed before the failure.
 */
package com.obvovik.yida.home.models;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceNuser {
	
	private String nuserId;//医生ID
	private int type;
	private String header;//头像
	private String nickName;//昵称
	private String lastQuesTime;//最后一次咨询时间
	/**
	 * Text with two decimals, converted from an integer count of hundredths.
	 */
	private String price;//价格
	private String specialty;//特长
	private String distance;//与用户的大概距离
	private int consultCount;//咨询数量
	private int reputablyCount;//被表扬次数
	private String position;//职称
	/**
	 * Filled from "lastRow" by parseChoiceNuser and from "lastRom" by parseJson, with "0" when the
	 * key is absent.
	 */
	private String lastRom;
	/**
	 * An entry is added only after all its keys are read, so an exception part-way through an
	 * object drops that object and ends the loop, and the earlier entries are still returned.
	 * Input that cannot be parsed, or that has no "results" array, gives an empty list.
	 */
	public static ArrayList<ChoiceNuser> parseChoiceNuser(String json){
		ChoiceNuser choiceJson = null;
		ArrayList<ChoiceNuser> nusers = new ArrayList<ChoiceNuser>();
		try {
			JSONObject root = new JSONObject(json);
		
		JSONArray jarr = root.getJSONArray("results");
		for (int i = 0; i < jarr.length(); i++) {
		    JSONObject object = jarr.getJSONObject(i);
		    choiceJson = new ChoiceNuser();
		    String userId;
		    // isNull is true both for an absent key and for an explicit JSON null, so either case
		    // gets the default.
		    if (object.isNull("userId")) {
		    	choiceJson.setNuserId("");
			}else {
				userId = object.getString("userId");
				choiceJson.setNuserId(userId);
			}
		    
		    String header;
		    if (object.isNull("header")) {
		    	choiceJson.setHeader("");
			}else {
				header = object.getString("header");
				choiceJson.setHeader(header);
			}
		    
		    String nickName;
		    if (object.isNull("nickName")) {
		    	choiceJson.setNickName("");
			}else {
				nickName = object.getString("nickName");
				choiceJson.setNickName(nickName);
			}
		    
		    String lastQuesTime;
		    if (object.isNull("lastQuesTime")) {
		    	choiceJson.setLastQuesTime("");
			}else {
				lastQuesTime = object.getString("lastQuesTime");
				choiceJson.setLastQuesTime(lastQuesTime);
			}
		    
		    String specialty;
		    if (object.isNull("specialty")) {
		    	choiceJson.setSpecialty("");
			}else {
				specialty = object.getString("specialty");
				choiceJson.setSpecialty(specialty);
			}
		    
		    String distance;
		    if (object.isNull("distance")) {
		    	choiceJson.setDistance("保密");
			}else {
				distance = object.getString("distance");
				// distance is metres written as text. For example, 1500 becomes 1.5 km and is
				// shown as "1.50km", and 12000 becomes 12 and gives "10km以外". A string that is not
				// a number throws NumberFormatException, which the JSONException catch does not
				// stop.
				Double km = Double.parseDouble(distance)/1000;
			    if (km < 10) {
			    	if (km == 0) {
			    		choiceJson.setDistance("0.00"+"km");
						
					}else {
						
						choiceJson.setDistance(new DecimalFormat("0.00").format(km)+"km");
						
					} 
				}else {
					choiceJson.setDistance("10km以外");
				}
			}
		    
		    String position;
		    if (object.isNull("position")) {
		    	choiceJson.setPosition("");
			}else {
				position = object.getString("position");
				choiceJson.setPosition(position);
			}
		    
		    int consultCount;
			if (object.isNull("consultCount")) {
				choiceJson.setConsultCount(0);
			}else {
				consultCount = object.getInt("consultCount");
				choiceJson.setConsultCount(consultCount);
			}
			
			int price;
			if (object.isNull("price")) {
				choiceJson.setPrice("0.00");
			}else {
				// price is an integer of hundredths. For example, 2500 becomes 25.0F and is stored
				// as "25.00". getInt throws JSONException for a value it cannot convert, which
				// ends parsing.
				price = object.getInt("price");
				choiceJson.setPrice(new DecimalFormat("0.00").format(price/100.0F));
			}
			
			int reputablyCount;
			if (object.isNull("reputablyCount")) {
				choiceJson.setReputablyCount(0);
			}else {
				reputablyCount = object.getInt("reputablyCount");
				choiceJson.setReputablyCount(reputablyCount);
			}
			// type is read only by this parser; parseJson leaves it at its default of 0.
			int type;
			if (object.isNull("type")) {
				choiceJson.setType(0);
			}else {
				type = object.getInt("type");
				choiceJson.setType(type);
			}
			String lastRow;
			// This parser reads the key "lastRow", and both parsers store "0" when their key is
			// absent.
			if (object.isNull("lastRow")) {
				choiceJson.setLastRom("0");
			}else {
				lastRow = object.getString("lastRow");
				choiceJson.setLastRom(lastRow);
			}
		    nusers.add(choiceJson);
		}
		} catch (JSONException e) {
		}
		return nusers;
	}
	
	/**
	 * Fills one object from the "results" object with the same defaults and formatting as the list
	 * parser. On a JSONException the partly filled object is still returned, with any unread
	 * string fields left null.
	 */
	public static ChoiceNuser parseJson(String json){
		ChoiceNuser choiceJson = new ChoiceNuser();
		try {
			JSONObject root = new JSONObject(json);
		    JSONObject object = root.getJSONObject("results");
		    String userId;
		    if (object.isNull("userId")) {
		    	choiceJson.setNuserId("");
			}else {
				userId = object.getString("userId");
				choiceJson.setNuserId(userId);
			}
		    
		    String header;
		    if (object.isNull("header")) {
		    	choiceJson.setHeader("");
			}else {
				header = object.getString("header");
				choiceJson.setHeader(header);
			}
		    
		    String nickName;
		    if (object.isNull("nickName")) {
		    	choiceJson.setNickName("");
			}else {
				nickName = object.getString("nickName");
				choiceJson.setNickName(nickName);
			}
		    
		    String lastQuesTime;
		    if (object.isNull("lastQuesTime")) {
		    	choiceJson.setLastQuesTime("");
			}else {
				lastQuesTime = object.getString("lastQuesTime");
				choiceJson.setLastQuesTime(lastQuesTime);
			}
		    
		    String specialty;
		    if (object.isNull("specialty")) {
		    	choiceJson.setSpecialty("");
			}else {
				specialty = object.getString("specialty");
				choiceJson.setSpecialty(specialty);
			}
		    
		    String distance;
		    if (object.isNull("distance")) {
		    	choiceJson.setDistance("保密");
			}else {
				distance = object.getString("distance");
				Double km = Double.parseDouble(distance)/1000;
			    if (km < 10) {
			    	if (km == 0) {
			    		choiceJson.setDistance("0.00"+"km");
						
					}else {
						
						choiceJson.setDistance(new DecimalFormat("0.00").format(km)+"km");
						
					} 
				}else {
					choiceJson.setDistance("10km以外");
				}
			}
		    
		    String position;
		    if (object.isNull("position")) {
		    	choiceJson.setPosition("");
			}else {
				position = object.getString("position");
				choiceJson.setPosition(position);
			}
		    
		    int consultCount;
			if (object.isNull("consultCount")) {
				choiceJson.setConsultCount(0);
			}else {
				consultCount = object.getInt("consultCount");
				choiceJson.setConsultCount(consultCount);
			}
			
			int price;
			if (object.isNull("price")) {
				choiceJson.setPrice("0.00");
			}else {
				price = object.getInt("price");
				choiceJson.setPrice(new DecimalFormat("0.00").format(price/100.0F));
			}
			
			int reputablyCount;
			if (object.isNull("reputablyCount")) {
				choiceJson.setReputablyCount(0);
			}else {
				reputablyCount = object.getInt("reputablyCount");
				choiceJson.setReputablyCount(reputablyCount);
			}
			
			String lastRow;
			// Reads "lastRom", not the "lastRow" key used by parseChoiceNuser.
			if (object.isNull("lastRom")) {
				choiceJson.setLastRom("0");
			}else {
				lastRow = object.getString("lastRom");
				choiceJson.setLastRom(lastRow);
			}
		    
		} catch (JSONException e) {
		}
		return choiceJson;
	}

	/**
	 * The getters return the stored values as set, so distance and price come back as already
	 * formatted text.
	 */
	public int getConsultCount() {
		return consultCount;
	}

	public String getDistance() {
		return distance;
	}

	public String getHeader() {
		return header;
	}

	public String getLastQuesTime() {
		return lastQuesTime;
	}

	public String getLastRom() {
		return lastRom;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNuserId() {
		return nuserId;
	}

	public String getPosition() {
		return position;
	}

	public String getPrice() {
		return price;
	}

	public int getReputablyCount() {
		return reputablyCount;
	}

	public String getSpecialty() {
		return specialty;
	}

	public int getType() {
		return type;
	}

	/**
	 * The setters store values as given; all defaulting and formatting happen in the two parsers.
	 */
	public void setConsultCount(int consultCount) {
		this.consultCount = consultCount;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setLastQuesTime(String lastQuesTime) {
		this.lastQuesTime = lastQuesTime;
	}

	public void setLastRom(String lastRom) {
		this.lastRom = lastRom;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNuserId(String nuserId) {
		this.nuserId = nuserId;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setReputablyCount(int reputablyCount) {
		this.reputablyCount = reputablyCount;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
	
}
