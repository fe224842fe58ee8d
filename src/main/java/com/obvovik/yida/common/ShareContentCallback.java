/*
 * HTTP callback for CommWebActivity that fetches share content. On a reply with ret 0, it parses
 * the list and replaces every stored ShareContent row with it. Whatever the outcome, onAfter hides
 * the activity's progress indicator.
 */
package com.obvovik.yida.common;

import android.widget.Toast;

import com.obvovik.yida.common.models.ShareContent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

class ShareContentCallback extends StringCallback {
    final CommWebActivity activity;

    ShareContentCallback(CommWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.hideProgress();
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    /**
     * A null body, or one that is not JSON or lacks ret, shows a format-error toast. A non-zero
     * ret, or a parsed list that is empty, leaves the stored rows as they were, because deletion
     * happens only when there is something to save.
     */
    public void handleResponse(String resultStr) {
        if (resultStr == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            int ret;
            try {
                JSONObject resultJsonObject = new JSONObject(resultStr);
                ret = resultJsonObject.getInt("ret");
                if (ret == 0) {
                    ArrayList<ShareContent> list = ShareContent.parseJson(resultStr);
                    if (list.size() > 0) {
                        DataSupport.deleteAll(ShareContent.class);
                        DataSupport.saveAll(list);
                    }
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
