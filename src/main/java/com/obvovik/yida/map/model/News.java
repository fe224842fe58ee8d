/*
 * Holds one user entry from a list response (id, header, nickname, industry, consult count,
 * coordinates and distance) and builds a list of these from JSON. parseNews walks the "nuserList"
 * array and fills each new object through the setters, putting an empty string or zero in place of
 * each JSON null. The getters then hand those values to callers.
 */
package com.obvovik.yida.map.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News  implements Serializable {
	private String uid;
	private String header;
	private String nickName;
	private String industryName;
	private int consultCount;
	/**
	 * Coordinates are kept as the strings read from the JSON and are not parsed to numbers here.
	 */
	private String lng;
	private String lat;
	private int distance;

	public int getConsultCount() {
		return consultCount;
	}

	public int getDistance() {
		return distance;
	}

	public String getHeader() {
		return header;
	}

	public String getIndustryName() {
		return industryName;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * A null object gives an empty list. A JSONException ends the loop and is swallowed, so the
	 * list keeps only the entries parsed before the failure. For example, if the third entry's
	 * "distance" is not numeric, getInt throws and two entries come back.
	 */
	public static ArrayList<News> parseNews(JSONObject object) {
		ArrayList<News> list = new ArrayList<News>();
		try {
			if (object != null) {
				JSONArray usersArray = object.getJSONArray("nuserList");
				for (int i = 0; i < usersArray.length(); i++) {
					JSONObject jsonObject = usersArray.getJSONObject(i);
					News news = new News();
					// isNull is true both for an absent key and for a JSON null, so a missing
					// field becomes "" or 0 and does not throw.
					if (jsonObject.isNull("userId")) {
						news.setUid("");
					} else {
						news.setUid(jsonObject.getString("userId"));
					}
					if (jsonObject.isNull("header")) {
						news.setHeader("");
					} else {
						news.setHeader(jsonObject.getString("header"));
					}

					if (jsonObject.isNull("nickName")) {
						news.setNickName("");
					} else {
						news.setNickName(jsonObject.getString("nickName"));
					}

					if (jsonObject.isNull("industryName")) {
						news.setIndustryName("");
					} else {
						news.setIndustryName(jsonObject
								.getString("industryName"));
					}

					if (jsonObject.isNull("consultCount")) {
						news.setConsultCount(0);
					} else {
						news.setConsultCount(jsonObject.getInt("consultCount"));
					}

					if (jsonObject.isNull("lng")) {
						news.setLng("");
					} else {
						news.setLng(jsonObject.getString("lng"));
					}

					if (jsonObject.isNull("lat")) {
						news.setLat("");
					} else {
						news.setLat(jsonObject.getString("lat"));
					}

					if (jsonObject.isNull("distance")) {
						news.setDistance(0);
					} else {
						news.setDistance(jsonObject.getInt("distance"));
					}
					list.add(news);
				}
			}

		} catch (JSONException e) {
		}
		return list;
	}

	public void setConsultCount(int consultCount) {
		this.consultCount = consultCount;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
