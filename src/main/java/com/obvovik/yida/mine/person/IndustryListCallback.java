/*
 * Fetches industry lists for PersonIndustryActivity and uses activity.industryId as a mode flag.
 * When it is "", the top-level industries were requested and the reply fills industryList; any
 * other value means one industry's positions were requested and the reply fills positionList.
 * After each reply, onAfter picks the next step from the same flag. It then resets industryId to
 * the selected industry's id, or to "not" when there are no industries.
 */
package com.obvovik.yida.mine.person;

import android.widget.Toast;

import com.obvovik.yida.mine.model.Industry;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class IndustryListCallback extends StringCallback {

    final PersonIndustryActivity activity;

    IndustryListCallback(PersonIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            String desc = json.getString("desc");
            int ret = json.getInt("ret");

            if (0 == ret) {
                // The flag is read here, before onAfter changes it, so each reply lands in the
                // list that matches its request.
                if (activity.industryId.equals("")) {
                    activity.industryList = Industry.parseJson(response);
                } else {
                    activity.positionList = Industry.parseJson(response);
                }
            } else {
                Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // "" means the top-level list was requested, "not" means there are no industries
        switch (activity.industryId) {
            case "":
                if (activity.industryList.size() > 0) {
                    // After the first load, industryId becomes the selected industry's id before
                    // loadIndustries runs, so the next reply is treated as a position list; with
                    // industryIndex 0 that is the first industry's id.
                    activity.industryId = activity.industryList.get(activity.industryIndex).getIndustryId();
                } else {
                    activity.industryId = "not";
                }
                activity.loadIndustries();
                activity.showIndustries();
                if (activity.industryList.size() > 0) {
                    activity.titleText.setText(activity.industryList.get(0).getIndustryName());
                }
                break;
            case "not":
                break;
            default:
                activity.showPositions();
                // The title and positionId are set only when both lists have entries;
                // positionIndex is 0 after an industry change because ParentIndustryClickListener
                // resets it.
                if (activity.industryList.size() > 0 && activity.positionList.size() > 0) {
                    activity.titleText.setText(activity.industryList.get(activity.industryIndex).getIndustryName() + "/" + activity.positionList.get(activity.positionIndex).getIndustryName());
                    activity.positionId = activity.positionList.get(activity.positionIndex).getIndustryId();
                }
                break;
        }
        // This runs after every case, so from the first reply on industryId stays non-empty and
        // each later reply fills positionList, unless there are no industries and it becomes
        // "not".
        if (activity.industryList.size() > 0) {
            activity.industryId = activity.industryList.get(activity.industryIndex).getIndustryId();
        } else {
            activity.industryId = "not";
        }
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }
}
