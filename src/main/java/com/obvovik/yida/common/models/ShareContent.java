package com.obvovik.yida.common.models;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ShareContent extends DataSupport {

	public static ArrayList<ShareContent> parseJson(String paramString) {
		ArrayList localArrayList = new ArrayList();
		try {
			JSONObject localJSONObject = new JSONObject(paramString)
					.getJSONObject("results");
			ShareContent localShareContent = new ShareContent();
			if (!localJSONObject.isNull("shareLink")) {
				localShareContent.setShareLink(localJSONObject
						.getString("shareLink"));
			} else {
				localShareContent.setShareLink("");
			}
			if (!localJSONObject.isNull("shareImgUrl")) {
				localShareContent.setShareImgUrl(localJSONObject
						.getString("shareImgUrl"));
			} else {
				localShareContent.setShareImgUrl("");
			}
			if (!localJSONObject.isNull("shareContent")) {
				localShareContent.setShareContent(localJSONObject
						.getString("shareContent"));
			} else {
				localShareContent.setShareContent("");
			}
			if (!localJSONObject.isNull("shareTitle")) {
				localShareContent.setShareTitle(localJSONObject
						.getString("shareTitle"));
			} else {
				localShareContent.setShareTitle("");
			}
			if (!localJSONObject.isNull("shareType")) {
				localShareContent.setShareType(localJSONObject
						.getString("shareType"));
			} else {
				localShareContent.setShareType("");
			}

			localArrayList.add(localShareContent);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		return localArrayList;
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

	public void setShareContent(String paramString) {
		this.shareContent = paramString;
	}

	public void setShareImgUrl(String paramString) {
		this.shareImgUrl = paramString;
	}

	public void setShareLink(String paramString) {
		this.shareLink = paramString;
	}

	public void setShareTitle(String paramString) {
		this.shareTitle = paramString;
	}

	public void setShareType(String paramString) {
		this.shareType = paramString;
	}
}
