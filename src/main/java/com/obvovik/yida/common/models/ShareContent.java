/*
 * Share data (link, image URL, text, title, type) parsed from a JSON response; the class extends
 * LitePal's DataSupport, so its fields follow that library's persistence mapping.
 */
package com.obvovik.yida.common.models;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ShareContent extends DataSupport {

	/**
	 * Reads the "results" object and fills each of the five fields from the key of the same name,
	 * using "" when the key is absent or JSON null, since isNull covers both. On success the list
	 * holds one item. If the JSON is malformed or has no "results" object, the exception is
	 * printed and the empty list is returned. Example: {"results":{"shareTitle":"T"}} yields one
	 * item with title "T" and four empty strings.
	 */
	public static ArrayList<ShareContent> parseJson(String json) {
		ArrayList list = new ArrayList();
		try {
			JSONObject results = new JSONObject(json)
					.getJSONObject("results");
			ShareContent content = new ShareContent();
			if (!results.isNull("shareLink")) {
				content.setShareLink(results
						.getString("shareLink"));
			} else {
				content.setShareLink("");
			}
			if (!results.isNull("shareImgUrl")) {
				content.setShareImgUrl(results
						.getString("shareImgUrl"));
			} else {
				content.setShareImgUrl("");
			}
			if (!results.isNull("shareContent")) {
				content.setShareContent(results
						.getString("shareContent"));
			} else {
				content.setShareContent("");
			}
			if (!results.isNull("shareTitle")) {
				content.setShareTitle(results
						.getString("shareTitle"));
			} else {
				content.setShareTitle("");
			}
			if (!results.isNull("shareType")) {
				content.setShareType(results
						.getString("shareType"));
			} else {
				content.setShareType("");
			}

			list.add(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private String shareContent;
	private String shareImgUrl;
	private String shareLink;
	private String shareTitle;

	private String shareType;

	public String getShareContent() {
		return this.shareContent;
	}

	public String getShareImgUrl() {
		return this.shareImgUrl;
	}

	public String getShareLink() {
		return this.shareLink;
	}

	public String getShareTitle() {
		return this.shareTitle;
	}

	public String getShareType() {
		return this.shareType;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
}
