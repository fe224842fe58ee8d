/*
 * Receives the Nuser-list reply for CommendNewActivity. A network failure shows a network-error
 * toast. A null body or malformed JSON shows a format-error toast. When "ret" is 0, the "results"
 * array is parsed into activity.nusers and refreshUsers is called; any other ret shows the
 * server's "desc".
 */
package com.obvovik.yida.commend;

import android.widget.Toast;

import com.obvovik.yida.question.models.Nuser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommendNewUsersCallback extends StringCallback {
    final CommendNewActivity activity;

    CommendNewUsersCallback(CommendNewActivity activity){
        this.activity = activity;
    }
    public void handleUsersResponse(String response){
        // A null body is treated like malformed data and is not parsed.
        if(response == null){
            Toast.makeText(activity,"数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }else{
            try {
                JSONObject object = new JSONObject(response);
                // desc is read before ret. A body without "desc" therefore fails as a format error
                // even when ret is 0.
                String desc = object.getString("desc");
                int ret = object.getInt("ret");
                if( ret == 0){
                    JSONArray jsonArray = object.getJSONArray("results");
                    // The nusers field is replaced wholesale with the parsed list before
                    // refreshUsers runs.
                    activity.nusers = Nuser.parseJson(jsonArray);
                    activity.refreshUsers();
                }else{
                    Toast.makeText(activity,desc, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // Also reached when ret is 0 but "results" is missing or is not an array.
                Toast.makeText(activity,"数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity,"网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleUsersResponse(response);
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }
}
